/*
 * Single-container activity that sets its orientation through OrientationCompat and opens on
 * NameIconEditFragment. currentFragment tracks the visible fragment: showFragment sets it on each
 * replace, and a back-stack listener refreshes it after pops. The back key goes to the fragment's
 * own exit handling while the name and icon editor is current.
 */
package org.velreren.android.video.ui.account.editinfo;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import app.login.ui.AnimatableLifecycleActivity;
import app.display.OrientationCompat;
import app.profile.edit.NameIconEditFragment;

public class MultiEditInfoActivity extends AnimatableLifecycleActivity {
	public Fragment currentFragment;

	/**
	 * The field is updated as soon as the transaction is scheduled, even though
	 * commitAllowingStateLoss applies it asynchronously.
	 */
	public void showFragment(final Fragment fragment, String tag, boolean addToStack) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(ViewIds.container, fragment, tag);
		if (addToStack) {
			ft.addToBackStack(null);
		}
		ft.commitAllowingStateLoss();
		currentFragment = fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OrientationCompat.setOrientationCompat(this, 1);
		setContentView(LayoutRes.psdk_fragments);
		final FragmentManager fm = getSupportFragmentManager();
		// After a pop, the field is re-read from the container so it never points at a fragment
		// that was removed.
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				currentFragment = fm.findFragmentById(ViewIds.container);
			}
		});

		// The first fragment is not put on the back stack, so back has nothing to pop from it.
		showFragment(new NameIconEditFragment(), "MultiEditInfoNameIconUI", false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// The back key is consumed here, so exiting is left to onExitClicked rather than the
		// default finish.
		if (currentFragment instanceof NameIconEditFragment) {
			((NameIconEditFragment) currentFragment).onExitClicked();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
