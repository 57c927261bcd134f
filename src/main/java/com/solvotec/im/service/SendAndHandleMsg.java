/*
 * Sends outgoing chat messages over the current IM connection, requests offline messages, and
 * turns incoming server packets into TNMessage objects for the UI process and the per-user message
 * database. Connection callbacks on any thread post Android Messages to a main-looper Handler,
 * which dispatches by code and runs one handler method at a time. Results go to the AIDL
 * message-center interface; while it is null they wait in four queues that
 * setMsgCenterAidlInterface replays. msgMap links the connection's id for each published message
 * to the original, so its later publish result can be reported.
 */
package com.solvotec.im.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.TNMessage;
import com.solvotec.im.protocol.IMConnection;
import com.solvotec.im.protocol.MsgUtil;
import com.solvotec.im.protocol.TNBaseMessage;
import com.solvotec.im.protocol.TNConstants;
import com.solvotec.im.toon.MsgAck;
import com.solvotec.im.toon.MsgReq;
import com.solvotec.im.toon.OffMsgCountItem;
import com.solvotec.im.toon.OffMsgCountResp;
import com.solvotec.im.toon.OffMsgItem;
import com.solvotec.im.toon.OffMsgReq;
import com.solvotec.im.toon.OffMsgResp;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.TNMessageDB;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class SendAndHandleMsg {

	private static SendAndHandleMsg instance;

	private static final String TAG = SendAndHandleMsg.class.getSimpleName();

	/**
	 * Keyed by the id that publishMsgWithFlight returns, not by TNMessage's own msgId. Entries are
	 * added on send and read by handleMsgAck.
	 */
	private Map<String, TNMessage> msgMap = new HashMap<String, TNMessage>();

	private MsgCenterAidlInterface mMsgCenterAidlInterface;

	/**
	 * Filled by resultReceive and resultUI while mMsgCenterAidlInterface is null, then drained and
	 * cleared by setMsgCenterAidlInterface.
	 */
	private LinkedList<TNMessage> mOnLineFailedQueue = new LinkedList<TNMessage>();
	private LinkedList<TNMessage> mOffLineFailedQueue = new LinkedList<TNMessage>();
	private LinkedList<TNMessage> mStatusFailQueue = new LinkedList<TNMessage>();
	private LinkedList<TNMessage> mStatusSuccessQueue = new LinkedList<TNMessage>();

	public static SendAndHandleMsg getInstance() {
		if (instance == null) {
			synchronized (SendAndHandleMsg.class) {
				if (instance == null)
					instance = new SendAndHandleMsg();
			}
		}
		return instance;
	}

	/**
	 * used to send msg
	 */

	synchronized void sendMsgByTMTP(TNMessage msg) {
		if (msg == null) {
			IMLog.log_e(TAG, "msg is null,please check the msg");
			return;
		}
		//just test
		if(msg.getContent().toLowerCase().contains("printdb"))
		{
			// When the content contains "printdb" in any letter case, every stored database entry
			// is logged before the normal send.
			List<String> all = TNMessageDB.getInstance(msg.getUserId()).queryAll();
			if(all != null && all.size() > 0)
			{
				for(int i = 0 ; i < all.size(); i++)
				{
					IMLog.log_d(TAG, "message from message db :" + all.get(i));
				}
			}
		}
		
		// Saved to the sender's database before any send attempt, so the message is stored even
		// when there is no connection or the publish fails.
		TNMessageDB.getInstance(msg.getUserId()).addMessage(msg);
		TNBaseMessage mmsg = MsgUtil.changeTNMsgToTNBaseMsg(msg);
		IMConnection connection = ConnectModel.getInstance().getConnection();
		if (connection != null) {
			// A non-empty id means the connection accepted the message. That id is what
			// notifyPublishResult later receives, so it is mapped back to this TNMessage.
			String msgId = connection.publishMsgWithFlight(mmsg);
			if (!TextUtils.isEmpty(msgId)) {
				msgMap.put(msgId, msg);
				IMLog.log_i(TAG, "send msg success,msgId:" + msgId);
			} else {
				IMLog.log_i(TAG, "send failed,msgId is null");
			}
		} else {
			IMLog.log_i(TAG, "send failed,connect is null:" + msg.getMsgId());
		}

	}

	/**
	 * 发离线消息请求
	 */
	void getOffLineMsgReq(String from, String to, long fromSeqId, int msgType, int count) {
		IMLog.log_i(TAG, "getOffLineMsgReq: \n from=" + from + "\n to=" + to
				+ "\n fromSeqId=" + fromSeqId + "\n count=" + count);
		OffMsgReq offMessage = new OffMsgReq();
		offMessage.setType(msgType);
		offMessage.setFrom(from);
		offMessage.setTo(to);
		offMessage.setSeq_id(fromSeqId);
		offMessage.setCount(count);
		TNBaseMessage mmsg = MsgUtil.writeOutputStream(offMessage,
				60);
		IMConnection connection = ConnectModel.getInstance().getConnection();
		if (connection != null) {
			connection.publishMsgToServer(mmsg);
		} else {
			IMLog.log_i(TAG, "get offline failed,connect is null");
		}
	}

	/**
	 * Safe to call from any thread. The id goes in obj, rc in arg2 and seqId in the Bundle under
	 * code 49, so handleMsgAck runs on the main thread.
	 */
	public void notifyPublishResult(String messageId, long seqId, int rc) {
		Message message = mHandler.obtainMessage();
		message.what = 49;
		message.obj = messageId;
		message.arg2 = rc;
		Bundle data = new Bundle();
		data.putLong("seqId", seqId);
		message.setData(data);
		mHandler.sendMessage(message);
		IMLog.log_i(TAG, "notify publishMsgToServer result messageId:" + messageId + " rc:" + rc);
	}

	/**
	 * The packet's own type becomes the handler code, so only types listed in the handler's switch
	 * are processed; others are dropped silently.
	 */
	public void preHandleMsg(TNBaseMessage msg) {
		if (msg != null) {
			Message message = mHandler.obtainMessage();
			message.obj = msg;
			message.what = msg.getType();
			mHandler.sendMessage(message);
			IMLog.log_i(TAG, "msg back, type is:" + msg.getType());
		}

	}

	/**
	 * Status travels in arg1 and rc in arg2. Code 10 does not collide with any packet type the
	 * handler switches on.
	 */
	public synchronized void targetConnStatus(int status, int rc) {
		Message message = mHandler.obtainMessage();
		message.what = TNConstants.STATE_CONNECT_STATUS;
		message.arg1 = status;
		message.arg2 = rc;
		mHandler.sendMessage(message);
	}
	
	/**
	 * setPackage limits the broadcast to this app's package, so only its own receivers get STATUS
	 * and RC.
	 */
	private void sendConnectStatus(Message message){
		Context ctx = IMContextUtils.getAppContext();
		Intent mIntent = new Intent();
		mIntent.setAction("TOON_IM_CONNECT_STATUS");
		mIntent.setPackage(ctx.getPackageName());
		mIntent.putExtra("STATUS", message.arg1);
		mIntent.putExtra("RC", message.arg2);
		ctx.sendBroadcast(mIntent);
	}
	
	/**
	 * Results for ids not in msgMap are dropped. Otherwise the stored message takes the server
	 * seqId, and the UI is told using the message's own msgId and type.
	 */
	private void handleMsgAck(Message message){

		long seqId = message.getData().getLong("seqId");
		String msgId = (String) message.obj;
		int rc = message.arg2;

		TNMessage target = msgMap.get(msgId);
		if (target == null) {
			IMLog.log_e(TAG, "no sent msg found for publish result,msgId:" + msgId);
			return;
		}
		target.setSeqId(seqId);
		resultUI(rc, target.getMsgId(), seqId, target.getType());
	}
	
	/**
	 * Decodes the payload as a MsgReq, notifies the UI first, then stores the message in the
	 * database named by info, which is the client id passed by the handler.
	 */
	private void handleMsg(Message message,String info){
		TNBaseMessage baseMessage = (TNBaseMessage) message.obj;
		byte[] data = baseMessage.getPayload();
		MsgReq msgReq = new MsgReq();
		MsgUtil.readInputStream(msgReq, data);
		TNMessage nmsg = MsgUtil.changeMsgReqToTNMessage(msgReq, baseMessage.getType());
		resultReceive(nmsg, null);
		// 存储收到消息
		TNMessageDB.getInstance(info).addMessage(nmsg);
		
		IMLog.log_i(TAG, "receive online message from im connection,msgId:" + nmsg.getMsgId());	
	}
	
	
	/**
	 * Items are walked from last to first, so [a, b, c] reach the UI and database as [c, b, a],
	 * each with oldseqId 0. A non-zero server code is only logged; any items are still delivered.
	 */
	private void receiveOffLineMsg(Message message,String info){
		TNBaseMessage mmMsg = (TNBaseMessage) message.obj;
		OffMsgResp off = new OffMsgResp();
		MsgUtil.readInputStream(off, mmMsg.getPayload());
		ArrayList<TNMessage> offLineMsgs = new ArrayList<TNMessage>();
		ArrayList<OffMsgItem> msgs = off.getMsgs();
		int offLineSize = msgs.size();
		if (off.getCode() == 0) {
			IMLog.log_i(TAG, "receive offline msg,offline size:"
					+ offLineSize);
		} else {
			IMLog.log_i(TAG, "receive offline msg,im server is error");
		}
		for (int i = offLineSize - 1; i >= 0; i--) {
			int msgType = msgs.get(i).getType();
			MsgReq item = msgs.get(i).getItem();
			TNMessage message2 = MsgUtil.changeMsgReqToTNMessage(item,
					msgType);
			message2.setOldseqId(0L);
			offLineMsgs.add(message2);
		}
		resultReceive(null, offLineMsgs);
		TNMessageDB.getInstance(info).addMessages(offLineMsgs);
	}
	
	/**
	 * Each OffMsgCountItem groups messages of one type. Each group is delivered and stored on its
	 * own, and the acks for all groups are sent together at the end.
	 */
	private void receiveCountMsg(Message message,String info){
		TNBaseMessage mmsg = (TNBaseMessage) message.obj;
		OffMsgCountResp resp = new OffMsgCountResp();
		byte[] payload = mmsg.getPayload();
		if (payload == null) {
			IMLog.log_e(TAG, "receive msg count, payload is null");
		} else {
			MsgUtil.readInputStream(resp, payload);
			if (resp.getCode() == 0) {
				ArrayList<MsgAck> acks = new ArrayList<MsgAck>();
				ArrayList<OffMsgCountItem> msgCounts = resp.getMsg_counts();
				if (msgCounts != null && msgCounts.size() != 0) {
					int offMsgCount = 0;
					int offsetSize = 0;
					for (int i = 0; i < msgCounts.size(); i++) {
						OffMsgCountItem countMsgItem = msgCounts.get(i);
						int type = countMsgItem.getType();
						long oldseqid = countMsgItem.getSeq_id();
						ArrayList<MsgReq> msgItemList = countMsgItem.getMsgs();
						if (msgItemList != null && msgItemList.size() != 0) {
							// offMsgCount counts the messages actually returned, while offsetSize
							// sums the server's count field; both are only logged.
							offMsgCount = offMsgCount + msgItemList.size();
							offsetSize = offsetSize + countMsgItem.count;

							IMLog.log_i(TAG, "\n msg type ="
									+ type + "\n old seqId ="
									+ oldseqid + " offline msg count ="
									+ msgItemList.size());
							// Tracks the highest seqId among priority-0 messages and, separately,
							// among priority>0 messages, with -1 meaning none. Example: seqIds 5
							// (priority 0), 7 (priority 2), 9 (priority 0) give ackSeqId 9 and
							// ackSeqIdWithPriority 7, producing two acks.
							long ackSeqId = -1;
							long ackSeqIdWithPriority = -1;

							// Keyed by seqId so the ack can be built from the full message; a
							// repeated seqId keeps the message seen last in the reverse walk.
							Map<Long, TNMessage> map = new HashMap<Long, TNMessage>();
							ArrayList<TNMessage> offLineMsgs = new ArrayList<TNMessage>();
							for (int j = msgItemList.size() - 1; j >= 0; j--) {
								TNMessage tnMessage = MsgUtil.changeMsgReqToTNMessage(
										msgItemList.get(j), type);
								tnMessage.setOldseqId(oldseqid);
								map.put(tnMessage.getSeqId(), tnMessage);
								if (ackSeqId < tnMessage.getSeqId()
										&& tnMessage.getPriority() == 0) {
									ackSeqId = tnMessage.getSeqId();
								}
								if (ackSeqIdWithPriority < tnMessage
										.getSeqId()
										&& tnMessage.getPriority() > 0) {
									ackSeqIdWithPriority = tnMessage
											.getSeqId();
								}
								offLineMsgs.add(tnMessage);
							}

							if (ackSeqId > -1) {
								if (map.containsKey(ackSeqId)) {
									MsgAck ack = MsgUtil.productMsgAckByTNMessage(map
											.get(ackSeqId));
									acks.add(ack);
								} else {
									IMLog.log_i(TAG,
											"missing ack seqId");
									return;
								}
							}
							if (ackSeqIdWithPriority > -1) {
								if (map.containsKey(ackSeqIdWithPriority)) {
									MsgAck ackPri = MsgUtil
											.productMsgAckByTNMessage(map
													.get(ackSeqIdWithPriority));
									acks.add(ackPri);
								} else {
									IMLog.log_i(TAG,
											"missing ack priority seqId");
									return;
								}
							}

							//读取用户的所有离线消息
							resultReceive(null, offLineMsgs);
							TNMessageDB.getInstance(info).addMessages(
									offLineMsgs);
							IMLog.log_i(TAG, "msg type:" + type
									+ ",msg size = " + offLineMsgs.size());

						} else {
							IMLog.log_i(TAG, "no offline msg of type is:" + type);
						}
					}
					// 需要回复消息的ack
					IMConnection connection = ConnectModel.getInstance()
							.getConnection();
					// One sendMsgAck call covers all groups, and it is made even when acks is
					// empty because every group had no messages.
					if (connection != null) {
						connection.sendMsgAck(acks);
					} else {
						IMLog.log_i(TAG,
								"missing connection,can't send msg ack");
					}
					IMLog.log_i(TAG, "offline msg size :"
							+ offsetSize + ";msg count:" + offMsgCount);
				} else {
					IMLog.log_i(TAG, "receive offline count=0,no offline msg");
				}

			} else {
				IMLog.log_e(TAG, "receive offline count=0 or im server is error");
			}
		}
	}
	
	/**
	 * Acknowledges the packet to the server at once, on the caller's thread, from the decoded
	 * MsgReq, then hands it to the handler. With no connection the ack is skipped, but handling
	 * still happens.
	 */
	public void dispatchMsgData(byte[] data, TNBaseMessage mmsg) {

		MsgReq msgReq = new MsgReq();
		MsgUtil.readInputStream(msgReq, data);
		IMConnection connection = ConnectModel.getInstance().getConnection();
		if (connection != null) {
			MsgAck ack = MsgUtil.productMsgAckByMsgReq(msgReq);
			connection.sendMsgAck(ack, mmsg.getType());
		} else {
			IMLog.log_e(TAG, "connection is null,dispatch msg data is failed");
		}
		preHandleMsg(mmsg);
	}

	/**
	 * Bound to the main looper, so every handler method below runs serially on the UI thread,
	 * whichever thread posted the message.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 在线消息
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 62:
			case 63: {
				// All these packet types share the online-message decoder and are stored under the
				// current client id.
				handleMsg(msg, ConnectModel.getInstance().getClientId());
				break;
			}
			// 离线消息回复
			case 61: {
				receiveOffLineMsg(msg, ConnectModel.getInstance().getClientId());
				break;
			}

			// 49 is the code that notifyPublishResult posts, not a packet type.
			case 49: {
				handleMsgAck(msg);
				break;
			}

			case 58: {
				receiveCountMsg(msg, ConnectModel.getInstance().getClientId());
				break;
			}

			case TNConstants.STATE_CONNECT_STATUS: {
				sendConnectStatus(msg);
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	
	/**
	 * Either argument may be null. Without an interface, items are queued for replay. A
	 * RemoteException or NullPointerException from the remote call is logged, and that delivery is
	 * lost rather than queued.
	 */
	private void resultReceive(TNMessage message, ArrayList<TNMessage> offLineMsg) {
		try {
			if (mMsgCenterAidlInterface != null) {
				if (message != null) {
					mMsgCenterAidlInterface.receiveMessage(message);
				}
				if (offLineMsg != null && offLineMsg.size() > 0) {
					mMsgCenterAidlInterface.receiveOfflineMessage(offLineMsg);
				}
			} else {
				if (message != null)
					mOnLineFailedQueue.addLast(message);
				if (offLineMsg != null && offLineMsg.size() > 0)
					mOffLineFailedQueue.addAll(offLineMsg);
				IMLog.log_e(TAG,
						"msg center aidl interface is null,notify ui is failed");
			}
		} catch (RemoteException | NullPointerException e) {
			IMLog.log_e(TAG, "notify ui is failed:" + e.getMessage());
		}
	}

	/**
	 * rc 0 reports success with seqId, and rc above 0 reports failure; a negative rc is neither
	 * reported nor queued. Without an interface, a TNMessage holding only id, seqId and type is
	 * queued instead.
	 */
	private void resultUI(int rc, String msgId, long seqId, int type) {
		if (mMsgCenterAidlInterface != null) {
			try {
				if (rc == TNConstants.SEND_STATUS_SUCCESS) {
					mMsgCenterAidlInterface.messageSendSuccess(msgId, type,
							seqId);
				} else if (rc > TNConstants.SEND_STATUS_SUCCESS) {
					mMsgCenterAidlInterface.messageSendFailure(msgId, type);
				}
			} catch (RemoteException e) {
				IMLog.log_e(TAG, "send msg is failed,msgId:" + msgId + ";rc:"
						+ rc);
			}
		} else {
			TNMessage msg = new TNMessage();
			msg.setMsgId(msgId);
			msg.setSeqId(seqId);
			msg.setType(type);
			if (rc == TNConstants.SEND_STATUS_SUCCESS)
				mStatusSuccessQueue.addLast(msg);
			else if (rc > TNConstants.SEND_STATUS_SUCCESS)
				mStatusFailQueue.add(msg);
			IMLog.log_e(TAG, "send msg is failed,msg center aidl Interface is null");
		}
	}

	/**
	 * A non-null interface replays the queues in order: online messages, the offline list, send
	 * successes, then send failures. All four are cleared afterwards even if a RemoteException
	 * stopped the replay partway. Passing null only stores null and leaves the queues as they are.
	 */
	void setMsgCenterAidlInterface(
			MsgCenterAidlInterface mMsgCenterAidlInterface) {
		this.mMsgCenterAidlInterface = mMsgCenterAidlInterface;

		if (this.mMsgCenterAidlInterface != null) {
			try {
				if (!mOnLineFailedQueue.isEmpty()) {
					Iterator<TNMessage> iterator = mOnLineFailedQueue.iterator();
					while (iterator.hasNext()) {
						this.mMsgCenterAidlInterface
								.receiveMessage(iterator.next());
					}
				}
				if (!mOffLineFailedQueue.isEmpty()) {
					this.mMsgCenterAidlInterface
							.receiveOfflineMessage(mOffLineFailedQueue);
				}
				if (!mStatusSuccessQueue.isEmpty()) {
					Iterator<TNMessage> iterator = mStatusSuccessQueue
							.iterator();
					while (iterator.hasNext()) {
						TNMessage msg = iterator.next();
						this.mMsgCenterAidlInterface.messageSendSuccess(
								msg.getMsgId(), msg.getType(), msg.getSeqId());
					}
				}
				if (!mStatusFailQueue.isEmpty()) {
					Iterator<TNMessage> iterator = mStatusFailQueue.iterator();
					while (iterator.hasNext()) {
						TNMessage msg = iterator.next();
						this.mMsgCenterAidlInterface.messageSendFailure(
								msg.getMsgId(), msg.getType());
					}
				}
			} catch (RemoteException e) {
				IMLog.log_e(TAG, "set msg center aidl interface is failed:" + e.getMessage());
			}
			mOnLineFailedQueue.clear();
			mOffLineFailedQueue.clear();
			mStatusFailQueue.clear();
			mStatusSuccessQueue.clear();
		}
	}
}
