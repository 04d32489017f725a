package com.iqiyi.jiandan.run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: the host's part of a start. Robolectric creates the Application from the manifest;
 * this resolves the Activity (the LAUNCHER one, a class name, or an intent URI / deep link given
 * in the system property {@value #TARGET}), runs it to RESUMED, lets the main looper run, prints
 * what its window shows and saves a screenshot, then the same for each dialog it shows. Run by AppMain (exec:java).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    static final String TARGET = "app.start";

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = intentFor(app, System.getProperty(TARGET, "").trim());
        if (intent.getComponent() == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("no Activity in the manifest for " + intent);
            intent.setClassName(app, found.get(0).activityInfo.name);
        }
        String name = intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("activity:    " + a.getClass().getName() + " (title: " + a.getTitle() + ")");
        Intent next = Shadows.shadowOf(a).peekNextStartedActivity();
        if (next != null) System.out.println("started:     " + next);
        System.out.println("screen:");
        System.out.print(ScreenDump.dump(a.getWindow().getDecorView()));
        File png = Screenshot.save(a.getWindow().getDecorView(), new File("target/screen.png"));
        System.out.println("screenshot:  " + png.getAbsolutePath());
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || d.getWindow() == null) continue;
            n++;
            System.out.println("dialog " + n + ":    " + d.getClass().getName());
            System.out.print(ScreenDump.dump(d.getWindow().getDecorView()));
            File dpng = Screenshot.save(d.getWindow().getDecorView(), new File("target/screen-dialog-" + n + ".png"));
            System.out.println("screenshot:  " + dpng.getAbsolutePath());
        }
    }

    /** The launcher intent, an explicit one for a class name, or the parsed intent URI / deep link. */
    private static Intent intentFor(Application app, String target) throws Exception {
        if (target.isEmpty()) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        if (target.startsWith("intent:") || target.startsWith("#Intent")) {
            return Intent.parseUri(target, Intent.URI_INTENT_SCHEME).setPackage(app.getPackageName());
        }
        if (target.contains("://")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.getPackageName());
        }
        return new Intent().setClassName(app, target);
    }
}
