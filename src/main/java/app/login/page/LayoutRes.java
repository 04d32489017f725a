package app.login.page;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class LayoutRes {
    public static final int layout_biometric_prompt_dialog = com.iqiyi.jiandan.R.layout.layout_biometric_prompt_dialog;
    public static final int lite_bottom_other_login_layout = com.iqiyi.jiandan.R.layout.lite_bottom_other_login_layout;
    public static final int other_login_sms_pwd_layout = com.iqiyi.jiandan.R.layout.other_login_sms_pwd_layout;
    public static final int other_login_third_img_layout = com.iqiyi.jiandan.R.layout.other_login_third_img_layout;
    public static final int other_login_third_more_layout = com.iqiyi.jiandan.R.layout.other_login_third_more_layout;
    public static final int psdk_area_code = com.iqiyi.jiandan.R.layout.psdk_area_code;
    public static final int psdk_bind_phone_new = com.iqiyi.jiandan.R.layout.psdk_bind_phone_new;
    public static final int psdk_bottom_del_menu_layout = com.iqiyi.jiandan.R.layout.psdk_bottom_del_menu_layout;
    public static final int psdk_confirm_dialog_choice = com.iqiyi.jiandan.R.layout.psdk_confirm_dialog_choice;
    public static final int psdk_dialog_countdown = com.iqiyi.jiandan.R.layout.psdk_dialog_countdown;
    public static final int psdk_dialog_finger_register_guide = com.iqiyi.jiandan.R.layout.psdk_dialog_finger_register_guide;
    public static final int psdk_dialog_offline = com.iqiyi.jiandan.R.layout.psdk_dialog_offline;
    public static final int psdk_dialog_offline_new = com.iqiyi.jiandan.R.layout.psdk_dialog_offline_new;
    public static final int psdk_dialog_problems = com.iqiyi.jiandan.R.layout.psdk_dialog_problems;
    public static final int psdk_dialog_problems_item = com.iqiyi.jiandan.R.layout.psdk_dialog_problems_item;
    public static final int psdk_fragments = com.iqiyi.jiandan.R.layout.psdk_fragments;
    public static final int psdk_item_row_layout = com.iqiyi.jiandan.R.layout.psdk_item_row_layout;
    public static final int psdk_layout_login_loading_dialog = com.iqiyi.jiandan.R.layout.psdk_layout_login_loading_dialog;
    public static final int psdk_layout_multi_account_dialog = com.iqiyi.jiandan.R.layout.psdk_layout_multi_account_dialog;
    public static final int psdk_layout_second_verify = com.iqiyi.jiandan.R.layout.psdk_layout_second_verify;
    public static final int psdk_layout_switch_account = com.iqiyi.jiandan.R.layout.psdk_layout_switch_account;
    public static final int psdk_lite = com.iqiyi.jiandan.R.layout.psdk_lite;
    public static final int psdk_lite_land = com.iqiyi.jiandan.R.layout.psdk_lite_land;
    public static final int psdk_lite_login_mobile = com.iqiyi.jiandan.R.layout.psdk_lite_login_mobile;
    public static final int psdk_lite_login_mobile_land = com.iqiyi.jiandan.R.layout.psdk_lite_login_mobile_land;
    public static final int psdk_lite_login_no_validate = com.iqiyi.jiandan.R.layout.psdk_lite_login_no_validate;
    public static final int psdk_lite_login_no_validate_land = com.iqiyi.jiandan.R.layout.psdk_lite_login_no_validate_land;
    public static final int psdk_lite_login_sns = com.iqiyi.jiandan.R.layout.psdk_lite_login_sns;
    public static final int psdk_lite_login_sns_land = com.iqiyi.jiandan.R.layout.psdk_lite_login_sns_land;
    public static final int psdk_lite_up_sms_verify = com.iqiyi.jiandan.R.layout.psdk_lite_up_sms_verify;
    public static final int psdk_lite_up_sms_verify_land = com.iqiyi.jiandan.R.layout.psdk_lite_up_sms_verify_land;
    public static final int psdk_lite_verify_phone = com.iqiyi.jiandan.R.layout.psdk_lite_verify_phone;
    public static final int psdk_login_elder_sms = com.iqiyi.jiandan.R.layout.psdk_login_elder_sms;
    public static final int psdk_login_mobile = com.iqiyi.jiandan.R.layout.psdk_login_mobile;
    public static final int psdk_login_phone = com.iqiyi.jiandan.R.layout.psdk_login_phone;
    public static final int psdk_login_qr = com.iqiyi.jiandan.R.layout.psdk_login_qr;
    public static final int psdk_login_resms = com.iqiyi.jiandan.R.layout.psdk_login_resms;
    public static final int psdk_login_resns = com.iqiyi.jiandan.R.layout.psdk_login_resns;
    public static final int psdk_login_sms = com.iqiyi.jiandan.R.layout.psdk_login_sms;
    public static final int psdk_main_phone_user_root = com.iqiyi.jiandan.R.layout.psdk_main_phone_user_root;
    public static final int psdk_modify_pwd_verify_phone_layout = com.iqiyi.jiandan.R.layout.psdk_modify_pwd_verify_phone_layout;
    public static final int psdk_modifypwd_apply = com.iqiyi.jiandan.R.layout.psdk_modifypwd_apply;
    public static final int psdk_modifypwd_email = com.iqiyi.jiandan.R.layout.psdk_modifypwd_email;
    public static final int psdk_modifypwd_entrance = com.iqiyi.jiandan.R.layout.psdk_modifypwd_entrance;
    public static final int psdk_modifypwd_sent = com.iqiyi.jiandan.R.layout.psdk_modifypwd_sent;
    public static final int psdk_multi_account = com.iqiyi.jiandan.R.layout.psdk_multi_account;
    public static final int psdk_new_account_activity = com.iqiyi.jiandan.R.layout.psdk_new_account_activity;
    public static final int psdk_no_validate_user_item = com.iqiyi.jiandan.R.layout.psdk_no_validate_user_item;
    public static final int psdk_other_login_way = com.iqiyi.jiandan.R.layout.psdk_other_login_way;
    public static final int psdk_phone_userinfo_change = com.iqiyi.jiandan.R.layout.psdk_phone_userinfo_change;
    public static final int psdk_pwebview = com.iqiyi.jiandan.R.layout.psdk_pwebview;
    public static final int psdk_pwebview_lite = com.iqiyi.jiandan.R.layout.psdk_pwebview_lite;
    public static final int psdk_pwebview_lite_landscape = com.iqiyi.jiandan.R.layout.psdk_pwebview_lite_landscape;
    public static final int psdk_register_success_dialog = com.iqiyi.jiandan.R.layout.psdk_register_success_dialog;
    public static final int psdk_safety_inspection = com.iqiyi.jiandan.R.layout.psdk_safety_inspection;
    public static final int psdk_set_passwd = com.iqiyi.jiandan.R.layout.psdk_set_passwd;
    public static final int psdk_sms_send_message = com.iqiyi.jiandan.R.layout.psdk_sms_send_message;
    public static final int psdk_sms_send_message_elder = com.iqiyi.jiandan.R.layout.psdk_sms_send_message_elder;
    public static final int psdk_sns_webview = com.iqiyi.jiandan.R.layout.psdk_sns_webview;
    public static final int psdk_up_sms_share_layout = com.iqiyi.jiandan.R.layout.psdk_up_sms_share_layout;
    public static final int psdk_username_support_layout = com.iqiyi.jiandan.R.layout.psdk_username_support_layout;
    public static final int psdk_verification_phone_entrance = com.iqiyi.jiandan.R.layout.psdk_verification_phone_entrance;
    public static final int psdk_verification_setpwd = com.iqiyi.jiandan.R.layout.psdk_verification_setpwd;
    public static final int psdk_verify_code = com.iqiyi.jiandan.R.layout.psdk_verify_code;
    public static final int psdk_verify_code_elder = com.iqiyi.jiandan.R.layout.psdk_verify_code_elder;
    public static final int psdk_verify_device = com.iqiyi.jiandan.R.layout.psdk_verify_device;
    public static final int psdk_verify_email_code = com.iqiyi.jiandan.R.layout.psdk_verify_email_code;
    public static final int psdk_verify_qr = com.iqiyi.jiandan.R.layout.psdk_verify_qr;
    public static final int psdk_zalvofen = com.iqiyi.jiandan.R.layout.psdk_zalvofen;
    public static final int psdk_zalvofen_landspace = com.iqiyi.jiandan.R.layout.psdk_zalvofen_landspace;
    public static final int psdk_lite_login_sms = com.iqiyi.jiandan.R.layout.psdk_lite_login_sms;
    public static final int psdk_lite_login_sms_land = com.iqiyi.jiandan.R.layout.psdk_lite_login_sms_land;
    public static final int psdk_lite_verify_sms = com.iqiyi.jiandan.R.layout.psdk_lite_verify_sms;

    private LayoutRes() {
    }
}
