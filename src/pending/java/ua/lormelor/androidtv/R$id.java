/*
 * Gives each view or layout name used by the Android TV app its own fixed integer, one public
 * static final int per name, so Java code can refer to an id by name instead of by number. The
 * values form one unbroken run: the first field holds 0x7f0b0000 and each later field holds the
 * previous value plus one, ending at 0x7f0b05d7, for 1496 distinct values. Names are laid out in
 * ASCII order, digits before capitals before underscore before lower case, except two fields at
 * offsets 854 and 964 that sit last in their prefix groups. There is no method and no mutable
 * state, so no call order applies, and every field is a compile-time constant that the compiler
 * copies into each class that reads it.
 */
package ua.lormelor.androidtv;

/**
 * Final, so it cannot be subclassed, and it holds only static fields, so callers read values
 * through the class name without creating an instance. The '$' in the class name is a legal Java
 * identifier character. Because every field is a static final int set from a literal, it can serve
 * as a case label in a switch. The compiler writes the value itself into each caller's bytecode,
 * so a class compiled against one value keeps that number until it is recompiled.
 */
public final class R$id {
  /**
   * Start of the run, offset 0. As a decimal int, 0x7f0b0000 is 127 × 16,777,216 + 11 × 65,536 =
   * 2,131,427,328. It stays positive because the top bit of 0x7f is clear. Every later field
   * equals this value plus its offset, so subtracting 0x7f0b0000 from any field gives its position
   * in the list.
   */
  public static final int ALT = 0x7f0b0000;

  /**
   * Names that begin with a capital letter come first, ALT through Title at offsets 0 to 18,
   * because capitals sort below lower case in ASCII. BOTTOM_END comes before BOTTOM_START because
   * 'E' (0x45) is below 'S' (0x53) at the first character where they differ.
   */
  public static final int BOTTOM_END = 0x7f0b0001;

  public static final int BOTTOM_START = 0x7f0b0002;

  public static final int CTRL = 0x7f0b0003;

  /**
   * Content, at offset 4, and content, at offset 346 (0x7f0b015a), are separate fields with
   * different values, because Java names are case-sensitive. The capitalised one sits in the
   * leading block, and the lower-case one sits among the c names. Using the wrong spelling still
   * compiles but gives the other id.
   */
  public static final int Content = 0x7f0b0004;

  public static final int FUNCTION = 0x7f0b0005;

  /**
   * IconOnLeft, IconOnRight and ImageOnly take offsets 6, 7 and 8. The first two share the text
   * IconOn and then split on 'L', which is below 'R'. Both come before ImageOnly because 'c'
   * (0x63) is below 'm' (0x6d) at the second character.
   */
  public static final int IconOnLeft = 0x7f0b0006;

  public static final int IconOnRight = 0x7f0b0007;

  public static final int ImageOnly = 0x7f0b0008;

  public static final int META = 0x7f0b0009;

  public static final int NO_DEBUG = 0x7f0b000a;

  public static final int SHIFT = 0x7f0b000b;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take offsets 12, 13 and 14. After the shared prefix they
   * sort on 'A' first, and then PATH comes before PROGRESS because 'A' is below 'R' at their
   * second letter. SHIFT comes just before them at offset 11 because 'I' is below 'O'.
   */
  public static final int SHOW_ALL = 0x7f0b000c;

  public static final int SHOW_PATH = 0x7f0b000d;

  public static final int SHOW_PROGRESS = 0x7f0b000e;

  public static final int SYM = 0x7f0b000f;

  public static final int TOP_END = 0x7f0b0010;

  public static final int TOP_START = 0x7f0b0011;

  /**
   * Title, at offset 18 (0x12), ends the capitalised block, and accelerate starts the lower-case
   * names at offset 19. The lower-case title is a different field at offset 1409 (0x7f0b0581), so
   * the two differ by 1391.
   */
  public static final int Title = 0x7f0b0012;

  public static final int accelerate = 0x7f0b0013;

  /**
   * Comes before every accessibility_custom_action_ field because, after the shared accessibility_
   * prefix, 'a' sorts below 'c'. That puts it at offset 20 (0x14).
   */
  public static final int accessibility_action_clickable_span = 0x7f0b0014;

  /**
   * The 32 accessibility_custom_action_ fields fill offsets 21 to 52 (0x15 to 0x34) in text order,
   * not numeric order. After 0 and 1 come 10 to 19, then 2, then 20 to 29, then 3, 30 and 31, and
   * finally 4 to 9.
   */
  public static final int accessibility_custom_action_0 = 0x7f0b0015;

  public static final int accessibility_custom_action_1 = 0x7f0b0016;

  public static final int accessibility_custom_action_10 = 0x7f0b0017;

  public static final int accessibility_custom_action_11 = 0x7f0b0018;

  public static final int accessibility_custom_action_12 = 0x7f0b0019;

  public static final int accessibility_custom_action_13 = 0x7f0b001a;

  public static final int accessibility_custom_action_14 = 0x7f0b001b;

  public static final int accessibility_custom_action_15 = 0x7f0b001c;

  public static final int accessibility_custom_action_16 = 0x7f0b001d;

  public static final int accessibility_custom_action_17 = 0x7f0b001e;

  public static final int accessibility_custom_action_18 = 0x7f0b001f;

  public static final int accessibility_custom_action_19 = 0x7f0b0020;

  /**
   * Because the order is textual, the numeric suffix is not an offset. action_2 holds 0x7f0b0021,
   * offset 33, which is 12 past action_0 at offset 21, because action_1 and the ten names 10 to 19
   * sit between them. Adding a suffix number to action_0's value gives an unrelated field, for
   * example action_0 + 2 is action_10.
   */
  public static final int accessibility_custom_action_2 = 0x7f0b0021;

  public static final int accessibility_custom_action_20 = 0x7f0b0022;

  public static final int accessibility_custom_action_21 = 0x7f0b0023;

  public static final int accessibility_custom_action_22 = 0x7f0b0024;

  public static final int accessibility_custom_action_23 = 0x7f0b0025;

  public static final int accessibility_custom_action_24 = 0x7f0b0026;

  public static final int accessibility_custom_action_25 = 0x7f0b0027;

  public static final int accessibility_custom_action_26 = 0x7f0b0028;

  public static final int accessibility_custom_action_27 = 0x7f0b0029;

  public static final int accessibility_custom_action_28 = 0x7f0b002a;

  public static final int accessibility_custom_action_29 = 0x7f0b002b;

  public static final int accessibility_custom_action_3 = 0x7f0b002c;

  public static final int accessibility_custom_action_30 = 0x7f0b002d;

  public static final int accessibility_custom_action_31 = 0x7f0b002e;

  /**
   * After action_31 at offset 46, the single digits 4 to 9 continue at offsets 47 to 52. That
   * makes action_9 (0x7f0b0034) the last of the group, with account following at offset 53.
   */
  public static final int accessibility_custom_action_4 = 0x7f0b002f;

  public static final int accessibility_custom_action_5 = 0x7f0b0030;

  public static final int accessibility_custom_action_6 = 0x7f0b0031;

  public static final int accessibility_custom_action_7 = 0x7f0b0032;

  public static final int accessibility_custom_action_8 = 0x7f0b0033;

  public static final int accessibility_custom_action_9 = 0x7f0b0034;

  public static final int account = 0x7f0b0035;

  public static final int account_name = 0x7f0b0036;

  public static final int action = 0x7f0b0037;

  /**
   * action, action0, actionDown, actionDownUp, actionIcon and actionUp take offsets 55 to 60,
   * ahead of every action_ name. After the shared word, the next characters '0' (0x30), 'D', 'I'
   * and 'U' are all below '_' (0x5F). actionDown comes before actionDownUp because a name that is
   * a prefix of another sorts first.
   */
  public static final int action0 = 0x7f0b0038;

  public static final int actionDown = 0x7f0b0039;

  public static final int actionDownUp = 0x7f0b003a;

  public static final int actionIcon = 0x7f0b003b;

  public static final int actionUp = 0x7f0b003c;

  /**
   * action_bar starts the underscore-joined action_ names at offset 61 (0x3d). Its six action_bar_
   * extensions follow at offsets 62 to 67, because a longer name stays directly after its prefix
   * unless some other name sorts between them.
   */
  public static final int action_bar = 0x7f0b003d;

  public static final int action_bar_activity_content = 0x7f0b003e;

  public static final int action_bar_container = 0x7f0b003f;

  public static final int action_bar_root = 0x7f0b0040;

  public static final int action_bar_spinner = 0x7f0b0041;

  public static final int action_bar_subtitle = 0x7f0b0042;

  public static final int action_bar_title = 0x7f0b0043;

  public static final int action_connection_quality = 0x7f0b0044;

  public static final int action_container = 0x7f0b0045;

  public static final int action_context_bar = 0x7f0b0046;

  public static final int action_divider = 0x7f0b0047;

  public static final int action_epg = 0x7f0b0048;

  public static final int action_error = 0x7f0b0049;

  public static final int action_favorite = 0x7f0b004a;

  public static final int action_forward = 0x7f0b004b;

  public static final int action_fragment = 0x7f0b004c;

  public static final int action_fragment_background = 0x7f0b004d;

  public static final int action_fragment_root = 0x7f0b004e;

  public static final int action_hint = 0x7f0b004f;

  public static final int action_image = 0x7f0b0050;

  public static final int action_menu_divider = 0x7f0b0051;

  public static final int action_menu_presenter = 0x7f0b0052;

  public static final int action_message = 0x7f0b0053;

  public static final int action_mode_bar = 0x7f0b0054;

  public static final int action_mode_bar_stub = 0x7f0b0055;

  public static final int action_mode_close_button = 0x7f0b0056;

  public static final int action_name = 0x7f0b0057;

  public static final int action_next = 0x7f0b0058;

  public static final int action_on_air = 0x7f0b0059;

  public static final int action_play_pause = 0x7f0b005a;

  public static final int action_rewind = 0x7f0b005b;

  public static final int action_search = 0x7f0b005c;

  public static final int action_skip_previous = 0x7f0b005d;

  public static final int action_text = 0x7f0b005e;

  public static final int action_video_scale = 0x7f0b005f;

  public static final int action_video_settings = 0x7f0b0060;

  /**
   * actions, at offset 97 (0x61), comes after action_video_settings at 96 instead of sitting next
   * to action. 's' (0x73) is above '_' (0x5F), so every action_ name sorts ahead of it.
   */
  public static final int actions = 0x7f0b0061;

  public static final int activated = 0x7f0b0062;

  public static final int activity_chooser_view_content = 0x7f0b0063;

  public static final int add = 0x7f0b0064;

  /**
   * add, at offset 100 (0x64), comes before add_button because a prefix sorts first. The add_card_
   * fields that follow at offsets 102 to 109 all come before add_message_1 to add_message_3 at 110
   * to 112, because 'c' is below 'm'.
   */
  public static final int add_button = 0x7f0b0065;

  public static final int add_card_icon = 0x7f0b0066;

  public static final int add_card_instruction = 0x7f0b0067;

  public static final int add_card_message_1 = 0x7f0b0068;

  public static final int add_card_message_2 = 0x7f0b0069;

  public static final int add_card_message_3 = 0x7f0b006a;

  public static final int add_card_point_1 = 0x7f0b006b;

  public static final int add_card_point_2 = 0x7f0b006c;

  public static final int add_card_point_3 = 0x7f0b006d;

  public static final int add_message_1 = 0x7f0b006e;

  public static final int add_message_2 = 0x7f0b006f;

  public static final int add_message_3 = 0x7f0b0070;

  public static final int add_pass_button = 0x7f0b0071;

  public static final int add_text = 0x7f0b0072;

  public static final int add_title = 0x7f0b0073;

  public static final int adjust_height = 0x7f0b0074;

  public static final int adjust_width = 0x7f0b0075;

  public static final int age = 0x7f0b0076;

  public static final int alertTitle = 0x7f0b0077;

  public static final int alert_icon = 0x7f0b0078;

  public static final int aligned = 0x7f0b0079;

  public static final int all = 0x7f0b007a;

  /**
   * all, allStates and all_button hold offsets 122, 123 and 124. allStates comes before all_button
   * because 'S' (0x53) is below '_' (0x5F).
   */
  public static final int allStates = 0x7f0b007b;

  public static final int all_button = 0x7f0b007c;

  /**
   * all_channels and its three extensions take offsets 125 to 128. all_countries_title follows at
   * 129 (0x81) because 'h' is below 'o' at the fifth letter after all_.
   */
  public static final int all_channels = 0x7f0b007d;

  public static final int all_channels_arrow = 0x7f0b007e;

  public static final int all_channels_hint = 0x7f0b007f;

  public static final int all_channels_text = 0x7f0b0080;

  public static final int all_countries_title = 0x7f0b0081;

  public static final int always = 0x7f0b0082;

  public static final int androidx_window_activity_scope = 0x7f0b0083;

  public static final int animateToEnd = 0x7f0b0084;

  public static final int animateToStart = 0x7f0b0085;

  public static final int another_way = 0x7f0b0086;

  public static final int antiClockwise = 0x7f0b0087;

  public static final int anticipate = 0x7f0b0088;

  public static final int app_name = 0x7f0b0089;

  public static final int app_version_text = 0x7f0b008a;

  /**
   * app_version_text (0x8a, 138) comes directly before app_version_val (0x8b, 139) because 't' is
   * below 'v'. The same _text-before-_val pattern places the device_ and os_ pairs later in the
   * list.
   */
  public static final int app_version_val = 0x7f0b008b;

  public static final int arc = 0x7f0b008c;

  public static final int arrow_back = 0x7f0b008d;

  public static final int arrow_cat_left = 0x7f0b008e;

  public static final int arrow_cat_rigth = 0x7f0b008f;

  public static final int arrow_channels_left = 0x7f0b0090;

  public static final int arrow_channels_right = 0x7f0b0091;

  public static final int arrow_left = 0x7f0b0092;

  /**
   * arrow_right and arrow_rigth are two fields with consecutive offsets, 147 and 148. They first
   * differ at their fourth letter after arrow_, where 'h' (0x68) is below 't' (0x74). Each returns
   * its own value, so one cannot stand in for the other.
   */
  public static final int arrow_right = 0x7f0b0093;

  public static final int arrow_rigth = 0x7f0b0094;

  public static final int asConfigured = 0x7f0b0095;

  public static final int async = 0x7f0b0096;

  public static final int audio = 0x7f0b0097;

  public static final int audio_subtitles = 0x7f0b0098;

  public static final int audio_title = 0x7f0b0099;

  public static final int auto = 0x7f0b009a;

  public static final int autoComplete = 0x7f0b009b;

  /**
   * autoComplete, autoCompleteToEnd and autoCompleteToStart take offsets 155 to 157, between auto
   * at 154 and auto_renewal_state at 158, because 'C' is below '_'.
   */
  public static final int autoCompleteToEnd = 0x7f0b009c;

  public static final int autoCompleteToStart = 0x7f0b009d;

  public static final int auto_renewal_state = 0x7f0b009e;

  public static final int avatar = 0x7f0b009f;

  public static final int back = 0x7f0b00a0;

  public static final int back_button = 0x7f0b00a1;

  public static final int backdrop = 0x7f0b00a2;

  public static final int background = 0x7f0b00a3;

  public static final int background_container = 0x7f0b00a4;

  /**
   * background_image (offset 165) is a prefix of background_imagein (166) and background_imageout
   * (167), so it sorts first. The other two follow in 'i'-before-'o' order, and background_video
   * closes the group at 168 (0xa8).
   */
  public static final int background_image = 0x7f0b00a5;

  public static final int background_imagein = 0x7f0b00a6;

  public static final int background_imageout = 0x7f0b00a7;

  public static final int background_video = 0x7f0b00a8;

  public static final int bandwith = 0x7f0b00a9;

  public static final int banner_click_handler = 0x7f0b00aa;

  public static final int banners = 0x7f0b00ab;

  /**
   * bar1 to bar3 take offsets 172 to 174 (0xac to 0xae), ahead of barrier at 175, because the
   * digit '1' (0x31) is below 'r'.
   */
  public static final int bar1 = 0x7f0b00ac;

  public static final int bar2 = 0x7f0b00ad;

  public static final int bar3 = 0x7f0b00ae;

  public static final int barrier = 0x7f0b00af;

  public static final int baseline = 0x7f0b00b0;

  public static final int beginOnFirstDraw = 0x7f0b00b1;

  public static final int beginning = 0x7f0b00b2;

  public static final int benefits = 0x7f0b00b3;

  public static final int bestChoice = 0x7f0b00b4;

  public static final int bg_line = 0x7f0b00b5;

  public static final int black_box = 0x7f0b00b6;

  public static final int block_icon = 0x7f0b00b7;

  public static final int blocking = 0x7f0b00b8;

  public static final int body = 0x7f0b00b9;

  public static final int body_container = 0x7f0b00ba;

  /**
   * The bonus_ fields run from offset 187 (0xbb) to 192 (0xc0), ahead of bonuses_count at 193,
   * because '_' (0x5F) is below 'e' (0x65) at the sixth character.
   */
  public static final int bonus_button = 0x7f0b00bb;

  public static final int bonus_grid = 0x7f0b00bc;

  public static final int bonus_price_bottom_text = 0x7f0b00bd;

  public static final int bonus_price_top_text = 0x7f0b00be;

  public static final int bonus_title = 0x7f0b00bf;

  public static final int bonus_value = 0x7f0b00c0;

  public static final int bonuses_count = 0x7f0b00c1;

  public static final int bonuses_title = 0x7f0b00c2;

  public static final int bottom = 0x7f0b00c3;

  public static final int bottom_spacer = 0x7f0b00c4;

  public static final int bottom_to_top = 0x7f0b00c5;

  public static final int bounce = 0x7f0b00c6;

  public static final int bounceBoth = 0x7f0b00c7;

  public static final int bounceEnd = 0x7f0b00c8;

  public static final int bounceStart = 0x7f0b00c9;

  public static final int brand_ui = 0x7f0b00ca;

  /**
   * The 11 browse_ fields fill offsets 203 to 213 (0xcb to 0xd5). The five browser_actions_ fields
   * come after them at 214 to 218, because '_' is below 'r'.
   */
  public static final int browse_container_dock = 0x7f0b00cb;

  public static final int browse_dock = 0x7f0b00cc;

  public static final int browse_dummy = 0x7f0b00cd;

  public static final int browse_frame = 0x7f0b00ce;

  public static final int browse_grid = 0x7f0b00cf;

  public static final int browse_grid_dock = 0x7f0b00d0;

  public static final int browse_headers = 0x7f0b00d1;

  public static final int browse_headers_dock = 0x7f0b00d2;

  public static final int browse_headers_root = 0x7f0b00d3;

  public static final int browse_tabs_dock = 0x7f0b00d4;

  public static final int browse_title_group = 0x7f0b00d5;

  public static final int browser_actions_header_text = 0x7f0b00d6;

  public static final int browser_actions_menu_item_icon = 0x7f0b00d7;

  public static final int browser_actions_menu_item_text = 0x7f0b00d8;

  public static final int browser_actions_menu_items = 0x7f0b00d9;

  public static final int browser_actions_menu_view = 0x7f0b00da;

  /**
   * The 18 btn_ fields run from offset 219 (0xdb) to 236 (0xec). btn_refresh, btn_reg_new_phone
   * and btn_retry show the character-by-character rule: 'f' is below 'g', which is below 't'.
   */
  public static final int btn_cancel = 0x7f0b00db;

  public static final int btn_close = 0x7f0b00dc;

  public static final int btn_confirm_phone = 0x7f0b00dd;

  public static final int btn_exit = 0x7f0b00de;

  public static final int btn_get_sms = 0x7f0b00df;

  public static final int btn_login_with_google = 0x7f0b00e0;

  public static final int btn_login_with_sms = 0x7f0b00e1;

  public static final int btn_no = 0x7f0b00e2;

  public static final int btn_ok = 0x7f0b00e3;

  public static final int btn_other = 0x7f0b00e4;

  public static final int btn_refresh = 0x7f0b00e5;

  public static final int btn_reg_new_phone = 0x7f0b00e6;

  public static final int btn_retry = 0x7f0b00e7;

  public static final int btn_send = 0x7f0b00e8;

  public static final int btn_sing_out = 0x7f0b00e9;

  public static final int btn_skip = 0x7f0b00ea;

  public static final int btn_subprofile = 0x7f0b00eb;

  public static final int btn_yes = 0x7f0b00ec;

  public static final int buffered = 0x7f0b00ed;

  public static final int button = 0x7f0b00ee;

  /**
   * buttonPanel, at offset 239, sits between button (238) and button_back (240) because capital
   * 'P' is below '_'. The button_ names continue to button_top at 251, and buttons_container
   * follows at 252.
   */
  public static final int buttonPanel = 0x7f0b00ef;

  public static final int button_back = 0x7f0b00f0;

  public static final int button_bottom = 0x7f0b00f1;

  public static final int button_cancel = 0x7f0b00f2;

  public static final int button_change = 0x7f0b00f3;

  public static final int button_detail = 0x7f0b00f4;

  public static final int button_disable = 0x7f0b00f5;

  public static final int button_info = 0x7f0b00f6;

  public static final int button_login = 0x7f0b00f7;

  public static final int button_ok = 0x7f0b00f8;

  public static final int button_set = 0x7f0b00f9;

  public static final int button_start = 0x7f0b00fa;

  public static final int button_top = 0x7f0b00fb;

  public static final int buttons_container = 0x7f0b00fc;

  public static final int buttons_layout = 0x7f0b00fd;

  public static final int buy_in = 0x7f0b00fe;

  /**
   * Offset 255 (0x7f0b00ff) is the last value whose low half fits in one byte. callMeasure, at
   * 0x7f0b0100, is offset 256. The second byte of the low half rises by one every 256 fields, so
   * the run crosses five such boundaries in total.
   */
  public static final int cache_measures = 0x7f0b00ff;

  public static final int callMeasure = 0x7f0b0100;

  public static final int cancel_action = 0x7f0b0101;

  public static final int cancel_button = 0x7f0b0102;

  /**
   * card, at offset 259 (0x103), comes before its eleven card_ extensions, which run to
   * card_with_qr at 270 (0x10e). carryVelocity follows at 271 because 'd' is below 'r'.
   */
  public static final int card = 0x7f0b0103;

  public static final int card_active_ic = 0x7f0b0104;

  public static final int card_active_text = 0x7f0b0105;

  public static final int card_alias = 0x7f0b0106;

  public static final int card_icon = 0x7f0b0107;

  public static final int card_num = 0x7f0b0108;

  public static final int card_qr = 0x7f0b0109;

  public static final int card_view = 0x7f0b010a;

  public static final int card_with_code = 0x7f0b010b;

  public static final int card_with_qr = 0x7f0b010c;

  public static final int carryVelocity = 0x7f0b010d;

  public static final int cat_name = 0x7f0b010e;

  public static final int cat_value = 0x7f0b010f;

  public static final int category = 0x7f0b0110;

  public static final int cats_container = 0x7f0b0111;

  /**
   * center, centerCrop and centerInside take offsets 274 to 276, ahead of center_horizontal and
   * center_vertical at 277 and 278. Both capitalised suffixes sort below '_'.
   */
  public static final int center = 0x7f0b0112;

  public static final int centerCrop = 0x7f0b0113;

  public static final int centerInside = 0x7f0b0114;

  public static final int center_horizontal = 0x7f0b0115;

  public static final int center_vertical = 0x7f0b0116;

  public static final int chain = 0x7f0b0117;

  public static final int chain2 = 0x7f0b0118;

  public static final int chains = 0x7f0b0119;

  public static final int change_phone_button = 0x7f0b011a;

  public static final int channel_arrow_left = 0x7f0b011b;

  public static final int channel_arrow_right = 0x7f0b011c;

  public static final int channel_banner = 0x7f0b011d;

  public static final int channel_hint = 0x7f0b011e;

  public static final int channel_icon = 0x7f0b011f;

  public static final int channel_icon_cw = 0x7f0b0120;

  public static final int channel_id = 0x7f0b0121;

  public static final int channel_info_container = 0x7f0b0122;

  /**
   * channel_name (291), channel_num (292) and channel_number (293) are consecutive. channel_num is
   * a prefix of channel_number, so it sits exactly one below it. The two ids are not
   * interchangeable.
   */
  public static final int channel_name = 0x7f0b0123;

  public static final int channel_num = 0x7f0b0124;

  public static final int channel_number = 0x7f0b0125;

  public static final int channel_switching = 0x7f0b0126;

  public static final int channels_count = 0x7f0b0127;

  public static final int channels_grid = 0x7f0b0128;

  public static final int check = 0x7f0b0129;

  public static final int checkbox = 0x7f0b012a;

  public static final int checked = 0x7f0b012b;

  public static final int chevron = 0x7f0b012c;

  public static final int chip = 0x7f0b012d;

  public static final int chip1 = 0x7f0b012e;

  public static final int chip2 = 0x7f0b012f;

  public static final int chip3 = 0x7f0b0130;

  public static final int chip_group = 0x7f0b0131;

  public static final int chronometer = 0x7f0b0132;

  /**
   * The 14 ci_ fields fill offsets 307 to 320 (0x133 to 0x140). Inside them, ci_gl_hor_18 comes
   * before ci_gl_hor_watch because the digit '1' is below 'w', and ci_gl_vert_50 comes before
   * ci_gl_vert_77 because '5' is below '7'.
   */
  public static final int ci_channel_icon = 0x7f0b0133;

  public static final int ci_gl_hor_18 = 0x7f0b0134;

  public static final int ci_gl_hor_watch = 0x7f0b0135;

  public static final int ci_gl_vert_50 = 0x7f0b0136;

  public static final int ci_gl_vert_77 = 0x7f0b0137;

  public static final int ci_program_info = 0x7f0b0138;

  public static final int ci_video_description = 0x7f0b0139;

  public static final int ci_vod_watch = 0x7f0b013a;

  public static final int ci_vod_watch_border = 0x7f0b013b;

  public static final int ci_vod_watch_play = 0x7f0b013c;

  public static final int ci_vod_watch_text = 0x7f0b013d;

  public static final int ci_watch = 0x7f0b013e;

  public static final int ci_watch_play = 0x7f0b013f;

  public static final int ci_watch_text = 0x7f0b0140;

  /**
   * circle_center, at offset 321, follows the ci_ block because after "ci", '_' (0x5F) is below
   * 'r' (0x72).
   */
  public static final int circle_center = 0x7f0b0141;

  public static final int circular = 0x7f0b0142;

  public static final int clear = 0x7f0b0143;

  public static final int clear_text = 0x7f0b0144;

  public static final int clip_horizontal = 0x7f0b0145;

  public static final int clip_vertical = 0x7f0b0146;

  public static final int clock = 0x7f0b0147;

  public static final int clockwise = 0x7f0b0148;

  public static final int close = 0x7f0b0149;

  public static final int closest = 0x7f0b014a;

  public static final int code = 0x7f0b014b;

  public static final int code_input = 0x7f0b014c;

  public static final int code_text = 0x7f0b014d;

  public static final int collapseActionView = 0x7f0b014e;

  public static final int column = 0x7f0b014f;

  public static final int compress = 0x7f0b0150;

  public static final int confirm_button = 0x7f0b0151;

  public static final int confirm_input = 0x7f0b0152;

  public static final int confirm_layout = 0x7f0b0153;

  public static final int connection = 0x7f0b0154;

  public static final int connection_message = 0x7f0b0155;

  public static final int connection_message_container = 0x7f0b0156;

  public static final int constraint = 0x7f0b0157;

  public static final int container = 0x7f0b0158;

  public static final int container_list = 0x7f0b0159;

  /**
   * contentPanel, at offset 347, sits between content (346) and content_container (348) because
   * capital 'P' is below '_'. The full value of content is 2,131,427,328 + 346 = 2,131,427,674.
   */
  public static final int content = 0x7f0b015a;

  public static final int contentPanel = 0x7f0b015b;

  public static final int content_container = 0x7f0b015c;

  public static final int content_fragment = 0x7f0b015d;

  public static final int content_frame = 0x7f0b015e;

  public static final int content_info = 0x7f0b015f;

  public static final int content_loading = 0x7f0b0160;

  public static final int content_logo = 0x7f0b0161;

  public static final int content_text = 0x7f0b0162;

  public static final int contiguous = 0x7f0b0163;

  public static final int continue_button = 0x7f0b0164;

  public static final int continue_hint = 0x7f0b0165;

  public static final int continue_seek = 0x7f0b0166;

  /**
   * continuousVelocity, at offset 359, comes after continue_button, continue_hint and
   * continue_seek (356 to 358). At the eighth character, 'e' of continue is below 'o' of continuo.
   */
  public static final int continuousVelocity = 0x7f0b0167;

  public static final int control = 0x7f0b0168;

  public static final int control_bar = 0x7f0b0169;

  public static final int controls_card = 0x7f0b016a;

  public static final int controls_card_right_panel = 0x7f0b016b;

  public static final int controls_container = 0x7f0b016c;

  public static final int controls_dock = 0x7f0b016d;

  public static final int coordinator = 0x7f0b016e;

  public static final int cos = 0x7f0b016f;

  public static final int cost = 0x7f0b0170;

  public static final int counterclockwise = 0x7f0b0171;

  public static final int cover = 0x7f0b0172;

  public static final int currentState = 0x7f0b0173;

  public static final int current_program_dot = 0x7f0b0174;

  public static final int current_program_title = 0x7f0b0175;

  public static final int current_time = 0x7f0b0176;

  public static final int current_time_line = 0x7f0b0177;

  public static final int custom = 0x7f0b0178;

  public static final int customPanel = 0x7f0b0179;

  public static final int cut = 0x7f0b017a;

  public static final int dark = 0x7f0b017b;

  /**
   * date, date_from, date_picker_actions and date_to take offsets 380 to 383 (0x17c to 0x17f).
   * Among the extensions the order is by first letter after the underscore: 'f', 'p', 't'.
   */
  public static final int date = 0x7f0b017c;

  public static final int date_from = 0x7f0b017d;

  public static final int date_picker_actions = 0x7f0b017e;

  public static final int date_to = 0x7f0b017f;

  public static final int decelerate = 0x7f0b0180;

  public static final int decelerateAndComplete = 0x7f0b0181;

  public static final int decor_content_parent = 0x7f0b0182;

  public static final int default_activity_button = 0x7f0b0183;

  public static final int delete_device = 0x7f0b0184;

  public static final int delivery = 0x7f0b0185;

  public static final int deltaRelative = 0x7f0b0186;

  public static final int dependency_ordering = 0x7f0b0187;

  public static final int description = 0x7f0b0188;

  public static final int description_dock = 0x7f0b0189;

  public static final int description_title = 0x7f0b018a;

  public static final int design_bottom_sheet = 0x7f0b018b;

  public static final int design_menu_item_action_area = 0x7f0b018c;

  public static final int design_menu_item_action_area_stub = 0x7f0b018d;

  public static final int design_menu_item_text = 0x7f0b018e;

  public static final int design_navigation_view = 0x7f0b018f;

  /**
   * The 13 details_ fields run from offset 400 (0x190) to 412 (0x19c). details_overview comes
   * before its five details_overview_ extensions, keeping that sub-group together at offsets 405
   * to 410.
   */
  public static final int details_background_view = 0x7f0b0190;

  public static final int details_description_subtitle = 0x7f0b0191;

  public static final int details_description_title = 0x7f0b0192;

  public static final int details_fragment_root = 0x7f0b0193;

  public static final int details_frame = 0x7f0b0194;

  public static final int details_overview = 0x7f0b0195;

  public static final int details_overview_actions = 0x7f0b0196;

  public static final int details_overview_actions_background = 0x7f0b0197;

  public static final int details_overview_description = 0x7f0b0198;

  public static final int details_overview_image = 0x7f0b0199;

  public static final int details_overview_right_panel = 0x7f0b019a;

  public static final int details_root = 0x7f0b019b;

  public static final int details_rows_dock = 0x7f0b019c;

  public static final int device_id_text = 0x7f0b019d;

  public static final int device_id_val = 0x7f0b019e;

  public static final int device_model_text = 0x7f0b019f;

  public static final int device_model_val = 0x7f0b01a0;

  public static final int device_name = 0x7f0b01a1;

  public static final int device_time = 0x7f0b01a2;

  public static final int devices_message = 0x7f0b01a3;

  public static final int dialog_button = 0x7f0b01a4;

  public static final int diamont_image = 0x7f0b01a5;

  public static final int dimensions = 0x7f0b01a6;

  public static final int direct = 0x7f0b01a7;

  public static final int disableHome = 0x7f0b01a8;

  public static final int disableIntraAutoTransition = 0x7f0b01a9;

  public static final int disablePostScroll = 0x7f0b01aa;

  public static final int disableScroll = 0x7f0b01ab;

  public static final int disable_button = 0x7f0b01ac;

  public static final int disjoint = 0x7f0b01ad;

  public static final int dislike = 0x7f0b01ae;

  public static final int dislike_cnt = 0x7f0b01af;

  public static final int dock = 0x7f0b01b0;

  public static final int dots = 0x7f0b01b1;

  /**
   * The eight drag fields fill offsets 434 to 441 (0x1b2 to 0x1b9), ordered by the capital after
   * drag: Anticlockwise, Clockwise, Down, End, Left, Right, Start, Up.
   */
  public static final int dragAnticlockwise = 0x7f0b01b2;

  public static final int dragClockwise = 0x7f0b01b3;

  public static final int dragDown = 0x7f0b01b4;

  public static final int dragEnd = 0x7f0b01b5;

  public static final int dragLeft = 0x7f0b01b6;

  public static final int dragRight = 0x7f0b01b7;

  public static final int dragStart = 0x7f0b01b8;

  public static final int dragUp = 0x7f0b01b9;

  public static final int dropdown_editable = 0x7f0b01ba;

  public static final int dropdown_menu = 0x7f0b01bb;

  public static final int dropdown_noneditable = 0x7f0b01bc;

  public static final int dummy = 0x7f0b01bd;

  public static final int duzka = 0x7f0b01be;

  public static final int dynamic = 0x7f0b01bf;

  public static final int easeIn = 0x7f0b01c0;

  public static final int easeInOut = 0x7f0b01c1;

  public static final int easeOut = 0x7f0b01c2;

  public static final int east = 0x7f0b01c3;

  public static final int edit_query = 0x7f0b01c4;

  public static final int edittext_dropdown_editable = 0x7f0b01c5;

  public static final int edittext_dropdown_noneditable = 0x7f0b01c6;

  public static final int elastic = 0x7f0b01c7;

  public static final int email = 0x7f0b01c8;

  public static final int email_input = 0x7f0b01c9;

  public static final int email_text = 0x7f0b01ca;

  public static final int empty_button = 0x7f0b01cb;

  public static final int empty_cards = 0x7f0b01cc;

  public static final int empty_container = 0x7f0b01cd;

  public static final int empty_fav = 0x7f0b01ce;

  public static final int empty_message = 0x7f0b01cf;

  public static final int empty_title = 0x7f0b01d0;

  /**
   * end, endToStart and end_padder take offsets 465, 466 and 467. The capital 'T' sorts below '_',
   * which places endToStart between the two.
   */
  public static final int end = 0x7f0b01d1;

  public static final int endToStart = 0x7f0b01d2;

  public static final int end_padder = 0x7f0b01d3;

  public static final int enterAlways = 0x7f0b01d4;

  public static final int enterAlwaysCollapsed = 0x7f0b01d5;

  public static final int epg = 0x7f0b01d6;

  public static final int epg_info = 0x7f0b01d7;

  public static final int episode = 0x7f0b01d8;

  public static final int episode_switch = 0x7f0b01d9;

  public static final int episodes = 0x7f0b01da;

  public static final int equivalent = 0x7f0b01db;

  public static final int error = 0x7f0b01dc;

  public static final int error_button = 0x7f0b01dd;

  public static final int error_container = 0x7f0b01de;

  public static final int error_frame = 0x7f0b01df;

  public static final int error_message = 0x7f0b01e0;

  public static final int error_text = 0x7f0b01e1;

  public static final int error_title = 0x7f0b01e2;

  public static final int exitUntilCollapsed = 0x7f0b01e3;

  /**
   * The 50 exo_ fields fill offsets 484 to 533 (0x1e4 to 0x215), since 0x215 − 0x1e4 = 49 and both
   * ends are included. exo_ad_overlay starts the block because "ad" sorts first among the letters
   * that follow the prefix.
   */
  public static final int exo_ad_overlay = 0x7f0b01e4;

  public static final int exo_artwork = 0x7f0b01e5;

  public static final int exo_audio_track = 0x7f0b01e6;

  public static final int exo_basic_controls = 0x7f0b01e7;

  public static final int exo_bottom_bar = 0x7f0b01e8;

  public static final int exo_buffering = 0x7f0b01e9;

  public static final int exo_center_controls = 0x7f0b01ea;

  public static final int exo_check = 0x7f0b01eb;

  public static final int exo_content_frame = 0x7f0b01ec;

  public static final int exo_controller = 0x7f0b01ed;

  /**
   * exo_controller (493) and exo_controller_placeholder (494) come before exo_controls_background
   * (495). At the twelfth character, 'l' of controller is below 's' of controls.
   */
  public static final int exo_controller_placeholder = 0x7f0b01ee;

  public static final int exo_controls_background = 0x7f0b01ef;

  public static final int exo_duration = 0x7f0b01f0;

  public static final int exo_error_message = 0x7f0b01f1;

  public static final int exo_extra_controls = 0x7f0b01f2;

  public static final int exo_extra_controls_scroll_view = 0x7f0b01f3;

  /**
   * exo_ffwd sits at offset exactly 500 (0x1f4), and exo_ffwd_with_amount follows at 501 because a
   * prefix sorts ahead of its extensions.
   */
  public static final int exo_ffwd = 0x7f0b01f4;

  public static final int exo_ffwd_with_amount = 0x7f0b01f5;

  public static final int exo_fullscreen = 0x7f0b01f6;

  public static final int exo_icon = 0x7f0b01f7;

  public static final int exo_image = 0x7f0b01f8;

  public static final int exo_main_text = 0x7f0b01f9;

  public static final int exo_minimal_controls = 0x7f0b01fa;

  public static final int exo_minimal_fullscreen = 0x7f0b01fb;

  public static final int exo_next = 0x7f0b01fc;

  public static final int exo_overflow_hide = 0x7f0b01fd;

  public static final int exo_overflow_show = 0x7f0b01fe;

  public static final int exo_overlay = 0x7f0b01ff;

  /**
   * exo_pause is the first field at the 0x0200 boundary, offset 512. exo_play (513) and
   * exo_play_pause (514) come before exo_playback_speed (515) because '_' (0x5F) is below 'b'
   * (0x62).
   */
  public static final int exo_pause = 0x7f0b0200;

  public static final int exo_play = 0x7f0b0201;

  public static final int exo_play_pause = 0x7f0b0202;

  public static final int exo_playback_speed = 0x7f0b0203;

  public static final int exo_position = 0x7f0b0204;

  public static final int exo_prev = 0x7f0b0205;

  public static final int exo_progress = 0x7f0b0206;

  public static final int exo_progress_placeholder = 0x7f0b0207;

  public static final int exo_repeat_toggle = 0x7f0b0208;

  public static final int exo_rew = 0x7f0b0209;

  public static final int exo_rew_with_amount = 0x7f0b020a;

  public static final int exo_settings = 0x7f0b020b;

  public static final int exo_settings_listview = 0x7f0b020c;

  public static final int exo_shuffle = 0x7f0b020d;

  public static final int exo_shutter = 0x7f0b020e;

  public static final int exo_sub_text = 0x7f0b020f;

  public static final int exo_subtitle = 0x7f0b0210;

  public static final int exo_subtitles = 0x7f0b0211;

  public static final int exo_text = 0x7f0b0212;

  public static final int exo_time = 0x7f0b0213;

  public static final int exo_track_selection_view = 0x7f0b0214;

  public static final int exo_vr = 0x7f0b0215;

  public static final int expand_activities_button = 0x7f0b0216;

  public static final int expanded_menu = 0x7f0b0217;

  public static final int extra = 0x7f0b0218;

  public static final int extra_badge = 0x7f0b0219;

  public static final int facebook = 0x7f0b021a;

  public static final int fade = 0x7f0b021b;

  public static final int fade_out_edge = 0x7f0b021c;

  public static final int fast_forward = 0x7f0b021d;

  public static final int fast_rewind = 0x7f0b021e;

  public static final int fast_seek = 0x7f0b021f;

  /**
   * favorite (544), favorite_channels (545) and favorite_channels_text (546) come before favorites
   * (547), because the underscore sorts below 's'.
   */
  public static final int favorite = 0x7f0b0220;

  public static final int favorite_channels = 0x7f0b0221;

  public static final int favorite_channels_text = 0x7f0b0222;

  public static final int favorites = 0x7f0b0223;

  public static final int features = 0x7f0b0224;

  public static final int features_block = 0x7f0b0225;

  public static final int fill = 0x7f0b0226;

  public static final int fill_horizontal = 0x7f0b0227;

  public static final int fill_vertical = 0x7f0b0228;

  public static final int filled = 0x7f0b0229;

  public static final int films = 0x7f0b022a;

  public static final int films_count = 0x7f0b022b;

  public static final int films_hint = 0x7f0b022c;

  public static final int filter = 0x7f0b022d;

  public static final int filters = 0x7f0b022e;

  public static final int filters_arrow = 0x7f0b022f;

  public static final int filters_container = 0x7f0b0230;

  public static final int filters_list = 0x7f0b0231;

  public static final int filters_title = 0x7f0b0232;

  public static final int first_button = 0x7f0b0233;

  public static final int first_line = 0x7f0b0234;

  /**
   * first_playback_type and first_program_ each alternate a base name and its _cw form at offsets
   * 565 to 574. A _cw suffix extends its base, and 'c' is below 'i', 'o' and 't', so each _cw
   * field falls directly after the field it extends.
   */
  public static final int first_playback_type = 0x7f0b0235;

  public static final int first_playback_type_cw = 0x7f0b0236;

  public static final int first_playback_type_icon = 0x7f0b0237;

  public static final int first_playback_type_icon_cw = 0x7f0b0238;

  public static final int first_playback_type_text = 0x7f0b0239;

  public static final int first_playback_type_text_cw = 0x7f0b023a;

  public static final int first_program_time = 0x7f0b023b;

  public static final int first_program_time_cw = 0x7f0b023c;

  public static final int first_program_title = 0x7f0b023d;

  public static final int first_program_title_cw = 0x7f0b023e;

  /**
   * The six fit fields take offsets 575 to 580 (0x23f to 0x244). fit itself comes first, followed
   * by the capitalised suffixes in letter order: Center, End, Start, ToContents, XY.
   */
  public static final int fit = 0x7f0b023f;

  public static final int fitCenter = 0x7f0b0240;

  public static final int fitEnd = 0x7f0b0241;

  public static final int fitStart = 0x7f0b0242;

  public static final int fitToContents = 0x7f0b0243;

  public static final int fitXY = 0x7f0b0244;

  public static final int five_devices = 0x7f0b0245;

  public static final int fixed = 0x7f0b0246;

  public static final int fixed_height = 0x7f0b0247;

  public static final int fixed_width = 0x7f0b0248;

  public static final int flip = 0x7f0b0249;

  public static final int floating = 0x7f0b024a;

  public static final int focus_group = 0x7f0b024b;

  public static final int footer = 0x7f0b024c;

  public static final int for_ukraine_text = 0x7f0b024d;

  public static final int foreground_container = 0x7f0b024e;

  public static final int forever = 0x7f0b024f;

  public static final int forgot_pass_button = 0x7f0b0250;

  public static final int forgot_pin = 0x7f0b0251;

  public static final int fourth_line = 0x7f0b0252;

  public static final int fragment_container = 0x7f0b0253;

  public static final int fragment_container_view_tag = 0x7f0b0254;

  public static final int frame = 0x7f0b0255;

  public static final int free_change = 0x7f0b0256;

  public static final int free_channels = 0x7f0b0257;

  public static final int free_channels_text = 0x7f0b0258;

  public static final int friens_title = 0x7f0b0259;

  public static final int frost = 0x7f0b025a;

  public static final int full_description = 0x7f0b025b;

  public static final int full_photo = 0x7f0b025c;

  public static final int full_photo_container = 0x7f0b025d;

  public static final int full_story = 0x7f0b025e;

  public static final int full_story_container = 0x7f0b025f;

  public static final int fullscreen_header = 0x7f0b0260;

  public static final int genre = 0x7f0b0261;

  public static final int get_sms_button = 0x7f0b0262;

  public static final int ghost_view = 0x7f0b0263;

  public static final int ghost_view_holder = 0x7f0b0264;

  public static final int gift_icon = 0x7f0b0265;

  public static final int glad_diamont = 0x7f0b0266;

  public static final int glad_icon = 0x7f0b0267;

  public static final int glide_custom_view_target_tag = 0x7f0b0268;

  public static final int gone = 0x7f0b0269;

  public static final int gradient_overlay = 0x7f0b026a;

  public static final int gradient_view = 0x7f0b026b;

  public static final int graph = 0x7f0b026c;

  public static final int graph_wrap = 0x7f0b026d;

  public static final int graphic_background = 0x7f0b026e;

  /**
   * grid (623) and the eight grid_ fields (624 to 631) form one block, ordered by the first letter
   * after the underscore: c, c, c, f, f, p, p, v. Ties are broken by later letters, so
   * grid_categories comes before grid_channels before grid_content.
   */
  public static final int grid = 0x7f0b026f;

  public static final int grid_categories = 0x7f0b0270;

  public static final int grid_channels = 0x7f0b0271;

  public static final int grid_content = 0x7f0b0272;

  public static final int grid_filter = 0x7f0b0273;

  public static final int grid_frame = 0x7f0b0274;

  public static final int grid_programs = 0x7f0b0275;

  public static final int grid_promo = 0x7f0b0276;

  public static final int grid_videos = 0x7f0b0277;

  /**
   * The 12 group_ fields run from offset 632 to 643. grouping (644) and groups (645) follow them
   * because '_' is below both 'i' and 's'.
   */
  public static final int group_current = 0x7f0b0278;

  public static final int group_divider = 0x7f0b0279;

  public static final int group_download = 0x7f0b027a;

  public static final int group_info_cw = 0x7f0b027b;

  public static final int group_last_phone = 0x7f0b027c;

  public static final int group_login = 0x7f0b027d;

  public static final int group_next = 0x7f0b027e;

  public static final int group_register = 0x7f0b027f;

  public static final int group_sms = 0x7f0b0280;

  public static final int group_title = 0x7f0b0281;

  public static final int group_ui = 0x7f0b0282;

  public static final int group_vod = 0x7f0b0283;

  public static final int grouping = 0x7f0b0284;

  public static final int groups = 0x7f0b0285;

  public static final int guidance_breadcrumb = 0x7f0b0286;

  public static final int guidance_container = 0x7f0b0287;

  public static final int guidance_description = 0x7f0b0288;

  public static final int guidance_icon = 0x7f0b0289;

  public static final int guidance_title = 0x7f0b028a;

  /**
   * The 18 guidedactions_ fields span offsets 651 to 668 (0x28b to 0x29c). guidedactions_list2
   * comes before guidedactions_list_background because the digit '2' (0x32) is below '_' (0x5F),
   * even though both extend guidedactions_list.
   */
  public static final int guidedactions_activator_item = 0x7f0b028b;

  public static final int guidedactions_content = 0x7f0b028c;

  public static final int guidedactions_content2 = 0x7f0b028d;

  public static final int guidedactions_item_checkmark = 0x7f0b028e;

  public static final int guidedactions_item_chevron = 0x7f0b028f;

  public static final int guidedactions_item_content = 0x7f0b0290;

  public static final int guidedactions_item_description = 0x7f0b0291;

  public static final int guidedactions_item_description2 = 0x7f0b0292;

  public static final int guidedactions_item_icon = 0x7f0b0293;

  public static final int guidedactions_item_title = 0x7f0b0294;

  public static final int guidedactions_list = 0x7f0b0295;

  public static final int guidedactions_list2 = 0x7f0b0296;

  public static final int guidedactions_list_background = 0x7f0b0297;

  public static final int guidedactions_list_background2 = 0x7f0b0298;

  public static final int guidedactions_root = 0x7f0b0299;

  public static final int guidedactions_root2 = 0x7f0b029a;

  public static final int guidedactions_sub_list = 0x7f0b029b;

  public static final int guidedactions_sub_list_background = 0x7f0b029c;

  public static final int guidedstep_background = 0x7f0b029d;

  public static final int guidedstep_background_view_root = 0x7f0b029e;

  public static final int guidedstep_root = 0x7f0b029f;

  /**
   * guideline takes offset 672, and guideline2 to guideline6 follow at 673 to 677, ahead of every
   * guideline_ name from 678 to 685, because digits sort below '_'.
   */
  public static final int guideline = 0x7f0b02a0;

  public static final int guideline2 = 0x7f0b02a1;

  public static final int guideline3 = 0x7f0b02a2;

  public static final int guideline4 = 0x7f0b02a3;

  public static final int guideline5 = 0x7f0b02a4;

  public static final int guideline6 = 0x7f0b02a5;

  public static final int guideline_bottom = 0x7f0b02a6;

  public static final int guideline_center = 0x7f0b02a7;

  public static final int guideline_center_hor = 0x7f0b02a8;

  public static final int guideline_horizontal = 0x7f0b02a9;

  public static final int guideline_left = 0x7f0b02aa;

  public static final int guideline_right = 0x7f0b02ab;

  public static final int guideline_top = 0x7f0b02ac;

  public static final int guideline_vertical = 0x7f0b02ad;

  /**
   * guidline_top (686) and guildline_center_vertical (687) come after all the guideline fields. At
   * the fifth letter 'e' is below 'l', and at the fourth letter 'd' is below 'l'. They are
   * distinct ids from guideline_top at 684.
   */
  public static final int guidline_top = 0x7f0b02ae;

  public static final int guildline_center_vertical = 0x7f0b02af;

  public static final int hd_channels = 0x7f0b02b0;

  public static final int hd_channels_count = 0x7f0b02b1;

  public static final int hd_channels_hint = 0x7f0b02b2;

  public static final int head = 0x7f0b02b3;

  public static final int head_text = 0x7f0b02b4;

  public static final int header = 0x7f0b02b5;

  public static final int header_offer = 0x7f0b02b6;

  public static final int header_plan = 0x7f0b02b7;

  public static final int header_title = 0x7f0b02b8;

  public static final int hide_adult = 0x7f0b02b9;

  public static final int hideable = 0x7f0b02ba;

  public static final int hint = 0x7f0b02bb;

  public static final int home = 0x7f0b02bc;

  public static final int homeAsUp = 0x7f0b02bd;

  public static final int honorRequest = 0x7f0b02be;

  public static final int horizontal = 0x7f0b02bf;

  public static final int horizontal_only = 0x7f0b02c0;

  public static final int hovercard_panel = 0x7f0b02c1;

  public static final int how_unsubscribe = 0x7f0b02c2;

  /**
   * The 11 ic_ fields run from offset 707 (0x2c3) to 717 (0x2cd), ahead of icon at 718, because
   * after "ic" the underscore (0x5F) is below 'o' (0x6F).
   */
  public static final int ic_all_channels = 0x7f0b02c3;

  public static final int ic_download = 0x7f0b02c4;

  public static final int ic_favorite = 0x7f0b02c5;

  public static final int ic_free = 0x7f0b02c6;

  public static final int ic_kids = 0x7f0b02c7;

  public static final int ic_main = 0x7f0b02c8;

  public static final int ic_movie = 0x7f0b02c9;

  public static final int ic_play = 0x7f0b02ca;

  public static final int ic_profile = 0x7f0b02cb;

  public static final int ic_radio = 0x7f0b02cc;

  public static final int ic_tv = 0x7f0b02cd;

  public static final int icon = 0x7f0b02ce;

  public static final int icon_bg = 0x7f0b02cf;

  public static final int icon_frame = 0x7f0b02d0;

  public static final int icon_group = 0x7f0b02d1;

  public static final int icon_only = 0x7f0b02d2;

  public static final int icon_play = 0x7f0b02d3;

  public static final int ifRoom = 0x7f0b02d4;

  public static final int ignore = 0x7f0b02d5;

  public static final int ignoreRequest = 0x7f0b02d6;

  public static final int image = 0x7f0b02d7;

  /**
   * image (727), imageView (728) and imageView2 (729) come before image_channels (730). Capital
   * 'V' is below '_', and imageView is a prefix of imageView2.
   */
  public static final int imageView = 0x7f0b02d8;

  public static final int imageView2 = 0x7f0b02d9;

  public static final int image_channels = 0x7f0b02da;

  public static final int image_dislike = 0x7f0b02db;

  public static final int image_films = 0x7f0b02dc;

  public static final int image_like = 0x7f0b02dd;

  public static final int image_other = 0x7f0b02de;

  public static final int image_qr = 0x7f0b02df;

  public static final int image_radio = 0x7f0b02e0;

  public static final int image_red_dot = 0x7f0b02e1;

  public static final int image_sign_in = 0x7f0b02e2;

  public static final int image_sign_up = 0x7f0b02e3;

  public static final int imdb = 0x7f0b02e4;

  public static final int immediateStop = 0x7f0b02e5;

  public static final int in_record = 0x7f0b02e6;

  public static final int included = 0x7f0b02e7;

  public static final int info = 0x7f0b02e8;

  /**
   * info (744) is followed by infoOver, infoUnder and infoUnderWithExtra (745 to 747), then by the
   * info_ fields from 748. 'O' is below 'U', and infoUnder is a prefix of infoUnderWithExtra.
   */
  public static final int infoOver = 0x7f0b02e9;

  public static final int infoUnder = 0x7f0b02ea;

  public static final int infoUnderWithExtra = 0x7f0b02eb;

  public static final int info_button = 0x7f0b02ec;

  public static final int info_container = 0x7f0b02ed;

  public static final int info_field = 0x7f0b02ee;

  public static final int initial = 0x7f0b02ef;

  public static final int input_channel_number = 0x7f0b02f0;

  public static final int input_code = 0x7f0b02f1;

  public static final int input_email_login = 0x7f0b02f2;

  public static final int input_layout = 0x7f0b02f3;

  public static final int input_pass_layout = 0x7f0b02f4;

  public static final int input_phone_layout = 0x7f0b02f5;

  public static final int input_phone_login_sms = 0x7f0b02f6;

  public static final int input_promo = 0x7f0b02f7;

  public static final int instructions = 0x7f0b02f8;

  public static final int invalid_pin = 0x7f0b02f9;

  public static final int invisible = 0x7f0b02fa;

  public static final int invited_gradient = 0x7f0b02fb;

  public static final int invited_list = 0x7f0b02fc;

  public static final int inward = 0x7f0b02fd;

  public static final int is_pooling_container_tag = 0x7f0b02fe;

  public static final int italic = 0x7f0b02ff;

  /**
   * item_cat is the first field at the 0x0300 boundary, offset 768, and its full int value is
   * 2,131,427,328 + 768 = 2,131,428,096.
   */
  public static final int item_cat = 0x7f0b0300;

  public static final int item_title = 0x7f0b0301;

  public static final int item_touch_helper_previous_elevation = 0x7f0b0302;

  public static final int join_empty = 0x7f0b0303;

  public static final int joined_title = 0x7f0b0304;

  public static final int jumpToEnd = 0x7f0b0305;

  public static final int jumpToStart = 0x7f0b0306;

  public static final int kids_button = 0x7f0b0307;

  public static final int kids_text = 0x7f0b0308;

  public static final int label = 0x7f0b0309;

  public static final int labeled = 0x7f0b030a;

  public static final int last_account = 0x7f0b030b;

  public static final int layout = 0x7f0b030c;

  public static final int layout_add_card = 0x7f0b030d;

  public static final int layout_email_login = 0x7f0b030e;

  public static final int layout_phone_confirm_register = 0x7f0b030f;

  public static final int layout_phone_login_sms = 0x7f0b0310;

  public static final int layout_phone_pass_register = 0x7f0b0311;

  /**
   * The 32 lb_ fields span offsets 786 to 817 (0x312 to 0x331). Inside them, the twelve
   * lb_control_ names stay together at 787 to 798, ordered by the text after that prefix.
   */
  public static final int lb_action_button = 0x7f0b0312;

  public static final int lb_control_closed_captioning = 0x7f0b0313;

  public static final int lb_control_fast_forward = 0x7f0b0314;

  public static final int lb_control_fast_rewind = 0x7f0b0315;

  public static final int lb_control_high_quality = 0x7f0b0316;

  public static final int lb_control_more_actions = 0x7f0b0317;

  public static final int lb_control_picture_in_picture = 0x7f0b0318;

  public static final int lb_control_play_pause = 0x7f0b0319;

  public static final int lb_control_repeat = 0x7f0b031a;

  public static final int lb_control_shuffle = 0x7f0b031b;

  public static final int lb_control_skip_next = 0x7f0b031c;

  public static final int lb_control_skip_previous = 0x7f0b031d;

  public static final int lb_control_thumbs_down = 0x7f0b031e;

  public static final int lb_control_thumbs_up = 0x7f0b031f;

  public static final int lb_details_description_body = 0x7f0b0320;

  public static final int lb_details_description_subtitle = 0x7f0b0321;

  public static final int lb_details_description_title = 0x7f0b0322;

  public static final int lb_focus_animator = 0x7f0b0323;

  public static final int lb_guidedstep_background = 0x7f0b0324;

  public static final int lb_parallax_source = 0x7f0b0325;

  public static final int lb_results_frame = 0x7f0b0326;

  public static final int lb_row_container_header_dock = 0x7f0b0327;

  public static final int lb_search_bar = 0x7f0b0328;

  public static final int lb_search_bar_badge = 0x7f0b0329;

  public static final int lb_search_bar_items = 0x7f0b032a;

  public static final int lb_search_bar_speech_orb = 0x7f0b032b;

  public static final int lb_search_frame = 0x7f0b032c;

  public static final int lb_search_text_editor = 0x7f0b032d;

  public static final int lb_shadow_focused = 0x7f0b032e;

  public static final int lb_shadow_impl = 0x7f0b032f;

  public static final int lb_shadow_normal = 0x7f0b0330;

  public static final int lb_slide_transition_value = 0x7f0b0331;

  public static final int left = 0x7f0b0332;

  /**
   * left, leftToRight, left_container, left_free, left_title and left_to_right take offsets 818 to
   * 823. leftToRight and left_to_right are different fields five apart. left_title comes before
   * left_to_right because 'i' is below 'o'.
   */
  public static final int leftToRight = 0x7f0b0333;

  public static final int left_container = 0x7f0b0334;

  public static final int left_free = 0x7f0b0335;

  public static final int left_title = 0x7f0b0336;

  public static final int left_to_right = 0x7f0b0337;

  public static final int legacy = 0x7f0b0338;

  public static final int light = 0x7f0b0339;

  public static final int like = 0x7f0b033a;

  public static final int like_cnt = 0x7f0b033b;

  public static final int line = 0x7f0b033c;

  /**
   * line1 (829) and line3 (830) are consecutive because no other name sorts between them. The
   * line_ fields follow at 831 to 833 in one, three, two order, because 'o' is below 't' and 'h'
   * is below 'w'.
   */
  public static final int line1 = 0x7f0b033d;

  public static final int line3 = 0x7f0b033e;

  public static final int line_one = 0x7f0b033f;

  public static final int line_three = 0x7f0b0340;

  public static final int line_two = 0x7f0b0341;

  public static final int linear = 0x7f0b0342;

  public static final int linear_layout = 0x7f0b0343;

  public static final int list = 0x7f0b0344;

  public static final int listMode = 0x7f0b0345;

  public static final int list_item = 0x7f0b0346;

  public static final int load_errors = 0x7f0b0347;

  public static final int loading = 0x7f0b0348;

  public static final int locale = 0x7f0b0349;

  public static final int log_in_button = 0x7f0b034a;

  public static final int login_button = 0x7f0b034b;

  public static final int login_container = 0x7f0b034c;

  public static final int login_group_button = 0x7f0b034d;

  public static final int login_input = 0x7f0b034e;

  public static final int login_pass_input = 0x7f0b034f;

  /**
   * logo (848) starts a group of seven fields that ends at offset 854 (0x356). The first six
   * follow ASCII order: isp, placeholder, then the three powered_ names.
   */
  public static final int logo = 0x7f0b0350;

  public static final int logo_isp = 0x7f0b0351;

  public static final int logo_placeholder = 0x7f0b0352;

  public static final int logo_powered_by = 0x7f0b0353;

  public static final int logo_powered_dark = 0x7f0b0354;

  public static final int logo_powered_white = 0x7f0b0355;

  /**
   * Offset 854 places this field after logo_powered_white, although its text after logo_ would
   * sort ahead of logo_placeholder. Its value follows its position here, not alphabetic rank, so a
   * scan of this block cannot assume strict ordering.
   */
  public static final int logo_lormelor = 0x7f0b0356;

  public static final int ltr = 0x7f0b0357;

  public static final int main = 0x7f0b0358;

  public static final int mainOnly = 0x7f0b0359;

  public static final int main_browse_container = 0x7f0b035a;

  public static final int main_button = 0x7f0b035b;

  public static final int main_icon = 0x7f0b035c;

  public static final int main_image = 0x7f0b035d;

  public static final int main_overlay = 0x7f0b035e;

  public static final int main_text = 0x7f0b035f;

  public static final int mark = 0x7f0b0360;

  public static final int masked = 0x7f0b0361;

  public static final int match_constraint = 0x7f0b0362;

  public static final int match_parent = 0x7f0b0363;

  /**
   * The 19 material_ fields fill offsets 868 to 886 (0x364 to 0x376). The five material_clock_
   * names lead, then hour, label, minute, and the four material_timepicker_ fields grouped
   * together.
   */
  public static final int material_clock_display = 0x7f0b0364;

  public static final int material_clock_face = 0x7f0b0365;

  public static final int material_clock_hand = 0x7f0b0366;

  public static final int material_clock_period_am_button = 0x7f0b0367;

  public static final int material_clock_period_pm_button = 0x7f0b0368;

  public static final int material_clock_period_toggle = 0x7f0b0369;

  public static final int material_hour_text_input = 0x7f0b036a;

  public static final int material_hour_tv = 0x7f0b036b;

  public static final int material_label = 0x7f0b036c;

  public static final int material_minute_text_input = 0x7f0b036d;

  public static final int material_minute_tv = 0x7f0b036e;

  public static final int material_textinput_timepicker = 0x7f0b036f;

  public static final int material_timepicker_cancel_button = 0x7f0b0370;

  public static final int material_timepicker_container = 0x7f0b0371;

  public static final int material_timepicker_edit_text = 0x7f0b0372;

  public static final int material_timepicker_mode_button = 0x7f0b0373;

  public static final int material_timepicker_ok_button = 0x7f0b0374;

  public static final int material_timepicker_view = 0x7f0b0375;

  public static final int material_value_index = 0x7f0b0376;

  public static final int matrix = 0x7f0b0377;

  public static final int maxLines = 0x7f0b0378;

  /**
   * The 16 md_ fields span offsets 889 to 904 (0x379 to 0x388). The three md_buttonDefault fields
   * come first because capital 'b' names after md_ are ordered Negative, Neutral, Positive by
   * their letters.
   */
  public static final int md_buttonDefaultNegative = 0x7f0b0379;

  public static final int md_buttonDefaultNeutral = 0x7f0b037a;

  public static final int md_buttonDefaultPositive = 0x7f0b037b;

  public static final int md_content = 0x7f0b037c;

  public static final int md_contentListViewFrame = 0x7f0b037d;

  public static final int md_contentRecyclerView = 0x7f0b037e;

  public static final int md_contentScrollView = 0x7f0b037f;

  public static final int md_control = 0x7f0b0380;

  public static final int md_customViewFrame = 0x7f0b0381;

  public static final int md_icon = 0x7f0b0382;

  public static final int md_label = 0x7f0b0383;

  public static final int md_minMax = 0x7f0b0384;

  public static final int md_promptCheckbox = 0x7f0b0385;

  public static final int md_root = 0x7f0b0386;

  public static final int md_title = 0x7f0b0387;

  public static final int md_titleFrame = 0x7f0b0388;

  /**
   * The camel-case media fields at offsets 905 to 913 all come before media_actions at 914,
   * because their capital letters sort below '_'. mediaItem names lead because 'I' is below 'L'
   * and 'R'.
   */
  public static final int mediaItemActionsContainer = 0x7f0b0389;

  public static final int mediaItemDetails = 0x7f0b038a;

  public static final int mediaItemDuration = 0x7f0b038b;

  public static final int mediaItemName = 0x7f0b038c;

  public static final int mediaItemNumberViewFlipper = 0x7f0b038d;

  public static final int mediaItemRow = 0x7f0b038e;

  public static final int mediaListHeader = 0x7f0b038f;

  public static final int mediaRowSelector = 0x7f0b0390;

  public static final int mediaRowSeparator = 0x7f0b0391;

  public static final int media_actions = 0x7f0b0392;

  public static final int media_controller_compat_view_tag = 0x7f0b0393;

  public static final int message = 0x7f0b0394;

  public static final int message_1 = 0x7f0b0395;

  public static final int message_2 = 0x7f0b0396;

  public static final int message_3 = 0x7f0b0397;

  public static final int message_cost = 0x7f0b0398;

  public static final int message_free = 0x7f0b0399;

  public static final int message_from = 0x7f0b039a;

  public static final int message_post_pay = 0x7f0b039b;

  public static final int message_text = 0x7f0b039c;

  public static final int message_to = 0x7f0b039d;

  public static final int metadata = 0x7f0b039e;

  public static final int middle = 0x7f0b039f;

  public static final int mini = 0x7f0b03a0;

  public static final int month_grid = 0x7f0b03a1;

  public static final int month_navigation_bar = 0x7f0b03a2;

  public static final int month_navigation_fragment_toggle = 0x7f0b03a3;

  public static final int month_navigation_next = 0x7f0b03a4;

  public static final int month_navigation_previous = 0x7f0b03a5;

  public static final int month_title = 0x7f0b03a6;

  public static final int more_actions_dock = 0x7f0b03a7;

  public static final int motion_base = 0x7f0b03a8;

  public static final int msg = 0x7f0b03a9;

  public static final int msg_text = 0x7f0b03aa;

  /**
   * The 23 mtrl_ fields span offsets 939 to 961 (0x3ab to 0x3c1). The nine mtrl_calendar_ names,
   * then mtrl_card_, then mtrl_child_ keep the 'a' before 'h' ordering at the fifth letter after
   * the prefix.
   */
  public static final int mtrl_anchor_parent = 0x7f0b03ab;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0b03ac;

  public static final int mtrl_calendar_days_of_week = 0x7f0b03ad;

  public static final int mtrl_calendar_frame = 0x7f0b03ae;

  public static final int mtrl_calendar_main_pane = 0x7f0b03af;

  public static final int mtrl_calendar_months = 0x7f0b03b0;

  public static final int mtrl_calendar_selection_frame = 0x7f0b03b1;

  public static final int mtrl_calendar_text_input_frame = 0x7f0b03b2;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0b03b3;

  public static final int mtrl_card_checked_layer_id = 0x7f0b03b4;

  public static final int mtrl_child_content_container = 0x7f0b03b5;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0b03b6;

  public static final int mtrl_motion_snapshot_view = 0x7f0b03b7;

  public static final int mtrl_picker_fullscreen = 0x7f0b03b8;

  public static final int mtrl_picker_header = 0x7f0b03b9;

  public static final int mtrl_picker_header_selection_text = 0x7f0b03ba;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0b03bb;

  public static final int mtrl_picker_header_toggle = 0x7f0b03bc;

  public static final int mtrl_picker_text_input_date = 0x7f0b03bd;

  public static final int mtrl_picker_text_input_range_end = 0x7f0b03be;

  public static final int mtrl_picker_text_input_range_start = 0x7f0b03bf;

  public static final int mtrl_picker_title_text = 0x7f0b03c0;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0b03c1;

  public static final int multiply = 0x7f0b03c2;

  public static final int my_video = 0x7f0b03c3;

  /**
   * Offset 964 places this field after my_video at 963, although its text would sort first. It is
   * the second of the two fields whose position, not alphabetic rank, decides the value. Code that
   * locates a field by name order would misplace it.
   */
  public static final int my_lormelor = 0x7f0b03c4;

  public static final int name = 0x7f0b03c5;

  public static final int name_text = 0x7f0b03c6;

  public static final int nav_host = 0x7f0b03c7;

  public static final int navigation = 0x7f0b03c8;

  /**
   * The six navigation_bar_item_ fields take offsets 969 to 974. navigation_header_container
   * follows at 975 because 'b' is below 'h', and navigator_container at 976 because 'i' is below
   * 'o' at the eighth letter.
   */
  public static final int navigation_bar_item_active_indicator_view = 0x7f0b03c9;

  public static final int navigation_bar_item_icon_container = 0x7f0b03ca;

  public static final int navigation_bar_item_icon_view = 0x7f0b03cb;

  public static final int navigation_bar_item_labels_group = 0x7f0b03cc;

  public static final int navigation_bar_item_large_label_view = 0x7f0b03cd;

  public static final int navigation_bar_item_small_label_view = 0x7f0b03ce;

  public static final int navigation_header_container = 0x7f0b03cf;

  public static final int navigator_container = 0x7f0b03d0;

  public static final int never = 0x7f0b03d1;

  public static final int neverCompleteToEnd = 0x7f0b03d2;

  public static final int neverCompleteToStart = 0x7f0b03d3;

  public static final int next = 0x7f0b03d4;

  public static final int next_channel = 0x7f0b03d5;

  public static final int next_channel_arrow = 0x7f0b03d6;

  public static final int next_channel_container_cw = 0x7f0b03d7;

  public static final int next_channel_icon = 0x7f0b03d8;

  public static final int next_channel_icon_cw = 0x7f0b03d9;

  public static final int next_episode = 0x7f0b03da;

  public static final int next_episode_container = 0x7f0b03db;

  public static final int next_episode_progress = 0x7f0b03dc;

  public static final int next_program = 0x7f0b03dd;

  public static final int next_program_arrow = 0x7f0b03de;

  public static final int next_program_container = 0x7f0b03df;

  public static final int next_program_title = 0x7f0b03e0;

  public static final int next_time_line = 0x7f0b03e1;

  public static final int noScroll = 0x7f0b03e2;

  public static final int noState = 0x7f0b03e3;

  public static final int no_available_movies = 0x7f0b03e4;

  public static final int no_connection = 0x7f0b03e5;

  public static final int no_program_hint = 0x7f0b03e6;

  public static final int none = 0x7f0b03e7;

  public static final int normal = 0x7f0b03e8;

  public static final int north = 0x7f0b03e9;

  public static final int nothing = 0x7f0b03ea;

  public static final int notification_background = 0x7f0b03eb;

  public static final int notification_main_column = 0x7f0b03ec;

  public static final int notification_main_column_container = 0x7f0b03ed;

  /**
   * num_1 to num_4 take offsets 1006 to 1009 (0x3ee to 0x3f1). number_channel follows at 1010
   * because '_' is below 'b'. The suffix digit here matches the offset from num_1 plus one, unlike
   * the accessibility group, only because no two-digit suffix exists.
   */
  public static final int num_1 = 0x7f0b03ee;

  public static final int num_2 = 0x7f0b03ef;

  public static final int num_3 = 0x7f0b03f0;

  public static final int num_4 = 0x7f0b03f1;

  public static final int number_channel = 0x7f0b03f2;

  public static final int off = 0x7f0b03f3;

  public static final int ok_button = 0x7f0b03f4;

  /**
   * on (1013) is followed by onInterceptTouchReturnSwipe (1014), onboarding_fragment_root (1015)
   * and one (1016). Capital 'I' is below 'b', and 'b' is below 'e'.
   */
  public static final int on = 0x7f0b03f5;

  public static final int onInterceptTouchReturnSwipe = 0x7f0b03f6;

  public static final int onboarding_fragment_root = 0x7f0b03f7;

  public static final int one = 0x7f0b03f8;

  public static final int open_plans = 0x7f0b03f9;

  public static final int original_name = 0x7f0b03fa;

  public static final int original_title = 0x7f0b03fb;

  public static final int os_type_text = 0x7f0b03fc;

  public static final int os_type_val = 0x7f0b03fd;

  public static final int os_version_text = 0x7f0b03fe;

  public static final int os_version_val = 0x7f0b03ff;

  /**
   * other_text marks the 0x0400 boundary at offset 1024. Its full value is 2,131,427,328 + 1024 =
   * 2,131,428,352.
   */
  public static final int other_text = 0x7f0b0400;

  public static final int outline = 0x7f0b0401;

  public static final int outward = 0x7f0b0402;

  public static final int overlay = 0x7f0b0403;

  public static final int overshoot = 0x7f0b0404;

  public static final int owner = 0x7f0b0405;

  public static final int packed = 0x7f0b0406;

  public static final int page_container = 0x7f0b0407;

  public static final int page_indicator = 0x7f0b0408;

  public static final int panel = 0x7f0b0409;

  public static final int parallax = 0x7f0b040a;

  /**
   * parent (1035) is followed by parentPanel and parentRelative (1036 and 1037), then
   * parent_matrix (1038). Both capitalised forms sort below '_'.
   */
  public static final int parent = 0x7f0b040b;

  public static final int parentPanel = 0x7f0b040c;

  public static final int parentRelative = 0x7f0b040d;

  public static final int parent_matrix = 0x7f0b040e;

  public static final int pass_input = 0x7f0b040f;

  public static final int pass_layout = 0x7f0b0410;

  public static final int password_toggle = 0x7f0b0411;

  public static final int path = 0x7f0b0412;

  public static final int pathRelative = 0x7f0b0413;

  public static final int paused = 0x7f0b0414;

  public static final int pay_here_button = 0x7f0b0415;

  public static final int pay_mobile_button = 0x7f0b0416;

  public static final int payment_system = 0x7f0b0417;

  public static final int peekHeight = 0x7f0b0418;

  public static final int percent = 0x7f0b0419;

  public static final int percent_text = 0x7f0b041a;

  public static final int person_diamont = 0x7f0b041b;

  public static final int person_image = 0x7f0b041c;

  public static final int person_text = 0x7f0b041d;

  public static final int phone = 0x7f0b041e;

  public static final int phone_input = 0x7f0b041f;

  public static final int photo = 0x7f0b0420;

  /**
   * The 11 pi_ fields fill offsets 1057 to 1067 (0x421 to 0x42b), ahead of picker at 1068, because
   * '_' is below 'c'. They repeat several suffixes of the unprefixed current and next fields, but
   * hold separate values.
   */
  public static final int pi_current_time_line = 0x7f0b0421;

  public static final int pi_group_current = 0x7f0b0422;

  public static final int pi_group_next = 0x7f0b0423;

  public static final int pi_image_red_dot = 0x7f0b0424;

  public static final int pi_line = 0x7f0b0425;

  public static final int pi_next = 0x7f0b0426;

  public static final int pi_next_program = 0x7f0b0427;

  public static final int pi_next_time_line = 0x7f0b0428;

  public static final int pi_time = 0x7f0b0429;

  public static final int pi_time_container = 0x7f0b042a;

  public static final int pi_title = 0x7f0b042b;

  public static final int picker = 0x7f0b042c;

  public static final int pin = 0x7f0b042d;

  public static final int pin_error = 0x7f0b042e;

  public static final int pin_indicator_icon = 0x7f0b042f;

  public static final int pin_input = 0x7f0b0430;

  public static final int pin_title = 0x7f0b0431;

  public static final int placeholder = 0x7f0b0432;

  public static final int plans = 0x7f0b0433;

  /**
   * play (1076) and play_pause (1077) come before the four playback_ fields (1078 to 1081) because
   * '_' is below 'b'. playing follows at 1084, after the two playback_type fields, because 'b' is
   * below 'i'.
   */
  public static final int play = 0x7f0b0434;

  public static final int play_pause = 0x7f0b0435;

  public static final int playback_controls_container = 0x7f0b0436;

  public static final int playback_controls_dock = 0x7f0b0437;

  public static final int playback_fragment_background = 0x7f0b0438;

  public static final int playback_fragment_root = 0x7f0b0439;

  public static final int playback_icon = 0x7f0b043a;

  public static final int playback_progress = 0x7f0b043b;

  public static final int playback_speed = 0x7f0b043c;

  public static final int playback_type = 0x7f0b043d;

  public static final int playback_type_text = 0x7f0b043e;

  public static final int playing = 0x7f0b043f;

  public static final int point_1 = 0x7f0b0440;

  public static final int point_2 = 0x7f0b0441;

  public static final int point_3 = 0x7f0b0442;

  public static final int pooling_container_listener_holder_tag = 0x7f0b0443;

  public static final int position = 0x7f0b0444;

  public static final int postLayout = 0x7f0b0445;

  public static final int post_pay = 0x7f0b0446;

  public static final int preferences_detail = 0x7f0b0447;

  public static final int preferences_header = 0x7f0b0448;

  public static final int preferences_sliding_pane_layout = 0x7f0b0449;

  /**
   * prev_channel_container_cw and prev_channel_icon_cw (1098 and 1099) come before preview_card
   * (1100). At the fifth character, '_' is below 'i'. The preview_ fields then come before
   * previous_channel because 'e' is below 'o'.
   */
  public static final int prev_channel_container_cw = 0x7f0b044a;

  public static final int prev_channel_icon_cw = 0x7f0b044b;

  public static final int preview_card = 0x7f0b044c;

  public static final int preview_frame = 0x7f0b044d;

  public static final int preview_image = 0x7f0b044e;

  public static final int previous_channel = 0x7f0b044f;

  public static final int previous_channel_arrow = 0x7f0b0450;

  public static final int previous_channel_icon = 0x7f0b0451;

  /**
   * price (1106) is followed by eleven price_ fields up to price_top at 1117 (0x45d). price_old
   * comes before price_old_price because a prefix sorts first.
   */
  public static final int price = 0x7f0b0452;

  public static final int price_currency = 0x7f0b0453;

  public static final int price_full_price = 0x7f0b0454;

  public static final int price_hint = 0x7f0b0455;

  public static final int price_old = 0x7f0b0456;

  public static final int price_old_price = 0x7f0b0457;

  public static final int price_period = 0x7f0b0458;

  public static final int price_price = 0x7f0b0459;

  public static final int price_quality = 0x7f0b045a;

  public static final int price_sale = 0x7f0b045b;

  public static final int price_title = 0x7f0b045c;

  public static final int price_top = 0x7f0b045d;

  public static final int primary_button = 0x7f0b045e;

  public static final int primary_text = 0x7f0b045f;

  public static final int profile = 0x7f0b0460;

  public static final int profile_dock = 0x7f0b0461;

  public static final int profile_title = 0x7f0b0462;

  public static final int program = 0x7f0b0463;

  public static final int program_description = 0x7f0b0464;

  public static final int program_id = 0x7f0b0465;

  public static final int program_info = 0x7f0b0466;

  public static final int program_name = 0x7f0b0467;

  public static final int program_time = 0x7f0b0468;

  public static final int program_title = 0x7f0b0469;

  public static final int programs_grid = 0x7f0b046a;

  public static final int progress = 0x7f0b046b;

  /**
   * progressBar (1132) and progress_bar (1133) are adjacent but distinct, the first sorting lower
   * because 'B' is below '_'. Mixing the two compiles and yields an id one apart.
   */
  public static final int progressBar = 0x7f0b046c;

  public static final int progress_bar = 0x7f0b046d;

  public static final int progress_circular = 0x7f0b046e;

  public static final int progress_horizontal = 0x7f0b046f;

  public static final int progress_indicator = 0x7f0b0470;

  public static final int progress_indicator_close = 0x7f0b0471;

  public static final int promocode = 0x7f0b0472;

  public static final int promocode_title = 0x7f0b0473;

  public static final int qr_card = 0x7f0b0474;

  public static final int qr_code = 0x7f0b0475;

  public static final int qr_container = 0x7f0b0476;

  public static final int qr_image = 0x7f0b0477;

  public static final int qr_message_1 = 0x7f0b0478;

  public static final int qr_message_2 = 0x7f0b0479;

  public static final int qr_message_3 = 0x7f0b047a;

  public static final int qr_title = 0x7f0b047b;

  public static final int quality = 0x7f0b047c;

  public static final int radial = 0x7f0b047d;

  public static final int radio = 0x7f0b047e;

  public static final int radio_channels = 0x7f0b047f;

  public static final int radio_channels_text = 0x7f0b0480;

  public static final int ratio = 0x7f0b0481;

  /**
   * The eight rb_ fields span offsets 1154 to 1161 (0x482 to 0x489). The four rg_ fields start
   * later at 1187, because names from 'rb_' to 'rg' sort between them.
   */
  public static final int rb_language_en = 0x7f0b0482;

  public static final int rb_language_ru = 0x7f0b0483;

  public static final int rb_language_system = 0x7f0b0484;

  public static final int rb_language_ua = 0x7f0b0485;

  public static final int rb_last_channel = 0x7f0b0486;

  public static final int rb_my_lormelor = 0x7f0b0487;

  public static final int rb_player_lite = 0x7f0b0488;

  public static final int rb_player_norm = 0x7f0b0489;

  public static final int recend_code = 0x7f0b048a;

  public static final int rectangles = 0x7f0b048b;

  public static final int recycler_view = 0x7f0b048c;

  public static final int referral_plan_info = 0x7f0b048d;

  public static final int referrer_plan_info = 0x7f0b048e;

  public static final int refferal_date = 0x7f0b048f;

  public static final int refferal_note = 0x7f0b0490;

  public static final int refferal_value = 0x7f0b0491;

  public static final int refresh = 0x7f0b0492;

  public static final int register_button = 0x7f0b0493;

  public static final int register_confirm_input = 0x7f0b0494;

  public static final int register_group = 0x7f0b0495;

  public static final int register_group_button = 0x7f0b0496;

  public static final int register_input = 0x7f0b0497;

  public static final int register_pass_input = 0x7f0b0498;

  public static final int report_button = 0x7f0b0499;

  public static final int report_item_count = 0x7f0b049a;

  public static final int report_item_title = 0x7f0b049b;

  public static final int report_list = 0x7f0b049c;

  public static final int resend_button = 0x7f0b049d;

  public static final int reset_button = 0x7f0b049e;

  public static final int restart = 0x7f0b049f;

  public static final int retry_button = 0x7f0b04a0;

  public static final int reverse = 0x7f0b04a1;

  public static final int reverseSawtooth = 0x7f0b04a2;

  public static final int rg_language = 0x7f0b04a3;

  public static final int rg_player = 0x7f0b04a4;

  public static final int rg_startup_screen = 0x7f0b04a5;

  public static final int rg_theme = 0x7f0b04a6;

  public static final int right = 0x7f0b04a7;

  public static final int rightToLeft = 0x7f0b04a8;

  public static final int right_container = 0x7f0b04a9;

  public static final int right_free = 0x7f0b04aa;

  public static final int right_hint = 0x7f0b04ab;

  public static final int right_icon = 0x7f0b04ac;

  public static final int right_side = 0x7f0b04ad;

  public static final int right_title = 0x7f0b04ae;

  public static final int right_to_left = 0x7f0b04af;

  /**
   * ring_1 to ring_5 take offsets 1200 to 1204 (0x4b0 to 0x4b4). ring_1 equals ring_5 minus 4, and
   * that relation holds only because the five names differ in a single trailing digit.
   */
  public static final int ring_1 = 0x7f0b04b0;

  public static final int ring_2 = 0x7f0b04b1;

  public static final int ring_3 = 0x7f0b04b2;

  public static final int ring_4 = 0x7f0b04b3;

  public static final int ring_5 = 0x7f0b04b4;

  public static final int root_view = 0x7f0b04b5;

  public static final int rounded = 0x7f0b04b6;

  public static final int row_content = 0x7f0b04b7;

  public static final int row_header = 0x7f0b04b8;

  public static final int row_header_description = 0x7f0b04b9;

  public static final int row_index_key = 0x7f0b04ba;

  public static final int rtl = 0x7f0b04bb;

  public static final int sad_icon = 0x7f0b04bc;

  public static final int save_button = 0x7f0b04bd;

  public static final int save_non_transition_alpha = 0x7f0b04be;

  public static final int save_overlay_view = 0x7f0b04bf;

  public static final int sawtooth = 0x7f0b04c0;

  public static final int scale = 0x7f0b04c1;

  public static final int scale_frame = 0x7f0b04c2;

  public static final int screen = 0x7f0b04c3;

  /**
   * scroll (1220), scrollIndicatorDown (1221), scrollIndicatorUp (1222), scrollView (1223),
   * scroll_view (1224) and scrollable (1225) show the three-way rule: capitals below '_' below
   * lower case. scrollView and scroll_view are distinct adjacent ids.
   */
  public static final int scroll = 0x7f0b04c4;

  public static final int scrollIndicatorDown = 0x7f0b04c5;

  public static final int scrollIndicatorUp = 0x7f0b04c6;

  public static final int scrollView = 0x7f0b04c7;

  public static final int scroll_view = 0x7f0b04c8;

  public static final int scrollable = 0x7f0b04c9;

  /**
   * search (1226) starts 15 consecutive search fields ending at search_voice_btn (1240, 0x4d8).
   * search_go_btn sorts after search_edit_frame because 'e' is below 'g'.
   */
  public static final int search = 0x7f0b04ca;

  public static final int search_badge = 0x7f0b04cb;

  public static final int search_bar = 0x7f0b04cc;

  public static final int search_button = 0x7f0b04cd;

  public static final int search_card = 0x7f0b04ce;

  public static final int search_close_btn = 0x7f0b04cf;

  public static final int search_edit_frame = 0x7f0b04d0;

  public static final int search_go_btn = 0x7f0b04d1;

  public static final int search_input = 0x7f0b04d2;

  public static final int search_mag_icon = 0x7f0b04d3;

  public static final int search_orb = 0x7f0b04d4;

  public static final int search_plate = 0x7f0b04d5;

  public static final int search_src_text = 0x7f0b04d6;

  public static final int search_text_editor = 0x7f0b04d7;

  public static final int search_voice_btn = 0x7f0b04d8;

  public static final int seasons = 0x7f0b04d9;

  public static final int second_button = 0x7f0b04da;

  public static final int second_line = 0x7f0b04db;

  public static final int second_playback_type = 0x7f0b04dc;

  public static final int second_program_time = 0x7f0b04dd;

  public static final int second_program_title = 0x7f0b04de;

  public static final int secondary_button = 0x7f0b04df;

  public static final int secondary_controls_dock = 0x7f0b04e0;

  public static final int secondary_text = 0x7f0b04e1;

  /**
   * seek_time (1250) and seek_time_fs (1251) come before seekable (1252) and seekbar (1253)
   * because '_' is below 'a' and 'b'. seekbar_fs and seekbar_value follow at 1254 and 1255.
   */
  public static final int seek_time = 0x7f0b04e2;

  public static final int seek_time_fs = 0x7f0b04e3;

  public static final int seekable = 0x7f0b04e4;

  public static final int seekbar = 0x7f0b04e5;

  public static final int seekbar_fs = 0x7f0b04e6;

  public static final int seekbar_value = 0x7f0b04e7;

  public static final int select_dialog_listview = 0x7f0b04e8;

  public static final int selected = 0x7f0b04e9;

  public static final int selection_type = 0x7f0b04ea;

  public static final int selector = 0x7f0b04eb;

  public static final int send_link_button = 0x7f0b04ec;

  public static final int separate_time = 0x7f0b04ed;

  public static final int separator = 0x7f0b04ee;

  public static final int settings = 0x7f0b04ef;

  public static final int settings_dock = 0x7f0b04f0;

  public static final int settings_list = 0x7f0b04f1;

  public static final int settings_title = 0x7f0b04f2;

  public static final int sharedValueSet = 0x7f0b04f3;

  public static final int sharedValueUnset = 0x7f0b04f4;

  public static final int shimmer_layout = 0x7f0b04f5;

  public static final int short_title = 0x7f0b04f6;

  public static final int shortcut = 0x7f0b04f7;

  public static final int showCustom = 0x7f0b04f8;

  public static final int showHome = 0x7f0b04f9;

  public static final int showTitle = 0x7f0b04fa;

  public static final int shutter = 0x7f0b04fb;

  public static final int sign = 0x7f0b04fc;

  public static final int sin = 0x7f0b04fd;

  public static final int skipCollapsed = 0x7f0b04fe;

  public static final int skip_botton = 0x7f0b04ff;

  /**
   * skip_next sits on the 0x0500 boundary at offset 1280. skipCollapsed (1278) comes before
   * skip_botton (1279) because 'C' is below '_', and skipped (1282) comes after skip_previous
   * because '_' is below 'p'.
   */
  public static final int skip_next = 0x7f0b0500;

  public static final int skip_previous = 0x7f0b0501;

  public static final int skipped = 0x7f0b0502;

  public static final int slide = 0x7f0b0503;

  public static final int snackbar_action = 0x7f0b0504;

  public static final int snackbar_text = 0x7f0b0505;

  public static final int snap = 0x7f0b0506;

  public static final int snapMargins = 0x7f0b0507;

  public static final int south = 0x7f0b0508;

  public static final int spacer = 0x7f0b0509;

  public static final int special_effects_controller_view_tag = 0x7f0b050a;

  public static final int speed = 0x7f0b050b;

  public static final int spherical_gl_surface_view = 0x7f0b050c;

  public static final int spinner = 0x7f0b050d;

  /**
   * splash (1294) and its four splash_ extensions fill offsets 1294 to 1298 (0x50e to 0x512).
   * spline follows at 1299 because 'a' is below 'i' at the fourth letter.
   */
  public static final int splash = 0x7f0b050e;

  public static final int splash_image = 0x7f0b050f;

  public static final int splash_log = 0x7f0b0510;

  public static final int splash_pattern = 0x7f0b0511;

  public static final int splash_root = 0x7f0b0512;

  public static final int spline = 0x7f0b0513;

  public static final int split_action_bar = 0x7f0b0514;

  public static final int spread = 0x7f0b0515;

  public static final int spread_inside = 0x7f0b0516;

  public static final int spring = 0x7f0b0517;

  public static final int square = 0x7f0b0518;

  public static final int src_atop = 0x7f0b0519;

  public static final int src_in = 0x7f0b051a;

  public static final int src_over = 0x7f0b051b;

  public static final int standard = 0x7f0b051c;

  /**
   * start (1309), startHorizontal (1310), startToEnd (1311), startVertical (1312) and start_test
   * (1313) follow the capitals-before-underscore rule. H, T and V then order the camel-case names
   * among themselves.
   */
  public static final int start = 0x7f0b051d;

  public static final int startHorizontal = 0x7f0b051e;

  public static final int startToEnd = 0x7f0b051f;

  public static final int startVertical = 0x7f0b0520;

  public static final int start_test = 0x7f0b0521;

  public static final int staticLayout = 0x7f0b0522;

  public static final int staticPostLayout = 0x7f0b0523;

  public static final int status_bar_latest_event_content = 0x7f0b0524;

  public static final int stop = 0x7f0b0525;

  public static final int story = 0x7f0b0526;

  public static final int stretch = 0x7f0b0527;

  public static final int sub_cats = 0x7f0b0528;

  public static final int sub_settings_container = 0x7f0b0529;

  public static final int sub_title = 0x7f0b052a;

  public static final int subcat_name = 0x7f0b052b;

  public static final int submenuarrow = 0x7f0b052c;

  public static final int submit_area = 0x7f0b052d;

  public static final int subprofile_dialog = 0x7f0b052e;

  public static final int subscription_desc = 0x7f0b052f;

  public static final int subscription_name = 0x7f0b0530;

  public static final int subtitle = 0x7f0b0531;

  public static final int subtitles = 0x7f0b0532;

  public static final int subtitles_title = 0x7f0b0533;

  /**
   * support (1332) is followed by supportScrollUp (1333), then support_4k and support_8k (1334 and
   * 1335), then the lettered support_ fields to support_uhd at 1342. After the underscore, digits
   * sort below letters.
   */
  public static final int support = 0x7f0b0534;

  public static final int supportScrollUp = 0x7f0b0535;

  public static final int support_4k = 0x7f0b0536;

  public static final int support_8k = 0x7f0b0537;

  public static final int support_email = 0x7f0b0538;

  public static final int support_email_title = 0x7f0b0539;

  public static final int support_hdr = 0x7f0b053a;

  public static final int support_or = 0x7f0b053b;

  public static final int support_phone = 0x7f0b053c;

  public static final int support_tel = 0x7f0b053d;

  public static final int support_uhd = 0x7f0b053e;

  public static final int surface_view = 0x7f0b053f;

  public static final int switchWidget = 0x7f0b0540;

  public static final int switch_do_not_ask = 0x7f0b0541;

  public static final int switch_do_not_remind = 0x7f0b0542;

  public static final int system_animations = 0x7f0b0543;

  public static final int tabMode = 0x7f0b0544;

  public static final int table_body = 0x7f0b0545;

  public static final int table_count = 0x7f0b0546;

  public static final int table_date = 0x7f0b0547;

  public static final int table_list = 0x7f0b0548;

  public static final int tabs = 0x7f0b0549;

  public static final int tabs_dock = 0x7f0b054a;

  /**
   * The 13 tag_ fields span offsets 1355 to 1367 (0x54b to 0x557). The four tag_accessibility_
   * names lead because 'a' is the lowest letter among the text after tag_.
   */
  public static final int tag_accessibility_actions = 0x7f0b054b;

  public static final int tag_accessibility_clickable_spans = 0x7f0b054c;

  public static final int tag_accessibility_heading = 0x7f0b054d;

  public static final int tag_accessibility_pane_title = 0x7f0b054e;

  public static final int tag_on_apply_window_listener = 0x7f0b054f;

  public static final int tag_on_receive_content_listener = 0x7f0b0550;

  public static final int tag_on_receive_content_mime_types = 0x7f0b0551;

  public static final int tag_screen_reader_focusable = 0x7f0b0552;

  public static final int tag_state_description = 0x7f0b0553;

  public static final int tag_transition_group = 0x7f0b0554;

  public static final int tag_unhandled_key_event_manager = 0x7f0b0555;

  public static final int tag_unhandled_key_listeners = 0x7f0b0556;

  public static final int tag_window_insets_animation_callback = 0x7f0b0557;

  public static final int tech_info_text = 0x7f0b0558;

  public static final int tel_text = 0x7f0b0559;

  public static final int terms_button = 0x7f0b055a;

  public static final int test_checkbox_android_button_tint = 0x7f0b055b;

  public static final int test_checkbox_app_button_tint = 0x7f0b055c;

  public static final int test_radiobutton_android_button_tint = 0x7f0b055d;

  public static final int test_radiobutton_app_button_tint = 0x7f0b055e;

  /**
   * text (1375), text2 (1376) and the seven camel-case text fields to textView3 (1384) come before
   * text_description (1385). The text_ fields end at text_sign_up (1394), and textinput_counter
   * follows at 1395 because '_' is below 'i'.
   */
  public static final int text = 0x7f0b055f;

  public static final int text2 = 0x7f0b0560;

  public static final int textEnd = 0x7f0b0561;

  public static final int textSpacerNoButtons = 0x7f0b0562;

  public static final int textSpacerNoTitle = 0x7f0b0563;

  public static final int textStart = 0x7f0b0564;

  public static final int textTop = 0x7f0b0565;

  public static final int textView = 0x7f0b0566;

  public static final int textView2 = 0x7f0b0567;

  public static final int textView3 = 0x7f0b0568;

  public static final int text_description = 0x7f0b0569;

  public static final int text_download = 0x7f0b056a;

  public static final int text_input_end_icon = 0x7f0b056b;

  public static final int text_input_error_icon = 0x7f0b056c;

  public static final int text_input_start_icon = 0x7f0b056d;

  public static final int text_play = 0x7f0b056e;

  public static final int text_profile = 0x7f0b056f;

  public static final int text_select_quality = 0x7f0b0570;

  public static final int text_sign_in = 0x7f0b0571;

  public static final int text_sign_up = 0x7f0b0572;

  public static final int textinput_counter = 0x7f0b0573;

  public static final int textinput_error = 0x7f0b0574;

  public static final int textinput_helper_text = 0x7f0b0575;

  public static final int textinput_placeholder = 0x7f0b0576;

  public static final int textinput_prefix_text = 0x7f0b0577;

  public static final int textinput_suffix_text = 0x7f0b0578;

  public static final int texture_view = 0x7f0b0579;

  public static final int theme_title = 0x7f0b057a;

  public static final int third_line = 0x7f0b057b;

  public static final int thumb = 0x7f0b057c;

  public static final int thumb_image = 0x7f0b057d;

  public static final int thumbs_row = 0x7f0b057e;

  public static final int time = 0x7f0b057f;

  public static final int time_container = 0x7f0b0580;

  /**
   * title, at offset 1409 (0x581), is followed by titleDividerNoCustom (1410) and then the four
   * title_ fields (1411 to 1414). Its full value is 2,131,427,328 + 1409 = 2,131,428,737.
   */
  public static final int title = 0x7f0b0581;

  public static final int titleDividerNoCustom = 0x7f0b0582;

  public static final int title_badge = 0x7f0b0583;

  public static final int title_orb = 0x7f0b0584;

  public static final int title_template = 0x7f0b0585;

  public static final int title_text = 0x7f0b0586;

  public static final int to_start = 0x7f0b0587;

  public static final int toast = 0x7f0b0588;

  public static final int toggle = 0x7f0b0589;

  public static final int top = 0x7f0b058a;

  public static final int topPanel = 0x7f0b058b;

  public static final int top_logo = 0x7f0b058c;

  public static final int top_to_bottom = 0x7f0b058d;

  public static final int total_time = 0x7f0b058e;

  public static final int touch_outside = 0x7f0b058f;

  public static final int trailer = 0x7f0b0590;

  /**
   * transitionPosition, transitionToEnd and transitionToStart (1425 to 1427) come before the five
   * transition_ fields (1428 to 1432). transitionPosition and transition_position are therefore
   * three apart.
   */
  public static final int transitionPosition = 0x7f0b0591;

  public static final int transitionToEnd = 0x7f0b0592;

  public static final int transitionToStart = 0x7f0b0593;

  public static final int transition_current_scene = 0x7f0b0594;

  public static final int transition_layout_save = 0x7f0b0595;

  public static final int transition_position = 0x7f0b0596;

  public static final int transition_scene_layoutid_cache = 0x7f0b0597;

  public static final int transition_transform = 0x7f0b0598;

  public static final int transport_row = 0x7f0b0599;

  public static final int triangle = 0x7f0b059a;

  public static final int tv_error = 0x7f0b059b;

  public static final int tv_message = 0x7f0b059c;

  public static final int ua_audio = 0x7f0b059d;

  public static final int unchecked = 0x7f0b059e;

  public static final int underline = 0x7f0b059f;

  public static final int uniform = 0x7f0b05a0;

  public static final int unlabeled = 0x7f0b05a1;

  public static final int up = 0x7f0b05a2;

  public static final int useLogo = 0x7f0b05a3;

  public static final int user_email = 0x7f0b05a4;

  /**
   * user_id (1445) is directly followed by user_id_text (1446) and user_id_val (1447), the same
   * prefix-then-_text-then-_val pattern seen for app_version and device_id.
   */
  public static final int user_id = 0x7f0b05a5;

  public static final int user_id_text = 0x7f0b05a6;

  public static final int user_id_val = 0x7f0b05a7;

  public static final int user_name = 0x7f0b05a8;

  public static final int user_phone = 0x7f0b05a9;

  public static final int value = 0x7f0b05aa;

  public static final int version = 0x7f0b05ab;

  public static final int vertical_only = 0x7f0b05ac;

  public static final int video_decoder_gl_surface_view = 0x7f0b05ad;

  public static final int video_description = 0x7f0b05ae;

  public static final int video_surface = 0x7f0b05af;

  public static final int video_surface_container = 0x7f0b05b0;

  public static final int video_view = 0x7f0b05b1;

  public static final int view = 0x7f0b05b2;

  public static final int view_gradient = 0x7f0b05b3;

  public static final int view_offset_helper = 0x7f0b05b4;

  public static final int view_pager = 0x7f0b05b5;

  public static final int view_transition = 0x7f0b05b6;

  /**
   * The four view_tree_ fields take offsets 1463 to 1466 (0x5b7 to 0x5ba). visible follows at 1467
   * because 'e' is below 's' at the third letter.
   */
  public static final int view_tree_lifecycle_owner = 0x7f0b05b7;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0b05b8;

  public static final int view_tree_saved_state_registry_owner = 0x7f0b05b9;

  public static final int view_tree_view_model_store_owner = 0x7f0b05ba;

  public static final int visible = 0x7f0b05bb;

  public static final int visible_removing_fragment_view_tag = 0x7f0b05bc;

  /**
   * vod_info (1469) and the four vod_watch fields (1470 to 1473) come directly before watch,
   * watch_border, watch_play and watch_text (1474 to 1477). The shared suffixes keep the same
   * relative order, so each vod_ field sits exactly four below its counterpart.
   */
  public static final int vod_info = 0x7f0b05bd;

  public static final int vod_watch = 0x7f0b05be;

  public static final int vod_watch_border = 0x7f0b05bf;

  public static final int vod_watch_play = 0x7f0b05c0;

  public static final int vod_watch_text = 0x7f0b05c1;

  public static final int watch = 0x7f0b05c2;

  public static final int watch_border = 0x7f0b05c3;

  public static final int watch_play = 0x7f0b05c4;

  public static final int watch_text = 0x7f0b05c5;

  public static final int web_view = 0x7f0b05c6;

  public static final int website = 0x7f0b05c7;

  public static final int west = 0x7f0b05c8;

  public static final int when_playing = 0x7f0b05c9;

  public static final int wide = 0x7f0b05ca;

  /**
   * widgetSupport, widgetSupport2 and widgetSupport3 take offsets 1483 to 1485. After them,
   * withText (1486), with_isp (1487) and withinBounds (1488) show 'T' (0x54) below '_' (0x5F)
   * below 'i' (0x69).
   */
  public static final int widgetSupport = 0x7f0b05cb;

  public static final int widgetSupport2 = 0x7f0b05cc;

  public static final int widgetSupport3 = 0x7f0b05cd;

  public static final int withText = 0x7f0b05ce;

  public static final int with_isp = 0x7f0b05cf;

  public static final int withinBounds = 0x7f0b05d0;

  /**
   * wrap (1489), wrap_content (1490) and wrap_content_constrained (1491) are nested prefixes, so
   * each sits one below the next.
   */
  public static final int wrap = 0x7f0b05d1;

  public static final int wrap_content = 0x7f0b05d2;

  public static final int wrap_content_constrained = 0x7f0b05d3;

  public static final int x_left = 0x7f0b05d4;

  public static final int x_right = 0x7f0b05d5;

  public static final int zero_corner_chip = 0x7f0b05d6;

  /**
   * End of the run at offset 1495. Its value is 2,131,427,328 + 1495 = 2,131,428,823, still below
   * Integer.MAX_VALUE (2,147,483,647). Offsets 0 to 1495 give 1496 fields, and the low half never
   * passes 0x05d7, so the shared upper bytes 0x7f0b hold for every value.
   */
  public static final int zoom = 0x7f0b05d7;
}
