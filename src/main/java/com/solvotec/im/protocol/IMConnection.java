/*
 * Runs one background loop that keeps a client socket to the server connected, logged in and
 * alive, and turns its byte stream into framed messages. run() starts a connect attempt, then
 * repeatedly wakes on new data, a notify or a 20-second timeout. On each pass it handles at most
 * one whole frame from mRecQueue and retries pending outgoing messages. It reconnects with
 * exponential backoff while connStatus is 0 and pings while connected. Socket callbacks run on
 * other threads and share state with the loop through connStatus, currConnect, the receive queue
 * (whose monitor also wakes the loop) and the in-flight list guarded by object. A successful
 * connect triggers login, a login ack with code 0 moves status to 7, and closeCurrSocket sets
 * isStop so the loop ends.
 */
package com.solvotec.im.protocol;

import android.text.TextUtils;

import com.solvotec.im.service.SendAndHandleMsg;
import com.solvotec.im.toon.ConnectReq;
import com.solvotec.im.toon.ConnectResp;
import com.solvotec.im.toon.MsgAck;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Status codes as set below: 0 after failures and eligible for retry, 1 connecting, 2 socket open,
 * 3 stopped by closeCurrSocket, 6 login request sent, 7 login acknowledged.
 */
public class IMConnection extends Thread {
	private String TAG = IMConnection.class.getSimpleName();
	private String host;
	private int port;
	/** 网络状态 */
	private int netState = 4;
	/** 应用类型 */
	private int appType = 100;
	/** 设备类型 */
	private int deviceType = 2;
	/** 客户端ID */
	private String clientId;
	/** 用户名 */
	private String userName;
	private String token;
	private String deviceId;
	private String version;
	/**
	 * Connect attempts since the last success; drives the backoff in isNeedRetryConnect and is
	 * reset in onSuccess and the public connectSocket.
	 */
	private int reConnectTimes = 0;
	/**
	 * Failed login acks with codes 1, 2, 3 or 6 since the last successful login; once it passes 3
	 * no further login is sent.
	 */
	private int reLoginTimes = 0;
	/**
	 * Time of the last reConnectSocket attempt; 0 lets the first retry happen at once.
	 */
	private long reConnectTime = 0;
	/**
	 * False from login until a type 58 message or a socket failure; while false the run loop and
	 * handleReceiveData skip in-flight retries.
	 */
	private boolean canForceSend = true;
	/** socket状态 */
	private volatile int connStatus = 0;
	/**
	 * Set only by closeCurrSocket and never cleared, so the run loop ends for good once it sees
	 * it.
	 */
	private boolean isStop = false;
	/** ping请求发送时间 */
	private long pingReqTime = 0;
	/** 最后收到报文的时间点 */
	private long receiveDataTime = 0;
	/**
	 * Lock guarding iteration and changes of mInFlightMessages.
	 */
	private final Object object = new Object();
	/**
	 * Connect attempts not yet settled; connectSocket leaves exactly one, onSuccess empties it
	 * after promoting the winner, and onFailure removes the failed one.
	 */
	private final ArrayList<IMSocketConnect> socketConnects = new ArrayList<IMSocketConnect>();
	/**
	 * Socket used for all sends; volatile so callbacks and sender threads see the value the loop
	 * thread set.
	 */
	private volatile IMSocketConnect currConnect;
	/**
	 * Messages sent by publishMsgWithFlight and awaiting a type 49 ack; resent every 20 seconds,
	 * dropped after 10 retries.
	 */
	private ArrayList<TNBaseMessage> mInFlightMessages = new ArrayList<TNBaseMessage>();
	/** 接收队列 */
	private final TNByteQueue mRecQueue = new TNByteQueue();

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * Sends the login request and moves to status 6; stamping pingReqTime makes a missing login
	 * ack count as a ping timeout after 60 seconds, and canForceSend stays false until type 58
	 * arrives or the socket fails.
	 */
	public synchronized void login() {
		if (currConnect == null) {
			IMLog.log_i(TAG,
					"con not login,current socket connect is null or closed socket connect,will reconnect...");
			return;
		}
		TNBaseMessage tnBaseMessage = buildConnectReq();
		canForceSend = false;
		byte[] bytes = tnBaseMessage.encode();
		if (bytes == null || bytes.length < 6) {
			return;
		}
		pingReqTime = System.currentTimeMillis();
		setConnStatus(6, 0);
		if (currConnect != null) {
			IMLog.log_i(TAG, "send login request:" + tnBaseMessage.toString());
			currConnect.send(bytes);
		}
	}

	/**
	 * Header-only type 3 message, sent back when the server sends type 3.
	 */
	private void logout() {
		IMLog.log_i(TAG, "send login out request");
		sendMsgWithoutPayload(3);
	}

	/**
	 * With clearCurrConnect false the current socket stays open; the list is emptied either way,
	 * so later reports from closed attempts find it empty.
	 */
	private void closeSocketConnect(boolean clearCurrConnect) {
		for (IMSocketConnect connect : socketConnects) {
			if ((clearCurrConnect || connect != currConnect) && connect != null) {
				connect.closeCurrentConnect();
			}
		}
		socketConnects.clear();
	}

	/**
	 * Reports from socket attempts, called on their threads; each changes state that the run loop
	 * also reads.
	 */
	private Callback<Object> callback = new Callback<Object>() {
		@Override
		public void onSuccess(Object t) {
			IMLog.log_i(TAG, "callback onSuccess,connect:"
					+ socketConnects.size());
			synchronized (IMConnection.class) {
				// A success arriving after connectSocket or destroyConnect emptied the list is
				// ignored, so a stale attempt cannot become currConnect.
				if (t instanceof IMSocketConnect && socketConnects.size() > 0) {
					currConnect = (IMSocketConnect) t;
					closeSocketConnect(false);
					synchronized (mRecQueue) {
						// Drops bytes left from the previous socket so frame boundaries restart
						// with the new stream.
						mRecQueue.clear();
					}
					IMLog.log_i(TAG,
							"current connect ok,sockets size:"
									+ socketConnects.size());
					setConnStatus(2, 101);
					reConnectTimes = 0;
					reConnectTime = 0;
					// Login follows at once and replaces status 2 with 6.
					login();
				}
			}
		}

		@Override
		public void onReceiveData(byte[] buffer, int len) {
			IMLog.log_i(TAG, "onReceiveData-->callback receive data size:"
					+ len + ";receive queue size:" + mRecQueue.getSize());
			// A negative count is ignored; zero is still pushed and wakes the loop.
			if (len < 0) {
				return;
			}
			synchronized (mRecQueue) {
				receiveDataTime = System.currentTimeMillis();
				mRecQueue.push(buffer, len);
				// Wakes receiveQueueData, which may be waiting up to 20 seconds.
				mRecQueue.notify();
			}
		}

		@Override
		public void onFailure(Object t) {
			synchronized (socketConnects) {
				IMLog.log_i(TAG, "onFailure-->connect fail callback");
				if (t instanceof IMSocketConnect && socketConnects.size() > 0) {
					socketConnects.remove(t);
				}
				// Status falls to 0 only when no attempt is left and the connection was not
				// stopped, which lets the run loop retry with backoff.
				if (socketConnects.size() == 0
						&& connStatus != 3) {
					setConnStatus(0, 101);
				}
				// Lifts the in-flight retry pause that login set.
				canForceSend = true;
			}
			synchronized (mRecQueue) {
				// Wakes the run loop so it reacts to the new status without the 20-second wait.
				mRecQueue.notify();
			}
		}

		@Override
		public void onConnectException(Throwable t) {
			synchronized (socketConnects) {
				IMLog.log_i(TAG, "onConnectException-->" + t.getMessage());
				// Reports status 0 with code 100 directly, even when connStatus is already 0 and
				// setConnStatus would stay silent.
				SendAndHandleMsg.getInstance().targetConnStatus(0, 100);
				// Only one attempt is live (connectSocket closes the others and a closed attempt
				// reports nothing), so the failed attempt is the one in the list.
				if (socketConnects.size() > 0) {
					socketConnects.clear();
				}
				if (socketConnects.size() == 0
						&& connStatus != 3) {
					setConnStatus(0, 0);
				}
				canForceSend = true;
			}
			synchronized (mRecQueue) {
				mRecQueue.notify();
			}
		}
	};

	/**
	 * Status 1 makes reConnectSocket return until the attempt reports back; the current socket and
	 * every pending attempt are closed before the new one starts after delayedMillis.
	 */
	private void connectSocket(String host, int port, long delayedMillis) {
		setConnStatus(1, 0);
		synchronized (socketConnects) {
			destroyConnect();
			closeSocketConnect(true);
			IMSocketConnect imConnect = new IMSocketConnect(host, port,
					delayedMillis, callback);
			socketConnects.add(imConnect);
			imConnect.start();
			return;
		}
	}

	/**
	 * When already connected only resets the backoff and wakes the loop; otherwise calls
	 * disconnect, which starts a fresh connect when the network is up.
	 */
	public void connectSocket() {
		if (isConnect()) {
			reConnectTimes = 0;
			reConnectTime = 0;
			synchronized (mRecQueue) {
				mRecQueue.notify();
			}
		} else {
			disconnect();
		}
	}

	/**
	 * Starts a new connect after 200 ms when the network is available; otherwise only sets status
	 * 0, unless status is 3.
	 */
	public void disconnect() {
		if (!isNetWorkAvailable()) {
			if (connStatus != 3) {
				setConnStatus(0, 0);
			}
			IMLog.log_i(TAG,
					"disconnect-->network is unavailable,reconnect is return");
			return;
		}
		connectSocket(host, port, 200L);
	}

	/**
	 * Each guard returns without counting an attempt; only a started connect increments
	 * reConnectTimes and stamps reConnectTime for the backoff.
	 */
	private void reConnectSocket() {
		if (!isNetWorkAvailable()) {
			IMLog.log_i(TAG,
					"reConnectSocket-->network is unavailable,reconnect is return");
			return;
		}
		if (connStatus == 1) {
			IMLog.log_i(TAG, "reConnectSocket-->connecting,reconnect is return");
			return;
		}
		if (isConnect()) {
			IMLog.log_i(TAG, "reConnectSocket-->connected ,reconnect is return");
			return;
		}
		if (isLogin()) {
			IMLog.log_i(TAG, "reConnectSocket-->logs in ,reconnect is return");
			return;
		}
		connectSocket(host, port, 200L);
		reConnectTimes++;
		reConnectTime = System.currentTimeMillis();
	}

	/**
	 * Closes and forgets the current socket and empties the attempt list; status is left to the
	 * caller.
	 */
	private void destroyConnect() {
		if (currConnect != null) {
			currConnect.closeCurrentConnect();
			currConnect = null;
		}
		socketConnects.clear();
	}

	/**
	 * Status 3 keeps the failure callbacks from moving status back to 0; the notify wakes the loop
	 * so it sees isStop.
	 */
	private void disSocketConnect(int code) {
		setConnStatus(3, code);
		destroyConnect();
		synchronized (mRecQueue) {
			mRecQueue.notify();
		}
	}

	public void closeCurrSocket(int code) {
		isStop = true;
		disSocketConnect(code);
	}

	private void sendPing() {
		sendMsgWithoutPayload(0);
	}

	/**
	 * With keepAlive 30000, a ping or login sent at t=0 times out if no reply has cleared
	 * pingReqTime by t=60001 ms.
	 */
	private boolean isPingTimeOut(final long keepAlive, long nowTime) {
		return pingReqTime > 0 && nowTime - pingReqTime > keepAlive * 2;
	}

	/**
	 * Sends only when nothing is outstanding, some data has arrived at least once, and 30 s passed
	 * since the last bytes: last data at t=0 gives a ping at the first check at or after t=30000.
	 */
	private boolean isPingSend(final long keepAlive, long nowTime) {
		return pingReqTime == 0
				&& receiveDataTime > 0
				&& nowTime - receiveDataTime >= keepAlive;
	}

	private void checkPing() {
		long now = System.currentTimeMillis();
		long keepAlive = 30000L;
		if (isPingTimeOut(keepAlive, now)) {
			// Status 0 first, so the isConnect and isLogin guards in reConnectSocket let the
			// reconnect through.
			setConnStatus(0, 0);
			IMLog.log_i(TAG, "ping timeout, will reconnect socket");
			reConnectSocket();
		} else if (isPingSend(keepAlive, now)) {
			pingReqTime = now;
			sendPing();
		}
	}

	/**
	 * Any value other than 4 marks the network unavailable; the raw net state is reported through
	 * the same targetConnStatus call used for connection status.
	 */
	public void setNetState(int netState) {
		this.netState = netState;
		SendAndHandleMsg.getInstance().targetConnStatus(this.netState, 0);
		IMLog.log_i(TAG,
				"netWork status :"
						+ (isNetWorkAvailable() ? "available" : "unavailable"));
	}

	/**
	 * Reports only changes of value: a repeat with a different code, such as 0 with 101 after 0
	 * with 0, is not reported.
	 */
	private void setConnStatus(int value, int code) {
		if (connStatus != value) {
			connStatus = value;
			SendAndHandleMsg.getInstance().targetConnStatus(connStatus, code);
			IMLog.log_i(TAG, "connect status :" + value + ";code :" + code);
		}
	}

	/**
	 * Socket open or login sent or acknowledged, and the network available.
	 */
	public boolean isConnect() {
		return isNetWorkAvailable()
				&& (connStatus == 6
						|| connStatus == 7
						|| connStatus == 2);
	}

	/**
	 * Unlike isConnect, ignores the network state and requires a current socket.
	 */
	public boolean isLogin() {
		return currConnect != null
				&& (connStatus == 6 || connStatus == 7);
	}

	private boolean isNetWorkAvailable() {
		return netState == 4;
	}

	/** 重连间隔按2的指数增长，最长20秒 */
	private boolean isNeedRetryConnect() {
		// Example: 3 attempts give 8000 ms; 5 give 32000, capped to 20000.
		long delayedMillis = (long) Math.pow(2, reConnectTimes) * 1000;
		if (reConnectTimes > 10 || delayedMillis > 20 * 1000) {
			delayedMillis = 20 * 1000;
		}
		// A reConnectTime of 0 makes the first retry immediate.
		if (System.currentTimeMillis() - reConnectTime < delayedMillis) {
			return false;
		}
		return true;
	}

	@Override
	public void run() {
		// First attempt has no delay; later ones come through reConnectSocket with 200 ms.
		connectSocket(host, port, 0L);
		while (!isStop) {
			if (canForceSend) {
				checkInFlightMessage();
			}
			// Handles at most one frame or waits up to 20 s, so each pass is paced by incoming
			// data and notifies.
			receiveQueueData();
			if (!isNetWorkAvailable()) {
				IMLog.log_i(TAG,
						"net work is unavailable,thread:" + this.getId());
				// Without network the loop only drains and waits; neither reconnect nor ping runs.
				continue;
			}
			switch (connStatus) {
			case 0:
				// Status 0 comes from failures, ping timeout or a bad frame length; the backoff
				// decides whether a new attempt starts on this pass.
				if (isNeedRetryConnect()) {
					reConnectSocket();
				}
				continue;
			case 2:
			case 6:
			case 7:
				checkPing();
				break;
			default:
				break;
			}
		}
		IMLog.log_i(TAG, "IMConnection thread is stop:" + this.getId());
	}

	/**
	 * Called under the mRecQueue lock right after hasOnePacket. A negative length from
	 * getPacketLen clears the queue, drops the socket and sets status 0 so the loop reconnects;
	 * otherwise a frame is popped only once fully buffered.
	 */
	private byte[] getOnePacket() {
		if (mRecQueue.getSize() <= 0) {
			return null;
		}
		byte[] bytesTemp = mRecQueue.getArray();
		int packetLen = TNBaseMessage.getPacketLen(bytesTemp);
		if (packetLen < 0) {
			mRecQueue.clear();
			destroyConnect();
			setConnStatus(0, 0);
		} else if (packetLen > 0 && packetLen <= mRecQueue.getSize()) {
			return mRecQueue.pop(packetLen);
		}
		return null;
	}

	private boolean hasOnePacket() {
		boolean hasPacket = false;
		if (mRecQueue.getSize() <= 0) {
			return hasPacket;
		}
		byte[] bytesTemp = mRecQueue.getArray();
		int packetLen = TNBaseMessage.getPacketLen(bytesTemp);
		// A negative length passes this check, so getOnePacket runs and takes its reset branch.
		if (packetLen != 0 && packetLen <= mRecQueue.getSize()) {
			hasPacket = true;
		}
		return hasPacket;
	}

	/**
	 * The wait also ends on any notify from the callbacks, connectSocket or disSocketConnect; an
	 * interrupt is only logged and the loop goes on.
	 */
	private void receiveQueueData() {
		try {
			synchronized (mRecQueue) {
				if (hasOnePacket()) {
					handleReceiveData(getOnePacket());
				} else {
					mRecQueue.wait(20000L);
				}
			}
		} catch (InterruptedException e) {
			IMLog.log_e(TAG,
					"receive queue wait exception:" + e.getMessage() + "");
		}
	}

	/**
	 * Runs on the loop thread while holding the mRecQueue lock, so onReceiveData blocks until each
	 * frame is handled.
	 */
	private void handleReceiveData(byte[] bytes) {
		if (bytes == null) {
			IMLog.log_i(TAG, "receive data is null");
			return;
		}
		TNBaseMessage tnBaseMessage = new TNBaseMessage();
		tnBaseMessage.messageDecode(bytes);
		byte[] payload = tnBaseMessage.getPayload();
		// A header-only frame leaves the payload null; the handlers below still receive it.
		if (payload == null) {
			IMLog.log_i(TAG,
					"process receive data, tnBaseMessage payload length is 0");
		}
		if (canForceSend) {
			checkInFlightMessage();
		}
		switch (tnBaseMessage.getType()) {
		case 0:
			// A reply to a ping clears the outstanding stamp so isPingTimeOut stops counting.
			pingReqTime = 0;
			break;
		case 2:
			handleConnectAck(payload);
			break;
		case 3:
			// Sends type 3 back before stopping with code 0.
			logout();
			closeCurrSocket(0);
			break;
		case 4:
			// Type 4 stops the connection with code 5.
			closeCurrSocket(5);
			break;
		case 49:
			handleMsgAck(payload);
			break;
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 62:
		case 63:
			SendAndHandleMsg.getInstance().dispatchMsgData(payload, tnBaseMessage);
			break;
		case 58:
			SendAndHandleMsg.getInstance().preHandleMsg(tnBaseMessage);
			// Ends the pause set by login and resends every pending message at once.
			canForceSend = true;
			forceSendInFlightMessages();
			break;
		case 61:
			SendAndHandleMsg.getInstance().preHandleMsg(tnBaseMessage);
			break;
		default:
			break;
		}
	}

	/**
	 * Code 0 confirms login with a header-only type 57. Codes 1, 2, 3 and 6 resend login while
	 * reLoginTimes stays at 3 or below, so the fourth such failure sends nothing. Codes 4 and 5
	 * both stop the connection with code 5; other codes change nothing.
	 */
	private void handleConnectAck(byte[] payload) {
		ConnectResp connectResp = new ConnectResp();
		MsgUtil.readInputStream(connectResp, payload);
		int rc = connectResp.getCode();
		if (rc == 0) {
			IMLog.log_i(TAG, "login success,rc:" + rc);
			reLoginTimes = 0;
			setConnStatus(7, 0);
			//确认登录成功
			sendMsgWithoutPayload(57);
		} else {
			switch (rc) {
			case 1:
			case 2:
			case 3:
			case 6:
				IMLog.log_i(TAG,
						"login failed,will login again," + "\nrc:" + rc
								+ "\nclientId:" + clientId + "\nuserName:"
								+ userName + "\ndeviceId:"
								+ deviceId);
				reLoginTimes++;
				if (reLoginTimes <= 3) {
					login();
				}
				break;
			case 4:
				/** 停止掉 不重连 */
			case 5:
				if (rc == 4) {
					rc = 5;
				}
				closeCurrSocket(rc);
				break;
			default:
				break;
			}
		}
		// Runs for every code, so it also clears the stamp set by a re-login just sent above.
		pingReqTime = 0;
	}

	/**
	 * The msg_id removes the pending copy and the seq_id is reported with result 0;
	 * checkInFlightMessage reports result 1 for a message it gives up.
	 */
	private void handleMsgAck(byte[] payload) {
		MsgAck msgAck = new MsgAck();
		MsgUtil.readInputStream(msgAck, payload);
		String msgId = msgAck.getMsg_id();
		removeInFlight(msgId);
		SendAndHandleMsg.getInstance().notifyPublishResult(msgId,
				msgAck.getSeq_id(), 0);
	}

	private void addInFlight(TNBaseMessage message) {
		synchronized (object) {
			mInFlightMessages.add(message);
		}
	}

	/**
	 * Removes only the first entry with this msgId; an unknown id changes nothing.
	 */
	private void removeInFlight(String msgId) {
		synchronized (object) {
			for (int i = 0; i < mInFlightMessages.size(); i++) {
				TNBaseMessage publish = mInFlightMessages.get(i);
				if (publish.getMsgId().equals(msgId)) {
					mInFlightMessages.remove(i);
					IMLog.log_i(TAG, "removed from flight messages: size:"
							+ mInFlightMessages.size());
					break;
				}
			}
		}
	}

	/**
	 * Each publishMsgToServer resets the message's timeStamp when connected, restarting its
	 * 20-second retry window.
	 */
	private void forceSendInFlightMessages() {
		IMLog.log_i(TAG, "force send flight messages:"
				+ mInFlightMessages.size());
		synchronized (object) {
			for (TNBaseMessage pubMsg : mInFlightMessages) {
				publishMsgToServer(pubMsg);
			}
		}
	}

	/**
	 * Example: a message sent at t=0 with no ack is resent at the first check at or after t=20000
	 * and its retryTimes rises to 1; once retryTimes reaches 10 the next check reports result 1
	 * and drops it. While disconnected, publishMsgToServer leaves timeStamp unchanged, so every
	 * check past the window increments the count.
	 */
	private void checkInFlightMessage() {
		synchronized (object) {
			long now = System.currentTimeMillis();
			Iterator<TNBaseMessage> iterator = mInFlightMessages.iterator();
			while (iterator.hasNext()) {
				TNBaseMessage pubMsg = iterator.next();
				if (pubMsg.getRetryTimes() >= 10L) {
					SendAndHandleMsg.getInstance().notifyPublishResult(
							pubMsg.getMsgId(), pubMsg.getMid(), 1);
					iterator.remove();
					IMLog.log_i(TAG, "retry times is larger 10,retry failed:"
							+ pubMsg.toString());
				} else if (now - pubMsg.getTimeStamp() >= 20000L) {
					pubMsg.incRetryTimes();
					IMLog.log_i(TAG, "resend interval is larger 20 * 1000,:"
							+ pubMsg.toString());
					publishMsgToServer(pubMsg);
				}
			}
		}
	}

	/**
	 * Sends first, then records it; the message is tracked even when the send was skipped for lack
	 * of connection, so checkInFlightMessage retries it later.
	 */
	public String publishMsgWithFlight(TNBaseMessage tnBaseMessage) {
		publishMsgToServer(tnBaseMessage);
		addInFlight(tnBaseMessage);
		return tnBaseMessage.getMsgId();
	}

	/**
	 * Returns true once a send thread is started; the acknowledgement arrives later as type 49
	 * through handleMsgAck.
	 */
	public boolean publishMsgToServer(TNBaseMessage tnBaseMessage) {
		boolean published = false;
		if (tnBaseMessage != null) {
			if (isConnect() && isNetWorkAvailable()) {
				tnBaseMessage.setTimeStamp(System.currentTimeMillis());
				final byte[] bytes = tnBaseMessage.encode();
				if (currConnect != null) {
					IMLog.log_i(TAG, "send msg type =" + tnBaseMessage.getType() + "; length=" + bytes.length);
					// Each send runs on its own new thread, so the caller never blocks on the
					// socket; Java gives no ordering between separate threads.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Reads currConnect when the thread runs: it may be a newer socket, or
							// null once the connection was closed, and then nothing is sent.
							IMSocketConnect connect = currConnect;
							if (connect != null) {
								connect.send(bytes);
							}
						}
					}).start();
					published = true;
				}
			} else {
				IMLog.log_i(TAG,
						"connect is unavailable,publishMsgToServer failed :\n"
								+ tnBaseMessage.toString());
			}
		}
		return published;
	}

	/**
	 * An empty clientId is replaced with the string form of a new Random object and kept for later
	 * logins; the token goes in the password field.
	 */
	private TNBaseMessage buildConnectReq() {
		ConnectReq connectReq = new ConnectReq();
		if (TextUtils.isEmpty(clientId)) {
			clientId = new Random().toString();
		}
		connectReq.setClient_id(clientId);
		connectReq.setUser_name(userName);
		connectReq.setPassword(token);
		connectReq.setDeviceId(deviceId);
		connectReq.setDevice_type(deviceType);
		connectReq.setApp_type(appType);
		TNBaseMessage tnBaseMessage = MsgUtil.writeOutputStream(connectReq, 1);
		return tnBaseMessage;
	}

	/**
	 * Header-only frame, sent on the calling thread, unlike publishMsgToServer; skipped when there
	 * is no socket.
	 */
	private void sendMsgWithoutPayload(int type) {
		TNBaseMessage tnBaseMessage = new TNBaseMessage();
		tnBaseMessage.setType(type);
		tnBaseMessage.setLength(0);
		byte[] bytes = tnBaseMessage.encode();
		if (currConnect != null) {
			currConnect.send(bytes);
		}
	}

	/**
	 * Dropped when MsgUtil builds no frame or there is no socket; otherwise sent on a new thread
	 * that re-reads currConnect.
	 */
	public void sendMsgAck(MsgAck msgAck, int msgType) {
		final TNBaseMessage tnBaseMessage = MsgUtil.sendMsgAck(msgAck, msgType);
		if (tnBaseMessage == null || currConnect == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				IMSocketConnect connect = currConnect;
				if (connect != null) {
					connect.send(tnBaseMessage.encode());
				}
			}
		}).start();
	}

	/**
	 * Same as above for a list of acks carried in one frame.
	 */
	public void sendMsgAck(ArrayList<MsgAck> msgAck) {
		final TNBaseMessage tnBaseMessage = MsgUtil.sendMsgAck(msgAck);
		if (tnBaseMessage == null || currConnect == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				IMSocketConnect connect = currConnect;
				if (connect != null) {
					connect.send(tnBaseMessage.encode());
				}
			}
		}).start();
	}
}
