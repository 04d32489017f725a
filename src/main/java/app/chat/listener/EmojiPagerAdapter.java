/*
 * Feeds a pager with emoji pages. The click listener given to the constructor is handed to the
 * EmojiAdapter of every page holder, and the page count is derived from the length of the shared
 * code point table. Binding a page copies its slice of that table into the holder's adapter and
 * refreshes it. The count and the slice bounds both come from the same length, so the last page
 * takes whatever remains.
 */
package app.chat.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.helpers.Helpers;
import app.main.chat.view.MonitorListener;
import app.ui.decoration.GridSpacingDecoration;
import kotlin.jvm.internal.Intrinsics;

/**
 * One page per 21 emojis from MonitorListener.emojiCodes; each page is its own grid RecyclerView with
 * a fresh EmojiAdapter.
 */
public final class EmojiPagerAdapter extends RecyclerView.Adapter {

    /**
     * This listener is shared by every page, so a click on any page reaches the same listener.
     */
    public final EmojiAdapter.OnEmojiClickListener emojiClickListener;

    public final class EmojiPageHolder extends RecyclerView.ViewHolder {
        public final EmojiAdapter emojiAdapter;
        public final RecyclerView recyclerView;

        public EmojiPageHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            EmojiAdapter adapter = new EmojiAdapter();
            // The outer adapter's listener is read when the holder is created; this null check
            // repeats the one in the constructor.
            EmojiAdapter.OnEmojiClickListener onEmojiClickListener = EmojiPagerAdapter.this.emojiClickListener;
            Intrinsics.checkNotNullParameter(onEmojiClickListener, "emojiClickListener");
            adapter.clickListener = onEmojiClickListener;
            this.emojiAdapter = adapter;
            View findViewById = view.findViewById(R.id.recycleView);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.recycleView)");
            this.recyclerView = (RecyclerView) findViewById;
            // setHasFixedSize tells the grid that its size does not depend on the adapter
            // contents, so refilling a page does not force a full relayout of the grid's own size.
            this.recyclerView.setHasFixedSize(true);
            // 7 columns, matching the span count passed to the spacing decoration below.
            this.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 7));
            this.recyclerView.setAdapter(this.emojiAdapter);
            int spacing = this.recyclerView.getResources().getDimensionPixelOffset(R.dimen.emoji_spacing);
            this.recyclerView.addItemDecoration(new GridSpacingDecoration(7, spacing, true, true));
        }
    }

    public EmojiPagerAdapter(EmojiAdapter.OnEmojiClickListener onEmojiClickListener) {
        Intrinsics.checkNotNullParameter(onEmojiClickListener, "emojiClickListener");
        this.emojiClickListener = onEmojiClickListener;
    }

    // Each page shows 21 emojis (3 rows of 7 columns)
    @Override
    public int getItemCount() {
        // Rounds up. For example, 50 codes give 50 / 21 = 2 with remainder 8, so 3 pages; 42 codes
        // give exactly 2; an empty table gives 0.
        return MonitorListener.emojiCodes.length % 21 == 0 ? MonitorListener.emojiCodes.length / 21 : (MonitorListener.emojiCodes.length / 21) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new EmojiPageHolder(Helpers.inflateView(viewGroup, R.layout.chat_emoji_list, viewGroup, false,
                "from(parent.context).inf\u2026moji_list, parent, false)"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EmojiPageHolder holder = (EmojiPageHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList arrayList = new ArrayList();
        // end is this page's exclusive upper index before it is clamped to the table length.
        int end = (position + 1) * 21;
        // Full page: copies indices position*21 through end - 1, which is 21 entries.
        if (end < MonitorListener.emojiCodes.length) {
            int index = position * 21;
            if (index < end) {
                while (true) {
                    int next = index + 1;
                    arrayList.add(Integer.valueOf(MonitorListener.emojiCodes[index]));
                    if (next >= end) {
                        break;
                    }
                    index = next;
                }
            }
        } else {
            // Last page: the slice is clamped to the table length. Example with 50 codes and
            // position 2: end is 63, so indices 42 to 49 are copied, 8 emojis. When end equals the
            // length exactly, this branch still copies a full 21.
            int index = position * 21;
            int length = MonitorListener.emojiCodes.length;
            if (index < length) {
                while (true) {
                    int next = index + 1;
                    arrayList.add(Integer.valueOf(MonitorListener.emojiCodes[index]));
                    if (next >= length) {
                        break;
                    }
                    index = next;
                }
            }
        }
        Intrinsics.checkNotNullParameter(arrayList, "dataList");
        EmojiAdapter emojiAdapter = holder.emojiAdapter;
        if (emojiAdapter != null) {
            Intrinsics.checkNotNullParameter(arrayList, "dataList");
            // The holder's list is cleared and refilled in place before it is redrawn, so a
            // recycled page never keeps emojis from its previous position.
            emojiAdapter.dataList.clear();
            emojiAdapter.dataList.addAll(arrayList);
            // notifyDataSetChanged redraws the whole grid, since every entry may differ from the
            // previous binding.
            emojiAdapter.notifyDataSetChanged();
            return;
        }
        throw null;
    }
}
