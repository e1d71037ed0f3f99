/*
 * Holds public static final int constants named after layouts, each a distinct value that other
 * code passes where an int id for that name is needed. The class has no methods, no instances and
 * no state beyond these compile-time constants.
 */
package android.support.v7.a;

/**
 * Every member is a static final int set from a literal, so the compiler copies each value into
 * the code that reads it; changing a value here takes effect in a caller only after that caller is
 * recompiled.
 */
public final class h {
    /**
     * Values rise by one from constant to constant within each run, and the names run in
     * alphabetical order alongside them.
     */
    public static final int abc_action_bar_title_item = 2130968586;
    public static final int abc_action_bar_up_container = 2130968587;
    public static final int abc_action_bar_view_list_nav_layout = 2130968588;
    public static final int abc_action_menu_item_layout = 2130968589;
    public static final int abc_action_menu_layout = 2130968590;
    public static final int abc_action_mode_bar = 2130968591;
    public static final int abc_action_mode_close_item_material = 2130968592;
    public static final int abc_activity_chooser_view = 2130968593;
    public static final int abc_activity_chooser_view_list_item = 2130968594;
    public static final int abc_alert_dialog_button_bar_material = 2130968595;
    public static final int abc_alert_dialog_material = 2130968596;
    public static final int abc_alert_dialog_title_material = 2130968597;
    public static final int abc_dialog_title_material = 2130968598;
    public static final int abc_expanded_menu_layout = 2130968599;
    public static final int abc_list_menu_item_checkbox = 2130968600;
    public static final int abc_list_menu_item_icon = 2130968601;
    public static final int abc_list_menu_item_layout = 2130968602;
    public static final int abc_list_menu_item_radio = 2130968603;
    public static final int abc_popup_menu_header_item_layout = 2130968604;
    public static final int abc_popup_menu_item_layout = 2130968605;
    public static final int abc_screen_content_include = 2130968606;
    public static final int abc_screen_simple = 2130968607;
    public static final int abc_screen_simple_overlay_action_mode = 2130968608;
    public static final int abc_screen_toolbar = 2130968609;
    public static final int abc_search_dropdown_item_icons_2line = 2130968610;
    public static final int abc_search_view = 2130968611;
    public static final int abc_select_dialog_material = 2130968612;
    /**
     * The value jumps from 2130968612 to 2130968626 here, so the values are not contiguous and no
     * code can find a constant by adding an offset to another one.
     */
    public static final int notification_action = 2130968626;
    public static final int notification_action_tombstone = 2130968627;
    public static final int notification_media_action = 2130968628;
    public static final int notification_media_cancel_action = 2130968629;
    public static final int notification_template_big_media = 2130968630;
    public static final int notification_template_big_media_custom = 2130968631;
    public static final int notification_template_big_media_narrow = 2130968632;
    public static final int notification_template_big_media_narrow_custom = 2130968633;
    public static final int notification_template_custom_big = 2130968634;
    public static final int notification_template_icon_group = 2130968635;
    public static final int notification_template_lines_media = 2130968636;
    public static final int notification_template_media = 2130968637;
    public static final int notification_template_media_custom = 2130968638;
    public static final int notification_template_part_chronometer = 2130968639;
    public static final int notification_template_part_time = 2130968640;
    /**
     * Another gap, from 2130968640 to 2130968645, so any new constant must take a value not
     * already used in this list.
     */
    public static final int select_dialog_item_material = 2130968645;
    public static final int select_dialog_multichoice_material = 2130968646;
    public static final int select_dialog_singlechoice_material = 2130968647;
    /**
     * The last constant also skips values, moving from 2130968647 to 2130968650.
     */
    public static final int support_simple_spinner_dropdown_item = 2130968650;
}
