/*
 * Serializable holder for one order's payment details. It is filled once through the constructor,
 * sent as the "payInfo" intent extra, and read only through the getters.
 */
package com.jalnevan.laborunion.pay;

import java.io.Serializable;

/**
 * 支付页面需要的订单信息：标题、商品明细、总价(分)、下单时间(服务器毫秒)、订单号、收货地址和支付方式
 */
public class PayInfo implements Serializable {
	/**
	 * Explicit serialization version, so the id stays stable instead of being computed from the
	 * class's members.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String items;
	/**
	 * Total is kept as text. PayUtilActivity parses it to an int, falls back to 0, then formats
	 * it.
	 */
	private String total;
	private long createtime;
	private String orderno;
	private String address;
	private int payMode;

	public PayInfo(String title, String items, String total, long createtime, String orderno,
			String address, int payMode) {
		this.title = title;
		this.items = items;
		this.total = total;
		this.createtime = createtime;
		this.orderno = orderno;
		this.address = address;
		this.payMode = payMode;
	}

	public String getTitle() {
		return title;
	}

	public String getItems() {
		return items;
	}

	public String getTotal() {
		return total;
	}

	public long getCreatetime() {
		return createtime;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getAddress() {
		return address;
	}

	public int getPayMode() {
		return payMode;
	}
}
