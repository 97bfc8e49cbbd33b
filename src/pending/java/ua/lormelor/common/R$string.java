/*
 * Gives each named string a fixed integer id, stored as public static final int constants in a
 * final class that has no methods and no state beyond them. Code elsewhere refers to a string by
 * one of these names. The key rule is that each name maps to one value and no two names share a
 * value, which holds for every field here. Because each initializer is a literal, every field is a
 * compile-time constant that Java copies into each class that reads it.
 */
package ua.lormelor.common;

/**
 * Being final, the class cannot be extended. It declares no constructor, so Java supplies a public
 * no-argument one, and any instance would carry no data because every member is static.
 */
public final class R$string {
    /**
     * From here through wrong_date_time_settings_msg, the ids rise strictly from line to line and
     * the names run in alphabetical order, so the two orders agree. Ids need only be distinct, not
     * consecutive: abc_toolbar_collapse_description is 2131886108 and the next line, app_name, is
     * 2131886133, a jump of 25. A new entry placed in name order inside this block should
     * therefore also fall in id order, which makes a repeated value easy to spot.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    /**
     * The nine menu shortcut label constants take consecutive ids, 2131886090 through 2131886098,
     * one per name in alphabetical order. So alt, ctrl, delete, enter, function, meta, shift,
     * space and sym map to increasing values.
     */
    public static final int abc_menu_alt_shortcut_label = 2131886090;
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;
    public static final int abc_menu_delete_shortcut_label = 2131886092;
    public static final int abc_menu_enter_shortcut_label = 2131886093;
    public static final int abc_menu_function_shortcut_label = 2131886094;
    public static final int abc_menu_meta_shortcut_label = 2131886095;
    public static final int abc_menu_shift_shortcut_label = 2131886096;
    public static final int abc_menu_space_shortcut_label = 2131886097;
    public static final int abc_menu_sym_shortcut_label = 2131886098;
    public static final int abc_prepend_shortcut_label = 2131886099;
    public static final int abc_search_hint = 2131886100;
    public static final int abc_searchview_description_clear = 2131886101;
    public static final int abc_searchview_description_query = 2131886102;
    public static final int abc_searchview_description_search = 2131886103;
    public static final int abc_searchview_description_submit = 2131886104;
    public static final int abc_searchview_description_voice = 2131886105;
    public static final int abc_shareactionprovider_share_with = 2131886106;
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    public static final int abc_toolbar_collapse_description = 2131886108;
    public static final int app_name = 2131886133;
    public static final int autopay_disabled_error_message = 2131886141;
    public static final int autopay_disabled_error_title = 2131886142;
    public static final int autopay_disabled_success_message = 2131886143;
    public static final int back_on_air = 2131886147;
    /**
     * These are constant expressions, so a class that reads button_activate keeps 2131886152 in
     * its own compiled form. Changing the number here reaches that class only after it is compiled
     * again. The same constants may serve as case labels in an int switch, where javac rejects two
     * labels with the same value.
     */
    public static final int button_activate = 2131886152;
    public static final int button_check = 2131886157;
    public static final int button_confirm = 2131886159;
    public static final int button_continue = 2131886160;
    public static final int button_delete = 2131886161;
    public static final int button_disable = 2131886162;
    public static final int button_enable = 2131886163;
    public static final int button_extend = 2131886165;
    public static final int button_go = 2131886166;
    public static final int button_grant_permission = 2131886167;
    public static final int button_log_in = 2131886168;
    public static final int button_menu = 2131886169;
    public static final int button_more = 2131886170;
    public static final int button_next = 2131886171;
    public static final int button_register = 2131886175;
    public static final int button_retry = 2131886176;
    public static final int button_show_more = 2131886177;
    public static final int button_skip = 2131886178;
    public static final int button_subscribe = 2131886181;
    /**
     * button_subscribe_uah has its own id, 2131886182, one above button_subscribe at 2131886181. A
     * longer name that starts with a shorter one sorts right after it, and the ids follow that
     * order.
     */
    public static final int button_subscribe_uah = 2131886182;
    public static final int button_successfully = 2131886183;
    public static final int buy_to_play = 2131886188;
    public static final int channel_added_to_fav = 2131886194;
    public static final int channel_removed_from_fav = 2131886196;
    public static final int channel_temporarily_unavailable = 2131886197;
    public static final int choose_plan = 2131886202;
    public static final int cinema = 2131886203;
    /**
     * The common_ names from here through common_signin_button_text_long take 18 consecutive ids,
     * 2131886206 to 2131886223, with no gap. This matches the 18 lines they occupy.
     */
    public static final int common_google_play_services_enable_button = 2131886206;
    public static final int common_google_play_services_enable_text = 2131886207;
    public static final int common_google_play_services_enable_title = 2131886208;
    public static final int common_google_play_services_install_button = 2131886209;
    public static final int common_google_play_services_install_text = 2131886210;
    public static final int common_google_play_services_install_title = 2131886211;
    public static final int common_google_play_services_notification_channel_name = 2131886212;
    public static final int common_google_play_services_notification_ticker = 2131886213;
    public static final int common_google_play_services_unknown_issue = 2131886214;
    public static final int common_google_play_services_unsupported_text = 2131886215;
    public static final int common_google_play_services_update_button = 2131886216;
    public static final int common_google_play_services_update_text = 2131886217;
    public static final int common_google_play_services_update_title = 2131886218;
    public static final int common_google_play_services_updating_text = 2131886219;
    public static final int common_google_play_services_wear_update_text = 2131886220;
    /**
     * common_open_on_phone continues the run at 2131886221, directly after
     * common_google_play_services_wear_update_text at 2131886220. In character order, common_g
     * sorts before common_o.
     */
    public static final int common_open_on_phone = 2131886221;
    public static final int common_signin_button_text = 2131886222;
    public static final int common_signin_button_text_long = 2131886223;
    public static final int consent_message = 2131886226;
    public static final int consent_message_for_main = 2131886227;
    public static final int consent_title = 2131886228;
    public static final int continue_watching = 2131886229;
    public static final int copy = 2131886230;
    public static final int delete_device_error = 2131886239;
    public static final int description = 2131886240;
    public static final int device_current = 2131886241;
    public static final int device_delete_message = 2131886242;
    public static final int device_delete_title = 2131886243;
    public static final int device_dialog_disable_button = 2131886244;
    public static final int device_info_title = 2131886245;
    public static final int device_limit_message = 2131886246;
    public static final int device_limit_message_2 = 2131886247;
    public static final int device_limit_title = 2131886248;
    public static final int devices_dialog_head = 2131886249;
    public static final int devices_dialog_list = 2131886250;
    public static final int devices_dialog_message = 2131886251;
    public static final int devices_dialog_title = 2131886252;
    /**
     * The empty_ names keep alphabetical order within the prefix: empty_fav_ entries come before
     * empty_history_ and empty_watched_. Their ids run from 2131886263 to 2131886271, one apart.
     */
    public static final int empty_fav_channels_in_epg = 2131886263;
    public static final int empty_fav_channels_in_list = 2131886264;
    public static final int empty_fav_title = 2131886265;
    public static final int empty_fav_video_message = 2131886266;
    public static final int empty_fav_video_title = 2131886267;
    public static final int empty_history_message = 2131886268;
    public static final int empty_history_title = 2131886269;
    public static final int empty_watched_message = 2131886270;
    public static final int empty_watched_title = 2131886271;
    public static final int enter = 2131886273;
    public static final int error_no_network = 2131886280;
    public static final int error_service_unavailable = 2131886283;
    public static final int error_title = 2131886284;
    public static final int error_try_again = 2131886285;
    public static final int error_try_later = 2131886286;
    /**
     * The exo_ names run for 52 lines with ids 2131886289 through 2131886340, exactly 52
     * consecutive values. So within this group each id is one more than the id on the line above.
     */
    public static final int exo_controls_cc_disabled_description = 2131886289;
    public static final int exo_controls_cc_enabled_description = 2131886290;
    public static final int exo_controls_custom_playback_speed = 2131886291;
    public static final int exo_controls_fastforward_description = 2131886292;
    public static final int exo_controls_fullscreen_enter_description = 2131886293;
    public static final int exo_controls_fullscreen_exit_description = 2131886294;
    public static final int exo_controls_hide = 2131886295;
    public static final int exo_controls_next_description = 2131886296;
    public static final int exo_controls_overflow_hide_description = 2131886297;
    public static final int exo_controls_overflow_show_description = 2131886298;
    public static final int exo_controls_pause_description = 2131886299;
    public static final int exo_controls_play_description = 2131886300;
    public static final int exo_controls_playback_speed = 2131886301;
    public static final int exo_controls_previous_description = 2131886302;
    public static final int exo_controls_repeat_all_description = 2131886303;
    public static final int exo_controls_repeat_off_description = 2131886304;
    public static final int exo_controls_repeat_one_description = 2131886305;
    public static final int exo_controls_rewind_description = 2131886306;
    public static final int exo_controls_seek_bar_description = 2131886307;
    public static final int exo_controls_settings_description = 2131886308;
    public static final int exo_controls_show = 2131886309;
    public static final int exo_controls_shuffle_off_description = 2131886310;
    public static final int exo_controls_shuffle_on_description = 2131886311;
    public static final int exo_controls_stop_description = 2131886312;
    public static final int exo_controls_time_placeholder = 2131886313;
    public static final int exo_controls_vr_description = 2131886314;
    public static final int exo_download_completed = 2131886315;
    public static final int exo_download_description = 2131886316;
    public static final int exo_download_downloading = 2131886317;
    public static final int exo_download_failed = 2131886318;
    public static final int exo_download_notification_channel_name = 2131886319;
    public static final int exo_download_paused = 2131886320;
    public static final int exo_download_paused_for_network = 2131886321;
    public static final int exo_download_paused_for_wifi = 2131886322;
    public static final int exo_download_removing = 2131886323;
    public static final int exo_item_list = 2131886324;
    public static final int exo_track_bitrate = 2131886325;
    public static final int exo_track_mono = 2131886326;
    public static final int exo_track_resolution = 2131886327;
    public static final int exo_track_role_alternate = 2131886328;
    public static final int exo_track_role_closed_captions = 2131886329;
    public static final int exo_track_role_commentary = 2131886330;
    public static final int exo_track_role_supplementary = 2131886331;
    public static final int exo_track_selection_auto = 2131886332;
    public static final int exo_track_selection_none = 2131886333;
    public static final int exo_track_selection_title_audio = 2131886334;
    public static final int exo_track_stereo = 2131886335;
    public static final int exo_track_surround = 2131886336;
    /**
     * The surround entries sort by the characters after exo_track_surround. The bare name
     * (2131886336) comes first, then _5_point_1 (2131886337) and _7_point_1 (2131886338), since
     * '5' sorts before '7'.
     */
    public static final int exo_track_surround_5_point_1 = 2131886337;
    public static final int exo_track_surround_7_point_1 = 2131886338;
    public static final int exo_track_unknown = 2131886339;
    public static final int exo_track_unknown_name = 2131886340;
    public static final int expand_button_title = 2131886341;
    public static final int fav_channels_not_auth = 2131886349;
    public static final int fav_video_not_auth = 2131886350;
    public static final int feature_not_implemented = 2131886352;
    public static final int field_cant_empty = 2131886353;
    public static final int field_incorrect = 2131886354;
    /**
     * Names compare character by character, so filter_year_00 sorts before filter_year_10_15, then
     * _16_19, _60, _70, _80 and _90. Their ids, 2131886355 to 2131886361, follow that sequence,
     * not any numeric reading of the suffixes.
     */
    public static final int filter_year_00 = 2131886355;
    public static final int filter_year_10_15 = 2131886356;
    public static final int filter_year_16_19 = 2131886357;
    public static final int filter_year_60 = 2131886358;
    public static final int filter_year_70 = 2131886359;
    public static final int filter_year_80 = 2131886360;
    public static final int filter_year_90 = 2131886361;
    public static final int free = 2131886364;
    public static final int go_to_kins_subprofile = 2131886367;
    public static final int go_to_main_subprofile = 2131886368;
    public static final int history_not_auth = 2131886378;
    public static final int incorrect_pin = 2131886381;
    public static final int is_last_app_version = 2131886382;
    public static final int kids_channels = 2131886388;
    /**
     * The my_video names start at 2131886537, well above kids_channels at 2131886388. Only
     * increasing order and distinct values hold between neighbours in this block, not a fixed
     * step.
     */
    public static final int my_video = 2131886537;
    public static final int my_video_continue = 2131886538;
    public static final int my_video_continue_clear_message = 2131886539;
    public static final int my_video_favorite_channel = 2131886540;
    public static final int my_video_favorite_video = 2131886541;
    public static final int my_video_history = 2131886542;
    public static final int my_video_history_clear_message = 2131886543;
    public static final int my_video_purchased = 2131886544;
    public static final int my_video_recommended_channels = 2131886545;
    public static final int my_video_recommended_video = 2131886546;
    public static final int new_password_set_dialog = 2131886548;
    public static final int next_episode = 2131886550;
    public static final int next_program = 2131886551;
    public static final int next_program_or_air = 2131886552;
    public static final int not_set = 2131886559;
    /**
     * override_app_name (2131886563) is a separate constant from app_name (2131886133). Each keeps
     * its own id, so code reading one never receives the other's value.
     */
    public static final int override_app_name = 2131886563;
    public static final int pin_input_hint = 2131886577;
    public static final int plans_include_channel = 2131886578;
    public static final int play_next_episode = 2131886582;
    public static final int playback_speed = 2131886583;
    public static final int playback_speed_normal = 2131886584;
    public static final int preference_copied = 2131886586;
    /**
     * Callers compile against these exact identifiers, spelling included, so renaming a field
     * breaks every reference to it. The prifile_ names (2131886589–2131886594) and privacy_link
     * (2131886595) come before the profile_ names because the third letter 'i' sorts before 'o'.
     */
    public static final int prifile_subscriptions_channels = 2131886589;
    public static final int prifile_subscriptions_freely_available = 2131886590;
    public static final int prifile_subscriptions_pay_ipay_add_card_message = 2131886591;
    public static final int prifile_subscriptions_price_currency = 2131886592;
    public static final int prifile_subscriptions_price_from = 2131886593;
    public static final int prifile_subscriptions_videos = 2131886594;
    public static final int privacy_link = 2131886595;
    /**
     * From this line the profile_ block begins at 2131886643, a jump of 48 from privacy_link at
     * 2131886595. Values inside the block again rise one line at a time, except where noted.
     */
    public static final int profile_del_account_continue = 2131886643;
    public static final int profile_del_account_message_1 = 2131886644;
    public static final int profile_del_account_message_1_2 = 2131886645;
    public static final int profile_del_account_message_2 = 2131886646;
    public static final int profile_del_account_message_checkbox = 2131886647;
    public static final int profile_del_account_parent_message = 2131886648;
    public static final int profile_del_account_request = 2131886649;
    public static final int profile_del_account_send = 2131886650;
    public static final int profile_del_account_sended_message = 2131886651;
    public static final int profile_del_account_sended_title = 2131886652;
    public static final int profile_del_account_subscriptions_message = 2131886653;
    public static final int profile_del_account_title = 2131886654;
    public static final int profile_del_account_write_support = 2131886655;
    public static final int profile_logout = 2131886667;
    public static final int profile_phone_new_num = 2131886680;
    public static final int profile_phone_the_same_message_no_ua = 2131886681;
    public static final int profile_phone_the_same_message_ua = 2131886682;
    public static final int profile_phone_the_same_title = 2131886683;
    public static final int profile_reset_pass = 2131886694;
    public static final int profile_reset_pass_email_hint = 2131886695;
    public static final int profile_reset_pass_enter_email = 2131886696;
    public static final int profile_settings_auto_episode_switch = 2131886699;
    public static final int profile_social_description = 2131886700;
    public static final int profile_social_menu_title = 2131886701;
    public static final int profile_social_web_title = 2131886702;
    /**
     * The profile_subscriptions_ names fill lines through profile_subscriptions_valid_until. Their
     * ids span 2131886728 to 2131886847, which is 120 values for 116 fields, so the run is not
     * fully consecutive.
     */
    public static final int profile_subscriptions_50 = 2131886728;
    public static final int profile_subscriptions_all = 2131886729;
    public static final int profile_subscriptions_all_channel = 2131886730;
    public static final int profile_subscriptions_all_channels = 2131886731;
    public static final int profile_subscriptions_all_next_price = 2131886732;
    public static final int profile_subscriptions_all_next_price_from = 2131886733;
    public static final int profile_subscriptions_all_price = 2131886734;
    public static final int profile_subscriptions_all_price_from = 2131886735;
    public static final int profile_subscriptions_are_you_sure = 2131886736;
    public static final int profile_subscriptions_canceling_title = 2131886737;
    public static final int profile_subscriptions_cards = 2131886738;
    public static final int profile_subscriptions_cards_active_title = 2131886739;
    public static final int profile_subscriptions_cards_add_card_button = 2131886740;
    public static final int profile_subscriptions_cards_add_helper = 2131886741;
    public static final int profile_subscriptions_cards_add_message_1 = 2131886742;
    public static final int profile_subscriptions_cards_add_message_2 = 2131886743;
    public static final int profile_subscriptions_cards_add_message_3 = 2131886744;
    public static final int profile_subscriptions_cards_add_title = 2131886745;
    public static final int profile_subscriptions_cards_delete = 2131886746;
    public static final int profile_subscriptions_cards_delete_message = 2131886747;
    public static final int profile_subscriptions_cards_delete_title = 2131886748;
    public static final int profile_subscriptions_cards_empty_message_1 = 2131886749;
    public static final int profile_subscriptions_cards_empty_message_2 = 2131886750;
    public static final int profile_subscriptions_cards_empty_message_3 = 2131886751;
    public static final int profile_subscriptions_cards_empty_title = 2131886752;
    public static final int profile_subscriptions_cards_inactive_title = 2131886753;
    public static final int profile_subscriptions_cards_no_user = 2131886754;
    public static final int profile_subscriptions_cards_num = 2131886755;
    public static final int profile_subscriptions_cards_saved = 2131886756;
    public static final int profile_subscriptions_cards_select = 2131886757;
    public static final int profile_subscriptions_cards_valid_until = 2131886758;
    public static final int profile_subscriptions_changing_after = 2131886759;
    public static final int profile_subscriptions_changing_button = 2131886760;
    public static final int profile_subscriptions_changing_card_message_1 = 2131886761;
    public static final int profile_subscriptions_changing_card_message_2 = 2131886762;
    public static final int profile_subscriptions_changing_card_message_3 = 2131886763;
    public static final int profile_subscriptions_changing_free = 2131886764;
    public static final int profile_subscriptions_changing_free_color = 2131886765;
    public static final int profile_subscriptions_changing_free_hint = 2131886766;
    public static final int profile_subscriptions_changing_hint = 2131886767;
    public static final int profile_subscriptions_changing_hint_2 = 2131886768;
    public static final int profile_subscriptions_changing_plan = 2131886769;
    public static final int profile_subscriptions_changing_price = 2131886770;
    public static final int profile_subscriptions_changing_select_message = 2131886771;
    public static final int profile_subscriptions_changing_select_suffix_disabled = 2131886772;
    public static final int profile_subscriptions_changing_select_suffix_to = 2131886773;
    public static final int profile_subscriptions_changing_select_title = 2131886774;
    public static final int profile_subscriptions_changing_title = 2131886775;
    public static final int profile_subscriptions_disable_button = 2131886776;
    public static final int profile_subscriptions_for_channel_title = 2131886777;
    public static final int profile_subscriptions_for_video_title = 2131886778;
    public static final int profile_subscriptions_hd_channels = 2131886779;
    /**
     * The numbered how_unsubscribe_ entries take consecutive ids 2131886780 to 2131886783. The
     * _title entry then jumps to 2131886788, and the _tv_ entries continue from 2131886789.
     * Suffixed numbers give sort order here, not ids.
     */
    public static final int profile_subscriptions_how_unsubscribe_1 = 2131886780;
    public static final int profile_subscriptions_how_unsubscribe_2 = 2131886781;
    public static final int profile_subscriptions_how_unsubscribe_3 = 2131886782;
    public static final int profile_subscriptions_how_unsubscribe_4 = 2131886783;
    public static final int profile_subscriptions_how_unsubscribe_title = 2131886788;
    public static final int profile_subscriptions_how_unsubscribe_tv_1 = 2131886789;
    public static final int profile_subscriptions_how_unsubscribe_tv_2 = 2131886790;
    public static final int profile_subscriptions_how_unsubscribe_tv_3 = 2131886791;
    public static final int profile_subscriptions_how_unsubscribe_tv_4 = 2131886792;
    public static final int profile_subscriptions_how_unsubscribe_tv_5 = 2131886793;
    /**
     * profile_subscriptions_login_to_card (2131886794) sorts before login_to_manage (2131886795)
     * because 'c' comes before 'm'. Each keeps its own value.
     */
    public static final int profile_subscriptions_login_to_card = 2131886794;
    public static final int profile_subscriptions_login_to_manage = 2131886795;
    public static final int profile_subscriptions_message_1 = 2131886796;
    public static final int profile_subscriptions_message_2 = 2131886797;
    public static final int profile_subscriptions_message_3 = 2131886798;
    public static final int profile_subscriptions_my = 2131886799;
    public static final int profile_subscriptions_my_add_to_subscription = 2131886800;
    public static final int profile_subscriptions_my_available = 2131886801;
    public static final int profile_subscriptions_my_change_now = 2131886802;
    public static final int profile_subscriptions_my_change_to_this = 2131886803;
    public static final int profile_subscriptions_my_expired = 2131886804;
    public static final int profile_subscriptions_my_exstend = 2131886805;
    public static final int profile_subscriptions_my_exstend_discount = 2131886806;
    public static final int profile_subscriptions_my_next_payment = 2131886807;
    public static final int profile_subscriptions_my_valid_until = 2131886808;
    public static final int profile_subscriptions_pay = 2131886809;
    public static final int profile_subscriptions_pay_cards_message = 2131886810;
    public static final int profile_subscriptions_pay_cards_other_button = 2131886811;
    public static final int profile_subscriptions_pay_cards_saved_button = 2131886812;
    public static final int profile_subscriptions_pay_footer = 2131886813;
    public static final int profile_subscriptions_pay_footer_click = 2131886814;
    public static final int profile_subscriptions_pay_footer_special = 2131886815;
    public static final int profile_subscriptions_pay_free_change = 2131886816;
    public static final int profile_subscriptions_pay_free_change_free = 2131886817;
    public static final int profile_subscriptions_pay_last_step_message = 2131886818;
    public static final int profile_subscriptions_pay_last_step_title = 2131886819;
    public static final int profile_subscriptions_pay_saving = 2131886820;
    public static final int profile_subscriptions_pay_title = 2131886821;
    public static final int profile_subscriptions_pay_top = 2131886822;
    public static final int profile_subscriptions_pay_uah_month = 2131886823;
    public static final int profile_subscriptions_pay_wait_button = 2131886824;
    public static final int profile_subscriptions_pay_wait_message = 2131886825;
    public static final int profile_subscriptions_pay_wait_title = 2131886826;
    public static final int profile_subscriptions_plan_5_devices = 2131886827;
    public static final int profile_subscriptions_plan_auto_renewal = 2131886828;
    public static final int profile_subscriptions_plan_auto_renewal_off = 2131886829;
    public static final int profile_subscriptions_plan_auto_renewal_on = 2131886830;
    public static final int profile_subscriptions_plan_channels = 2131886831;
    public static final int profile_subscriptions_plan_cinema = 2131886832;
    public static final int profile_subscriptions_plan_disable_auto_renewal = 2131886833;
    public static final int profile_subscriptions_plan_disabling_button = 2131886834;
    public static final int profile_subscriptions_plan_disabling_message = 2131886835;
    public static final int profile_subscriptions_plan_disabling_title = 2131886836;
    public static final int profile_subscriptions_plan_how_pay_message = 2131886837;
    public static final int profile_subscriptions_plan_how_pay_title = 2131886838;
    public static final int profile_subscriptions_plan_how_unsubscribe = 2131886839;
    public static final int profile_subscriptions_plan_more_abount_subs = 2131886840;
    public static final int profile_subscriptions_plan_other_card = 2131886841;
    public static final int profile_subscriptions_plan_settings_title = 2131886842;
    public static final int profile_subscriptions_plan_settings_title_2 = 2131886843;
    public static final int profile_subscriptions_plan_warning = 2131886844;
    public static final int profile_subscriptions_sale = 2131886845;
    public static final int profile_subscriptions_save_button = 2131886846;
    public static final int profile_subscriptions_valid_until = 2131886847;
    /**
     * profile_support_app_version is 2131886849 and profile_support_copy is 2131886851.
     * Consecutive lines here differ by two, not one, which is allowed because only distinctness
     * and ascending order hold in this block.
     */
    public static final int profile_support_app_version = 2131886849;
    public static final int profile_support_copy = 2131886851;
    public static final int profile_support_device_id = 2131886852;
    public static final int profile_support_device_model = 2131886853;
    public static final int profile_support_for_all_countries = 2131886854;
    public static final int profile_support_for_ukraine = 2131886855;
    public static final int profile_support_menu_title = 2131886856;
    public static final int profile_support_os_type = 2131886858;
    public static final int profile_support_os_vestion = 2131886859;
    public static final int profile_support_speed = 2131886860;
    public static final int profile_support_speed_error = 2131886861;
    public static final int profile_support_speed_progress = 2131886862;
    public static final int profile_support_speed_quality_heigh = 2131886863;
    public static final int profile_support_speed_quality_low = 2131886864;
    public static final int profile_support_speed_quality_medium = 2131886865;
    public static final int profile_support_speed_result = 2131886866;
    public static final int profile_support_tech_info_title = 2131886867;
    public static final int profile_support_title = 2131886868;
    public static final int profile_support_user_id = 2131886869;
    public static final int profile_support_write = 2131886870;
    public static final int profile_user_email = 2131886880;
    public static final int profile_user_id = 2131886881;
    public static final int profile_user_name = 2131886883;
    public static final int profile_user_phone = 2131886884;
    public static final int profile_verify_phone_error_message = 2131886886;
    public static final int profile_verify_phone_error_title = 2131886887;
    public static final int profile_verify_phone_message = 2131886889;
    public static final int profile_verify_phone_message_2 = 2131886890;
    public static final int profile_verify_phone_message_3_no_ua = 2131886891;
    public static final int profile_verify_phone_message_3_ua = 2131886892;
    public static final int profile_verify_phone_title = 2131886894;
    public static final int program_detail_period = 2131886896;
    public static final int program_temporarily_unavailable = 2131886897;
    public static final int program_unavailable = 2131886898;
    /**
     * The promo_ names span 2131886900 to 2131886984: 83 fields over a range of 85 values. One
     * jump of three sits between promo_send_code_to_email (2131886975) and
     * promo_terms_bonus_action (2131886978).
     */
    public static final int promo_actions_person = 2131886900;
    public static final int promo_actions_title = 2131886901;
    public static final int promo_bonus_action_bonus_equivalent = 2131886902;
    public static final int promo_bonus_action_message = 2131886903;
    public static final int promo_bonus_action_terms = 2131886904;
    public static final int promo_bonus_action_title = 2131886905;
    public static final int promo_bonus_button = 2131886906;
    public static final int promo_bonus_buy_title = 2131886907;
    public static final int promo_bonus_buy_with_bonus = 2131886908;
    public static final int promo_bonus_buy_with_uah = 2131886909;
    public static final int promo_bonus_get = 2131886910;
    public static final int promo_bonus_offer_enter_email = 2131886911;
    public static final int promo_bonus_offers_header = 2131886912;
    public static final int promo_bonus_person = 2131886913;
    public static final int promo_bonus_plans_header = 2131886914;
    public static final int promo_bonus_plans_header_short = 2131886915;
    public static final int promo_bonus_report_balance = 2131886916;
    public static final int promo_bonus_report_burned = 2131886917;
    public static final int promo_bonus_report_purchased = 2131886918;
    public static final int promo_bonus_report_received = 2131886919;
    public static final int promo_bonus_report_spent = 2131886920;
    public static final int promo_bonus_report_title = 2131886921;
    public static final int promo_bonus_use = 2131886922;
    public static final int promo_bonuses_title = 2131886923;
    public static final int promo_bonuses_your = 2131886924;
    public static final int promo_congratulations_bonus = 2131886925;
    public static final int promo_films_and_channels = 2131886926;
    public static final int promo_for_x_uah = 2131886927;
    public static final int promo_friend_copy = 2131886928;
    public static final int promo_friend_invite_title = 2131886929;
    public static final int promo_friend_item = 2131886930;
    public static final int promo_friend_join_empty = 2131886931;
    public static final int promo_friend_join_title = 2131886932;
    public static final int promo_friend_person = 2131886933;
    public static final int promo_friend_promo_copied = 2131886934;
    public static final int promo_friend_promo_title = 2131886935;
    public static final int promo_friend_share = 2131886936;
    public static final int promo_friend_share_message = 2131886937;
    public static final int promo_friend_terms = 2131886938;
    public static final int promo_friend_title = 2131886939;
    public static final int promo_friend_your_promo = 2131886940;
    public static final int promo_get_uah = 2131886941;
    public static final int promo_gift_description = 2131886942;
    public static final int promo_offer_get = 2131886943;
    public static final int promo_offer_terms = 2131886944;
    public static final int promo_plan_extend = 2131886945;
    public static final int promo_plan_get = 2131886946;
    public static final int promo_plan_renew = 2131886947;
    public static final int promo_price_auto_prolog_hint = 2131886948;
    public static final int promo_price_bonuses = 2131886949;
    public static final int promo_price_bonuses_uah = 2131886950;
    public static final int promo_price_buy_message_bonus_uah = 2131886951;
    public static final int promo_price_buy_select_card = 2131886952;
    public static final int promo_price_extend_message_bonus_uah = 2131886953;
    public static final int promo_price_extend_recurrent_message_bonus = 2131886954;
    public static final int promo_price_extend_recurrent_message_bonus_uah = 2131886955;
    public static final int promo_price_extend_select_card = 2131886956;
    public static final int promo_price_manage_subscription_hint = 2131886957;
    public static final int promo_price_uah = 2131886958;
    public static final int promo_purchases_title = 2131886959;
    public static final int promo_ref_programs_both = 2131886960;
    public static final int promo_ref_programs_friend_empty = 2131886961;
    public static final int promo_ref_programs_friend_item = 2131886962;
    public static final int promo_ref_programs_friend_title = 2131886963;
    public static final int promo_ref_programs_left_title_action_end = 2131886964;
    public static final int promo_ref_programs_left_title_action_end_until = 2131886965;
    public static final int promo_ref_programs_left_title_action_until = 2131886966;
    public static final int promo_ref_programs_left_title_action_was_until = 2131886967;
    public static final int promo_ref_programs_left_title_activated = 2131886968;
    public static final int promo_ref_programs_person_text = 2131886969;
    public static final int promo_ref_programs_person_text_not_activated = 2131886970;
    public static final int promo_ref_programs_right_hint = 2131886971;
    public static final int promo_ref_programs_right_title = 2131886972;
    public static final int promo_ref_programs_terms = 2131886973;
    public static final int promo_ref_programs_your_promocode = 2131886974;
    public static final int promo_send_code_to_email = 2131886975;
    public static final int promo_terms_bonus_action = 2131886978;
    public static final int promo_terms_friend = 2131886979;
    public static final int promo_terms_ref_programs = 2131886980;
    public static final int promo_title = 2131886981;
    public static final int promo_unavailable = 2131886982;
    public static final int promo_user_order_person = 2131886983;
    public static final int promo_view_all = 2131886984;
    public static final int record = 2131886999;
    /**
     * registartion (2131887000) follows record (2131886999) by one. The identifier must be used
     * exactly as spelled wherever the string is referenced.
     */
    public static final int registartion = 2131887000;
    public static final int search_empry_message = 2131887016;
    public static final int search_empry_title = 2131887017;
    public static final int search_menu_title = 2131887023;
    public static final int session_expired_message = 2131887030;
    public static final int session_expired_title = 2131887031;
    public static final int set_new_password_button = 2131887032;
    /**
     * status_bar_notification_info_overflow (2131887038) sits between set_new_password_button
     * (2131887032) and subprofile_do_not_ask_again (2131887039). "st" sorts before "su", and the
     * ids keep that order.
     */
    public static final int status_bar_notification_info_overflow = 2131887038;
    public static final int subprofile_do_not_ask_again = 2131887039;
    public static final int subprofile_forgot_pin = 2131887040;
    public static final int subprofile_input_pin_message = 2131887041;
    public static final int subprofile_input_pin_title = 2131887042;
    public static final int subprofile_kids = 2131887043;
    public static final int subprofile_kids_profile = 2131887044;
    public static final int subprofile_kids_toast = 2131887045;
    public static final int subprofile_main = 2131887046;
    public static final int subprofile_main_profile = 2131887047;
    public static final int subprofile_main_toast = 2131887048;
    public static final int subprofile_select_title = 2131887049;
    public static final int subprofile_select_when_launch = 2131887050;
    public static final int subprofile_set_pin_button = 2131887051;
    public static final int subprofile_set_pin_do_not_remind = 2131887052;
    public static final int subprofile_set_pin_hint = 2131887053;
    public static final int subprofile_set_pin_message = 2131887054;
    public static final int subprofile_set_pin_title = 2131887055;
    public static final int subprofile_you_can_always_change = 2131887056;
    public static final int subscribe_to_play = 2131887060;
    public static final int subscription_ended = 2131887061;
    public static final int successfully = 2131887063;
    public static final int summary_collapsed_preference_list = 2131887064;
    /**
     * supbrofile_to_reset_pin (2131887065) follows summary_collapsed_preference_list (2131887064)
     * because 'm' sorts before 'p'. It comes before support_email (2131887067) because "supb"
     * sorts before "supp".
     */
    public static final int supbrofile_to_reset_pin = 2131887065;
    public static final int support_email = 2131887067;
    public static final int support_tel = 2131887070;
    public static final int terms_link = 2131887083;
    public static final int thank_you = 2131887085;
    public static final int to_air_or_retry = 2131887086;
    public static final int tvod_download_available = 2131887090;
    public static final int tvod_for_buy_video = 2131887091;
    public static final int tvod_period_foreve = 2131887092;
    public static final int tvod_purchased_empty = 2131887093;
    public static final int tvod_purchased_success_message = 2131887094;
    public static final int tvod_purchased_success_title = 2131887095;
    public static final int tvod_rent_success_message = 2131887096;
    public static final int tvod_rent_success_title = 2131887097;
    public static final int tvod_sale = 2131887098;
    public static final int tvod_select_quality = 2131887099;
    /**
     * The v7_preference_ entries (2131887102, 2131887103) sort before watched_not_auth
     * (2131887174) because 'v' comes before 'w'. The off entry precedes the on entry since "of"
     * sorts before "on".
     */
    public static final int v7_preference_off = 2131887102;
    public static final int v7_preference_on = 2131887103;
    public static final int watched_not_auth = 2131887174;
    public static final int wrong_date_time_settings_msg = 2131887177;
    /**
     * The lormelor_ group takes 2131887184 through 2131887188, five consecutive ids. These are
     * higher than every id above them, yet the lines that follow fall back to lower values, so id
     * order and declaration order stop matching here.
     */
    public static final int lormelor_facebook = 2131887184;
    public static final int lormelor_insta = 2131887185;
    public static final int lormelor_online = 2131887186;
    public static final int lormelor_tg = 2131887187;
    public static final int lormelor_website = 2131887188;

    /**
     * From here on, fields follow neither name nor id order; your_for (2131887180) comes after
     * lormelor_website (2131887188). Lookup does not depend on declaration order, so nothing should
     * rely on the order of fields, for example when reading them by reflection.
     */
    public static final int your_for = 2131887180;

    /**
     * your_till is 2131887181, one above your_for at 2131887180. Both sit between
     * wrong_date_time_settings_msg (2131887177) and lormelor_facebook (2131887184).
     */
    public static final int your_till = 2131887181;

    /**
     * yout_forever is 2131887182, continuing the run after your_till. "yout" sorts after "your" at
     * the fourth character, so id and name order agree within these three fields.
     */
    public static final int yout_forever = 2131887182;

    /**
     * By value, seven_days_free (2131887033) belongs between set_new_password_button (2131887032)
     * and status_bar_notification_info_overflow (2131887038). That is also where its name falls
     * alphabetically.
     */
    public static final int seven_days_free = 2131887033;

    /**
     * prefs_key (2131886587) lies by value between preference_copied (2131886586) and
     * prifile_subscriptions_channels (2131886589). No other field takes either neighbouring value,
     * so the id is unique.
     */
    public static final int prefs_key = 2131886587;

    /**
     * The four language_ fields are declared uk, ru, org, en, which is the reverse of their ids,
     * 2131886394 down to 2131886391. Read by value they run en, org, ru, uk in alphabetical order,
     * between kids_channels (2131886388) and my_video (2131886537).
     */
    public static final int language_uk = 2131886394;

    public static final int language_ru = 2131886393;

    public static final int language_org = 2131886392;

    public static final int language_en = 2131886391;

    /**
     * favorite_channels_category_title (2131886351) fits between fav_video_not_auth (2131886350)
     * and feature_not_implemented (2131886352). "fav_" sorts before "favo" because '_' has a lower
     * character code than 'o'.
     */
    public static final int favorite_channels_category_title = 2131886351;

    /**
     * free_channel_category_title (2131886365) comes one after free (2131886364), matching name
     * order since the shorter name is a prefix. The next value above it is go_to_kins_subprofile
     * at 2131886367.
     */
    public static final int free_channel_category_title = 2131886365;

    /**
     * error_cant_connect_to_server (2131886276) falls between enter (2131886273) and
     * error_no_network (2131886280). "error_c" sorts before "error_n", so value and name order
     * agree.
     */
    public static final int error_cant_connect_to_server = 2131886276;

    /**
     * available_channel_category_title (2131886145) lies between autopay_disabled_success_message
     * (2131886143) and back_on_air (2131886147). "av" sorts after "au" and before "b".
     */
    public static final int available_channel_category_title = 2131886145;

    /**
     * all_channels_category_title (2131886131) is lower than app_name (2131886133), matching name
     * order since "al" sorts before "ap". It is the lowest id among the fields declared after the
     * lormelor_ group.
     */
    public static final int all_channels_category_title = 2131886131;

    /**
     * button_banner_go (2131886154) and button_by_subscription (2131886155) fall between
     * button_activate (2131886152) and button_check (2131886157). Both their values and names sort
     * in that order.
     */
    public static final int button_banner_go = 2131886154;

    public static final int button_by_subscription = 2131886155;

    /**
     * button_watch_from_one (2131886186) is declared before button_watch (2131886185), the reverse
     * of their values. Both lie between button_successfully (2131886183) and buy_to_play
     * (2131886188), and the shorter name has the lower id.
     */
    public static final int button_watch_from_one = 2131886186;

    public static final int button_watch = 2131886185;

    /**
     * top_channel_category_title (2131887087) lies between to_air_or_retry (2131887086) and
     * tvod_download_available (2131887090). "top" sorts after "to_" because 'p' has a higher
     * character code than '_'.
     */
    public static final int top_channel_category_title = 2131887087;
}
