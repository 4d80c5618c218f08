/*
 * Callback for exit handling that receives one response string.
 */
package com.galvivia.sgi.migu.listener;

public interface SGIChExitListener {
	public void onResponse(String response);
}
