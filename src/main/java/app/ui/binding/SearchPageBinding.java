/*
 * Holds a search page: a LinearLayout root with a toolbar, a title text, a search view and a
 * state-aware list, all fixed by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.fry.widget.JDSearchView;

// 搜索页
public final class SearchPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final JDSearchView searchView;

    @NonNull
    public final JDStatePtrListLayout2 statePtrList;

    /**
     * The toolbar comes last in the arguments, though it is declared first among the fields.
     * Constructor position, not declaration order, decides which argument lands in which field.
     */
    public SearchPageBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
                              @NonNull JDSearchView searchView, @NonNull JDStatePtrListLayout2 statePtrList,
                              @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.searchView = searchView;
        this.statePtrList = statePtrList;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
