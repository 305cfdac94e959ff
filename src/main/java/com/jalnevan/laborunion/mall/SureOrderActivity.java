/*
 * Shows an order-confirmation screen. It builds a CreateOrder either from one product or from a
 * list of cart items passed in the intent extras, loads the user's addresses and, when asked, the
 * coupons, then posts the order to a normal or a sec-kill endpoint. Network replies arrive through
 * onDataLoaded, onRequestError, onEmptyData and onTextResult, keyed by request type 100 (create
 * order), 101 (address list) or 105 (coupon list). The address, invoice and payment screens return
 * through onActivityResult with request codes 102, 103 and 105. onCreate must run initHelper and
 * initViews before initData, because initData reads the uid and uses the list view and the submit
 * button.
 */
package com.jalnevan.laborunion.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.CouponListAdapter;
import com.jalnevan.laborunion.adapter.ShoppingCartAdapter;
import com.jalnevan.laborunion.adapter.ShoppingListAdapter;
import com.jalnevan.laborunion.bean.CouponBean;
import com.jalnevan.laborunion.bean.FootInfoBean;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.bean.mall.order.CreateOrder;
import com.jalnevan.laborunion.bean.mall.order.CreateOrderResponse;
import com.jalnevan.laborunion.bean.mall.order.Invoice;
import com.jalnevan.laborunion.bean.mall.order.OrderProductBean;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.ServerClock;
import com.jalnevan.laborunion.event.PaySuccessEvent;
import com.jalnevan.laborunion.my.AddressActivity;
import com.jalnevan.laborunion.my.MyOrderActivity;
import com.jalnevan.laborunion.pay.PayInfo;
import com.jalnevan.laborunion.pay.PayUtilActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.ImageUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单界面
 */
public class SureOrderActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * 订单type
	 */
	private int orderType = 0;

	/**
	 * 收货地址部分
	 */
	private View addressEmptyView;
	/**
	 * Explains why no address is shown, either a network failure or no saved address, while
	 * addressEmptyView is visible.
	 */
	private TextView addressHintView;

	/**
	 * Visible only after showAddress has applied an address; it and addressEmptyView are always
	 * toggled as a pair.
	 */
	private View addressView;
	private TextView addressDetailView;
	private TextView consigneeNameView;
	private TextView consigneePhoneView;

	/**
	 * 商品购买部分
	 */
	private TextView totalPriceView;

	/**
	 * Code here counts product rows as getCount() minus footItems.size(), so the adapter must hold
	 * the footer rows as well as the products.
	 */
	private BaseAdapter adapter;
	private ListView listView;
	private Preferences userHelper;

	/**
	 * Index 0 is the invoice row and index 1 is the coupon row. For a sec-kill order no rows are
	 * added, so onItemClick ignores every position.
	 */
	private ArrayList<FootInfoBean> footItems;

	/**
	 * Set only for order type 2. loadCoupons reads it again to build the product id list.
	 */
	private List<ShopCarInfoBean> cartItems;
	/**
	 * 当商品是从商品详情进来的
	 */
	private ProductBean product;
	/**
	 * 订单数据
	 */
	private CreateOrder order;

	/**
	 * Disabled until initData finds items, and disabled again while a create-order request is in
	 * flight.
	 */
	private TextView submitButton;
	/**
	 * 创建订单的返回时
	 */
	private CreateOrderResponse orderResponse;
	/**
	 * 当前优惠券
	 */
	private CouponBean selectedCoupon;

	/**
	 * 没有数据 的显示
	 */
	private View emptyView;

	/**
	 * 错误显示
	 */
	private View networkErrorView;

	/**
	 * 加载中的loading 框
	 */
	private Dialog loadingDialog;

	/**
	 * 页面参数
	 */
	Bundle args;

	/**
	 * 服务器时间
	 */
	private long serverTime = 0;

	/**
	 * 是否是秒杀
	 */
	private boolean secKill = false;

	/**
	 * 更新空数据显示
	 * 
	 * @param statusClass
	 *            错误状态类
	 */
	private void updateEmptyView(int statusClass) {
		// n is the number of product rows. With no adapter it stays 0, so either the empty view or
		// the error view is shown.
		int n = 0;
		if (adapter != null) {
			n = adapter.getCount() - footItems.size();
		}
		if (n <= 0) {
			// Only status 100 with a live connection shows the plain empty view. Any other status,
			// or no connection, shows the network-error view.
			if (statusClass == 100
					&& NetworkUtil.getInstance().isConnected()) {
				emptyView.setVisibility(View.VISIBLE);
				networkErrorView.setVisibility(View.GONE);
			} else {
				networkErrorView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		} else {
			emptyView.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.GONE);
		}
	}

	/**
	 * 应用优惠卷
	 */
	void applyCoupon(CouponBean bean) {
		// A coupon id of 0 means "no coupon", so the "不使用优惠劵" choice clears the selection just
		// like passing null.
		if (null != bean && bean.getCouponId() == 0) {
			bean = null;
		}
		selectedCoupon = bean;
		if (null != bean) {
			// Row 1 of footItems is the coupon footer. Its hint carries the coupon description,
			// and the hint is blanked when the coupon is cleared.
			footItems.get(1).setName("商家优惠");
			footItems.get(1).setHint(bean.getDescription());
			adapter.notifyDataSetChanged();
		} else {
			footItems.get(1).setName("选择优惠劵");
			footItems.get(1).setHint("");
			adapter.notifyDataSetChanged();
		}
		// The total is recomputed on every change. updatePrice may call back here with null when
		// the coupon does not fit the current sum.
		updatePrice();
	}

	/**
	 * 初始化地址的显示
	 * 
	 * @param type
	 *            0:出错 1:无数据 2:有数据
	 */
	private void showAddress(AddressInfoBean address, int type) {
		// type 0 is a load failure, 1 is no saved address, and 2 applies the given address.
		switch (type) {
		case 0:
			addressEmptyView.setVisibility(View.VISIBLE);
			addressView.setVisibility(View.GONE);
			addressHintView.setText("联网失败,请手动选择收货地址");
			break;
		case 1:
			addressEmptyView.setVisibility(View.VISIBLE);
			addressView.setVisibility(View.GONE);
			addressHintView.setText("请选择收货地址以确保商品顺利到达");
			break;
		case 2:
			// Only here is an address stored on the order. submitOrder refuses to post while it is
			// still null.
			order.setAddress(address);
			addressEmptyView.setVisibility(View.GONE);
			addressView.setVisibility(View.VISIBLE);
			addressDetailView.setText(String.format("%s %s %s %s",
					address.getProvince(), address.getCity(),
					address.getDistrict(), address.getAdress()));
			consigneeNameView.setText(address.getName());
			consigneePhoneView.setText(address.getPhone());
		default:
			break;
		}
	}

	/**
	 * 进入支付
	 */
	private void goToPay(CreateOrderResponse response) {
		Intent intent = new Intent(getBaseContext(), PayUtilActivity.class);
		String prod = null;
		// Builds the pay title. Items A and B give "A等商品", and a single item A gives "A".
		if (order.getItemsList().size() > 1) {
			prod = order.getItemsList().get(0).getProdname() + "等商品";
		} else {
			prod = order.getItemsList().get(0).getProdname();
		}
		intent.putExtra("IS_SEC_KILL_KEY", secKill);
		intent.putExtra("resultCode", Activity.RESULT_OK);
		intent.putExtra("DATA_KEY", "SELECT_RESULT_KEY");
		// The total is formatted with %d from the server's response. serverTime was captured in
		// onDataLoaded just before this call.
		intent.putExtra(
				"payInfo",
				new PayInfo(prod, productNames.toString(), String.format("%d",
						response.getTotal()), serverTime,
						response.getOrderno(),
						String.format("%s %s %s %s", order.getAddress()
								.getProvince(), order.getAddress().getCity(),
								order.getAddress().getDistrict(), order
										.getAddress().getAdress()),
						1));
		// Request code 105 routes the payment result to the pay branch of onActivityResult. This
		// is separate from network request type 105.
		startActivityForResult(intent, 105);
	}

	private void applyInvoice(Invoice invoice) {
		// The invoice is stored before the switch because the switch reads it back from the order.
		order.setInvoice(invoice);
		// needinvoice 0 means no invoice, 1 a personal invoice and 2 a company invoice. Other
		// values change only the stored invoice, not the footer label.
		switch (order.getInvoice().getNeedinvoice()) {
		// 不需要发票
		case 0:
			footItems.get(0).setName("不需要发票");
			adapter.notifyDataSetChanged();
			break;
		// 个人
		case 1:
			footItems.get(0).setName(
					String.format("发票(个人):%s", order.getInvoice().getInvoicename()));
			adapter.notifyDataSetChanged();
			break;
		// 公司
		case 2:
			footItems.get(0).setName(
					String.format("发票(公司):%s", order.getInvoice().getInvoicename()));
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void showCouponDialog(List<CouponBean> list) {
		// This local adapter only feeds the dialog's list and does not replace the activity's
		// adapter field.
		CouponListAdapter adapter = new CouponListAdapter(getBaseContext(),
				list, R.layout.view_pay_item);
		Dialog dialog = new Dialog(this, R.style.CarItemDialog);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		params.x = 120;
		params.y = 100;
		window.setAttributes(params);
		dialog.setContentView(R.layout.view_sure_order_coupon_info);
		((TextView) dialog.findViewById(R.id.textView_title))
				.setText("请选择优惠劵");
		ListView listview = (ListView) dialog
				.findViewById(R.id.listView_payBank);
		listview.setAdapter(adapter);
		// Row taps and the OK button get the activity, and the OK listener also gets the list and
		// dialog, so the chosen coupon can be applied back here.
		listview.setOnItemClickListener(new SureOrderItemClickListener(this));
		TextView button = (TextView) dialog.findViewById(R.id.textView_ok);
		button.setOnClickListener(new CouponSelectClickListener(this, list,
				dialog));
		dialog.findViewById(R.id.imageButton_pay_dismiss).setOnClickListener(
				new DialogDismissClickListener(this, dialog));
		// The request is finished once the dialog opens, so tapping the coupon row may fetch again
		// later.
		couponRequesting = false;
		dialog.show();
	}

	/**
	 * Disabling the list also blocks the invoice and coupon footer taps while a request runs.
	 */
	private void setSubmitEnabled(boolean enable) {
		submitButton.setEnabled(enable);
		listView.setEnabled(enable);
	}

	private void handleError(int type) {
		dismissLoading();
		switch (type) {
		// Type 100 is a failed create-order request. Submit is re-enabled so the user can retry.
		case 100:
			ToastUtil.showToast(getBaseContext(), "下单请求失败");
			setSubmitEnabled(true);
			break;
		case 101:
			// A failed address load shows the "联网失败" hint, so the user picks an address by hand.
			showAddress(null, 0);
			break;
		// 105 is the coupon list request. The coupon row can be tapped again.
		case 105:
			couponRequesting = false;
			break;
		default:
			break;
		}
	}

	private void initHelper() {
		userHelper = Preferences.getInstance(this);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		emptyView = findViewById(R.id.empty_view);
		networkErrorView = findViewById(R.id.view_networkError);
		findViewById(R.id.textView_networkRefresh).setOnClickListener(this);

		findViewById(R.id.view_topButton).setOnClickListener(this);

		findViewById(R.id.imageView_backButton).setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.textView_submitOrder);
		submitButton.setOnClickListener(this);
		totalPriceView = (TextView) findViewById(R.id.textView_totalPrice);

		listView = (ListView) findViewById(R.id.listView_shp_cat);
		listView.setOnItemClickListener(this);

		addressEmptyView = findViewById(R.id.noAddress_layout);
		addressEmptyView.setOnClickListener(this);
		addressHintView = (TextView) findViewById(R.id.textView_selectAddress);

		addressView = findViewById(R.id.address_layout);
		addressView.setOnClickListener(this);
		addressDetailView = (TextView) addressView
				.findViewById(R.id.textView_info_address);
		consigneeNameView = (TextView) addressView
				.findViewById(R.id.textView_consigneeName);
		consigneePhoneView = (TextView) addressView
				.findViewById(R.id.textView_consigneePhone);
		setSubmitEnabled(false);
	}

	private void initData() {
		// args is already set when onCreate restored it from the saved state. Otherwise the intent
		// extras are used.
		if (args == null) {
			args = getIntent().getExtras();
			if (args == null) {
				// With no extras the method returns before footItems, order or adapter exist.
				updateEmptyView(100);
				return;
			}
		}
		secKill = args.getBoolean("IS_SEC_KILL_KEY", false);
		// Footer rows must exist before any adapter is built, because each adapter is given this
		// list.
		footItems = new ArrayList<FootInfoBean>(2);
		if (!secKill) {
			footItems.add(new FootInfoBean("不需要发票", "", null));
			footItems.add(new FootInfoBean("选择优惠券", "", null));
		}
		order = new CreateOrder();
		// userHelper must already be set by initHelper, or this line fails.
		order.setUserId(userHelper.getUid());
		// A default empty cart adapter. It is replaced below when a product or cart list arrives.
		adapter = new ShoppingCartAdapter(new ArrayList<ShopCarInfoBean>(),
				footItems, getBaseContext());
		// TYPE_KEY 1 means buy one product now and 2 means buy from the cart. Any other value
		// disables submit.
		orderType = args.getInt("TYPE_KEY", 0);
		if (orderType == 1) {
			product = (ProductBean) args.get("PRODUCT_KEY");
			if (null != product) {
				List<ProductBean> list = new ArrayList<ProductBean>();
				list.add(product);
				adapter = new ShoppingListAdapter(list, footItems,
						getBaseContext());
				// A single product is always ordered with quantity 1, matching updatePrice, which
				// uses the sale price once for type 1.
				order.getItemsList().add(
						new OrderProductBean(product.getProdId(), 1, product.getPrice(),
								product.getSettlementPrice(), product.getName()));
				productNames.append(product.getName());
				order.setFrom(1);
				setSubmitEnabled(true);
			}
		} else if (orderType == 2) {
			cartItems = (ArrayList<ShopCarInfoBean>) args.get("LIST_KEY");
			if (null != cartItems) {
				adapter = new ShoppingCartAdapter(cartItems, footItems,
						getBaseContext());
				for (ShopCarInfoBean bean : cartItems) {
					order.getItemsList()
							.add(new OrderProductBean(bean.getProdId(), bean
									.getNum(), bean.getPrice(), bean
									.getSettlementPrice(), bean.getName()));
					productNames.append(bean.getName() + ",");
				}
				// Removes the trailing comma, so names A and B become "A,B,", then "A,B".
				productNames.deleteCharAt(productNames.lastIndexOf(","));
				order.setFrom(2);
				setSubmitEnabled(true);
			}
		} else {
			ToastUtil.showToast(getBaseContext(), "数据有误!");
			setSubmitEnabled(false);
			updateEmptyView(100);
		}

		if (null != adapter) {
			listView.setAdapter(adapter);
		}
		// The address load runs after the adapter is set, so the reply can update the views
		// directly.
		loadAddress();
		updatePrice();
		updateEmptyView(100);
	}

	private void loadAddress() {
		showLoading("加载中");
		JSONObject json = new CommonParams(getBaseContext()).toJson();
		try {
			json.put("type", "0");
			json.put("userId", userHelper.getUid());
			json.put("pageNum", "1");
			// One page of up to 1000 addresses is requested. onDataLoaded uses only the first one
			// as the default.
			json.put("numPerPage", "1000");
			postJson(ApiUrls.ADDRESS_LIST, json, 101, new AddressInfoListToken(this));
		} catch (JSONException e) {
		}
	}

	/**
	 * 加载优惠卷
	 */
	private void loadCoupons() {
		// Product ids joined for the coupon query. Ids 5 and 9 give "5|9|", which the trim below
		// turns into "5|9".
		StringBuilder ids = new StringBuilder();
		if (orderType == 1) {
			if (null != product) {
				ids.append(product.getProdId());
			}
		} else if (orderType == 2) {
			if (null != cartItems) {
				for (ShopCarInfoBean bean : cartItems) {
					ids.append(bean.getProdId() + "|");
				}
			}
			if (ids.length() > 1) {
				ids.deleteCharAt(ids.length() - 1);
			}
		} else {
			ToastUtil.showToast(getBaseContext(), "当前没有商品");
			// The guard must be cleared here because no request is sent, so no callback would
			// clear it.
			couponRequesting = false;
			return;
		}
		if (ids.length() == 0) {
			ToastUtil.showToast(getBaseContext(), "当前没有商品");
		}
		showLoading("正在获取您的优惠劵...");
		JSONObject json = new CommonParams(getBaseContext()).toJson();
		try {
			json.put("type", "2");
			json.put("productIds", ids.toString());
			// sum is the pre-coupon amount that the last updatePrice call stored on the order.
			json.put("sum", String.valueOf(order.getAmount()));
			postJson(ApiUrls.COUPON_LIST, json, 105, new CouponListToken(this));
		} catch (JSONException e) {
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// Checks run in order: items present, network up, a known order source, then an address.
		// Only the first failing check shows its toast.
		if (adapter.getCount() - footItems.size() <= 0 && null == product) {
			ToastUtil.showToast(getBaseContext(), "当前没有商品!");
		} else if (!NetworkUtil.getInstance().isConnected()) {
			ToastUtil.showToast(getBaseContext(), "当前网络有问题!");
		} else if (order.getFrom() != 1 && order.getFrom() != 2) {
			ToastUtil.showToast(getBaseContext(), "订单有问题,请重新进入!");
		} else if (order.getAddress() == null) {
			ToastUtil.showToast(getBaseContext(), "请点击选择收货地址");
		} else {
			// Submit is disabled before posting so a second tap cannot send a duplicate order.
			// Failures and text results re-enable it.
			setSubmitEnabled(false);
			showLoading("订单处理中...");
			JSONObject json = new CommonParams(getBaseContext()).toJson();
			try {
				json.put("userId", userHelper.getUid());
				// The order writes its own fields into the same JSON object that already holds the
				// common params and the uid.
				order.setJSONObject(json);
			} catch (JSONException e1) {
			}
			// Sec-kill and normal orders use different endpoints and reply tokens, but both report
			// back as request type 100.
			if (secKill) {
				postJson(ApiUrls.SEC_KILL_CREATE_ORDER, json, 100, new CreateOrderToken(this));
			} else {
				postJson(ApiUrls.CREATE_ORDER, json, 100, new CreateOrderReplyToken(this));
			}
		}
	}

	/**
	 * 支付完成返回
	 */
	private void onPayReturned() {
	}

	/**
	 * 刷新价格
	 */
	public void updatePrice() {
		// No product rows means the empty view is shown and submit stops taking clicks.
		if (adapter.getCount() - footItems.size() == 0) {
			updateEmptyView(100);
			submitButton.setClickable(false);
		}
		int sum = 0;
		// A single product is priced once at its sale price. Cart orders add num times sale price
		// for each checked row, so 2 × 1500 plus 1 × 800 gives 3800.
		if (orderType == 1 && null != product) {
			sum = product.getSalePrice();
		} else {
			// The loop starts at footItems.size(), so indices below it are never read as cart
			// rows.
			for (int i = footItems.size(); i < adapter.getCount(); i++) {
				ShopCarInfoBean bean = (ShopCarInfoBean) adapter.getItem(i);
				if (bean.isCheck()) {
					int price = bean.getSalePrice();
					sum += bean.getNum() * price;
				}
			}
		}
		// The amount is stored before the coupon is applied, so order.getAmount() is always the
		// undiscounted sum.
		order.setAmount(sum);
		int finalAmount = sum;
		try {
			if (null == selectedCoupon) {
				order.setCouponUserId(0);
				order.setCutDown(0);
			} else {
				// couponContent must be numeric. An empty value clears the coupon, and that
				// clearing call re-enters updatePrice with no coupon.
				String content = selectedCoupon.getCouponContent();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showToast(getBaseContext(), "优惠劵有问题,请重新获取优惠劵信息!");
					applyCoupon(null);
					return;
				}
				int coupon = Integer.parseInt(content);
				if (selectedCoupon.getCouponType() == 1) {
					// Type 1 subtracts a fixed value. Sum 1000 and coupon 200 give 800. A coupon
					// of 1000 or more on that sum is refused.
					if (coupon > 0 && sum - coupon > 0) {
						finalAmount = sum - coupon;
					} else {
						ToastUtil.showToast(getBaseContext(), "当前商品不能使用此优惠劵!");
						applyCoupon(null);
						return;
					}
				} else if (selectedCoupon.getCouponType() == 2) {
					// Type 2 is a percentage of the sum, rounded up. Coupon 85 on sum 999 gives
					// ceil(849.15) = 850.
					if (coupon > 0 && sum * coupon / 100.0 > 0) {
						finalAmount = (int) Math.ceil(coupon * sum / 100.0);
					} else {
						ToastUtil.showToast(getBaseContext(), "当前商品不能使用此优惠劵!");
						applyCoupon(null);
						return;
					}
				}
				order.setCouponUserId(selectedCoupon.getId());
				// cutDown is the discount actually granted. In the type 2 example above it is 999
				// − 850 = 149.
				order.setCutDown(sum - finalAmount);
			}
		} catch (NumberFormatException e) {
			DebugLog.logError(e);
		}
		// The amount goes through CommonUtils.formatFenToYuan, and "元" is appended.
		totalPriceView.setText(CommonUtils.formatFenToYuan(finalAmount) + "元");
		submitButton.setText("提交订单");
	}

	@Override
	public void onDataLoaded(int type, Object bean) {
		dismissLoading();
		switch (type) {
		case 100:
			// Server time is taken at order creation and carried into PayInfo by goToPay.
			serverTime = ServerClock.getInstance().currentTime();
			ToastUtil.showToast(getBaseContext(), "下单成功");
			if (null != bean) {
				orderResponse = (CreateOrderResponse) bean;
				goToPay(orderResponse);
				// Set after goToPay, so later submit taps reopen payment instead of creating a new
				// order.
				orderCreated = true;
			}
			break;
		case 101:
			@SuppressWarnings("unchecked")
			ArrayList<AddressInfoBean> addresses = (ArrayList<AddressInfoBean>) bean;
			// The first returned address becomes the default. An empty list shows the "请选择收货地址"
			// hint instead.
			addressLoaded = true;
			if (addresses.size() == 0) {
				showAddress(null, 1);
			} else {
				showAddress(addresses.get(0), 2);
			}
			addressLoaded = true;
			break;
		case 105:
			@SuppressWarnings("unchecked")
			ArrayList<CouponBean> list = (ArrayList<CouponBean>) bean;
			DebugLog.logError(list);
			if (null == list || list.size() == 0) {
				ToastUtil.showToast(getBaseContext(), "您没有可用的优惠劵!");
				couponRequesting = false;
				return;
			}
			// A synthetic "no coupon" entry, selected unless the current coupon is found in the
			// new list.
			CouponBean noCoupon = new CouponBean();
			noCoupon.setDescription("不使用优惠劵");
			noCoupon.setSelect(true);
			if (null != selectedCoupon) {
				for (CouponBean item : list) {
					// Items checked before the match are unselected. The loop stops at the
					// matching id.
					if (item.getCouponId() == selectedCoupon.getCouponId()) {
						item.setSelect(true);
						noCoupon.setSelect(false);
						break;
					} else {
						item.setSelect(false);
					}
				}
			}
			// The "no coupon" entry always sits at position 0 of the dialog list.
			list.add(0, noCoupon);
			showCouponDialog(list);
			break;
		default:
			break;
		}
	};

	@Override
	public void onTextResult(int type, String msg) {
		dismissLoading();
		// A text result from the server is shown as-is.
		ToastUtil.showToast(getBaseContext(), msg);
		// A server text result ends the request, so submit and the coupon row become available
		// again.
		setSubmitEnabled(true);
		couponRequesting = false;
		super.onTextResult(type, msg);
	}

	public void showLoading(String message) {
		// The dialog is created once and then reused. On reuse it is dismissed, relabelled and
		// shown again.
		if (loadingDialog == null) {
			if (message == null) {
				message = "请稍等...";
			}
			loadingDialog = ImageUtils.createLoadingDialog(this, message);
		} else {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			((TextView) loadingDialog.findViewById(R.id.msgText))
					.setText(message);
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onRequestError(int type) {
		// Errors and empty replies share handleError, so both re-enable submit (type 100) or the
		// coupon row (type 105).
		handleError(type);
	}

	@Override
	public void onEmptyData(int type) {
		handleError(type);
	}

	@Override
	public void end(View v) {
		finish();
	}

	/**
	 * 防止连续点击列表
	 */
	boolean couponRequesting = false;
	/**
	 * 商品名称
	 */
	private StringBuilder productNames = new StringBuilder();

	/**
	 * 创建完订单的状态标志
	 */
	private boolean orderCreated = false;

	/**
	 * 地址信息加载成功
	 */
	private boolean addressLoaded = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A screen that returns no Intent is ignored, including for payment.
		if (null == data) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (Activity.RESULT_OK == resultCode && null != bundle) {
			// 102 is the address picker and 103 the invoice editor. Both return their choice under
			// SELECT_RESULT_KEY.
			if (requestCode == 102) {
				Object select = bundle.getSerializable("SELECT_RESULT_KEY");
				if (null != select) {
					showAddress((AddressInfoBean) select, 2);
				}
			} else if (requestCode == 103) {
				Object select = bundle.getSerializable("SELECT_RESULT_KEY");
				if (null != select) {
					applyInvoice((Invoice) select);
				}
			} else if (requestCode == 105) {
				// -100 is the default when the pay screen sets no code. 1 is success, -1 an error,
				// -2 a cancel, and -5 closes this screen.
				int code = bundle.getInt("SELECT_RESULT_KEY", -100);
				if (code == 1) {
					ToastUtil.showToast(getBaseContext(), "支付成功");
					// A payment success is broadcast on the default EventBus before switching to
					// the order list.
					de.greenrobot.event.EventBus.getDefault().post(new PaySuccessEvent());
					Intent intent = new Intent(getBaseContext(),
							MyOrderActivity.class);
					startActivity(intent);
					finish();
				} else if (code == -1) {
					ToastUtil.showToast(getBaseContext(), "支付异常,请进入订单确认");
					finish();
				} else if (code == -2) {
					ToastUtil.showToast(getBaseContext(), "支付取消");
					// Only a cancel re-enables submit, so the user can pay again through the
					// stored response.
					setSubmitEnabled(true);
				} else if (code == -100) {
					ToastUtil.showToast(getBaseContext(), "未知错误");
				} else if (code == -5) {
					finish();
				}
				onPayReturned();
			}
			// The superclass is called only for RESULT_OK results that carry extras.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_submitOrder:
			// Once an order exists with a response, submit goes straight to payment. Without a
			// response the flag is reset and the order is posted again.
			if (orderCreated) {
				if (orderResponse != null) {
					goToPay(orderResponse);
				} else {
					orderCreated = false;
					submitOrder();
				}
			} else {
				submitOrder();
			}
			break;
		case R.id.address_layout:
		case R.id.noAddress_layout:
			// The address is locked once an order has been created.
			if (orderCreated && orderResponse != null) {
				ToastUtil.showToast(getBaseContext(), "已经下过单,不能修改地址信息");
			} else {
				Intent intent = new Intent(this, AddressActivity.class);
				startActivityForResult(intent, 102);
			}
			break;
		case R.id.textView_networkRefresh:
			// The refresh button only shows a toast and does not reload anything.
			ToastUtil.showToast(this, "重新联网");
			break;
		case R.id.imageView_backButton:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_order);
		// Restores the original extras and any created order, so initData rebuilds the same
		// screen.
		if (savedInstanceState != null) {
			args = savedInstanceState.getBundle("SAVE_STATE_KEY");
			orderResponse = (CreateOrderResponse) savedInstanceState
					.getSerializable("SAVE_STATE_RESPONSE_KEY");
		}
		initHelper();
		initViews();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> view, View itemView, int position,
			long id) {
		// Only footer positions react. Product rows are ignored.
		if (position < footItems.size()) {
			switch (position) {
			case 0:
				// The invoice and coupon cannot change after an order is created, because the
				// server already priced it.
				if (orderCreated && orderResponse != null) {
					ToastUtil.showToast(getBaseContext(), "重新下单才能选择");
				} else {
					Intent intent = new Intent(this, InvoiceActivity.class);
					intent.putExtra("dataKey",
							order.getInvoice());
					startActivityForResult(intent, 103);
				}
				break;
			case 1:
				if (orderCreated && orderResponse != null) {
					ToastUtil.showToast(getBaseContext(), "重新下单才能选择");
				} else {
					// This guard prevents repeated coupon requests. It is cleared when the dialog
					// opens, when no coupons come back or when the request fails.
					if (!couponRequesting) {
						couponRequesting = true;
						loadCoupons();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The original intent extras are saved rather than the edited order, so a restore rebuilds
		// the items but not the chosen address, invoice or coupon.
		savedInstanceState.putBundle("SAVE_STATE_KEY", getIntent().getExtras());
		savedInstanceState.putSerializable("SAVE_STATE_RESPONSE_KEY", orderResponse);
	}

	@Override
	protected void onStart() {
		// The button label is refreshed when the screen becomes visible. updatePrice resets it to
		// "提交订单".
		if (orderCreated && orderResponse != null) {
			submitButton.setText("去支付");
		} else {
			submitButton.setText("提交订单");
		}
		super.onStart();
	}

}
