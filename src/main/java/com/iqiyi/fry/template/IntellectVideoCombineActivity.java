/*
 * Full-screen host that passes a draft from the launching intent to a video-combine fragment. On
 * creation it hides the action bar and keeps the screen on. Only on a fresh start does it read the
 * parcelable draft and attach the fragment to the content root. Each resume sends an action
 * report.
 */
package com.iqiyi.fry.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.fry.repository.draft.VideoDraft;

import app.feed.share.BaseActivity;
import app.publish.VideoCombineFragment;
import app.analytics.PingbackReporter;

public final class IntellectVideoCombineActivity extends BaseActivity {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A restored instance already has its fragment re-added by the fragment manager, so adding
        // it again here would stack a second copy.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            final Intent intent = getIntent();
            final VideoDraft draft = intent.getParcelableExtra("key_param_draft");

            final Fragment f = new VideoCombineFragment();
            final Bundle args = new Bundle();
            // The draft moves from the intent key to this argument key, and a missing draft is
            // stored as null.
            args.putParcelable("com.iqiyi.fry.edit.widget.IntellectVideoCombineFragment.DRAFT", draft);
            f.setArguments(args);
            ft.add(android.R.id.content, f);
            ft.commit();
        }
    }

    @Override public void onResume() {
        super.onResume();
        PingbackReporter.INSTANCE.sendActionReport("wechatvideoshare", "22");
    }

}
