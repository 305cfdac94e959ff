/*
 * One product parameter row. MallDetails hands the product's list of these to AttrAdapter, and
 * passes an empty list when it is null.
 */
package com.jalnevan.laborunion.bean.mall.product;

import java.io.Serializable;

/**
 * 产品参数: name 参数名(HTML), content 参数值
 */
public class AttrBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
