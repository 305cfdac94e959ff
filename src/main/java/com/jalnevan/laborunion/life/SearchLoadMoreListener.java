/*
 * Advances the search screen's page counter by one and searches that page each time the list asks
 * for more, without checking the network first.
 */
package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.view.ActionListener;

class SearchLoadMoreListener implements ActionListener {
    final SearchActivity activity;

    SearchLoadMoreListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.page = this.activity.page + 1;
        this.activity.search(this.activity.page);
    }
}
