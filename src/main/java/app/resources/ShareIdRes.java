package app.resources;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class ShareIdRes {
    public static final int blockNotRpage = com.iqiyi.jiandan.R.id.blockNotRpage;
    public static final int cancel_line = com.iqiyi.jiandan.R.id.cancel_line;
    public static final int content_poster_img = com.iqiyi.jiandan.R.id.content_poster_img;
    public static final int dialog_cancel = com.iqiyi.jiandan.R.id.dialog_cancel;
    public static final int frame_layout = com.iqiyi.jiandan.R.id.frame_layout;
    public static final int img = com.iqiyi.jiandan.R.id.img;
    public static final int ll_poster_loading = com.iqiyi.jiandan.R.id.ll_poster_loading;
    public static final int ll_share_content = com.iqiyi.jiandan.R.id.ll_share_content;
    public static final int ll_share_error = com.iqiyi.jiandan.R.id.ll_share_error;
    public static final int ll_share_loading = com.iqiyi.jiandan.R.id.ll_share_loading;
    public static final int ll_share_main = com.iqiyi.jiandan.R.id.ll_share_main;
    public static final int main_container = com.iqiyi.jiandan.R.id.main_container;
    public static final int other_fun = com.iqiyi.jiandan.R.id.other_fun;
    public static final int other_fun_line_left = com.iqiyi.jiandan.R.id.other_fun_line_left;
    public static final int other_fun_line_right = com.iqiyi.jiandan.R.id.other_fun_line_right;
    public static final int pad_close_btn = com.iqiyi.jiandan.R.id.pad_close_btn;
    public static final int paopao = com.iqiyi.jiandan.R.id.paopao;
    public static final int poster_actor = com.iqiyi.jiandan.R.id.poster_actor;
    public static final int poster_describe = com.iqiyi.jiandan.R.id.poster_describe;
    public static final int poster_qr = com.iqiyi.jiandan.R.id.poster_qr;
    public static final int poster_rank = com.iqiyi.jiandan.R.id.poster_rank;
    public static final int poster_root_view = com.iqiyi.jiandan.R.id.poster_root_view;
    public static final int poster_tag = com.iqiyi.jiandan.R.id.poster_tag;
    public static final int poster_tips = com.iqiyi.jiandan.R.id.poster_tips;
    public static final int poster_title = com.iqiyi.jiandan.R.id.poster_title;
    public static final int poster_user_icon = com.iqiyi.jiandan.R.id.poster_user_icon;
    public static final int poster_username = com.iqiyi.jiandan.R.id.poster_username;
    public static final int qq = com.iqiyi.jiandan.R.id.qq;
    public static final int qqzone = com.iqiyi.jiandan.R.id.qqzone;
    public static final int rcv_platforms = com.iqiyi.jiandan.R.id.rcv_platforms;
    public static final int rl_content_bottom_text = com.iqiyi.jiandan.R.id.rl_content_bottom_text;
    public static final int rl_poster_text = com.iqiyi.jiandan.R.id.rl_poster_text;
    public static final int rv_default_share = com.iqiyi.jiandan.R.id.rv_default_share;
    public static final int share = com.iqiyi.jiandan.R.id.share;
    public static final int share_content_poster_img = com.iqiyi.jiandan.R.id.share_content_poster_img;
    public static final int share_extra_recycle = com.iqiyi.jiandan.R.id.share_extra_recycle;
    public static final int share_horizontal_container = com.iqiyi.jiandan.R.id.share_horizontal_container;
    public static final int share_horizontal_recycle = com.iqiyi.jiandan.R.id.share_horizontal_recycle;
    public static final int share_poster_actor = com.iqiyi.jiandan.R.id.share_poster_actor;
    public static final int share_poster_describe = com.iqiyi.jiandan.R.id.share_poster_describe;
    public static final int share_poster_layout = com.iqiyi.jiandan.R.id.share_poster_layout;
    public static final int share_poster_qr = com.iqiyi.jiandan.R.id.share_poster_qr;
    public static final int share_poster_rank = com.iqiyi.jiandan.R.id.share_poster_rank;
    public static final int share_poster_tag = com.iqiyi.jiandan.R.id.share_poster_tag;
    public static final int share_poster_tips = com.iqiyi.jiandan.R.id.share_poster_tips;
    public static final int share_poster_title = com.iqiyi.jiandan.R.id.share_poster_title;
    public static final int share_poster_user_icon = com.iqiyi.jiandan.R.id.share_poster_user_icon;
    public static final int share_poster_username = com.iqiyi.jiandan.R.id.share_poster_username;
    public static final int share_rl_poster_text = com.iqiyi.jiandan.R.id.share_rl_poster_text;
    public static final int share_type_gif = com.iqiyi.jiandan.R.id.share_type_gif;
    public static final int share_type_img = com.iqiyi.jiandan.R.id.share_type_img;
    public static final int share_type_mini_app = com.iqiyi.jiandan.R.id.share_type_mini_app;
    public static final int share_type_text = com.iqiyi.jiandan.R.id.share_type_text;
    public static final int share_type_video = com.iqiyi.jiandan.R.id.share_type_video;
    public static final int share_type_webpage = com.iqiyi.jiandan.R.id.share_type_webpage;
    public static final int showPaoPao = com.iqiyi.jiandan.R.id.showPaoPao;
    public static final int show_reward_btn = com.iqiyi.jiandan.R.id.show_reward_btn;
    public static final int show_reward_layout = com.iqiyi.jiandan.R.id.show_reward_layout;
    public static final int tex_left_title = com.iqiyi.jiandan.R.id.tex_left_title;
    public static final int tv_cancel = com.iqiyi.jiandan.R.id.tv_cancel;
    public static final int tv_sub_title = com.iqiyi.jiandan.R.id.tv_sub_title;
    public static final int wb = com.iqiyi.jiandan.R.id.wb;
    public static final int wx = com.iqiyi.jiandan.R.id.wx;
    public static final int wxpyq = com.iqiyi.jiandan.R.id.wxpyq;

    private ShareIdRes() {
    }
}
