/*
 * Holds named int values in public static fields on a class that cannot be instantiated, read as
 * StringResources followed by the field name.
 */
package resources;

/**
 * Wrapper for string resources.
 */
final public class StringResources {
    /**
     * Default constructor to prevent incorrect instantiation.
     */
    private StringResources() {
    }

    /**
     * None of these fields is final, so none is a compile-time constant. Each read fetches the
     * field's current value, any code can reassign it, and none of them can be used as a switch
     * case label.
     */
    public static int androidx_startup = 2131820758;
    public static int status_bar_notification_info_overflow = 2131822294;
    public static int notification_permission_name_for_title = 2131821980;
    public static int notification_permission_settings_message = 2131821981;
    public static int abc_action_bar_home_description = 2131820545;
    public static int abc_action_bar_up_description = 2131820546;
    public static int abc_action_menu_overflow_description = 2131820547;
    public static int abc_action_mode_done = 2131820548;
    public static int abc_activity_chooser_view_see_all = 2131820549;
    public static int abc_activitychooserview_choose_application = 2131820550;
    public static int abc_capital_off = 2131820551;
    public static int abc_capital_on = 2131820552;
    public static int abc_menu_alt_shortcut_label = 2131820553;
    public static int abc_menu_ctrl_shortcut_label = 2131820554;
    public static int abc_menu_delete_shortcut_label = 2131820555;
    public static int abc_menu_enter_shortcut_label = 2131820556;
    public static int abc_menu_function_shortcut_label = 2131820557;
    public static int abc_menu_meta_shortcut_label = 2131820558;
    public static int abc_menu_shift_shortcut_label = 2131820559;
    public static int abc_menu_space_shortcut_label = 2131820560;
    public static int abc_menu_sym_shortcut_label = 2131820561;
    public static int abc_prepend_shortcut_label = 2131820562;
    public static int abc_search_hint = 2131820563;
    public static int abc_searchview_description_clear = 2131820564;
    public static int abc_searchview_description_query = 2131820565;
    public static int abc_searchview_description_search = 2131820566;
    public static int abc_searchview_description_submit = 2131820567;
    public static int abc_searchview_description_voice = 2131820568;
    public static int abc_shareactionprovider_share_with = 2131820569;
    public static int abc_shareactionprovider_share_with_application = 2131820570;
    public static int abc_toolbar_collapse_description = 2131820571;
    /**
     * These fields are initialized once, in declaration order, when the class is first
     * initialized. Nothing in this class changes them afterwards.
     */
    public static int common_google_play_services_enable_button = 2131821154;
    public static int common_google_play_services_enable_text = 2131821155;
    public static int common_google_play_services_enable_title = 2131821156;
    public static int common_google_play_services_install_button = 2131821157;
    public static int common_google_play_services_install_text = 2131821158;
    public static int common_google_play_services_install_title = 2131821159;
    public static int common_google_play_services_notification_channel_name = 2131821160;
    public static int common_google_play_services_notification_ticker = 2131821161;
    public static int common_google_play_services_unknown_issue = 2131821162;
    public static int common_google_play_services_unsupported_text = 2131821163;
    public static int common_google_play_services_update_button = 2131821164;
    public static int common_google_play_services_update_text = 2131821165;
    public static int common_google_play_services_update_title = 2131821166;
    public static int common_google_play_services_updating_text = 2131821167;
    public static int common_google_play_services_wear_update_text = 2131821168;
    public static int common_open_on_phone = 2131821169;
    public static int common_signin_button_text = 2131821170;
    public static int common_signin_button_text_long = 2131821171;
    public static int hms_confirm = 2131821497;
    public static int hms_push_channel = 2131821499;
    public static int hms_push_google = 2131821500;
    public static int hms_push_vmall = 2131821501;
    /**
     * The fields are not kept in order of their values, so a new field can be added anywhere in
     * the list.
     */
    public static int fallback_menu_item_copy_link = 2131821373;
    public static int fallback_menu_item_open_in_browser = 2131821374;
    public static int fallback_menu_item_share_link = 2131821375;
    public static int search_menu_title = 2131822174;
    public static int fcm_fallback_notification_channel_label = 2131821378;
    public static int hms_bindfaildlg_message = 2131821495;
    public static int hms_bindfaildlg_title = 2131821496;
    public static int hms_is_spoof = 2131821498;
    public static int hms_spoof_hints = 2131821502;
    public static int hms_apk_not_installed_hints = 2131821494;
    public static int copy_toast_msg = 2131821204;
    public static int push_cat_head = 2131822103;
    public static int push_cat_body = 2131822102;
    public static int permission_not_available_message = 2131822066;
    public static int permission_not_available_title = 2131822068;
    public static int permission_not_available_open_settings_option = 2131822067;
    public static int location_permission_missing_message = 2131821709;
    public static int location_permission_missing_title = 2131821710;
}
