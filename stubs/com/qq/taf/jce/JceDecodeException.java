/*
 * Stand-in for the JCE serialization library (stubs/, see README): a required field is missing or
 * the bytes do not hold the type asked for.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
