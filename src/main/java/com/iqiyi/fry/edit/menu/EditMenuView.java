/*
 * Enables and disables items of an expandable edit menu according to a set of public boolean
 * flags, dimming a disabled item to alpha 0.26 and making it unclickable. Each setter stores its
 * flag, then walks the children of getMenuLayout and matches each child's tag against
 * EditMenuHelper.EditMode constants. refreshItemStates reapplies the layer, transition, freeze and
 * reverse states and runs again from onMenuRendered. Three paths write the freeze item, so its
 * final state depends on the order of those calls. The reverse item needs editMenuHelper set first
 * through setEditMenuHelper.
 */
package com.iqiyi.fry.edit.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.editor.menu2.EditMenuHelper;
import app.editor.menu2.MenuHelper;
import app.editor.menu.ExpandableMenuView;

/**
 * EditMenuView
 *
 * Video edit menu provided for user
 *
 */
public final class EditMenuView extends ExpandableMenuView {

    public EditMenuView(Context mContext) {
        super(mContext);
    }

    public EditMenuView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public EditMenuView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
    }

    public boolean getEnableTransition() {
        return enableTransition;
    }

    public void setEnableTransition(boolean enableTransition) {
        // Always refreshes, even when the value is unchanged, unlike setEnableLayer and
        // setToReverse.
        this.enableTransition = enableTransition;

        refreshItemStates();
    }

    public boolean getEnableAddClip() {
        return enableAddClip;
    }

    public void setEnableAddClip(boolean enableAddClip) {
        this.enableAddClip = enableAddClip;

        // The three insertion items are updated only here; refreshItemStates does not touch them,
        // so onMenuRendered does not reapply this state.
        ViewGroup menuItemsLayout = getMenuLayout();

        for (int i = 0, n = menuItemsLayout.getChildCount(); i < n; i++) {
            View menuItemView = menuItemsLayout.getChildAt(i);
            Object editMode = menuItemView.getTag();

            if (editMode == EditMenuHelper.EditMode.CLIP_BETWEEN) {
                menuItemView.setAlpha(getEnableAddClip() ? 1 : 0.26F);
                menuItemView.setClickable(getEnableAddClip());
            } else if (editMode == EditMenuHelper.EditMode.BLACK_BETWEEN) {
                menuItemView.setAlpha(getEnableAddClip() ? 1 : 0.26F);
                menuItemView.setClickable(getEnableAddClip());
            } else if (editMode == EditMenuHelper.EditMode.WHITE_BETWEEN) {
                menuItemView.setAlpha(getEnableAddClip() ? 1 : 0.26F);
                menuItemView.setClickable(getEnableAddClip());
            }
        }
    }

    public boolean getEnableAddEdit() {
        return enableAddEdit;
    }

    public void setEnableAddEdit(boolean enableAddEdit) {
        this.enableAddEdit = enableAddEdit;

        ViewGroup menuItemsLayout = getMenuLayout();

        for (int i = 0, n = menuItemsLayout.getChildCount(); i < n; i++) {
            View menuItemView = menuItemsLayout.getChildAt(i);
            Object editMode = menuItemView.getTag();

            // EDIT_FREEZE is included, so this call can re-enable the freeze item for an image
            // clip until setCurrentImageClip or refreshItemStates runs again.
            if (editMode == EditMenuHelper.EditMode.EDIT_SPEED ||
                editMode == EditMenuHelper.EditMode.EDIT_VOLUME ||
                editMode == EditMenuHelper.EditMode.EDIT_REVERSE ||
                editMode == EditMenuHelper.EditMode.EDIT_MOVE ||
                editMode == EditMenuHelper.EditMode.EDIT_CANVAS ||
                editMode == EditMenuHelper.EditMode.EDIT_FREEZE) {
                menuItemView.setAlpha(getEnableAddEdit() ? 1 : 0.26F);
                menuItemView.setClickable(getEnableAddEdit());
            }
        }
    }

    public boolean getEnableLayer() {
        return enableLayer;
    }

    public void setEnableLayer(boolean enableLayer) {
        // Refreshes only on a real change, so setting the same value again skips the layout walk.
        if (this.enableLayer != enableLayer) {
            this.enableLayer = enableLayer;

            refreshItemStates();
        }
    }

    public boolean getToReverse() {
        return toReverse;
    }

    public void setToReverse(boolean toReverse) {
        if (this.toReverse != toReverse) {
            this.toReverse = toReverse;

            // buildReverseItem gets the flag as an argument, so the helper keeps no copy of it.
            refreshItemStates();
        }
    }

    /**
     * Only the freeze item is updated here; refreshItemStates also reads the stored flag and keeps
     * freeze disabled for images.
     */
    public void setCurrentImageClip(boolean currentIsImage) {
        this.currentIsImage = currentIsImage;

        ViewGroup menuItemsLayout = getMenuLayout();

        for (int i = 0, n = menuItemsLayout.getChildCount(); i < n; i++) {
            View menuItemView = menuItemsLayout.getChildAt(i);
            Object editMode = menuItemView.getTag();

            // Current item is image clip, we don't support freeze for it
            if (editMode == EditMenuHelper.EditMode.EDIT_FREEZE) {
                menuItemView.setAlpha(this.currentIsImage ? 0.26F : 1);
                menuItemView.setClickable(!this.currentIsImage);
            }
        }
    }

    @Override
    public void onMenuRendered() {
        // Reapplies the layer, transition, freeze and reverse states through this hook; the items
        // handled by setEnableAddClip and setEnableAddEdit are not part of it.
        refreshItemStates();
    }

    public void refreshItemStates() {
        ViewGroup menuItemsLayout = getMenuLayout();

        for (int i = 0, n = menuItemsLayout.getChildCount(); i < n; i++) {
            View menuItemView = menuItemsLayout.getChildAt(i);
            // Tags are compared by identity with the EditMode constants, so an item whose tag is
            // any other object is left as it is.
            Object editMode = menuItemView.getTag();
                
            if (editMode == EditMenuHelper.EditMode.EDIT_REVERSE) {
                ImageView imageView = menuItemView.findViewById(R.id.videoEditorCmdIv);
                TextView textView = menuItemView.findViewById(R.id.videoEditorCmdTv);

                // editMenuHelper must already be set whenever a reverse item exists, because it is
                // dereferenced here.
                MenuHelper.MenuItem2 item = editMenuHelper.buildReverseItem(getToReverse());
                if (imageView != null) {
                    // Only the icon is optional; the item's text view is expected to be present.
                    imageView.setImageResource(item.imgSrc);
                }
                textView.setText(item.desc);
            } else if (editMode == EditMenuHelper.EditMode.PIPICTURE_LAYER) {
                menuItemView.setAlpha(getEnableLayer() ? 1 : 0.26F);
                menuItemView.setClickable(getEnableLayer());
            } else if (editMode == EditMenuHelper.EditMode.EDIT_FREEZE) {
                // Example: with currentIsImage false and level 1, neither branch runs and the
                // freeze item keeps whatever state setEnableAddEdit or setCurrentImageClip last
                // gave it.
                if (currentIsImage) {
                    // Always disabled
                    menuItemView.setAlpha(0.26F);
                    menuItemView.setClickable(false);
                } else if (getCurrentLevel() == 2) {
                    // On level 2 the layer flag decides
                    menuItemView.setAlpha(getEnableLayer() ? 1 : 0.26F);
                    menuItemView.setClickable(getEnableLayer());
                }
            } else if (editMode == EditMenuHelper.EditMode.TRANSITION_BETWEEN) {
                menuItemView.setAlpha(getEnableTransition() ? 1 : 0.26F);
                menuItemView.setClickable(getEnableTransition());
            }
        }
    }

    // For disable transition menu item
    public boolean enableTransition = true;

    // For disable clip insertion menu items
    public boolean enableAddClip = true;

    // For disable edit menu item
    public boolean enableAddEdit = true;

    // For disable layer menu item
    public boolean enableLayer;

    // For reverse button text changed 
    public boolean toReverse = true;

    // Whether the current clip is an image
    public boolean currentIsImage;

    /**
     * Typed reference to the same helper handed to the base class, kept so refreshItemStates can
     * call buildReverseItem.
     */
    public EditMenuHelper editMenuHelper;

    public void setEditMenuHelper(EditMenuHelper editMenuHelper) {
        // Setting both keeps the base class menu and the reverse item built here working from the
        // same helper.
        super.setMenuHelper(editMenuHelper);

        this.editMenuHelper = editMenuHelper;
    }

}
