/*
 * Panel view that loads sound effect categories and shows them as tabs over a ViewPager2 of list
 * fragments, using loading, error and content states from its base class. The constructor wires up
 * the pager, tabs and cancel button, starts the category request and installs a retry action that
 * repeats that request. The category callback then fills the lazily created pager adapter and the
 * tabs. Detaching from the window pauses playback in the current page's fragment.
 */
package app.soundeffect.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.iqiyi.fry.edit.soundeffect.SoundEffectListFragment;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.MusesSoundEffectManager;

import app.feed.share.StateLayout;
import app.ui.binding.HookedTabPagerBinding;
import app.ui.dialog.PageStateView;
import core.widget.helper.TabListenerFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SoundEffectPanelView extends PageStateView {
    /**
     * Set by createContentView. The field has no initializer, so a value assigned while the base
     * constructor runs is not reset afterwards, and the constructor relies on it being non-null
     * right after super.
     */
    public HookedTabPagerBinding binding;

    /**
     * 回调
     */
    public SoundEffectPanelCallback soundEffectCallback;

    /**
     * 是否替换音效
     */
    public boolean replace;

    public final Lazy fragmentAdapterDelegate;

    public SoundEffectPanelView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // Bit 2 of defaultsMask replaces attrs with null and bit 4 replaces defStyleAttr with 0;
        // for example, mask 6 uses both defaults.
        super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        fragmentAdapterDelegate = LazyKt.lazy(new AdapterFactoryAction(context));
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_dark_2));
        // The sidebar cancel button reports through onConfirm when a callback is set.
        binding.sidebarCancel.setOnClickListener(view -> onConfirmClick(this, view));
        // The listener must be set before any categories arrive, because the category callback
        // copies it into each fragment it builds.
        getFragmentAdapter().itemSelectListener = new SoundEffectInvoker(this);
        binding.viewPager.setAdapter(getFragmentAdapter());
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.registerOnPageChangeCallback(new TabPageChangeListener(this));
        binding.tabTl.addOnTabSelectedListener(
                TabListenerFactory.create$default(null, new TabSelectedListener(this), null, 5));
        setState(StateLayout.State.Loading.instance);
        MusesSoundEffectManager.INSTANCE.getCategories(new CategoriesCallback(this));
        // Loading state is set before the request starts, so the request's own content or error
        // state is the last one applied.
        setRetryAction(new ReloadCategoriesAction(this));
    }

    public static final void onConfirmClick(SoundEffectPanelView panel, View view) {
        SoundEffectPanelCallback soundEffectCallback = panel.getSoundEffectCallback();
        if (soundEffectCallback != null) {
            soundEffectCallback.onConfirm();
        }
    }

    public static final SoundEffectPagerAdapter adapterOf(SoundEffectPanelView panel) {
        return panel.getFragmentAdapter();
    }

    private final SoundEffectPagerAdapter getFragmentAdapter() {
        return (SoundEffectPagerAdapter) fragmentAdapterDelegate.getValue();
    }

    public final SoundEffectPanelCallback getSoundEffectCallback() {
        return soundEffectCallback;
    }

    @Override
    public void onDetachedFromWindow() {
        int currentItem = binding.viewPager.getCurrentItem();
        // The bounds check covers a current page that has no fragment yet, for instance before the
        // categories load.
        if (getFragmentAdapter().fragments.size() > 0 && currentItem >= 0
                && currentItem < getFragmentAdapter().fragments.size()) {
            SoundEffectListFragment fragment = getFragmentAdapter().fragments.get(currentItem);
            fragment.getViewModel().pausePlay();
        }
        super.onDetachedFromWindow();
    }

    public final void setReplace(boolean replace) {
        this.replace = replace;
    }

    public final void setSoundEffectCallback(SoundEffectPanelCallback soundEffectCallback) {
        this.soundEffectCallback = soundEffectCallback;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        binding = HookedTabPagerBinding.inflate(layoutInflater, parent, false);
        return binding.getRoot();
    }

    public static final void reloadCategories(SoundEffectPanelView panel) {
        panel.setState(StateLayout.State.Loading.instance);
        MusesSoundEffectManager.INSTANCE.getCategories(new CategoriesCallback(panel));
    }

    public interface SoundEffectPanelCallback {

        void onEffectSelected(SoundEffectVO item, int position, boolean replace);

        void onConfirm();
    }
}
