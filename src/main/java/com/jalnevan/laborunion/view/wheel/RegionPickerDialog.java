/*
 * Links three wheels that pick a province, city and district from a RegionBean tree whose children
 * are provinces. Selection flows downward: setupProvinces fills its wheel and calls setupCities
 * for the first entry, which calls setupDistricts, and each change listener repeats this chain for
 * the new index. The chosen names and district id live in package fields that the listeners write
 * and the confirm listener reads. Each district refresh rewrites the result text.
 */
package com.jalnevan.laborunion.view.wheel;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题：[城市选择器] <br>
 */
public class RegionPickerDialog extends PickerDialog {

    /**
     * 选择回调句柄
     */
    RegionSelectListener listener;

    /**
     * 选择区域信息
     */
    private RegionBean region;

    /**
     * 省级布局
     */
    private NumberPicker provincePicker;

    /**
     * 市级布局
     */
    private NumberPicker cityPicker;

    /**
     * 区县级布局
     */
    private NumberPicker districtPicker;

    /**
     * 结果显示控件
     */
    TextView resultView;

    /**
     * 省区域名
     */
    String province;

    /**
     * 市区域名
     */
    String city;

    /**
     * 县域名
     */
    String district;

    /**
     * 区县ID
     */
    String regionId;

    /**
     * 
     * 构造函数
     * 
     * @param context 上下文信息
     * @param region 地区信息
     * @param listener 选择回调句柄
     */
    public RegionPickerDialog(Context context, RegionBean region, RegionSelectListener listener) {
        super(context, R.layout.region_picker_dialog);

        // Both fields must be set before the setupDialog call below, because it reads region. That
        // call resolves to this class's private method, not the base one, and the base constructor
        // has already set the content view it searches.
        this.region = region;
        this.listener = listener;

        // 初始化弹出框
        setupDialog();
    }

    /**
     * 
     * 设置省数据信息<br>
     * 
     * @param areaData 地区信息
     */
    private void setupProvinces(RegionBean areaData) {
        List<RegionBean> regions = areaData.getChildren();

        // For n provinces the wheel spans 0 to n-1, so 34 entries give 0 to 33. The list must be
        // non-empty, because its first entry is read a few lines below.
        provincePicker.setMaxValue(regions.size() - 1);
        provincePicker.setMinValue(0);
        provincePicker.setValue(0);
        // 省级类型
        provincePicker.setType(NumberPicker.TYPE_PROVINCE);
        provincePicker.setProvince(regions);
        provincePicker.setWrapSelectorWheel(true);
        provincePicker.setFocusableInTouchMode(true);
        provincePicker.setFocusable(true);
        province = regions.get(0).getName();
        setupCities(regions.get(0));
        // The listener is attached last, after the initial chain has already set province, city,
        // district and the result text.
        provincePicker.setOnValueChangedListener(new ProvinceChangeListener(this, regions));
    }

    /**
     * 
     * 设置结果信息<br>
     * 
     * @param text 结果信息
     */
    void setResultText(String text) {
        resultView.setText(text);
    }

    /**
     * 设置市级界面数据
     * 
     * @param region 省级地区信息
     */
    final void setupCities(RegionBean region) {

        // A missing province or one with no cities gets the placeholder name and a single-slot
        // city wheel over an empty list. The district side is cleared through
        // setupDistricts(null).
        if (region == null || region.getChildren().size() <= 0) {
            city = "无";
            cityPicker.setMaxValue(0);
            cityPicker.setCity(new ArrayList<RegionBean>());
            setupDistricts(null);
            return;
        }

        List<RegionBean> regions = region.getChildren();

        // city must be assigned before setupDistricts, because that method writes the result text
        // from the city field.
        city = regions.get(0).getName();

        setupDistricts(regions.get(0));

        // The city wheel spans 0 to size-1, so 12 cities give 0 to 11.
        cityPicker.setMaxValue(region.getChildren().size() - 1);
        cityPicker.setMinValue(0);
        cityPicker.setValue(0);
        // 市级类型
        cityPicker.setType(NumberPicker.TYPE_CITY);
        cityPicker.setWrapSelectorWheel(true);
        cityPicker.setFocusableInTouchMode(true);
        cityPicker.setFocusable(true);
        cityPicker.setCity(regions);
        cityPicker.setFormatter(NumberPicker.getTwoDigitFormatter());

        cityPicker.setOnValueChangedListener(new CityChangeListener(this, regions));

    }

    /**
     * 
     * 设置区县级数据信息<br>
     * 
     * @param region 市级地区信息
     */
    final void setupDistricts(RegionBean region) {

        // regionId changes only here and in DistrictChangeListener. When a city has no districts,
        // it becomes null and the district wheel is emptied.
        if (region != null && region.getChildren().size() > 0) {
            List<RegionBean> regions = region.getChildren();

            district = regions.get(0).getName();
            districtPicker.setMaxValue(regions.size() - 1);
            districtPicker.setMinValue(0);
            districtPicker.setValue(0);
            districtPicker.setWrapSelectorWheel(true);
            districtPicker.setFocusableInTouchMode(true);
            districtPicker.setFocusable(true);
            districtPicker.setDistrict(regions);
            // 区县级类型
            districtPicker.setType(NumberPicker.TYPE_DISTRICT);
            // The district's numeric id is stored as a decimal string, so 110101 becomes "110101".
            regionId = Integer.toString(regions.get(0).getId());
            districtPicker.setFormatter(NumberPicker.getTwoDigitFormatter());
            districtPicker.setOnValueChangedListener(new DistrictChangeListener(this, regions));
        }
        else {
            // With max 0 over an empty list the wheel shows one slot, and the dialog carries the
            // placeholder name in place of a district.
            district = "无";
            regionId = null;
            districtPicker.setMaxValue(0);
            districtPicker.setDistrict(new ArrayList<RegionBean>());
        }
        // Runs on both branches. The names are joined with no separator, so names A and B plus the
        // placeholder give "AB无".
        setResultText(province + city + district);
    }

    /**
     * 
     * 初始化控件信息<br>
     */
    private void setupDialog() {
        // These lookups rely on the content view set by the base constructor. setupProvinces must
        // come after them, because it drives all three wheels and the result view.
        provincePicker = (NumberPicker) findViewById(R.id.area_select_provinces_num);
        cityPicker = (NumberPicker) findViewById(R.id.area_select_cities_num);
        districtPicker = (NumberPicker) findViewById(R.id.area_select_district_num);
        resultView = (TextView) findViewById(R.id.area_select_result_text);
        setupProvinces(region);

        findViewById(R.id.area_select_confirm).setOnClickListener(new ConfirmClickListener(this));

    }

    /**
     * 设置显示动画
     */
    @Override
    protected int getAnimationStyle() {
        return R.style.anim_menu_bottombar;
    }

    /**
     * 显示在底部
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 填充整个窗口
     */
    @Override
    protected int getContentWidth() {
        // Fills the full display width, while the height comes from the base measurement. The
        // context must be an Activity, otherwise the cast throws ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

}
