package com.jalnevan.laborunion.view.wheel;

/**
 * 标题：[Dialog的关闭接口] <br>
 */
public interface DismissListener {

    /**
     * 响应操作。
     */
    void onBack();
}
