package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.core.BaseActivity;

/**
 * 我的--收藏
 */
public class MySaveActivity extends BaseActivity {
}
