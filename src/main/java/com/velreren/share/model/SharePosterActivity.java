/*
 * Builds a share poster from the ShareBean passed under the intent's "bundle" extra and lets the
 * user send it to one of the social platforms. onCreate checks the input, builds the horizontal
 * platform row and sizes two poster copies. The first copy is on screen; the second, inside the
 * share_poster_layout ScrollView, is the one captured. Texts are filled either straight from the
 * bean's extras or after an asynchronous poster request replaces shareBean. A platform tap leads
 * to captureLayoutAsync, which stores pendingShareBean and runs the screenshot off the UI thread.
 * The permission callback for request 100 reuses pendingShareBean and posterBitmap, so both must
 * be set before that result arrives.
 */
package com.velreren.share.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreren.share.bean.ShareItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.video.module.icommunication.Callback;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import app.display.DensityUtils;
import app.display.OrientationCompat;
import app.display.ScreenUtils;
import app.resources.ResourceIds;
import app.resources.ShareDrawableRes;
import app.resources.ShareIdRes;
import app.resources.ShareLayoutRes;
import app.core.share.ShareModules;
import app.core.share.adapter.ShareAdapter;
import app.core.share.adapter.ShareItemDecoration;
import app.share2.CircleAvatarSetter;
import app.share2.PosterBackgroundApplier;
import app.share2.PosterCleanupTask;
import app.share2.PosterImageLoader;
import app.share2.PosterScreenshotTask;
import app.share2.PosterShareItemListener;
import app.share2.ShareResultTransfer;
import app.share.callback2.QqShareHandler;
import app.share.callback2.WeChatShare;
import app.share.callback2.WeiboShare;
import share.log.ShareLog;
import share.toast.ToastHelper;
import app.share3.ShareExecutor;
import app.share3.SharePlatforms;
import app.video.share.utils.ShareUtils;
import log.core.DebugLog2;
import fingerprint.core.FingerPrintUtils;

public class SharePosterActivity extends Activity implements View.OnClickListener {
    public QiyiDraweeView posterImageView;
    public QiyiDraweeView sharePosterImageView;
    public View loadingView;
    public View posterRootView;
    public ShareBean shareBean;
    /**
     * Bitmap handed to shareToPlatform when storage permission is granted late; nothing in this
     * class assigns it.
     */
    public Bitmap posterBitmap;
    /**
     * Bean of the platform the user picked, kept so the permission callback can resume that share.
     */
    private ShareBean pendingShareBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleExtra = null;
        if (getIntent() != null) {
            bundleExtra = getIntent().getBundleExtra("bundle");
        }
        // finish() does not end this method, so the return is needed to stop setup from running on
        // missing input.
        if (bundleExtra == null) {
            finish();
            share.util.ShareUtils.reportShareResult(shareBean, 2, "poster", "bundle_null");
            return;
        }
        // The parcelable must be read with ShareBean's class loader, or unmarshalling the "bean"
        // entry can fail to resolve the class.
        bundleExtra.setClassLoader(ShareBean.class.getClassLoader());
        shareBean = (ShareBean) bundleExtra.getParcelable("bean");
        if (shareBean == null || shareBean.extraBundle == null) {
            DebugLog2.error("SharePosterActivity--->", "sharePoster share bundle is null");
            share.util.ShareUtils.reportShareResult(shareBean, 2, "poster", "share_bundle_null");
            finish();
            return;
        }
        if (ShareUtils.isTabletDevice2(this)) {
            OrientationCompat.setOrientationCompat(this, 1);
        }
        setContentView(ShareLayoutRes.share_activity_poster);
        posterImageView = findViewById(ShareIdRes.content_poster_img);
        sharePosterImageView = findViewById(ShareIdRes.share_content_poster_img);
        loadingView = findViewById(ShareIdRes.ll_poster_loading);
        posterRootView = findViewById(ShareIdRes.poster_root_view);
        findViewById(ShareIdRes.tv_cancel).setOnClickListener(this);
        RecyclerView rcyPlatforms = findViewById(ShareIdRes.rcv_platforms);
        // A temporary bean lists the five candidate platforms; SharePlatforms filters it, and the
        // order of the returned list sets the order of the icons.
        ShareBean bean = new ShareBean(100);
        String[] strArr = new String[]{"wechat", "wechatpyq", "qq", "qqsp", "xlwb"};
        bean.platforms.addAll(Arrays.asList(strArr));
        List<String> sharePlatforms = SharePlatforms.getSharePlatforms(this, bean);
        ArrayList<ShareItem> arrayList = new ArrayList<>();
        // Each key maps to an index from 0 to 4 and then to one ShareItem with its title and dark
        // icon; an unknown key maps to -1 and adds nothing, and a repeated key adds a repeated
        // item.
        for (String str : sharePlatforms) {
            int c;
            switch (str) {
                case "wechat":
                    c = 0;
                    break;
                case "qq":
                    c = 2;
                    break;
                case "qqsp":
                    c = 3;
                    break;
                case "xlwb":
                    c = 4;
                    break;
                case "wechatpyq":
                    c = 1;
                    break;
                default:
                    c = -1;
                    break;
            }
            if (c != 0) {
                if (c != 1) {
                    if (c != 2) {
                        if (c != 3) {
                            if (c == 4) {
                                arrayList.add(new ShareItem("xlwb", ResourceIds.sns_title_weibo, ShareDrawableRes.share_login_sina_dark_new));
                            }
                        } else {
                            arrayList.add(new ShareItem("qqsp", ResourceIds.sns_title_qzone, ShareDrawableRes.share_login_qzone_dark_new));
                        }
                    } else {
                        arrayList.add(new ShareItem("qq", ResourceIds.sns_title_qq, ShareDrawableRes.share_login_qq_dark_new));
                    }
                } else {
                    arrayList.add(new ShareItem("wechatpyq", ResourceIds.sns_title_weixin_friendsquan, ShareDrawableRes.share_login_pyq_dark_new));
                }
            } else {
                arrayList.add(new ShareItem("wechat", ResourceIds.sns_title_weixin_friends, ShareDrawableRes.share_login_wx_dark_new));
            }
        }
        ShareAdapter shareAdapter = new ShareAdapter(this, arrayList);
        int size = sharePlatforms.size();
        // spread the platform icons evenly over the real screen width
        int dip2px;
        // With zero or one icon there is no gap to share, which also keeps the division below from
        // dividing by zero.
        if (size <= 1) {
            dip2px = 0;
        } else {
            boolean isLandscape = ScreenUtils.isLandscape(this);
            int screenWidth = isLandscape ? ScreenUtils.landscapeWidthCache : ScreenUtils.portraitWidthCache;
            // A cached width of zero or less triggers a read of the real display metrics; if no
            // display can be had, widthPixels stays 0, and caching 0 means the next call reads the
            // metrics again.
            if (screenWidth <= 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                if (getWindowManager() != null) {
                    Display display = null;
                    try {
                        display = getWindowManager().getDefaultDisplay();
                    } catch (RuntimeException e) {
                        // no display available, the metrics stay empty
                    }
                    if (display != null) {
                        display.getRealMetrics(metrics);
                    }
                }
                screenWidth = metrics.widthPixels;
                if (isLandscape) {
                    ScreenUtils.landscapeWidthCache = screenWidth;
                } else {
                    ScreenUtils.portraitWidthCache = screenWidth;
                }
            }
            // Gap = (screen width - 40dp margin - 50dp per icon) / (icons - 1). At 1080 px and
            // density 3 with five icons: (1080 - 120 - 750) / 4 = 52 px after integer division.
            dip2px = (screenWidth - DensityUtils.dip2px(this, 40.0f) - DensityUtils.dip2px(this, 50.0f) * size) / (size - 1);
            // When the icons do not fit, the gap falls back to 4dp rather than a negative spacing.
            if (dip2px <= 0) {
                dip2px = DensityUtils.dip2px(this, 4.0f);
            }
        }
        rcyPlatforms.addItemDecoration(new ShareItemDecoration(dip2px, sharePlatforms.size()));
        shareAdapter.showTitle = true;
        shareAdapter.itemBackground = ShareDrawableRes.share_item_bg_poster;
        // Orientation 0 is horizontal, giving a single scrolling row of platform icons.
        rcyPlatforms.setLayoutManager(new LinearLayoutManager(this, 0, false));
        rcyPlatforms.setAdapter(shareAdapter);
        shareAdapter.itemClickListener = new PosterShareItemListener(this);
        // The visible poster is 132dp narrower than the screen, while the captured copy uses the
        // full width.
        setupPosterView(posterImageView, 132);
        setupPosterView(sharePosterImageView, 0);
        ImageView ivUserIcon = findViewById(ShareIdRes.poster_user_icon);
        ImageView ivShareUserIcon = findViewById(ShareIdRes.share_poster_user_icon);
        String userIcon = ShareModules.getPassportModule().getUserIcon();
        if (!TextUtils.isEmpty(userIcon)) {
            share.util.ShareUtils.startAuthorize(this, userIcon, new CircleAvatarSetter(this, ivUserIcon, ivShareUserIcon));
        }
        ShareBean shareBean2 = shareBean;
        // Only when all five required keys are present are the extras used as they are; post_rank,
        // post_describe and the tag keys are optional because empty values just hide their views.
        if (shareBean2.extraBundle.containsKey("post_tips") && shareBean2.extraBundle.containsKey("post_img")
                && shareBean2.extraBundle.containsKey("post_title") && shareBean2.extraBundle.containsKey("post_tune")
                && shareBean2.extraBundle.containsKey("post_code")) {
            populateTexts();
        } else {
            share.util.ShareUtils.requestSharePoster(true, shareBean, new Callback() {

                @Override // org.velreren.video.module.icommunication.Callback
                public void onSuccess(Object obj) {
                    // The returned bean replaces shareBean before populateTexts runs, so every
                    // later read, including the share beans, uses the fetched extras.
                    SharePosterActivity.this.shareBean = (ShareBean) obj;
                    SharePosterActivity.this.populateTexts();
                }

                @Override // org.velreren.video.module.icommunication.Callback
                public void onFail(Object obj) {
                    // Reports failure code 2 with the callback's object appended to the reason,
                    // then closes the screen.
                    share.util.ShareUtils.reportShareResult(shareBean, 2, "poster", "data_null" + obj);
                    finish();
                }
            });
        }
    }

    /**
     * Sets the view to the screen width minus i dp and a 2:3 width to height ratio. At 1080 px,
     * density 3 and i = 132: width 1080 - 396 = 684, height 684 * 3 / 2 = 1026. Only the two top
     * corners get an 8dp radius, and a hierarchy is built when the view has none.
     */
    public final void setupPosterView(QiyiDraweeView qiyiDraweeView, int i) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = qiyiDraweeView.getLayoutParams();
        int dip2px = displayMetrics.widthPixels - DensityUtils.dip2px(this, i);
        layoutParams.width = dip2px;
        layoutParams.height = (dip2px * 3) / 2;
        qiyiDraweeView.setLayoutParams(layoutParams);
        qiyiDraweeView.setScaleType(ImageView.ScaleType.FIT_START);
        RoundingParams roundingParams = new RoundingParams();
        float dip2px2 = DensityUtils.dip2px(this, 8.0f);
        roundingParams.setCornersRadii(dip2px2, dip2px2, 0.0f, 0.0f);
        GenericDraweeHierarchy hierarchy = qiyiDraweeView.getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
        }
        hierarchy.setRoundingParams(roundingParams);
        qiyiDraweeView.setHierarchy(hierarchy);
    }

    /**
     * Fills both poster copies with the same texts, colors and QR code, then starts loading the
     * poster image. It must run after setContentView because every lookup assumes the views exist.
     */
    public final void populateTexts() {
        setTextByKey(ShareIdRes.poster_title, "post_title");
        setTextByKey(ShareIdRes.poster_rank, "post_rank");
        setTextByKey(ShareIdRes.poster_describe, "post_describe");
        setTextByKey(ShareIdRes.poster_tips, "post_tips");
        setTextByKey(ShareIdRes.share_poster_title, "post_title");
        setTextByKey(ShareIdRes.share_poster_rank, "post_rank");
        setTextByKey(ShareIdRes.share_poster_describe, "post_describe");
        setTextByKey(ShareIdRes.share_poster_tips, "post_tips");
        String userName = ShareModules.getPassportModule().getUserName();
        // An empty user name falls back to a fixed phrase, so the username line is never hidden.
        String concatTwo = (TextUtils.isEmpty(userName) ? "你的好友" : userName) + " 倾情推荐";
        String string = shareBean.extraBundle.getString("post_channel", "");
        String string2 = shareBean.extraBundle.getString("post_type", "");
        String string3 = shareBean.extraBundle.getString("post_episodes", "");
        // Each non-empty part is followed by " · ", and the trailing separator is trimmed. Channel
        // "A", type "B", episodes "" gives "A · B · ", which becomes "A · B"; channel "A", type
        // "", episodes "C" gives "A · C".
        String tagText = string + (TextUtils.isEmpty(string) ? "" : " · ") + string2
                + (TextUtils.isEmpty(string2) ? "" : " · ") + string3;
        if (tagText.endsWith(" · ")) {
            tagText = tagText.substring(0, tagText.length() - 3);
        }
        ArrayList<String> stringArrayList = shareBean.extraBundle.getStringArrayList("post_actors");
        // A missing actor list yields "" and hides the line, but an empty list still yields the
        // bare label, so the line stays visible.
        String actorText = stringArrayList != null ? "主演: " + TextUtils.join("/", stringArrayList) : "";
        setTextOrHide(ShareIdRes.poster_username, concatTwo);
        setTextOrHide(ShareIdRes.poster_tag, tagText);
        setTextOrHide(ShareIdRes.poster_actor, actorText);
        setTextOrHide(ShareIdRes.share_poster_username, concatTwo);
        setTextOrHide(ShareIdRes.share_poster_tag, tagText);
        setTextOrHide(ShareIdRes.share_poster_actor, actorText);
        View findViewById = findViewById(ShareIdRes.rl_poster_text);
        View findViewById2 = findViewById(ShareIdRes.share_rl_poster_text);
        // The default is fully transparent, and a parse failure leaves i at 0, which is
        // transparent as well.
        String string4 = shareBean.extraBundle.getString("post_tune", "#00000000");
        int i = 0;
        try {
            i = Color.parseColor(string4);
        } catch (IllegalArgumentException e) {
            ShareLog.log("SharePosterActivity--->", "load : ", "parseColorError " + e + " color is " + string4);
        }
        // The gradient runs from transparent at the top to the tune color over its lower two
        // thirds. The same drawable instance is set on both text blocks.
        int[] iArr = {0, i, i};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(iArr);
        findViewById.setBackground(gradientDrawable);
        findViewById2.setBackground(gradientDrawable);
        View findViewById3 = findViewById(ShareIdRes.rl_content_bottom_text);
        if (findViewById3 != null) {
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            float dip2px = DensityUtils.dip2px(this, 8.0f);
            gradientDrawable2.setColor(-1);
            // Radii come in top-left, top-right, bottom-right, bottom-left pairs, so only the
            // bottom corners are rounded. This matches the top-rounded poster image above it.
            gradientDrawable2.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, dip2px, dip2px, dip2px, dip2px});
            findViewById3.setBackground(gradientDrawable2);
        }
        // One QR bitmap decoded from the Base64 post_code string is shown in both copies.
        Bitmap decodeBase64Bitmap = ShareUtils.decodeBase64Bitmap(shareBean.extraBundle.getString("post_code", ""));
        ImageView imageView = findViewById(ShareIdRes.poster_qr);
        ImageView imageView2 = findViewById(ShareIdRes.share_poster_qr);
        imageView.setImageBitmap(decodeBase64Bitmap);
        imageView2.setImageBitmap(decodeBase64Bitmap);
        loadingView.setVisibility(View.VISIBLE);
        String string5 = shareBean.extraBundle.getString("post_img");
        // A blank URL or no network is only logged, and no image request is made.
        if (ShareUtils.isBlank(string5)) {
            ShareLog.log("SharePosterActivity--->", "mPosterImageUrl is null ,so show error");
        } else {
            ShareLog.log("SharePosterActivity--->", "postImageUrl is : ", string5);
            if (share.util.ShareUtils.isNetworkAvailable(this)) {
                loadingView.setVisibility(View.VISIBLE);
                share.util.ShareUtils.startAuthorize(this, string5, new PosterImageLoader(this, string5));
            } else {
                ShareLog.log("SharePosterActivity--->", "network is not available,so show error page");
            }
        }
        // Success code 1 is reported once the texts are set, whether or not the image request
        // starts.
        share.util.ShareUtils.reportShareResult(shareBean, 1, "poster", "");
    }

    /**
     * Null or empty text hides the view. Non-empty text sets it without touching visibility, so a
     * view hidden by an earlier call stays hidden.
     */
    public final void setTextOrHide(int i, String str) {
        TextView textView = (TextView) findViewById(i);
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(str);
        }
    }

    public final void setTextByKey(int viewId, String key) {
        setTextOrHide(viewId, shareBean.extraBundle.getString(key, ""));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == ShareIdRes.tv_cancel) {
            finish();
        }
    }

    /**
     * Saves the bitmap to a file whose path becomes imageUrl and marks the bean as share type 3.
     * It then registers a result listener on the shared ShareResultTransfer instance, which closes
     * the activity when the result is 1.
     */
    public final void shareToPlatform(final Context context, final ShareBean bean, Bitmap bitmap) {
        bean.imageUrl = ShareUtils.saveShareImage(SharePosterActivity.this, bitmap);
        bean.shareType = 3;
        ShareResultTransfer.instance.resultListener = new ShareBean.OnShareResultListener() {

            @Override // org.velreren.android.corejar.deliver.share.ShareBean.OnShareResultListener
            public void onShareResult(int result, String platform, String id) {
                if (result == 1) {
                    finish();
                }
            }
        };
        runOnUiThread(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                // wechat and wechatpyq go to WeChat, qq and qqsp go to QQ, and any other platform
                // falls through to Weibo.
                if ("wechat".equals(bean.platform) || "wechatpyq".equals(bean.platform)) {
                    new WeChatShare().launchShare(context, bean);
                } else if ("qq".equals(bean.platform) || "qqsp".equals(bean.platform)) {
                    new QqShareHandler().shareToQQ(context, bean);
                } else {
                    new WeiboShare().dispatchShare(context, bean);
                }
                // Runs after the dispatch call returns, on the same UI thread pass.
                SharePosterActivity.hideLoading(SharePosterActivity.this);
            }
        });
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. An empty result array, as after a cancelled dialog,
        // does nothing.
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                // 0 is PackageManager.PERMISSION_GRANTED; on a grant the share resumes with the
                // stored bean and bitmap, otherwise a write-failure toast is shown.
                if (grantResults[0] == 0) {
                    ShareUtils.showToast(this, getString(ResourceIds.share_handing_image));
                    shareToPlatform(this, pendingShareBean, posterBitmap);
                    return;
                }
                ToastHelper.showToastById(this, ResourceIds.share_sdcard_write_fail);
            }
        }
    }

    /**
     * Shrinks the bitmap to exactly 160x90 px, ignoring its aspect ratio, then blurs it with a 3dp
     * radius. A 1080x1620 source scales by 160/1080 horizontally and 90/1620 vertically.
     */
    public static void prepareShareBitmap(SharePosterActivity sharePosterActivity, Bitmap bitmap) {
        Bitmap bitmap2;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) 160) / ((float) width), ((float) 90) / ((float) height));
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        int dip2px = DensityUtils.dip2px(sharePosterActivity, 3.0f);
        try {
            bitmap2 = share.util.ShareUtils.blurBitmap(sharePosterActivity, createBitmap, dip2px);
        } catch (OutOfMemoryError e) {
            FingerPrintUtils.logError(e);
            bitmap2 = createBitmap;
        }
        if (bitmap2 != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(bitmap2);
            // The bitmap is drawn onto itself with SRC_IN and then covered with a fixed
            // translucent color. It is skipped when the blur returned null, and the applier still
            // receives the null value.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
            canvas.drawColor(-870573285);
        }
        sharePosterActivity.runOnUiThread(new PosterBackgroundApplier(sharePosterActivity, bitmap2));
    }

    /**
     * Stores the bean first so the permission callback can resume this share, then captures the
     * ScrollView copy on ShareExecutor rather than the UI thread.
     */
    public static void captureLayoutAsync(SharePosterActivity sharePosterActivity, ShareBean bean) {
        ShareUtils.showToast(sharePosterActivity, sharePosterActivity.getString(ResourceIds.share_handing_image));
        sharePosterActivity.pendingShareBean = bean;
        ScrollView scrollView = (ScrollView) sharePosterActivity.findViewById(ShareIdRes.share_poster_layout);
        ShareExecutor.execute(new PosterScreenshotTask(sharePosterActivity, scrollView, bean));
    }

    /**
     * Cleanup is posted to the UI thread, so this may be called from any thread.
     */
    public static void hideLoading(SharePosterActivity sharePosterActivity) {
        sharePosterActivity.runOnUiThread(new PosterCleanupTask(sharePosterActivity));
    }

    /**
     * Height is the sum of the children's heights, so the whole scrolled content is captured, not
     * only the visible part. A 1080 px wide view with one 2400 px child gives a 1080x2400
     * ARGB_8888 bitmap of about 10 MB. With no children or zero width, createBitmap throws
     * IllegalArgumentException.
     */
    public static Bitmap captureScrollView(SharePosterActivity sharePosterActivity, ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap createBitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(createBitmap));
        return createBitmap;
    }
}
