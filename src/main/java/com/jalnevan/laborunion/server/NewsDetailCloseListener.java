/*
 * Closes NewsDetailActivity when the clicked view has the id ll_left; clicks from views with any
 * other id do nothing.
 */
package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.R;

class NewsDetailCloseListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailCloseListener(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_left) {
            activity.finish();
        }
    }
}
