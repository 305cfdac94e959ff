/*
 * Copies a region picked in the wheel picker into GonghuiApplyActivity. The display text goes to
 * regionText and the parts go to requestParam, and then the submit state is refreshed.
 */
package com.jalnevan.laborunion.my;

class ApplyRegionSelectListener implements
        com.jalnevan.laborunion.view.wheel.RegionSelectListener {
    final GonghuiApplyActivity activity;
    ApplyRegionSelectListener(GonghuiApplyActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onRegionSelected(String[] newValue, String text) {
        activity.regionText.setText(text);
        // newValue is read by position: 0 is the province, 1 the city, 2 the district and 3 the
        // district id, so the array needs at least four entries.
        activity.requestParam.setCity(newValue[1]);
        activity.requestParam.setProvince(newValue[0]);
        activity.requestParam.setDistrict(newValue[2]);
        activity.requestParam.setDistrictId(newValue[3]);// district_id

        activity.updateSubmitState();
    }
}
