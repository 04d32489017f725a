/*
 * Item decoration that adds right-hand spacing after every item except the last, 25 dp by default.
 */
package psdk.switchaccount.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.login.finger.StringUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing = StringUtils.dpToPxDefault(25.0f);

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public ItemSpacingDecoration() {}

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // With three items, positions 0 and 1 get the spacing and position 2 gets none; when there
        // is no adapter, the count is taken as zero.
        if (recyclerView.getChildAdapterPosition(view) != (recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0) - 1) {
            rect.right = this.spacing;
        }
    }
}
