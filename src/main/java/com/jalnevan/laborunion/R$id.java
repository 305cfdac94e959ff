package com.jalnevan.laborunion;

/**
 * Every field here is a compile-time constant, so javac copies each value into any class that
 * reads it. Changing a number without rebuilding those classes leaves them holding the old value.
 * For example, a caller compiled against 规格 keeps 2131493162 even after this file changes. Code
 * that switches on these ids relies on them staying constant. Case labels accept only constant
 * expressions, so dropping final would stop those switch statements from compiling. Field order
 * carries no meaning, because lookups go by name. Each value stands for one view id. Two names
 * sharing a value would resolve to the same view in a lookup by id.
 */
public final class R$id {
    /**
     * Java allows Unicode letters in identifiers, so this name is legal as written. Any source
     * that refers to it must use exactly the same characters.
     */
    public static final int 规格 = 2131493162;
    public static final int action_bar = 2131492936;
    public static final int action_bar_activity_content = 2131492864;
    public static final int action_bar_container = 2131492935;
    public static final int action_bar_root = 2131492931;
    public static final int action_bar_spinner = 2131492865;
    public static final int action_bar_subtitle = 2131492918;
    public static final int action_bar_title = 2131492917;
    public static final int action_context_bar = 2131492937;
    public static final int action_menu_divider = 2131492866;
    public static final int action_menu_presenter = 2131492867;
    public static final int action_mode_bar = 2131492933;
    public static final int action_mode_bar_stub = 2131492932;
    public static final int action_mode_close_button = 2131492919;
    public static final int active = 2131493095;
    public static final int activityName = 2131493270;
    public static final int actiName = 2131493272;
    public static final int aboutUs = 2131493221;
    public static final int activity_apply = 2131492960;
    public static final int activity_chooser_view_content = 2131492920;
    public static final int add = 2131493191;
    public static final int addAddress = 2131492972;
    public static final int add_shopp = 2131493130;
    public static final int address = 2131492974;
    public static final int address_icon = 2131493195;
    public static final int address_layout = 2131493145;
    public static final int address_menu = 2131493007;
    public static final int aliCheck = 2131493249;
    public static final int aliImg = 2131493248;
    public static final int aliLay = 2131493247;
    public static final int all = 2131493039;
    public static final int all_number = 2131493177;
    public static final int all_price = 2131493156;
    public static final int all_price_youhui = 2131493158;
    public static final int all_select = 2131493183;
    public static final int always = 2131492909;
    public static final int apply = 2131493096;
    public static final int arrow = 2131493306;
    public static final int ask = 2131493287;
    public static final int attrLine = 2131493128;
    public static final int area = 2131493028;
    public static final int area_text = 2131493029;
    public static final int back = 2131493040;
    public static final int background = 2131493285;
    public static final int backgroundImage = 2131493227;
    public static final int banbao = 2131493288;
    public static final int bankName = 2131493214;
    public static final int bannerLay = 2131492984;
    public static final int bannerTitle = 2131492987;
    public static final int banner_gallery = 2131492985;
    public static final int beginning = 2131492906;
    public static final int bg = 2131493222;
    public static final int bottomLayout = 2131493054;
    public static final int bottom_button = 2131492868;
    public static final int broadLayout = 2131493055;
    public static final int bt_buy = 2131493186;
    public static final int btn_back = 2131493136;
    public static final int btn_save = 2131493137;
    public static final int buttonLayout = 2131493048;
    public static final int buy_now = 2131493131;
    public static final int call_phone = 2131493083;
    public static final int camera = 2131493258;
    public static final int cancel = 2131493263;
    public static final int card = 2131493000;
    public static final int cart_list = 2131493181;
    public static final int category_left = 2131493057;
    public static final int category_list = 2131493133;
    public static final int category_right = 2131493065;
    /**
     * Java names are case-sensitive, so checkBox and the next field, checkbox, are two separate
     * constants. They hold different values: 2131493274 and 2131492928. Swapping one for the other
     * makes a lookup target a different view.
     */
    public static final int checkBox = 2131493274;
    public static final int checkbox = 2131492928;
    public static final int city = 2131492996;
    public static final int classic = 2131493030;
    public static final int clean = 2131493281;
    public static final int cleanMemory = 2131493220;
    public static final int click_more = 2131493231;
    public static final int collapseActionView = 2131492910;
    public static final int comment = 2131493256;
    public static final int commodity_background = 2131493073;
    public static final int commodity_count = 2131493185;
    public static final int commodity_list = 2131493009;
    public static final int company = 2131492968;
    public static final int complete = 2131493144;
    public static final int confirm = 2131492994;
    public static final int consignee = 2131493146;
    public static final int contact_name = 2131493032;
    public static final int contact_phone = 2131493033;
    public static final int content = 2131493111;
    /**
     * contentView and content are separate fields with different values, 2131493045 and
     * 2131493111. A view found through one is not the view found through the other.
     */
    public static final int contentView = 2131493045;
    public static final int content_viewPager = 2131493213;
    public static final int count_type_left = 2131493060;
    public static final int count_type_right = 2131493067;
    public static final int coupon_jiangpin = 2131493225;
    public static final int coupon_youhui = 2131493224;
    public static final int create_order_time = 2131493148;
    public static final int createtime = 2131493240;
    public static final int danhao = 2131493151;
    public static final int daojishi = 2131493245;
    /**
     * dataFailure and the next field, data_failure, differ only in case and underscore. They are
     * still distinct ids: 2131492971 and 2131493003.
     */
    public static final int dataFailure = 2131492971;
    public static final int data_failure = 2131493003;
    /**
     * This is separate from data_failure. A listener attached through this id does not apply to
     * the view found under data_failure.
     */
    public static final int data_failure_click = 2131492989;
    public static final int date = 2131493303;
    public static final int decor_content_parent = 2131492934;
    public static final int defaultSelect = 2131492976;
    public static final int defaultText = 2131492981;
    public static final int default_activity_button = 2131492923;
    public static final int del = 2131493241;
    public static final int delete = 2131493192;
    public static final int dengdai = 2131493243;
    public static final int dengdai_time = 2131493244;
    public static final int description = 2131493034;
    public static final int detail = 2131492953;
    public static final int details = 2131493129;
    public static final int dialog = 2131492914;
    public static final int dialog_layout = 2131493283;
    public static final int disableHome = 2131492899;
    public static final int discount = 2131493075;
    public static final int discount_layout = 2131493074;
    public static final int distance_left = 2131493063;
    public static final int distance_right = 2131493070;
    public static final int district = 2131492973;
    public static final int down_line = 2131493167;
    public static final int download = 2131493301;
    public static final int dropdown = 2131492915;
    public static final int edit_query = 2131492938;
    public static final int empty_view = 2131493049;
    public static final int end = 2131492907;
    public static final int endTime = 2131493232;
    public static final int et_key_word = 2131493086;
    public static final int expand_activities_button = 2131492921;
    public static final int expanded_menu = 2131492927;
    public static final int express = 2131493150;
    public static final int feedback = 2131493018;
    public static final int feedbackInfo = 2131492999;
    public static final int foot_layout = 2131493182;
    public static final int foot_line = 2131493199;
    public static final int forgetPhone = 2131493094;
    public static final int fragment_mainTab_item_progressBar = 2131493025;
    public static final int fragment_mainTab_item_textView = 2131493026;
    public static final int fuwuka = 2131492869;
    public static final int gallery_image = 2131492988;
    public static final int gallery_point_linear = 2131492986;
    public static final int getSms = 2131492958;
    public static final int guide = 2131493219;
    public static final int guide_lay = 2131493035;
    public static final int has_address = 2131493194;
    public static final int head = 2131493011;
    public static final int hide = 2131493246;
    public static final int hint = 2131493200;
    public static final int home = 2131492870;
    public static final int homeAsUp = 2131492900;
    public static final int huodong = 2131492871;
    public static final int icon = 2131492925;
    public static final int id = 2131492955;
    public static final int idCard = 2131492965;
    public static final int id_life = 2131493098;
    public static final int id_my = 2131493099;
    public static final int id_service = 2131493097;
    public static final int idsurplus_progressBar = 2131493176;
    public static final int ifRoom = 2131492911;
    public static final int image = 2131492922;
    public static final int image2 = 2131493196;
    public static final int imageView = 2131493188;
    public static final int imageView1 = 2131492990;
    public static final int image_left = 2131493103;
    public static final int image_pager = 2131493113;
    public static final int image_right = 2131493107;
    public static final int image_tag = 2131492872;
    public static final int img = 2131493238;
    public static final int imgInfo = 2131493043;
    public static final int indicator = 2131493042;
    public static final int info = 2131492979;
    public static final int introduce = 2131493286;
    public static final int inventory = 2131493123;
    public static final int invest_cycle = 2131493217;
    public static final int invoice_rise = 2131493143;
    public static final int item = 2131493187;
    public static final int item_all_price = 2131493164;
    public static final int item_count = 2131493201;
    public static final int iv_category = 2131493100;
    public static final int iv_menu_arrow = 2131493204;
    public static final int iv_menu_select = 2131493206;
    public static final int iv_return = 2131493052;
    public static final int iv_shopp = 2131493102;
    public static final int jinrong = 2131492873;
    public static final int layout_prize = 2131493266;
    public static final int layout_splash = 2131493290;
    public static final int layout_youhui = 2131493228;
    public static final int leftText = 2131493233;
    public static final int left_click = 2131493064;
    public static final int left_layout = 2131493023;
    public static final int life_food = 2131492874;
    public static final int life_leisure = 2131492875;
    public static final int life_optimization = 2131492876;
    public static final int life_service = 2131492877;
    public static final int life_shopp = 2131492878;
    public static final int life_tourism = 2131492879;
    public static final int lin = 2131493189;
    public static final int line = 2131493038;
    public static final int list = 2131492969;
    public static final int listview = 2131493006;
    public static final int listMode = 2131492896;
    public static final int list_item = 2131492924;
    public static final int ll_search = 2131493051;
    /**
     * The ll_ prefix is part of the name as it stands here. Any rename has to keep callers in
     * step, because they refer to the exact field name.
     */
    public static final int ll_recommend = 2131493089;
    public static final int ll_return = 2131492982;
    public static final int ll_text = 2131493207;
    public static final int load_layout = 2131493091;
    public static final int loading = 2131492961;
    public static final int location = 2131493081;
    public static final int log_content = 2131493168;
    public static final int log_time = 2131493169;
    public static final int logistics_details = 2131493152;
    public static final int logistics_details_list = 2131493154;
    public static final int logo = 2131492951;
    public static final int lv_menu = 2131493260;
    public static final int mall_details_list = 2131493155;
    public static final int mall_image = 2131493170;
    public static final int mall_image_bac = 2131493134;
    public static final int mall_number = 2131493122;
    public static final int material_background = 2131493044;
    public static final int material_style_ptr_frame = 2131493001;
    public static final int menu_icon = 2131493153;
    public static final int menu = 2131493005;
    public static final int merchant_portrait = 2131493208;
    public static final int merchant_address = 2131493082;
    public static final int merchant_des = 2131493085;
    public static final int merchant_image = 2131493079;
    public static final int merchant_name = 2131493080;
    public static final int merchant_portrait_layout_left = 2131493058;
    public static final int merchant_portrait_left = 2131493059;
    public static final int merchant_portrait_right = 2131493066;
    public static final int message = 2131493047;
    public static final int message_content_view = 2131493046;
    public static final int middle = 2131492908;
    public static final int money = 2131493184;
    public static final int more = 2131493019;
    public static final int myCart = 2131493014;
    public static final int myCoupon = 2131493016;
    public static final int myOrder = 2131493013;
    public static final int mySave = 2131493015;
    public static final int myself = 2131493010;
    public static final int name = 2131492954;
    public static final int nan = 2131492963;
    public static final int never = 2131492912;
    /**
     * noContent (2131492970) and no_content (2131493002) are two ids. Code handling an empty state
     * has to name whichever one it means.
     */
    public static final int noContent = 2131492970;
    public static final int noName = 2131493255;
    public static final int no_address = 2131493197;
    public static final int no_address_hint = 2131493198;
    public static final int no_content = 2131493002;
    /**
     * no_content_click and no_content_text are distinct from no_content. Each one resolves to its
     * own view.
     */
    public static final int no_content_click = 2131493235;
    public static final int no_content_text = 2131493236;
    public static final int no_invoice = 2131493141;
    public static final int nomore_hint = 2131493093;
    public static final int nomore_layout = 2131493092;
    public static final int none = 2131492901;
    public static final int normal = 2131492897;
    /**
     * The double underscore in np__decrement and np__increment is part of each name. Callers must
     * spell it exactly this way.
     */
    public static final int np__decrement = 2131492880;
    public static final int np__increment = 2131492881;
    public static final int np__numberpicker_input = 2131493237;
    public static final int null_hint = 2131493088;
    public static final int number = 2131493031;
    public static final int nv = 2131492964;
    public static final int order_count = 2131493077;
    public static final int order_count_left = 2131493062;
    public static final int order_count_right = 2131493069;
    public static final int order_no = 2131493149;
    public static final int orderno = 2131493239;
    public static final int organization = 2131493027;
    public static final int original = 2131493116;
    public static final int other = 2131492882;
    public static final int pager = 2131493041;
    public static final int payBg = 2131493242;
    public static final int pay_status = 2131493147;
    public static final int payment = 2131493160;
    public static final int personal = 2131493142;
    public static final int phone = 2131492967;
    public static final int phone_icon = 2131493084;
    public static final int photo = 2131493259;
    public static final int pic = 2131493036;
    public static final int pic1 = 2131493302;
    public static final int pic2 = 2131493304;
    public static final int pic3 = 2131493305;
    public static final int pinpai = 2131492883;
    public static final int point_group = 2131493114;
    public static final int price = 2131493163;
    public static final int price_left = 2131493106;
    public static final int price_left_row = 2131493105;
    public static final int price_right = 2131493110;
    public static final int price_right_row = 2131493109;
    public static final int price_row = 2131493172;
    public static final int prizeDescription = 2131493269;
    public static final int prizeName = 2131493268;
    public static final int prizeTypeName = 2131493267;
    public static final int product_name = 2131493215;
    public static final int progressBar1 = 2131493298;
    public static final int progress_circular = 2131492884;
    public static final int progress_horizontal = 2131492885;
    public static final int promptLay = 2131493257;
    public static final int protocal = 2131493273;
    public static final int protocalLink = 2131493275;
    public static final int province = 2131492995;
    public static final int push = 2131493254;
    public static final int push_switch = 2131493253;
    /**
     * The five ptr_classic_header_rotate_view fields share a prefix but carry unrelated values. A
     * lookup of one never returns another.
     */
    public static final int ptr_classic_header_rotate_view = 2131493279;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131493278;
    public static final int ptr_classic_header_rotate_view_header_text = 2131493276;
    public static final int ptr_classic_header_rotate_view_header_title = 2131493277;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131493280;
    public static final int qita = 2131492886;
    public static final int quit = 2131493020;
    public static final int radio = 2131492930;
    public static final int reset = 2131492980;
    public static final int return_image = 2131492983;
    public static final int return_rate = 2131493218;
    public static final int rightText = 2131493234;
    public static final int right_click = 2131493071;
    public static final int right_layout = 2131493024;
    public static final int rl_menu_head = 2131493202;
    public static final int rl_menu_shadow = 2131493261;
    public static final int sek_kill_list = 2131493179;
    public static final int sales_volume = 2131493124;
    public static final int sales_volume_left = 2131493104;
    public static final int sales_volume_right = 2131493108;
    public static final int save = 2131492978;
    public static final int scrollhead = 2131492887;
    public static final int scrollview = 2131493072;
    public static final int search_badge = 2131492940;
    public static final int search_bar = 2131492939;
    public static final int search_button = 2131492941;
    public static final int search_close_btn = 2131492946;
    public static final int search_edit_frame = 2131492942;
    public static final int search_go_btn = 2131492948;
    public static final int search_list = 2131493090;
    public static final int search_mag_icon = 2131492943;
    public static final int search_null = 2131493087;
    public static final int search_plate = 2131492944;
    public static final int search_src_text = 2131492945;
    public static final int search_voice_btn = 2131492949;
    public static final int sec_kill_over = 2131493171;
    public static final int seckill_button = 2131493178;
    public static final int seckill_head = 2131493117;
    public static final int seckill_progress_view = 2131493173;
    public static final int select = 2131492977;
    public static final int selectLayout = 2131493226;
    public static final int selected = 2131492993;
    public static final int set = 2131493017;
    public static final int sexs = 2131492962;
    public static final int shopp_car = 2131493101;
    public static final int shape_bacground = 2131493307;
    public static final int shortcut = 2131492929;
    public static final int shoudong = 2131493008;
    public static final int showCustom = 2131492902;
    public static final int showHome = 2131492903;
    public static final int showTitle = 2131492904;
    public static final int skip_control = 2131493021;
    public static final int sms = 2131492957;
    public static final int specifications = 2131493127;
    public static final int specifications_title = 2131493126;
    public static final int splash_main = 2131493291;
    /**
     * Field names are used exactly as spelled. Callers that refer to slpash_ad and splash_main
     * must match each spelling character for character.
     */
    public static final int slpash_ad = 2131493292;
    public static final int split_action_bar = 2131492888;
    public static final int state = 2131493037;
    public static final int status = 2131493229;
    public static final int status_icon = 2131493166;
    public static final int store_car = 2131493289;
    public static final int sub = 2131493190;
    public static final int submit = 2131492959;
    public static final int submit_area = 2131492947;
    public static final int sure_button = 2131493265;
    public static final int surplus = 2131493175;
    public static final int tab = 2131493223;
    public static final int tabIndicator = 2131493212;
    public static final int tabMode = 2131492898;
    /**
     * xiaolian sits among the tab fields, but its position has no effect. Only its name and value
     * matter to callers.
     */
    public static final int xiaolian = 2131493174;
    public static final int tabs = 2131493180;
    public static final int tag_flag = 2131492889;
    public static final int taitou = 2131493159;
    public static final int tel2 = 2131493262;
    public static final int test_content = 2131493294;
    public static final int test_param = 2131493296;
    public static final int test_title = 2131493297;
    public static final int test_type = 2131493295;
    public static final int test_url = 2131493293;
    public static final int textView = 2131492991;
    public static final int textView2 = 2131492992;
    public static final int tel = 2131492956;
    /**
     * The tv_ fields are listed out of alphabetical order. Reordering them changes nothing,
     * because each is reached by name.
     */
    public static final int tv_title = 2131493050;
    public static final int tv_count = 2131493138;
    public static final int tv_distance = 2131493210;
    public static final int tv_keyword = 2131493282;
    public static final int tv_menu_item = 2131493205;
    public static final int tv_discount = 2131493211;
    public static final int tv_order_count = 2131493209;
    public static final int tv_menu_title = 2131493203;
    public static final int tv_all = 2131493139;
    public static final int tv_broad = 2131493056;
    public static final int time = 2131493112;
    public static final int time_hh = 2131493119;
    public static final int time_hint = 2131493118;
    public static final int time_mm = 2131493120;
    public static final int time_ss = 2131493121;
    public static final int title = 2131492926;
    /**
     * titleBar and titlebar (below) differ only in case, yet hold different ids: 2131492950 and
     * 2131492890. Choosing the wrong one targets another view.
     */
    public static final int titleBar = 2131492950;
    public static final int title_left = 2131493061;
    public static final int title_right = 2131493068;
    public static final int titlebar = 2131492890;
    public static final int tongzhi = 2131492891;
    public static final int top = 2131493284;
    public static final int topLayout = 2131493053;
    public static final int top_view = 2131493004;
    public static final int topbar = 2131493299;
    public static final int touxiang = 2131493161;
    public static final int typeGroup = 2131493140;
    public static final int union = 2131493012;
    public static final int unionCard = 2131492966;
    public static final int up = 2131492892;
    public static final int up_line = 2131493165;
    public static final int use = 2131493264;
    public static final int useLogo = 2131492905;
    public static final int usePic = 2131493271;
    public static final int useScope = 2131493230;
    public static final int version = 2131492952;
    public static final int value = 2131493193;
    public static final int value_date = 2131493216;
    /**
     * view_pager and the next field, viewpager, are distinct ids: 2131493135 and 2131493022.
     */
    public static final int view_pager = 2131493135;
    /**
     * Like viewpager here, listview and list are separate names with separate values.
     */
    public static final int viewpager = 2131493022;
    public static final int waiting_pb = 2131492997;
    public static final int waiting_tv = 2131492998;
    public static final int webview = 2131493300;
    public static final int withText = 2131492913;
    public static final int wrap_content = 2131492916;
    public static final int wxCheck = 2131493252;
    public static final int wxImg = 2131493251;
    public static final int wxLay = 2131493250;
    public static final int xianjia = 2131493115;
    public static final int xianshi = 2131493132;
    public static final int xinwen = 2131492893;
    public static final int yiliao = 2131492894;
    public static final int youhui = 2131493157;
    public static final int yunfei = 2131493125;
    public static final int zhe = 2131493076;
    public static final int zhinan = 2131492895;
    public static final int zhuanxiang = 2131493078;
    public static final int zip = 2131492975;
}
