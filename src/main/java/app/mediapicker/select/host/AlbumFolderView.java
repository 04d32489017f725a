/*
 * Overlay that lists album folders above a mask inside the media picker. The folder panel is
 * inflated into this layout and wired to a linear RecyclerView and an AlbumFolderAdapter in the
 * constructor. Taps on the mask go through AlbumFolderCloseHandler to the callback's close, and
 * the adapter reports picked albums to the same callback. showAlbums replaces the adapter's list
 * and makes the view visible, hideAlbums takes it out of layout, and visibility is the only state
 * hasAlbums checks.
 */
package app.mediapicker.select.host;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.mediapicker.select.adapter.AlbumFolderAdapter;
import app.ui.binding.ListPanelBinding;
import app.util.ViewUtils2;

import com.iqiyi.fry.mediapicker.internal.entity.Album;
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;
import com.iqiyi.jiandan.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumFolderView extends ConstraintLayout {
    /**
     * Set through setMAlbumFolderViewCallback so the adapter's listener stays the same object;
     * assigning the field directly would leave the adapter on the old listener.
     */
    public AlbumFolderViewCallback mAlbumFolderViewCallback;
    public final AlbumFolderAdapter adapter = new AlbumFolderAdapter();
    /**
     * The inflated panel is added as a child of this view, then its mask and list ids are checked,
     * throwing a NullPointerException that names the first one missing. Though lazy, it runs at
     * construction because the constructor calls getBinding.
     */
    public final Lazy binding = LazyKt.lazy(new Function0() {
        public final Object invoke() {
            LayoutInflater from = LayoutInflater.from(getContext());
            ViewGroup viewGroup = AlbumFolderView.this;
            View inflate = from.inflate(R.layout.album_folder_layout, viewGroup, false);
            viewGroup.addView(inflate);
            String missingId;
            View findViewById = inflate.findViewById(R.id.mask_view);
            if (findViewById != null) {
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    return new ListPanelBinding((ConstraintLayout) inflate, findViewById, recyclerView);
                }
                missingId = "recyclerView";
            } else {
                missingId = "maskView";
            }
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    });

    public interface AlbumFolderViewCallback {
        void close();

        void onAlbumSelected(Album album);
    }

    public AlbumFolderView(Context context) {
        this(context, null);
    }

    /** The constructor the layout inflater calls (media_picker_select_activity's albumFolderContainer). */
    public AlbumFolderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");

        // Field initializers ran after super(), so the adapter and the lazy binding exist here;
        // this first getBinding call performs the inflation.
        RecyclerView recyclerView = getBinding().list;
        recyclerView.setHasFixedSize(true);
        Context context2 = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context2));
        recyclerView.setAdapter(adapter);
        View view = getBinding().maskView;
        Intrinsics.checkNotNullExpressionValue(view, "binding.maskView");
        // The mask doubles as the close target: tapping outside the list closes the panel through
        // the callback.
        ViewUtils2.setDebouncedClickListener(view, 0L, new AlbumFolderCloseHandler(this), 1);
    }

    private final ListPanelBinding getBinding() {
        return (ListPanelBinding) binding.getValue();
    }

    public final AlbumFolderViewCallback getMAlbumFolderViewCallback() {
        return mAlbumFolderViewCallback;
    }

    public final void setMAlbumFolderViewCallback(AlbumFolderViewCallback albumFolderViewCallback1) {
        mAlbumFolderViewCallback = albumFolderViewCallback1;
        // The rows report a tapped album to the adapter's listener: the same callback.
        adapter.listener = albumFolderViewCallback1;
    }

    /** Whether the album list is showing. */
    public final boolean hasAlbums() {
        return getVisibility() == View.VISIBLE;
    }

    /** Shows the given albums over the mask (the album tab reselected). */
    public final void showAlbums(List<Album> albums) {
        // Replaces rather than appends; null clears the list and still shows the empty panel.
        // notifyDataSetChanged is needed because the list was changed in place.
        adapter.albumList.clear();
        if (albums != null) {
            adapter.albumList.addAll(albums);
        }
        adapter.notifyDataSetChanged();
        setVisibility(View.VISIBLE);
    }

    public final void hideAlbums() {
        setVisibility(View.GONE);
    }
}
