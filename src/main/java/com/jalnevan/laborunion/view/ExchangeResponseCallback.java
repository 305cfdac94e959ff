/*
 * Handles the response to the exchange request, reaching the dialog, context and Gson through the
 * VerifySubmitListener that sent it.
 */
package com.jalnevan.laborunion.view;

import android.view.View;

import com.jalnevan.laborunion.core.BaseBean;
import com.jalnevan.laborunion.event.ExchangeSuccessEvent;
import com.jalnevan.laborunion.util.TextHttpHandler;
import com.jalnevan.laborunion.util.ToastUtil;

class ExchangeResponseCallback extends TextHttpHandler {
    final VerifySubmitListener submitListener;
    ExchangeResponseCallback(VerifySubmitListener submitListener){
        this.submitListener=submitListener;
    }
    @Override
    public void onSuccess(String result) {
        try {
            BaseBean bean = submitListener.gson.fromJson(result, BaseBean.class);
            if (bean != null) {
                // A positive code counts as success: an ExchangeSuccessEvent is posted on the
                // default EventBus, a success toast is shown and the dialog is dismissed. A zero
                // or negative code shows the retry toast, and a null bean shows nothing.
                if (bean.getCode() > 0) {
                    de.greenrobot.event.EventBus.getDefault().post(new ExchangeSuccessEvent());
                    submitListener.verifyDialog.loadingView.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(submitListener.context, "兑换成功");
                    submitListener.verifyDialog.dialog.dismiss();
                }
                else{
                    ToastUtil.showToast(submitListener.context, "兑换失败请重试");
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(submitListener.context, "兑换失败请重试");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ToastUtil.showToast(submitListener.context, "兑换失败请重试");
    }
}
