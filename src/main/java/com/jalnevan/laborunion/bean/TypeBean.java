/*
 * An id and name pair, both text, filled by Gson from the id and name keys or given to the
 * constructor. It is Serializable so the list can be stored.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商户分类下的子类型, 也缓存在本地
 */
public class TypeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;

	public TypeBean(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
