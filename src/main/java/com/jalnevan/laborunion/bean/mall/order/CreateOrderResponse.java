/*
 * Plain serializable holder for an order number and two integer values, amount and total, filled
 * through either constructor or the setters and read back through the getters.
 */
package com.jalnevan.laborunion.bean.mall.order;

import java.io.Serializable;

public class CreateOrderResponse implements Serializable{
	
	/**
	 * A fixed version id keeps serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -4609808974674953674L;
	private String orderno;
	private int amount;
	private int total;
	
	public CreateOrderResponse(){
		super();
	}
	
	public CreateOrderResponse(String orderno, int amount,int total) {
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
