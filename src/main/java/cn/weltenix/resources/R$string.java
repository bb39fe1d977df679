/*
 * Maps names to fixed int keys, one public static final int per name, held in a final class that
 * cannot be instantiated. Callers read the fields directly, so there is no shared mutable state
 * and no call order to follow. The values start at 2131623936 on the first field and rise by
 * exactly one on each following field, up to 2131624205 on the last. The 270 fields therefore hold
 * 270 distinct keys with no gaps. Because each field is set from a constant expression, Java
 * treats it as a compile-time constant and copies the number into every class that reads it.
 */
package cn.weltenix.resources;

/**
 * Being final with a private constructor, the class only groups its constants: nothing outside can
 * subclass or instantiate it, and every member is static, so reading a value such as
 * R$string.app_name needs no object. Renaming or removing a field breaks each caller at compile
 * time. Changing a value reaches callers only once they are recompiled, because the compiler has
 * already inlined the old number into them.
 */
public final class R$string {
  /**
   * First and smallest key. Each later key equals this one plus the field's zero-based position,
   * so a field's position can be read off its value. For example, abc_action_bar_up_description is
   * the fourth field and holds 2131623936 + 3 = 2131623939.
   */
  public static final int abc_action_bar_home_description = 2131623936;
  
  /**
   * Keys never repeat, because the sequence only ever increases by one. Any two fields can
   * therefore be told apart by value alone. One case is a switch whose case labels are these
   * constants, which the language allows because they are compile-time constants and are all
   * distinct.
   */
  public static final int abc_action_bar_home_description_format = 2131623937;
  
  public static final int abc_action_bar_home_subtitle_description_format = 2131623938;
  
  public static final int abc_action_bar_up_description = 2131623939;
  
  public static final int abc_action_menu_overflow_description = 2131623940;
  
  public static final int abc_action_mode_done = 2131623941;
  
  public static final int abc_activity_chooser_view_see_all = 2131623942;
  
  public static final int abc_activitychooserview_choose_application = 2131623943;
  
  public static final int abc_capital_off = 2131623944;
  
  public static final int abc_capital_on = 2131623945;
  
  /**
   * The abc_font_family run covers twelve consecutive keys, 2131623946 through 2131623957. If a
   * field is inserted inside a run like this and the values after it are renumbered to stay
   * consecutive, classes compiled against the old numbers keep the old values, since those were
   * inlined when they were compiled.
   */
  public static final int abc_font_family_body_1_material = 2131623946;
  
  public static final int abc_font_family_body_2_material = 2131623947;
  
  public static final int abc_font_family_button_material = 2131623948;
  
  public static final int abc_font_family_caption_material = 2131623949;
  
  public static final int abc_font_family_display_1_material = 2131623950;
  
  public static final int abc_font_family_display_2_material = 2131623951;
  
  public static final int abc_font_family_display_3_material = 2131623952;
  
  public static final int abc_font_family_display_4_material = 2131623953;
  
  public static final int abc_font_family_headline_material = 2131623954;
  
  public static final int abc_font_family_menu_material = 2131623955;
  
  public static final int abc_font_family_subhead_material = 2131623956;
  
  public static final int abc_font_family_title_material = 2131623957;
  
  /**
   * The abc_search and abc_searchview keys sit together at 2131623958 through 2131623963, six
   * values, because they are listed next to each other and numbered in listing order.
   */
  public static final int abc_search_hint = 2131623958;
  
  public static final int abc_searchview_description_clear = 2131623959;
  
  public static final int abc_searchview_description_query = 2131623960;
  
  public static final int abc_searchview_description_search = 2131623961;
  
  public static final int abc_searchview_description_submit = 2131623962;
  
  public static final int abc_searchview_description_voice = 2131623963;
  
  public static final int abc_shareactionprovider_share_with = 2131623964;
  
  public static final int abc_shareactionprovider_share_with_application = 2131623965;
  
  public static final int abc_toolbar_collapse_description = 2131623966;
  
  /**
   * This field holds 2131623967, directly after the last abc_ key at 2131623966. The numbering
   * carries on across name prefixes and does not restart for each group.
   */
  public static final int about_copyright = 2131623967;
  
  /**
   * The action_ group spans 2131623968 for action_agree to 2131623993 for action_unlock, 26 keys.
   * Callers must use each identifier exactly as it is spelled here, since Java matches field names
   * exactly and a differently spelled name will not compile.
   */
  public static final int action_agree = 2131623968;
  
  public static final int action_auto = 2131623969;
  
  public static final int action_back = 2131623970;
  
  public static final int action_broadcast = 2131623971;
  
  public static final int action_cancel = 2131623972;
  
  public static final int action_download = 2131623973;
  
  public static final int action_gm = 2131623974;
  
  public static final int action_guide = 2131623975;
  
  public static final int action_league_filter = 2131623976;
  
  public static final int action_league_member_filter = 2131623977;
  
  public static final int action_leagure = 2131623978;
  
  public static final int action_leave = 2131623979;
  
  public static final int action_lock = 2131623980;
  
  public static final int action_map = 2131623981;
  
  public static final int action_max = 2131623982;
  
  public static final int action_mic = 2131623983;
  
  public static final int action_next = 2131623984;
  
  public static final int action_ok = 2131623985;
  
  public static final int action_rank = 2131623986;
  
  public static final int action_send = 2131623987;
  
  public static final int action_setting = 2131623988;
  
  public static final int action_sign_in = 2131623989;
  
  public static final int action_speaker = 2131623990;
  
  public static final int action_submit = 2131623991;
  
  public static final int action_summer = 2131623992;
  
  public static final int action_unlock = 2131623993;
  
  /**
   * This field holds 2131623994, the 59th key: 2131623994 − 2131623936 = 58 steps after the first,
   * plus one for the first itself.
   */
  public static final int app_name = 2131623994;
  
  public static final int appbar_scrolling_view_behavior = 2131623995;
  
  public static final int appellation_title = 2131623996;
  
  public static final int arena = 2131623997;
  
  public static final int arena_rewards = 2131623998;
  
  /**
   * The two battle_action_ keys are adjacent, 2131623999 and 2131624000. The step from one to the
   * next crosses a decimal boundary in the last digits but is still exactly one.
   */
  public static final int battle_action_auto = 2131623999;
  
  public static final int battle_action_man = 2131624000;
  
  public static final int battle_result_dialog_playback = 2131624001;
  
  public static final int battle_title = 2131624002;
  
  public static final int bottom_sheet_behavior = 2131624003;
  
  public static final int brvah_app_name = 2131624004;
  
  public static final int brvah_load_end = 2131624005;
  
  public static final int brvah_load_failed = 2131624006;
  
  public static final int brvah_loading = 2131624007;
  
  public static final int camp_pvp = 2131624008;
  
  public static final int character_counter_pattern = 2131624009;
  
  /**
   * The chat_audio_ keys, 2131624010 and 2131624011, are distinct ints. A caller can keep either
   * in a plain int variable and compare it with == without any lookup.
   */
  public static final int chat_audio_too_long = 2131624010;
  
  public static final int chat_audio_too_short = 2131624011;
  
  public static final int chatfooter_too_short = 2131624012;
  
  public static final int create_character_enter = 2131624013;
  
  public static final int default_loginname = 2131624014;
  
  public static final int default_password = 2131624015;
  
  public static final int dialog_action_agree = 2131624016;
  
  public static final int dialog_action_disagree = 2131624017;
  
  public static final int dialog_no_show = 2131624018;
  
  public static final int dialog_no_show_today = 2131624019;
  
  public static final int empty_empty = 2131624020;
  
  public static final int empty_loading = 2131624021;
  
  /**
   * The error_ keys run from 2131624022 to 2131624028, seven consecutive values in the same order
   * as the names.
   */
  public static final int error_dismatch_newpassword = 2131624022;
  
  public static final int error_dismatch_password = 2131624023;
  
  public static final int error_invalid_loginname = 2131624024;
  
  public static final int error_invalid_password = 2131624025;
  
  public static final int error_invalid_verifycode = 2131624026;
  
  public static final int error_require_loginname = 2131624027;
  
  public static final int error_require_password = 2131624028;
  
  public static final int game_lic_title = 2131624029;
  
  public static final int gate_create_confirm = 2131624030;
  
  public static final int gate_create_role = 2131624031;
  
  public static final int gate_exit = 2131624032;
  
  public static final int gate_game = 2131624033;
  
  public static final int gate_gvoice = 2131624034;
  
  public static final int gate_section = 2131624035;
  
  public static final int gate_title = 2131624036;
  
  public static final int gate_volume = 2131624037;
  
  /**
   * This field and its help_ variants occupy 2131624038 through 2131624046, nine keys that rise in
   * the same order as the names.
   */
  public static final int help = 2131624038;
  
  public static final int help_camp_pk = 2131624039;
  
  public static final int help_formation = 2131624040;
  
  public static final int help_formation_title = 2131624041;
  
  public static final int help_heaven = 2131624042;
  
  public static final int help_league_gift = 2131624043;
  
  public static final int help_reward_task = 2131624044;
  
  public static final int help_tianfu_fighting = 2131624045;
  
  public static final int help_trail = 2131624046;
  
  public static final int herocardbag = 2131624047;
  
  public static final int herocardstore = 2131624048;
  
  public static final int hint_battle = 2131624049;
  
  public static final int hint_broadcast = 2131624050;
  
  public static final int hint_nickname = 2131624051;
  
  public static final int honor_shop = 2131624052;
  
  public static final int honor_title = 2131624053;
  
  public static final int im_appid = 2131624054;
  
  public static final int lingyin_xilian = 2131624055;
  
  public static final int list_buffer_empty = 2131624056;
  
  public static final int list_item_acquire = 2131624057;
  
  public static final int list_item_empty = 2131624058;
  
  public static final int loading = 2131624059;
  
  public static final int login_sub_title = 2131624060;
  
  /**
   * The mail_dialog_ keys take fourteen consecutive values, 2131624061 to 2131624074. The value of
   * any one of them minus 2131624061 gives its zero-based place within the group.
   */
  public static final int mail_dialog_delete = 2131624061;
  
  public static final int mail_dialog_fee = 2131624062;
  
  public static final int mail_dialog_friend = 2131624063;
  
  public static final int mail_dialog_mail_content_hint = 2131624064;
  
  public static final int mail_dialog_mail_receiver = 2131624065;
  
  public static final int mail_dialog_mail_sender = 2131624066;
  
  public static final int mail_dialog_mail_title = 2131624067;
  
  public static final int mail_dialog_mail_title_hint = 2131624068;
  
  public static final int mail_dialog_pick = 2131624069;
  
  public static final int mail_dialog_picked = 2131624070;
  
  public static final int mail_dialog_reply = 2131624071;
  
  public static final int mail_dialog_send_submit = 2131624072;
  
  public static final int mail_dialog_send_title = 2131624073;
  
  public static final int mail_dialog_title = 2131624074;
  
  public static final int mailbox = 2131624075;
  
  public static final int media_ejected = 2131624076;
  
  public static final int media_no_memory = 2131624077;
  
  public static final int move_up_to_cancel = 2131624078;
  
  public static final int music_volume_settings = 2131624079;
  
  public static final int myheros = 2131624080;
  
  public static final int myteams = 2131624081;
  
  public static final int net_error = 2131624082;
  
  public static final int no_net = 2131624083;
  
  public static final int password_toggle_content_description = 2131624084;
  
  public static final int path_password_eye = 2131624085;
  
  public static final int path_password_eye_mask_strike_through = 2131624086;
  
  public static final int path_password_eye_mask_visible = 2131624087;
  
  public static final int path_password_strike_through = 2131624088;
  
  /**
   * The permission_name_ keys run from 2131624089 to 2131624097, nine values with no gaps, one per
   * field in listing order.
   */
  public static final int permission_name_calendar = 2131624089;
  
  public static final int permission_name_camera = 2131624090;
  
  public static final int permission_name_contacts = 2131624091;
  
  public static final int permission_name_location = 2131624092;
  
  public static final int permission_name_microphone = 2131624093;
  
  public static final int permission_name_phone = 2131624094;
  
  public static final int permission_name_sensors = 2131624095;
  
  public static final int permission_name_sms = 2131624096;
  
  public static final int permission_name_storage = 2131624097;
  
  public static final int pi_id = 2131624098;
  
  public static final int pi_name = 2131624099;
  
  public static final int pi_tel = 2131624100;
  
  public static final int pi_title = 2131624101;
  
  public static final int play_explain = 2131624102;
  
  /**
   * The pref_ keys run from 2131624103 here to 2131624123 on pref_title_use_local_static_resource,
   * 21 consecutive values.
   */
  public static final int pref_description_debug_mode = 2131624103;
  
  public static final int pref_header_general = 2131624104;
  
  public static final int pref_title_battle = 2131624105;
  
  public static final int pref_title_battle_log = 2131624106;
  
  public static final int pref_title_battle_ratio = 2131624107;
  
  public static final int pref_title_debug_mode = 2131624108;
  
  public static final int pref_title_display = 2131624109;
  
  public static final int pref_title_force_update = 2131624110;
  
  public static final int pref_title_free_map = 2131624111;
  
  public static final int pref_title_log = 2131624112;
  
  public static final int pref_title_network_delay = 2131624113;
  
  public static final int pref_title_network_file_log = 2131624114;
  
  public static final int pref_title_network_log = 2131624115;
  
  public static final int pref_title_plot = 2131624116;
  
  public static final int pref_title_server = 2131624117;
  
  public static final int pref_title_show_color = 2131624118;
  
  public static final int pref_title_show_coordinate = 2131624119;
  
  public static final int pref_title_show_grid = 2131624120;
  
  public static final int pref_title_show_payer = 2131624121;
  
  public static final int pref_title_skip_battle = 2131624122;
  
  public static final int pref_title_use_local_static_resource = 2131624123;
  
  public static final int press_to_send = 2131624124;
  
  public static final int progress_load_xml = 2131624125;
  
  public static final int progress_network = 2131624126;
  
  /**
   * The prompt_ keys cover 2131624127 through 2131624133, seven values. The numbered variants,
   * such as prompt_password2, are separate fields with their own keys and share no value with
   * their unnumbered counterparts.
   */
  public static final int prompt_loginname = 2131624127;
  
  public static final int prompt_newpassword = 2131624128;
  
  public static final int prompt_newpassword2 = 2131624129;
  
  public static final int prompt_oldpassword = 2131624130;
  
  public static final int prompt_password = 2131624131;
  
  public static final int prompt_password2 = 2131624132;
  
  public static final int prompt_verifycode = 2131624133;
  
  public static final int random_name = 2131624134;
  
  public static final int recharge = 2131624135;
  
  public static final int recoding_fail = 2131624136;
  
  public static final int regist_params_error = 2131624137;
  
  public static final int register_result = 2131624138;
  
  public static final int release_to_cancel = 2131624139;
  
  public static final int reset_result = 2131624140;
  
  public static final int retrieve_system = 2131624141;
  
  public static final int reward = 2131624142;
  
  public static final int search_menu_title = 2131624143;
  
  public static final int section_title = 2131624144;
  
  public static final int select_hero = 2131624145;
  
  /**
   * The two sex_ keys are adjacent, 2131624146 and 2131624147, because the female field is listed
   * before the male one.
   */
  public static final int sex_female = 2131624146;
  
  public static final int sex_male = 2131624147;
  
  public static final int status_bar_notification_info_overflow = 2131624148;
  
  public static final int tf_battle = 2131624149;
  
  public static final int tf_fighting = 2131624150;
  
  /**
   * The title_ group is the largest run: it goes from 2131624151 here to 2131624194 on
   * title_vip_dungeon, 44 consecutive keys.
   */
  public static final int title_activity = 2131624151;
  
  public static final int title_activity_settings = 2131624152;
  
  public static final int title_appellation = 2131624153;
  
  public static final int title_arena = 2131624154;
  
  public static final int title_bag = 2131624155;
  
  public static final int title_battle = 2131624156;
  
  public static final int title_btn_close = 2131624157;
  
  public static final int title_character = 2131624158;
  
  public static final int title_character_combat = 2131624159;
  
  public static final int title_character_partner = 2131624160;
  
  public static final int title_daily = 2131624161;
  
  public static final int title_dungeon = 2131624162;
  
  public static final int title_enemy = 2131624163;
  
  public static final int title_escort = 2131624164;
  
  public static final int title_fly_sword = 2131624165;
  
  public static final int title_friend = 2131624166;
  
  public static final int title_friend_applicant = 2131624167;
  
  public static final int title_garden = 2131624168;
  
  public static final int title_guide = 2131624169;
  
  public static final int title_hall = 2131624170;
  
  public static final int title_heart = 2131624171;
  
  public static final int title_heaven = 2131624172;
  
  public static final int title_home = 2131624173;
  
  public static final int title_honor = 2131624174;
  
  public static final int title_honor_shop = 2131624175;
  
  public static final int title_horse = 2131624176;
  
  public static final int title_invite = 2131624177;
  
  public static final int title_league = 2131624178;
  
  public static final int title_mail = 2131624179;
  
  public static final int title_map = 2131624180;
  
  public static final int title_message = 2131624181;
  
  public static final int title_mogong = 2131624182;
  
  public static final int title_multi_sport = 2131624183;
  
  public static final int title_rank = 2131624184;
  
  public static final int title_remind = 2131624185;
  
  public static final int title_shop = 2131624186;
  
  public static final int title_show_only_high = 2131624187;
  
  public static final int title_task = 2131624188;
  
  public static final int title_task_family = 2131624189;
  
  public static final int title_task_reward = 2131624190;
  
  public static final int title_tower = 2131624191;
  
  public static final int title_trail = 2131624192;
  
  public static final int title_vip = 2131624193;
  
  public static final int title_vip_dungeon = 2131624194;
  
  /**
   * The fields after the title_ group continue the same sequence without a break, from 2131624195
   * here up to the last key.
   */
  public static final int tower_record = 2131624195;
  
  public static final int trail_db_buffer = 2131624196;
  
  public static final int training = 2131624197;
  
  public static final int update_password = 2131624198;
  
  public static final int updatepassword_result = 2131624199;
  
  public static final int user_title = 2131624200;
  
  public static final int verify_sub_title = 2131624201;
  
  public static final int vip_action_next = 2131624202;
  
  public static final int vip_action_pre = 2131624203;
  
  public static final int wildadventure = 2131624204;
  
  /**
   * Last and largest key. It equals 2131623936 + 269, which confirms 270 fields. It sits 15859442
   * below Integer.MAX_VALUE (2147483647), so int still has room for that many further consecutive
   * keys.
   */
  public static final int wildadventure_title = 2131624205;
  
  /**
   * This is the only constructor and it is private, so no code outside the class can create an
   * instance. The class has no instance fields, so an instance would hold nothing anyway.
   */
  private R$string() {}
}
