/*
 * Shows one product, lets the user add it to the cart or buy it, and keeps the cart badge current.
 * onCreate reads the saved cart count, then runs initViews before initData, because initData hides
 * and fills the views found there. initData shows a passed product, fetches one by id, or closes
 * the screen. For a flash sale it also sets the countdown state and starts a one-second
 * CountdownTickTimer that runs until the sale ends. A successful add flies the thumbnail to the
 * cart icon, and onResume refreshes the badge from the server when a user is logged in.
 */
package com.jalnevan.laborunion.mall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.AttrAdapter;
import com.jalnevan.laborunion.adapter.ImagePagerAdapter;
import com.jalnevan.laborunion.bean.ImageBean;
import com.jalnevan.laborunion.bean.mall.ShopCarCountBean;
import com.jalnevan.laborunion.bean.mall.product.AttrBean;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.my.LoginActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.BadgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情. Opened with a product ("OBJECT_KEY"), with a product id ("ID_KEY", loaded here), or from
 * the flash sale with its state and times ("STATE_KEY": -1 ended, 0 running, 1 upcoming;
 * "START_TIME_KEY", "END_TIME_KEY", "SERVER_TIME_KEY" in ms). Request 301 loads the product, 302
 * adds it to the cart and 502 reads the cart count.
 */
public class MallDetails extends BaseActivity implements View.OnClickListener {

    /**
     * Preferences wrapper. An empty uid means no user is logged in, which blocks the cart and buy
     * actions and the count request.
     */
    Preferences userInfo;
    /** Items in the cart, as the badge shows them. */
    int cartCount;
    /** Server time of the last countdown tick, worked out from serverTime and startRealtime. */
    long currentTime;
    /**
     * Server time when the screen opened, from SERVER_TIME_KEY; 0 when absent.
     */
    long serverTime;
    /**
     * SystemClock.elapsedRealtime when the screen opened. It is not moved by changes to the phone
     * clock, so serverTime plus the time elapsed since then follows the server clock.
     */
    long startRealtime;

    private ProductBean product;
    /** -2 when not opened from the flash sale. */
    private int secKillState = -2;
    /**
     * Sale bounds in ms, both 0 when absent, so a flash-sale opening without them counts as ended
     * whenever serverTime is positive.
     */
    private long startTime;
    private long endTime;
    /**
     * Null unless the sale had not ended when the screen opened; cancelled when the sale ends and
     * in onDestroy.
     */
    private CountDownTimer countdownTimer;

    /**
     * Created on first use by updateCartBadge and attached to cartView.
     */
    private BadgeView cartBadge;
    private View cartView;
    private ViewPager imagePager;
    private TextView nameText, priceText, originalPriceText, salesText, contentText;
    private ListView attrList;
    private View countdownLayout;
    private TextView countdownStatusText, countdownText;
    private TextView addCartButton, buyButton;

    /**
     * Looks up the views and makes this activity the click listener for back, cart, add and buy.
     * The strike-through paint marks the original price as replaced by the sale price.
     */
    private void initViews() {
        findViewById(R.id.top_back_button).setOnClickListener(this);
        cartView = findViewById(R.id.myCart);
        cartView.setOnClickListener(this);
        imagePager = (ViewPager) findViewById(R.id.image_pager);
        nameText = (TextView) findViewById(R.id.name);
        priceText = (TextView) findViewById(R.id.price);
        originalPriceText = (TextView) findViewById(R.id.original_price);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        salesText = (TextView) findViewById(R.id.sales_volume);
        contentText = (TextView) findViewById(R.id.content);
        attrList = (ListView) findViewById(R.id.mall_details_list);
        countdownLayout = findViewById(R.id.seckill_head);
        countdownStatusText = (TextView) findViewById(R.id.countdown_status);
        countdownText = (TextView) findViewById(R.id.countdown_time);
        addCartButton = (TextView) findViewById(R.id.store_car);
        addCartButton.setOnClickListener(this);
        buyButton = (TextView) findViewById(R.id.buy_now);
        buyButton.setOnClickListener(this);
    }

    /**
     * Reads the intent in two independent steps: first the flash-sale state and times, then the
     * product source, tried in the order object, id, error.
     */
    private void initData() {
        Intent intent = getIntent();
        product = (ProductBean) intent.getSerializableExtra("OBJECT_KEY");
        // getIntExtra returns -2 when STATE_KEY is absent, which keeps the regular layout.
        secKillState = intent.getIntExtra("STATE_KEY", -2);
        if (secKillState != -2) {
            // A flash-sale product is bought on its own, not through the cart.
            startTime = intent.getLongExtra("START_TIME_KEY", 0);
            endTime = intent.getLongExtra("END_TIME_KEY", 0);
            serverTime = intent.getLongExtra("SERVER_TIME_KEY", 0);
            // Taken right after serverTime is read, so the two values mark the same moment.
            startRealtime = SystemClock.elapsedRealtime();
            addCartButton.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.VISIBLE);
            // The first update runs at once, so the state and the button are correct before the
            // first timer tick.
            updateCountdown(serverTime);
            if (serverTime < endTime) {
                // With the end 10000 ms after serverTime, the timer runs 11000 ms in 1000 ms
                // ticks, one interval past endTime.
                countdownTimer = new CountdownTickTimer(this, endTime - serverTime + 1000, 1000);
                countdownTimer.start();
            }
        } else {
            countdownLayout.setVisibility(View.GONE);
        }
        if (product != null) {
            showProduct();
        } else {
            int id = intent.getIntExtra("ID_KEY", -1);
            if (id != -1) {
                loadProduct(id);
            } else {
                // With neither a product nor an id there is nothing to show, so the screen closes
                // after the toast.
                ToastUtil.showToast(getBaseContext(), "数据出错!");
                finish();
            }
        }
    }

    /**
     * Requests the product as request 301, with the id sent as text under prodId. Offline it only
     * shows a toast and leaves the page empty.
     */
    private void loadProduct(int id) {
        if (!NetworkUtil.getInstance().isConnected()) {
            ToastUtil.showToast(getBaseContext(), R.string.no_network_connect);
            return;
        }
        JSONObject param = new CommonParams(this).toJson();
        // JSONObject.put throws only for a null key or a non-finite number, and neither can occur
        // here, so the catch stays empty.
        try {
            param.put("prodId", String.valueOf(id));
        } catch (JSONException e) {
        }
        postJson(ApiUrls.PRODUCT_DETAIL_URL, param, 301, new ProductToken(this));
    }

    /**
     * Fills every product view from product, which must not be null. It runs for a passed product
     * and again when request 301 succeeds.
     */
    private void showProduct() {
        nameText.setText(product.getName());
        priceText.setText(String.format("￥%s", CommonUtils.formatFenToYuan(product.getSalePrice())));
        originalPriceText.setText(String.format("￥%s", CommonUtils.formatFenToYuan(product.getPrice())));
        // Only a negative volume hides the line, so 0 still shows as 已售0.
        if (product.getSalesVolume() < 0) {
            salesText.setVisibility(View.GONE);
        } else {
            salesText.setText(String.format("已售%d", product.getSalesVolume()));
        }
        // Html.fromHtml renders the description markup; a null or empty description leaves the
        // text blank.
        contentText.setText(TextUtils.isEmpty(product.getContent()) ? "" : Html.fromHtml(product.getContent()));

        // The pager shows the product pictures, or the thumbnail when there are none.
        String[] pics = product.getPicList();
        if (pics == null || pics.length == 0) {
            pics = new String[]{product.getThumbnail()};
        }
        // ImageBean has no constructor or setter for pic, so each address is wrapped in a
        // JsonObject and turned into a bean through Gson.
        Gson gson = new Gson();
        List<ImageBean> images = new ArrayList<ImageBean>();
        for (String pic : pics) {
            JsonObject image = new JsonObject();
            image.addProperty("pic", pic);
            images.add(gson.fromJson(image, ImageBean.class));
        }
        imagePager.setAdapter(new ImagePagerAdapter(this, images));

        List<AttrBean> attrs = product.getAttrsList();
        // AttrAdapter always receives a list, which is empty when the product has no attributes.
        attrList.setAdapter(new AttrAdapter(this, attrs == null ? new ArrayList<AttrBean>() : attrs,
                R.layout.mall_specification_item));
    }

    /**
     * Flash-sale state at the given server time: before the start the buy button waits, while the
     * sale runs it buys, and after the end it is off and the countdown stops.
     */
    void updateCountdown(long time) {
        // The checks run in time order. With startTime 1000, endTime 5000 and time 3000, the first
        // test fails and the second sets state 0 with 2000 ms left.
        if (time < startTime) {
            secKillState = 1;
            countdownStatusText.setText("距开始");
            countdownText.setText(CommonUtils.formatClockTime(startTime - time));
            buyButton.setText("即将开始");
            buyButton.setEnabled(false);
        } else if (time < endTime) {
            secKillState = 0;
            countdownStatusText.setText("距结束");
            countdownText.setText(CommonUtils.formatClockTime(endTime - time));
            buyButton.setText("立即秒杀");
            buyButton.setEnabled(true);
        } else {
            secKillState = -1;
            countdownStatusText.setText("已结束");
            countdownText.setText("");
            buyButton.setText("已结束");
            buyButton.setEnabled(false);
            // The timer is null when the sale had already ended when the screen opened.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    /**
     * Shows the count on a badge over the cart icon and creates the badge on the first call; zero
     * or a negative count hides it.
     */
    void updateCartBadge(int count) {
        if (cartBadge == null) {
            cartBadge = new BadgeView(this, cartView);
        }
        if (count > 0) {
            cartBadge.setText(String.valueOf(count));
            cartBadge.show();
        } else {
            cartBadge.hide();
        }
    }

    /**
     * Flies the view from positions (window x, y) to the cart icon. MallDetailsAnimationListener
     * saves the count when it starts and updates the badge when it lands.
     */
    void flyToCart(View view, int[] positions) {
        // The view is added to the decor view so it can move across the whole window, above the
        // page layout.
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        root.addView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] end = new int[2];
        cartView.getLocationInWindow(end);
        // TranslateAnimation takes offsets from the view's own position, so window coordinates
        // work as offsets only while the view sits at the decor view's top-left corner.
        TranslateAnimation animation = new TranslateAnimation(positions[0], end[0], positions[1], end[1]);
        animation.setDuration(600);
        animation.setAnimationListener(new MallDetailsAnimationListener(this, view));
        view.startAnimation(animation);
    }

    /**
     * With an empty uid it opens LoginActivity and returns false, so the caller stops; the user
     * has to tap again after logging in.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(userInfo.getUid())) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Posts request 302 with type 2 (add) and a quantity of 1 for the shown product and user.
     */
    private void addToCart() {
        if (!NetworkUtil.getInstance().isConnected()) {
            ToastUtil.showToast(getBaseContext(), R.string.no_network_connect);
            return;
        }
        // The button stays disabled until a reply comes. Success, a text reply, an error and empty
        // data each enable it again, so a second tap cannot send a second add meanwhile.
        addCartButton.setEnabled(false);
        JSONObject param = new CommonParams(this).toJson();
        try {
            param.put("type", "2");
            param.put("num", "1");
            param.put("prodId", String.valueOf(product.getProdId()));
            param.put("userId", userInfo.getUid());
        } catch (JSONException e) {
        }
        postJson(ApiUrls.ADD_SHOP_CAR, param, 302, new GenericResponseToken(this));
    }

    /**
     * Asks for the user's cart count as request 502; onResume checks the network and the login
     * before calling it.
     */
    private void fetchCartCount() {
        JSONObject param = new CommonParams(this).toJson();
        try {
            param.put("userId", userInfo.getUid());
        } catch (JSONException e) {
        }
        postJson(ApiUrls.SHOP_CAR_COUNT_URL, param, 502, new MallDetailsShopCarCountToken(this));
    }

    @Override
    public void onDataLoaded(int reqCode, Object data) {
        switch (reqCode) {
            case 301:
                // A null result leaves the screen as it was.
                if (data != null) {
                    product = (ProductBean) data;
                    showProduct();
                }
                break;
            case 302: {
                addCartButton.setEnabled(true);
                ToastUtil.showToast(getBaseContext(), "已加入购物车");
                // The thumbnail flies from the picture to the cart; the listener counts the item.
                int[] positions = new int[2];
                imagePager.getLocationInWindow(positions);
                // Converts 60 dp to pixels: 120 px at density 2.0, with the int cast dropping any
                // fraction.
                int size = (int) (getResources().getDisplayMetrics().density * 60);
                ImageLoader.getInstance().loadImage(product.getThumbnail(),
                        new MallDetailsImageLoadListener(this, positions, size));
            }
                break;
            case 502:
                // The server count is saved in preferences, so the next opening starts from it.
                cartCount = ((ShopCarCountBean) data).getAmount();
                userInfo.setCommodityCount(cartCount);
                updateCartBadge(cartCount);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextResult(int reqCode, String msg) {
        if (reqCode == 302) {
            addCartButton.setEnabled(true);
        }
        ToastUtil.showToast(getBaseContext(), msg);
    }

    @Override
    public void onRequestError(int reqCode) {
        switch (reqCode) {
            case 301:
                ToastUtil.showToast(getBaseContext(), "商品信息获取失败");
                break;
            case 302:
                addCartButton.setEnabled(true);
                ToastUtil.showToast(getBaseContext(), "加入购物车失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void onEmptyData(int reqCode) {
        onRequestError(reqCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_button:
                finish();
                break;
            case R.id.myCart:
                startActivity(new Intent(this, ShoppingActivity.class));
                break;
            case R.id.store_car:
                if (product != null && checkLogin()) {
                    addToCart();
                }
                break;
            case R.id.buy_now:
                if (product != null && checkLogin()) {
                    Intent intent = new Intent(this, SureOrderActivity.class);
                    // TYPE_KEY 1 with PRODUCT_KEY sends this single product to the order screen.
                    intent.putExtra("TYPE_KEY", 1);
                    intent.putExtra("PRODUCT_KEY", product);
                    // updateCountdown always leaves secKillState at -1, 0 or 1 for a flash sale,
                    // so the flag is true for every flash-sale opening and false otherwise.
                    intent.putExtra("IS_SEC_KILL_KEY", secKillState != -2);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_commodity_details);
        userInfo = Preferences.getInstance(this);
        cartCount = userInfo.getCommodityCount();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved count shows at once; the server's count replaces it through request 502.
        updateCartBadge(cartCount);
        // Without a network or a logged-in user, the saved count stays on the badge.
        if (NetworkUtil.getInstance().isConnected() && !TextUtils.isEmpty(userInfo.getUid())) {
            fetchCartCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
