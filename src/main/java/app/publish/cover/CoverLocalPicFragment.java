/*
 * Tab that lets the user pick a local JPEG or PNG as the cover. Once storage read permission is
 * held, or granted through a permission dialog, setupRecyclerView builds a three-column grid fed
 * by a cursor from MediaLoaderCallbacks. Loaded cursors go to the adapter, and a null or empty
 * cursor switches to the empty view. Tapping an item reaches showCoverImage through
 * MediaItemClickListener; that method hides the grid and shows the picture sized to its aspect
 * ratio. The "change" title goes back to the grid, and refreshContent opens the scale activity
 * with the last chosen path.
 */
package app.publish.cover;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fry.FriedRequestBuilder;
import app.creation.download.PermissionDialog;
import app.media.picker.MediaLoaderCallbacks;
import app.mediapicker.BaseCursorAdapter;
import app.ui.decoration.GridSpacingDecoration;
import app.clip.cover.CoverAdapter;
import app.feed.share.SafeDialogFragment;

import app.android.ActivityUtilsKt;
import app.android.AndroidUtilsKt;

import com.bumptech.glide.Glide;
import com.iqiyi.fry.mediapicker.MimeType;
import com.iqiyi.fry.mediapicker.internal.entity.Album;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerLocalEmptyView;
import com.iqiyi.fry.publish.cover.JDCoverScaleActivity;
import com.iqiyi.jiandan.R;

import app.ui.binding.LocalMediaBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoverLocalPicFragment extends Fragment implements MediaLoaderCallbacks.Callbacks,
CoverSelectFragment.TabRefreshListener {

    /**
     * Assigned only in onCreateView; getBinding throws if it is read earlier.
     */
    public LocalMediaBinding binding;

    /**
     * Path of the last picture passed to showCoverImage; null until then, and handed as-is to the
     * scale activity by refreshContent.
     */
    public String coverPath;
    public CoverAdapter adapter;

    public MediaLoaderCallbacks loaderCallbacks = new MediaLoaderCallbacks();

    /**
     * throwUninitializedPropertyAccessException always throws, so the trailing throw is never
     * reached.
     */
    public final LocalMediaBinding getBinding() {
        LocalMediaBinding localMediaBinding = this.binding;
        if (localMediaBinding != null) {
            return localMediaBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    public final void setupRecyclerView() {
        // Item side is the screen width minus 60 dp of spacing, split over three columns; a 1080
        // px screen at 3x density gives (1080 - 180) / 3 = 300 px.
        int screenWidth = (ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(60)) / 3;
        CoverAdapter coverAdapter = new CoverAdapter(null);
        this.adapter = coverAdapter;
        coverAdapter.setItemSize(screenWidth);
        coverAdapter.setListener(new MediaItemClickListener(this));
        RecyclerView recyclerView = this.getBinding().list;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.setAdapter(this.adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, recyclerView.getResources().getDimensionPixelOffset(R.dimen.media_spacing), true, true));
        // The "change" title takes the user from the single-picture preview back to the grid.
        this.getBinding().title.setOnClickListener(view -> onChangeClick(this, view));
        MediaLoaderCallbacks mediaLoaderCallbacks = this.loaderCallbacks;
        if (mediaLoaderCallbacks != null) {
            FragmentActivity fragmentActivityRequireActivity = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity()");
            // Loading is limited to JPEG and PNG, with this fragment registered to receive
            // onCursorLoaded; the all-media album is requested just after.
            mediaLoaderCallbacks.start(fragmentActivityRequireActivity, MimeType.Companion.of2(MimeType.JPEG, MimeType.PNG), this, 2);
        }
        MediaLoaderCallbacks mediaLoaderCallbacks2 = this.loaderCallbacks;
        if (mediaLoaderCallbacks2 != null) {
            mediaLoaderCallbacks2.loadAlbum(Album.ALL);
        }
        // Posted 100 ms later on the main thread, this hides the picture preview so the grid is
        // what shows once setup finishes.
        final class HidePicViewAction extends Lambda implements Function0 {
            public HidePicViewAction() {
                super(0);
            }

            @Override
            // kotlin.jvm.functions.Function0
            public Object invoke() {
                applyPicViewVisible(CoverLocalPicFragment.this, false);
                return Unit.INSTANCE;
            }
        }
        AndroidUtilsKt.postDelayedOnMainThread(this, 100L, new HidePicViewAction());
    }

    public static final void applyPicViewVisible(CoverLocalPicFragment t, boolean visible) {
        t.setPicViewVisible(visible);
    }

    /**
     * Used for a null or zero-row cursor: the grid and the picture preview are hidden and only the
     * empty view remains.
     */
    public final void showEmptyState() {
        View view = getBinding().list;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.recyclerView");
        // 8 is View.GONE and 0 is View.VISIBLE.
        view.setVisibility(8);
        View view2 = getBinding().emptyView;
        Intrinsics.checkNotNullExpressionValue(view2, "mBinding.emptyView");
        view2.setVisibility(0);
        setPicViewVisible(false);
    }

    @Override
    // app.publish.cover.CoverSelectFragment.TabRefreshListener
    public void refreshContent() {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, JDCoverScaleActivity.class);
            intent.putExtra("coverPath", coverPath);
            startActivity(intent);
        }
    }

    /**
     * The preview container, divider and "change" title always share one visibility: VISIBLE when
     * true, GONE when false.
     */
    public final void setPicViewVisible(boolean visible) {
        View view = getBinding().relativeContainer;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.localPicView");
        view.setVisibility(visible ? 0 : 8);
        View view2 = getBinding().divider;
        Intrinsics.checkNotNullExpressionValue(view2, "mBinding.line");
        view2.setVisibility(visible ? 0 : 8);
        View view3 = getBinding().title;
        Intrinsics.checkNotNullExpressionValue(view3, "mBinding.change");
        view3.setVisibility(visible ? 0 : 8);
    }

    @Override
    // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View viewInflate = getLayoutInflater().inflate(R.layout.cover_local_pic_layout, null, false);
        String missingId;
        TextView textView = (TextView) viewInflate.findViewById(R.id.change);
        if (textView != null) {
            MediaPickerLocalEmptyView mediaPickerLocalEmptyView = (MediaPickerLocalEmptyView) viewInflate.findViewById(R.id.empty_view);
            if (mediaPickerLocalEmptyView != null) {
                View viewInflate2 = viewInflate.findViewById(R.id.line);
                if (viewInflate2 != null) {
                    ImageView imageView = (ImageView) viewInflate.findViewById(R.id.local_pic);
                    if (imageView != null) {
                        RelativeLayout relativeLayout = (RelativeLayout) viewInflate.findViewById(R.id.local_pic_view);
                        if (relativeLayout != null) {
                            RecyclerView recyclerView = (RecyclerView) viewInflate.findViewById(R.id.recyclerView);
                            if (recyclerView != null) {
                                LocalMediaBinding localMediaBinding = new LocalMediaBinding((ConstraintLayout) viewInflate, textView, mediaPickerLocalEmptyView, viewInflate2, imageView, relativeLayout, recyclerView);
                                Intrinsics.checkNotNullExpressionValue(localMediaBinding, "inflate(layoutInflater)");
                                Intrinsics.checkNotNullParameter(localMediaBinding, "<set-?>");
                                this.binding = localMediaBinding;
                                ConstraintLayout constraintLayout = this.getBinding().rootView;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "mBinding.root");
                                return constraintLayout;
                            }
                            missingId = "recyclerView";
                        } else {
                            missingId = "localPicView";
                        }
                    } else {
                        missingId = "localPic";
                    }
                } else {
                    missingId = "line";
                }
            } else {
                missingId = "emptyView";
            }
        } else {
            missingId = "change";
        }
        // missingId names the first view that wasn't found, so the exception says which ID the
        // layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Context context = getContext();
        // With no context the result counts as -1, which is not PERMISSION_GRANTED (0), so the
        // permission is treated as missing.
        boolean granted = (context != null ? androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") : -1) == 0;
        if (!granted) {
            // Without the permission, the list is built only from onGranted; a denial does
            // nothing, so the grid stays unset.
            SafeDialogFragment permissionDialog = PermissionDialog.Companion.newInstance("android.permission.READ_EXTERNAL_STORAGE", null, new PermissionDialog.PermissionCallback() {
                @Override
                // app.creation.download.PermissionDialog.PermissionCallback
                public void onDenied() {
                }

                @Override
                // app.creation.download.PermissionDialog.PermissionCallback
                public void onGranted() {
                    onPermissionGranted(CoverLocalPicFragment.this);
                }
            });
            FragmentManager fragmentManager = this.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            permissionDialog.show(fragmentManager, "PermissionDialog");
            // Returns early so the grid is not set up until permission arrives through the dialog
            // callback.
            return;
        }
        setupRecyclerView();
    }

    public static final void onPermissionGranted(CoverLocalPicFragment fragment) {
        fragment.setupRecyclerView();
    }

    /**
     * Shows the grid again and hides the picture preview; the empty view's visibility is left
     * unchanged.
     */
    public static final void onChangeClick(CoverLocalPicFragment editor, View view) {
        Intrinsics.checkNotNullParameter(editor, "this$0");
        View view2 = editor.getBinding().list;
        Intrinsics.checkNotNullExpressionValue(view2, "mBinding.recyclerView");
        view2.setVisibility(0);
        editor.setPicViewVisible(false);
    }

    @Override
    // app.media.picker.MediaLoaderCallbacks.Callbacks
    public void onCursorLoaded(int i, Cursor cursor) {
        // A null cursor and a cursor with zero rows are both handled as the empty state.
        if (cursor == null) {
            showEmptyState();
            return;
        }
        if (cursor.getCount() <= 0) {
            showEmptyState();
            return;
        }
        // Recovers from an earlier empty state by swapping the empty view back out for the list.
        if (getBinding().emptyView.getVisibility() == View.VISIBLE) {
            getBinding().emptyView.setVisibility(View.GONE);
            getBinding().list.setVisibility(View.VISIBLE);
        }
        BaseCursorAdapter baseCursorAdapter = this.adapter;
        if (baseCursorAdapter != null) {
            // The adapter exists only after setupRecyclerView, so a cursor that arrives earlier is
            // not swapped in.
            baseCursorAdapter.swapCursor(cursor);
        }
    }

    @Override // app.media.picker.MediaLoaderCallbacks.Callbacks
    public void onReset() {
    }


    /**
     * A null or empty path does nothing. Otherwise the path is stored, and the grid and empty view
     * are hidden behind the preview. The image view is then fitted into a square box of screen
     * width minus 15 dp, keeping the picture's aspect ratio.
     */
    public static final void showCoverImage(CoverLocalPicFragment coverLocalPicFragment, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        coverLocalPicFragment.coverPath = path;
        View view = coverLocalPicFragment.getBinding().list;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.recyclerView");
        view.setVisibility(View.GONE);
        View view2 = coverLocalPicFragment.getBinding().emptyView;
        Intrinsics.checkNotNullExpressionValue(view2, "mBinding.emptyView");
        view2.setVisibility(View.GONE);
        coverLocalPicFragment.setPicViewVisible(true);
        int screenWidth = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
        int screenWidth2 = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without loading pixels; any exception
        // from the decode is swallowed.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, options);
        } catch (Exception unused) {
        }
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // The longer side keeps the full box and the shorter side scales. In a 1000 px box, a
        // 4000x3000 image gives 1000x750 and a 3000x4000 image gives 750x1000; equal sides keep
        // 1000x1000.
        if (imageWidth > imageHeight) {
            screenWidth2 = (int) ((float) screenWidth * options.outHeight / options.outWidth);
        } else if (imageWidth < imageHeight) {
            screenWidth = (int) ((float) screenWidth2 * options.outWidth / options.outHeight);
        }
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(screenWidth, screenWidth2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centers the sized image in the preview
        // container.
        layoutParams2.addRule(13);
        coverLocalPicFragment.getBinding().icon.setLayoutParams(layoutParams2);
        Glide.with(coverLocalPicFragment.getBinding().icon).load(path).into(coverLocalPicFragment.getBinding().icon);
    }
}
