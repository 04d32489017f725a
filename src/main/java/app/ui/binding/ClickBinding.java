/*
 * Binds a RelativeLayout that holds a click label, a next step label and a list; bind resolves
 * each child by id and builds no binding if any of them is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class ClickBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    public final TextView nextStepText;

    public final RecyclerView recyclerView;

    public ClickBinding(RelativeLayout rootLayout, TextView clickText, TextView nextStepText, RecyclerView recyclerView) {
        super();
        this.rootLayout = rootLayout;
        this.nextStepText = nextStepText;
        this.recyclerView = recyclerView;
    }

    /**
     * Looks up click, nextStep and recyclerView in that order and throws NullPointerException
     * naming the first one not found; for example, a missing nextStep gives Missing required view
     * with ID: nextStep. The root itself is cast to RelativeLayout, so a root of any other type
     * throws ClassCastException.
     */
    public static ClickBinding bind(View view) {
        TextView clickText = (TextView) view.findViewById(R.id.click);
        if (clickText != null) {
            TextView nextStepText = (TextView) view.findViewById(R.id.nextStep);
            if (nextStepText != null) {
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    return new ClickBinding((RelativeLayout) view, clickText, nextStepText, recyclerView);
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat("recyclerView"));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat("nextStep"));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat("click"));
        }
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
