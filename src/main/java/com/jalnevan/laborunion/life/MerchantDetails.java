/*
 * Shows one merchant's details from a MerchantBean passed in the intent extras under
 * "merchant_data". onCreate takes the bean and picks a fallback background and a type icon from
 * the first character of the merchant type. initViews then finds the views, and bindData fills
 * them, so both need the bean and the resource ids set first. onStart either loads the merchant
 * picture or shows the fallback background. Scrolling the zooming header fades in the title bar
 * colour, and tapping the phone row opens a call dialog.
 */
package com.jalnevan.laborunion.life;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.MerchantBean;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ImageUtils;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.CustomDialogBuilder;
import com.jalnevan.laborunion.view.ScrollViewListener;
import com.jalnevan.laborunion.view.ZoomHeadScrollView;

public class MerchantDetails extends BaseActivity implements View.OnClickListener,ScrollViewListener{
    private View titleBar;
    private ImageView merchantImage;
    private TextView nameText,addressText,discountText,orderCountText,descText,phoneText;
	private View discountBadge,discountLayout;
	private MerchantBean merchant;
	private ZoomHeadScrollView scrollView;
	private ImageView phoneIcon;
    /**
     * Fallback background drawable, set in onCreate and shown by onStart when the merchant has no
     * picture URL.
     */
    int resourceId;
    /**
     * Type icon shown in merchantImage by bindData before any downloaded picture replaces it.
     */
    private int iconResourceId;
	private View phoneLayout;
    /**
     * Base colour for the title bar; onHeadScroll applies an alpha derived from the scroll offset.
     */
    private int themeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();
        Object extra=bundle.getSerializable("merchant_data");
        // With no bean the activity finishes and returns before setContentView, so no views are
        // inflated and initViews and bindData never run.
        if (extra==null) {
            finish();
            ToastUtil.showToast(this, R.string.data_error);
            return;
        }else{
            merchant = (MerchantBean)extra;
        }



        setContentView(R.layout.activity_merchant_details);
        themeColor=this.getResources().getColor(R.color.title);
        // j stays 0 when the type is null, empty or does not start with a digit, because the catch
        // swallows the parse or substring failure and the default branch is taken. For example, a
        // type beginning with "4" selects the rounded drawables.
        int j = 0;
        try {
            j = Integer.parseInt(merchant.getType().substring(0,1));
        } catch (Exception e) {
        }
        switch (j) {

            case 2:
                resourceId=R.drawable.zingsun_background_merchant_default_life_ic_merchant_meal;
                iconResourceId = R.drawable.ic_merchant_meals;
                break;
            case 3:
                resourceId=R.drawable.zingsun_background_list_merchant_life;
                iconResourceId = R.drawable.ic_merchant_life;
                break;
            case 4:
                resourceId=R.drawable.zingsun_background_list_merchant_rounded;
                iconResourceId = R.drawable.ic_merchant_rounded;
                break;
            case 5:
                resourceId=R.drawable.zingsun_background_list_merchant_travel;
                iconResourceId = R.drawable.ic_merchant_travel;
                break;
            default:
                resourceId=R.drawable.zingsun_background_list_merchant_shop;
                iconResourceId = R.drawable.ic_indiana;
                break;
        }
        initViews();
        bindData();

    }
	@SuppressLint("NewApi")
	private void initViews() {

        scrollView=(ZoomHeadScrollView)findViewById(R.id.merchant_scrollView);
        // Registers this activity so the header scroll view reports offsets to onHeadScroll.
        scrollView.setScrollViewListener(this);
        titleBar=findViewById(R.id.merchant_title_bar);
		// defaultImage is declared further down as a package-private field; this is where it gets
		// its view.
		defaultImage = (ImageView) findViewById(R.id.merchant_details_default);
		merchantImage = (ImageView) findViewById(R.id.iv_merchant_details);
        discountBadge=findViewById(R.id.iv_discount_badge);
        discountLayout=findViewById(R.id.layout_discount);
		this.findViewById(R.id.back).setOnClickListener(new MerchantDetailsBackListener(this));
		nameText=(TextView)findViewById(R.id.tv_merchant_name);
		addressText=(TextView)findViewById(R.id.tv_merchant_address);
		descText=(TextView)findViewById(R.id.tv_merchant_desc);
		discountText=(TextView)findViewById(R.id.tv_discount);
		orderCountText=(TextView)findViewById(R.id.tv_order_count);
        phoneText=(TextView)findViewById(R.id.phoneNum);
        phoneLayout = findViewById(R.id.phone);
        phoneLayout.setOnClickListener(this);
        // The icon shares this listener, but onClick only acts on R.id.phone, so icon taps go to
        // its default branch.
        findViewById(R.id.id_phone_icon).setOnClickListener(this);
        phoneIcon =(ImageView)findViewById(R.id.id_phone_num);

	}

	private void bindData() {
        merchantImage.setImageResource(iconResourceId);
		String name = merchant.getMerchantName();
		nameText.setText(name);
		String distanceString=String.valueOf(merchant.getDistance());
		// A cached "locationv2" age of zero or less leaves the distance blank. Otherwise values
		// above 1000 are shown in km: 2350 becomes formatOneDecimal(2.35) plus "km". Exactly 1000
		// still takes the metre branch because the test is strictly greater.
		if (SerialCache.getAge(this, "locationv2")<=0) {
			distanceString="";
		}else{
			if (merchant.getDistance()>1000) {
				distanceString=CommonUtils.formatOneDecimal(merchant.getDistance()/1000.0)+"km";
			}else{
				distanceString=CommonUtils.formatOneDecimal(merchant.getDistance())+"m";
			}
		}
		addressText.setText(String.format("%s    %s", merchant.getMerchantAdress(),distanceString));
        // Discount type "1" with a number of 100 or more counts as no real discount and shows the
        // badge. Smaller values are shown divided by 10: 80 gives "8", 85 gives "8.5", and 0 gives
        // "0.0" because it fails the dis>0 test. An empty discount string leaves the layout's
        // default visibility untouched.
        if ("1".equals(merchant.getDisCountType())) {
            if (!TextUtils.isEmpty(merchant.getDisCount())) {
                int dis = Integer.parseInt(merchant.getDisCount());
                if (dis>=100) {
                    discountBadge.setVisibility(View.VISIBLE);
                    discountLayout.setVisibility(View.GONE);
                    discountText.setVisibility(View.GONE);
                    orderCountText.setText(String.format("%s人享受优惠", merchant.getOrderCount()));
                }else{
                    orderCountText.setText(String.format("%s人享受折扣", merchant.getOrderCount()));
                    String discountString="";
                    if (dis>0&&dis%10==0) {
                        discountString=String.valueOf(dis/10);
                    }else{
                        discountString=String.valueOf(dis/10.0);

                    }
                    discountText.setText(discountString);
                    discountText.setVisibility(View.VISIBLE);
                    discountLayout.setVisibility(View.VISIBLE);
                    discountBadge.setVisibility(View.GONE);

                }
            }

        }else{
            // Any other discount type shows the badge and the count text, with no numeric
            // discount.
            discountBadge.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
            orderCountText.setText(String.format("%s人享受优惠", merchant.getOrderCount()));

        }

        // The description is rendered as HTML, so markup in it is shown formatted.
        descText.setText(Html.fromHtml(merchant.getMerchantDes()));

        // An empty phone number shows the no-phone icon and greyed placeholder text. Both branches
        // set the same row background, and onClick skips the dialog for the empty case.
        if (merchant.getMerchantPhone().equals("") ) {
            phoneIcon.setImageResource(R.drawable.zingsun_ic_no_phone);
            phoneText.setText("未知");
            phoneText.setTextColor(getResources().getColor(R.color.gray_text4));
            phoneLayout.setBackgroundResource(R.color.selector_phone_item);
        }else {
            phoneIcon.setImageResource(R.drawable.zingsun_ic_phone);
            phoneLayout.setBackgroundResource(R.color.selector_phone_item);
            phoneText.setTextColor(getResources().getColor(R.color.title));
            phoneText.setText(merchant.getMerchantPhone());
        }

	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so returning to the activity reloads the picture. With no URL,
		// only defaultImage gets the fallback and merchantImage keeps the type icon.
		if (TextUtils.isEmpty(merchant.getMerchantPic())) {
			defaultImage.setImageResource(resourceId);
			
		}else{
			ImageUtils.displayImage(merchant.getMerchantPic(), merchantImage, this, new MerchantDetailsImageListener(this), true);
		}
	}
	ImageView defaultImage;

	/**
	 * 滚动时按偏移量改变标题栏背景色
	 */
    @Override
    public void onHeadScroll(ZoomHeadScrollView scrollView, int l, int t, int oldl, int oldt) {
        // The offset is clamped to 0..255 and used directly as alpha: t=100 gives a partly tinted
        // bar, and t=600 is clamped to 255, fully opaque.
        if (t > 255) {
            t = 255;
        } else if (t < 0) {
            t = 0;
        }
        titleBar.setBackgroundColor(ImageUtils.colorWithAlpha(themeColor, t));
    }
	
	public void showCallDialog(final String telephone){
		// The cancel listener receives the dialog so it can act on it; the call listener receives
		// the number to dial.
		final CustomDialogBuilder callDialog=new CustomDialogBuilder(this);
		callDialog.setMessage(String.format("号码:%s", telephone));
		callDialog.setNegativeButton(R.string.cancel, new MerchantDetailsDialogListener(this, callDialog));
		callDialog.setPositiveButton("呼叫", new MerchantDetailsPhoneListener(this, telephone));
		callDialog.show();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.phone:
                if (!merchant.getMerchantPhone().equals("") ) {
                    showCallDialog(merchant.getMerchantPhone());
                }
                break;
        }

    }
}
