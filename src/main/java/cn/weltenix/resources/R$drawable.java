/*
 * Maps each drawable name to a fixed int identifier, so other code can name an image or shape by a
 * compile-time constant instead of a bare number. Every field is a public static final int with a
 * constant initializer, which makes each one a constant expression that javac copies into any
 * class that reads it rather than loading it from here at run time. The class holds no state and
 * no methods, so there is no call order to keep. The 230 fields are declared in ascending order of
 * name, and their values climb by exactly one per field with no gaps or repeats.
 */
package cn.weltenix.resources;

/**
 * Final, with only a private constructor, so the type can neither be extended nor instantiated;
 * callers reach every value through the class name, as in R$drawable.exit.
 */
public final
class R$drawable {
    
    /**
     * The run starts at 0x7f080007, and every later value is this one plus the field's zero-based
     * position, so subtracting 0x7f080007 from any value gives how many fields come before it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;
    
    /**
     * Each value is exactly one above the field before it, so 0x7f080007 becomes 0x7f080008 here,
     * and that step holds to the last field, which keeps every value distinct. Inserting a new
     * name in sorted order while keeping the run gapless would push every later value up by one.
     */
    public static final int abc_action_bar_item_background_material=0x7f080008;
    
    public static final int abc_btn_borderless_material=0x7f080009;
    
    public static final int abc_btn_check_material=0x7f08000a;
    
    /**
     * Numeric suffixes such as _000 and _015 play no part in the values: these two fields are
     * neighbours and differ by one, 0x7f08000b and 0x7f08000c.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f08000b;
    
    public static final int abc_btn_check_to_on_mtrl_015=0x7f08000c;
    
    public static final int abc_btn_colored_material=0x7f08000d;
    
    public static final int abc_btn_default_mtrl_shape=0x7f08000e;
    
    public static final int abc_btn_radio_material=0x7f08000f;
    
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f080010;
    
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f080011;
    
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080012;
    
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080013;
    
    public static final int abc_cab_background_internal_bg=0x7f080014;
    
    public static final int abc_cab_background_top_material=0x7f080015;
    
    public static final int abc_cab_background_top_mtrl_alpha=0x7f080016;
    
    public static final int abc_control_background_material=0x7f080017;
    
    public static final int abc_dialog_material_background=0x7f080018;
    
    public static final int abc_edit_text_material=0x7f080019;
    
    public static final int abc_ic_ab_back_material=0x7f08001a;
    
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001b;
    
    public static final int abc_ic_clear_material=0x7f08001c;
    
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001d;
    
    public static final int abc_ic_go_search_api_material=0x7f08001e;
    
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08001f;
    
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080020;
    
    public static final int abc_ic_menu_overflow_material=0x7f080021;
    
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080022;
    
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080023;
    
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f080024;
    
    public static final int abc_ic_search_api_material=0x7f080025;
    
    public static final int abc_ic_star_black_16dp=0x7f080026;
    
    public static final int abc_ic_star_black_36dp=0x7f080027;
    
    public static final int abc_ic_star_black_48dp=0x7f080028;
    
    public static final int abc_ic_star_half_black_16dp=0x7f080029;
    
    public static final int abc_ic_star_half_black_36dp=0x7f08002a;
    
    public static final int abc_ic_star_half_black_48dp=0x7f08002b;
    
    public static final int abc_ic_voice_search_api_material=0x7f08002c;
    
    public static final int abc_item_background_holo_dark=0x7f08002d;
    
    public static final int abc_item_background_holo_light=0x7f08002e;
    
    public static final int abc_list_divider_mtrl_alpha=0x7f08002f;
    
    public static final int abc_list_focused_holo=0x7f080030;
    
    public static final int abc_list_longpressed_holo=0x7f080031;
    
    public static final int abc_list_pressed_holo_dark=0x7f080032;
    
    public static final int abc_list_pressed_holo_light=0x7f080033;
    
    /**
     * Name length has no effect on the value. Only position in the sorted list counts, so this
     * long name sits just one above abc_list_pressed_holo_light.
     */
    public static final int abc_list_selector_background_transition_holo_dark=0x7f080034;
    
    public static final int abc_list_selector_background_transition_holo_light=0x7f080035;
    
    public static final int abc_list_selector_disabled_holo_dark=0x7f080036;
    
    public static final int abc_list_selector_disabled_holo_light=0x7f080037;
    
    public static final int abc_list_selector_holo_dark=0x7f080038;
    
    public static final int abc_list_selector_holo_light=0x7f080039;
    
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003a;
    
    public static final int abc_popup_background_mtrl_mult=0x7f08003b;
    
    public static final int abc_ratingbar_indicator_material=0x7f08003c;
    
    public static final int abc_ratingbar_material=0x7f08003d;
    
    public static final int abc_ratingbar_small_material=0x7f08003e;
    
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003f;
    
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080040;
    
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080041;
    
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f080042;
    
    public static final int abc_scrubber_track_mtrl_alpha=0x7f080043;
    
    public static final int abc_seekbar_thumb_material=0x7f080044;
    
    public static final int abc_seekbar_tick_mark_material=0x7f080045;
    
    public static final int abc_seekbar_track_material=0x7f080046;
    
    public static final int abc_spinner_mtrl_am_alpha=0x7f080047;
    
    public static final int abc_spinner_textfield_background_material=0x7f080048;
    
    public static final int abc_switch_thumb_material=0x7f080049;
    
    public static final int abc_switch_track_mtrl_alpha=0x7f08004a;
    
    public static final int abc_tab_indicator_material=0x7f08004b;
    
    public static final int abc_tab_indicator_mtrl_alpha=0x7f08004c;
    
    public static final int abc_text_cursor_material=0x7f08004d;
    
    public static final int abc_text_select_handle_left_mtrl_dark=0x7f08004e;
    
    public static final int abc_text_select_handle_left_mtrl_light=0x7f08004f;
    
    public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080050;
    
    public static final int abc_text_select_handle_middle_mtrl_light=0x7f080051;
    
    public static final int abc_text_select_handle_right_mtrl_dark=0x7f080052;
    
    public static final int abc_text_select_handle_right_mtrl_light=0x7f080053;
    
    public static final int abc_textfield_activated_mtrl_alpha=0x7f080054;
    
    public static final int abc_textfield_default_mtrl_alpha=0x7f080055;
    
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080056;
    
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f080057;
    
    public static final int abc_textfield_search_material=0x7f080058;
    
    public static final int abc_vector_test=0x7f080059;
    
    /**
     * Follows abc_vector_test (0x7f080059) with 0x7f08005a. Names with the abc_ prefix and names
     * without it therefore share one unbroken count, and no prefix group starts its own numbering.
     */
    public static final int animation_voice=0x7f08005a;
    
    public static final int avd_hide_password=0x7f08005b;
    
    public static final int avd_show_password=0x7f08005c;
    
    public static final int bg_default_horizontal=0x7f08005d;
    
    public static final int bg_default_vertical=0x7f08005e;
    
    public static final int bg_dialog_wave=0x7f08005f;
    
    public static final int bg_gate=0x7f080060;
    
    public static final int bg_gate_panel=0x7f080061;
    
    public static final int bg_panel_frame=0x7f080062;
    
    public static final int bg_panel_frame2=0x7f080063;
    
    public static final int bg_splash=0x7f080064;
    
    public static final int bg_tab_layout=0x7f080065;
    
    public static final int bg_text=0x7f080066;
    
    public static final int bg_text_edit=0x7f080067;
    
    public static final int bg_text_title=0x7f080068;
    
    public static final int bg_titlebar=0x7f080069;
    
    public static final int bg_voice_sending=0x7f08006a;
    
    public static final int brvah_sample_footer_loading=0x7f08006b;
    
    public static final int brvah_sample_footer_loading_progress=0x7f08006c;
    
    /**
     * Worked check of the position rule: 0x7f08006d minus 0x7f080007 is 0x66, or 102, so 102
     * fields come before btn_back, which matches its place in the list.
     */
    public static final int btn_back=0x7f08006d;
    
    /**
     * A name that is a prefix of another sorts first. So btn_back takes 0x7f08006d, one below
     * btn_back_normal, and btn_back_press follows at 0x7f08006f.
     */
    public static final int btn_back_normal=0x7f08006e;
    
    public static final int btn_back_press=0x7f08006f;
    
    public static final int btn_close=0x7f080070;
    
    public static final int btn_close_normal=0x7f080071;
    
    public static final int btn_close_press=0x7f080072;
    
    public static final int btn_default=0x7f080073;
    
    public static final int btn_disable=0x7f080074;
    
    public static final int btn_normal=0x7f080075;
    
    public static final int btn_press=0x7f080076;
    
    public static final int btn_random=0x7f080077;
    
    public static final int btn_random_normal=0x7f080078;
    
    public static final int btn_random_press=0x7f080079;
    
    public static final int btn_reverse=0x7f08007a;
    
    public static final int btn_reverse_disable=0x7f08007b;
    
    public static final int btn_reverse_normal=0x7f08007c;
    
    public static final int btn_reverse_press=0x7f08007d;
    
    public static final int btn_voice=0x7f08007e;
    
    public static final int character_nan=0x7f08007f;
    
    public static final int character_nv=0x7f080080;
    
    public static final int character_select=0x7f080081;
    
    /**
     * These fields are constant expressions, so they are legal as case labels in a switch over an
     * int. A read such as R$drawable.checkbox compiles to the literal 0x7f080082 inside the
     * calling class, and a caller built earlier keeps its old literal after a value here changes
     * until that caller is rebuilt too.
     */
    public static final int checkbox=0x7f080082;
    
    public static final int combat=0x7f080083;
    
    public static final int design_bottom_navigation_item_background=0x7f080084;
    
    public static final int design_fab_background=0x7f080085;
    
    public static final int design_ic_visibility=0x7f080086;
    
    public static final int design_ic_visibility_off=0x7f080087;
    
    public static final int design_password_eye=0x7f080088;
    
    public static final int design_snackbar_background=0x7f080089;
    
    public static final int edittext_white=0x7f08008a;
    
    public static final int exit=0x7f08008b;
    
    public static final int exp=0x7f08008c;
    
    public static final int familytask=0x7f08008d;
    
    public static final int fragmentation_help=0x7f08008e;
    
    public static final int fragmentation_ic_expandable=0x7f08008f;
    
    public static final int fragmentation_ic_right=0x7f080090;
    
    public static final int fragmentation_ic_stack=0x7f080091;
    
    public static final int frame=0x7f080092;
    
    public static final int gm=0x7f080093;
    
    public static final int ic_fail=0x7f080094;
    
    public static final int ic_info_black_24dp=0x7f080095;
    
    public static final int ic_launcher_background=0x7f080096;
    
    public static final int ic_launcher_foreground=0x7f080097;
    
    public static final int ic_success=0x7f080098;
    
    /**
     * ic_success (0x7f080098) comes just before icon_check (0x7f080099) because the underscore has
     * a lower character code than the letter o, so "ic_" sorts ahead of "ico".
     */
    public static final int icon_check=0x7f080099;
    
    public static final int icon_down=0x7f08009a;
    
    public static final int icon_frame=0x7f08009b;
    
    public static final int icon_frame_lock=0x7f08009c;
    
    public static final int icon_info=0x7f08009d;
    
    public static final int icon_right=0x7f08009e;
    
    public static final int icon_uncheck=0x7f08009f;
    
    public static final int icon_up=0x7f0800a0;
    
    public static final int icon_voice=0x7f0800a1;
    
    public static final int icon_voice_press=0x7f0800a2;
    
    public static final int icon_wrong=0x7f0800a3;
    
    public static final int left_voice=0x7f0800a4;
    
    public static final int left_voice1=0x7f0800a5;
    
    public static final int left_voice2=0x7f0800a6;
    
    public static final int left_voice3=0x7f0800a7;
    
    public static final int list_item_small_1=0x7f0800a8;
    
    public static final int list_item_small_2=0x7f0800a9;
    
    public static final int list_item_small_3=0x7f0800aa;
    
    public static final int list_simple_item=0x7f0800ab;
    
    public static final int loading_dialog_progressbar=0x7f0800ac;
    
    public static final int loading_progress=0x7f0800ad;
    
    public static final int mic_off=0x7f0800ae;
    
    public static final int mic_on=0x7f0800af;
    
    /**
     * mic_on (0x7f0800af) sorts before microphone1 (0x7f0800b0) for the same reason: after the
     * shared "mic", '_' is lower than 'r'.
     */
    public static final int microphone1=0x7f0800b0;
    
    public static final int microphone2=0x7f0800b1;
    
    public static final int microphone3=0x7f0800b2;
    
    public static final int microphone4=0x7f0800b3;
    
    public static final int microphone5=0x7f0800b4;
    
    public static final int msgbox_rec=0x7f0800b5;
    
    public static final int msgbox_send=0x7f0800b6;
    
    /**
     * nan and character_nan are separate fields with separate values, 0x7f0800b7 and 0x7f08007f,
     * so a shared ending gives no shared id. In decimal this value reads 2131230903, and 0xb7
     * minus 0x07 is 0xb0, or 176 fields before it.
     */
    public static final int nan=0x7f0800b7;
    
    public static final int navigation_empty_icon=0x7f0800b8;
    
    public static final int no_icon=0x7f0800b9;
    
    public static final int notification_action_background=0x7f0800ba;
    
    public static final int notification_bg=0x7f0800bb;
    
    public static final int notification_bg_low=0x7f0800bc;
    
    public static final int notification_bg_low_normal=0x7f0800bd;
    
    public static final int notification_bg_low_pressed=0x7f0800be;
    
    public static final int notification_bg_normal=0x7f0800bf;
    
    public static final int notification_bg_normal_pressed=0x7f0800c0;
    
    public static final int notification_icon_background=0x7f0800c1;
    
    public static final int notification_template_icon_bg=0x7f0800c2;
    
    public static final int notification_template_icon_low_bg=0x7f0800c3;
    
    public static final int notification_tile_bg=0x7f0800c4;
    
    public static final int notify_panel_notification_icon_bg=0x7f0800c5;
    
    public static final int npc=0x7f0800c6;
    
    public static final int nv=0x7f0800c7;
    
    public static final int panel_text=0x7f0800c8;
    
    public static final int panel_top=0x7f0800c9;
    
    /**
     * Digits inside a name compare as characters. plus16 lands between panel_top and power because
     * of its leading letters, and the 16 has no bearing on its value 0x7f0800ca.
     */
    public static final int plus16=0x7f0800ca;
    
    public static final int power=0x7f0800cb;
    
    /**
     * Each right_voice value is 0x28 above its left_voice partner, 0x7f0800a4 to 0x7f0800cc, only
     * because exactly 40 fields lie between the two groups. Adding any name that sorts between
     * them changes that gap, so code should not derive one id from the other.
     */
    public static final int right_voice=0x7f0800cc;
    
    public static final int right_voice1=0x7f0800cd;
    
    public static final int right_voice2=0x7f0800ce;
    
    public static final int right_voice3=0x7f0800cf;
    
    /**
     * The eight shape names form one block, 0x7f0800d0 through 0x7f0800d7, which is eight values
     * for eight fields in name order.
     */
    public static final int shapeblack=0x7f0800d0;
    
    public static final int shapeblue=0x7f0800d1;
    
    public static final int shapebluewhite=0x7f0800d2;
    
    public static final int shapegreen=0x7f0800d3;
    
    public static final int shapegreenwhite=0x7f0800d4;
    
    public static final int shapehinttext=0x7f0800d5;
    
    public static final int shapewarn=0x7f0800d6;
    
    public static final int shapewhiteblue=0x7f0800d7;
    
    public static final int silver=0x7f0800d8;
    
    public static final int skip=0x7f0800d9;
    
    public static final int speaker_off=0x7f0800da;
    
    public static final int speaker_on=0x7f0800db;
    
    public static final int spinner=0x7f0800dc;
    
    public static final int spinner_press=0x7f0800dd;
    
    public static final int spinner_selector=0x7f0800de;
    
    /**
     * splash_bg (0x7f0800df) is a different field from bg_splash (0x7f080064). The two differ only
     * in word order but sort far apart, so swapping one name for the other in a caller yields a
     * different id without any compile error.
     */
    public static final int splash_bg=0x7f0800df;
    
    public static final int splash_bottom=0x7f0800e0;
    
    public static final int splash_logo=0x7f0800e1;
    
    public static final int summer=0x7f0800e2;
    
    public static final int tip=0x7f0800e3;
    
    public static final int toast_bord=0x7f0800e4;
    
    public static final int tooltip_frame_dark=0x7f0800e5;
    
    public static final int tooltip_frame_light=0x7f0800e6;
    
    public static final int vip_left=0x7f0800e7;
    
    public static final int vip_right=0x7f0800e8;
    
    public static final int voice_rcd_btn_nor=0x7f0800e9;
    
    public static final int voice_rcd_btn_pressed=0x7f0800ea;
    
    /**
     * yuanbao and yuanbao_lock are neighbours, 0x7f0800eb and 0x7f0800ec, because the shorter name
     * is a prefix of the longer one and sorts first.
     */
    public static final int yuanbao=0x7f0800eb;
    
    /**
     * Last and highest value: 0x7f0800ec minus 0x7f080007 is 0xe5, or 229, so this is the 230th
     * field. In decimal it reads 2131230956, against 2131230727 for the first field. Every value
     * is below 0x80000000, so all of them are positive ints.
     */
    public static final int yuanbao_lock=0x7f0800ec;
    
    /**
     * Private and empty, so no instance can be made; the class is used only through its static
     * fields, and nothing here needs setting up at run time.
     */
    private R$drawable() {
    }
}
