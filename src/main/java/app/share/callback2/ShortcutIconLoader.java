/*
 * ShortcutBitmapCallback.onFailure submits this to ShareExecutor. Unlike the success route, it
 * uses the logo drawable without scaling or merging, and it takes the manager's intent data and
 * name as they are at run time.
 */
package app.share.callback2;

import android.content.Context;
import android.graphics.Bitmap;

import app.video.share.utils.ShareUtils;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * Fallback path that turns the drawable resource bean.logoRes into a bitmap and creates the shortcut
 * with it.
 */
public class ShortcutIconLoader implements Runnable {
        public final ShortcutShare shortcutManager;
        public final Context context;
        public final ShareBean bean;
        public ShortcutIconLoader(ShortcutShare shortcutManager,Context context, ShareBean bean) {
            this.shortcutManager = shortcutManager;
            this.context = context;
            this.bean = bean;
        }

        @Override
        public void run() {
            // getDrawable with a null theme resolves the resource without any theme attributes.
            Bitmap iconBitmap = ShareUtils.drawableToBitmap(context.getResources().getDrawable(bean.logoRes, null));
            ShortcutShare.createShortcut(shortcutManager, context, shortcutManager.shortcutIntentData, shortcutManager.shortcutName, iconBitmap);
        }
    }
