/*
 * Lists related-film search results. Each row shows the item's title with the current keyword
 * highlighted and a cover image loaded with Glide. The search fragment replaces dataList and
 * keyword and calls notifyDataSetChanged itself, and clear empties the list. Row taps go through a
 * throttled listener built from this adapter and the row's holder.
 */
package app.relate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.relate.RelatedFilmItem;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.ui.binding.RelativeImageBinding;
import common.view.ViewUtils2;
import fingerprint.core.FingerPrintUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RelatedFilmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter but filled directly by the search fragment; any change must be followed
     * by a notify call so the rows match the list.
     */
    public final ArrayList<RelatedFilmItem> dataList;
    /**
     * Stored with the narrower parameter type; callers may pass a function taking any supertype of
     * RelatedFilmItem.
     */
    public final Function1<RelatedFilmItem, Unit> itemClickCallback;
    /**
     * Text highlighted in each title; it starts empty and is replaced together with dataList on
     * each result.
     */
    public String keyword;

    public final class FilmViewHolder extends RecyclerView.ViewHolder {
        public final RelativeImageBinding binding;

        public FilmViewHolder(RelativeImageBinding relativeImageBinding) {
            super(relativeImageBinding.getRoot());
            Intrinsics.checkNotNullParameter(RelatedFilmAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(relativeImageBinding, "binding");
            this.binding = relativeImageBinding;
        }
    }

    @SuppressWarnings("unchecked")
    public RelatedFilmAdapter(Function1<? super RelatedFilmItem, Unit> function1) {
        super();
        Intrinsics.checkNotNullParameter(function1, "itemClickCallback");
        this.itemClickCallback = (Function1<RelatedFilmItem, Unit>) function1;
        this.dataList = new ArrayList<>();
        this.keyword = "";
    }

    /**
     * Empties the list and redraws every row; used when the search field is cleared or a search
     * returns nothing.
     */
    public final void clear() {
        this.dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilmViewHolder filmViewHolder = (FilmViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(filmViewHolder, "holder");
        RelatedFilmItem relatedFilmItem = this.dataList.get(position);
        Intrinsics.checkNotNullExpressionValue(relatedFilmItem, "dataList[position]");
        RelatedFilmItem relatedFilmItem2 = relatedFilmItem;
        Intrinsics.checkNotNullParameter(relatedFilmItem2, "item");
        // Highlights keyword occurrences in the title with a fixed color. The keyword is the
        // adapter's current one, so rows rebound after a new result use the new keyword.
        filmViewHolder.binding.textView.setText(FingerPrintUtils.highlightKeyword(relatedFilmItem2.title, -14625902, RelatedFilmAdapter.this.keyword));
        // Stores the bound item on the row view so it can be read back from the view alone.
        filmViewHolder.itemView.setTag(R.id.bind_item, relatedFilmItem2);
        // Loads the cover into the image view and shows the rounded placeholder until the image
        // arrives; the Glide request is scoped to that image view.
        com.bumptech.glide.Glide.with(filmViewHolder.binding.imageEdit).load(relatedFilmItem2.cover).placeholder(R.drawable.bg_round_corner).into(filmViewHolder.binding.imageEdit);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated against the parent without attaching. Each of the three views below must exist,
        // or a NullPointerException names the first one missing.
        View view = ViewUtils2.layoutInflater(viewGroup).inflate(R.layout.related_film_item, viewGroup, false);
        ImageView filmIcon = (ImageView) view.findViewById(R.id.film_icon);
        String missingId;
        if (filmIcon != null) {
            ImageView selectBtn = (ImageView) view.findViewById(R.id.selectBtn);
            if (selectBtn != null) {
                TextView title = (TextView) view.findViewById(com.bun.miitmdid.R.id.title);
                if (title != null) {
                    RelativeLayout layout = (RelativeLayout) view;
                    RelativeImageBinding relativeImageBindingInflate = new RelativeImageBinding(layout, filmIcon, selectBtn, title);
                    Intrinsics.checkNotNullExpressionValue(relativeImageBindingInflate, "inflate(parent.layoutInflater, parent, false)");
                    FilmViewHolder filmViewHolder = new FilmViewHolder(relativeImageBindingInflate);
                    View itemView = filmViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                    // Each new row gets a throttled click listener built from this adapter and its
                    // holder.
                    ViewUtils2.setThrottledClickListener(itemView, 0L, new ItemClickListener(this, filmViewHolder), 1);
                    return filmViewHolder;
                }
                missingId = "title";
            } else {
                missingId = "selectBtn";
            }
        } else {
            missingId = "filmIcon";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
