/*
 * Line item with the same five fields and the same JSON mapping as OrderProduct. It is the element
 * type of CreateOrder's item list, which Gson serializes by field name, so renaming a field here
 * changes the keys sent in itemsList.
 */
package com.jalnevan.laborunion.bean.mall.order;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderProductBean {
	
	private int prodid;	//产品id
	private int count ;	//数量
	private int price ;	//价格
	private int settlementprice ;	//结算价
	private String prodname ;	//名称
	
	public OrderProductBean() {
		super();
	}
	
	public OrderProductBean(int prodid, int count, int price, int settlementprice,
			String prodname) {
		super();
		this.prodid = prodid;
		this.count = count;
		this.price = price;
		this.settlementprice = settlementprice;
		this.prodname = prodname;
	}

	public int getCount() {
		return count;
	}
	public int getPrice() {
		return price;
	}
	public int getProdid() {
		return prodid;
	}
	public String getProdname() {
		return prodname;
	}
	public int getSettlementprice() {
		return settlementprice;
	}
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * Builds the JSONObject form of one item with its numbers as JSON numbers; CreateOrder does
	 * not call it, because it converts the whole list through Gson instead.
	 */
	public void setJSONObject(JSONObject jo) throws JSONException {
		jo.put("prodid", prodid);
		jo.put("count", count);
		jo.put("price", price);
		jo.put("settlementprice", settlementprice);
		jo.put("prodname", prodname);
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setProdid(int prodid) {
		this.prodid = prodid;
	}
	public void setProdname(String prodname) {
		this.prodname = prodname;
	}
	public void setSettlementprice(int settlementprice) {
		this.settlementprice = settlementprice;
	}

}
