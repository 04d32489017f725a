package com.iqiyi.fry.publish.cover;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.fry.publish.cover.model.CoverInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.feed.share.EditorBaseFragment;
import app.publish.cover.CoverSelectFragment;
import app.publish.cover.model.CoverImgInfo;

public final class JDCoverSelectActivity extends EditorBaseFragment {

    /**
     * Any CoverImgInfo event posted on the bus closes this screen. Delivery is on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void coverPathEventMessage(CoverImgInfo event) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransitionAnim(1);

        // Runs before super.onCreate. The matching call on the same bus object is made in
        // onDestroy, after super.onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = C();
        if (actionBar != null) actionBar.d();

        // Only on first creation, so recreation does not add a duplicate fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // These keys use the Select prefix, unlike the Edit prefix of the edit screen. Callers
            // must pass exactly these strings.
            CoverInfo coverInfo = getIntent().getParcelableExtra("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO");
            Intent intent = getIntent();
            boolean onlyShowLocal = false;
            try {
                onlyShowLocal = intent.getBooleanExtra("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.ONLY_SHOW_LOCAL", false);
            } catch (Exception e) {
                // Unreadable extras fall back to false
            }
            CoverSelectFragment selectCoverFragment = new CoverSelectFragment();
            Bundle args = new Bundle();
            args.putParcelable("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO", coverInfo);
            args.putBoolean("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.ONLY_SHOW_LOCAL", onlyShowLocal);
            selectCoverFragment.setArguments(args);
            ft.add(android.R.id.content, selectCoverFragment)
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
