/*
 * Provides a panel that lists mask shapes in a horizontal list under a title bar, keeps the chosen
 * shape and reports events through MaskCallback. The constructor inflates the layout and builds
 * the binding. It also wires the title bar's confirm and right-click actions and attaches a
 * MaskListAdapter whose item clicks go to MaskItemClickListener. Choosing a shape, through
 * setSelectedMask or applySelectedMaskType, updates selectedMaskType. The title bar's left button
 * is enabled only while that shape is not None.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Point;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PanelListBinding;
import common.view.ViewUtils2;
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView.MaskShape;
import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.Intrinsics;

public final class MaskPanelView extends LinearLayout {
    /**
     * Stays None until a shape is chosen; the left title button is disabled while it is None.
     */
    public MaskShape selectedMaskType = MaskShape.None;
    public Point startPoint;
    public int lastX;
    public int lastY;
    public PanelListBinding binding;
    public MaskListAdapter maskAdapter;
    public MaskCallback maskCallback;
    public final MaskCallback getMaskCallback() {
        return maskCallback;
    }

    public final void setMaskCallback(MaskCallback maskCallback) {
        this.maskCallback = maskCallback;
    }

    // Gives the panel's helper classes access to the private setter below.
    public static final void applySelectedMaskType(MaskPanelView panel, MaskShape maskType) {
        panel.setSelectedMaskType(maskType);
    }

    /**
     * Changes only the panel's state and button, not the adapter's highlight; setSelectedMask
     * changes both.
     */
    private final void setSelectedMaskType(MaskShape maskShape) {
        selectedMaskType = maskShape;
        binding.titleView.setLeftButtonEnabled(maskShape != MaskShape.None);
    }

    public final void setSelectedMask(MaskShape maskType) {
        Intrinsics.checkNotNullParameter(maskType, "maskType");
        setSelectedMaskType(maskType);
        MaskListAdapter adapter = maskAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("maskAdapter");
            throw null;
        }
        // The list is redrawn only when the adapter's highlight actually changes, so repeating the
        // same shape does nothing more.
        if (adapter.selectedMask != maskType) {
            adapter.selectedMask = maskType;
            adapter.notifyDataSetChanged();
        }
    }

    public interface MaskCallback {

        void onMaskChanged(MaskShape maskType, int maskX, int maskY);

        void onMaskRangeChanged(int wNew, int hNew);

        void onMaskConfirm();
    }

    public MaskPanelView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        ViewUtils2.inflateInto(this, R.layout.edit_mask_panel, true);
        RecyclerView maskItemRv = (RecyclerView) findViewById(R.id.maskItemRv);
        // If maskItemRv or maskPanelTitle is missing, construction ends with a
        // NullPointerException naming that id.
        if (maskItemRv != null) {
            CommonPanelTitleView commonPanelTitleView = (CommonPanelTitleView) findViewById(R.id.maskPanelTitle);
            if (commonPanelTitleView != null) {
                PanelListBinding panelBinding = new PanelListBinding(this, maskItemRv, commonPanelTitleView);
                Intrinsics.checkNotNullExpressionValue(panelBinding, "bind(this)");
                this.binding = panelBinding;
                panelBinding.titleView.setOnConfirm(new MaskConfirmAction(this));
                binding.titleView.setOnRightClick(new MaskBarAction(this));
                RecyclerView recyclerView = binding.itemList;
                recyclerView.getContext();
                // Orientation 0 is horizontal, and the layout is not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
                MaskListAdapter maskListAdapter = new MaskListAdapter();
                this.maskAdapter = maskListAdapter;
                // Item clicks are routed through MaskItemClickListener, which is given this panel.
                maskListAdapter.notifier = new MaskItemClickListener(this);
                MaskListAdapter currentAdapter = this.maskAdapter;
                if (currentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("maskAdapter");
                    throw null;
                }
                recyclerView.setAdapter(currentAdapter);
                // Disabled at the start to match the initial None selection.
                binding.titleView.setLeftButtonEnabled(false);
                return;
            }
            throw new NullPointerException("Missing required view with ID: ".concat("maskPanelTitle"));
        }
        throw new NullPointerException("Missing required view with ID: ".concat("maskItemRv"));
    }
}
