/*
 * Defers the pinned-shortcut check. When run and the activity is still reachable, it submits a
 * ShortcutCreateRunnable to ShareExecutor; if the activity has been collected, nothing happens.
 */
package app.share.callback2;

import android.app.Activity;

import app.share3.ShareExecutor;

import java.lang.ref.WeakReference;

    public class ShortcutCreateTask implements Runnable{
        public final ShortcutShare shortcutManager;
        public final WeakReference activityRef;
        public ShortcutCreateTask(ShortcutShare shortcutManager,WeakReference activityRef){
            this.shortcutManager = shortcutManager;
            this.activityRef = activityRef;
        }

        @Override
        public void run() {
            if (activityRef.get() != null) {
                // The shortcut name is read from the manager when run executes, not when the task
                // is built.
                ShareExecutor.execute(new ShortcutCreateRunnable(shortcutManager, (Activity) activityRef.get(), shortcutManager.shortcutName));
            }
        }
    }
