/*
 * Shows one shop order passed in through the launching intent and lets the user pay for it if it
 * is still unpaid. onCreate reads the order, binds the views, then refreshOrderViews fills them
 * and, when the order has an express record, starts a logistics query. Network replies come back
 * through the inherited callbacks keyed by request type: 1000 for logistics and 1001 for the
 * payment pre-check. A successful pre-check opens PayUtilActivity under request code 105.
 * onActivityResult then marks the order paid and redraws the same views.
 */
package com.jalnevan.laborunion.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.LogisticsAdapter;
import com.jalnevan.laborunion.adapter.OrderItemAdapter;
import com.jalnevan.laborunion.bean.OrderBean;
import com.jalnevan.laborunion.bean.mall.LogisticsBean;
import com.jalnevan.laborunion.bean.mall.order.SureOrder;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.event.StringHolder;
import com.jalnevan.laborunion.pay.PayInfo;
import com.jalnevan.laborunion.pay.PayUtilActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.MostListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Screen-level status derived from the server status in refreshOrderViews: 1 unpaid, 2 paid, 3
     * shipped, 4 signed, 5 awaiting stock; 0 until a known status is seen.
     */
    private int statusCode;
    /**
     * Sum of item amounts, recomputed in refreshOrderViews and compared against the coupon
     * cut-down.
     */
    private int totalAmount;
    private OrderBean orderBean;
    private MostListView logisticsList;
    private OrderItemAdapter productAdapter;
    private MostListView productList;
    private TextView addressText, companyNameText, expressNoText,
            orderNoText, createTimeText, statusText,
            receiverNameText, receiverPhoneText;
    private TextView totalPriceText, invoiceText, payButton;
    private TextView discountLabel;
    private TextView discountText;
    private ImageView arrowImage;
    /**
     * True once a logistics result, or the no-express fallback, has been shown; a tap on the
     * logistics title refetches while it is false.
     */
    private boolean logisticsLoaded;
    private List<LogisticsBean> logisticsItems = new ArrayList<>();

    /**
     * The cast is unchecked, so the caller's target type decides it; a wrong type for the id fails
     * with ClassCastException at the assignment.
     */
    private <T extends View> T findView(int id) {
        //noinspection unchecked
        return (T) this.findViewById(id);
    }

    /**
     * Finishes the activity when there is no intent, the "DATA_KEY" extra is absent, or it is not
     * an OrderBean. onCreate checks isFinishing afterwards so it never binds views to a null
     * order.
     */
    private void loadOrderFromIntent() {
        Intent intent = this.getIntent();
        boolean invalid = intent == null;
        Serializable serializableExtra = !invalid ? intent.getSerializableExtra("DATA_KEY") : null;
        try {
            if (!invalid) {
                this.orderBean = (OrderBean) serializableExtra;
                invalid = false;
            }
        } catch (Exception e) {
            // A ClassCastException from the cast lands here and is treated like a missing extra.
            invalid = true;
        }
        if (invalid || this.orderBean == null) {
            ToastUtil.showToast(this.getBaseContext(), "数据出错!");
            this.finish();
        }
    }

    /**
     * Builds the PayInfo for the payment screen from the local order and the server's SureOrder,
     * which supplies the total and order number. The reply arrives in onActivityResult under code
     * 105.
     */
    private void startPayment(SureOrder sureOrder) {
        StringBuffer items = new StringBuffer();

        for (OrderBean.OrdersItemBean item : orderBean.getItemsList()) {
            totalAmount += item.getAmount();
            items.append(item.getProdname() + ",");
        }

        // Drops the trailing comma, so item names A and B give "A,B".
        items.deleteCharAt(items.lastIndexOf(","));

        Intent payIntent = new Intent(this.getBaseContext(), PayUtilActivity.class);
        // Two or more items give the first name plus "等商品"; a single item gives its bare name.
        String productTitle = orderBean.getItemsList().size() > 1 ?
                orderBean.getItemsList().get(0).getProdname() + "等商品" :
                orderBean.getItemsList().get(0).getProdname();
        payIntent.putExtra("resultCode", RESULT_OK);
        payIntent.putExtra("DATA_KEY", "SELECT_RESULT_KEY");
        payIntent.putExtra("payInfo", new PayInfo(productTitle,
                items.toString(),
                String.format("%d", sureOrder.getTotal()),
                orderBean.getCreatetime(),
                sureOrder.getOrderno(),
                String.format("%s %s %s %s",
                        orderBean.getProvince(),
                        orderBean.getCity(),
                        orderBean.getDistrict(),
                        orderBean.getAdress()), 1));
        // The flag is true only for the exact string "Y".
        payIntent.putExtra("IS_SEC_KILL_KEY", "Y".equals(orderBean.getIsSeckill()));
        this.startActivityForResult(payIntent, 105);
    }

    /**
     * A null list shows one entry built with LogisticsBean(true) in the normal layout. Otherwise
     * the given entries are shown in reverse order.
     */
    private void showLogistics(List<LogisticsBean> logistics) {
        LogisticsAdapter adapter;
        if (logistics == null) {
            this.logisticsItems.clear();
            this.logisticsItems.add(new LogisticsBean(true));
            adapter = new LogisticsAdapter(this, this.logisticsItems, R.layout.item_mall_logistics_normal);
        } else {
            this.logisticsItems.clear();
            // newest entry first
            List<LogisticsBean> reversed = new ArrayList<>();
            int index = 0;
            int size = logistics.size();
            while (index < size) {
                // Removes from the tail of the caller's list, so [a, b, c] becomes [c, b, a] and
                // the passed list ends up empty.
                reversed.add(logistics.remove(logistics.size() - 1));
                index++;
            }

            this.logisticsItems.addAll(reversed);
            adapter = new LogisticsAdapter(this, this.logisticsItems, R.layout.item_mall_logistics);
        }

        this.logisticsList.setAdapter(adapter);
    }

    private void bindViews() {
        this.productList = this.findView(R.id.order_items);
        this.addressText = this.findView(R.id.address);
        this.receiverNameText = this.findView(R.id.receiver_name);
        this.receiverPhoneText = this.findView(R.id.phone_no);
        this.statusText = this.findView(R.id.status_string);
        this.createTimeText = this.findView(R.id.create_time);
        this.orderNoText = this.findView(R.id.order_no);
        this.companyNameText = this.findView(R.id.company_name);
        this.expressNoText = this.findView(R.id.express_no);
        this.arrowImage = this.findView(R.id.arrowImage);
        this.totalPriceText = this.findView(R.id.price);
        this.discountLabel = this.findView(R.id.discount_label);
        this.discountText = this.findView(R.id.discount);
        this.invoiceText = this.findView(R.id.invoice);
        this.payButton = this.findView(R.id.pay_button);
    }

    /**
     * Shared by onRequestError and onEmptyData. Type 1000 clears logisticsLoaded so the next title
     * tap retries, then shows the fallback entry. Type 1001 restores the pay button that
     * requestPayment disabled.
     */
    private void handleRequestFailure(int error) {
        switch (error) {
            case 1000:
                logisticsLoaded = false;
                showLogistics(null);
                break;
            case 1001:
                payButton.setEnabled(true);
                payButton.setText("付款");
                ToastUtil.showToast(this.getBaseContext(), "支付请求失败!");
                break;
        }
    }

    /**
     * Safe to call more than once; onActivityResult calls it again after a successful payment. The
     * status must be a numeric string, or parseInt throws.
     */
    private void refreshOrderViews() {
        // A status outside these cases leaves statusCode unchanged, so on the first call it stays
        // 0 and reaches the final else.
        switch (Integer.parseInt(orderBean.getStatus())) {
            case 100:
                statusCode = 2;
                break;
            case 101:
                statusCode = 1;
                break;
            case 2:
                statusCode = 5;
                break;
            case 4:
                statusCode = 4;
                break;
            case 7:
                statusCode = 3;
                break;
        }

        this.addressText.setText(String.format("%s %s %s %s",
                orderBean.getProvince(),
                orderBean.getCity(),
                orderBean.getDistrict(),
                orderBean.getAdress()));

        if (!TextUtils.isEmpty(orderBean.getName())) {
            this.receiverNameText.setText(orderBean.getName());
        } else {
            this.receiverNameText.setText("无");
        }

        if (!TextUtils.isEmpty(orderBean.getPhone())) {
            this.receiverPhoneText.setText(orderBean.getPhone());
        } else {
            this.receiverPhoneText.setText("无");
        }

        // Only the unpaid state keeps the pay button visible and wires its click listener.
        if (statusCode == 2) {
            this.statusText.setText("已支付");
            this.payButton.setVisibility(View.GONE);
        } else if (statusCode == 4) {
            this.statusText.setText("已签收");
            this.payButton.setVisibility(View.GONE);
        } else if (statusCode == 5) {
            this.statusText.setText("待备货");
            this.payButton.setVisibility(View.GONE);
        } else if (statusCode == 3) {
            this.statusText.setText("已发货");
            this.payButton.setVisibility(View.GONE);
        }  else if (statusCode == 1) {
            this.statusText.setText("未支付");
            this.payButton.setEnabled(true);
            this.payButton.setText("付款");
            this.payButton.setOnClickListener(this);
            this.payButton.setVisibility(View.VISIBLE);
        } else {
            //防止后台返回其它状态
            this.statusText.setText(orderBean.getStatusStr());
            this.payButton.setVisibility(View.GONE);
        }

        if (orderBean.getCreatetime() <= 0) {
            this.createTimeText.setText("无");
        } else {
            this.createTimeText.setText(CommonUtils.formatTimestamp(orderBean.getCreatetime(), 0));
        }

        if (!TextUtils.isEmpty(orderBean.getOrderno())) {
            this.orderNoText.setText(orderBean.getOrderno());
        } else {
            this.orderNoText.setText("无");
        }

        OrderBean.ExpresseBean expressInfo = orderBean.getExpresse();

        if (expressInfo == null) {
            this.companyNameText.setText("暂无物流信息");
            this.expressNoText.setText("暂无单号信息");
            // Marked loaded because no query exists to wait for; a title tap then only toggles the
            // fallback entry.
            this.logisticsLoaded = true;
            this.findView(R.id.logistics_title).setOnClickListener(this);
            this.logisticsList = this.findView(R.id.logistics);
            this.showLogistics(null);
        } else {
            this.findView(R.id.logistics_title).setOnClickListener(this);
            this.logisticsList = this.findView(R.id.logistics);
            this.companyNameText.setText(expressInfo.getCompanyName());
            this.expressNoText.setText(expressInfo.getNo());
            // Runs only when an express record exists, and loadLogistics also needs its number.
            loadLogistics();
        }

        String invoiceName = orderBean.getInvoicename();
        if (invoiceName == null) {
            invoiceName = "";
        }
        // 1 is a personal invoice and 2 a company invoice; a missing name prints as empty.
        switch (orderBean.getNeedinvoice()) {
            case 0:
                this.invoiceText.setText("不需要发票");
                break;
            case 1:
                this.invoiceText.setText(String.format("发票(个人):%s", invoiceName));
                break;
            case 2:
                this.invoiceText.setText(String.format("发票(公司):%s", invoiceName));
                break;
            default:
                this.invoiceText.setText("未知");
                break;
        }

        if (orderBean.getItemsList() != null) {
            totalAmount = 0;
            for (OrderBean.OrdersItemBean item : orderBean.getItemsList()) {
                totalAmount += item.getAmount();
            }

            this.productAdapter = new OrderItemAdapter(this, orderBean.getItemsList(), R.layout.item_mall_product_for_order);
            this.productList.setAdapter(this.productAdapter);

            // The amounts are in fen and are converted for display.
            this.totalPriceText.setText(String.format("￥%s", CommonUtils.formatFenToYuan(totalAmount)));
        } else {
            this.totalPriceText.setText("￥0");
        }

        boolean useCount = false;

        OrderBean.OrdersCoupon coupon = orderBean.getOrdersCouponUser();
        if (coupon != null) {
            try {
                // cutDown is a numeric string in fen. A parse failure is only logged, so no
                // discount is shown.
                int reduceCount = Integer.parseInt(coupon.getCutDown());
                // The discount shows only when it leaves a positive remainder. A 5000 total with a
                // 1000 cut-down shows the discount in gray; a 500 total with a 500 cut-down hides
                // it.
                if (totalAmount - reduceCount > 0) {
                    this.totalPriceText.setTextColor(0xff666666);
                    this.discountLabel.setText("减免:");
                    this.discountText.setText(String.format("￥%s", CommonUtils.formatFenToYuan(reduceCount)));
                    useCount = true;
                }
            } catch (NumberFormatException e) {
                DebugLog.logDebug(e);
            }
        } else {
            // With a coupon that does not apply, the price keeps its current color.
            this.totalPriceText.setTextColor(0xffe43838);
        }
        if (!useCount) {
            this.discountLabel.setVisibility(View.GONE);
            this.discountText.setVisibility(View.GONE);
        } else {
            this.discountLabel.setVisibility(View.VISIBLE);
            this.discountText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends nothing when offline; the reply arrives as type 1000 in onDataLoaded or
     * handleRequestFailure.
     */
    private void loadLogistics() {
        if ((orderBean == null) || (orderBean.getExpresse() == null) || (orderBean.getExpresse().getNo() == null)) {
            DebugLog.logError("订单号为空");
        } else if (NetworkUtil.getInstance().isConnected()) {
            JSONObject params = new CommonParams(this.getBaseContext()).toJson();
            try {
                params.put("no", orderBean.getExpresse().getNo());
            } catch (JSONException e) {
            }
            this.postJson(ApiUrls.LOGISTICS_QUERY, params, 1000, new LogisticsListToken(this));
        }
    }

    /**
     * Does nothing before refreshOrderViews has bound logisticsList. The arrow shows right when
     * the list is collapsed and down when it is expanded.
     */
    private void toggleLogistics() {
        if (this.logisticsList != null) {
          if (this.logisticsList.getVisibility() == View.VISIBLE) {
              this.logisticsList.setVisibility(View.GONE);
              this.arrowImage.setImageResource(R.drawable.arrow_gray_right);//right arrow
          } else {
              this.logisticsList.setVisibility(View.VISIBLE);
              this.arrowImage.setImageResource(R.drawable.arrow_blue_down);
          }
        }
    }

    /**
     * The button stays disabled until a type 1001 callback arrives. Every 1001 path re-enables it:
     * onDataLoaded, onTextResult and handleRequestFailure.
     */
    private void requestPayment() {
        String orderNo = orderBean.getOrderno();

        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.showToast(this.getBaseContext(), "支付出错");
        } else if (!NetworkUtil.getInstance().isConnected()) {
            ToastUtil.showToast(this.getBaseContext(), "当前网络有问题!");
        } else {
            payButton.setEnabled(false);
            payButton.setText("正在处理...");
            JSONObject json = new CommonParams(getBaseContext()).toJson();
            try {
                json.put("orderno", orderNo);
                // The coupon id and cut-down go with the request only when the order carries a
                // coupon.
                if (orderBean.getOrdersCouponUser() != null) {
                    json.put("couponUserId", orderBean.getOrdersCouponUser().getCouponUserId());
                    json.put("cutDown", orderBean.getOrdersCouponUser().getCutDown());
                }
            } catch (JSONException e) {
            }
            // The answer comes back as type 1001.
            this.postJson(ApiUrls.ORDER_PAY, json, 1001, new SureOrderToken(this));
        }
    }

    @Override
    public void onDataLoaded(int type, Object result) {
        switch (type) {
            case 1000:
                logisticsLoaded = true;
                // The adapter is built from a reversed copy, and the returned list is emptied.
                showLogistics((List<LogisticsBean>) result);
                break;
            case 1001:
                SureOrder sureOrder = (SureOrder) result;
                // A reply without an order number counts as failure, and nothing is launched.
                if (null == sureOrder || TextUtils.isEmpty(sureOrder.getOrderno())) {
                    ToastUtil.showToast(this.getBaseContext(), "支付失败");
                } else {
                    startPayment(sureOrder);
                }

                payButton.setEnabled(true);
                payButton.setText("付款");
                break;
        }
    }

    @Override
    public void onTextResult(int type, String msg) {
        // Shows the server message for every request type; only the payment request also restores
        // its button.
        ToastUtil.showLongToast(this.getBaseContext(), msg);

        switch (type) {
            case 1001:
                payButton.setEnabled(true);
                payButton.setText("付款");
                break;
        }
    }

    @Override
    public void onRequestError(int error) {
        handleRequestFailure(error);
    }

    @Override
    public void onEmptyData(int error) {
        handleRequestFailure(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Backing out of the payment screen without result data shows nothing.
        if (data == null) {
            return;
        }

        Bundle chosenData = data.getExtras();

        if (RESULT_OK == resultCode && chosenData != null) {
            switch (requestCode) {
                case 105:
                    // -100 is the default, used when the payment screen set no result.
                    int result = chosenData.getInt("SELECT_RESULT_KEY", -100);

                    if (result == 1) {
                        ToastUtil.showToast(this.getBaseContext(), "支付成功");
                        // Setting status "100" makes refreshOrderViews map it to statusCode 2, so
                        // the button hides and the text reads paid.
                        orderBean.setStatus("100");
                        orderBean.setStatusStr("已支付");
                        refreshOrderViews();
                        // Lets EventBus subscribers to StringHolder know that an order changed.
                        EventBus.getDefault().post(new StringHolder(""));
                    } else if (result == -1) {
                        ToastUtil.showToast(this.getBaseContext(), "支付异常!");
                    } else if (result == -2) {
                        ToastUtil.showToast(this.getBaseContext(), "支付失败,请重新支付");
                    } else if (result == -100) {
                        ToastUtil.showToast(this.getBaseContext(), "未知错误");
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_button:
                // Also blocks paid, shipped and signed orders in case the button is still
                // reachable.
                if (statusCode == 2 || statusCode == 3 || statusCode == 4) {
                    ToastUtil.showToast(getBaseContext(), "订单已经支付了");
                } else {
                    requestPayment();
                }
                break;
            case R.id.logistics_title:
                // Fetches when nothing is loaded or the last fetch failed; otherwise it only
                // expands or collapses the list.
                if (logisticsItems.size() == 0 || !logisticsLoaded) {
                    loadLogistics();
                } else {
                    toggleLogistics();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mall_product_order_details);
        this.loadOrderFromIntent();
        // loadOrderFromIntent may already have called finish, and binding after that would run
        // with a null order.
        if (this.isFinishing()) {
            return;
        }
        this.bindViews();
        this.refreshOrderViews();
    }
}
