package com.jalnevan.laborunion.view.wheel;

/**
 * 标题：[选择区域的回调接口。] <br>
 */
public interface RegionSelectListener {

    /**
     * 选择结果响应事件
     * 
     * @param regionTag 省、市、区县名称及区县ID
     * @param regionStr 显示的结果文字
     */
    void onRegionSelected(String[] regionTag, String regionStr);
}
