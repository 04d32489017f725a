/*
 * Hosts one HashTagFragment full screen under a transparent status bar with dark icons. On a fresh
 * start it copies the hash tag item, index and position extras from the launching intent into the
 * fragment's arguments under the same keys and adds the fragment to the content view. When the
 * activity is recreated, the fragment manager restores the fragment it already holds, so nothing
 * is added a second time.
 */
package com.iqiyi.fry.main.hashtags;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import com.gyf.immersionbar.ImmersionBar;
import app.hottopic.HashTagFragment;
import app.feed.share.BaseActivity;

/**
 * 话题详情页面
 */

public final class HashTagActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将状态栏设置为透明
        ImmersionBar helper = ImmersionBar.with(this);
        helper.transparentStatusBar();
        helper.statusBarDarkFont(true);
        // init applies the status bar settings chained above, so those calls have to come before
        // it.
        helper.init();
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            HashTagFragment DEFAULT_INSTANCE = new HashTagFragment();
            HashTagItem hashTag = getIntent().getParcelableExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS");
            // Missing int and long extras fall back to 0 and 0L, while a missing hash tag extra
            // comes back as null and is passed on as null.
            int index = getIntent().getIntExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.INDEX", 0);
            long position = getIntent().getLongExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.POSITION", 0L);

            Bundle args = new Bundle();
            args.putParcelable("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag);
            args.putInt("com.iqiyi.fry.main.hashtags.HashTagsFragment.INDEX", index);
            args.putLong("com.iqiyi.fry.main.hashtags.HashTagsFragment.POSITION", position);
            DEFAULT_INSTANCE.setArguments(args);
            // The fragment fills the platform content container directly, so no layout file is
            // needed.
            ft.add(android.R.id.content, DEFAULT_INSTANCE);
            ft.commit();
        }
    }

}
