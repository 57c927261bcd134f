package com.solvotec.logger;

/**
 * 日志配置；应用在其子接口中给出日志目录等常量
 */
public interface ILogConfig {
}
