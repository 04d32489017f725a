/*
 * RecyclerView adapter over a fixed list of three VideoEndItem entries, each with a title, a
 * resource id string and a cover drawable. Binding a row shows its title and cover, and shows the
 * divider only on the row at selectedIndex. selectedIndex starts at 0, so the first entry is
 * marked. Tapping a row moves the selection, rebinds the list, and reports the position and the
 * item's musesResId to the listener.
 */
package app.edit.panel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.List;

import app.editor.menu.ItemViewHolder;
import app.helpers.Helpers;
import app.ui.binding.CardItemBinding;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import kotlin.Lazy;

public final class TransitionListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public TransitionSelectListener listener;

    /**
     * Index of the marked row; it starts at 0 and changes only through row taps.
     */
    public int selectedIndex;

    public final List<VideoEndItem> transitions = CollectionsKt.listOf(new VideoEndItem[]{
            new VideoEndItem(0, "\u7247\u5c3e1", "default", R.drawable.video_end_one),
            new VideoEndItem(1, "\u7247\u5c3e2", "camera", R.drawable.video_end_two),
            new VideoEndItem(2, "\u7247\u5c3e3", "sea", R.drawable.video_end_three)});

    @Override
    public int getItemCount() {
        return transitions.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder instanceof TransitionViewHolder) {
            TransitionViewHolder transitionHolder = (TransitionViewHolder) holder;
            VideoEndItem transitionItem = transitions.get(position);
            // The position is stored on the holder so the click handler knows which entry the row
            // shows.
            transitionHolder.position = position;
            transitionHolder.getBinding().titleText.setText(transitionItem.transitionName);
            transitionHolder.getBinding().coverImage.setImageResource(transitionItem.coverResId);
            transitionHolder.getBinding().divider.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransitionViewHolder(Helpers.inflateView(parent, R.layout.view_end_list_item, parent, false,
                "from(parent.context).inf\u2026          false\n        )"));
    }

    public interface TransitionSelectListener {
        void onTransitionSelected(int position, String musesResId);
    }

    public final class TransitionViewHolder extends ItemViewHolder {

        public int position;

        /**
         * The binding is created on the first getBinding call and then reused.
         */
        public final Lazy bindingDelegate;

        public TransitionViewHolder(View itemView) {
            super(itemView);
            bindingDelegate = LazyKt.lazy(() -> CardItemBinding.bind(itemView));
            // 给整个item添加点击事件
            itemView.setOnClickListener(view -> onItemClick(this));
        }

        private void onItemClick(TransitionViewHolder holder) {
            int clickedPosition = holder.position;
            // The list is rebound only when the selection actually moves. For example, with
            // selectedIndex 0, tapping row 2 sets it to 2, and the full rebind moves the divider
            // from row 0 to row 2. Tapping the already-selected row skips the rebind but still
            // notifies the listener.
            if (selectedIndex != clickedPosition) {
                selectedIndex = clickedPosition;
                notifyDataSetChanged();
            }
            // The listener may be null, in which case the tap only updates the selection.
            TransitionSelectListener selectListener = listener;
            if (selectListener != null) {
                int selectedPosition = holder.position;
                selectListener.onTransitionSelected(selectedPosition, transitions.get(selectedPosition).musesResId);
            }
        }

        public final CardItemBinding getBinding() {
            return (CardItemBinding) bindingDelegate.getValue();
        }
    }

}
