/*
 * Passes every constructor argument straight to the SGIOrder constructor unchanged, adding no
 * fields or behaviour of its own.
 */
package com.galvivia.sgi.migu.model;

import com.galvivia.sgi.lib.model.SGIOrder;

/**
 * The channel's order: the same fields as SGIOrder, in the same parameter order.
 */
public class SGIChOrder extends SGIOrder {

	public SGIChOrder(String id, int price, String body, String subject,
			String notifyURL, String extra) {
		super(id, price, body, subject, notifyURL, extra);
	}

}
