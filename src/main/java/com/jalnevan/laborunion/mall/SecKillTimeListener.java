package com.jalnevan.laborunion.mall;

import com.jalnevan.laborunion.bean.seck_kill.SeckKillListBean;

/**
 * Callbacks through which the flash-sale activity passes clock ticks and refreshed data to each
 * session page.
 */
public interface SecKillTimeListener {
	public void onTimeTick(long time);

	public void onDataUpdated(SeckKillListBean data, long serverTime);

	/**
	 * Page index, used to match data to its page.
	 */
	public int getPosition();
}
