/*
 * Stand-in for the JCE serialization library (stubs/, see README). Each field is a head (the tag
 * in the high four bits, the type in the low four; a tag from 15 on follows in a byte of its own)
 * and its value: numbers in the fewest bytes (type 12 for zero), strings with a one- or four-byte
 * length, lists as a count and their elements under tag 0, byte arrays as type 13, structs between
 * a begin (10) and an end (11) head. Big-endian.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class JceOutputStream {

    static final int BYTE = 0;
    static final int SHORT = 1;
    static final int INT = 2;
    static final int LONG = 3;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    static final int ZERO = 12;
    static final int SIMPLE_LIST = 13;

    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return mOut.toByteArray();
    }

    private void writeHead(int type, int tag) {
        if (tag < 15) {
            mOut.write((tag << 4) | type);
        } else {
            mOut.write(0xF0 | type);
            mOut.write(tag);
        }
    }

    private void writeBytes(long value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            mOut.write((int) (value >> (8 * i)) & 0xFF);
        }
    }

    public void write(boolean b, int tag) {
        write(b ? 1L : 0L, tag);
    }

    public void write(int n, int tag) {
        write((long) n, tag);
    }

    public void write(long n, int tag) {
        if (n == 0) {
            writeHead(ZERO, tag);
        } else if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            writeHead(BYTE, tag);
            writeBytes(n, 1);
        } else if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            writeHead(SHORT, tag);
            writeBytes(n, 2);
        } else if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            writeHead(INT, tag);
            writeBytes(n, 4);
        } else {
            writeHead(LONG, tag);
            writeBytes(n, 8);
        }
    }

    public void write(String s, int tag) {
        byte[] bytes = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 255) {
            writeHead(STRING4, tag);
            writeBytes(bytes.length, 4);
        } else {
            writeHead(STRING1, tag);
            writeBytes(bytes.length, 1);
        }
        mOut.write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes, int tag) {
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(bytes.length, 0);
        mOut.write(bytes, 0, bytes.length);
    }

    public void write(Collection<?> list, int tag) {
        writeHead(LIST, tag);
        write(list == null ? 0 : list.size(), 0);
        if (list != null) {
            for (Object item : list) {
                write(item, 0);
            }
        }
    }

    public void write(JceStruct struct, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        struct.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    public void write(Object o, int tag) {
        if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte) {
            write(((Number) o).longValue(), tag);
        } else if (o instanceof Boolean) {
            write((boolean) (Boolean) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else {
            // A Map, Float or Double reaches this throw, while the JCE library writes them as
            // types 8, 4 and 5.
            throw new IllegalArgumentException("write object error: unsupport type " + o);
        }
    }
}
