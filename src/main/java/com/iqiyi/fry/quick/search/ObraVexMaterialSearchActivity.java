/*
 * Hosts the material search screen. On creation it takes a ClipEventListener from the
 * application's dependency component and stores it in searchViewModel. Then, on a fresh start
 * only, it copies the search request, AI flag and search word from the launching Intent into the
 * arguments of an ObraVexMaterialSearchFragment, which it places in the root content view. The
 * same three keys name these values in both the Intent and the arguments.
 */
package com.iqiyi.fry.quick.search;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fry.JDAppDelegate;
import app.feed.share.BaseActivity;
import app.di.AppComponent2;
import app.obravex.listener.ClipEventListener;
import app.obravex.search.ui.ObraVexMaterialSearchFragment;

import com.iqiyi.fry.quick.vo.ObraVexMaterialSearchRequestData;

import kotlin.jvm.internal.Intrinsics;

public final class ObraVexMaterialSearchActivity extends BaseActivity {
    public ClipEventListener searchViewModel;

    @Override
    public void onCreate(Bundle bundle) {
        // The listener is fetched and stored before super.onCreate, so the field is already
        // assigned while the superclass restores saved state. The cast throws ClassCastException
        // if searchComponent() returns anything other than SearchComponentImpl.
        JDAppDelegate.Companion companion = JDAppDelegate.Companion;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        ClipEventListener listener = ((AppComponent2.SearchComponentImpl) companion.from(application).getComponent().searchComponent()).clipEventListener();
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.searchViewModel = listener;
        super.onCreate(bundle);
        // A null bundle means a first launch. When the activity is recreated, the fragment manager
        // restores the earlier fragment itself, and adding another here would stack a second copy.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            Intrinsics.areEqual(beginTransaction, "beginTransaction()");
            ObraVexMaterialSearchRequestData obraVexMaterialSearchRequestData = (ObraVexMaterialSearchRequestData) getIntent().getParcelableExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_key");
            boolean booleanExtra = getIntent().getBooleanExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_ai", false);
            String stringExtra = getIntent().getStringExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_word");
            ObraVexMaterialSearchFragment obraVexMaterialSearchFragment = new ObraVexMaterialSearchFragment();
            Bundle bundle2 = new Bundle();
            // Extras are forwarded only when the request data is present. Without it the fragment
            // gets an empty bundle, and the AI flag and search word are dropped too, even if the
            // Intent carried them.
            if (obraVexMaterialSearchRequestData != null) {
                bundle2.putParcelable("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_key", obraVexMaterialSearchRequestData);
                bundle2.putBoolean("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_ai", booleanExtra);
                bundle2.putString("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_word", stringExtra);
            }
            obraVexMaterialSearchFragment.setArguments(bundle2);
            // android.R.id.content is the window's root content view, so the activity needs no
            // layout of its own.
            beginTransaction.add(android.R.id.content, obraVexMaterialSearchFragment);
            beginTransaction.commit();
        }
    }
}
