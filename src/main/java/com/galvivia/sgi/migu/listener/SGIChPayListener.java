/*
 * Payment outcome callback: cancel, failure or success, each with one string.
 */
package com.galvivia.sgi.migu.listener;

public interface SGIChPayListener {
	public void onCancel(String message);

	public void onFail(String error);

	public void onSuccess(String response);
}
