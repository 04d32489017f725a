/*
 * Receives a ShareBean in the "bundle" extra of its intent, starts Weibo SSO authorization, then
 * builds a WeiboMessage that matches the bean's shareType and sends it through WeiboShareHelper.
 * When PassportFlags.enabled is set, onCreate calls prepareAndShare, which either dispatches at
 * once (types 3 and 4) or first gets a bitmap, loaded from imageUrl or taken from the default
 * logo, compresses it into imageDatas and then dispatches. The Weibo client's answer comes back in
 * onActivityResult and is mapped by error code to onComplete, onCancel or onShareFailed, each of
 * which reports through ShareResultTransfer, shows a toast and finishes. shareMessage reads
 * ssoHandler.shareHelper, so ssoHandler must be set in onCreate before any send.
 */
package com.velreren.share.wrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.auth.AuthInfo;

import org.velreren.android.corejar.deliver.share.ShareBean;

import passport.PassportFlags;
import core.module.host.share.ShareHooks;
import app.resources.ResourceIds;
import share.listener.ShareCallback;
import core.sns.share.env.flags.ShareEnvFlags;
import app.share2.ShareResultTransfer;
import share.sina.SinaInitCallback;
import share.config2.ShareConfig;
import share.image.ImageHelper;
import share.log.ShareLog;
import share.toast.ToastHelper;
import app.video.share.utils.ShareUtils;
import core.thirdparty.weibo.share.WeiboUtils;
import core.thirdparty.weibo.share.error.WeiboException;
import core.thirdparty.weibo.share.handler.WeiboShareHelper;
import core.thirdparty.weibo.share.handler.WeiboShareListener;
import core.thirdparty.weibo.share.message.WeiboMessage;
import core.thirdparty.weibo.share.sso.WeiboSsoHandler;
import core.thirdparty.weibo.share.sso.WeiboSsoOptions;
import app.share.image.ShareImageCallback;

public class ShareSinaActivity extends Activity implements WeiboShareListener{
    public ShareBean shareBean;
    /**
     * Assigned in onCreate; shareMessage dereferences it without a null check.
     */
    public WeiboSsoHandler ssoHandler;//needed for onActivityResult
    /**
     * Lets the anonymous image callback in prepareAndShare reach shareWithBitmap on this activity.
     */
    public static void handleShareBitmap(ShareSinaActivity shareWeiboActivity, Context context, ShareBean share, Bitmap bitmap) {
        shareWeiboActivity.shareWithBitmap(context, share, bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Early exits report code 2 with a reason string, the same code onShareFailed uses.
        if(getIntent() == null) {
            ShareLog.log("ShareSinaferActivity: ", " getIntent == null, so finish");
            ShareResultTransfer.instance.transResult(2, true, "intent_null");
            finish();
            return;
        }
        Bundle bundle =getIntent().getBundleExtra("bundle");
        // The class loader is set so the Parcelable can be unmarshalled as a ShareBean.
        bundle.setClassLoader(ShareBean.class.getClassLoader());
        shareBean = (ShareBean) bundle.getParcelable("bean");
        if(shareBean == null) {
            ShareLog.log("ShareSinaferActivity: ", " shareBean == null,  so finish");
            ShareResultTransfer.instance.transResult(2, true, "shareBean_null");
            finish();
            return;
        }
        // The blank-key check stops the activity only when logging is enabled and skipKeyCheck is
        // off; otherwise a blank key goes on into AuthInfo.
        if (!ShareEnvFlags.skipKeyCheck && ShareUtils.isBlank(ShareConfig.extraToken) && ShareLog.isEnabled()) {
           ToastHelper.showToast(this, "SINA_KEY 不能为空");
            finish();
            return;
        }
        AuthInfo authInfo = new AuthInfo(this, ShareConfig.extraToken, ShareConfig.sinaRedirectUrl, ShareConfig.sinaScope);
        ssoHandler = new WeiboSsoHandler(this);
        WeiboSsoOptions weiboSsoOptions = new WeiboSsoOptions();
        // Both option flags receive the same configured value.
        weiboSsoOptions.primaryFlag = ShareConfig.shareFlag;
        weiboSsoOptions.secondaryFlag = ShareConfig.shareFlag;
        ssoHandler.authorize(this,  authInfo, new SinaInitCallback(this), weiboSsoOptions);
        ShareLog.log("ShareSinaferActivity: ", "register to app");
        // With the flag off, onCreate only authorizes and does not start a share itself.
        if (PassportFlags.enabled) {
            prepareAndShare(this, shareBean);
        }
        ShareLog.log("ShareSinaferActivity: ", shareBean.toString());
    }
    @SuppressLint("ResourceType")
    public final void shareWithBitmap(Context context, ShareBean share, Bitmap imageBitmap){
        // A null bitmap is replaced by the default logo drawable.
        if (imageBitmap == null) {
            imageBitmap = ShareUtils.drawableToBitmap(context.getResources().getDrawable(ShareConfig.defaultLogoRes));
        }
        // The returned bytes overwrite imageDatas, which createImageObject then prefers over
        // imageUrl; the context is cast to Activity, so it must be one.
        share.imageDatas = ShareUtils.getBitmapBytesUnderLimit(context, ShareConfig.defaultLogoRes, imageBitmap, 500.0, false);
        dispatchShare((Activity) context, share);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // the Weibo client returns the share result in the extras
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    try {
                        // A missing code reads as -1; any code other than 0, 1 or 2 calls no
                        // handler, so the activity stays open with no result reported.
                        int errCode = extras.getInt("_weibo_resp_errcode", -1);
                        if (errCode == 0) {
                            onComplete();
                        } else if (errCode == 1) {
                            onCancel();
                        } else if (errCode == 2) {
                            onShareFailed(new WeiboException(errCode, extras.getString("_weibo_resp_errstr"), "error from weibo client!"));
                        }
                    } catch (Exception e) {
                        // Any exception while reading the extras counts as a failure with code -1.
                        onShareFailed(new WeiboException(-1, e.getMessage(), e.getMessage()));
                    }
                }
            }
        }
    }
    public final void shareImageAndText(ImageObject imageObject,TextObject textObject) {
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.imageObject = imageObject;
        weiboMessage.textObject = textObject;
        shareMessage(weiboMessage);
    }
    public final TextObject createTextObject(String text){
        TextObject textObj = new TextObject();
        textObj.text = text;
        return textObj;
    }
    public final void shareMessage(WeiboMessage weiboMessage){
        // The last send time is kept on the helper owned by ssoHandler.
        WeiboShareHelper shareHelper = ssoHandler.shareHelper;
        // If Weibo is not supported, nothing is sent and no result is reported.
        if (WeiboUtils.isSupported(this)) {
            long currentTime =  System.currentTimeMillis();
            // ignore repeated sends within five seconds
            if(currentTime - shareHelper.lastSendTime < 5000) {
                return;
            }
            shareHelper.lastSendTime = currentTime;
            WeiboShareHelper.send(this, weiboMessage);
        }
    }

    public final ImageObject createImageObject(ShareBean shareBean){
        ImageObject imageObject = new ImageObject();
        // imagePath is set first and cleared when image bytes exist, so the bytes win; with no
        // bytes the path stays as given.
        imageObject.imagePath = shareBean.imageUrl;
        byte[] imageBytes = shareBean.imageDatas;
        if (null != imageBytes && imageBytes.length > 0) {
            imageObject.imageData = imageBytes;
            imageObject.imagePath = null;
        } 
        return imageObject;
    }
    public final void prepareAndShare(final Context context, final ShareBean share) {
        String imageUrl = share.imageUrl;
        // Types 3 and 4 skip image loading: type 3 uses whatever imageDatas or imageUrl the bean
        // already holds, and type 4 uses sharePath.
        if (3 == share.shareType || 4 == share.shareType) {
            dispatchShare((Activity) context, share);
        } else {
            if (ShareUtils.isBlank(imageUrl)) {
                shareWithBitmap(context, share, null);
            } else {
                    // The load is asynchronous; both outcomes reach shareWithBitmap, and a failure
                    // passes null so the default logo is used.
                    ImageHelper.imageLoader.start(context, imageUrl, true, new ShareImageCallback() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            ShareSinaActivity.handleShareBitmap(ShareSinaActivity.this, context, share, bitmap);
                        }

                        @Override
                        public void onFailed(String url) {
                            ShareSinaActivity.handleShareBitmap(ShareSinaActivity.this, context, share, null);
                        }
                    });

            }
        }
    }
    public void dispatchShare(Activity activity, ShareBean shareBean) {
        // A null activity returns without reporting any result.
        if (activity == null) {
            return;
        }
        TextObject textObj = null;
        ImageObject imageObject = null;
        switch(shareBean.shareType) {
            case 0:
            case 1:
                // Types 0, 1 and 5 send the same thing: content text plus the bean's image.
                textObj = createTextObject(shareBean.content);
                imageObject = createImageObject(shareBean);
                shareImageAndText(imageObject, textObj);
                break;
            // Type 2 is text only and uses the title, not the content.
            case 2:
                WeiboMessage weiboMessage = new WeiboMessage();
                textObj = new TextObject();
                textObj.text = shareBean.title;
                weiboMessage.textObject = textObj;
                shareMessage(weiboMessage);
                break;
            case 3:
                imageObject = createImageObject(shareBean);
                textObj = createTextObject(shareBean.content);
                shareImageAndText(imageObject,textObj);
                break;
            case 4:
                imageObject = new ImageObject();
                imageObject.imagePath = shareBean.sharePath;
                textObj = createTextObject(shareBean.content);
                shareImageAndText(imageObject,textObj);
                break;
            case 5:
                textObj = createTextObject(shareBean.content);
                imageObject = createImageObject(shareBean);
                shareImageAndText(imageObject, textObj);
                break;
            // An unknown type finishes without reporting a result.
            default:
                finish();
                 break;
        }
    }
    @Override
    public void onComplete(){
        ToastHelper.showToast(getApplicationContext(), getString(ResourceIds.sns_share_success));
        // Success reports 1 and is the only outcome that also notifies ShareHooks.shareCallback.
        ShareResultTransfer.instance.sendResult(1);
        ShareCallback shareCallback = ShareHooks.shareCallback;
        if (shareCallback != null) {
            shareCallback.onResult(5, "share_weibo");
        }
        finish();
    }
    @Override
    public void onCancel(){
        ToastHelper.showToast(getApplicationContext(), getString(ResourceIds.sns_share_cancel));
        // Cancel reports 3 and does not notify the hook callback.
        ShareResultTransfer.instance.sendResult(3);
        finish();
    }
    @Override
    public void onShareFailed(WeiboException e) {
        ToastHelper.showToast(getApplicationContext(), getString(ResourceIds.sns_share_fail));
        // Failure reports 2 with the exception's string form as the reason.
        ShareResultTransfer.instance.transResult(2, true, String.valueOf(e));
        finish();
}
}
