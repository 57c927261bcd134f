/*
 * Frames protocol messages with a 6-byte head: a 4-byte big-endian body length, a 2-byte
 * big-endian type, then the payload. IMConnection uses getPacketLen to cut whole frames from its
 * receive queue, messageDecode to read one and encode to send. The retry fields (timeStamp,
 * retryTimes, msgId, mid) carry in-flight bookkeeping and are not part of the encoded bytes.
 */
package com.solvotec.im.protocol;

import com.solvotec.im.utils.log.IMLog;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

public class TNBaseMessage {
	private static String TAG = TNBaseMessage.class.getSimpleName();

	static public class TNMessageHead {
		private int type = 0;// message type
		/** length of message body, without the 6-byte head */
		private int length = 0;
		private byte[] payload;

		public byte[] getPayload() {
			return payload;
		}

		public void setPayload(byte[] payload) {
			this.payload = payload;
		}

		public int getLength() {
			return length;
		}

		public void setLength(int length) {
			this.length = length;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		/**
		 * The length field is written from length, not from the payload size, so callers set both:
		 * a 3-byte payload with length 3 and type 49 gives 00 00 00 03 00 31 followed by the
		 * payload. Only the low 16 bits of type are kept.
		 */
		byte[] encode() {
			int exLen = 0;
			if (payload != null && payload.length > 0) {
				exLen = payload.length;
			}

			byte[] msgHead = new byte[6 + exLen];
			msgHead[0] = (byte) (length >> 24);
			msgHead[1] = (byte) (length >> 16);
			msgHead[2] = (byte) (length >> 8);
			msgHead[3] = (byte) (length);
			msgHead[4] = (byte) (type >> 8);
			msgHead[5] = (byte) (type);
			if (payload != null && payload.length > 0) {
				System.arraycopy(payload, 0, msgHead, 6, payload.length);
			}
			return msgHead;
		}

		/**
		 * Payload is everything after byte 6 up to the buffer end, not limited by length; a buffer
		 * of exactly 6 bytes leaves payload as it was, and one under 6 changes nothing.
		 */
		void decode(byte[] buffer) {
			if (buffer.length < 6) {
				IMLog.log_i(TAG, "buffer is error,buffer length < 6");
				return;
			}
			length = ((buffer[0] & 0xff) << 24) | ((buffer[1] & 0xff) << 16)
					| ((buffer[2] & 0xff) << 8) | (buffer[3] & 0xff);
			// Per 6-byte head the type takes 16 bits, read big-endian from bytes 4 and 5.
			type = (((buffer[4] & 0xff) << 8) | (buffer[5] & 0xff));
			if (buffer.length > 6) {
				payload = Arrays.copyOfRange(buffer, 6, buffer.length);
			}
		}
	}

	private TNMessageHead tnMessageHead = new TNMessageHead();
	/**
	 * Set only by decode, from its variable-length count.
	 */
	private int remainLength = 0;
	private String msgId;
	/** app save the send time */
	private long timeStamp;

	/**
	 * Counts resends by checkInFlightMessage; at 10 the message is given up.
	 */
	private long retryTimes;
	/** 消息seq_id */
	private int mid;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getRetryTimes() {
		return retryTimes;
	}

	public void setRetryTimes(long retryTimes) {
		this.retryTimes = retryTimes;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public byte[] getPayload() {
		return tnMessageHead.getPayload();
	}

	public void setPayload(byte[] payload) {
		tnMessageHead.payload = payload;
	}

	public int getLength() {
		return tnMessageHead.getLength();
	}

	public void setLength(int length) {
		tnMessageHead.length = length;
	}

	public int getType() {
		return tnMessageHead.getType();
	}

	public void setType(int type) {
		tnMessageHead.type = type;
	}

	/**
	 * Skips decoding when the buffer is under 6 bytes or shorter than the frame its head declares,
	 * leaving type 0 and no payload on a fresh object.
	 */
	void messageDecode(byte[] buffer) {
		if (buffer == null || buffer.length < 6) {
			return;
		}
		int length = getPacketLen(buffer);
		if (length > buffer.length) {
			return;
		}
		tnMessageHead.decode(buffer);
	}

	/**
	 * Total frame size, head included: bytes 00 00 01 00 give 256 + 6 = 262. Returns -1 for fewer
	 * than 6 bytes; a length field near the int maximum wraps negative after adding 6.
	 */
	static int getPacketLen(byte[] buffer) {
		int length = -1;
		if (buffer == null || buffer.length < 6) {
			return length;
		}
		length = ((buffer[0] & 0xff) << 24) | ((buffer[1] & 0xff) << 16)
				| ((buffer[2] & 0xff) << 8) | (buffer[3] & 0xff);
		return length + 6;
	}

	/**
	 * Decodes the head, then reads a count from byte 1 on, low group first: bytes 0x81 0x01 give 1
	 * + 1*128 = 129. The loop reads at most bytes 1 to 4 and stops at the buffer end.
	 */
	public void decode(byte[] buffer) {
		if (buffer.length < 2) {
			IMLog.log_i(TAG, "decode buffer data error,buffer length < 2");
			return;
		}
		int total = 0;
		tnMessageHead.decode(buffer);
		int kipStart = 1;
		int multiplier = 1;
		byte digit;
		// variable-length remaining length, 7 bits per byte, high bit means more
		do {
			digit = buffer[kipStart++];
			total += ((digit & 127) * multiplier);
			multiplier <<= 7;
		} while (((digit & 128) != 0) && (kipStart < buffer.length)
				&& (kipStart < 5));
		remainLength = total;
		ByteArrayInputStream inStream = new ByteArrayInputStream(buffer,
				kipStart, buffer.length);
	}

	public byte[] encode() {
		return tnMessageHead.encode();
	}

	@Override
	public String toString() {
		return "msg Type=" + tnMessageHead.getType() + "\n" + "length ="
				+ tnMessageHead.getLength() + "\n" + "msgId =" + getMsgId()
				+ "\n" + "reTryTime=" + retryTimes;
	}

	/**
	 * Called by checkInFlightMessage before each timed resend.
	 */
	public void incRetryTimes() {
		retryTimes++;
	}
}
