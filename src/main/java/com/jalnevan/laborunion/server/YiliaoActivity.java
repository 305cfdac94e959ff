/*
 * Shows three medical insurance buttons. Each one opens the shared web view screen with its own
 * H5_TYPE and title extras, then reports a matching statistics code through
 * CommonUtils.reportStat.
 */
package com.jalnevan.laborunion.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.util.CommonUtils;

/**
 * @notes 医疗保险界面
 */
public class YiliaoActivity extends BaseActivity implements OnClickListener {

    /**
     * Holds the application context, assigned in onCreate and used to build intents and report
     * statistics.
     */
    private Context context;
    private View firstButton;
    private View secondButton;
    private View thirdButton;

    private void initViews() {

        firstButton = findViewById(R.id.yiliao_button_first);
        secondButton = findViewById(R.id.yiliao_button_second);
        thirdButton = findViewById(R.id.yiliao_button_third);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yiliao_button_first:
                // 医疗保险查询
                Intent intent = new Intent(context, WebViewActivity.class);
                // H5_TYPE "1" together with the insurance title forms this button's request to the
                // web view screen.
                intent.putExtra("H5_TYPE", "1");
                intent.putExtra("WEB_TITLE", getResources().getString(R.string.web_yiliao));
                startActivity(intent);
                // The statistics code is reported only after the launch call, and only for this
                // button.
                CommonUtils.reportStat(context, "1.2.1");
                break;
            case R.id.yiliao_button_second:
                // 医保关联单位查询
                Intent intent2 = new Intent(context, WebViewActivity.class);
                // H5_TYPE "2" and the employer title distinguish the second button's web page.
                intent2.putExtra("H5_TYPE", "2");
                intent2.putExtra("WEB_TITLE", getResources().getString(R.string.web_company));
                startActivity(intent2);
                CommonUtils.reportStat(context, "1.2.2");
                break;
            case R.id.yiliao_button_third:
                // 定点医院查询
                Intent intent3 = new Intent(context, WebViewActivity.class);
                // H5_TYPE "3" and the hospital title distinguish the third button's web page.
                intent3.putExtra("H5_TYPE", "3");
                intent3.putExtra("WEB_TITLE", getResources().getString(R.string.web_hostpital));
                startActivity(intent3);
                CommonUtils.reportStat(context, "1.2.3");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiliao);

        // Set before initViews, so the context is ready before any button can be clicked;
        // startActivity is still called on this activity itself.
        context = getApplicationContext();
        initViews();
    }
}
