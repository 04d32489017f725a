/*
 * Holds the views of a form screen: a LinearLayout root with a toolbar, a scroll view, an edit
 * text, a button, a list and nested containers. The caller passes every view to the constructor,
 * which stores them without lookups or null checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditText editText;

    public final RelativeLayout container;
    public final LinearLayout formLayout;

    public final RecyclerView recyclerView;

    public final ScrollView scrollView;

    public final Button button;

    public final Toolbar toolbar;

    /**
     * The trailing TextView parameter is accepted but not kept, so that view cannot be reached
     * through this binding.
     */
    public ScrollFormBinding(LinearLayout rootView,
                             EditText editText, RelativeLayout container, LinearLayout formLayout, RecyclerView recyclerView, ScrollView scrollView, Button button, Toolbar toolbar, TextView textView) {
        this.rootView = rootView;
        this.editText = editText;
        this.container = container;
        this.formLayout = formLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.button = button;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
