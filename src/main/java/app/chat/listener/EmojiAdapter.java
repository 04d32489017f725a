/*
 * Grid adapter for one page of emojis. dataList holds Unicode code points, and each one is bound
 * to a text view as its character string. The page adapter fills dataList and sets clickListener.
 * Each bound item view carries its code point as a tag and gets a PositionClickListener built on
 * this adapter.
 */
package app.chat.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.helpers.Helpers;
import common.view.ViewUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiAdapter extends RecyclerView.Adapter {
    public OnEmojiClickListener clickListener;
    /**
     * The list holds code points rather than chars, so an emoji outside the Basic Multilingual
     * Plane still fits in one entry.
     */
    public final ArrayList<Integer> dataList = new ArrayList<>();

    public interface OnEmojiClickListener {
        void onEmojiClick(int unicode);
    }

    public static final class EmojiViewHolder extends RecyclerView.ViewHolder {
        public final TextView emojiIcon;

        public EmojiViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.emoji_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.emoji_icon)");
            this.emojiIcon = (TextView) findViewById;
        }
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new EmojiViewHolder(Helpers.inflateView(viewGroup, R.layout.emoji_item_layout, viewGroup, false,
                "from(parent.context).inf\u2026em_layout, parent, false)"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EmojiViewHolder holder = (EmojiViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Integer num = this.dataList.get(position);
        Intrinsics.checkNotNullExpressionValue(num, "dataList[position]");
        int intValue = num.intValue();
        TextView emojiIcon = holder.emojiIcon;
        // Character.toChars returns one char for a code point up to U+FFFF and a surrogate pair
        // above it. An invalid code point throws IllegalArgumentException.
        char[] chars = Character.toChars(intValue);
        Intrinsics.checkNotNullExpressionValue(chars, "toChars(unicode)");
        emojiIcon.setText(new String(chars));
        // The tag stores the code point under R.id.bind_item, overwriting whatever a recycled view
        // held from its previous position.
        holder.itemView.setTag(R.id.bind_item, this.dataList.get(position));
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        // A new PositionClickListener is created on every bind.
        ViewUtils2.setOnClick(itemView, 0L, new PositionClickListener(this), 1);
    }
}
