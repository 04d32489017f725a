/*
 * Lets the user choose a video background from three lists: solid colors, canvas items (remote
 * short-video resources or one local media item) and blur levels, plus a seek bar for blur
 * strength. Most selection handlers clear the other lists' selections and report the choice to
 * backgroundEditCallback with confirmAll false. The apply-all action reports the current choice
 * again with confirmAll true, checking color first, then canvas, then blur. Canvas resources are
 * fetched in pages of 20: the constructor loads page 0 and BackgroundScrollListener asks for later
 * pages while hasMoreBackgrounds is set. Seek bar progress is ten times the blur value, so
 * progress 50 means blur 5.0.
 */
package app.edit.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;
import app.video.editing.MediaPickerDialogFragment;
import app.mediapicker.select.SpacingItemDecoration;
import app.ui.binding.EditPanelBinding;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.MusesShortVideoManager;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.shortvideo.entity.MusesShortVideo;
import com.iqiyi.muses.resource.utils.MusesCallback;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundPanelView extends ConstraintLayout
        implements MediaPickerDialogFragment.OnItemSelectedListener {
    /**
     * Filled in the constructor. It holds the canvas list (firstList), color list (secondList),
     * blur list (thirdList) and the blur seekBar.
     */
    public final EditPanelBinding binding;

    /**
     * Only used by onNoneClick to show the media picker. While it is null, that click does
     * nothing.
     */
    public FragmentManager fragmentManager;

    /**
     * Every event is null-checked before it is sent here, so events are dropped until a callback
     * is set.
     */
    public BackgroundEditCallback backgroundEditCallback;

    /**
     * Apply-all treats a null selected color as "no color chosen" and falls through to the canvas
     * list.
     */
    public final ColorPickerAdapter colorAdapter = new ColorPickerAdapter();

    public final CanvasBackgroundAdapter canvasAdapter = new CanvasBackgroundAdapter();

    /**
     * Position 0 is the no-blur entry. Positions 1 to 3 map to blur 2.5, 5.0 and 7.5, and any
     * higher position maps to 10.0.
     */
    public final BackBlurAdapter vagueAdapter = new BackBlurAdapter();

    /**
     * Set from the last successful page response, and true only when its remaining value is
     * exactly 1. BackgroundScrollListener reads it before requesting another page.
     */
    public volatile boolean hasMoreBackgrounds;

    /**
     * Page index for the next getList call. Reset loads set it to 0, and each success replaces it
     * with the response's next value, or 0 when that is absent.
     */
    public volatile int nextPage;

    /**
     * Blur value captured when a drag starts, so onBlurSeekDone can receive both the old value and
     * the new one.
     */
    public float blurProgressAtStart;

    /**
     * The picker most recently opened by onNoneClick, kept so onItemSelected can dismiss it.
     */
    public MediaPickerDialogFragment transitionDialog;

    public BackgroundPanelView(@NonNull Context context) {
        super(context);

        // The layout must be inflated into this view before bind can find its child views.
        View.inflate(getContext(), R.layout.view_background_panel, this);
        EditPanelBinding binding = EditPanelBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(this)");
        this.binding = binding;

        this.binding.titleView.setOnConfirm(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                BackgroundEditCallback callback = BackgroundPanelView.this.getBackgroundEditCallback();
                if (callback != null) {
                    callback.onConfirm7();
                }

                return Unit.INSTANCE;
            }
        });

        // Apply-all sends only one event, in priority order: a selected color wins, then a
        // selected canvas item, then a blur level above 0. For example, with no color and no
        // canvas item but blur position 2, it sends onVagueSelected(2, current blur, true).
        this.binding.titleView.setOnApplyAll(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                BackBlurAdapter vagueAdapter1;
                CanvasBackgroundAdapter canvasAdapter1;

                ColorPickerAdapter colorAdapter1 = BackgroundPanelView.this.colorAdapter;
                Number color = colorAdapter1.getSelectedColor();

                if (color == null) {
                    canvasAdapter1 = BackgroundPanelView.this.canvasAdapter;
                    JDBackItem jdBackItem = canvasAdapter1.getSelectedItem();

                    if (jdBackItem == null) {
                        vagueAdapter1 = BackgroundPanelView.this.vagueAdapter;
                        int selectedPosition = vagueAdapter1.selectedPosition;
                        // Position 0 means no blur, so nothing is sent when only that entry (or
                        // nothing) is selected.
                        if (selectedPosition > 0) {
                            BackgroundPanelView.BackgroundEditCallback localBg = BackgroundPanelView.this.backgroundEditCallback;
                            if (localBg != null) {
                                localBg.onVagueSelected(selectedPosition, BackgroundPanelView.this.getBlurProgress(), true);
                            }
                        }
                    } else if (jdBackItem.type == 1) {
                        // Type 1 items carry a remote short video, which checkNotNull requires to
                        // be present. All other types must carry a local Item instead.
                        BackgroundPanelView.BackgroundEditCallback bg = BackgroundPanelView.this.getBackgroundEditCallback();
                        if (bg != null) {
                            MusesShortVideo video = jdBackItem.musesShortVideo;
                            Intrinsics.checkNotNull(video);
                            bg.onVideoSelected(video, BackgroundPanelView.this.getBlurProgress(), true);
                        }
                    } else {
                        BackgroundPanelView.BackgroundEditCallback bg2 = BackgroundPanelView.this.getBackgroundEditCallback();
                        if (bg2 != null) {
                            Item item = jdBackItem.item;
                            Intrinsics.checkNotNull(item);
                            bg2.onBackgroundItemSelected(item, BackgroundPanelView.this.getBlurProgress(), true);
                        }
                    }
                } else {
                    int nonNullColor = color.intValue();
                    BackgroundPanelView.BackgroundEditCallback bg3 = BackgroundPanelView.this.getBackgroundEditCallback();
                    if (bg3 != null) {
                        bg3.onColorSelected(nonNullColor, true);
                    }
                }

                return Unit.INSTANCE;
            }
        });

        // Horizontal (orientation 0), not reversed, like the other two lists.
        this.binding.secondList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.colorAdapter.setColorCallBack((ColorPickerAdapter.ColorCallback) (new ColorPickerAdapter.ColorCallback() {
            @Override
            public void onColorSelected(int color) {
                // Picking a color resets blur progress to 0 and clears both other lists, which
                // leaves color as the only active source.
                BackgroundPanelView.this.binding.seekBar.setProgress(0);
                BackgroundPanelView.this.canvasAdapter.clearSelection();
                BackgroundPanelView.this.vagueAdapter.clearSelection();
                BackgroundPanelView.BackgroundEditCallback backgroundEditCallback = BackgroundPanelView.this.getBackgroundEditCallback();
                if (backgroundEditCallback != null) {
                    backgroundEditCallback.onColorSelected(color, false);
                }
            }
        }));
        this.binding.secondList.setAdapter(this.colorAdapter);
        RecyclerView bgCanvasList = this.binding.firstList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 0, false);
        bgCanvasList.setLayoutManager(layoutManager);
        this.canvasAdapter.setListener(new CanvasBackgroundAdapter.SelectionListener() {
            @Override
            public void onCanvasItemSelected(@NotNull MusesShortVideo item, @NotNull View itemView, int index) {
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                BackgroundPanelView.this.binding.seekBar.setProgress(0);
                BackgroundPanelView.this.colorAdapter.clearSelection();
                BackgroundPanelView.this.vagueAdapter.clearSelection();
                MusesShortVideoManager manager = MusesShortVideoManager.INSTANCE;
                Context viewContext = BackgroundPanelView.this.getContext();
                Intrinsics.checkNotNullExpressionValue(viewContext, "context");
                // A remote resource is loaded before use. The result goes to
                // BackgroundDownloadCallback, which receives the panel, the item and its list
                // index.
                manager.loadResource(viewContext, item, new BackgroundDownloadCallback(BackgroundPanelView.this, item, index));
            }

            @Override
            public void onAddLocalClick() {
                BackgroundPanelView.this.binding.seekBar.setProgress(0);
                BackgroundPanelView.this.vagueAdapter.clearSelection();
                BackgroundPanelView.this.colorAdapter.selectColor(ViewCompat.MEASURED_STATE_MASK);
                Number it = BackgroundPanelView.this.colorAdapter.getSelectedColor();
                if (it != null) {
                    int color = it.intValue();
                    BackgroundPanelView.BackgroundEditCallback backgroundEditCallback = BackgroundPanelView.this.getBackgroundEditCallback();
                    if (backgroundEditCallback != null) {
                        backgroundEditCallback.onColorSelected(color, false);
                    }
                }

            }

            @Override
            public void onLocalItemSelected(@NotNull Item item, @NotNull View itemView, int index) {
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                BackgroundPanelView.this.binding.seekBar.setProgress(0);
                BackgroundPanelView.this.colorAdapter.clearSelection();
                BackgroundPanelView.this.vagueAdapter.clearSelection();
                BackgroundPanelView.BackgroundEditCallback bg = BackgroundPanelView.this.getBackgroundEditCallback();
                if (bg != null) {
                    bg.onBackgroundItemSelected(item, BackgroundPanelView.this.getBlurProgress(), false);
                }

            }

            @Override
            public void onNoneClick() {
                FragmentManager fragmentManager = BackgroundPanelView.this.getFragmentManager();
                if (fragmentManager != null) {
                    MediaPickerDialogFragment fragment = new MediaPickerDialogFragment();
                    fragment.onItemSelectedListener = BackgroundPanelView.this;
                    BackgroundPanelView.this.transitionDialog = fragment;
                    fragment.showSafelyByClassName(fragmentManager);
                }

            }
        });
        bgCanvasList.setAdapter(this.canvasAdapter);
        // Scrolling near the end of the canvas list triggers the next page load.
        bgCanvasList.addOnScrollListener(new BackgroundScrollListener(layoutManager, this));
        RecyclerView bgVagueList = this.binding.thirdList;
        this.vagueAdapter.selectionListener = (new BackBlurAdapter.BackBlurSelectionListener() {
            @Override
            public void onBackBlurSelected(int position) {
                float vagueValue;
                if (position != 0) {
                    BackgroundPanelView.this.canvasAdapter.clearSelection();
                    BackgroundPanelView.this.colorAdapter.clearSelection();
                    switch(position) {
                        case 1:
                            vagueValue = 2.5F;
                            break;
                        case 2:
                            vagueValue = 5.0F;
                            break;
                        case 3:
                            vagueValue = 7.5F;
                            break;
                        default:
                            vagueValue = 10.0F;
                    }

                    BackgroundPanelView.BackgroundEditCallback blurData = BackgroundPanelView.this.getBackgroundEditCallback();
                    if (blurData != null) {
                        blurData.onVagueSelected(position, vagueValue, false);
                    }

                    // Keeps the seek bar on its ×10 scale, so 7.5 becomes progress 75. A
                    // setProgress call from code reports fromUser false, so onProgressChanged does
                    // not send this value again.
                    vagueValue *= 10;
                    BackgroundPanelView.this.binding.seekBar.setProgress((int) vagueValue);
                } else {
                    // Choosing the no-blur entry falls back to a black color background, as
                    // onAddLocalClick does.
                    BackgroundPanelView.this.binding.seekBar.setProgress(0);
                    BackgroundPanelView.this.canvasAdapter.clearSelection();
                    BackgroundPanelView.this.colorAdapter.selectColor(ViewCompat.MEASURED_STATE_MASK);
                    Number it = BackgroundPanelView.this.colorAdapter.getSelectedColor();
                    if (it != null) {
                        int color = it.intValue();
                        BackgroundPanelView.BackgroundEditCallback backgroundEditCallback = BackgroundPanelView.this.getBackgroundEditCallback();
                        if (backgroundEditCallback != null) {
                            backgroundEditCallback.onColorSelected(color, false);
                        }
                    }
                }

            }
        });
        bgVagueList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        bgVagueList.setAdapter(this.vagueAdapter);
        // The spacing values are given in dp and converted to pixels.
        bgVagueList.addItemDecoration(new SpacingItemDecoration(ActivityUtilsKt.dipToPx(24), 0, ActivityUtilsKt.dipToPx(20), ActivityUtilsKt.dipToPx(20)));
        this.binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@Nullable SeekBar seekBar, int progress, boolean fromUser) {
                BackgroundPanelView.BackgroundEditCallback backgroundEditCallback;
                // Only drags by the user are forwarded; changes made by code are ignored here.
                // progress * 10 / 100 is progress / 10, so 35 becomes 3.5.
                if (fromUser) {
                    backgroundEditCallback = BackgroundPanelView.this.getBackgroundEditCallback();
                    if (backgroundEditCallback != null) {
                        backgroundEditCallback.onBlurChanged((float) progress * 10 / 100.0F);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(@Nullable SeekBar seekBar) {
                BackgroundPanelView panel = BackgroundPanelView.this;
                panel.blurProgressAtStart = panel.getBlurProgress();
            }

            @Override
            public void onStopTrackingTouch(@Nullable SeekBar seekBar) {
                // The end of a drag is reported when a canvas item is selected, or when no canvas
                // item is selected but a blur level above 0 is. With only a color selected,
                // nothing is sent.
                if (BackgroundPanelView.this.canvasAdapter.getSelectedItem() == null) {
                    BackBlurAdapter vagueAdapter = BackgroundPanelView.this.vagueAdapter;
                    if (vagueAdapter.selectedPosition > 0) {
                        BackgroundPanelView.BackgroundEditCallback callback = BackgroundPanelView.this.getBackgroundEditCallback();
                        if (callback != null) {
                            callback.onBlurSeekDone(BackgroundPanelView.this.getBlurProgress(), BackgroundPanelView.this.blurProgressAtStart);
                        }
                    }
                } else {
                    BackgroundPanelView.BackgroundEditCallback backgroundEditCallback = BackgroundPanelView.this.getBackgroundEditCallback();
                    if (backgroundEditCallback != null) {
                        backgroundEditCallback.onBlurSeekDone(BackgroundPanelView.this.getBlurProgress(), BackgroundPanelView.this.blurProgressAtStart);
                    }
                }

            }
        });
        // The first page of canvas resources is requested as soon as the panel is built.
        this.loadBackgrounds(true);
    }

    /**
     * Maps seek bar progress to blur, so progress 25 returns 2.5.
     */
    public final float getBlurProgress() {
        return (float) this.binding.seekBar.getProgress() * 10 / 100.0F;
    }

    /**
     * Requests 20 "shortVideoCanvas" resources starting at nextPage. A failure is only logged and
     * leaves nextPage and hasMoreBackgrounds unchanged. A success hands the list and the reset
     * flag to setCanvasList, then updates the paging state.
     */
    public final void loadBackgrounds(final boolean reset) {
        if (reset) {
            this.nextPage = 0;
        }

        MusesShortVideoManager manager = MusesShortVideoManager.INSTANCE;
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        manager.getList(context, "shortVideoCanvas", 0L, this.nextPage, 20,
                (MusesCallback) (new MusesCallback() {
                    @Override
                    public void onFailure(@NotNull String code, @Nullable String msg) {
                        Intrinsics.checkNotNullParameter(code, "code");
                        Log.d("BackgroundPanelView", "getBackgroundResList onFailure");
                    }

                    @Override
                    public void onSuccess(@Nullable Object data) {
                        MusesResPagedList pagedList = (MusesResPagedList) data;
                        Log.d("BackgroundPanelView", "getBackgroundResList onSuccess");
                        if (pagedList != null) {
                            BackgroundPanelView panel = BackgroundPanelView.this;
                            Iterable canvasList = pagedList.getList();
                            if (canvasList != null) {
                                panel.canvasAdapter.setCanvasList(canvasList, reset);
                            }

                            Integer remaining = pagedList.getRemaining();
                            // Any remaining value other than 1, including null, stops further
                            // paging.
                            panel.hasMoreBackgrounds = remaining != null && remaining.intValue() == 1;
                            Integer next = pagedList.getNext();
                            panel.nextPage = next != null ? next.intValue() : 0;
                        }
                    }
                }));
    }

    /**
     * Shows a color as the current choice, clears the canvas list and moves the blur list to
     * position 0. It does not call backgroundEditCallback itself.
     */
    public final void setDefaultColor(int color) {
        this.canvasAdapter.clearSelection();
        this.colorAdapter.selectColor(color);
        this.vagueAdapter.setSelectedPosition(0);
    }

    /**
     * Sets the blur selection directly and redraws the whole blur list; the seek bar is left
     * unchanged.
     */
    public final void setDefaultPosition(int position) {
        this.canvasAdapter.clearSelection();
        this.colorAdapter.clearSelection();
        BackBlurAdapter vagueAdapter = this.vagueAdapter;
        vagueAdapter.selectedPosition = position;
        vagueAdapter.notifyDataSetChanged();
    }

    public final FragmentManager getFragmentManager() {
        return this.fragmentManager;
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final BackgroundEditCallback getBackgroundEditCallback() {
        return this.backgroundEditCallback;
    }

    public final void setBackgroundEditCallback(BackgroundEditCallback backgroundEditCallback) {
        this.backgroundEditCallback = backgroundEditCallback;
    }

    @Override
    public void onItemSelected(@NotNull Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.canvasAdapter.setLocalItem(item);
        MediaPickerDialogFragment dialog = this.transitionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * A null resId clears the canvas selection. Otherwise the id is passed to setLabel. The color
     * list is cleared and the blur list goes back to position 0 either way.
     */
    public final void setDefaultCanvas(@Nullable String resId) {
        this.colorAdapter.clearSelection();
        this.vagueAdapter.setSelectedPosition(0);
        if (resId != null) {
            this.canvasAdapter.setLabel(resId);
        }

        if (resId == null) {
            this.canvasAdapter.clearSelection();
        }

    }

    public final void setBgBlurProgress(float progress) {
        // Inverse of getBlurProgress, truncated by the int cast: 2.5 becomes 25, and 2.55 also
        // becomes 25.
        this.binding.seekBar.setProgress((int)(10 * progress));
    }

    public final void setBackGroundBlurPath(@Nullable String path) {
        BackBlurAdapter vagueAdapter = this.vagueAdapter;
        // Compares case-sensitively (ignoreCase is false). A null path clears the stored URL but
        // rebinds nothing; a new non-null path rebinds the four items starting at position 1,
        // leaving the no-blur entry untouched.
        if (TextUtils.isEmpty(vagueAdapter.backgroundUrl) || !StringsKt.equals(vagueAdapter.backgroundUrl, path, false)) {
            vagueAdapter.backgroundUrl = path;
            if (path != null) {
                vagueAdapter.notifyItemRangeChanged(1, 4);
            }
        }
    }

    /**
     * confirmAll is true only for events sent by the apply-all action. Blur values here are seek
     * bar progress divided by ten.
     */
    public interface BackgroundEditCallback {
        void onVideoSelected(@NotNull MusesShortVideo musesShortVideo, float blurSize, boolean confirmAll);

        void onColorSelected(int color, boolean confirmAll);

        void onBlurChanged(float data);

        /**
         * The first argument is the blur value when the drag ended; the second is the value
         * captured when it started.
         */
        void onBlurSeekDone(float fromVague, float originVague);

        void onVagueSelected(int position, float data, boolean confirmAll);

        void onBackgroundItemSelected(@NotNull Item item, float vagueData, boolean confirmAll);

        void onConfirm7();
    }
}
