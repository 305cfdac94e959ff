/*
 * Answers the app's server calls from one in-memory JSON store instead of a remote backend. load
 * empties db and refills it with a deep copy of the seed, turning each "@now±N" or "#now±N" marker
 * into a date string or epoch ms relative to the moment of loading. call routes a path to a
 * handler that reads or changes db in place and wraps its answer with ok or error. ok deep-copies
 * the result and prefixes served file paths with the base address of the latest call, so handlers
 * may hand back live db objects. What handlers change (stock, cart rows, coupon status, new
 * orders) stays until the next load.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The calls of the app's server, worked on the in-memory state {@link #db} (shaped like seed.json).
 * Money is int fen; dates the app reads with {@code new Date(String)} are "yyyy/MM/dd HH:mm:ss" strings,
 * the others epoch ms. In the seed, "@now+30d" stands for such a date string and "#now-2h" for such a
 * number of ms (units d, h, m), so the data stays current.
 */
class Api {

    static final String DATE = "yyyy/MM/dd HH:mm:ss";
    private static final Pattern RELATIVE = Pattern.compile("([@#])now([+-]\\d+)([dhm])");

    final JsonObject db = new JsonObject();
    private final Random random = new Random();
    private String base;

    void load(JsonObject seed) {
        synchronized (db) {
            for (String key : new ArrayList<>(db.keySet())) {
                db.remove(key);
            }
            for (Map.Entry<String, JsonElement> e : seed.deepCopy().entrySet()) {
                db.add(e.getKey(), resolveDates(e.getValue()));
            }
        }
    }

    /** Answers one call; {@code pic} is the uploaded file or null, {@code base} the server's own address. */
    JsonObject call(String path, JsonObject q, byte[] pic, String base) {
        // Kept in a field for withBase, so every url in a reply uses the address passed with the
        // latest call.
        this.base = base;
        switch (path) {
            case "user":
                return user(q);
            case "sms":
                return sms(q);
            case "union_apply":
                return unionApply(q, pic);
            case "upload_avatar":
                return uploadAvatar(q, pic);
            case "feedback":
                return add("feedbacks", q, "advise");
            case "banner_list":
                return ok(select(arr("banners"), e -> is(e, "bannerType", str(q, "bannerType")) && anyOrIs(e, "cityId", str(q, "cityId"))));
            case "broad_list":
                return ok(arr("broads"));
            case "info_list":
                return ok(page(select(arr("infos"), e -> is(e, "infoType", str(q, "infoType"))), q));
            case "info_detail":
                JsonObject info = find(arr("infos"), "id", str(q, "id"));
                return info == null ? error(0, "没有该信息") : ok(info);
            case "h5_info":
                JsonObject h5 = find(arr("h5"), "infoType", str(q, "infoType"));
                return h5 == null ? error(2, "没有该页面") : ok(h5);
            case "city_list":
                return ok(select(arr("cities"), e -> is(e, "parentId", str(q, "parentId", "0"))));
            case "merchant_types":
                return ok(select(arr("merchantTypes"), e -> is(e, "infoType", str(q, "infoType"))));
            case "merchant_list":
            case "merchant_search":
                return merchants(q);
            case "bank_products":
                return bankProducts(q);
            case "category_list":
                return ok(select(arr("categories"), e -> is(e, "parentId", str(q, "parentId", "0"))));
            case "product_list":
                return products(q);
            case "product_detail":
                JsonObject product = product(str(q, "prodId", str(q, "id")));
                return product == null ? error(2, "商品不存在") : ok(product);
            case "sec_kill_list":
                return secKillList();
            case "shop_car":
                return cart(q);
            case "shop_car_count":
                return cartCount(q);
            case "address":
                return address(q);
            case "coupon_list":
                return coupons(q);
            case "prize":
                return prizes(q);
            case "create_order":
                return createOrder(q, false);
            case "sec_kill_create_order":
                return createOrder(q, true);
            case "order_list":
                return orders(q);
            case "delete_order":
                return deleteOrder(q);
            case "order_pay":
                return orderPay(q);
            case "logistics":
                return ok(select(arr("logistics"), e -> is(e, "no", str(q, "no"))));
            case "server_time":
                return ok(new JsonPrimitive(System.currentTimeMillis()));
            case "stat":
                return add("stats", q, "type");
            case "upgrade":
                return ok(db.get("upgrade"));
            case "splash_image":
                return ok(db.get("splash"));
            default:
                return error(2, "unknown call: " + path);
        }
    }

    // ---- account ----

    private JsonObject user(JsonObject q) {
        String type = str(q, "type", "");
        String phone = str(q, "phone", "");
        switch (type) {
            case "1": { // login with the SMS code, or refresh of the user info by phone
                if (q.has("code") && !smsCodeSent(q, phone)) {
                    return error(6, "验证码错误");
                }
                JsonObject u = find(arr("users"), "phone", phone);
                if (phone.isEmpty() || u == null || !is(u, "isActive", "Y")) {
                    return error(2, "请确定激活账号");
                }
                u.addProperty("token", str(q, "token", ""));
                return ok(userInfo(u));
            }
            case "2": { // activate with name, id card and the phone that got the code
                if (!smsCodeSent(q, phone)) {
                    return error(6, "验证码错误");
                }
                JsonObject u = find(arr("users"), "idCard", str(q, "idCard", "").toUpperCase());
                if (u == null || !is(u, "name", str(q, "name"))) {
                    return error(3, "用户不是工会会员,激活失败");
                }
                if (is(u, "isActive", "Y")) {
                    return error(2, "用户已激活，请登录");
                }
                JsonObject union = find(arr("unions"), "unionId", str(u, "unionId"));
                if (union == null || !is(union, "isOpen", "Y")) {
                    return error(4, "工会未开通");
                }
                if (phoneTaken(phone, u)) {
                    return error(5, "该手机已被使用");
                }
                u.addProperty("phone", phone);
                u.addProperty("isActive", "Y");
                u.addProperty("activeTime", format(System.currentTimeMillis()));
                u.addProperty("token", str(q, "token", ""));
                return ok(userInfo(u));
            }
            case "3": { // bind a new phone, proven by id card, union card and the code sent to it
                if (!smsCodeSent(q, phone)) {
                    return error(6, "验证码错误");
                }
                JsonObject u = find(arr("users"), "idCard", str(q, "idCard", "").toUpperCase());
                if (u == null || !is(u, "unionCard", str(q, "unionCard")) || !is(u, "isActive", "Y")) {
                    return error(2, "身份证号或工会卡号错误");
                }
                if (phoneTaken(phone, u)) {
                    return error(5, "该手机已被使用");
                }
                u.addProperty("phone", phone);
                u.addProperty("token", str(q, "token", ""));
                return ok(userInfo(u));
            }
            case "4": // a card-holding member asks to be activated by hand
                if (!smsCodeSent(q, phone)) {
                    return error(6, "验证码错误");
                }
                for (String key : new String[]{"name", "idCard", "unionCard", "phone", "company"}) {
                    if (str(q, key, "").isEmpty()) {
                        return error(2, "信息不完整: " + key);
                    }
                }
                return add("activateApplies", q, null);
            default:
                return error(2, "unknown type: " + type);
        }
    }

    /** Whether the request's {@code code} is the one last sent by SMS to this phone (or the seed's for it). */
    private boolean smsCodeSent(JsonObject q, String phone) {
        JsonElement sent = obj("smsCodes").get(phone);
        return sent != null && sent.getAsString().equals(str(q, "code", ""));
    }

    private boolean phoneTaken(String phone, JsonObject by) {
        JsonObject other = find(arr("users"), "phone", phone);
        return phone.isEmpty() || (other != null && other != by);
    }

    /** The user as the app reads it: the user's fields, the union's names, the modules of the user's city. */
    private JsonObject userInfo(JsonObject u) {
        JsonObject info = u.deepCopy();
        JsonObject union = find(arr("unions"), "unionId", str(u, "unionId"));
        if (union != null) {
            info.addProperty("unionName", str(union, "unionName"));
            info.addProperty("CityUnionName", str(union, "CityUnionName"));
        }
        info.add("service", select(arr("serviceModules"), e -> anyOrIs(e, "cityId", str(u, "cityId"))));
        info.add("live", select(arr("lifeModules"), e -> anyOrIs(e, "cityId", str(u, "cityId"))));
        return info;
    }

    private JsonObject sms(JsonObject q) {
        String phone = str(q, "phone", "");
        if (!phone.matches("1\\d{10}")) {
            return error(4, "短信发送失败");
        }
        JsonObject u = find(arr("users"), "phone", phone);
        boolean active = u != null && is(u, "isActive", "Y");
        if ("2".equals(str(q, "type")) && !active) { // login
            return error(3, "手机未激活,请先激活");
        }
        if ("1".equals(str(q, "type")) && active) { // activate or bind a new phone
            return error(2, "该手机已被使用");
        }
        // No text message is sent. The code is zero-padded to six digits (nextInt giving 4217
        // yields "004217") and is only logged and stored for the phone, where smsCodeSent reads it
        // back. A newer code for the same phone replaces the older one.
        String code = String.format("%06d", random.nextInt(1000000));
        obj("smsCodes").addProperty(phone, code);
        StubServer.log("SMS to " + phone + ": " + code);
        return ok(new JsonObject());
    }

    private JsonObject unionApply(JsonObject q, byte[] pic) {
        for (String key : new String[]{"companyName", "companyType", "personNum", "bossName", "bossPhone", "districtId"}) {
            if (str(q, key, "").isEmpty()) {
                return error(2, "信息不完整: " + key);
            }
        }
        if (pic == null || pic.length == 0) {
            return error(2, "请上传营业执照");
        }
        JsonObject apply = q.deepCopy();
        apply.addProperty("licence", upload("licence", pic));
        arr("unionApplies").add(apply);
        return ok(new JsonPrimitive("提交成功"));
    }

    private JsonObject uploadAvatar(JsonObject q, byte[] pic) {
        JsonObject u = currentUser(q);
        if (u == null) {
            return error(2, "请先登录");
        }
        if (pic == null || pic.length == 0) {
            return error(2, "没有图片");
        }
        u.addProperty("photo", upload("avatar" + str(u, "id"), pic));
        JsonObject result = new JsonObject();
        result.addProperty("pic", str(u, "photo"));
        return ok(result);
    }

    /** Keeps an uploaded file; this server serves it back at the returned path. */
    private String upload(String name, byte[] content) {
        // The file is kept under this path in StubServer.uploads rather than sent anywhere. The
        // nanoTime suffix stops a second upload with the same name from replacing the first.
        String path = "upload/" + name + "-" + System.nanoTime() + ".jpg";
        StubServer.uploads.put(path, content);
        return path;
    }

    // ---- merchants and bank products ----

    private JsonObject merchants(JsonObject q) {
        String infoType = str(q, "infoType", "");
        String districtId = str(q, "districtId", "");
        String keyWord = str(q, "keyWord", "").trim();
        double lat = dbl(q, "latitude"), lng = dbl(q, "longitude");
        JsonArray found = select(arr("merchants"), e -> anyOrIs(e, "cityId", str(q, "cityId"))
                && (districtId.isEmpty() || is(e, "districtId", districtId))
                && (infoType.isEmpty() || (infoType.endsWith("-") ? str(e, "type").startsWith(infoType) : is(e, "type", infoType)))
                && str(e, "merchantName").contains(keyWord));
        for (JsonElement e : found) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("distance", lat == 0 && lng == 0 ? 0 : Math.round(metres(lat, lng, dbl(m, "latitude"), dbl(m, "longitude"))));
        }
        List<JsonElement> list = list(found);
        list.sort(Comparator.comparingDouble(e -> "2".equals(str(q, "orderType"))
                ? Double.parseDouble(str(e, "disCount", "100")) : dbl(e, "distance")));
        return ok(page(array(list), q));
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The app reads both replies of this call from a JSON text inside result. */
    private JsonObject bankProducts(JsonObject q) {
        if ("2".equals(str(q, "type"))) {
            JsonObject p = find(arr("bankProducts"), "pid", str(q, "pid"));
            if (p == null) {
                return error(2, "产品不存在");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("app_android_url", str(p, "app_android_url"));
            detail.addProperty("is_register", "N");
            detail.addProperty("message", "");
            detail.addProperty("product_detail_url", str(p, "product_detail_url"));
            detail.addProperty("result", "1");
            return ok(new JsonPrimitive(withBase(detail).toString()));
        }
        JsonArray all = select(arr("bankProducts"), e -> !"1".equals(str(q, "breakEven")) || is(e, "break_even", "1"));
        JsonObject page = new JsonObject();
        page.addProperty("count", String.valueOf(all.size()));
        page.addProperty("currentPage", str(q, "pageNum", "1"));
        page.add("docs", page(all, q));
        return ok(new JsonPrimitive(withBase(page).toString()));
    }

    // ---- mall ----

    private JsonObject products(JsonObject q) {
        String category = str(q, "categorys", "");
        JsonArray found = select(arr("products"), e -> is(e, "status", "1")
                && (category.isEmpty() || is(e, "categoryId", category) || isChild(str(e, "categoryId"), category))
                && (!"Y".equals(str(q, "isRecommend")) || is(e, "isRecommend", "Y")));
        List<JsonElement> list = list(found);
        String sort = str(q, "productSort", "0");
        if (!"0".equals(sort)) {
            String key = "3".equals(sort) ? "salesVolume" : "salePrice";
            Comparator<JsonElement> c = Comparator.comparingInt(e -> num(e, key, 0));
            list.sort("1".equals(sort) ? c : c.reversed());
        }
        return ok(page(array(list), q));
    }

    private boolean isChild(String categoryId, String parentId) {
        JsonObject parent = find(arr("categories"), "catId", parentId);
        return parent != null && parent.has("children") && find(parent.getAsJsonArray("children"), "catId", categoryId) != null;
    }

    JsonObject product(String prodId) {
        return find(arr("products"), "prodId", prodId);
    }

    private JsonObject secKillList() {
        JsonObject result = new JsonObject();
        result.addProperty("currentTime", System.currentTimeMillis());
        JsonArray groups = new JsonArray();
        for (JsonElement e : arr("secKill")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement i : group.getAsJsonArray("productList")) {
                items.add(secKillProduct(i.getAsJsonObject()));
            }
            group.add("productList", items);
            groups.add(group);
        }
        result.add("productGroup", groups);
        return ok(result);
    }

    /** A flash-sale item: the product with the sale's price and stock. */
    private JsonObject secKillProduct(JsonObject item) {
        JsonObject p = product(str(item, "prodId")).deepCopy();
        for (Map.Entry<String, JsonElement> f : item.entrySet()) {
            p.add(f.getKey(), f.getValue());
        }
        return p;
    }

    private JsonObject cart(JsonObject q) {
        JsonObject u = currentUser(q);
        if (u == null) {
            return error(2, "请先登录");
        }
        String uid = str(u, "id");
        String type = str(q, "type", "0");
        if ("3".equals(type)) {
            List<String> ids = Arrays.asList(str(q, "ids", "").split("[,|]"));
            boolean removed = arr("cart").asList().removeIf(e -> is(e, "userId", uid) && ids.contains(str(e, "shopId")));
            return removed ? ok(null) : error(2, "购物车中没有该商品");
        }
        if (!"0".equals(type)) { // 1 changes the quantity by num, 2 adds num
            JsonObject p = product(str(q, "prodId"));
            if (p == null || !is(p, "status", "1")) {
                return error(2, "商品不存在");
            }
            JsonObject row = findRow(uid, str(p, "prodId"));
            int delta = num(q, "num", 1);
            int now = (row == null ? 0 : num(row, "num", 0)) + delta;
            if (row == null && "1".equals(type)) {
                return error(2, "购物车中没有该商品");
            }
            if (now < 1 || now > num(p, "inventory", 0)) {
                return error(2, "库存不足,剩余商品数:" + num(p, "inventory", 0));
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("shopId", nextId(arr("cart"), "shopId"));
                row.addProperty("userId", Integer.parseInt(uid));
                row.addProperty("prodId", num(p, "prodId", 0));
                row.addProperty("createTime", format(System.currentTimeMillis()));
                arr("cart").add(row);
            }
            row.addProperty("num", now);
            return ok(null);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : select(arr("cart"), e -> is(e, "userId", uid))) {
            JsonObject row = e.getAsJsonObject();
            JsonObject p = product(str(row, "prodId"));
            for (String key : new String[]{"price", "salePrice", "settlementPrice", "inventory", "name", "thumbnail", "status", "content", "point"}) {
                row.add(key, p.get(key));
            }
            rows.add(row);
        }
        return ok(page(rows, q));
    }

    private JsonObject findRow(String uid, String prodId) {
        for (JsonElement e : arr("cart")) {
            if (is(e, "userId", uid) && is(e, "prodId", prodId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject cartCount(JsonObject q) {
        JsonObject u = currentUser(q);
        int amount = 0, species = 0;
        for (JsonElement e : arr("cart")) {
            if (u != null && is(e, "userId", str(u, "id"))) {
                amount += num(e, "num", 0);
                species++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("amount", amount);
        result.addProperty("speciesNum", species);
        return ok(result);
    }

    private JsonObject address(JsonObject q) {
        JsonObject u = currentUser(q);
        if (u == null) {
            return error(2, "请先登录");
        }
        int uid = num(u, "id", 0);
        JsonArray all = arr("addresses");
        String type = str(q, "type", "0");
        if ("0".equals(type)) {
            List<JsonElement> mine = list(select(all, e -> num(e, "userId", 0) == uid));
            mine.sort(Comparator.comparing(e -> is(e, "isDefault", "Y") ? 0 : 1));
            return ok(page(array(mine), q));
        }
        JsonObject a;
        if ("1".equals(type)) {
            a = new JsonObject();
            a.addProperty("Id", nextId(all, "Id"));
            a.addProperty("userId", uid);
            a.addProperty("createTime", format(System.currentTimeMillis()));
        } else {
            String id = "3".equals(type) ? str(q, "ids") : str(q, "adressId");
            a = find(all, "Id", id);
            if (a == null || num(a, "userId", 0) != uid) {
                return error(2, "地址不存在");
            }
        }
        if ("3".equals(type)) {
            all.remove(a);
            JsonObject next = find(all, "userId", String.valueOf(uid));
            if (is(a, "isDefault", "Y") && next != null) {
                next.addProperty("isDefault", "Y");
            }
            return ok(success(num(a, "Id", 0)));
        }
        for (String key : new String[]{"name", "phone", "province", "city", "district", "districtId", "adress"}) {
            if (str(q, key, "").isEmpty()) {
                return error(2, "地址信息不完整: " + key);
            }
            a.addProperty(key, str(q, key));
        }
        a.addProperty("zip", str(q, "zip", ""));
        JsonObject edited = a;
        boolean first = all.asList().stream().noneMatch(e -> e != edited && num(e, "userId", 0) == uid);
        boolean makeDefault = first || "Y".equals(str(q, "isDefault"));
        if (makeDefault) {
            for (JsonElement e : all) {
                if (num(e, "userId", 0) == uid) {
                    e.getAsJsonObject().addProperty("isDefault", "N");
                }
            }
        }
        a.addProperty("isDefault", makeDefault || is(a, "isDefault", "Y") ? "Y" : "N");
        if ("1".equals(type)) {
            all.add(a);
        }
        return ok(success(num(a, "Id", 0)));
    }

    private static JsonObject success(int id) {
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        return result;
    }

    // ---- coupons, prizes ----

    private JsonObject coupons(JsonObject q) {
        JsonObject u = currentUser(q);
        if (u == null) {
            return error(2, "请先登录");
        }
        long now = System.currentTimeMillis();
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement e : arr("coupons")) {
            if (is(e, "uid", str(u, "id"))) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("isPast", parse(str(c, "endTime")) < now ? "1" : "0");
                mine.add(c);
            }
        }
        if ("2".equals(str(q, "type"))) { // the unused, valid coupons that fit an order
            List<String> ids = Arrays.asList(str(q, "productIds", "").split("\\|"));
            int sum = num(q, "sum", 0);
            mine.removeIf(e -> !fits(e.getAsJsonObject(), ids, sum));
            return ok(array(mine));
        }
        int couponType = num(q, "couponType", 0), status = num(q, "status", 0);
        mine.removeIf(e -> {
            JsonObject c = e.getAsJsonObject();
            boolean past = is(c, "isPast", "1"), used = num(c, "status", 1) != 1;
            return (couponType != 0 && num(c, "couponType", 0) != couponType)
                    || (status == 1 && (used || past)) || (status == 2 && !used) || (status == 3 && (used || !past));
        });
        Comparator<JsonElement> byEnd = Comparator.comparingLong(e -> parse(str(e, "endTime")));
        mine.sort("1".equals(str(q, "sortTime")) ? byEnd : byEnd.reversed());
        return ok(page(array(mine), q));
    }

    /** Unused, not expired, for these products (when it names any) and this sum (fen). */
    private static boolean fits(JsonObject c, List<String> productIds, int sum) {
        String scope = str(c, "productIds", "");
        boolean forProducts = scope.isEmpty() || Arrays.stream(scope.split("\\|")).anyMatch(productIds::contains);
        boolean cashLeft = num(c, "couponType", 0) != 1 || sum - Integer.parseInt(str(c, "couponContent", "0")) > 0;
        return num(c, "status", 1) == 1 && is(c, "isPast", "0") && forProducts && sum >= num(c, "minSum", 0) && cashLeft;
    }

    /** What a coupon takes off a sum: 1 cash (fen), 2 percent paid, others nothing. */
    static int cut(JsonObject c, int sum) {
        int content = Integer.parseInt(str(c, "couponContent", "0"));
        switch (num(c, "couponType", 0)) {
            case 1:
                return content;
            case 2:
                return sum - (int) Math.ceil(sum * content / 100.0);
            default:
                return 0;
        }
    }

    private JsonObject prizes(JsonObject q) {
        JsonObject u = currentUser(q);
        if (u == null) {
            return error(2, "请先登录");
        }
        long now = System.currentTimeMillis();
        if ("2".equals(str(q, "type"))) { // use a physical prize (to an address) or exchange a virtual one (to a phone)
            int fail = q.has("address") ? 2 : 0; // the exchange reads every code above 0 as success
            JsonObject p = find(arr("prizes"), "id", str(q, "id"));
            if (p == null || !is(p, "uid", str(u, "id"))) {
                return error(fail, "奖品不存在");
            }
            if (is(p, "isReceive", "Y") || parse(str(p, "prizeEndTime")) < now) {
                return error(fail, "奖品已兑换或已过期");
            }
            String[] needed = is(p, "prizeType", "1") ? new String[]{"name", "phone", "address"} : new String[]{"phone"};
            for (String key : needed) {
                if (str(q, key, "").isEmpty()) {
                    return error(fail, "信息不完整: " + key);
                }
                p.addProperty(key, str(q, key));
            }
            p.addProperty("isReceive", "Y");
            return ok(null);
        }
        String status = str(q, "prizeStatu", "0"), type = str(q, "prizeType", "0");
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement e : arr("prizes")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("isPast", parse(str(p, "prizeEndTime")) < now ? "1" : "0");
            if (is(p, "uid", str(u, "id")) && ("0".equals(type) || is(p, "prizeType", type))
                    && ("0".equals(status) || is(p, "isReceive", "1".equals(status) ? "N" : "Y"))) {
                mine.add(p);
            }
        }
        if ("1".equals(str(q, "sortTime"))) { // soonest to expire first
            mine.sort(Comparator.comparingLong(e -> parse(str(e, "prizeEndTime"))));
        }
        return ok(page(array(mine), q));
    }

    // ---- orders ----

    private JsonObject createOrder(JsonObject q, boolean secKill) {
        JsonObject u = currentUser(q);
        if (u == null) {
            return error(2, "请先登录");
        }
        for (String key : new String[]{"name", "phone", "adress"}) {
            if (str(q, key, "").isEmpty()) {
                return error(2, "请选择收货地址");
            }
        }
        JsonArray items = JsonParser.parseString(str(q, "itemsList", "[]")).getAsJsonArray();
        if (items.size() == 0) {
            return error(2, "当前没有商品");
        }
        long now = System.currentTimeMillis();
        JsonArray orderItems = new JsonArray();
        List<Runnable> takeStock = new ArrayList<>();
        int sum = 0;
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = product(str(i, "prodid"));
            int count = num(i, "count", 0);
            if (p == null || !is(p, "status", "1") || count < 1) {
                return error(2, "商品不存在");
            }
            JsonObject stock = p;
            if (secKill) {
                stock = runningSecKill(str(p, "prodId"), now);
                if (stock == null) {
                    return error(2, "秒杀未开始或已结束");
                }
            }
            if (count > num(stock, "inventory", 0)) {
                return error(2, "库存不足: " + str(p, "name"));
            }
            JsonObject s = stock;
            takeStock.add(() -> s.addProperty("inventory", num(s, "inventory", 0) - count));
            int price = num(stock, "salePrice", 0);
            JsonObject item = new JsonObject();
            item.addProperty("prodid", num(p, "prodId", 0));
            item.addProperty("prodname", str(p, "name"));
            item.addProperty("prodThumbnail", str(p, "thumbnail"));
            item.addProperty("count", count);
            item.addProperty("price", price);
            item.addProperty("amount", price * count);
            orderItems.add(item);
            sum += price * count;
        }
        int cut = 0;
        JsonObject coupon = null;
        if (!str(q, "couponUserId", "").isEmpty()) {
            coupon = find(arr("coupons"), "id", str(q, "couponUserId"));
            List<String> ids = new ArrayList<>();
            orderItems.forEach(e -> ids.add(str(e, "prodid")));
            if (coupon == null || !is(coupon, "uid", str(u, "id"))) {
                return error(2, "优惠券不存在");
            }
            JsonObject c = coupon.deepCopy();
            c.addProperty("isPast", parse(str(c, "endTime")) < now ? "1" : "0");
            if (!fits(c, ids, sum)) {
                return error(2, "优惠券不可用");
            }
            cut = cut(coupon, sum);
        }
        takeStock.forEach(Runnable::run);
        JsonObject order = new JsonObject();
        int seq = num(db, "orderSeq", 1000) + 1;
        db.addProperty("orderSeq", seq);
        order.addProperty("orderno", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + seq);
        order.addProperty("userId", num(u, "id", 0));
        order.addProperty("status", "101");
        order.addProperty("statusStr", "未支付");
        order.addProperty("createtime", now);
        order.addProperty("isSeckill", secKill ? "Y" : "N");
        order.addProperty("from", str(q, "from", "1"));
        order.addProperty("buyermsg", str(q, "buyermsg", ""));
        for (String key : new String[]{"name", "phone", "province", "city", "district", "districtId", "adress", "zip", "invoicename"}) {
            order.addProperty(key, str(q, key, ""));
        }
        order.addProperty("needinvoice", num(q, "needinvoice", 0));
        order.add("itemsList", orderItems);
        order.addProperty("amount", sum);
        order.addProperty("total", sum - cut);
        if (coupon != null) {
            coupon.addProperty("status", 2);
            JsonObject used = new JsonObject();
            used.addProperty("couponUserId", str(coupon, "id"));
            used.addProperty("cutDown", String.valueOf(cut));
            order.add("ordersCouponUser", used);
        }
        arr("orders").add(order);
        if ("2".equals(str(q, "from"))) { // bought from the cart: those rows leave it
            arr("cart").asList().removeIf(e -> is(e, "userId", str(u, "id"))
                    && orderItems.asList().stream().anyMatch(i -> is(i, "prodid", str(e, "prodId"))));
        }
        return ok(payInfo(order));
    }

    /** The flash-sale item of a product whose group runs at {@code now}, or null. */
    private JsonObject runningSecKill(String prodId, long now) {
        for (JsonElement e : arr("secKill")) {
            JsonObject group = e.getAsJsonObject();
            long start = group.get("starTime").getAsLong();
            if (now >= start && now < start + num(group, "duration", 0) * 60000L) {
                JsonObject item = find(group.getAsJsonArray("productList"), "prodId", prodId);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    private static JsonObject payInfo(JsonObject order) {
        JsonObject result = new JsonObject();
        result.addProperty("orderno", str(order, "orderno"));
        result.addProperty("amount", num(order, "amount", 0));
        result.addProperty("total", num(order, "total", 0));
        return result;
    }

    /** List status: 0 all, 1 unpaid (101), 2 paid (100, 2 preparing, 7 sent), 4 done. */
    private JsonObject orders(JsonObject q) {
        JsonObject u = currentUser(q);
        if (u == null) {
            return error(2, "请先登录");
        }
        String status = str(q, "status", "0");
        List<String> wanted = "1".equals(status) ? Arrays.asList("101") : "2".equals(status) ? Arrays.asList("100", "2", "7")
                : "4".equals(status) ? Arrays.asList("4") : null;
        List<JsonElement> mine = list(select(arr("orders"), e -> is(e, "userId", str(u, "id"))
                && (wanted == null || wanted.contains(str(e, "status")))));
        mine.sort(Comparator.comparingLong(e -> -e.getAsJsonObject().get("createtime").getAsLong()));
        return ok(page(array(mine), q));
    }

    private JsonObject deleteOrder(JsonObject q) {
        JsonObject order = myOrder(q);
        if (order == null) {
            return error(2, "订单不存在");
        }
        if (!is(order, "status", "101")) {
            return error(2, "只能删除未支付的订单");
        }
        arr("orders").remove(order);
        return ok(null);
    }

    /** The payment request of an unpaid order; the payment itself goes through the pay provider. */
    private JsonObject orderPay(JsonObject q) {
        JsonObject order = myOrder(q);
        if (order == null) {
            return error(2, "订单不存在");
        }
        if (!is(order, "status", "101")) {
            return error(2, "订单已支付");
        }
        return ok(payInfo(order));
    }

    private JsonObject myOrder(JsonObject q) {
        JsonObject u = currentUser(q);
        JsonObject order = find(arr("orders"), "orderno", str(q, "orderno"));
        return u == null || order == null || !is(order, "userId", str(u, "id")) ? null : order;
    }

    // ---- helpers ----

    /** The user a call is made for: userId if sent, else the common uid. */
    private JsonObject currentUser(JsonObject q) {
        String id = str(q, "userId", "");
        return find(arr("users"), "id", id.isEmpty() ? str(q, "uid", "") : id);
    }

    /** Stores the request under {@code list}, after checking that {@code required} is there. */
    private JsonObject add(String list, JsonObject q, String required) {
        if (required != null && str(q, required, "").trim().isEmpty()) {
            return error(2, "内容不能为空");
        }
        JsonObject entry = q.deepCopy();
        entry.addProperty("time", format(System.currentTimeMillis()));
        arr(list).add(entry);
        return ok(new JsonPrimitive("提交成功"));
    }

    JsonArray arr(String name) {
        JsonElement e = db.get(name);
        if (e == null) {
            db.add(name, e = new JsonArray());
        }
        return e.getAsJsonArray();
    }

    private JsonObject obj(String name) {
        JsonElement e = db.get(name);
        if (e == null) {
            db.add(name, e = new JsonObject());
        }
        return e.getAsJsonObject();
    }

    static String str(JsonElement o, String key) {
        return str(o, key, null);
    }

    static String str(JsonElement o, String key, String def) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static int num(JsonElement o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dbl(JsonElement o, String key) {
        try {
            return Double.parseDouble(str(o, key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the item's key holds this value (compared as text, so 1 and "1" match). */
    static boolean is(JsonElement item, String key, String value) {
        return value != null && value.equals(str(item, key));
    }

    /** Like {@link #is}, but an item without the key, or an empty value, matches too. */
    static boolean anyOrIs(JsonElement item, String key, String value) {
        String v = str(item, key, "");
        return v.isEmpty() || value == null || value.isEmpty() || v.equals(value);
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (is(e, key, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Copies of the items that pass the test. */
    static JsonArray select(JsonArray items, Predicate<JsonElement> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (test.test(e)) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** Page pageNum (from 1) of numPerPage items. */
    static JsonArray page(JsonArray items, JsonObject q) {
        int size = Math.max(1, num(q, "numPerPage", 10)), from = (Math.max(1, num(q, "pageNum", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static List<JsonElement> list(JsonArray a) {
        return new ArrayList<>(a.asList());
    }

    private static JsonArray array(List<JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static int nextId(JsonArray items, String key) {
        int max = 0;
        for (JsonElement e : items) {
            max = Math.max(max, num(e, key, 0));
        }
        return max + 1;
    }

    static String format(long ms) {
        return new SimpleDateFormat(DATE).format(new Date(ms));
    }

    static long parse(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(resolveDates(f.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                long unit = "d".equals(m.group(3)) ? 86400000L : "h".equals(m.group(3)) ? 3600000L : 60000L;
                long t = System.currentTimeMillis() + Long.parseLong(m.group(2)) * unit;
                return "#".equals(m.group(1)) ? new JsonPrimitive(t) : new JsonPrimitive(format(t));
            }
        }
        return e;
    }

    JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "success");
        reply.add("result", result == null ? JsonNull.INSTANCE : withBase(result.deepCopy()));
        return reply;
    }

    static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** Paths of files this server serves ("img/..", "page/..", "upload/..") become its urls. */
    private JsonElement withBase(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(withBase(f.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, withBase(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("(img|page|upload)/.*")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }
}
