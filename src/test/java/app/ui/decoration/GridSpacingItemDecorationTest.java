package app.ui.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A grid of the UI kit as the search and effect lists set it up: GridLayoutManager plus the
// decoration; the offsets are read back from the laid-out RecyclerView.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GridSpacingItemDecorationTest {

    private static RecyclerView layOut(int items, GridLayoutManager.SpanSizeLookup lookup) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        if (lookup != null) {
            manager.setSpanSizeLookup(lookup);
        }
        list.setLayoutManager(manager);
        list.addItemDecoration(new GridSpacingItemDecoration(3, 12, true));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);
        return list;
    }

    private static String offsets(RecyclerView list, int index) {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        View child = list.getChildAt(index);
        return manager.getLeftDecorationWidth(child) + "/" + manager.getRightDecorationWidth(child)
            + "/" + manager.getBottomDecorationHeight(child);
    }

    @Test
    public void columnsShareTheSpacingAndEachRowGetsABottomGap() {
        RecyclerView list = layOut(6, null);
        assertEquals(6, list.getChildCount());
        assertEquals("12/4/12", offsets(list, 0));
        assertEquals("8/8/12", offsets(list, 1));
        assertEquals("4/12/12", offsets(list, 2));
        assertEquals("12/4/12", offsets(list, 3));
    }

    @Test
    public void aFullWidthItemGetsTheWholeSpacingOnBothSidesAndNoBottomGap() {
        RecyclerView list = layOut(4, new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        assertEquals("12/12/0", offsets(list, 0));
        assertEquals("12/4/12", offsets(list, 1));
    }
}
