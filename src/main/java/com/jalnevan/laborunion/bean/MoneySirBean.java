/*
 * Models one page of deposit products as Gson parses it: count and currentPage describe the page,
 * and docs holds one MoneySirItemBean per product. Every scalar, including rates and dates, stays
 * a String. The item type is a non-static inner class, so each item keeps a hidden reference to an
 * outer MoneySirBean; building one by hand needs an outer instance, and Java-serializing an item
 * also writes that outer object.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 活期、定期返回结果封装
 *
 */
public class MoneySirBean implements Serializable {
	
	/**
	 * Pinned so serialized forms don't depend on the compiler-computed default.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Plain string codes not read anywhere inside this class; since they are Strings, match them
	 * with equals, not ==.
	 */
	public static final String TYPE_LIST = "1";
	public static final String TYPE_DETAIL = "2";
	public static final String TYPE_INFO = "3";
	
	/**
	 * 保本（是）
	 */
	public static final String BREAKEVEN_YES = "1";
	/**
	 * 保本（否）
	 */
	public static final String BREAKEVEN_NO = "0";
	
	
	
	/**
	 * Total as text; convert before doing page arithmetic.
	 */
	@SerializedName("count")
	private String count;
	@SerializedName("currentPage")
	private String currentPage;
	/**
	 * Null when the JSON lacks "docs", so callers must check before iterating.
	 */
	@SerializedName("docs")
	private List<MoneySirItemBean> docs;
	public String getCount() {
		return count;
	}
	public String getCurrentPage() {
		return currentPage;
	}
	public List<MoneySirItemBean> getDocs() {
		return docs;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public void setDocs(List<MoneySirItemBean> docs) {
		this.docs = docs;
	}
	
	
	/**
	 * 活期、定期列表内容封装
	 *
	 */
	public class MoneySirItemBean implements Serializable {
		
		/**
		 * Separate from the outer class's value; each Serializable class keeps its own.
		 */
		private static final long serialVersionUID = 4564564L;
		
		/**
		 * The JSON keys here mix camelCase and snake_case, and each annotation must match its key
		 * as sent.
		 */
		@SerializedName("bankLogoPic")
		private String bankLogoPic;
		@SerializedName("bankName")
		private String bankName;
		@SerializedName("bank_id")
		private String bank_id;
		/**
		 * Raw flag string; the BREAKEVEN constants of the outer class are also Strings, so any
		 * comparison needs equals.
		 */
		@SerializedName("break_even")
		private String break_even;
		@SerializedName("invest_cycle")
		private String invest_cycle;
		@SerializedName("pid")
		private String pid;
		@SerializedName("product_code")
		private String product_code;
		@SerializedName("product_name")
		private String product_name;
		/**
		 * A rate kept as text; any formatting or arithmetic needs parsing first.
		 */
		@SerializedName("return_rate")
		private String return_rate;
		/**
		 * Left as the server's date string; no parsing or time zone handling happens here.
		 */
		@SerializedName("value_date")
		private String value_date;
		
		public String getBankLogoPic() {
			return bankLogoPic;
		}
		public String getBankName() {
			return bankName;
		}
		public String getBank_id() {
			return bank_id;
		}
		public String getBreak_even() {
			return break_even;
		}
		public String getInvest_cycle() {
			return invest_cycle;
		}
		public String getPid() {
			return pid;
		}
		public String getProduct_code() {
			return product_code;
		}
		public String getProduct_name() {
			return product_name;
		}
		public String getReturn_rate() {
			return return_rate;
		}
		public String getValue_date() {
			return value_date;
		}
		public void setBankLogoPic(String bankLogoPic) {
			this.bankLogoPic = bankLogoPic;
		}
		public void setBankName(String bankName) {
			this.bankName = bankName;
		}
		public void setBank_id(String bank_id) {
			this.bank_id = bank_id;
		}
		public void setBreak_even(String break_even) {
			this.break_even = break_even;
		}
		public void setInvest_cycle(String invest_cycle) {
			this.invest_cycle = invest_cycle;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		public void setProduct_code(String product_code) {
			this.product_code = product_code;
		}
		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}
		public void setReturn_rate(String return_rate) {
			this.return_rate = return_rate;
		}
		public void setValue_date(String value_date) {
			this.value_date = value_date;
		}
		
	}
	
}
