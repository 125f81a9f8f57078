/*
 * Holds one JSON object's share details (title, content, share and image URLs) and payment order
 * fields, all as strings. The constructor reads every field once with optString, and there are no
 * setters, so the values never change after construction.
 */
package com.ixrevel.quanmy.bean;

import org.json.JSONObject;

public class HomeBean {

	/**
	 * Share content fields, read from the same JSON object as the order fields below.
	 */
	private String title;
	private String content;
	private String shareUrl;
	private String imgUrl;
	
	
	/**
	 * Payment and order fields; each is stored exactly as the JSON gives it, with no checking or
	 * conversion.
	 */
	private String notify_url;
	private String orderName;
	private String body;
	/**
	 * Price is kept as the raw string; nothing parses it here, so an empty or malformed value
	 * reaches the caller unchanged.
	 */
	private String price;
	private String orderId;
	private String partner;
	private String seller_id;
	private String rsa_private;
	private String api_key;
	private String mch_id;
	
	/**
	 * JSON keys differ from the field names ("shareurl", "imgurl", "ordername", "orderid",
	 * "parther"), so renaming a field never changes the key it reads. A missing key gives an empty string. A null
	 * json throws.
	 */
	public HomeBean(JSONObject json) {
		this.title = json.optString("title");
		this.content = json.optString("content");
		this.shareUrl = json.optString("shareurl");
		this.imgUrl = json.optString("imgurl");
		
		this.notify_url = json.optString("notify_url");
		this.orderName = json.optString("ordername");
		this.body = json.optString("body");
		this.price = json.optString("price");
		this.orderId = json.optString("orderid");
		this.partner = json.optString("parther");
		this.seller_id = json.optString("seller_id");
		this.rsa_private = json.optString("rsa_private");
		this.api_key = json.optString("api_key");
		this.mch_id = json.optString("mch_id");
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getOrderName() {
		return orderName;
	}

	public String getBody() {
		return body;
	}

	public String getPrice() {
		return price;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPartner() {
		return partner;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getRsa_private() {
		return rsa_private;
	}

	public String getApi_key() {
		return api_key;
	}

	public String getMch_id() {
		return mch_id;
	}
}
