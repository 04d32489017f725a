/*
 * Shows music materials in a RecyclerView, with each row a MusicMaterialUploadView built in
 * onCreateViewHolder and wrapped in MusicViewHolder. Rows are diffed with
 * MusicMaterialVO.DIFF_CALLBACK, so callers hand over whole lists through submitList. The full
 * bind fills the title, singer, duration, cover art and upload state from the record. The payload
 * bind refreshes only the playing and upload indicators. The public itemListener is assigned by
 * the owning fragment after construction.
 */
package app.oneclick.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clip.widget.MusicMaterialUploadView;
import app.editor.TimeFormatter;
import app.fry.FriedRequestBuilder;
import app.helper.AppHelperKt;
import app.ui.binding.ExportProgressBinding;

import audiocover.AudioCover;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;

import java.util.List;

import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

public final class MusicAdapter extends ListAdapter<MusicMaterialVO, RecyclerView.ViewHolder> {

    /**
     * Null until the owner assigns it; the adapter does not create one itself.
     */
    public MusicListAdapter.MusicActionListener itemListener;

    public MusicAdapter() {
        // DIFF_CALLBACK decides which rows are inserted, moved or rebound when a new list is
        // submitted.
        super(MusicMaterialVO.DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Each holder comes from onCreateViewHolder, so the cast holds; the null check runs only
        // after the cast has succeeded.
        MusicViewHolder vh = (MusicViewHolder) holder;
        Intrinsics.checkNotNullParameter(vh, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Partial bind. Every payload is read, and each must be a Bundle or the cast
        // throws. Only the playingStatus and uploadStatus keys act, with values taken from the
        // record rather than the bundle. An empty payload list falls back to the full bind.
        if (!payloads.isEmpty()) {
            // The record is read from the current list at bind time, so the indicators show its
            // state now, not its state when the payload was built; a null entry leaves the row
            // untouched.
            final MusicMaterialVO record = getCurrentList().get(position);
            if (record != null) {
                for (Object payload : payloads) {
                    final Bundle bundle = (Bundle) payload;
                    for (String key : bundle.keySet()) {
                        if (Intrinsics.areEqual(key, "playingStatus")) {
                            vh.musicView.setPlaying(record.isPlaying);
                        } else if (Intrinsics.areEqual(key, "uploadStatus")) {
                            vh.musicView.updateUploadProgress(record.dbStatus, record.uploadProgress);
                        }
                    }
                }
            }
        } else {
            this.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder vh = (MusicViewHolder) holder;
        Intrinsics.checkNotNullParameter(vh, "holder");
        // A null record skips the whole bind, and the recycled view keeps whatever the previous
        // item left in it.
        final MusicMaterialVO record = getCurrentList().get(position);
        if (record != null) {
            MusicMaterialUploadView view = vh.musicView;
            // The view is tagged with its record under R.id.bind_item, and the tag is replaced on
            // every full bind because views are recycled between items.
            view.setTag(R.id.bind_item, record);
            int uploadStatus = record.dbStatus;
            String titleText = record.name;
            String messageText = record.singer;
            long duration = record.length;
            ExportProgressBinding binding = view.binding;
            // binding is read again before each use; an uninitialized binding throws through
            // Intrinsics, which stops the bind partway through.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            ImageView uploadProgressIv = binding.uploadProgressIv;
            Intrinsics.checkNotNullExpressionValue(uploadProgressIv, "binding.uploadProgressIv");
            AppHelperKt.loadImageRes(uploadProgressIv, R.drawable.music_icon_notice, null, 2);

            binding = view.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // Glide is bound to the icon view and loads the cover through an AudioCover built from
            // the record's file path; the same default drawable serves as both placeholder and
            // error image.
            RequestManager requestManager = Glide.with(binding.iconIv);
            AudioCover audioCover = new AudioCover(record.filePath);
            // The result of load is cast to FriedRequestBuilder to reach placeholderRes and
            // errorRes.
            RequestBuilder request = ((FriedRequestBuilder) requestManager
                    .asDrawable()
                    .load(audioCover))
                    .placeholderRes(R.drawable.defualt_music_single)
                    .errorRes(R.drawable.defualt_music_single);
            binding = view.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            request.into(binding.iconIv);

            // With an empty or null search keyword the title is set as plain text; otherwise
            // highlightKeyword marks the keyword inside it.
            if (TextUtils.isEmpty((CharSequence) view.keyword)) {
                binding = view.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                binding.titleText.setText((CharSequence) titleText);
            } else {
                binding = view.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                binding.titleText.setText(MusicMaterialUploadView.highlightKeyword(view, titleText, false, 2));
            }

            binding = view.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            binding.messageText.setText((CharSequence) messageText);
            binding = view.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // record.length is passed to formatDuration as it is, with no unit conversion here.
            binding.durationText.setText(TimeFormatter.formatDuration(duration));

            binding = view.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            View downloadPb = binding.downloadPb;
            Intrinsics.checkNotNullExpressionValue(downloadPb, "binding.downloadPb");
            // The download progress bar is hidden on every bind, so a recycled row never shows
            // one.
            downloadPb.setVisibility(View.GONE);

            binding = view.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // The confirm button gets a fixed label and is disabled on each full bind, so taps on
            // it do not reach its click handler.
            binding.confirmButton.setText("使用");

            binding = view.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            binding.confirmButton.setEnabled(false);

            // These are the same two calls the payload bind makes, so a full bind and a partial
            // bind leave the indicators in the same state.
            view.setPlaying(record.isPlaying);
            view.updateUploadProgress(uploadStatus, record.uploadProgress);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        MusicMaterialUploadView view = new MusicMaterialUploadView(context);
        int height = MusicMaterialUploadView.EXPANDED_HEIGHT;
        // -1 is MATCH_PARENT, so rows fill the list's width and have the fixed expanded height.
        final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, height);
        view.setLayoutParams(layoutParams);
        final MusicViewHolder viewHolder = new MusicViewHolder(view);
        // The click listener is attached once when the holder is created, not on each bind, and it
        // receives both the holder and this adapter.
        viewHolder.musicView.setOnMusicItemClickListener(new MusicViewListener(viewHolder, this));
        return viewHolder;
    }

    /**
     * Returns the item currently listed at the given position.
     */
    public static final MusicMaterialVO getItemAt(MusicAdapter adapter, int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return adapter.getCurrentList().get(position);
    }

    /**
     * super(musicView) makes the upload view itself the itemView, so musicView and itemView are
     * the same object.
     */
    public static final class MusicViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final MusicMaterialUploadView musicView;

        public MusicViewHolder(@NonNull MusicMaterialUploadView musicView) {
            super(musicView);
            Intrinsics.checkNotNullParameter(musicView, "musicView");
            this.musicView = musicView;
        }
    }
}
