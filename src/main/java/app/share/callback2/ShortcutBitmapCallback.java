/*
 * Turns a loaded image into a home-screen shortcut icon. onSuccess does the bitmap work on
 * ShareExecutor. The loaded image and the bundled shortcut logo are each scaled to 48 by 48 dp,
 * merged by ShortcutShare.mergeBitmaps, and passed to createShortcut with the manager's intent
 * data and name.
 */
package app.share.callback2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.display.DensityUtils;
import app.image.AbstractImageLoader;
import app.resources.ShareDrawableRes;
import app.share3.ShareExecutor;
import app.video.share.utils.ShareUtils;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * Builds the shortcut icon from the loaded image. If loading fails, the drawable resource in
 * bean.logoRes is used instead.
 */
public class ShortcutBitmapCallback implements AbstractImageLoader.ImageListener {
    public final ShortcutShare shortcutManager;
    public final Context context;
    public final ShareBean bean;


    public ShortcutBitmapCallback(ShortcutShare shortcutManager, Context context, ShareBean bean) {
        this.shortcutManager = shortcutManager;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onSuccess(final Bitmap bitmap, final String url) {
        ShareExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Decoding, scaling and merging run inside the executor task, not in the loader
                // callback itself.
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), ShareDrawableRes.share_iqiyi_shortcut_logo);

                // dip2px converts 48 dp for the screen density; at density 3.0 that is 144 px per
                // side.
                Bitmap cardBitmap = ShareUtils.scaleBitmap(bitmap, DensityUtils.dip2px(context, 48.0F),
                        DensityUtils.dip2px(context, 48.0F));

                Bitmap scaledLogo = ShareUtils.scaleBitmap(logo, DensityUtils.dip2px(context, 48.0F),
                        DensityUtils.dip2px(context, 48.0F));

                Bitmap bm = ShortcutShare.mergeBitmaps(shortcutManager, context,  cardBitmap, scaledLogo);
                ShortcutShare.createShortcut(shortcutManager, context, shortcutManager.shortcutIntentData, shortcutManager.shortcutName, bm);
            }
        });
    }


    @Override

    public void onFailure(int resId) {
        // resId is not used; the fallback icon always comes from bean.logoRes.
        ShareExecutor.execute(new ShortcutIconLoader(shortcutManager, context, bean));

    }
}
