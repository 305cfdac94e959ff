/*
 * Holds the data for placing a mall order and writes it into a JSONObject as request fields.
 * Callers fill it through the constructors and setters, then call setJSONObject, which puts its
 * own fields and then has the address and the invoice add theirs to the same object, so all keys
 * end up flat at one level. Numbers are written as decimal strings, the item list is written as a
 * single JSON text produced by Gson, and a coupon or cut-down value of zero is sent as an empty
 * string.
 */
package com.jalnevan.laborunion.bean.mall.order;

import com.google.gson.Gson;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrder{
	
	private int from;			//订单来源
	private String buyermsg ;		//买家留言
	private String userId ;		//用户id
	private Invoice invoice ;	//发票信息
	private int couponUserId ;	//优惠券id
	private int cutDown;		//折扣券
	private int amount;		//金额
	private AddressInfoBean address ;//用户地址信息
	private List<OrderProductBean> itemsList = new ArrayList<OrderProductBean>();	//订单子表

	/**
	 * The no-argument constructor presets a remark, a zero amount and an invoice with needinvoice
	 * 0 and an empty name, so setJSONObject still writes the invoice keys; address and userId stay
	 * null.
	 */
	public CreateOrder() {
		super();
		this.buyermsg = "这是备注" ;
		this.invoice = new Invoice(0, "");
		this.amount = 0 ;
	}
	
	public CreateOrder(int from, String buyermsg, String userId, Invoice invoice,
			int amount,AddressInfoBean address, List<OrderProductBean> itemsList,int couponUserId,int cutDown) {
		super();
		this.from = from;
		this.buyermsg = buyermsg;
		this.userId = userId;
		this.invoice = invoice;
		this.amount = amount;
		this.address = address ;
		this.itemsList = itemsList;
		this.couponUserId=couponUserId;
		this.cutDown=cutDown;
	}

	public AddressInfoBean getAddress() {
		return address;
	}

	public int getAmount() {
		return amount;
	}

	public String getBuyermsg() {
		return buyermsg;
	}

	public int getCouponUserId() {
		return couponUserId;
	}

	public int getCutDown() {
		return cutDown;
	}

	public int getFrom() {
		return from;
	}

	public Invoice getInvoice() {
		return invoice;
	}

	public List<OrderProductBean> getItemsList() {
		return itemsList;
	}

	public String getUserId() {
		return userId;
	}

	public void setAddress(AddressInfoBean address) {
		this.address = address;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setBuyermsg(String buyermsg) {
		this.buyermsg = buyermsg;
	}

	public void setCouponUserId(int couponUserId) {
		this.couponUserId = couponUserId;
	}

	public void setCutDown(int cutDown) {
		this.cutDown = cutDown;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setInvoice(Invoice invoice) {
		this.invoice = invoice;
	}

	public void setItemsList(List<OrderProductBean> itemsList) {
		this.itemsList = itemsList;
	}

	public void setJSONObject(JSONObject jo) throws JSONException {
		jo.put("from", String.format("%d", from));
		jo.put("userId", userId);
		jo.put("buyermsg", buyermsg);
		jo.put("amount", String.format("%d", amount));
		Gson g = new Gson(); 
		// Gson turns the whole list into one string, so the value under itemsList is JSON text
		// rather than a nested JSONArray.
		jo.put("itemsList", g.toJson(itemsList));
		if (address!=null){
			address.setJSONObject(jo);
		}
		if (invoice!=null){
			invoice.setJSONObject(jo);
		}
		// Zero means no coupon here: a couponUserId of 12 is sent as "12", while 0 is sent as an
		// empty string.
		if (couponUserId!=0){
			jo.put("couponUserId", String.format("%d", couponUserId));
		}else{
			jo.put("couponUserId", "");
		}
		if (cutDown!=0){
			jo.put("cutDown", String.format("%d", cutDown));
		}else{
			jo.put("cutDown", "");
		}
		
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
