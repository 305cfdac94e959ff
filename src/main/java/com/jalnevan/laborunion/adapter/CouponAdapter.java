/*
 * Binds a list of coupon records to list rows, showing each coupon's status, scope, expiry,
 * description and face value, and greys out coupons that are used or past. getView fills a row
 * through CouponViewHolder. The scope text's layout decides whether the rule link is shown,
 * checked at once or later through EllipsisLayoutListener, and a tap on that link opens
 * CouponRuleListener's dialog. The onSuccess overrides of BaseRequestAdapter show toasts and post
 * a CouponDeletedEvent.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseRequestAdapter;
import com.jalnevan.laborunion.bean.CouponBean;
import com.jalnevan.laborunion.event.CouponDeletedEvent;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ToastUtil;

import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseRequestAdapter<CouponViewHolder> {
    /** 可用优惠券颜色*/
    private int accentColor = 0xFFFF6869;

    /**不可用优惠券颜色*/
    private int disabledBackgroundColor = 0xFFA7A7A7;

    /** 可用优惠券文字颜色*/
    private int enabledTextColor = 0xFFE43838;

    /** 不可用优惠券文字颜色*/
    private int disabledTextColor = 0xFFA8A8A8;

    /**
     * Held by reference, not copied; it must be non-null because getCount and getView read it
     * directly.
     */
    private List<CouponBean> coupons;

    Context context;

    public CouponAdapter(List<CouponBean> dataList, Context context) {
        this.context = context;
        coupons = dataList;
    }

    /**
     * Shows the rule link only when the last line of the scope text is ellipsized, so the full
     * scope did not fit. With zero lines the count stays 0 and the link is hidden. A fresh click
     * listener is set each time the link becomes visible.
     */
    void applyEllipsisVisibility(View rule, Layout layout) {
        int lines = layout.getLineCount();
        int ellipsisCount = 0;
        if (lines > 0) {
            ellipsisCount = layout.getEllipsisCount(lines - 1);
        }

        if (ellipsisCount > 0) {
            rule.setVisibility(View.VISIBLE);
            rule.setOnClickListener(new CouponRuleListener(this));
        } else {
            rule.setVisibility(View.GONE);
        }
    }

    /**
     * The layout is null until the TextView has been laid out, as with a freshly inflated row, so
     * the check is deferred to a global layout listener; a row that already has a layout is
     * checked at once.
     */
    private void applyWhenLaidOut(TextView textView, View rule) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            applyEllipsisVisibility(rule, layout);
        } else {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsisLayoutListener(this, textView, rule));
        }
    }

    /**
     * Maps a status code and the past flag to a label; the "1".equals form treats a null flag as
     * not past. When the coupon is past, status 2 reads used and any other status reads expired.
     * Otherwise 1 is unused, 2 is used, 3 is used (bound), and any other code keeps the
     * abnormal-status default.
     */
    public String getStatusText(int status, String isPast) {
        String statusText = "状态异常";
        if ("1".equals(isPast)) {
            statusText = status == 2 ? "已使用" : "已过期";
        } else {
            switch (status) {
                case 1:
                    statusText = "未使用";
                    break;
                case 2:
                    statusText = "已使用";
                    break;
                case 3:
                    statusText = "已使用(绑定)";
                    break;
            }
        }
        return statusText;
    }

    /**
     * For request code 107 this overload shows an operation-failed toast; other codes are ignored.
     */
    @Override
    protected void onSuccess(int reqCode, int position, CouponViewHolder holder) {
        switch (reqCode) {
            case 107:
                ToastUtil.showToast(context, "操作失败!");
                break;
        }
    }

    /**
     * The CouponDeletedEvent is posted on the EventBus before the success toast shows.
     */
    @Override
    protected void onSuccess(int reqCode, int position, CouponViewHolder holder, Object response) {
        switch (reqCode) {
            case 107:
                EventBus.getDefault().post(new CouponDeletedEvent());
                ToastUtil.showToast(context, "删除成功");
                break;
        }
    }

    @Override
    protected void onSuccess(int reqCode, int position, CouponViewHolder holder, String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int i) {
        // Positions at or past the end return an empty string instead of a coupon.
        return i < coupons.size() ? coupons.get(i) : "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponViewHolder holder;
        if (null == view) {
            view = View.inflate(context, R.layout.layout_item_mycoupon, null);
            holder = CouponViewHolder.fromView(view);
        } else {
            holder = (CouponViewHolder) view.getTag();
        }

        CouponBean bean = coupons.get(i);
        holder.statusView.setText(getStatusText(bean.getStatus(), bean.getIsPast()));
        holder.scopeView.setText(String.format("适用范围:%s", bean.getUseScope()));
        // The rule link's tag carries the full scope text, which CouponRuleListener reads when the
        // link is tapped.
        holder.ruleView.setTag(bean.getUseScope());
        applyWhenLaidOut(holder.scopeView, holder.ruleView);
        holder.expireView.setText(String.format("到期时间:%s", CommonUtils.formatTimestamp(new Date(bean.getEndTime()).getTime(), 1)));

        holder.descriptionView.setText(bean.getDescription());

        if (bean.getCouponType() == 1) {//现金券
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            holder.valueView.setText("￥");
            holder.unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            // The content string is parsed as an integer and passed to
            // CommonUtils.formatFenToYuan; a non-numeric value throws NumberFormatException.
            holder.unitView.setText(CommonUtils.formatFenToYuan(Integer.parseInt(bean.getCouponContent())));
        } else if (bean.getCouponType() == 2) {//折扣券
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);

            // Content is read in tenths: 85 gives 85 % 10 = 5, so 85 / 10.0 shows 8.5, while 80
            // divides evenly and shows 8 with no decimal.
            int contentCent = Integer.parseInt(bean.getCouponContent());
            // At zero or below the value text is not set, so the row keeps the value text it held
            // before.
            if (contentCent > 0) { //大于0 才去处理
                if (contentCent % 10 == 0) {//能被10整除，即整折
                    holder.valueView.setText(String.valueOf(contentCent / 10));
                } else {//有小数点
                    holder.valueView.setText(String.valueOf(contentCent / 10.0));
                }
            }
            holder.unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            holder.unitView.setText("折");
        } else if (bean.getCouponType() == 3) { //邮寄券
            holder.valueView.setText(bean.getCouponContent());
            holder.valueView.setVisibility(View.GONE);
            holder.unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            holder.unitView.setText("邮");
        }

        // Used statuses 2 and 3 and past coupons are drawn in grey with the rule link disabled,
        // and every other coupon gets the accent colours. Both branches set the same five views,
        // so a recycled row never keeps the other state's look.
        if (bean.getStatus() == 3 || bean.getStatus() == 2 || bean.getIsPast().equals("1")) {
            holder.statusView.setBackgroundColor(disabledBackgroundColor);
            holder.valueView.setTextColor(disabledTextColor);
            holder.unitView.setTextColor(disabledTextColor);
            holder.iconView.setImageResource(R.drawable.coupon_center_expired);
            holder.ruleView.setTextColor(disabledTextColor);
            holder.ruleView.setEnabled(false);
        } else {
            holder.statusView.setBackgroundColor(accentColor);
            holder.ruleView.setEnabled(true);
            holder.valueView.setTextColor(enabledTextColor);
            holder.unitView.setTextColor(enabledTextColor);
            holder.ruleView.setTextColor(accentColor);
            holder.iconView.setImageResource(R.drawable.coupon_center_background);
        }

        return view;
    }
}
