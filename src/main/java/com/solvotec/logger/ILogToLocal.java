package com.solvotec.logger;

/**
 * 把日志写到本地（文件）的实现
 */
public interface ILogToLocal {
}
