/*
 * Stand-in for the JCE serialization library (stubs/, see README): writes a struct's fields as
 * indented "name: value" lines for the log.
 */
package com.qq.taf.jce;

import java.util.Collection;

public class JceDisplayer {

    private final StringBuilder mSb;
    private final int mLevel;

    public JceDisplayer(StringBuilder sb, int level) {
        mSb = sb;
        mLevel = level;
    }

    private void name(String fieldName) {
        for (int i = 0; i < mLevel; i++) {
            mSb.append('\t');
        }
        if (fieldName != null) {
            mSb.append(fieldName).append(": ");
        }
    }

    public JceDisplayer display(long n, String fieldName) {
        name(fieldName);
        mSb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        name(fieldName);
        mSb.append(b ? 'T' : 'F').append('\n');
        return this;
    }

    public JceDisplayer display(String s, String fieldName) {
        name(fieldName);
        mSb.append(s == null ? "null" : s).append('\n');
        return this;
    }

    public JceDisplayer display(byte[] bytes, String fieldName) {
        name(fieldName);
        mSb.append(bytes == null ? "null" : bytes.length + " bytes").append('\n');
        return this;
    }

    public JceDisplayer display(JceStruct struct, String fieldName) {
        name(fieldName);
        mSb.append("{\n");
        if (struct != null) {
            struct.display(mSb, mLevel + 1);
        }
        name(null);
        mSb.append("}\n");
        return this;
    }

    /**
     * Only struct items are written, each one level deeper; other items are counted in the size
     * line but not printed, whereas the JCE library prints every element.
     */
    public JceDisplayer display(Collection<?> list, String fieldName) {
        name(fieldName);
        mSb.append(list == null ? "null" : list.size() + " items").append('\n');
        if (list != null) {
            for (Object item : list) {
                if (item instanceof JceStruct) {
                    new JceDisplayer(mSb, mLevel + 1).display((JceStruct) item, null);
                }
            }
        }
        return this;
    }
}
