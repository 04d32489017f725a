/*
 * Full-screen dialog that shows device JPEG and PNG images in a three-column grid and passes a
 * tapped item to an optional listener. The lazily created view binding supplies the root returned
 * from onCreateView and the grid and toolbar used afterwards. The grid and media loading start
 * only once read-storage permission is known: at once in onViewCreated if it is granted, otherwise
 * when the child permission dialog reports a grant. A denial dismisses the picker. The loader
 * returns its cursor through onCursorLoaded, which swaps it into the adapter.
 */
package app.video.editing;

import android.app.Dialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.MimeType;
import com.iqiyi.fry.mediapicker.internal.entity.Album;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;
import app.creation.download.PermissionDialog;
import app.feed.share.SafeDialogFragment;
import app.helpers.Helpers;
import app.location.dialog.MediaAdapter;
import app.media.picker.MediaLoaderCallbacks;
import app.ui.binding.DialogHeadSelectBinding;
import app.ui.decoration.GridSpacingDecoration;
import share.util.ShareUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaPickerDialogFragment extends SafeDialogFragment implements MediaLoaderCallbacks.Callbacks, MediaAdapter.ItemCallback {
  /**
   * The binding is inflated without a parent on first access, and every later getBinding call
   * returns that same instance.
   */
  public final Lazy bindingLazy = LazyKt.lazy(new ViewBindingFactory());
  /**
   * Stays null unless a caller sets it, and while null, taps on items are ignored.
   */
  public OnItemSelectedListener onItemSelectedListener;
  /**
   * setupRecyclerView checks this for null before both start and loadAlbum.
   */
  public MediaLoaderCallbacks mediaLoader = new MediaLoaderCallbacks();
  public MediaAdapter adapter;

  public interface OnItemSelectedListener {
    void onItemSelected(Item item);
  }

  public MediaPickerDialogFragment() {
    MediaAdapter adapter = new MediaAdapter(0, null, 1);
    Intrinsics.checkNotNullParameter(this, "<set-?>");
    // Pointing the adapter's callback at this fragment makes onItemClick the route for every grid
    // tap.
    adapter.callback = this;
    this.adapter = adapter;
  }

  /**
   * Called by PermissionCallback after a grant, so the grid is built only at that point.
   */
  public static final void access$onPermissionGranted(MediaPickerDialogFragment mediaPickerDialogFragment) {
    mediaPickerDialogFragment.setupRecyclerView();
  }

  @Override
  public void onCursorLoaded(int i, Cursor cursor) {
    // Every finished load replaces the adapter's cursor. onReset does nothing, so the last cursor
    // stays in the adapter.
    this.adapter.swapCursor(cursor);
  }

  @Override
  public void onReset() {
  }

  /**
   * Builds the binding for bindingLazy from this fragment's layout inflater, with no parent and
   * without attaching.
   */
  private final class ViewBindingFactory extends Lambda<DialogHeadSelectBinding> implements Function0<DialogHeadSelectBinding> {
    private ViewBindingFactory() {
      super(0);
    }

    @Override
    public DialogHeadSelectBinding invoke() {
      return DialogHeadSelectBinding.inflate(MediaPickerDialogFragment.this.getLayoutInflater(), null, false);
    }
  }

  @Override
  public void onItemClick(Item item) {
    Intrinsics.checkNotNullParameter(item, "item");
    OnItemSelectedListener onItemSelectedListener = this.onItemSelectedListener;
    if (onItemSelectedListener != null) {
      onItemSelectedListener.onItemSelected(item);
    }
  }

  public final DialogHeadSelectBinding getBinding() {
    return (DialogHeadSelectBinding) this.bindingLazy.getValue();
  }

  public final void setupRecyclerView() {
    // The cell size is one third of the screen width left after subtracting dipToPx(60). For
    // example, with a width of 1080 and 180 returned for 60, (1080 - 180) / 3 = 300 px per cell.
    int screenWidth = (ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(60)) / 3;
    this.adapter.itemSize = screenWidth;
    RecyclerView recyclerView = this.getBinding().recyclerView;
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
    recyclerView.setAdapter(this.adapter);
    Resources resources = recyclerView.getResources();
    // The decoration's column count of 3 must match the span of the GridLayoutManager above, or
    // the spacing will not line up with the cells.
    recyclerView.addItemDecoration(new GridSpacingDecoration(3, resources.getDimensionPixelOffset(R.dimen.media_spacing), true, false));
    MediaLoaderCallbacks mediaLoaderCallbacks = this.mediaLoader;
    if (mediaLoaderCallbacks != null) {
      FragmentActivity requireActivity = requireActivity();
      Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
      // Passing this fragment as the callbacks target is what routes loaded cursors to
      // onCursorLoaded.
      mediaLoaderCallbacks.start(requireActivity, MimeType.Companion.of2(MimeType.JPEG, MimeType.PNG), this, 2);
    }
    MediaLoaderCallbacks mediaLoaderCallbacks2 = this.mediaLoader;
    if (mediaLoaderCallbacks2 != null) {
      Album album = Album.EMPTY;
      // The album request runs after start in the same call and asks for Album.ALL.
      mediaLoaderCallbacks2.loadAlbum(Album.ALL);
    }
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    Window window2;
    Window window3;
    super.onActivityCreated(bundle);
    Dialog dialog2 = getDialog();
    if (!(dialog2 == null || (window3 = dialog2.getWindow()) == null)) {
      WindowManager.LayoutParams attributes = window3.getAttributes();
      // A value of -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
      attributes.width = -1;
      attributes.height = -1;
      attributes.windowAnimations = R.style.SlideBottomAnimationStyle;
      window3.setAttributes(attributes);
    }
    Dialog dialog3 = getDialog();
    // A missing dialog or window skips the colour change without error.
    if (!(dialog3 == null || (window2 = dialog3.getWindow()) == null)) {
      Helpers.setWindowColor(0, window2);
    }
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    Intrinsics.checkNotNullParameter(fragment, "childFragment");
    super.onAttachFragment(fragment);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    Window window;
    Dialog dialog = getDialog();
    // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog shows no title bar. Without a dialog or
    // window the request is skipped.
    if (!(dialog == null || (window = dialog.getWindow()) == null)) {
      // The window feature has to be requested before DialogFragment sets the dialog's content
      // view (this one, right after this method): features cannot be requested after content is set.
      window.requestFeature(1);
    }
    // Returning the lazy binding's root means the grid and toolbar touched later belong to these
    // same views.
    return this.getBinding().root;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    this.getBinding().toolbarDetail.setNavigationOnClickListener(v -> onNavigationClicked(this, v));
    // When the permission is already granted, the grid is built at once and no permission dialog
    // is shown.
    if (ShareUtils.isPermissionGrantedCompat(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
      setupRecyclerView();
      return;
    }
    // The permission dialog is hosted in this fragment's child fragment manager under the tag
    // PermissionDialog.
    SafeDialogFragment permissionDialog = PermissionDialog.Companion.newInstance("android.permission.READ_EXTERNAL_STORAGE", null, new MediaPickerDialogFragment.PermissionCallback(this));
    FragmentManager childFragmentManager = getChildFragmentManager();
    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
    permissionDialog.show(childFragmentManager, "PermissionDialog");
  }

  /**
   * Connects the permission dialog's result to the picker: a denial closes it and a grant builds
   * the grid.
   */
  private static final class PermissionCallback implements PermissionDialog.PermissionCallback {

    private final MediaPickerDialogFragment fragment;

    PermissionCallback(MediaPickerDialogFragment mediaPickerDialogFragment) {
      this.fragment = mediaPickerDialogFragment;
    }

    @Override
    public void onDenied() {
      this.fragment.dismiss();
    }

    @Override
    public void onGranted() {
      MediaPickerDialogFragment.access$onPermissionGranted(this.fragment);
    }
  }

  /**
   * The toolbar's back navigation closes the picker without calling the item listener.
   */
  public static final void onNavigationClicked(MediaPickerDialogFragment mediaPickerDialogFragment, View view) {
    Intrinsics.checkNotNullParameter(mediaPickerDialogFragment, "this$0");
    mediaPickerDialogFragment.dismiss();
  }
}
