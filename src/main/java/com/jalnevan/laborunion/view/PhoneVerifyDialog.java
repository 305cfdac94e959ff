/*
 * Builds the phone dialog from the popup_phone_verify layout and prepares, once per dialog, the
 * request JSON and the RequestParams that every submit reuses. button2 runs VerifySubmitListener,
 * which calls validateInput here, adds the phone number and posts the request; button1 only
 * dismisses. The listener and ExchangeResponseCallback reach back into this object's fields for
 * the context, input views, loading view and dialog.
 */
package com.jalnevan.laborunion.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dialog asking for a phone number twice. On submit, the number is posted together with type "2"
 * and the id passed in as prizeId.
 */
public class PhoneVerifyDialog {

    Context context;
    Dialog dialog;

    TextView phoneView, confirmPhoneView;

    /**
     * Hidden by VerifySubmitListener when a submit starts, and made visible by
     * ExchangeResponseCallback on success.
     */
    RelativeLayout loadingView;


    public PhoneVerifyDialog(Context context,String prizeId) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_phone_verify, null);
        dialog = new Dialog(context, R.style.customDialog);
        phoneView = (TextView) view.findViewById(R.id.editText1);
        confirmPhoneView = (TextView) view.findViewById(R.id.editText2);
        loadingView = (RelativeLayout) view.findViewById(R.id.progressBarLayout);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        final Gson gson = new Gson();
        // Common params are read once at construction, so each submit from this dialog sends the
        // same base values; only "phone" is replaced on each click.
        JSONObject params = new CommonParams(context).toJson();
        try {
            params.put("type", "2");
            params.put("id", prizeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final com.loopj.android.http.RequestParams request = new com.loopj.android.http.RequestParams();
        view.findViewById(R.id.button2).setOnClickListener(new VerifySubmitListener(this,params,request,gson,context));

        view.findViewById(R.id.button1).setOnClickListener(new DismissClickListener(this));

    }


    /**
     * Checks run in this order and stop at the first failure, each with its own toast: phone
     * empty, confirmation empty, either number failing CommonUtils.isMobileNumber, then the two
     * texts differing. So two different but well-formed numbers reach only the last check.
     */
    final boolean validateInput(){
        if (TextUtils.isEmpty(phoneView.getText().toString())) {
            ToastUtil.showToast(context,"手机号为空");
            return false;
        }
        if (TextUtils.isEmpty(confirmPhoneView.getText().toString())) {
            ToastUtil.showToast(context,"验证手机号为空");
            return false;
        }
        if (!CommonUtils.isMobileNumber(phoneView.getText().toString()) || !CommonUtils.isMobileNumber(confirmPhoneView.getText().toString())) {
            ToastUtil.showToast(context, "手机号格式错误");
            return false;
        }
        if (!confirmPhoneView.getText().toString().equals(phoneView.getText().toString())) {
            ToastUtil.showToast(context, "两次输入的手机号不同");
            return false;
        }
        return true;
    }
    public static PhoneVerifyDialog create(Context context,String prizeId){
        return new PhoneVerifyDialog(context,prizeId);
    }

    public void show() {
        dialog.show();
    }
}
