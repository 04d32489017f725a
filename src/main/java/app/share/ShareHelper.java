/*
 * Shares a webpage (SharePic) or an image (SharePicBitmap) through ShareUtils. Each share method
 * builds ShareParams, runs the onStart callback, and calls shareWithParams. The share SDK reports
 * back with a status string, and the handle methods post a task to the main thread. That task
 * sends "success", "cancel" or "failed" to the matching ShareCallbacks function and ignores any
 * other status, null included; "failed" wraps the message in a Throwable. The int type picks the
 * platform through platformName, where only 0 to 4 map to a name.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.velreren.share.bean.ShareParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import passport.callback.thread.MainThreadRunner;
import share.util.ShareUtils;

public final class ShareHelper {

    /**
     * Shares a webpage: the icon url is the image and the share type is "webpage".
     */
    public static final void shareToPlatform(Activity activity, int type, SharePic sharePic) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sharePic, "sharePic");
        ShareParams.Builder builder = new ShareParams.Builder();
        builder.title(sharePic.title);
        builder.description(sharePic.description);
        builder.imgUrl(sharePic.iconUrl);
        builder.url(sharePic.url);
        builder.shareType("webpage");
        // The listener runs later with the SDK's status; capturing sharePic lets the result reach
        // this picture's callbacks.
        builder.shareResultListener((status, message) -> handlePicResult(sharePic, status, message));
        // A type outside 0 to 4 gives a null platform name.
        builder.platfrom(platformName(type));
        ShareCallbacks callbacks = sharePic.callbacks;
        if (callbacks != null) {
            // onStart runs on the caller's thread, before shareWithParams is called.
            Function0<Object> onStart = callbacks.onStart;
            if (onStart != null) {
                onStart.invoke();
            }
        }
        ShareUtils.shareWithParams(activity, builder.build());
    }

    /**
     * Shares a picture: the bitmap, when there is one, goes as the image data, the image url
     * otherwise; the result reaches the picture's callbacks.
     */
    public static final void shareImage(Activity activity, int type, SharePicBitmap sharePic) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sharePic, "sharePic");
        ShareParams.Builder builder = new ShareParams.Builder();
        builder.title(sharePic.title);
        builder.description(sharePic.description);
        builder.imgUrl(sharePic.imageUrl);
        builder.url(sharePic.url);
        builder.shareType("image");
        builder.shareResultListener((status, message) -> handleBitmapResult(sharePic, status, message));
        builder.platfrom(platformName(type));
        // Built before the image bytes are added, so imageDatas is set on the built params object.
        ShareParams params = builder.build();
        // imgUrl is set in every case; a bitmap adds PNG bytes on top, and PNG is lossless, so the
        // quality value 100 has no effect.
        if (sharePic.bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            sharePic.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            params.imageDatas = out.toByteArray();
        }
        ShareCallbacks callbacks = sharePic.callbacks;
        // Both the container and the function may be null, and either one skips onStart.
        if (callbacks != null && callbacks.onStart != null) {
            callbacks.onStart.invoke();
        }
        ShareUtils.shareWithParams(activity, params);
    }

    /**
     * Turns a webpage share result into the matching SharePic callback, run on the main thread.
     */
    public static final void handlePicResult(final SharePic sharePic, final String status, final String message) {
        Intrinsics.checkNotNullParameter(sharePic, "$sharePic");
        // Dispatches the share result to the matching callback
        final class PicResultAction extends Lambda<Unit> implements Function0<Unit> {
            PicResultAction() {
                super(0);
            }

            @Override
            public Unit invoke(){
                // A switch on a null String throws NullPointerException, so a null status returns
                // first.
                if (status == null) {
                    return Unit.INSTANCE;
                }
                switch (status) {
                case "success": {
                    ShareCallbacks callbacks = sharePic.callbacks;
                    if (callbacks != null) {
                        Function0<Object> onSuccess = callbacks.onSuccess;
                        if (onSuccess != null) {
                            onSuccess.invoke();
                        }
                    }
                    break;
                }
                case "cancel": {
                    ShareCallbacks callbacks = sharePic.callbacks;
                    if (callbacks != null) {
                        Function0<Object> onCancel = callbacks.onCancel;
                        if (onCancel != null) {
                            onCancel.invoke();
                        }
                    }
                    break;
                }
                case "failed": {
                    ShareCallbacks callbacks = sharePic.callbacks;
                    if (callbacks != null) {
                        Function1<Throwable, Object> onFailed = callbacks.onFailed;
                        if (onFailed != null) {
                            // The SDK's message becomes the Throwable's message and may be null.
                            onFailed.invoke(new Throwable(message));
                        }
                    }
                    break;
                }
                }
                return Unit.INSTANCE;
            }
        }
        // The callbacks therefore run on the main thread, whatever thread the SDK reports on.
        MainThreadRunner.runOnMainThread(new PicResultAction());
    }

    /**
     * Same dispatch as handlePicResult, but for the callbacks of a SharePicBitmap.
     */
    public static final void handleBitmapResult(final SharePicBitmap sharePic, final String status, final String message) {
        Intrinsics.checkNotNullParameter(sharePic, "$sharePic");
        // Dispatches the share result to the matching callback
        final class BitmapResultAction extends Lambda<Unit> implements Function0<Unit> {
            BitmapResultAction() {
                super(0);
            }

            @Override
            public Unit invoke(){
                if (status == null) {
                    return Unit.INSTANCE;
                }
                switch (status) {
                case "success": {
                    ShareCallbacks callbacks = sharePic.callbacks;
                    if (callbacks != null) {
                        Function0<Object> onSuccess = callbacks.onSuccess;
                        if (onSuccess != null) {
                            onSuccess.invoke();
                        }
                    }
                    break;
                }
                case "cancel": {
                    ShareCallbacks callbacks = sharePic.callbacks;
                    if (callbacks != null) {
                        Function0<Object> onCancel = callbacks.onCancel;
                        if (onCancel != null) {
                            onCancel.invoke();
                        }
                    }
                    break;
                }
                case "failed": {
                    ShareCallbacks callbacks = sharePic.callbacks;
                    if (callbacks != null) {
                        Function1<Throwable, Object> onFailed = callbacks.onFailed;
                        if (onFailed != null) {
                            onFailed.invoke(new Throwable(message));
                        }
                    }
                    break;
                }
                }
                return Unit.INSTANCE;
            }
        }
        MainThreadRunner.runOnMainThread(new BitmapResultAction());
    }

    /**
     * Holds up to four share callbacks; any of them may be null, and each caller checks before
     * invoking.
     */
    public static final class ShareCallbacks {

        public final Function0<Object> onSuccess;
        public final Function0<Object> onCancel;
        public final Function1<Throwable, Object> onFailed;
        public final Function0<Object> onStart;

        // Bits of mask mark arguments that fall back to null
        public ShareCallbacks(Function0<Object> onSuccess, Function0<Object> onCancel, Function1<Throwable, Object> onFailed, Function0<Object> onStart, int mask) {
            // Bit 1 clears onSuccess, 2 onCancel, 4 onFailed and 8 onStart; e.g. mask 6 keeps only
            // onSuccess and onStart, even when all four are given.
            Function0<Object> successAction = (mask & 1) != 0 ? null : onSuccess;
            Function0<Object> cancelAction = (mask & 2) != 0 ? null : onCancel;
            Function1<Throwable, Object> failedAction = (mask & 4) != 0 ? null : onFailed;
            Function0<Object> startAction = (mask & 8) != 0 ? null : onStart;
            this.onSuccess = successAction;
            this.onCancel = cancelAction;
            this.onFailed = failedAction;
            this.onStart = startAction;
        }
    }

    /**
     * Maps the share type to a platform name, e.g. 3 gives "wechat_pyq"; any other value gives
     * null.
     */
    public static final String platformName(int type) {
        switch (type) {
        case 0:
            return "qq";
        case 1:
            return "qqzone";
        case 2:
            return "wechat";
        case 3:
            return "wechat_pyq";
        case 4:
            return "sina";
        default:
            return null;
        }
    }
}
