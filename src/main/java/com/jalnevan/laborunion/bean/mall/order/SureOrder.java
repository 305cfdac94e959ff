/*
 * Result holder for a confirmed order with an order number, amount and total, set through the
 * constructor or the setters; it has the same fields as CreateOrderResponse but is not
 * Serializable.
 */
package com.jalnevan.laborunion.bean.mall.order;

/**
 *确认订单返回实体
 */

public class SureOrder {
	private String orderno;
	private int amount;
	private int total;
	
	public SureOrder(){
		super();
	}
	
	public SureOrder(String orderno, int amount,int total) {
		super();
		this.orderno = orderno;
		this.amount = amount;
		this.total=total;
	}

	public int getAmount() {
		return amount;
	}


	public String getOrderno() {
		return orderno;
	}


	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
}
