/*
 * Serializable invoice request made of a needinvoice flag and a title; setJSONObject adds both to
 * a caller's JSONObject, so they travel in the same flat request as the order fields.
 */
package com.jalnevan.laborunion.bean.mall.order;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Invoice implements Serializable{

	private static final long serialVersionUID = 714643648224741589L;

	private int needinvoice;

	/**
	 * Defaults to an empty string, so an Invoice made with the no-argument constructor still
	 * writes an invoicename.
	 */
	private String invoicename = "" ;
	
	public Invoice() {
		super();
	}
	
	public Invoice(int needinvoice, String invoicename) {
		super();
		this.needinvoice = needinvoice;
		this.invoicename = invoicename;
	}

	public String getInvoicename() {
		return invoicename;
	}
	public int getNeedinvoice() {
		return needinvoice;
	}
	public void setInvoicename(String invoicename) {
		this.invoicename = invoicename;
	}
	public void setJSONObject(JSONObject jo) throws JSONException {
		// needinvoice goes out as a decimal string, so 1 becomes "1", matching how CreateOrder
		// writes its numbers.
		jo.put("needinvoice", String.format("%d", needinvoice));
		jo.put("invoicename", invoicename);
	}
	public void setNeedinvoice(int needinvoice) {
		this.needinvoice = needinvoice;
	}

	@Override
	public String toString() {
		return "Invoice [needinvoice=" + needinvoice + ", invoicename="
				+ invoicename + "]";
	}
	
}
