/*
 * Shows a horizontal list of end transitions with a confirm button. The constructor inflates the
 * layout, resolves the views through a lazy binding, registers this panel as the adapter's
 * selection listener and sends the button's clicks to onEditConfirm. A transition picked in the
 * list goes straight to VideoEndEditCallback.onTransitionSelected. setDefaultTransition pushes an
 * index into the adapter's selectedIndex.
 */
package app.edit.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListContentBinding;

import com.iqiyi.jiandan.R;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class VideoEndPanel extends ConstraintLayout implements TransitionListAdapter.TransitionSelectListener {
    
    /**
     * Looks the views up on first access; reading it before the layout is inflated throws the
     * missing-ID exception.
     */
    public final Lazy bindingLazy;
    
    public final TransitionListAdapter adapter;
    
    public VideoEndEditCallback mVideoEndEditCallback;
    
    /**
     * A single listener instance, kept in a field, that routes clicks to onConfirmClick.
     */
    public final View.OnClickListener clickListener;
    
    public int defaultTransition;
    
    public VideoEndPanel(Context context) {
        super(context);
        this.adapter = new TransitionListAdapter();
        Intrinsics.checkNotNullParameter(context, "context");
        this.bindingLazy = LazyKt.lazy(() -> {
            ImageView confirmButton = (ImageView) findViewById(R.id.transitionConfirmBtn);
            String missingId;
            if (confirmButton != null) {
                RecyclerView listView = (RecyclerView) findViewById(R.id.videoEndListRv);
                if (listView != null) {
                    return new ListContentBinding(this, confirmButton, listView);
                }
                missingId = "videoEndListRv";
            } else {
                missingId = "transitionConfirmBtn";
            }
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        });
        this.clickListener = view -> onConfirmClick(this, view);
        View.inflate(getContext(), R.layout.view_video_end_panel, this);
        RecyclerView itemList = this.getBinding().itemList;
        getContext();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the transitions scroll sideways.
        itemList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.adapter.listener = this;
        this.getBinding().itemList.setAdapter(this.adapter);
        this.getBinding().backButton.setOnClickListener(this.clickListener);
    }
    
    public static final void onConfirmClick(VideoEndPanel panel, View view) {
        Integer n;
        Intrinsics.checkNotNullParameter(panel, "this$0");
        // A null view maps to a null id, which never equals the button's id, so nothing fires.
        if (view == null) {
            n = null;
        } else {
            n = view.getId();
        }

        // Only a click on the binding's backButton confirms; any other view sharing this listener
        // is ignored.
        if (Intrinsics.areEqual(n, panel.getBinding().backButton.getId())) {
            VideoEndEditCallback mVideoEndEditCallback = panel.getMVideoEndEditCallback();
            if (mVideoEndEditCallback != null) {
                mVideoEndEditCallback.onEditConfirm();
            }
        }

    }
    
    public final ListContentBinding getBinding() {
        return (ListContentBinding)this.bindingLazy.getValue();
    }
    
    public final int getDefaultTransition() {
        return this.defaultTransition;
    }
    
    public final VideoEndEditCallback getMVideoEndEditCallback() {
        return this.mVideoEndEditCallback;
    }
    
    public final void setDefaultTransition(int value) {
        this.defaultTransition = value;
        TransitionListAdapter listAdapter = this.adapter;
        // Example: with selectedIndex 3, a value of 3 skips the rebind, while 5 stores 5 and
        // rebinds every row; defaultTransition itself is updated in both cases.
        if (listAdapter.selectedIndex != value) {
            listAdapter.selectedIndex = value;
            listAdapter.notifyDataSetChanged();
        }
    }
    
    public final void setMVideoEndEditCallback(VideoEndEditCallback callback) {
        this.mVideoEndEditCallback = callback;
    }

    /**
     * Passes the adapter's pick on unchanged; without a callback the selection is dropped.
     */
    @Override
    public final void onTransitionSelected(int type, String id) {
        Intrinsics.checkNotNullParameter(id, "musesResId");
        VideoEndEditCallback callback = this.mVideoEndEditCallback;
        if (callback != null) {
            callback.onTransitionSelected(type, id);
        }
    }
    
    public interface VideoEndEditCallback {
        
        public abstract void onEditConfirm();
        
        public abstract void onTransitionSelected(int type, String musesResId);
    }
}
