/*
 * Four notifications: connect exception, success, failure, and received bytes with their count.
 */
package com.solvotec.im.protocol;

public interface Callback<T> {
	public void onConnectException(Throwable t);

	public void onSuccess(T t);

	public void onFailure(T t);

	public void onReceiveData(byte[] buffer, int len);
}
