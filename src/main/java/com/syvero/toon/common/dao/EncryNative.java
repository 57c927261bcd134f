/*
 * Loads a native library and declares one native key-returning method.
 */
package com.syvero.toon.common.dao;

public class EncryNative {
	
	static{
		System.loadLibrary("libencry");
	}
	
	/**
	 * 获取加密密钥
	 */
	public native String getEncryKey(String keyIn);

}
