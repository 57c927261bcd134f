/*
 * Subclasses must supply local(); e does nothing unless it is overridden.
 */
package com.solvotec.logger;

/**
 * 日志的本地输出：local 给出写本地的实现，e 写一条错误日志
 */
public abstract class LogAdapter {

    public abstract ILogToLocal local();

    public void e(String tag, String msg) {
    }
}
