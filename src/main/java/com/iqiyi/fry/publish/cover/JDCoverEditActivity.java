/*
 * Hosts the cover edit screen: on first creation it reads a CoverInfo parcelable and a local-only
 * flag from the launching Intent and hands both, under the same keys, to a new CoverEditFragment
 * placed in the window's content root.
 */
package com.iqiyi.fry.publish.cover;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.fry.publish.cover.model.CoverInfo;

import app.feed.share.BaseActivity;
import app.publish.cover.CoverEditFragment;

import com.gyf.immersionbar.ImmersionBar;

public final class JDCoverEditActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransitionAnim(1);

        // ImmersionBar is set up before super.onCreate, and the action bar is hidden right after
        // it, so only the fragment's own layout shows.
        ImmersionBar.with(this)
                .init();
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        // Runs only on a fresh start: after recreation the fragment manager restores the fragment
        // it already holds, and adding another would stack two copies.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Intent intent = getIntent();
            // A missing extra yields a null CoverInfo and a false flag; both are passed on
            // unchanged, so the fragment must cope with a null CoverInfo.
            CoverInfo coverInfo = intent.getParcelableExtra("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO");
            boolean onlyShowLocal = getIntent().getBooleanExtra("com.iqiyi.fry.publish.cover.JDCoverEditFragment.ONLY_SHOW_LOCAL", false);
            CoverEditFragment editFragment = new CoverEditFragment();
            Bundle args = new Bundle();
            args.putParcelable("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO", coverInfo);
            args.putBoolean("com.iqiyi.fry.publish.cover.JDCoverEditFragment.ONLY_SHOW_LOCAL", onlyShowLocal);
            editFragment.setArguments(args);
            ft.add(android.R.id.content, editFragment)
                    .commit();
        }
    }
}
