/*
 * Displays one news item: the title and body text both come from the launching intent's extras,
 * and the back control closes the page through NewsDetailCloseListener.
 */
package com.jalnevan.laborunion.server;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseActivity;

/**
 * @notes 新闻详情页面
 */
public class NewsDetailActivity extends BaseActivity {

    private TextView titleView;
    private TextView contentView;
    private View backButton;

    /**
     * @desc 获取控件
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.left_tv_title);
        // Title and content are read from the "news_title" and "news_content" extras, so the
        // caller must put both before starting this activity.
        titleView.setText(getIntent().getStringExtra("news_title"));
        contentView = (TextView) findViewById(R.id.tv_news_content);
        contentView.setText(getIntent().getStringExtra("news_content"));
        backButton = findViewById(R.id.ll_left);
        backButton.setOnClickListener(new NewsDetailCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initViews();
    }
}
