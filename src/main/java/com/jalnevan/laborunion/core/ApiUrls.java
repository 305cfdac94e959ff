/*
 * Builds each endpoint once, when the class loads, by appending a path to BASE, so changing the
 * system property later has no effect. The aliases are the same string objects, and the server
 * tells grouped calls apart by the type field in the body.
 */
package com.jalnevan.laborunion.core;

/**
 * Server addresses. The base comes from the system property "laborunion.server" (default: this machine).
 * Names that stand for one call share a path; calls switched by a "type" field share one too.
 */
public class ApiUrls {

    /**
     * System.getProperty returns the fallback when the property is unset. The value should end in
     * a slash, because paths are appended with no separator.
     */
    public static final String BASE = System.getProperty("laborunion.server", "http://127.0.0.1:8080/");

    // account: type 1 login (and refresh of the user info), 2 activate, 3 rebind a phone, 4 apply for activation
    public static final String LOGIN_URL = BASE + "user";
    /**
     * USER_INFO, ACTIVATE and USER_URL are the very same string as LOGIN_URL, so which account
     * call runs depends only on the type sent in the body.
     */
    public static final String USER_INFO = LOGIN_URL;
    public static final String ACTIVATE = LOGIN_URL;
    public static final String USER_URL = LOGIN_URL;
    // SMS codes: type 1 activate or rebind, 2 login
    public static final String SMS_CODE_URL = BASE + "sms";
    /**
     * Both names resolve to the sms path. As with the account calls, the type in the body picks
     * which code is sent.
     */
    public static final String SEND_SMS = SMS_CODE_URL;
    public static final String SMS_URL = SMS_CODE_URL;
    public static final String GONGHUI_APPLY_URL = BASE + "union_apply";
    public static final String uploadAvatarUrl = BASE + "upload_avatar";
    public static final String FEEDBACK_URL = BASE + "feedback";

    // home and union news
    public static final String BANNER_LIST = BASE + "banner_list";
    public static final String BANNER_LIST_URL = BANNER_LIST;
    public static final String BROAD_LIST_URL = BASE + "broad_list";
    public static final String INFO_LIST = BASE + "info_list";
    /**
     * newsList and INFO_LIST name one endpoint; INFO_DETAIL is a separate path for a single item.
     */
    public static final String newsList = INFO_LIST;
    public static final String INFO_DETAIL = BASE + "info_detail";
    public static final String H5_INFO_URL = BASE + "h5_info";
    public static final String CITY_LIST = BASE + "city_list";
    public static final String CITY_LIST_URL = CITY_LIST;
    /**
     * TOWN_LIST reuses the city path, so city and town requests differ only in the parameters sent
     * with them.
     */
    public static final String TOWN_LIST = CITY_LIST;

    // merchants and bank products
    public static final String TYPE_LIST = BASE + "merchant_types";
    public static final String MERCHANT_LIST = BASE + "merchant_list";
    public static final String SEARCH_MERCHANT = BASE + "merchant_search";
    public static final String MONEY_SIR_URL = BASE + "bank_products";

    // mall
    public static final String CATEGORY_LIST_URL = BASE + "category_list";
    public static final String PRODUCT_LIST_URL = BASE + "product_list";
    public static final String PRODUCT_DETAIL_URL = BASE + "product_detail";
    public static final String SEC_KILL_LIST = BASE + "sec_kill_list";
    public static final String SECKILL_LIST = SEC_KILL_LIST;
    // cart: type 0 list, 1 change the quantity, 2 add, 3 delete
    public static final String SHOP_CAR_INFO_LIST = BASE + "shop_car";
    /**
     * The update, add and delete names are the cart list path itself, so a wrong type value runs a
     * different cart action on the same endpoint.
     */
    public static final String UPDATE_SHOP_CAR = SHOP_CAR_INFO_LIST;
    public static final String ADD_SHOP_CAR = SHOP_CAR_INFO_LIST;
    public static final String DELETE_SHOP_CAR = SHOP_CAR_INFO_LIST;
    public static final String SHOP_CAR_COUNT_URL = BASE + "shop_car_count";
    // addresses: type 0 list, 1 add, 2 edit, 3 delete
    public static final String ADDRESS_LIST = BASE + "address";
    /**
     * ADDRESS_URL and addressManage are the address path too; the add, edit and delete replies map
     * to the field-less SucessBean.
     */
    public static final String ADDRESS_URL = ADDRESS_LIST;
    public static final String addressManage = ADDRESS_LIST;
    // coupons: type 0 the user's list, 2 those that fit an order
    public static final String COUPON_LIST = BASE + "coupon_list";
    // prizes: type 0 list, 2 use or exchange one
    public static final String PRIZE_URL = BASE + "prize";
    /**
     * EXCHANGE equals PRIZE_URL, so only the type in the body tells a list request from an
     * exchange.
     */
    public static final String EXCHANGE = PRIZE_URL;
    public static final String CREATE_ORDER = BASE + "create_order";
    /**
     * Flash-sale orders are created on their own path, not through CREATE_ORDER with a type.
     */
    public static final String SEC_KILL_CREATE_ORDER = BASE + "sec_kill_create_order";
    public static final String ORDER_QUERY_URL = BASE + "order_list";
    public static final String DELETE_ORDER = BASE + "delete_order";
    public static final String ORDER_PAY = BASE + "order_pay";
    public static final String LOGISTICS_QUERY = BASE + "logistics";

    // app
    public static final String SERVER_TIME = BASE + "server_time";
    public static final String STAT_URL = BASE + "stat";
    public static final String upgradeUrl = BASE + "upgrade";
    public static final String loadingImageUrl = BASE + "splash_image";
}
