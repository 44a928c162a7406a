/*
 * Gives names to int view-id constants. From accessibility_action_clickable_span down to
 * wrap_content the names are in sorted text order and the values rise strictly with them. action0
 * is placed first, out of that order, but its value lies in a gap of that rising run, so no two
 * constants share a value. Every field is a compile-time constant, so it can serve as a switch
 * case label, and the compiler copies its value into each reader, which sees a changed value only
 * after being recompiled.
 */
package app.update.ui;

/**
 * Holds only static constants, so readers use ViewIds.name without creating an instance.
 */
public final class ViewIds {
  /**
   * Listed first although its value, 2131296334, falls between accessibility_custom_action_9
   * (2131296330) and action_bar (2131296338), the place its name takes in sorted order; readers
   * use the name, so its position in the class has no effect.
   */
  public static final int action0 = 2131296334;
  public static final int accessibility_action_clickable_span = 2131296298;
  /**
   * The 32 custom-action constants, suffixes 0 to 31, are ordered by text, not by number: suffix 1
   * is 2131296300, suffix 10 is 2131296301 and suffix 2 is 2131296311. So the id for index n is
   * not accessibility_custom_action_0 plus n; map an index to its field by name.
   */
  public static final int accessibility_custom_action_0 = 2131296299;
  public static final int accessibility_custom_action_1 = 2131296300;
  public static final int accessibility_custom_action_10 = 2131296301;
  public static final int accessibility_custom_action_11 = 2131296302;
  public static final int accessibility_custom_action_12 = 2131296303;
  public static final int accessibility_custom_action_13 = 2131296304;
  public static final int accessibility_custom_action_14 = 2131296305;
  public static final int accessibility_custom_action_15 = 2131296306;
  public static final int accessibility_custom_action_16 = 2131296307;
  public static final int accessibility_custom_action_17 = 2131296308;
  public static final int accessibility_custom_action_18 = 2131296309;
  public static final int accessibility_custom_action_19 = 2131296310;
  /**
   * Suffix 2 is 2131296311, twelve above suffix 0 (2131296299), because suffixes 1 and 10 to 19
   * sort before it.
   */
  public static final int accessibility_custom_action_2 = 2131296311;
  public static final int accessibility_custom_action_20 = 2131296312;
  public static final int accessibility_custom_action_21 = 2131296313;
  public static final int accessibility_custom_action_22 = 2131296314;
  public static final int accessibility_custom_action_23 = 2131296315;
  public static final int accessibility_custom_action_24 = 2131296316;
  public static final int accessibility_custom_action_25 = 2131296317;
  public static final int accessibility_custom_action_26 = 2131296318;
  public static final int accessibility_custom_action_27 = 2131296319;
  public static final int accessibility_custom_action_28 = 2131296320;
  public static final int accessibility_custom_action_29 = 2131296321;
  public static final int accessibility_custom_action_3 = 2131296322;
  public static final int accessibility_custom_action_30 = 2131296323;
  public static final int accessibility_custom_action_31 = 2131296324;
  /**
   * Suffixes 4 to 9 come last in text order, so suffix 9 holds the block's highest value,
   * 2131296330.
   */
  public static final int accessibility_custom_action_4 = 2131296325;
  public static final int accessibility_custom_action_5 = 2131296326;
  public static final int accessibility_custom_action_6 = 2131296327;
  public static final int accessibility_custom_action_7 = 2131296328;
  public static final int accessibility_custom_action_8 = 2131296329;
  public static final int accessibility_custom_action_9 = 2131296330;
  /**
   * From action_bar (2131296338) through activity_chooser_view_content (2131296356) the values run
   * one apart with no gap.
   */
  public static final int action_bar = 2131296338;
  public static final int action_bar_activity_content = 2131296339;
  public static final int action_bar_container = 2131296340;
  public static final int action_bar_root = 2131296341;
  public static final int action_bar_spinner = 2131296342;
  public static final int action_bar_subtitle = 2131296343;
  public static final int action_bar_title = 2131296344;
  public static final int action_container = 2131296345;
  public static final int action_context_bar = 2131296346;
  public static final int action_divider = 2131296347;
  public static final int action_image = 2131296348;
  public static final int action_menu_divider = 2131296349;
  public static final int action_menu_presenter = 2131296350;
  public static final int action_mode_bar = 2131296351;
  public static final int action_mode_bar_stub = 2131296352;
  public static final int action_mode_close_button = 2131296353;
  public static final int action_text = 2131296354;
  public static final int actions = 2131296355;
  public static final int activity_chooser_view_content = 2131296356;
  public static final int add = 2131296363;
  public static final int alertTitle = 2131296369;
  public static final int always = 2131296375;
  public static final int async = 2131296469;
  public static final int beginning = 2131296484;
  public static final int blocking = 2131296504;
  public static final int bottom = 2131296506;
  /**
   * btn_cancel, btn_negative and btn_positive are far apart (2131296598, 2131296833, 2131296887),
   * so neighbouring names say nothing about how close their values are.
   */
  public static final int btn_cancel = 2131296598;
  public static final int btn_negative = 2131296833;
  public static final int btn_positive = 2131296887;
  public static final int buttonPanel = 2131297124;
  public static final int button_sure = 2131297126;
  public static final int cancel_action = 2131297137;
  public static final int checkbox = 2131297188;
  public static final int checked = 2131297190;
  public static final int chronometer = 2131297196;
  public static final int collapseActionView = 2131297209;
  public static final int content = 2131297223;
  public static final int contentPanel = 2131297224;
  public static final int custom = 2131297241;
  public static final int customPanel = 2131297242;
  public static final int decor_content_parent = 2131297266;
  public static final int default_activity_button = 2131297267;
  public static final int dialog_button = 2131297292;
  public static final int disableHome = 2131297312;
  public static final int edit_query = 2131297378;
  public static final int end = 2131297461;
  public static final int end_padder = 2131297464;
  public static final int expand_activities_button = 2131297512;
  public static final int expanded_menu = 2131297516;
  public static final int forever = 2131297612;
  public static final int fragment_container_view_tag = 2131297618;
  public static final int group_divider = 2131297665;
  /**
   * home and homeAsUp are one apart (2131297753, 2131297754).
   */
  public static final int home = 2131297753;
  public static final int homeAsUp = 2131297754;
  public static final int icon = 2131297789;
  public static final int icon_group = 2131297797;
  public static final int ifRoom = 2131297810;
  public static final int image = 2131297815;
  public static final int img_update = 2131297994;
  public static final int info = 2131298010;
  public static final int italic = 2131298015;
  public static final int line1 = 2131298386;
  public static final int line3 = 2131298389;
  public static final int line_all = 2131298401;
  public static final int listMode = 2131298413;
  public static final int list_item = 2131298421;
  /**
   * ll_content and ll_updatedesc differ by 121 (2131298474, 2131298595).
   */
  public static final int ll_content = 2131298474;
  public static final int ll_updatedesc = 2131298595;
  public static final int media_actions = 2131298707;
  public static final int message = 2131298711;
  public static final int middle = 2131298724;
  public static final int multiply = 2131298766;
  public static final int never = 2131298825;
  public static final int none = 2131298835;
  public static final int normal = 2131298836;
  /**
   * notification_background through notify_title form an unbroken run from 2131298842 to
   * 2131298849, eight names one apart.
   */
  public static final int notification_background = 2131298842;
  public static final int notification_main_column = 2131298843;
  public static final int notification_main_column_container = 2131298844;
  public static final int notify_complete = 2131298845;
  public static final int notify_content = 2131298846;
  public static final int notify_icon = 2131298847;
  public static final int notify_pb = 2131298848;
  public static final int notify_title = 2131298849;
  public static final int off = 2131298852;
  public static final int on = 2131298858;
  public static final int parentPanel = 2131298878;
  /**
   * pb_updateload (2131298885) sits 7 above parentPanel and 36 below progress_circular, matching
   * its sorted place between them.
   */
  public static final int pb_updateload = 2131298885;
  public static final int progress_circular = 2131298921;
  public static final int progress_horizontal = 2131298923;
  public static final int radio = 2131298952;
  public static final int right_icon = 2131299025;
  public static final int right_side = 2131299027;
  public static final int screen = 2131299204;
  public static final int scrollIndicatorDown = 2131299206;
  public static final int scrollIndicatorUp = 2131299207;
  public static final int scrollView = 2131299208;
  /**
   * The search_ names are not contiguous: search_badge (2131299217) is followed by search_bar
   * (2131299219), and search_close_btn (2131299221) to search_edit_frame (2131299227) is a step of
   * 6.
   */
  public static final int search_badge = 2131299217;
  public static final int search_bar = 2131299219;
  public static final int search_button = 2131299220;
  public static final int search_close_btn = 2131299221;
  public static final int search_edit_frame = 2131299227;
  public static final int search_go_btn = 2131299228;
  public static final int search_mag_icon = 2131299233;
  public static final int search_plate = 2131299236;
  public static final int search_src_text = 2131299240;
  public static final int search_voice_btn = 2131299242;
  public static final int select_dialog_listview = 2131299253;
  public static final int shortcut = 2131299294;
  public static final int showCustom = 2131299295;
  public static final int showHome = 2131299296;
  public static final int showTitle = 2131299297;
  public static final int spacer = 2131299317;
  public static final int special_effects_controller_view_tag = 2131299318;
  public static final int split_action_bar = 2131299327;
  public static final int src_atop = 2131299332;
  public static final int src_in = 2131299333;
  public static final int src_over = 2131299334;
  public static final int status_bar_latest_event_content = 2131299355;
  public static final int submenuarrow = 2131299361;
  public static final int submit_area = 2131299362;
  public static final int tabMode = 2131299380;
  /**
   * The tag_ constants fill 2131299385 to 2131299397 with no gap, thirteen names one apart.
   */
  public static final int tag_accessibility_actions = 2131299385;
  public static final int tag_accessibility_clickable_spans = 2131299386;
  public static final int tag_accessibility_heading = 2131299387;
  public static final int tag_accessibility_pane_title = 2131299388;
  public static final int tag_on_apply_window_listener = 2131299389;
  public static final int tag_on_receive_content_listener = 2131299390;
  public static final int tag_on_receive_content_mime_types = 2131299391;
  public static final int tag_screen_reader_focusable = 2131299392;
  public static final int tag_state_description = 2131299393;
  public static final int tag_transition_group = 2131299394;
  public static final int tag_unhandled_key_event_manager = 2131299395;
  public static final int tag_unhandled_key_listeners = 2131299396;
  public static final int tag_window_insets_animation_callback = 2131299397;
  public static final int text = 2131299404;
  public static final int text2 = 2131299406;
  public static final int textSpacerNoButtons = 2131299409;
  public static final int textSpacerNoTitle = 2131299410;
  public static final int text_content = 2131299422;
  public static final int text_title = 2131299427;
  public static final int time = 2131299442;
  public static final int title = 2131299445;
  public static final int titleDividerNoCustom = 2131299447;
  public static final int title_template = 2131299465;
  public static final int top = 2131299504;
  public static final int topPanel = 2131299505;
  /**
   * The tv_ constants are widely spaced, from 2131299585 to 2131299896; tv_title (2131299834) and
   * tv_update (2131299866) differ by 32 despite being neighbours.
   */
  public static final int tv_cancel = 2131299585;
  public static final int tv_content = 2131299604;
  public static final int tv_context = 2131299606;
  public static final int tv_no = 2131299721;
  public static final int tv_pause = 2131299735;
  public static final int tv_title = 2131299834;
  public static final int tv_update = 2131299866;
  public static final int tv_versionname = 2131299870;
  public static final int tv_yes = 2131299896;
  /**
   * unchecked jumps to 2131300281, 385 above tv_yes (2131299896); the values keep rising from here
   * to the end.
   */
  public static final int unchecked = 2131300281;
  public static final int uniform = 2131300282;
  public static final int up = 2131300308;
  public static final int update_title = 2131300309;
  public static final int useLogo = 2131300311;
  public static final int view_splitline = 2131300531;
  public static final int view_tree_lifecycle_owner = 2131300538;
  public static final int view_tree_saved_state_registry_owner = 2131300539;
  public static final int view_tree_view_model_store_owner = 2131300540;
  public static final int visible_removing_fragment_view_tag = 2131300550;
  public static final int withText = 2131300584;
  /**
   * wrap_content holds the largest value in the class, 2131300587; action0 is the only field out
   * of ascending order.
   */
  public static final int wrap_content = 2131300587;
}
