/*
 * Stand-in for the JCE serialization library (stubs/, see README): reads the tagged fields that
 * JceOutputStream writes. Fields come in rising tag order; an absent optional field gives back the
 * default that the caller passes, an absent required one throws JceDecodeException.
 */
package com.qq.taf.jce;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class JceInputStream {

    private final byte[] mBuf;
    private int mPos;
    private int mHeadType;
    private int mHeadTag;

    public JceInputStream(byte[] bytes) {
        this(bytes, 0);
    }

    public JceInputStream(byte[] bytes, int pos) {
        mBuf = bytes == null ? new byte[0] : bytes;
        mPos = pos;
    }

    /**
     * Reads the head at the position; returns its size in bytes.
     */
    private int peekHead() {
        int b = mBuf[mPos] & 0xFF;
        mHeadType = b & 0x0F;
        mHeadTag = b >> 4;
        if (mHeadTag == 15) {
            mHeadTag = mBuf[mPos + 1] & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead() {
        mPos += peekHead();
    }

    /**
     * Moves to the field of this tag, skipping the fields before it; false when the struct or the
     * bytes end first.
     */
    private boolean skipToTag(int tag) {
        while (mPos < mBuf.length) {
            int size = peekHead();
            if (mHeadType == JceOutputStream.STRUCT_END || mHeadTag > tag) {
                return false;
            }
            if (mHeadTag == tag) {
                return true;
            }
            mPos += size;
            skipField(mHeadType);
        }
        return false;
    }

    private void skipField(int type) {
        switch (type) {
            case JceOutputStream.BYTE:
                mPos += 1;
                break;
            case JceOutputStream.SHORT:
                mPos += 2;
                break;
            case JceOutputStream.INT:
            case 4:
                mPos += 4;
                break;
            case JceOutputStream.LONG:
            case 5:
                mPos += 8;
                break;
            case JceOutputStream.STRING1:
                mPos += 1 + (mBuf[mPos] & 0xFF);
                break;
            case JceOutputStream.STRING4:
                mPos += 4 + (int) number(4);
                break;
            case JceOutputStream.LIST: {
                int count = (int) read(0L, 0, true);
                for (int i = 0; i < count; i++) {
                    readHead();
                    skipField(mHeadType);
                }
                break;
            }
            case JceOutputStream.STRUCT_BEGIN:
                while (true) {
                    readHead();
                    if (mHeadType == JceOutputStream.STRUCT_END) {
                        break;
                    }
                    skipField(mHeadType);
                }
                break;
            case JceOutputStream.ZERO:
            case JceOutputStream.STRUCT_END:
                break;
            case JceOutputStream.SIMPLE_LIST: {
                readHead();
                int count = (int) read(0L, 0, true);
                mPos += count;
                break;
            }
            // A map field (type 8) lands here and throws, while the JCE library skips a map by
            // reading its count and then its key and value fields; so with this stub, a struct
            // that has a map before the wanted tag cannot be read.
            default:
                throw new JceDecodeException("invalid type " + type);
        }
    }

    private long number(int count) {
        long value = mBuf[mPos];
        for (int i = 1; i < count; i++) {
            value = (value << 8) | (mBuf[mPos + i] & 0xFF);
        }
        return value;
    }

    private boolean missing(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            readHead();
            return false;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return true;
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read(b ? 1L : 0L, tag, isRequire) != 0;
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) read((long) n, tag, isRequire);
    }

    public long read(long n, int tag, boolean isRequire) {
        if (missing(tag, isRequire)) {
            return n;
        }
        int size;
        switch (mHeadType) {
            case JceOutputStream.ZERO:
                return 0;
            case JceOutputStream.BYTE:
                size = 1;
                break;
            case JceOutputStream.SHORT:
                size = 2;
                break;
            case JceOutputStream.INT:
                size = 4;
                break;
            case JceOutputStream.LONG:
                size = 8;
                break;
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + mHeadType);
        }
        long value = number(size);
        mPos += size;
        return value;
    }

    public String readString(int tag, boolean isRequire) {
        if (missing(tag, isRequire)) {
            return null;
        }
        int length;
        if (mHeadType == JceOutputStream.STRING1) {
            length = mBuf[mPos] & 0xFF;
            mPos += 1;
        } else if (mHeadType == JceOutputStream.STRING4) {
            length = (int) number(4);
            mPos += 4;
        } else {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + mHeadType);
        }
        String s = new String(mBuf, mPos, length, StandardCharsets.UTF_8);
        mPos += length;
        return s;
    }

    public String read(String s, int tag, boolean isRequire) {
        String value = readString(tag, isRequire);
        return value == null ? s : value;
    }

    public byte[] read(byte[] l, int tag, boolean isRequire) {
        if (missing(tag, isRequire)) {
            return l;
        }
        if (mHeadType != JceOutputStream.SIMPLE_LIST) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + mHeadType);
        }
        readHead();
        int count = (int) read(0L, 0, true);
        byte[] bytes = new byte[count];
        System.arraycopy(mBuf, mPos, bytes, 0, count);
        mPos += count;
        return bytes;
    }

    /**
     * A struct of the sample's class, read into a new instance; null when absent.
     */
    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        if (missing(tag, isRequire)) {
            return null;
        }
        if (mHeadType != JceOutputStream.STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + mHeadType);
        }
        JceStruct struct;
        try {
            struct = o.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("read struct error: " + e);
        }
        struct.readFrom(this);
        skipToStructEnd();
        return struct;
    }

    private void skipToStructEnd() {
        while (mPos < mBuf.length) {
            readHead();
            if (mHeadType == JceOutputStream.STRUCT_END) {
                return;
            }
            skipField(mHeadType);
        }
    }

    /**
     * A list whose elements are of the kind of the sample list's first element; null when absent.
     */
    public <T> List<T> read(List<T> l, int tag, boolean isRequire) {
        if (missing(tag, isRequire)) {
            return null;
        }
        if (mHeadType != JceOutputStream.LIST || l == null || l.isEmpty()) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + mHeadType);
        }
        int count = (int) read(0L, 0, true);
        ArrayList<T> list = new ArrayList<>();
        T sample = l.get(0);
        for (int i = 0; i < count; i++) {
            list.add(readElement(sample));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private <T> T readElement(T sample) {
        if (sample instanceof JceStruct) {
            return (T) read((JceStruct) sample, 0, true);
        } else if (sample instanceof String) {
            return (T) readString(0, true);
        } else if (sample instanceof Long) {
            return (T) Long.valueOf(read(0L, 0, true));
        } else if (sample instanceof Integer) {
            return (T) Integer.valueOf(read(0, 0, true));
        } else if (sample instanceof byte[]) {
            return (T) read((byte[]) null, 0, true);
        }
        // Short, Float, Double and Map elements end here and throw, while the JCE library reads
        // them too; this stub reads only lists of structs, strings, longs, ints and byte arrays.
        throw new JceDecodeException("read list error: unsupport type " + sample);
    }
}
