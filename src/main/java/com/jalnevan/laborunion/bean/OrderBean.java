/*
 * Holds one order: its number and status, the delivery address, invoice data and the flash-sale
 * flag, plus nested parts for shipping, the applied coupon and the purchased items. Only status
 * and statusStr have setters, so a screen can change the shown state of an order without a new
 * reply; every other field is read-only. Each nested class implements Serializable itself, because
 * serializing the order writes its parts too.
 */
package com.jalnevan.laborunion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单. status: "101" 未支付, "100" 已支付, "2" 待备货, "7" 已发货, "4" 已签收; money in fen,
 * createtime in ms. Serializable with its parts, because it is passed to OrderDetails in an
 * intent and cached.
 */
public class OrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderno;
	/**
	 * status and statusStr are separate fields, so changing one through its setter leaves the
	 * other as it was.
	 */
	private String status;
	private String statusStr;
	private long createtime;
	private String name;
	private String phone;
	private String province;
	private String city;
	private String district;
	/**
	 * The street part of the address; province, city and district hold the rest.
	 */
	private String adress;
	private int needinvoice;
	private String invoicename;
	private String isSeckill;
	private ExpresseBean expresse;
	private OrdersCoupon ordersCouponUser;
	/**
	 * The getter returns this list itself, not a copy, so changes made through it change the
	 * order.
	 */
	private List<OrdersItemBean> itemsList;

	public String getOrderno() {
		return orderno;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public long getCreatetime() {
		return createtime;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAdress() {
		return adress;
	}

	public int getNeedinvoice() {
		return needinvoice;
	}

	public String getInvoicename() {
		return invoicename;
	}

	/**
	 * "Y" for a flash-sale order.
	 */
	public String getIsSeckill() {
		return isSeckill;
	}

	public ExpresseBean getExpresse() {
		return expresse;
	}

	public OrdersCoupon getOrdersCouponUser() {
		return ordersCouponUser;
	}

	public List<OrdersItemBean> getItemsList() {
		return itemsList;
	}

	/**
	 * 物流: companyName 快递公司, no 快递单号
	 */
	public static class ExpresseBean implements Serializable {

		private static final long serialVersionUID = 1L;

		private String companyName;
		private String no;

		public String getCompanyName() {
			return companyName;
		}

		public String getNo() {
			return no;
		}
	}

	/**
	 * 订单使用的优惠券: couponUserId, cutDown 减免(fen, as text)
	 */
	public static class OrdersCoupon implements Serializable {

		private static final long serialVersionUID = 1L;

		private String couponUserId;
		/**
		 * Kept as text, unlike the int item prices, so it must be parsed before any arithmetic.
		 */
		private String cutDown;

		public String getCouponUserId() {
			return couponUserId;
		}

		public String getCutDown() {
			return cutDown;
		}
	}

	/**
	 * 订单子项: price 单价, amount 小计 (fen)
	 */
	public static class OrdersItemBean implements Serializable {

		private static final long serialVersionUID = 1L;

		private int prodid;
		private String prodname;
		private String prodThumbnail;
		private int count;
		/**
		 * Nothing here ties amount to price and count: each is stored as received, not computed.
		 */
		private int price;
		private int amount;

		public int getProdid() {
			return prodid;
		}

		public String getProdname() {
			return prodname;
		}

		public String getProdThumbnail() {
			return prodThumbnail;
		}

		public int getCount() {
			return count;
		}

		public int getPrice() {
			return price;
		}

		public int getAmount() {
			return amount;
		}
	}
}
