/*
 * Hosts a RelatedFilmSearchFragment as the activity's content. The fragment is added only when
 * there is no saved state, since after recreation the fragment manager restores the earlier one
 * and adding again would stack a second copy.
 */
package com.iqiyi.fry.relate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.relate.RelatedFilmSearchFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedFilmActivity extends AppCompatActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
        {
            FragmentManager fm = this.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
            FragmentTransaction tx = fm.beginTransaction();
            RelatedFilmSearchFragment fragment = new RelatedFilmSearchFragment();
            tx.add(16908290, fragment);

            tx.commit();
        }

    }
}
