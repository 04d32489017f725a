/*
 * Hosts QuickCreationFragment under a SelectTitle header whose selected index follows the fragment
 * back-stack depth. The Dagger component is built and injected at the start of onCreate, so
 * viewModelFactory is set before the lazy viewModel is first read. The title's back button pops
 * one back-stack entry, or finishes the activity when the stack is empty. The view model is
 * released only when the activity is destroyed for good.
 */
package com.iqiyi.fry.quick

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import app.fry.AppInjector
import app.client.core.quick.QuickCreationFragment
import app.client.core.quick.QuickCreationViewModel
import app.client.core.quick.di.QuickCreationComponent
import app.client.core.ui.BaseActivity
import app.client.core.viewmodel.ViewModelFactory
import app.client.resources.R as ResourcesR
import com.iqiyi.fry.edit.musicmaterial.SelectTitle
import com.iqiyi.jiandan.R
import javax.inject.Inject

class JDOKProcedureActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: QuickCreationViewModel by ViewModelLazy(
        QuickCreationViewModel::class,
        { viewModelStore },
        { viewModelFactory })

    lateinit var mQuickCreationComponent: QuickCreationComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lazy viewModel delegate reads viewModelFactory on first use, so injection must come
        // first.
        mQuickCreationComponent =
            AppInjector.from(application).appComponent().quickCreationComponentBuilder().build()
        mQuickCreationComponent.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_video_editing_layout)
        if (savedInstanceState == null) {
            findViewById<SelectTitle>(ResourcesR.id.selectTitle).setSelect(0)
        }
        supportFragmentManager.addOnBackStackChangedListener(object :
            FragmentManager.OnBackStackChangedListener {
            // The index equals the back-stack count: with one pushed fragment, setSelect(1).
            override fun onBackStackChanged() {
                findViewById<SelectTitle>(ResourcesR.id.selectTitle).setSelect(supportFragmentManager.backStackEntryCount)
            }
        })
        supportFragmentManager.removeOnBackStackChangedListener(object :
            FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                findViewById<SelectTitle>(ResourcesR.id.selectTitle).setSelect(supportFragmentManager.backStackEntryCount)
            }
        })
        findViewById<SelectTitle>(ResourcesR.id.selectTitle).findViewById<ImageView>(ResourcesR.id.titleBack)
            .setOnClickListener(View.OnClickListener {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
            })
        // Only on a fresh start: after recreation the FragmentManager restores the fragment, and
        // adding it again would create a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout, QuickCreationFragment.newInstance())
                .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // A configuration change keeps the same ViewModel, so releasing it then would break the
        // recreated activity.
        if (!isChangingConfigurations) viewModel.release()
        super.onDestroy()
    }
}
