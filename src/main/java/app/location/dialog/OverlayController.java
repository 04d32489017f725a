/*
 * Full-screen dialog that lists the device's JPEG and PNG images in a three-column grid and hands
 * the chosen image's local path and pixel size to the hosting context. onAttach takes the host as
 * the HeadPicCallback, and onCreateView inflates the binding. onViewCreated then calls setupGrid
 * at once, or shows a permission dialog whose grant path calls it. setupGrid wires the
 * RecyclerView to the adapter and starts MediaLoaderCallbacks, whose cursor arrives in
 * onCursorLoaded and is swapped into the adapter. Taps come back through onItemClick because the
 * constructor registers this fragment as the adapter's callback.
 */
package app.location.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.Helpers;
import app.creation.download.PermissionDialog;
import app.feed.share.SafeDialogFragment;
import app.ui.decoration.GridSpacingDecoration;
import app.media.picker.MediaLoaderCallbacks;
import app.ui.binding.DialogHeadSelectBinding;
import share.util.ShareUtils;
import app.android.ActivityUtilsKt;

import com.iqiyi.fry.mediapicker.MimeType;
import com.iqiyi.fry.mediapicker.internal.entity.Album;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayController extends SafeDialogFragment implements MediaLoaderCallbacks.Callbacks, MediaAdapter.ItemCallback {
    /**
     * Set in onAttach only when the host implements HeadPicCallback; while null, taps on images
     * are ignored.
     */
    public HeadPicCallback pickerListener;
    /**
     * Assigned in onCreateView; setupGrid and onViewCreated throw
     * UninitializedPropertyAccessException if they run before it is set.
     */
    public DialogHeadSelectBinding binding;
    public MediaAdapter adapter;
    public final int layoutId;
    public MediaLoaderCallbacks mediaSelector;

    public OverlayController() {
        this.layoutId = R.layout.dialog_head_select;
        MediaAdapter mediaAdapter = new MediaAdapter(0, null, 1);
        this.mediaSelector = new MediaLoaderCallbacks();
        Intrinsics.checkNotNullParameter(this, "<set-?>");
        // The adapter exists before any view and gets this fragment as callback, so every tap in
        // the grid reaches onItemClick.
        mediaAdapter.callback = this;
        this.adapter = mediaAdapter;
    }

    // Called from the permission callback once storage access is granted
    public static final void callSetupGrid(OverlayController overlayController) {
        overlayController.setupGrid();
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    /**
     * Needs binding and an attached activity, since requireActivity throws otherwise.
     */
    public final void setupGrid() {
        int i = 3;
        // Splits the screen width minus 60dp across three columns. For example, a 1080 px screen
        // at density 3 gives (1080 - 180) / 3 = 300 px per cell. A nonzero value here makes the
        // adapter skip measuring a cell.
        int screenWidth = (ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(60)) / 3;
        this.adapter.itemSize = screenWidth;
        DialogHeadSelectBinding dialogHeadSelectBinding = this.binding;
        if (dialogHeadSelectBinding != null) {
            RecyclerView recyclerView = dialogHeadSelectBinding.recyclerView;
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
            recyclerView.setAdapter(this.adapter);
            int dimensionPixelOffset = recyclerView.getResources().getDimensionPixelOffset(R.dimen.media_spacing);
            // Uses the same column count, i = 3, as the GridLayoutManager, so the spacing lines up
            // with the columns.
            recyclerView.addItemDecoration(new GridSpacingDecoration(i, dimensionPixelOffset, true, false));
            MediaLoaderCallbacks mediaLoaderCallbacks = this.mediaSelector;
            if (mediaLoaderCallbacks != null) {
                FragmentActivity requireActivity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // Restricts the query to JPEG and PNG and registers this fragment as the receiver
                // of the cursor callbacks.
                mediaLoaderCallbacks.start(requireActivity, MimeType.Companion.of2(MimeType.JPEG, MimeType.PNG), this, 2);
            }
            if (mediaLoaderCallbacks != null) {
                Album album = Album.EMPTY;
                // Requests Album.ALL rather than a single album; the result arrives in
                // onCursorLoaded.
                mediaLoaderCallbacks.loadAlbum(Album.ALL);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                WindowManager.LayoutParams attributes = window2.getAttributes();
                // -1 is MATCH_PARENT, so the dialog window covers the whole screen and uses the
                // bottom slide animation style.
                attributes.width = -1;
                attributes.height = -1;
                attributes.windowAnimations = R.style.SlideBottomAnimationStyle;
                window2.setAttributes(attributes);
            }
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window3 = dialog3.getWindow();
            if (window3 != null) {
                Helpers.setWindowColor(0, window3);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof HeadPicCallback) {
            this.pickerListener = (HeadPicCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before DialogFragment
            // gives the dialog this view as content (right after this method); features cannot be
            // requested after that.
            dialog.getWindow().requestFeature(1);
        }
        DialogHeadSelectBinding inflate = DialogHeadSelectBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        if (inflate != null) {
            return inflate.root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onCursorLoaded(int i, Cursor cursor) {
        // Each newly loaded cursor replaces the adapter's current one, so the grid redraws from
        // the latest query.
        this.adapter.swapCursor(cursor);
    }

    @Override
    public void onItemClick(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        HeadPicCallback headPicCallback = this.pickerListener;
        if (headPicCallback != null) {
            String localPath = item.getLocalPath();
            // checkNotNull throws if the picked item has no local path, so the callback receives a
            // non-null path with the item's width and height.
            Intrinsics.checkNotNull(localPath);
            headPicCallback.onImageSizeChosen(localPath, item.getWidth(), item.getHeight());
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Grid setup needs storage read permission. If it is already granted, setup runs at once.
        // Otherwise the PermissionDialog is shown as a child fragment with its rationale text, and
        // only onGranted continues. On denial the grid stays empty.
        if (ShareUtils.isPermissionGrantedCompat(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            setupGrid();
        } else {
            PermissionDialog.Companion.newInstance("android.permission.READ_EXTERNAL_STORAGE", "用于内容发布、头像上传/更换、图片及音视频缓存、下载等功能\n（基本功能模式下仅用于存储）", new PermissionDialog.PermissionCallback() {
                @Override
                public void onGranted() {
                    OverlayController.callSetupGrid(OverlayController.this);
                }

                @Override
                public void onDenied() {
                }
            }).show(getChildFragmentManager(), "PermissionDialog");
        }
        DialogHeadSelectBinding dialogHeadSelectBinding = this.binding;
        String str = "binding";
        if (dialogHeadSelectBinding != null) {
            // The toolbar's navigation button dismisses the dialog through onNavigationClick,
            // whichever permission branch ran.
            dialogHeadSelectBinding.toolbarDetail.setNavigationOnClickListener(navigationView -> onNavigationClick(this, navigationView));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
    }

    public static final void onNavigationClick(OverlayController overlayController, View view) {
        Intrinsics.checkNotNullParameter(overlayController, "this$0");
        overlayController.dismiss();
    }
}
