package com.iqiyi.fry.quick;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.feed.share.EditorBaseFragment;
import app.oneclick.edit.SubstituteItemFragment;

/**
 * The one-click editor's substitute-clip screen: hosts SubstituteItemFragment in the content view
 * with this activity's extras (the draft and the clip to replace) as its arguments. The fragment
 * sets the result: the chosen clip, the draft's modified one-click data and the download count.
 */
public final class SubstituteItemActivity extends EditorBaseFragment {
    public static final String CREATION_DRAFT = "com.iqiyi.fry.quick.SubstituteItemActivity.CREATION_DRAFT";
    public static final String KEY_PARAM_SUBSTITUTE_ITEM = "com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTE_ITEM";
    public static final String MODIFIED_ONE_CLICK_VO = "com.iqiyi.fry.quick.SubstituteItemActivity.MODIFIED_ONE_CLICK_VO";
    public static final String KEY_PARAM_SUBSTITUTION_DOWNLOAD_ITEM_COUNT = "com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTION_DOWNLOAD_ITEM_COUNT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment with its arguments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SubstituteItemFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    /**
     * The advanced search is started from this activity (AlternativeSearchHandler), so its result
     * arrives here and is handed to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SubstituteItemFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
