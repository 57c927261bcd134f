/*
 * Collects raw socket bytes in one growable array so that whole packets can be cut from the front
 * once enough bytes have arrived.
 */
package com.solvotec.im.protocol;

import java.util.Arrays;

/**
 * 接收队列：socket 读到的字节按到达顺序排在一起，按整包长度取出
 */
public class TNByteQueue {

    private byte[] mBuffer = new byte[1024];
    private int mSize = 0;

    public int getSize() {
        return mSize;
    }

    /**
     * 排在队尾
     */
    public void push(byte[] bytes, int len) {
        if (mSize + len > mBuffer.length) {
            // Grows to the larger of double the capacity and the exact need. For example, capacity
            // 1024 holding 1000 bytes plus 100 more becomes 2048.
            mBuffer = Arrays.copyOf(mBuffer, Math.max(mBuffer.length * 2, mSize + len));
        }
        System.arraycopy(bytes, 0, mBuffer, mSize, len);
        mSize += len;
    }

    /**
     * 队中所有字节的副本
     */
    public byte[] getArray() {
        return Arrays.copyOf(mBuffer, mSize);
    }

    /**
     * 取出队首的 len 个字节
     */
    public byte[] pop(int len) {
        len = Math.min(len, mSize);
        byte[] head = Arrays.copyOf(mBuffer, len);
        // Shifts the remainder to index 0, so the next packet always starts at the front.
        System.arraycopy(mBuffer, len, mBuffer, 0, mSize - len);
        mSize -= len;
        return head;
    }

    public void clear() {
        mSize = 0;
    }
}
