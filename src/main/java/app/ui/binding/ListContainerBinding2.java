package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListContainerBinding2 implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final TextView extractMusicEmpty;

    /**
     * extractMusicEmpty precedes recyclerView in the arguments. Only root, extractMusicEmpty and
     * recyclerView are kept, and none is null-checked.
     */
    public ListContainerBinding2(ConstraintLayout root, TextView extractMusicEmpty, RecyclerView recyclerView) {
        this.root = root;
        this.extractMusicEmpty = extractMusicEmpty;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

}
