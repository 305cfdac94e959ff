/*
 * Submits the prize-use form to the prize URL with type 2 and request tag 0.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.core.ApiUrls;

import org.json.JSONException;

class PrizeUseSubmitClickListener implements View.OnClickListener {
  final PrizeUseActivity activity;

  PrizeUseSubmitClickListener(PrizeUseActivity prizeUseActivity) {
    activity = prizeUseActivity;
  }

  @Override
  public void onClick(View v) {
    // Keys are written into the activity's shared params, so a second click overwrites them. If a
    // put throws, the later keys are skipped, yet the post is still sent.
    try {
      activity.params.put("type", "2");
      activity.params.put("id", activity.prize.getId());
      activity.params.put("phone", activity.phoneText.getText().toString());
      activity.params.put("name", activity.userNameText.getText().toString());
      activity.params.put("address", activity.addressText.getText().toString());
    } catch (JSONException e) {
    }
    activity.postJson(ApiUrls.PRIZE_URL, activity.params, 0, new PrizeUseResponseType(this));
  }
}
