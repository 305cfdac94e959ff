package com.jalnevan.laborunion.view;

/**
 * Callbacks for a refresh request and a load-more request.
 */
public interface LoadMoreListener {
	public void onRefresh();
	public void onLoadMore();
}
