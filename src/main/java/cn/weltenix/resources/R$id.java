/*
 * Maps each identifier name to a fixed int constant and has no behaviour of its own: a caller
 * reads a field such as R$id.title and gets back its number. The names run in ASCII order, and the
 * values climb by one per field from 0x7f090000 to 0x7f090161, so all 354 values are distinct.
 * Each field is a static final int set from a literal, so javac copies the number into every class
 * that reads it; an edited value reaches a caller only after that caller is recompiled. There is
 * no mutable state and no required call order.
 */
package cn.weltenix.resources;

/** 资源编号 */
public final class R$id {
    /**
     * ALT starts the run at 0x7f090000, which is 127 × 16777216 + 9 × 65536 = 2131296256. The top
     * byte 0x7f leaves the sign bit clear, so every value in the class is a positive int.
     * Upper-case names come first because ASCII puts 'A' to 'Z' (0x41–0x5a) before 'a' to 'z'
     * (0x61–0x7a).
     */
    public static final int ALT = 0x7f090000;
    public static final int BLOCK = 0x7f090001;
    public static final int BOTH = 0x7f090002;
    public static final int BOTTOM = 0x7f090003;
    /**
     * BaseQuickAdapter_databinding_support follows BOTTOM (0x7f090003) because, after the shared
     * 'B', 'O' (0x4f) sorts before 'a' (0x61). The four BaseQuickAdapter_ names then take
     * 0x7f090004 to 0x7f090007 in the sorted order of their suffixes: databinding, dragging,
     * swiping, viewholder.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f090004;
    public static final int BaseQuickAdapter_dragging_support = 0x7f090005;
    public static final int BaseQuickAdapter_swiping_support = 0x7f090006;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f090007;
    public static final int CTRL = 0x7f090008;
    public static final int FUNCTION = 0x7f090009;
    public static final int LEFT = 0x7f09000a;
    public static final int META = 0x7f09000b;
    public static final int NONE = 0x7f09000c;
    public static final int NORMAL = 0x7f09000d;
    /**
     * Some upper-case names have an all-lower-case twin further down with a different value: RIGHT
     * (0x7f09000e) and right (0x7f0900fe), LEFT (0x7f09000a) and left (0x7f0900c3), and likewise
     * BOTTOM, NONE, NORMAL and TOP. Java names are case-sensitive, so using the wrong case still
     * compiles but yields another number.
     */
    public static final int RIGHT = 0x7f09000e;
    public static final int SELECT = 0x7f09000f;
    public static final int SHIFT = 0x7f090010;
    public static final int SYM = 0x7f090011;
    public static final int TOP = 0x7f090012;
    public static final int TRIANGLE = 0x7f090013;
    /**
     * The lower-case names start here at 0x7f090014, one past TRIANGLE. The two case groups
     * therefore form one unbroken run with no gap.
     */
    public static final int about = 0x7f090014;
    public static final int action = 0x7f090015;
    /**
     * Digits sort before the underscore ('0' is 0x30, '_' is 0x5f). So action (0x7f090015) is
     * followed first by action0 to action5 (0x7f090016–0x7f09001b), and action_bar only comes next
     * at 0x7f09001c.
     */
    public static final int action0 = 0x7f090016;
    public static final int action1 = 0x7f090017;
    public static final int action2 = 0x7f090018;
    public static final int action3 = 0x7f090019;
    public static final int action4 = 0x7f09001a;
    public static final int action5 = 0x7f09001b;
    public static final int action_bar = 0x7f09001c;
    public static final int action_bar_activity_content = 0x7f09001d;
    public static final int action_bar_container = 0x7f09001e;
    public static final int action_bar_root = 0x7f09001f;
    public static final int action_bar_spinner = 0x7f090020;
    public static final int action_bar_subtitle = 0x7f090021;
    public static final int action_bar_title = 0x7f090022;
    public static final int action_container = 0x7f090023;
    public static final int action_context_bar = 0x7f090024;
    public static final int action_divider = 0x7f090025;
    public static final int action_gm = 0x7f090026;
    public static final int action_image = 0x7f090027;
    public static final int action_menu_divider = 0x7f090028;
    public static final int action_menu_presenter = 0x7f090029;
    public static final int action_mode_bar = 0x7f09002a;
    public static final int action_mode_bar_stub = 0x7f09002b;
    public static final int action_mode_close_button = 0x7f09002c;
    public static final int action_text = 0x7f09002d;
    /**
     * actions comes after every action_ entry because '_' (0x5f) sorts before 's' (0x73).
     * action_text holds 0x7f09002d, and actions takes the next value, 0x7f09002e.
     */
    public static final int actions = 0x7f09002e;
    public static final int activity_chooser_view_content = 0x7f09002f;
    /**
     * Keeping the sorted, step-by-one pattern means a name added in the middle pushes every later
     * value up by one. Classes compiled against the old numbers keep those inlined numbers until
     * they are rebuilt, so they would then name a different field.
     */
    public static final int add = 0x7f090030;
    public static final int add_friend = 0x7f090031;
    public static final int age_limit = 0x7f090032;
    public static final int alertTitle = 0x7f090033;
    public static final int alignBounds = 0x7f090034;
    public static final int alignMargins = 0x7f090035;
    public static final int all = 0x7f090036;
    public static final int always = 0x7f090037;
    public static final int approval = 0x7f090038;
    public static final int async = 0x7f090039;
    public static final int auto = 0x7f09003a;
    public static final int avatar = 0x7f09003b;
    /**
     * banner also exists in R$layout with value 0x7f0b0020. The two fields hold unrelated numbers,
     * so R$id.banner and R$layout.banner are not interchangeable.
     */
    public static final int banner = 0x7f09003c;
    public static final int base_splash_view = 0x7f09003d;
    public static final int battle_simulation = 0x7f09003e;
    public static final int begin_collection = 0x7f09003f;
    public static final int beginning = 0x7f090040;
    public static final int bindGold = 0x7f090041;
    public static final int black_list = 0x7f090042;
    public static final int blocking = 0x7f090043;
    public static final int body = 0x7f090044;
    public static final int bottom = 0x7f090045;
    public static final int bottomView = 0x7f090046;
    public static final int bottomView1 = 0x7f090047;
    public static final int bottomView2 = 0x7f090048;
    public static final int bottomView3 = 0x7f090049;
    public static final int bottom_layout = 0x7f09004a;
    public static final int bottom_nav = 0x7f09004b;
    /**
     * The bt_ group runs from bt_auto_entry (0x7f09004c) to bt_team_select (0x7f090058). btn_sms
     * follows it because '_' (0x5f) sorts before 'n' (0x6e). Next come bts ('n' before 's') and
     * then button ('t' before 'u').
     */
    public static final int bt_auto_entry = 0x7f09004c;
    public static final int bt_check = 0x7f09004d;
    public static final int bt_check_rank = 0x7f09004e;
    public static final int bt_check_rule = 0x7f09004f;
    public static final int bt_confirm = 0x7f090050;
    public static final int bt_createteam = 0x7f090051;
    public static final int bt_giveup = 0x7f090052;
    public static final int bt_myteams = 0x7f090053;
    public static final int bt_playback = 0x7f090054;
    public static final int bt_reward = 0x7f090055;
    public static final int bt_setting = 0x7f090056;
    public static final int bt_start = 0x7f090057;
    public static final int bt_team_select = 0x7f090058;
    public static final int btn_sms = 0x7f090059;
    public static final int bts = 0x7f09005a;
    public static final int button = 0x7f09005b;
    public static final int buttonPanel = 0x7f09005c;
    public static final int cancel_action = 0x7f09005d;
    /**
     * A bare name sorts before any longer name that starts with it. That puts center (0x7f09005e)
     * ahead of center_horizontal and center_vertical, and 'h' before 'v' orders the last two.
     */
    public static final int center = 0x7f09005e;
    public static final int center_horizontal = 0x7f09005f;
    public static final int center_vertical = 0x7f090060;
    public static final int chat_from_content = 0x7f090061;
    public static final int chat_from_createDate = 0x7f090062;
    public static final int chat_from_icon = 0x7f090063;
    public static final int chat_from_main = 0x7f090064;
    public static final int chat_from_name = 0x7f090065;
    public static final int chat_from_title = 0x7f090066;
    public static final int chat_from_voice_message = 0x7f090067;
    public static final int chat_send_content = 0x7f090068;
    public static final int chat_send_createDate = 0x7f090069;
    public static final int chat_send_voice_message = 0x7f09006a;
    /**
     * checkBox (0x7f09006b) and checkbox (0x7f09006c) differ only in the case of one letter. 'B'
     * (0x42) sorts before 'b' (0x62), which fixes their order, and each has its own value.
     */
    public static final int checkBox = 0x7f09006b;
    public static final int checkbox = 0x7f09006c;
    public static final int chronometer = 0x7f09006d;
    public static final int clip_horizontal = 0x7f09006e;
    public static final int clip_vertical = 0x7f09006f;
    public static final int close = 0x7f090070;
    public static final int code = 0x7f090071;
    public static final int collapseActionView = 0x7f090072;
    public static final int combat = 0x7f090073;
    public static final int common_bar = 0x7f090074;
    public static final int common_bar_bt_left = 0x7f090075;
    public static final int common_bar_bt_right = 0x7f090076;
    public static final int common_bar_tv_title = 0x7f090077;
    public static final int container = 0x7f090078;
    public static final int content = 0x7f090079;
    public static final int content2 = 0x7f09007a;
    public static final int contentPanel = 0x7f09007b;
    public static final int content_view = 0x7f09007c;
    public static final int coordinator = 0x7f09007d;
    public static final int copy = 0x7f09007e;
    public static final int copyright = 0x7f09007f;
    public static final int countdown = 0x7f090080;
    public static final int current_friend = 0x7f090081;
    public static final int custom = 0x7f090082;
    public static final int customPanel = 0x7f090083;
    public static final int decor_content_parent = 0x7f090084;
    public static final int default_activity_button = 0x7f090085;
    public static final int design_bottom_sheet = 0x7f090086;
    public static final int design_menu_item_action_area = 0x7f090087;
    public static final int design_menu_item_action_area_stub = 0x7f090088;
    public static final int design_menu_item_text = 0x7f090089;
    public static final int design_navigation_view = 0x7f09008a;
    public static final int disableHome = 0x7f09008b;
    /**
     * editId, editName and editTel sort ahead of edit_query because the upper-case letters I
     * (0x49), N (0x4e) and T (0x54) all fall below '_' (0x5f).
     */
    public static final int editId = 0x7f09008c;
    public static final int editName = 0x7f09008d;
    public static final int editTel = 0x7f09008e;
    public static final int edit_query = 0x7f09008f;
    public static final int email_login_form = 0x7f090090;
    public static final int emptyText = 0x7f090091;
    public static final int end = 0x7f090092;
    public static final int end_padder = 0x7f090093;
    public static final int enterAlways = 0x7f090094;
    public static final int enterAlwaysCollapsed = 0x7f090095;
    public static final int equipRecyclerView = 0x7f090096;
    public static final int exit = 0x7f090097;
    public static final int exitUntilCollapsed = 0x7f090098;
    public static final int exp = 0x7f090099;
    public static final int expand_activities_button = 0x7f09009a;
    public static final int expanded_menu = 0x7f09009b;
    public static final int extract_explain = 0x7f09009c;
    public static final int fee = 0x7f09009d;
    public static final int fill = 0x7f09009e;
    public static final int fill_horizontal = 0x7f09009f;
    public static final int fill_vertical = 0x7f0900a0;
    public static final int fixed = 0x7f0900a1;
    public static final int forever = 0x7f0900a2;
    public static final int frame = 0x7f0900a3;
    public static final int friend = 0x7f0900a4;
    public static final int friend_button = 0x7f0900a5;
    public static final int gadget = 0x7f0900a6;
    public static final int game = 0x7f0900a7;
    public static final int ghost_view = 0x7f0900a8;
    public static final int gold = 0x7f0900a9;
    public static final int grid_department = 0x7f0900aa;
    public static final int header = 0x7f0900ab;
    public static final int health_prompt = 0x7f0900ac;
    public static final int hierarchy = 0x7f0900ad;
    public static final int holder = 0x7f0900ae;
    public static final int home = 0x7f0900af;
    public static final int homeAsUp = 0x7f0900b0;
    public static final int horizontal = 0x7f0900b1;
    public static final int icon = 0x7f0900b2;
    public static final int icon_group = 0x7f0900b3;
    public static final int ifRoom = 0x7f0900b4;
    public static final int image = 0x7f0900b5;
    public static final int info = 0x7f0900b6;
    public static final int input = 0x7f0900b7;
    public static final int inputLayout = 0x7f0900b8;
    public static final int isexpand = 0x7f0900b9;
    public static final int italic = 0x7f0900ba;
    public static final int item_touch_helper_previous_elevation = 0x7f0900bb;
    public static final int iv_hero = 0x7f0900bc;
    public static final int iv_tab_icon = 0x7f0900bd;
    public static final int largeLabel = 0x7f0900be;
    public static final int last_extract_result = 0x7f0900bf;
    public static final int layout = 0x7f0900c0;
    public static final int layout_content = 0x7f0900c1;
    public static final int layout_title = 0x7f0900c2;
    public static final int left = 0x7f0900c3;
    public static final int line1 = 0x7f0900c4;
    public static final int line3 = 0x7f0900c5;
    /**
     * listMode comes before list_item for the same reason: 'M' (0x4d) is below '_' (0x5f).
     */
    public static final int listMode = 0x7f0900c6;
    public static final int list_item = 0x7f0900c7;
    public static final int ll_tap = 0x7f0900c8;
    public static final int load_more_load_end_view = 0x7f0900c9;
    public static final int load_more_load_fail_view = 0x7f0900ca;
    public static final int load_more_loading_view = 0x7f0900cb;
    public static final int loading_progress = 0x7f0900cc;
    public static final int loading_text = 0x7f0900cd;
    public static final int ly_chat_icon = 0x7f0900ce;
    public static final int mail_content = 0x7f0900cf;
    public static final int mail_receiver = 0x7f0900d0;
    public static final int mail_sender = 0x7f0900d1;
    public static final int mail_title = 0x7f0900d2;
    public static final int masked = 0x7f0900d3;
    public static final int max = 0x7f0900d4;
    public static final int media_actions = 0x7f0900d5;
    public static final int message = 0x7f0900d6;
    public static final int microphone = 0x7f0900d7;
    public static final int middle = 0x7f0900d8;
    public static final int mini = 0x7f0900d9;
    public static final int mobile = 0x7f0900da;
    public static final int monIndicator = 0x7f0900db;
    public static final int multiply = 0x7f0900dc;
    public static final int name = 0x7f0900dd;
    public static final int navigation_header_container = 0x7f0900de;
    public static final int negative = 0x7f0900df;
    public static final int neutral = 0x7f0900e0;
    public static final int never = 0x7f0900e1;
    public static final int newpassword = 0x7f0900e2;
    public static final int newpassword2 = 0x7f0900e3;
    public static final int none = 0x7f0900e4;
    public static final int normal = 0x7f0900e5;
    /**
     * normal (0x7f0900e5) is the lower-case twin of NORMAL (0x7f09000d). The two extract entries
     * after it are ordered five before one by their first differing letter, 'f' before 'o'.
     */
    public static final int normal_extract_five = 0x7f0900e6;
    public static final int normal_extract_one = 0x7f0900e7;
    public static final int notification_background = 0x7f0900e8;
    public static final int notification_main_column = 0x7f0900e9;
    public static final int notification_main_column_container = 0x7f0900ea;
    public static final int num = 0x7f0900eb;
    public static final int oldpassword = 0x7f0900ec;
    public static final int option = 0x7f0900ed;
    public static final int parallax = 0x7f0900ee;
    public static final int parentPanel = 0x7f0900ef;
    public static final int parent_matrix = 0x7f0900f0;
    public static final int password = 0x7f0900f1;
    public static final int password2 = 0x7f0900f2;
    public static final int pin = 0x7f0900f3;
    public static final int positive = 0x7f0900f4;
    public static final int power = 0x7f0900f5;
    public static final int progress_circular = 0x7f0900f6;
    public static final int progress_horizontal = 0x7f0900f7;
    public static final int progress_view = 0x7f0900f8;
    public static final int prompt = 0x7f0900f9;
    public static final int radio = 0x7f0900fa;
    public static final int receive_voice_is_unread = 0x7f0900fb;
    public static final int recommend_friend = 0x7f0900fc;
    public static final int recyclerView = 0x7f0900fd;
    public static final int right = 0x7f0900fe;
    public static final int right_icon = 0x7f0900ff;
    public static final int right_side = 0x7f090100;
    public static final int rtv_msg_tip = 0x7f090101;
    public static final int rv_actions = 0x7f090102;
    public static final int rv_aheros = 0x7f090103;
    public static final int rv_dheros = 0x7f090104;
    public static final int save_image_matrix = 0x7f090105;
    public static final int save_non_transition_alpha = 0x7f090106;
    public static final int save_scale_type = 0x7f090107;
    public static final int screen = 0x7f090108;
    public static final int scroll = 0x7f090109;
    /**
     * After scroll (0x7f090109) come scrollIndicatorDown, scrollIndicatorUp and scrollView, and
     * only then scrollable at 0x7f09010d. 'I' and 'V' are upper case, so they sort before 'a'.
     */
    public static final int scrollIndicatorDown = 0x7f09010a;
    public static final int scrollIndicatorUp = 0x7f09010b;
    public static final int scrollView = 0x7f09010c;
    public static final int scrollable = 0x7f09010d;
    public static final int search_badge = 0x7f09010e;
    public static final int search_bar = 0x7f09010f;
    public static final int search_button = 0x7f090110;
    public static final int search_close_btn = 0x7f090111;
    public static final int search_edit_frame = 0x7f090112;
    public static final int search_go_btn = 0x7f090113;
    public static final int search_mag_icon = 0x7f090114;
    public static final int search_plate = 0x7f090115;
    public static final int search_src_text = 0x7f090116;
    public static final int search_voice_btn = 0x7f090117;
    public static final int section = 0x7f090118;
    public static final int select_dialog_listview = 0x7f090119;
    public static final int send_msg_main = 0x7f09011a;
    public static final int senior_extract_five = 0x7f09011b;
    public static final int senior_extract_one = 0x7f09011c;
    public static final int server = 0x7f09011d;
    public static final int shortcut = 0x7f09011e;
    public static final int showCustom = 0x7f09011f;
    public static final int showHome = 0x7f090120;
    public static final int showTitle = 0x7f090121;
    public static final int silver = 0x7f090122;
    public static final int skillRecyclerView = 0x7f090123;
    public static final int smallLabel = 0x7f090124;
    public static final int snackbar_action = 0x7f090125;
    public static final int snackbar_text = 0x7f090126;
    public static final int snap = 0x7f090127;
    public static final int spacer = 0x7f090128;
    public static final int split_action_bar = 0x7f090129;
    public static final int src_atop = 0x7f09012a;
    public static final int src_in = 0x7f09012b;
    public static final int src_over = 0x7f09012c;
    public static final int start = 0x7f09012d;
    public static final int status_bar_latest_event_content = 0x7f09012e;
    public static final int stop = 0x7f09012f;
    public static final int submenuarrow = 0x7f090130;
    public static final int submit = 0x7f090131;
    public static final int submit_area = 0x7f090132;
    public static final int tabMode = 0x7f090133;
    /**
     * text, text2, textSpacerNoButtons, textSpacerNoTitle, textView, text_input_password_toggle
     * and textinput_counter follow ASCII order at the fifth character. The order is digit '2'
     * (0x32), then upper case 'S' and 'V', then '_' (0x5f), then lower case 'i' (0x69).
     */
    public static final int text = 0x7f090134;
    public static final int text2 = 0x7f090135;
    public static final int textSpacerNoButtons = 0x7f090136;
    public static final int textSpacerNoTitle = 0x7f090137;
    public static final int textView = 0x7f090138;
    public static final int text_input_password_toggle = 0x7f090139;
    public static final int textinput_counter = 0x7f09013a;
    public static final int textinput_error = 0x7f09013b;
    public static final int time = 0x7f09013c;
    public static final int tip = 0x7f09013d;
    public static final int title = 0x7f09013e;
    public static final int titleDividerNoCustom = 0x7f09013f;
    public static final int title_template = 0x7f090140;
    public static final int toolbar = 0x7f090141;
    public static final int top = 0x7f090142;
    public static final int topPanel = 0x7f090143;
    public static final int top_nav = 0x7f090144;
    public static final int touch_outside = 0x7f090145;
    public static final int transition_current_scene = 0x7f090146;
    public static final int transition_layout_save = 0x7f090147;
    public static final int transition_position = 0x7f090148;
    public static final int transition_scene_layoutid_cache = 0x7f090149;
    public static final int transition_transform = 0x7f09014a;
    /**
     * The tv_ entries come after the transition_ ones because their second letters compare 'r'
     * (0x72) before 'v' (0x76).
     */
    public static final int tv_arena = 0x7f09014b;
    public static final int tv_asubinfo = 0x7f09014c;
    public static final int tv_dsubinfo = 0x7f09014d;
    public static final int tv_hero = 0x7f09014e;
    public static final int tv_hero_info = 0x7f09014f;
    public static final int tv_info = 0x7f090150;
    public static final int tv_prompt = 0x7f090151;
    public static final int tv_tab_title = 0x7f090152;
    public static final int uniform = 0x7f090153;
    /**
     * up, up_or_down, updatepassword and upgrade_wash follow the same rule. The bare name comes
     * first, then '_' before 'd', then 'd' before 'g'.
     */
    public static final int up = 0x7f090154;
    public static final int up_or_down = 0x7f090155;
    public static final int updatepassword = 0x7f090156;
    public static final int upgrade_wash = 0x7f090157;
    /**
     * useLogo sorts before use_gold_revive and use_point_revive because 'L' (0x4c) is below '_'
     * (0x5f).
     */
    public static final int useLogo = 0x7f090158;
    public static final int use_gold_revive = 0x7f090159;
    public static final int use_point_revive = 0x7f09015a;
    public static final int version = 0x7f09015b;
    public static final int vertical = 0x7f09015c;
    public static final int view_offset_helper = 0x7f09015d;
    public static final int visible = 0x7f09015e;
    public static final int withText = 0x7f09015f;
    public static final int wrap_content = 0x7f090160;
    /**
     * zhenfa_position closes the run at 0x7f090161. That gives 0x161 + 1 = 354 values, and the
     * next value in the sequence would be 0x7f090162.
     */
    public static final int zhenfa_position = 0x7f090161;

    /**
     * The private constructor and the final class mean no instance or subclass can exist, so every
     * field is read statically as R$id.name.
     */
    private R$id() {
    }
}
