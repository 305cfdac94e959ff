/*
 * Same shape as FootInfo: a name, a hint and a Class object, all set by the constructor and
 * replaceable through setters.
 */
package com.jalnevan.laborunion.bean;

public class FootInfoBean {
	private String name;
	private String hint;
	/**
	 * Any class is accepted; this class does not check or use it.
	 */
	private Class<?> clazz;

	public FootInfoBean(String name, String hint, Class<?> clazz) {
		super();
		this.name = name;
		this.hint = hint;
		this.clazz = clazz;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public String getHint() {
		return hint;
	}

	public String getName() {
		return name;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setName(String name) {
		this.name = name;
	}

}
