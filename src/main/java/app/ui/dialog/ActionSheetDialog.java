/*
 * Shows a list of text actions as a dialog sheet, with each row built by an inner RecyclerView
 * adapter. A caller creates it with newInstance, which stores the items, the listener and the flag
 * bits. Set the view mode before the view is created, because onViewCreated reads it only once,
 * when it builds the adapter. Bit 0 of the flags gives a centred card with wide side margins
 * instead of a bottom sheet, and bit 1 adds a cancel row. Row clicks go through a wrapping
 * listener that first dismisses the sheet and then forwards the event to the caller's listener,
 * which may be null.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.menu.BaseListAdapter;
import app.editor.menu.ItemViewHolder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActionSheetDialog extends DialogFragment {
    /**
     * Item actions copied in by newInstance; the adapter receives them in this order when the view
     * is created.
     */
    public final ArrayList<Action> actions;
    /**
     * Bit flags read with masks: bit 0 (value 1) centres the sheet and widens its margins, and bit
     * 1 (value 2) adds the cancel row. Other bits matter only to the exact equality test in
     * onStart.
     */
    public int actionFlags;
    /**
     * 25dp side margin used when bit 0 is set, converted with the system display metrics and
     * truncated to whole pixels.
     */
    public final int largeMargin;
    /**
     * Optional; every callback that reaches it checks for null first.
     */
    public ActionListener listener;
    /**
     * 15dp margin for the bottom-sheet layout; at a density of 2.0 it becomes 30 pixels.
     */
    public final int smallMargin;
    /**
     * Created in onCreateView and configured in onViewCreated; null before the view exists.
     */
    public RecyclerView recyclerView;
    /**
     * Defaults to Light. The adapter copies it once, so changing it after the view is built does
     * not restyle the rows.
     */
    public ViewMode viewMode;

    /**
     * Row drawn with the cancel styling; its type of -1 selects the bold cancel view type in the
     * adapter.
     */
    public static final class CancelAction extends Action {
        public CancelAction(String text) {
            super(-1, text);
            Intrinsics.checkNotNullParameter(text, "text");
        }
    }

    /**
     * Selectable row of type 0 carrying a caller-defined integer that is handed back through
     * onAction.
     */
    public static final class ItemAction extends Action {
        public final int value;

        public ItemAction(int value, String text) {
            super(0, text);
            Intrinsics.checkNotNullParameter(text, "text");
            this.value = value;
        }
    }

    /**
     * Colour scheme for rows. The adapter compares it against the two singleton instances, and any
     * other instance makes view creation throw NoWhenBranchMatchedException.
     */
    public static abstract class ViewMode {
        public ViewMode(DefaultConstructorMarker $constructor_marker) {
        }

        public static final class Light extends ViewMode {
            public static final Light INSTANCE = new Light();

            public Light() {
                super(null);
            }
        }

        public static final class Dark extends ViewMode {
            public static final Dark INSTANCE = new Dark();

            public Dark() {
                super(null);
            }
        }

    }

    public ActionSheetDialog() {
        this(null);
    }

    public ActionSheetDialog(DefaultConstructorMarker $constructor_marker) {
        this.viewMode = ViewMode.Light.INSTANCE;
        this.actions = new ArrayList<>();
        // TypedValue unit 1 is density-independent pixels, so these are 15dp and 25dp in pixels,
        // taken from the system metrics rather than the fragment's context.
        this.smallMargin = (int) TypedValue.applyDimension(1, 15.0f, Resources.getSystem().getDisplayMetrics());
        this.largeMargin = (int) TypedValue.applyDimension(1, 25.0f, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Affects the rows only if called before the dialog's view is created.
     */
    public final void setViewMode(ViewMode viewMode) {
        Intrinsics.checkNotNullParameter(viewMode, "<set-?>");
        this.viewMode = viewMode;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onCancel(dialogInterface);
        // Runs when the dialog itself is cancelled, not on a row click; the listener is told after
        // the base class has handled the cancel.
        ActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the sheet theme.
        setStyle(1, R.style.ActionSheet);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        RecyclerView recyclerView = this.recyclerView = new RecyclerView(layoutInflater.getContext());
        // Full width and wrap-content height for the list.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        // Only bit 0 matters here. For example, flags 2 falls into case 0 and gets 15dp sides plus
        // a 15dp bottom margin, while flags 3 falls into case 1 and gets 25dp sides with no bottom
        // margin.
        switch (this.actionFlags & 1) {
            case 0:
                layoutParams.setMarginStart(this.smallMargin);
                layoutParams.setMarginEnd(this.smallMargin);
                layoutParams.bottomMargin = this.smallMargin;
                break;
            case 1:
                layoutParams.setMarginStart(this.largeMargin);
                layoutParams.setMarginEnd(this.largeMargin);
                break;
        }
        frameLayout.addView(recyclerView, layoutParams);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return frameLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The window spans the screen width and wraps its content height.
                attributes.width = -1;
                attributes.height = -2;
                // Gravity 17 is CENTER and 80 is BOTTOM, matching the margins chosen in
                // onCreateView.
                attributes.gravity = (this.actionFlags & 1) == 1 ? 17 : 80;
                // This uses exact equality rather than the bit mask, so flags 1 fades in, while
                // flags 3 is centred but still slides in from the bottom.
                if (this.actionFlags == 1) {
                    attributes.windowAnimations = R.style.Alpha;
                } else {
                    attributes.windowAnimations = R.style.SlideBottomAnimationStyle;
                }
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = this.recyclerView;
        // Null only if onCreateView has not run; in that case no adapter is attached.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            // Dismisses the sheet before forwarding the event to the caller's listener.
            ActionListener adapterListener = new ActionListener() {
                @Override
                public void onAction(ItemAction itemAction) {
                    Intrinsics.checkNotNullParameter(itemAction, "action");
                    // dismissAllowingStateLoss lets a click close the sheet even after the host's
                    // state has been saved, where a plain dismiss would throw.
                    ActionSheetDialog.this.dismissAllowingStateLoss();
                    ActionListener listener = ActionSheetDialog.this.listener;
                    if (listener != null) {
                        listener.onAction(itemAction);
                    }
                }

                @Override
                public void onCancel() {
                    ActionSheetDialog.this.dismissAllowingStateLoss();
                    ActionListener listener = ActionSheetDialog.this.listener;
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            };
            BaseListAdapter<Action, ItemViewHolder> actionAdapter = new ActionAdapter(adapterListener, this.viewMode);
            // Caller items go in first; the cancel row, if requested, is added after them.
            actionAdapter.addAll(this.actions, false);
            // Bit 1 (value 2) requests the cancel row, whose label comes from the cancel string
            // resource.
            if ((this.actionFlags & 2) == 2) {
                String string = getString(R.string.cancel);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.cancel)");
                BaseListAdapter.addDefault(actionAdapter, new CancelAction(string), false, 2, null);
            }
            recyclerView.setAdapter(actionAdapter);
        }
    }

    /**
     * Fills in the items, listener and flags before the dialog is shown. The listener may be null,
     * in which case clicks only dismiss the sheet.
     */
    public static final ActionSheetDialog newInstance(List<ItemAction> items,
                                                      ActionListener listener, int flags) {
        Intrinsics.checkNotNullParameter(items, "items");
        ActionSheetDialog dialog = new ActionSheetDialog(null);
        dialog.actionFlags = flags;
        dialog.actions.addAll(items);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Builds one TextView per row, styles it by the action's type and the view mode, and routes
     * clicks to the wrapping listener it was given.
     */
    public static final class ActionAdapter extends BaseListAdapter<Action, ItemViewHolder> {
        public final ActionListener listener;
        public final ViewMode viewMode;

        public ActionAdapter(ActionListener listener, ViewMode viewMode) {
            super();
            Intrinsics.checkNotNullParameter(viewMode, "viewMode");
            this.listener = listener;
            this.viewMode = viewMode;
        }

        @Override
        public int getItemViewType(int position) {
            // The action's type becomes the view type: -1 for cancel rows and 0 for item rows.
            return items.get(position).type;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Text is centred (gravity 17) at 16sp.
            TextView view = new TextView(parent.getContext());
            view.setGravity(17);
            view.setTextSize(2, 16.0f);
            // View types other than -1 and 0 keep the unstyled TextView.
            if (viewType != -1) {
                if (viewType == 0) {
                    ViewMode textMode = this.viewMode;
                    int textColor;
                    if (Intrinsics.areEqual(textMode, ViewMode.Light.INSTANCE)) {
                        textColor = androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.action_sheet_text_normal);
                    } else {
                        if (!Intrinsics.areEqual(textMode, ViewMode.Dark.INSTANCE)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        textColor = androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.action_sheet_text_normal_darken);
                    }
                    view.setTextColor(textColor);
                    ViewMode backgroundMode = this.viewMode;
                    int background;
                    if (Intrinsics.areEqual(backgroundMode, ViewMode.Light.INSTANCE)) {
                        background = R.drawable.bg_action_sheet_action_item_normal;
                    } else {
                        if (!Intrinsics.areEqual(backgroundMode, ViewMode.Dark.INSTANCE)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        background = R.drawable.bg_action_sheet_action_item_normal_darken;
                    }
                    view.setBackgroundResource(background);
                }
            } else {
                // Typeface style 1 makes the cancel label bold.
                view.setTypeface(view.getTypeface(), 1);
                ViewMode textMode = this.viewMode;
                int textColor;
                if (Intrinsics.areEqual(textMode, ViewMode.Light.INSTANCE)) {
                    textColor = androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.action_sheet_text_cancel);
                } else {
                    if (!Intrinsics.areEqual(textMode, ViewMode.Dark.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    textColor = androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.action_sheet_text_cancel_darken);
                }
                view.setTextColor(textColor);
                ViewMode backgroundMode = this.viewMode;
                int background;
                if (Intrinsics.areEqual(backgroundMode, ViewMode.Light.INSTANCE)) {
                    background = R.drawable.bg_action_sheet_action_item_cancel;
                } else {
                    if (!Intrinsics.areEqual(backgroundMode, ViewMode.Dark.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    background = R.drawable.bg_action_sheet_action_item_cancel_darken;
                }
                view.setBackgroundResource(background);
            }
            // Every row is full width and 60dp tall.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1,
                    (int) TypedValue.applyDimension(1, 60.0f, Resources.getSystem().getDisplayMetrics())));
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Object item = items.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "data[position]");
            Action action = (Action) item;
            TextView textView = (TextView) holder.itemView;
            textView.setText(action.text);
            // A new click listener is set on every bind, so a recycled view always reports the
            // action at its current position.
            textView.setOnClickListener(view -> onItemClick(action, this, view));
        }

        /**
         * The two type checks are independent; a plain Action of any other type triggers nothing.
         */
        public static final void onItemClick(Action $action, ActionAdapter this$0, View view) {
            Intrinsics.checkNotNullParameter($action, "$action");
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            if ($action instanceof CancelAction) {
                ActionListener listener = this$0.listener;
                if (listener != null) {
                    listener.onCancel();
                }
            }
            if ($action instanceof ItemAction) {
                ActionListener listener = this$0.listener;
                if (listener != null) {
                    listener.onAction((ItemAction) $action);
                }
            }
        }
    }

    public interface ActionListener {
        void onAction(ItemAction itemAction);

        void onCancel();
    }

    /**
     * Base row model: type selects the styling (-1 for cancel, 0 for item) and text is the
     * non-null label.
     */
    public static class Action {
        public final int type;
        public final String text;

        public Action(int type, String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            this.type = type;
            this.text = text;
        }
    }

}
