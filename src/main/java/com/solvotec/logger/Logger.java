/*
 * Each initPrinter call creates a new Settings held by an anonymous IPrinter. init returns that
 * same instance, so chained calls on it change that printer's configuration.
 */
package com.solvotec.logger;

/**
 * 日志库入口：initPrinter 建一个输出器，init 取它的设置以链式修改
 */
public final class Logger {

    private Logger() {
    }

    public static IPrinter initPrinter() {
        final Settings settings = new Settings();
        return new IPrinter() {
            @Override
            public Settings getSettings() {
                return settings;
            }
        };
    }

    public static Settings init(IPrinter printer) {
        return printer.getSettings();
    }

    public static final class Settings {
        /**
         * Both levels start at 0 and the adapter at null until the matching setter runs; every
         * setter returns this so calls can be chained.
         */
        private int mLogLevel;
        private int mLogToFileLevel;
        private LogAdapter mLogAdapter;

        /**
         * 输出到 logcat 的最低级别
         */
        public Settings logLevel(int logLevel) {
            mLogLevel = logLevel;
            return this;
        }

        /**
         * 写到本地的最低级别
         */
        public Settings logToFile(int logToFileLevel) {
            mLogToFileLevel = logToFileLevel;
            return this;
        }

        public Settings logAdapter(LogAdapter logAdapter) {
            mLogAdapter = logAdapter;
            return this;
        }
    }
}
