/*
 * Submits the phone dialog. Once the dialog's validation passes, it adds the phone number to the
 * shared params, encodes them and posts them to ApiUrls.EXCHANGE with an ExchangeResponseCallback.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.HttpUtil;
import com.jalnevan.laborunion.util.XorBase64;

import org.json.JSONException;
import org.json.JSONObject;

class VerifySubmitListener implements View.OnClickListener {
    final PhoneVerifyDialog verifyDialog;
    final JSONObject params;
    final com.loopj.android.http.RequestParams request;
    final Gson gson;
    final Context context;
    VerifySubmitListener(PhoneVerifyDialog verifyDialog,JSONObject params,com.loopj.android.http.RequestParams request,Gson gson,Context context){
        this.verifyDialog=verifyDialog;
        this.params=params;
        this.request=request;
        this.gson=gson;
        this.context=context;
    }
    @Override
    public void onClick(View v) {
        if (verifyDialog.validateInput()) {
            verifyDialog.loadingView.setVisibility(View.GONE);
            try {
                params.put("phone", verifyDialog.phoneView.getText().toString());
                // The whole params JSON, including type, id and phone, is sent as the single
                // "para" field after XorBase64.encode. A JSONException is only logged, and the
                // post still goes out.
                request.put("para", XorBase64.encode(params.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtil.post(ApiUrls.EXCHANGE, request, new ExchangeResponseCallback(this));
        }
    }
}
