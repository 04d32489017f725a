package app.search.advanced;

import com.iqiyi.fry.main.widget.ExtendEditText;

public final class EditTextBackListener implements ExtendEditText.BackPressListener {
    private final AdvancedSearchFragment fragment;

    public EditTextBackListener(AdvancedSearchFragment advancedSearchFragment) {
        this.fragment = advancedSearchFragment;
    }

    /**
     * Runs the fragment's showCriteria, then returns true to report the back press as
     * handled.
     */
    @Override
    public final boolean onBackPress() {
        fragment.showCriteria();
        return true;
    }
}
