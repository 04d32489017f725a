/*
 * Hosts the local music screen by placing a LocalMusicFragment into the activity's content view on
 * first creation.
 */
package com.iqiyi.fry.quick.localmusic;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feed.share.BaseActivity;
import app.localmusic.history.LocalMusicFragment;

import kotlin.jvm.internal.Intrinsics;

public final class JDOKLocalMusicActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        // Called before super.onCreate, so the value is in place before BaseActivity's onCreate
        // runs.
        setTransitionAnim(1);
        super.onCreate(bundle);
        // After recreation the fragment manager restores the fragment itself, so adding it only
        // when there is no saved state avoids a second copy.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            Intrinsics.areEqual(fragmentTransaction, "beginTransaction()");
            fragmentTransaction.add(android.R.id.content, new LocalMusicFragment());
            // Does not throw if state was already saved, but such a commit can be lost if the
            // activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
