/*
 * Shared int and long codes for the IM layer: connection and network states, wake-lock requests,
 * send and connect results, and resend and re-login limits. They are held in an interface so that
 * implementing classes inherit them.
 */
package com.solvotec.im.protocol;

public interface TNConstants {
	/**
	 * 连接几种状态
	 */
	public static final int STATE_CONNECT_STATUS = 10;
	/**
	 * Values 0 to 3 track the connection itself. STATE_CONNECT_STATUS is used as a handler message
	 * code, not as one of these states.
	 */
	public static final int STATE_AUTO_CONNECT = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_DISCONNECT = 3;
	//网络状态
	public static final int STATE_NETWORK_NORMAL = 4;
	public static final int STATE_NETWORK_ANOMALY = 5;
	public static final int STATE_LOGGING = 6;
	public static final int STATE_LOGIN_SUCCESS = 7;
	/**
	 * wakelock
	 */
	public static final int CONNECT_WAKE_LOCK = 100;
	public static final int CONNECT_RELEASE_WAKE_LOCK = 101;
	/**
	 * 发送结果
	 */
	public static final int SEND_SUCCESS = 0;
	public static final int SEND_FAIL = 1;
	/**
	 * SendAndHandleMsg treats a publish result equal to this as success and any larger value as
	 * failure.
	 */
	public static final int SEND_STATUS_SUCCESS = 0;

	/**
	 * 0 means success; 1 through 6 name the failure causes.
	 */
	public static final int CONNECT_RESULT_SUCCESS = 0;
	public static final int CONNECT_RESULT_ERROR_PROTOCOL = 1;
	public static final int CONNECT_RESULT_ERROR_INDICATE = 2;
	public static final int CONNECT_RESULT_SERVICE_UNAVAILABLE = 3;
	public static final int CONNECT_RESULT_ERROR_USERNAME_OR_PASSWORD = 4;
	public static final int CONNECT_RESULT_KICK_OUT = 5;
	public static final int CONNECT_RESULT_OTHER = 6;
	
	/**
	 * 默认是20秒
	 */
	public static final long RESEND_INTERVAL = 20 * 1000;
	/*
	 * 发送最大次数 为10次
	 */
	public static final long RESEND_MAX_TIMES = 10;
	public static final long FLAG_BIT_ISDUP = 0L;
	public static final long RE_LOGIN_MAX_TIMES = 3L;
}
