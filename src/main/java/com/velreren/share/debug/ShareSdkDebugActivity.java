/*
 * Debug screen for trying out share requests: onCreate binds radio buttons for the content type,
 * check boxes for platforms and two option boxes, and onClick turns their state into a ShareParams
 * request. Tapping the share view collects the checked platforms into an ordered list, builds one
 * ShareParams for the first checked type radio with fixed title, image, url and a type-specific
 * result listener, and passes it to share.util.ShareUtils.shareWithParams. Tapping the
 * blockNotRpage box saves its checked state through app.video.share.utils.ShareUtils, and onCreate
 * reads that stored value back into the box. All view fields are null until onCreate has run.
 */
package com.velreren.share.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.velreren.share.bean.ShareParams;

import app.helpers.Helpers;
import app.resources.ShareIdRes;
import app.resources.ShareLayoutRes;
import share.debug.DebugShareItemClickListener;
import share.debug.PaopaoItemClickListener;
import share.debug.ShareResultDebugListener;
import share.debug.ShareResultEchoListener;
import share.debug.ShareResultLogListener;
import share.debug.ShareResultTipListener;
import share.debug.ShareResultToastListener;
import share.debug.ShareResultToastOnlyListener;
import app.video.share.utils.ShareUtils;
import log.core.DebugLog2;

public class ShareSdkDebugActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 分享的类型 开始
     */
    public RadioButton shareVideoRadio;
    public RadioButton shareGifRadio;
    public RadioButton shareImageRadio;
    public RadioButton shareWebpageRadio;
    public RadioButton shareMiniAppRadio;
    public RadioButton shareTextRadio;
    /**
     * shareTextView is the share trigger: a click on it, not on a type radio or platform box,
     * starts a share.
     */
    public TextView shareTextView;

    /**
     * 分享的渠道 开始
     */
    public CheckBox wxCheckBox;
    public CheckBox weiboCheckBox;
    public CheckBox wxPyqCheckBox;
    public CheckBox qqCheckBox;
    public CheckBox qqZoneCheckBox;
    public CheckBox paopaoCheckBox;
    /**
     * showPaoPaoCheckBox only has an effect when no platform box is checked; then it sets
     * showPaopao on the request.
     */
    public CheckBox showPaoPaoCheckBox;

    /**
     * This box does not shape any request; it mirrors and updates a stored flag.
     */
    public CheckBox blockNotRpageCheckBox;

    @Override
    public void onClick(View v) {
        // Only the share view and the blockNotRpage box are registered with this listener, so any
        // other id falls through and does nothing.
        int id = v.getId();
        if (id == ShareIdRes.share) {
            // Keys are added in a fixed order regardless of the order boxes were ticked: wechat,
            // wechat_pyq, qq, qqzone, sina, paopao; ticking sina and then qq yields [qq, sina].
            List<String> platformList = new ArrayList<String>();
            if (wxCheckBox.isChecked()) {
                platformList.add("wechat");
            }
            if (wxPyqCheckBox.isChecked()) {
                platformList.add("wechat_pyq");
            }
            if (qqCheckBox.isChecked()) {
                platformList.add("qq");
            }
            if (qqZoneCheckBox.isChecked()) {
                platformList.add("qqzone");
            }
            if (weiboCheckBox.isChecked()) {
                platformList.add("sina");
            }
            if (paopaoCheckBox.isChecked()) {
                platformList.add("paopao");
            }
            DebugLog2.info("ShareComponetSdkDebugAc", "platform=" + platformList);

            boolean showPaoPao = showPaoPaoCheckBox.isChecked();

            // The type branches are tested in the order video, image, webpage, gif, text,
            // mini_app, so the first checked radio wins; with none checked nothing is shared
            // beyond the platform log line.
            if (shareVideoRadio.isChecked()) {
                // 分享视频
                ShareParams.Builder builder = new ShareParams.Builder();
                builder.title("分享的视频");
                builder.description("分享的视频内容");
                builder.imgUrl(
                        "http://media-cdn.example/image/20200119/51/8a/a_100079340_m_601_m17_284_160.jpg");
                builder.url(
                        "http://video-site.example/v_19rw6qb4po.html?key=YOUR_KEY&msrc=3_31_56&aid=212447801&tvid=11298454000&cid=2&identifier=weixinv1&ftype=27&subtype=1&vip_pc=0&vip_tpc=1&isrd=1");
                builder.shareType("video");

                // Video pairs a toast result listener with a debug item click listener; each of
                // the other types uses its own result listener class.
                builder.shareResultListener(new ShareResultToastListener(this));
                builder.shareItemClickListener(new DebugShareItemClickListener(this));
                // A non-empty platform list is passed as the panel order and showPaopao is left
                // unset; only an empty list lets the show box apply, so wechat plus the show box
                // gives just the order [wechat].
                if (platformList.size() > 0) {
                    builder.orderPlatfroms(platformList.toArray(new String[platformList.size()]));
                } else {
                    if (showPaoPao) {
                        builder.showPaopao(true);
                    }
                }
                // This is the fully qualified share.util.ShareUtils, which sends the request, not
                // the imported app.video.share.utils.ShareUtils used for the block flag.
                share.util.ShareUtils.shareWithParams(this, builder.build());
            } else if (shareImageRadio.isChecked()) {
                // 分享图片
                ShareParams.Builder builder = new ShareParams.Builder();
                builder.title("分享的图片");
                builder.description("分享的图片内容");
                builder.imgUrl(
                        "http://media-cdn.example/image/20200119/51/8a/a_100079340_m_601_m17_284_160.jpg");
                // The image request sets imgUrl but no page url.
                builder.shareType("image");
                builder.shareResultListener(new ShareResultDebugListener(this));
                if (platformList.size() > 0) {
                    builder.orderPlatfroms(platformList.toArray(new String[platformList.size()]));
                } else {
                    if (showPaoPao) {
                        builder.showPaopao(true);
                    }
                }
                builder.build();
                share.util.ShareUtils.shareWithParams(this, builder.build());

            } else if (shareWebpageRadio.isChecked()) {
                // 分享网页
                ShareParams.Builder builder = new ShareParams.Builder();
                builder.title("分享的网页");
                builder.description("分享的网页内容");
                builder.imgUrl(
                        "http://static-img.example/common/20151208/87b50785390941e58c30b681d82d76b9.png");
                // Webpage and mini_app are the only branches besides video that set a url.
                builder.url("http://www.baidu.com");
                builder.shareType("webpage");
                builder.shareResultListener(new ShareResultEchoListener(this));
                if (platformList.size() > 0) {
                    builder.orderPlatfroms(platformList.toArray(new String[platformList.size()]));
                } else {
                    if (showPaoPao) {
                        builder.showPaopao(true);
                    }
                }
                builder.build();
                share.util.ShareUtils.shareWithParams(this, builder.build());
            } else if (shareGifRadio.isChecked()) {
                // 分享动图
                ShareParams.Builder builder = new ShareParams.Builder();
                builder.title("分享的动图");
                builder.description("分享的动图内容");
                builder.imgUrl(
                        "http://media-cdn.example/image/20200119/51/8a/a_100079340_m_601_m17_284_160.jpg");
                // Like image, the gif request carries only imgUrl and no url, and its result goes
                // to a log listener.
                builder.shareType("gif");
                builder.shareResultListener(new ShareResultLogListener(this));
                if (platformList.size() > 0) {
                    builder.orderPlatfroms(platformList.toArray(new String[platformList.size()]));
                } else {
                    if (showPaoPao) {
                        builder.showPaopao(true);
                    }
                }
                share.util.ShareUtils.shareWithParams(this, builder.build());
            } else if (shareTextRadio.isChecked()) {
                // 分享文本
                ShareParams.Builder builder = new ShareParams.Builder();
                // The text request sets only a title and type, with no description or image.
                builder.title("分享的文本");
                builder.shareType("text");
                builder.shareResultListener(new ShareResultTipListener(this));
                if (platformList.size() > 0) {
                    builder.orderPlatfroms(platformList.toArray(new String[platformList.size()]));
                } else {
                    if (showPaoPao) {
                        builder.showPaopao(true);
                    }
                }
                builder.build();
                share.util.ShareUtils.shareWithParams(this, builder.build());
            } else if (shareMiniAppRadio.isChecked()) {
                // The arguments alternate key and value, giving a bundle with mini_app_path and
                // mini_app_img_url that is attached to the request through miniAppBundle.
                Bundle bundle = Helpers.bundleOfPairs(
                        "mini_app_path",
                        "pages/video/video?qipuId=11298454000&aid=212447801&vfm=m_392_jxf",
                        "mini_app_img_url",
                        "http://media-cdn.example/u6/image/20200113/ca/c9/shh_11298454000_sh_706_m11742.jpg");
                // 小程序
                ShareParams.Builder builder = new ShareParams.Builder();
                builder.title("分享的标题");
                builder.description("分享的内容");
                builder.imgUrl(
                        "http://static-img.example/common/20151208/87b50785390941e58c30b681d82d76b9.png");
                builder.url("http://www.baidu.com");
                builder.shareType("mini_app");
                builder.miniAppBundle(bundle);

                builder.shareResultListener(new ShareResultToastOnlyListener(this));
                // Mini_app is the only branch besides video with a custom item click listener.
                builder.shareItemClickListener(new PaopaoItemClickListener(this));
                if (platformList.size() > 0) {
                    builder.orderPlatfroms(platformList.toArray(new String[platformList.size()]));
                } else {
                    if (showPaoPao) {
                        builder.showPaopao(true);
                    }
                }
                share.util.ShareUtils.shareWithParams(this, builder.build());
            }
        } else if (id == ShareIdRes.blockNotRpage) {
            // The new checked state is saved on every click; onCreate later reads it back through
            // isShareBlockedNotRpage.
            ShareUtils.saveShareBlockNotRpage(this, blockNotRpageCheckBox.isChecked());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view below is cast straight to its widget type, so the layout must hold each of
        // these ids with a matching widget.
        setContentView(ShareLayoutRes.debug_for_share_sdk);

        shareVideoRadio = (RadioButton) findViewById(ShareIdRes.share_type_video);
        shareGifRadio = (RadioButton) findViewById(ShareIdRes.share_type_gif);
        shareImageRadio = (RadioButton) findViewById(ShareIdRes.share_type_img);
        shareWebpageRadio = (RadioButton) findViewById(ShareIdRes.share_type_webpage);
        shareMiniAppRadio = (RadioButton) findViewById(ShareIdRes.share_type_mini_app);
        shareTextRadio = (RadioButton) findViewById(ShareIdRes.share_type_text);
        shareTextView = (TextView) findViewById(ShareIdRes.share);

        wxCheckBox = (CheckBox) findViewById(ShareIdRes.wx);
        wxPyqCheckBox = (CheckBox) findViewById(ShareIdRes.wxpyq);
        qqCheckBox = (CheckBox) findViewById(ShareIdRes.qq);
        qqZoneCheckBox = (CheckBox) findViewById(ShareIdRes.qqzone);
        weiboCheckBox = (CheckBox) findViewById(ShareIdRes.wb);
        paopaoCheckBox = (CheckBox) findViewById(ShareIdRes.paopao);
        showPaoPaoCheckBox = (CheckBox) findViewById(ShareIdRes.showPaoPao);

        blockNotRpageCheckBox = (CheckBox) findViewById(ShareIdRes.blockNotRpage);

        // Only the share view and the block box get this listener; the type radios and platform
        // boxes are not listened to and are read on demand in onClick.
        shareTextView.setOnClickListener(this);
        // setChecked does not fire an OnClickListener, so restoring the stored value here never
        // saves it again, whatever order the listener is attached in.
        blockNotRpageCheckBox.setChecked(ShareUtils.isShareBlockedNotRpage(this));
        blockNotRpageCheckBox.setOnClickListener(this);
    }

}
