/*
 * Holds int view id constants under fixed names, so other classes can refer to views without
 * writing literals. Every field is a public static final int with a literal initializer, which
 * makes it a compile-time constant that javac copies into each class that reads it. Changing a
 * value here therefore does not affect already compiled callers until they are rebuilt. The class
 * has no methods or state, and declaration order carries no meaning.
 */
package app.res;

/**
 * View id constants.
 */
public final class ResourceIds {
    /**
     * Because these are compile-time constants, they can serve as case labels in a switch over a
     * view id. Two fields with equal values used in one switch would fail to compile, so a new
     * constant must not repeat an existing value.
     */
    public static final int action0 = 2131296334;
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
    public static final int beginning = 2131296484;
    public static final int bottom = 2131296506;

    /**
     * Values are not spaced evenly: bottom is 2131296506 and buttonPanel is 2131297124. One id can
     * therefore never be derived from a neighbour by adding an offset; each must be read from its
     * own field.
     */
    public static final int buttonPanel = 2131297124;
    public static final int cancel_action = 2131297137;
    public static final int checkbox = 2131297188;
    public static final int chronometer = 2131297196;
    public static final int collapseActionView = 2131297209;
    public static final int contentPanel = 2131297224;
    public static final int custom = 2131297241;
    public static final int customPanel = 2131297242;
    public static final int decor_content_parent = 2131297266;
    public static final int default_activity_button = 2131297267;
    public static final int disableHome = 2131297312;
    public static final int edit_query = 2131297378;
    public static final int end = 2131297461;
    public static final int end_padder = 2131297464;
    public static final int expand_activities_button = 2131297512;
    public static final int expanded_menu = 2131297516;
    public static final int home = 2131297753;
    public static final int homeAsUp = 2131297754;
    public static final int icon = 2131297789;
    public static final int icon_group = 2131297797;
    public static final int ifRoom = 2131297810;
    public static final int image = 2131297815;
    public static final int info = 2131298010;
    public static final int line1 = 2131298386;
    public static final int line3 = 2131298389;
    public static final int line_all = 2131298401;
    public static final int listMode = 2131298413;
    public static final int list_item = 2131298421;

    /**
     * ll_content stands outside the alphabetical run, yet its value 2131298474 still lies
     * numerically between list_item at 2131298421 and media_actions at 2131298707.
     */
    public static final int ll_content = 2131298474;

    /**
     * text_content is placed out of alphabetical order. Its value 2131299422 sits numerically
     * between textSpacerNoTitle at 2131299410 and text_title at 2131299427 further down, since
     * position in the class has no effect on the value.
     */
    public static final int text_content = 2131299422;

    public static final int media_actions = 2131298707;
    public static final int middle = 2131298724;
    public static final int multiply = 2131298766;
    public static final int never = 2131298825;
    public static final int none = 2131298835;
    public static final int normal = 2131298836;
    public static final int notification_background = 2131298842;
    public static final int notification_main_column = 2131298843;
    public static final int notification_main_column_container = 2131298844;
    public static final int parentPanel = 2131298878;
    public static final int progress_circular = 2131298921;
    public static final int progress_horizontal = 2131298923;
    public static final int radio = 2131298952;
    public static final int right_icon = 2131299025;
    public static final int right_side = 2131299027;
    public static final int screen = 2131299204;
    public static final int scrollIndicatorDown = 2131299206;
    public static final int scrollIndicatorUp = 2131299207;
    public static final int scrollView = 2131299208;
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
    public static final int split_action_bar = 2131299327;
    public static final int src_atop = 2131299332;
    public static final int src_in = 2131299333;
    public static final int src_over = 2131299334;
    public static final int status_bar_latest_event_content = 2131299355;
    public static final int submenuarrow = 2131299361;
    public static final int submit_area = 2131299362;
    public static final int tabMode = 2131299380;
    public static final int text = 2131299404;
    public static final int text2 = 2131299406;
    public static final int textSpacerNoButtons = 2131299409;
    public static final int textSpacerNoTitle = 2131299410;
    public static final int text_title = 2131299427;
    public static final int time = 2131299442;
    public static final int title = 2131299445;

    /**
     * titleDividerNoCustom at 2131299447 follows title at 2131299445 with a gap of two, so
     * consecutive names do not imply consecutive values.
     */
    public static final int titleDividerNoCustom = 2131299447;
    public static final int title_template = 2131299465;
    public static final int top = 2131299504;

    /**
     * topPanel is exactly one above top, 2131299505 against 2131299504, after which the values
     * jump to up at 2131300308.
     */
    public static final int topPanel = 2131299505;
    public static final int up = 2131300308;
    public static final int useLogo = 2131300311;
    public static final int withText = 2131300584;
    public static final int wrap_content = 2131300587;

    /**
     * These last five break both the alphabetical and the numeric order of the fields above. For
     * example, button_sure at 2131297126 falls just after buttonPanel at 2131297124, and
     * btn_negative at 2131296833 lies between bottom and buttonPanel.
     */
    public static final int button_sure = 2131297126;
    public static final int tv_content = 2131299604;
    public static final int btn_negative = 2131296833;
    public static final int tv_title = 2131299834;
    public static final int btn_positive = 2131296887;
}
