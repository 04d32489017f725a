/*
 * Hosts the advanced search screen. On a fresh start it reads a SearchRequest from the launching
 * intent and adds an AdvancedSearchFragment built from it to the window's content view. The
 * fragment does the rest of the work.
 */
package com.iqiyi.fry.quick.advance;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fry.JDAppDelegate;
import app.search.advanced.AdvancedSearchFragment;
import app.search.advanced.SearchMarker;
import app.feed.share.BaseActivity;

public final class JDOKAdvancedSearchActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() { }
    }

    public SearchMarker presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter has to be in place before the base activity sets itself up.
        this.presenter = JDAppDelegate.Companion.from(this).getComponent().searchComponentFactory().create();

        super.onCreate(savedInstanceState);

        // Only on a first launch. After re-creation the fragment manager restores the fragment it
        // already holds, so adding another here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intent intent = getIntent();
            // getParcelableExtra returns null when the extra is absent, and that null is passed
            // straight to the fragment.
            SearchRequest request = intent.getParcelableExtra(
                    "com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.REQUEST");

            AdvancedSearchFragment fragment = AdvancedSearchFragment.Companion.newInstance(
                    request, false, false, null, false, false);

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(android.R.id.content, fragment);
            ft.commit();
        }
    }
}
