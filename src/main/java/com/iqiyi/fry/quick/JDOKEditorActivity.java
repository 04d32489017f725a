/*
 * Builds a view component, keeps the screen on, and on a fresh creation adds ClipEditorFragment to
 * the content view. The fragment's arguments are the material and draft extras, read from the
 * intent under the same keys they are stored under.
 */
package com.iqiyi.fry.quick;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fry.JDAppDelegate;
import app.di.AppComponent2;
import app.oneclick.edit.ClipEditorFragment;
import app.feed.share.EditorBaseFragment;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.draft.VideoDraft;

/**
 * Hosts ClipEditorFragment in the content view and passes the material and draft extras through
 * unchanged.
 */
public final class JDOKEditorActivity extends EditorBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the quick-creation component; the result is not kept here
        ((AppComponent2.ViewComponentFactoryImpl) JDAppDelegate.Companion.getInstance(getApplication()).getAppComponent().viewComponentFactory()).create();
        // The component is built before super.onCreate runs.
        super.onCreate(savedInstanceState);

        // 抑制休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // On recreation the fragment manager restores the editor it already had, so adding a new
        // one here would stack a second editor over it.
        if (savedInstanceState == null) {
            FragmentManager mFragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

            Intent intent = getIntent();
            // An absent extra yields null, and the null is stored in the arguments as is.
            OneClickVO oneClickVO = intent.getParcelableExtra("com.iqiyi.fry.quick.QuickCreationEditActivity.MATERIAL");
            VideoDraft draft = intent.getParcelableExtra("com.iqiyi.fry.quick.OneClickEditActivity.DRAFT");

            ClipEditorFragment mediaSelectFragment = new ClipEditorFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.iqiyi.fry.quick.QuickCreationEditActivity.MATERIAL", oneClickVO);
            bundle.putParcelable("com.iqiyi.fry.quick.OneClickEditActivity.DRAFT", draft);
            mediaSelectFragment.setArguments(bundle);

            fragmentTransaction.add(android.R.id.content, mediaSelectFragment);

            // commit is asynchronous, so the fragment is attached after onCreate returns rather
            // than right away.
            fragmentTransaction.commit();
        }
    }
}
