package app.passport.sdk.res;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class IdRes {
    public static final int avatar_popup_cancel = com.iqiyi.jiandan.R.id.avatar_popup_cancel;
    public static final int avatar_popup_menu_choice_one = com.iqiyi.jiandan.R.id.avatar_popup_menu_choice_one;
    public static final int avatar_popup_menu_choice_qq = com.iqiyi.jiandan.R.id.avatar_popup_menu_choice_qq;
    public static final int avatar_popup_menu_choice_times = com.iqiyi.jiandan.R.id.avatar_popup_menu_choice_times;
    public static final int avatar_popup_menu_choice_two = com.iqiyi.jiandan.R.id.avatar_popup_menu_choice_two;
    public static final int avatar_popup_menu_choice_wechat = com.iqiyi.jiandan.R.id.avatar_popup_menu_choice_wechat;
    public static final int avatar_root_layout = com.iqiyi.jiandan.R.id.avatar_root_layout;
    public static final int edit_sign_nick_cancel = com.iqiyi.jiandan.R.id.edit_sign_nick_cancel;
    public static final int edit_sign_nick_edit_layout = com.iqiyi.jiandan.R.id.edit_sign_nick_edit_layout;
    public static final int edit_sign_nick_edit_self_intro = com.iqiyi.jiandan.R.id.edit_sign_nick_edit_self_intro;
    public static final int edit_sign_nick_save = com.iqiyi.jiandan.R.id.edit_sign_nick_save;
    public static final int edit_sign_nick_title = com.iqiyi.jiandan.R.id.edit_sign_nick_title;
    public static final int psdk_edit_nick_count = com.iqiyi.jiandan.R.id.psdk_edit_nick_count;
    public static final int psdk_edit_nick_delete = com.iqiyi.jiandan.R.id.psdk_edit_nick_delete;
    public static final int psdk_edit_self_intro = com.iqiyi.jiandan.R.id.psdk_edit_self_intro;
    public static final int psdk_edit_sign_nick_bottom_info = com.iqiyi.jiandan.R.id.psdk_edit_sign_nick_bottom_info;
    public static final int psdk_edit_sign_nick_edit_name = com.iqiyi.jiandan.R.id.psdk_edit_sign_nick_edit_name;
    public static final int psdk_trans_modify_jump_tv = com.iqiyi.jiandan.R.id.psdk_trans_modify_jump_tv;
    public static final int psdk_trans_modify_nickname_already_used = com.iqiyi.jiandan.R.id.psdk_trans_modify_nickname_already_used;
    public static final int psdk_trans_modify_ui_avatar = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_avatar;
    public static final int psdk_trans_modify_ui_edit_count = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_edit_count;
    public static final int psdk_trans_modify_ui_edit_delete = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_edit_delete;
    public static final int psdk_trans_modify_ui_edit_name = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_edit_name;
    public static final int psdk_trans_modify_ui_qq_icon = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_qq_icon;
    public static final int psdk_trans_modify_ui_qq_tv = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_qq_tv;
    public static final int psdk_trans_modify_ui_save = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_save;
    public static final int psdk_trans_modify_ui_third_layout = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_third_layout;
    public static final int psdk_trans_modify_ui_third_title = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_third_title;
    public static final int psdk_trans_modify_ui_wx_icon = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_wx_icon;
    public static final int psdk_trans_modify_ui_wx_tv = com.iqiyi.jiandan.R.id.psdk_trans_modify_ui_wx_tv;
    public static final int psdk_tv_self_intro_num_tips = com.iqiyi.jiandan.R.id.psdk_tv_self_intro_num_tips;
    public static final int rl_qq_import = com.iqiyi.jiandan.R.id.rl_qq_import;
    public static final int rl_wx_import = com.iqiyi.jiandan.R.id.rl_wx_import;

    private IdRes() {
    }
}
