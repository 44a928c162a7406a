/*
 * Gives names to int constants for string resources, with names in sorted order and values rising
 * strictly along the list, so no two share a value. Each is a compile-time constant that the
 * compiler copies into every class reading it, so a changed value reaches those classes only after
 * they are recompiled.
 */
package app.update.ui;

public final class StringIds {
  /**
   * From here through action_re_download the values run one apart, from 2131820544 to 2131820572,
   * so abc_action_bar_up_description is the first value plus 1.
   */
  public static final int abc_action_bar_home_description = 2131820544;
  public static final int abc_action_bar_up_description = 2131820545;
  public static final int abc_action_menu_overflow_description = 2131820546;
  public static final int abc_action_mode_done = 2131820547;
  public static final int abc_activity_chooser_view_see_all = 2131820548;
  public static final int abc_activitychooserview_choose_application = 2131820549;
  public static final int abc_capital_off = 2131820550;
  public static final int abc_capital_on = 2131820551;
  public static final int abc_menu_alt_shortcut_label = 2131820552;
  public static final int abc_menu_ctrl_shortcut_label = 2131820553;
  public static final int abc_menu_delete_shortcut_label = 2131820554;
  public static final int abc_menu_enter_shortcut_label = 2131820555;
  public static final int abc_menu_function_shortcut_label = 2131820556;
  public static final int abc_menu_meta_shortcut_label = 2131820557;
  public static final int abc_menu_shift_shortcut_label = 2131820558;
  public static final int abc_menu_space_shortcut_label = 2131820559;
  public static final int abc_menu_sym_shortcut_label = 2131820560;
  public static final int abc_prepend_shortcut_label = 2131820561;
  public static final int abc_search_hint = 2131820562;
  public static final int abc_searchview_description_clear = 2131820563;
  public static final int abc_searchview_description_query = 2131820564;
  public static final int abc_searchview_description_search = 2131820565;
  public static final int abc_searchview_description_submit = 2131820566;
  public static final int abc_searchview_description_voice = 2131820567;
  public static final int abc_shareactionprovider_share_with = 2131820568;
  public static final int abc_shareactionprovider_share_with_application = 2131820569;
  public static final int abc_toolbar_collapse_description = 2131820570;
  public static final int action_md5fail_download = 2131820571;
  public static final int action_re_download = 2131820572;
  /**
   * After action_re_download (2131820572) the run skips two values, so from here on a value cannot
   * be found by counting names from the first constant.
   */
  public static final int app_name = 2131820575;
  /**
   * search_menu_title jumps to 2131823642, 3067 above app_name (2131820575).
   */
  public static final int search_menu_title = 2131823642;
  public static final int status_bar_notification_info_overflow = 2131823643;
  /**
   * tip_downloading and tip_no_net are adjacent (2131823649, 2131823650) but sit 6 above
   * status_bar_notification_info_overflow.
   */
  public static final int tip_downloading = 2131823649;
  public static final int tip_no_net = 2131823650;
}
