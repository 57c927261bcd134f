/*
 * A printer only exposes its Logger.Settings, and callers change them through Logger.init.
 */
package com.solvotec.logger;

/**
 * 日志输出器，持有自己的设置
 */
public interface IPrinter {

    Logger.Settings getSettings();
}
