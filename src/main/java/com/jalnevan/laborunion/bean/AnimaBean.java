/*
 * Serializable flag telling whether an animation should play; the no-argument constructor turns it
 * on.
 */
package com.jalnevan.laborunion.bean;

import java.io.Serializable;

public class AnimaBean implements Serializable {

	/**
	 * Fixed so serialized instances stay readable across compatible class changes.
	 */
	private static final long serialVersionUID = 156456465465L;
	/** 区分是否需要播放动画 **/
	private boolean hasAnima;

	public AnimaBean(boolean hasAnima) {
		super();
		this.hasAnima = hasAnima;
	}

	public AnimaBean() {
		super();
		this.hasAnima = true;
	}

	public boolean isHasAnima() {
		return hasAnima;
	}

	public void setHasAnima(boolean hasAnima) {
		this.hasAnima = hasAnima;
	}

}
