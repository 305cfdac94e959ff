/*
 * Holds the single PageJumper, created when this class loads and returned by
 * PageJumper.getInstance.
 */
package com.jalnevan.laborunion.core;

class PageJumperHolder {
	public static PageJumper instance = new PageJumper();
	public static PageJumper getInstance(){
		return instance;
	}
}
