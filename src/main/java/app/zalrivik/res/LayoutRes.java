package app.zalrivik.res;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class LayoutRes {
    public static final int psdk_add_trust_device_dialog = com.iqiyi.jiandan.R.layout.psdk_add_trust_device_dialog;
    public static final int psdk_add_trust_device_item_new = com.iqiyi.jiandan.R.layout.psdk_add_trust_device_item_new;
    public static final int psdk_avatar_modify_popup_menu_bottom_layout = com.iqiyi.jiandan.R.layout.psdk_avatar_modify_popup_menu_bottom_layout;
    public static final int psdk_avatar_modify_popup_menu_layout = com.iqiyi.jiandan.R.layout.psdk_avatar_modify_popup_menu_layout;
    public static final int psdk_bottom_edit_nick_sign_layout = com.iqiyi.jiandan.R.layout.psdk_bottom_edit_nick_sign_layout;
    public static final int psdk_city_popup = com.iqiyi.jiandan.R.layout.psdk_city_popup;
    public static final int psdk_date_modify_popup = com.iqiyi.jiandan.R.layout.psdk_date_modify_popup;
    public static final int psdk_device_detail_item = com.iqiyi.jiandan.R.layout.psdk_device_detail_item;
    public static final int psdk_fragment_date = com.iqiyi.jiandan.R.layout.psdk_fragment_date;
    public static final int psdk_fragment_edit_nickname_selfinfo = com.iqiyi.jiandan.R.layout.psdk_fragment_edit_nickname_selfinfo;
    public static final int psdk_half_info_avater_nickname_default = com.iqiyi.jiandan.R.layout.psdk_half_info_avater_nickname_default;
    public static final int psdk_half_info_avater_nickname_default_land = com.iqiyi.jiandan.R.layout.psdk_half_info_avater_nickname_default_land;
    public static final int psdk_half_info_name_and_avater = com.iqiyi.jiandan.R.layout.psdk_half_info_name_and_avater;
    public static final int psdk_half_info_name_and_avater_land = com.iqiyi.jiandan.R.layout.psdk_half_info_name_and_avater_land;
    public static final int psdk_half_info_pic_select = com.iqiyi.jiandan.R.layout.psdk_half_info_pic_select;
    public static final int psdk_half_info_pic_select_land = com.iqiyi.jiandan.R.layout.psdk_half_info_pic_select_land;
    public static final int psdk_half_info_single_avatar = com.iqiyi.jiandan.R.layout.psdk_half_info_single_avatar;
    public static final int psdk_half_info_single_avatar_land = com.iqiyi.jiandan.R.layout.psdk_half_info_single_avatar_land;
    public static final int psdk_half_info_single_nickname = com.iqiyi.jiandan.R.layout.psdk_half_info_single_nickname;
    public static final int psdk_half_info_single_nickname_land = com.iqiyi.jiandan.R.layout.psdk_half_info_single_nickname_land;
    public static final int psdk_half_trans_icon_name = com.iqiyi.jiandan.R.layout.psdk_half_trans_icon_name;
    public static final int psdk_item_city = com.iqiyi.jiandan.R.layout.psdk_item_city;
    public static final int psdk_layout_security_center = com.iqiyi.jiandan.R.layout.psdk_layout_security_center;
    public static final int psdk_layout_youth_appeal = com.iqiyi.jiandan.R.layout.psdk_layout_youth_appeal;
    public static final int psdk_layout_youth_indetity_info = com.iqiyi.jiandan.R.layout.psdk_layout_youth_indetity_info;
    public static final int psdk_multieditinfo_birthday = com.iqiyi.jiandan.R.layout.psdk_multieditinfo_birthday;
    public static final int psdk_multieditinfo_gender = com.iqiyi.jiandan.R.layout.psdk_multieditinfo_gender;
    public static final int psdk_multieditinfo_nameicon = com.iqiyi.jiandan.R.layout.psdk_multieditinfo_nameicon;
    public static final int psdk_nick_rec_item = com.iqiyi.jiandan.R.layout.psdk_nick_rec_item;
    public static final int psdk_online_device = com.iqiyi.jiandan.R.layout.psdk_online_device;
    public static final int psdk_online_device_item_new = com.iqiyi.jiandan.R.layout.psdk_online_device_item_new;
    public static final int psdk_phonenumber = com.iqiyi.jiandan.R.layout.psdk_phonenumber;
    public static final int psdk_primarydevice_new = com.iqiyi.jiandan.R.layout.psdk_primarydevice_new;
    public static final int psdk_sex_modify_popup_menu = com.iqiyi.jiandan.R.layout.psdk_sex_modify_popup_menu;
    public static final int psdk_trust_device_item = com.iqiyi.jiandan.R.layout.psdk_trust_device_item;
    public static final int psdk_under_login_new = com.iqiyi.jiandan.R.layout.psdk_under_login_new;
    public static final int psdk_verify_code_dialog = com.iqiyi.jiandan.R.layout.psdk_verify_code_dialog;

    private LayoutRes() {
    }
}
