/*
 * Caches a banner row's image view together with its owning adapter.
 */
package com.jalnevan.laborunion.adapter;

import android.widget.ImageView;

class BannerHolder {
	public ImageView imageView;
	final BannerAdapter adapter;
	
	BannerHolder(BannerAdapter adapter) {
		this.adapter = adapter;
	}
}
