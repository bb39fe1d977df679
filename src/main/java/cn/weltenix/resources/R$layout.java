/*
 * Maps each layout name to a fixed int constant and, like R$id, has no behaviour or state. A
 * caller reads a field such as R$layout.loading and gets back its number. The names run in ASCII
 * order, and the values climb by one per field from 0x7f0b0000 to 0x7f0b009f. Every value here has
 * 0x7f0b in its upper 16 bits, while every R$id value has 0x7f09, so no layout value equals any id
 * value. The fields are compile-time constants, so callers keep the number they were compiled
 * with.
 */
package cn.weltenix.resources;

/** 资源编号 */
public final class R$layout {
    /**
     * The run starts at 0x7f0b0000, which is 2130706432 + 11 × 65536 = 2131427328, a positive int
     * like every other value in the class. The abc_ names come first because "ab" sorts before
     * "ac".
     */
    public static final int abc_action_bar_title_item = 0x7f0b0000;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f0b0002;
    public static final int abc_action_menu_item_layout = 0x7f0b0003;
    public static final int abc_action_menu_layout = 0x7f0b0004;
    public static final int abc_action_mode_bar = 0x7f0b0005;
    public static final int abc_action_mode_close_item_material = 0x7f0b0006;
    public static final int abc_activity_chooser_view = 0x7f0b0007;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;
    public static final int abc_alert_dialog_material = 0x7f0b000a;
    public static final int abc_alert_dialog_title_material = 0x7f0b000b;
    public static final int abc_dialog_title_material = 0x7f0b000c;
    public static final int abc_expanded_menu_layout = 0x7f0b000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000e;
    public static final int abc_list_menu_item_icon = 0x7f0b000f;
    public static final int abc_list_menu_item_layout = 0x7f0b0010;
    public static final int abc_list_menu_item_radio = 0x7f0b0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0012;
    public static final int abc_popup_menu_item_layout = 0x7f0b0013;
    public static final int abc_screen_content_include = 0x7f0b0014;
    public static final int abc_screen_simple = 0x7f0b0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0016;
    public static final int abc_screen_toolbar = 0x7f0b0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;
    public static final int abc_search_view = 0x7f0b0019;
    public static final int abc_select_dialog_material = 0x7f0b001a;
    /**
     * The activity_ names follow the abc_ block at 0x7f0b001b. This is one past
     * abc_select_dialog_material, because the second letters compare 'b' before 'c'.
     */
    public static final int activity_battle = 0x7f0b001b;
    public static final int activity_frame = 0x7f0b001c;
    public static final int activity_login = 0x7f0b001d;
    public static final int activity_settings = 0x7f0b001e;
    public static final int activity_splash = 0x7f0b001f;
    /**
     * banner here (0x7f0b0020) and R$id.banner (0x7f09003c) share a name but not a value. Code
     * must pick the class that matches how the number will be used.
     */
    public static final int banner = 0x7f0b0020;
    public static final int brvah_quick_view_load_more = 0x7f0b0021;
    public static final int design_bottom_navigation_item = 0x7f0b0022;
    public static final int design_bottom_sheet_dialog = 0x7f0b0023;
    public static final int design_layout_snackbar = 0x7f0b0024;
    public static final int design_layout_snackbar_include = 0x7f0b0025;
    public static final int design_layout_tab_icon = 0x7f0b0026;
    public static final int design_layout_tab_text = 0x7f0b0027;
    /**
     * design_menu_item_action_area is also a field in R$id, with value 0x7f090087. The name
     * matches, but the numbers differ.
     */
    public static final int design_menu_item_action_area = 0x7f0b0028;
    public static final int design_navigation_item = 0x7f0b0029;
    public static final int design_navigation_item_header = 0x7f0b002a;
    public static final int design_navigation_item_separator = 0x7f0b002b;
    public static final int design_navigation_item_subheader = 0x7f0b002c;
    public static final int design_navigation_menu = 0x7f0b002d;
    public static final int design_navigation_menu_item = 0x7f0b002e;
    public static final int design_text_input_password_icon = 0x7f0b002f;
    public static final int dialog_about = 0x7f0b0030;
    public static final int dialog_alert = 0x7f0b0031;
    public static final int dialog_alert_noicon = 0x7f0b0032;
    public static final int dialog_battle_ground_finish = 0x7f0b0033;
    public static final int dialog_battle_result = 0x7f0b0034;
    public static final int dialog_confirm = 0x7f0b0035;
    public static final int dialog_content = 0x7f0b0036;
    public static final int dialog_countdown = 0x7f0b0037;
    public static final int dialog_detail = 0x7f0b0038;
    public static final int dialog_download = 0x7f0b0039;
    public static final int dialog_dynamic = 0x7f0b003a;
    public static final int dialog_fullscreen_select = 0x7f0b003b;
    public static final int dialog_godskill_select = 0x7f0b003c;
    public static final int dialog_input = 0x7f0b003d;
    public static final int dialog_input_number = 0x7f0b003e;
    public static final int dialog_lingzhi_collection = 0x7f0b003f;
    public static final int dialog_loading = 0x7f0b0040;
    public static final int dialog_mail_detail = 0x7f0b0041;
    public static final int dialog_mail_send = 0x7f0b0042;
    public static final int dialog_matching = 0x7f0b0043;
    public static final int dialog_personal_infomation = 0x7f0b0044;
    public static final int dialog_recruit_detail = 0x7f0b0045;
    public static final int dialog_select = 0x7f0b0046;
    public static final int dialog_select_bottom = 0x7f0b0047;
    public static final int dialog_taskreward_select = 0x7f0b0048;
    public static final int fragment_arena = 0x7f0b0049;
    public static final int fragment_battle_prepare = 0x7f0b004a;
    public static final int fragment_battle_result = 0x7f0b004b;
    public static final int fragment_common_bar = 0x7f0b004c;
    public static final int fragment_edit_team = 0x7f0b004d;
    public static final int fragment_game_heros = 0x7f0b004e;
    public static final int fragment_game_main = 0x7f0b004f;
    public static final int fragment_gate_login = 0x7f0b0050;
    public static final int fragment_gate_section = 0x7f0b0051;
    public static final int fragment_group_loginname = 0x7f0b0052;
    public static final int fragment_group_password = 0x7f0b0053;
    public static final int fragment_group_result = 0x7f0b0054;
    public static final int fragment_group_updatepassword = 0x7f0b0055;
    public static final int fragment_group_verifycode = 0x7f0b0056;
    public static final int fragment_hero_equip = 0x7f0b0057;
    public static final int fragment_hero_info = 0x7f0b0058;
    public static final int fragment_list = 0x7f0b0059;
    /**
     * fragment_list is followed by fragment_list_1 and then fragment_list_bottom, because the
     * digit '1' (0x31) sorts before 'b' (0x62).
     */
    public static final int fragment_list_1 = 0x7f0b005a;
    public static final int fragment_list_bottom = 0x7f0b005b;
    public static final int fragment_mail_check = 0x7f0b005c;
    public static final int fragment_my_teams = 0x7f0b005d;
    public static final int fragment_tower_cliaming = 0x7f0b005e;
    public static final int fragment_tower_level = 0x7f0b005f;
    public static final int fragment_training = 0x7f0b0060;
    public static final int inc_dialog_bottom = 0x7f0b0061;
    public static final int inc_dialog_top = 0x7f0b0062;
    /**
     * item_3textview comes before item_chat_from_msg because the digit '3' (0x33) sorts below
     * every letter.
     */
    public static final int item_3textview = 0x7f0b0063;
    public static final int item_chat_from_msg = 0x7f0b0064;
    public static final int item_chat_send_msg = 0x7f0b0065;
    public static final int item_icon_textview = 0x7f0b0066;
    /**
     * layout_tab (0x7f0b0067) comes first, and its longer forms follow in suffix order: bottom,
     * left, right, segment, top. This gives 0x7f0b0068 to 0x7f0b006c.
     */
    public static final int layout_tab = 0x7f0b0067;
    public static final int layout_tab_bottom = 0x7f0b0068;
    public static final int layout_tab_left = 0x7f0b0069;
    public static final int layout_tab_right = 0x7f0b006a;
    public static final int layout_tab_segment = 0x7f0b006b;
    public static final int layout_tab_top = 0x7f0b006c;
    public static final int list_empty_view = 0x7f0b006d;
    public static final int list_equip_left = 0x7f0b006e;
    public static final int list_equip_right = 0x7f0b006f;
    public static final int list_item_2line = 0x7f0b0070;
    public static final int list_item_button = 0x7f0b0071;
    public static final int list_item_button1 = 0x7f0b0072;
    public static final int list_item_common = 0x7f0b0073;
    public static final int list_item_content = 0x7f0b0074;
    public static final int list_item_daily_sign = 0x7f0b0075;
    public static final int list_item_default = 0x7f0b0076;
    public static final int list_item_formation = 0x7f0b0077;
    public static final int list_item_garden = 0x7f0b0078;
    public static final int list_item_icon = 0x7f0b0079;
    public static final int list_item_icon_info = 0x7f0b007a;
    public static final int list_item_info = 0x7f0b007b;
    public static final int list_item_info_normal = 0x7f0b007c;
    public static final int list_item_mail = 0x7f0b007d;
    public static final int list_item_myteam = 0x7f0b007e;
    public static final int list_item_simple = 0x7f0b007f;
    public static final int list_item_title_content = 0x7f0b0080;
    public static final int list_item_title_icon = 0x7f0b0081;
    /**
     * list_item_title_icon_1 sorts right after list_item_title_icon because a name comes before
     * any longer name that starts with it. list_item_xilian then follows at 0x7f0b0083.
     */
    public static final int list_item_title_icon_1 = 0x7f0b0082;
    public static final int list_item_xilian = 0x7f0b0083;
    public static final int list_recruit_info = 0x7f0b0084;
    public static final int list_zhenfa_info = 0x7f0b0085;
    public static final int loading = 0x7f0b0086;
    public static final int notification_action = 0x7f0b0087;
    public static final int notification_action_tombstone = 0x7f0b0088;
    public static final int notification_media_action = 0x7f0b0089;
    public static final int notification_media_cancel_action = 0x7f0b008a;
    public static final int notification_template_big_media = 0x7f0b008b;
    public static final int notification_template_big_media_custom = 0x7f0b008c;
    public static final int notification_template_big_media_narrow = 0x7f0b008d;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b008e;
    public static final int notification_template_custom_big = 0x7f0b008f;
    public static final int notification_template_icon_group = 0x7f0b0090;
    public static final int notification_template_lines_media = 0x7f0b0091;
    public static final int notification_template_media = 0x7f0b0092;
    public static final int notification_template_media_custom = 0x7f0b0093;
    public static final int notification_template_part_chronometer = 0x7f0b0094;
    public static final int notification_template_part_time = 0x7f0b0095;
    public static final int pay_result = 0x7f0b0096;
    public static final int recruit_bottom_info = 0x7f0b0097;
    public static final int select_dialog_item_material = 0x7f0b0098;
    public static final int select_dialog_multichoice_material = 0x7f0b0099;
    public static final int select_dialog_singlechoice_material = 0x7f0b009a;
    public static final int spinner_item = 0x7f0b009b;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b009c;
    public static final int tooltip = 0x7f0b009d;
    public static final int voice_sending = 0x7f0b009e;
    /**
     * widget_main_title closes the run at 0x7f0b009f. That gives 0x9f + 1 = 160 values, and adding
     * a name in the middle would shift every later value up by one.
     */
    public static final int widget_main_title = 0x7f0b009f;

    /**
     * The private constructor and the final class mean no instance or subclass can exist, so every
     * field is read as R$layout.name.
     */
    private R$layout() {
    }
}
