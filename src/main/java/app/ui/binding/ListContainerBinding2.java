package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListContainerBinding2 implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;
    public final RecyclerView list;
    public final TextView title;

    /**
     * title precedes list in the arguments. Only root, title and list are kept, and none is
     * null-checked.
     */
    public ListContainerBinding2(ConstraintLayout root, TextView title, RecyclerView list) {
        this.root = root;
        this.title = title;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

}
