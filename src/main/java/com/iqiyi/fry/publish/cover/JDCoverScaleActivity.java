/*
 * Hosts the cover scale screen by passing the launching Intent's coverPath string to a new
 * CoverScaleFragment in the window's content root, on first creation only.
 */
package com.iqiyi.fry.publish.cover;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import app.feed.share.BaseActivity;
import app.publish.cover.CoverScaleFragment;

public final class JDCoverScaleActivity extends BaseActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransitionAnim(1);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        // Skipped on recreation, where the restored fragment is reused instead of adding a second
        // one.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            String coverPath = getIntent().getStringExtra("coverPath");
            // A missing extra becomes an empty string, so the fragment's coverPath argument is
            // never null.
            if (coverPath == null) {
                coverPath = "";
            }
            CoverScaleFragment coverScaleFragment = new CoverScaleFragment();
            Bundle args = new Bundle();
            args.putString("coverPath", coverPath);
            coverScaleFragment.setArguments(args);
            ft.add(android.R.id.content, coverScaleFragment)
                    .commit();
        }
    }
}
