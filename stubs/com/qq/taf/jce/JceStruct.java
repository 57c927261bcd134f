/*
 * Stand-in for the JCE serialization library (stubs/, see README): not served by a registry. A
 * struct writes and reads its own tagged fields through JceOutputStream and JceInputStream.
 */
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable, Cloneable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public String className() {
        return getClass().getName();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
