/*
 * Holds one order's id, integer price, subject, body, callback address and extra data; the
 * constructor sets every field and the class offers only getters, so no shown method changes an
 * order after it is built.
 */
package com.galvivia.sgi.lib.model;

public class SGIOrder {

	private String id;
	// 支付金额
	private int price;
	// sgi名稱
	private String subject;
	// sgi內容
	private String body;
	// 回调地址
	private String notifyURL;
	// 扩展信息
	private String extra;

	/**
	 * body comes before subject here, the reverse of the field order, so callers must pass them in
	 * this sequence.
	 */
	public SGIOrder(String id, int price, String body, String subject,
			String notifyURL, String extra) {
		super();
		this.id = id;
		this.price = price;
		this.subject = subject;
		this.body = body;
		this.notifyURL = notifyURL;
		this.extra = extra;
	}

	public String getBody() {
		return body;
	}

	public String getExtra() {
		return extra;
	}

	public String getId() {
		return id;
	}

	public String getNotifyURL() {
		return notifyURL;
	}

	public int getPrice() {
		return price;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public String toString() {
		return "Order [id=" + id + ", price=" + price + ", body=" + body
				+ ", subject=" + subject + ", notifyURL=" + notifyURL
				+ ", extra=" + extra + "]";
	}

}
