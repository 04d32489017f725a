/*
 * Lists album folders in a RecyclerView, one row for each entry of albumList, showing the folder
 * name, its item count and a cover thumbnail loaded with Glide. onCreateViewHolder builds each row
 * from a view-binding object and fails at once if the layout lacks any of the three expected
 * views. Each bind attaches a new single-click handler that passes that row's album to the
 * listener. The adapter has no method that changes albumList; callers fill it and notify the
 * adapter themselves.
 */
package app.mediapicker.select.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.entity.Album;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.mediapicker.select.host.AlbumFolderView;
import app.ui.binding.TextImageItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumFolderAdapter extends RecyclerView.Adapter {
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    public AlbumFolderView.AlbumFolderViewCallback listener;
    /**
     * Callers edit this list in place, and RecyclerView only sees the changes after a notify call.
     */
    public final ArrayList<Album> albumList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.albumList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlbumFolderViewHolder holder = (AlbumFolderViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");

        // position has to be within albumList, otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        Object obj = albumList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "albumList[position]");
        Album album = (Album) obj;

        {
            Intrinsics.checkNotNullParameter(album, "mAlbum");

            holder.binding.subtitleText.setText(album.displayName);
            // The count is converted to a string, because passing a bare int to setText would be
            // treated as a string resource id.
            holder.binding.titleText.setText(String.valueOf(album.count));

            RequestBuilder requestBuilder = Glide.with(holder.binding.iconImage).load(album.coverUri);
            // The same drawable serves as the placeholder while loading and as the fallback on
            // error, so a failed cover looks the same as one that is still loading.
            requestBuilder = (RequestBuilder) requestBuilder.placeholder(R.drawable.select_place_back);

            RequestBuilder requestBuilder2 = (RequestBuilder) requestBuilder.error(R.drawable.select_place_back);
            requestBuilder2.into(holder.binding.iconImage);

            ConstraintLayout root = holder.binding.rootView;
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            // A new handler replaces the previous one on every bind, so a recycled row always
            // reports the album it currently shows.
            ViewUtils2.setOnSingleClick$default(root, 0L, new AlbumClickHandler(this, album), 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        View inflated = ViewUtils2.layoutInflater(viewGroup).inflate(R.layout.album_folder_item_layout, viewGroup, false);
        TextView countView = (TextView) inflated.findViewById(R.id.album_folder_count);
        ImageView iconView = (ImageView) inflated.findViewById(R.id.album_folder_icon);
        TextView nameView = (TextView) inflated.findViewById(R.id.album_folder_name);
        // missing becomes true as soon as any one of the three views is absent.
        boolean missing = false;
        if (countView == null) {
            missing = true;
        }
        if (iconView == null) {
            missing |= true;
        }
        if (nameView == null) {
            missing |= true;
        }

        if (!missing) {
            // The inflated root is cast to ConstraintLayout, so the layout's root view has to be
            // one.
            ConstraintLayout root = (ConstraintLayout) inflated;

            TextImageItemBinding textImageItemBinding = new TextImageItemBinding(root, countView, iconView, nameView);
            Intrinsics.checkNotNullExpressionValue(textImageItemBinding, "inflate(parent.layoutInflater, parent, false)");

            AlbumFolderViewHolder albumFolderViewHolder = new AlbumFolderViewHolder(textImageItemBinding);

            return albumFolderViewHolder;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Missing required view with ID: ");

            // Only the first missing view is named, checked in the order count, icon, name.
            if (countView == null) {
                stringBuilder.append("albumFolderCount");
            } else if (iconView == null) {
                stringBuilder.append("albumFolderIcon");
            } else if (nameView == null) {
                stringBuilder.append("albumFolderName");
            }

            throw new NullPointerException(stringBuilder.toString());
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; it only carries the
     * binding.
     */
    public final class AlbumFolderViewHolder extends RecyclerView.ViewHolder {
        public final TextImageItemBinding binding;

        public AlbumFolderViewHolder(TextImageItemBinding textImageItemBinding) {
            super(textImageItemBinding.rootView);
            Intrinsics.checkNotNullParameter(AlbumFolderAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(textImageItemBinding, "binding");
            this.binding = textImageItemBinding;
        }
    }
}
