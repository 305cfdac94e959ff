/*
 * Mutable holder pairing a display name and hint with a Class object; the constructor sets all
 * three and setters can replace each.
 */
package com.jalnevan.laborunion.bean;

public class FootInfo {
	private String name;
	private String hint;
	/**
	 * Class<?> accepts any class; nothing here checks which.
	 */
	private Class<?> clazz;

	public FootInfo(String name, String hint, Class<?> clazz) {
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
