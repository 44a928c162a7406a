/*
 * Named int constants, each public static final with a literal initializer, so each is a
 * compile-time constant that javac copies into every class reading it. Changing a value here takes
 * effect in those classes only after they are recompiled too.
 */
package app.resources;

/**
 * Final and without a declared constructor, so Java supplies a public no-argument one; instances
 * hold no state and all fields are read through the class.
 */
public final class ResourceIds {
    /**
     * Values rise strictly in declaration order while names run in alphabetical order, so no two
     * constants share a value. A new name placed alphabetically keeps both orders only if its
     * value fits between its neighbours.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * Values are not contiguous: 2131230731 is skipped between abc_btn_check_material and this
     * constant, and single gaps also appear at 2131230737 and 2131230763, so no constant can be
     * derived from another by a fixed offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * The _00001 and _00012 suffixes sit on consecutive values 2131230740 and 2131230741, as do
     * the _000 and _015 pairs above.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    /**
     * This and the _005 constant below take consecutive values 2131230781 and 2131230782, so
     * suffix numbers do not affect value spacing.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    /**
     * Two values, 2131230790 and 2131230791, are skipped before this constant.
     */
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    /**
     * Three values, 2131230797 through 2131230799, are skipped after abc_text_cursor_material.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    /**
     * Last of the abc_ constants, which occupy 2131230727 through 2131230805 with the gaps noted
     * above.
     */
    public static final int abc_vector_test = 2131230805;
    /**
     * The sequence jumps by 3968 from abc_vector_test (2131230805) to this constant, then runs
     * without gaps from 2131234773 through 2131234784 across all twelve notification and notify
     * entries.
     */
    public static final int notification_action_background = 2131234773;
    public static final int notification_bg = 2131234774;
    public static final int notification_bg_low = 2131234775;
    public static final int notification_bg_low_normal = 2131234776;
    public static final int notification_bg_low_pressed = 2131234777;
    public static final int notification_bg_normal = 2131234778;
    public static final int notification_bg_normal_pressed = 2131234779;
    public static final int notification_icon_background = 2131234780;
    public static final int notification_template_icon_bg = 2131234781;
    public static final int notification_template_icon_low_bg = 2131234782;
    public static final int notification_tile_bg = 2131234783;
    public static final int notify_panel_notification_icon_bg = 2131234784;
    /**
     * A gap of 90 separates this from the previous constant. It is also the largest value, about
     * 16.2 million below Integer.MAX_VALUE (2147483647), so every value fits in a positive int.
     */
    public static final int progress_bar_bg_webview = 2131234874;
}
