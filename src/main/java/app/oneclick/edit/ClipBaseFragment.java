/*
 * Base fragment for clip screens that take their view model from the hosting activity and open
 * other screens through it. onAttach fetches the activity's view model and stores it, so
 * getViewModel works only after attach and throws before then. showFragment hands a fragment to
 * the activity's addFragment. isEnabled2 closes the whole activity when this screen is the only
 * back-stack entry.
 */
package app.oneclick.edit;

import android.app.Activity;
import android.content.Context;

import app.feed.share.BaseNotchFragment;
import app.obravex.viewmodel.ObraVexOneClickViewModel;

import com.iqiyi.fry.quick.ObraVexActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for clip screens hosted in ObraVexActivity. They share the activity's view model.
 */
public class ClipBaseFragment extends BaseNotchFragment {
    /**
     * Left null until onAttach assigns it.
     */
    public ObraVexOneClickViewModel viewModel;

    public final ObraVexOneClickViewModel getViewModel() {
        ObraVexOneClickViewModel obraVexOneClickViewModel = this.viewModel;
        if (obraVexOneClickViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBaseViewModel");
            throw null;
        }
        return obraVexOneClickViewModel;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must be a ObraVexActivity. Any other context makes this cast throw
        // ClassCastException during attach.
        ObraVexOneClickViewModel obraVexOneClickViewModel = ((ObraVexActivity)context).getViewModel();
        Intrinsics.checkNotNullParameter(obraVexOneClickViewModel, "<set-?>");
        this.viewModel = obraVexOneClickViewModel;
    }

    public final <T extends BaseNotchFragment> void showFragment(T fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        ((ObraVexActivity)requireActivity()).addFragment(fragment);
    }

    @Override
    public boolean isEnabled2() {
        // Exactly one back-stack entry means this screen is the last one, so the activity is
        // finished. Any other count returns false without finishing anything.
        if (getParentFragmentManager().getBackStackEntryCount() != 1) {
            return false;
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                return true;
            } else {
                // Reports true even when no activity is attached.
                return true;
            }
        }
    }
}
