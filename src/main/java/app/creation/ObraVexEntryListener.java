/*
 * Reports a "oneclick" click and then chooses between login and opening ObraVexActivity from
 * LoginManager's state. Login is requested only when the manager is neither initialized nor logged
 * in. Any other state goes straight to the activity, provided the fragment has a context.
 */
package app.creation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.quick.ObraVexActivity;

import app.analytics.PingbackReporter;
import app.editor.LoginManager;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.iqiyi.jiandan.R;

/**
 * Click handler for the one-click entry. It reports the click, then opens ObraVexActivity or asks
 * for login.
 */
public final class ObraVexEntryListener extends Lambda implements Function1 {
    public final CreationFragment editHome;

    public ObraVexEntryListener(CreationFragment fragment) {
        super(1);
        editHome = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "edithome", "block", "0", "oneclick", null, null, null, null, null, null, 1008);
        CreationFragment creationFragment = editHome;
        LoginManager loginManager = LoginManager.INSTANCE;
        // For example, uninitialized and logged in skips this branch, because the second condition
        // is false.
        if (!loginManager.isInitialized() && !loginManager.isLoggedIn()) {
            // The message comes first, and then login is started with the fragment's current
            // context.
            ViewUtils2.showMessage(creationFragment, R.string.not_initialized_yet, 0);
            LoginManager.login$default(loginManager, creationFragment.getContext(), null, 2);
        } else {
            Context context = creationFragment.getContext();
            // A detached fragment returns a null context, so nothing opens, even though the click
            // was reported.
            if (context != null) {
                creationFragment.startActivity(new Intent(context, ObraVexActivity.class));
            }
        }
        return Unit.INSTANCE;
    }
}
