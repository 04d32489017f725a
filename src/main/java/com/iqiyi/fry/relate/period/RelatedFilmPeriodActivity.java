/*
 * Shows a RelatedFilmPeriodFragment as the activity's content and passes it the qipuid string
 * extra from the launching Intent as an argument under the same key. The fragment is created only
 * when there is no saved state, so after recreation the restored fragment is kept instead of a
 * second one being added.
 */
package com.iqiyi.fry.relate.period;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.relate.period.ui.RelatedFilmPeriodFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedFilmPeriodActivity extends AppCompatActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
        {
            String qipuId;
            try
            {
                qipuId = this.getIntent().getStringExtra("qipuid");
                // A missing extra makes this check throw; the catch below turns that into an empty
                // id instead of ending the activity.
                Intrinsics.checkNotNullExpressionValue(qipuId, "intent.getStringExtra(KEY_PARAM_QIPU_ID)");
            }

            catch (Exception e)
            {
                (e).printStackTrace();
                qipuId = "";
            }

            FragmentManager fm = this.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
            FragmentTransaction tx = fm.beginTransaction();

            Fragment fragment = new RelatedFilmPeriodFragment();
            Bundle arguments = new Bundle();
            arguments.putString("qipuid", qipuId);

            // Arguments are attached before the transaction commits, so the fragment has them when
            // it is created.
            fragment.setArguments(arguments);

            tx.add(android.R.id.content, fragment);

            tx.commit();
        }

    }
}
