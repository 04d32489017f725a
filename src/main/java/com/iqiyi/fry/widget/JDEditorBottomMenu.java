/*
 * Shows a horizontal, scrollable strip of editor menu items that can open nested submenus. The
 * list on screen is the top of menuStack: setMenu stores the root list and resetMenu reseeds the
 * stack with it, clicking an item with a non-empty subMenu pushes that submenu, and the
 * navigate-up button pops one level. Each list change is submitted to a ListAdapter that matches
 * items by actionId, and setLevel switches between root and sub level, which shows or hides the up
 * button and changes how MenuItemDecoration spaces items. Clicks travel from a view holder through
 * MenuClickForwarder into onItemClicked and then on to the OnMenuItemClickListener.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;
import app.helpers.Helpers;
import app.editor.menu.LayoutChangeListener;
import app.editor.menu.WidthFixLayoutListener;
import app.helper.AppHelperKt;
import common.view.ViewUtils2;

import com.iqiyi.jiandan.R;

import java.util.List;
import java.util.Stack;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JDEditorBottomMenu extends FrameLayout {

    /**
     * A single adapter serves every level; only the list submitted to it changes.
     */
    public final JDEditorBottomMenu.MenuAdapter menuAdapter = new JDEditorBottomMenu.MenuAdapter();
    public final RecyclerView menuRecyclerView;
    public final ImageView navigateUpView;
    /**
     * One list per open level, with the root at the bottom. The stack is empty until setMenu, so
     * the up button finds nothing to pop before then.
     */
    public Stack<List<JDEditorBottomMenu.MenuItem>> menuStack;
    /**
     * Root list from setMenu; it starts as an empty list, so it is never null, and resetMenu
     * returns to it.
     */
    public List<JDEditorBottomMenu.MenuItem> menuItems;
    /**
     * Read by MenuItemDecoration at layout time to choose between evenly spread root spacing and
     * fixed sub-level spacing.
     */
    public JDEditorBottomMenu.MenuLevel level;
    public JDEditorBottomMenu.OnMenuItemClickListener menuClickListener;
    /**
     * Fixed item width of 63 dp converted to pixels, used both to size item views and to spread
     * root items across the screen.
     */
    public static final int ITEM_WIDTH = ActivityUtilsKt.dipToPx(63);

    /**
     * Static entry point through which MenuClickForwarder reaches onItemClicked.
     */
    public static final void forwardItemClick(JDEditorBottomMenu menu, JDEditorBottomMenu.MenuItem menuItem) {
        menu.onItemClicked(menuItem);
    }

    /**
     * An item with a submenu pushes that submenu, shows it and switches to sub level before
     * notifying the listener; a leaf only notifies. The listener therefore sees submenu openers as
     * well as leaves, and it is called after the new list has already been submitted.
     */
    public final void onItemClicked(JDEditorBottomMenu.MenuItem menuItem) {
        OnMenuItemClickListener listener;
        if (!menuItem.subMenu.isEmpty()) {
            this.menuStack.push(menuItem.subMenu);
            this.menuAdapter.submitList(menuItem.subMenu);
            this.setLevel(JDEditorBottomMenu.MenuLevel.SubLevel.INSTANCE);
            listener = this.menuClickListener;
            if (listener != null) {
                listener.onItemSelected(menuItem);
            }
        } else {
            listener = this.menuClickListener;
            if (listener != null) {
                listener.onItemSelected(menuItem);
            }
        }

    }

    /**
     * Replaces the root list and returns to root level, discarding any open submenus.
     */
    public final void setMenu(List<JDEditorBottomMenu.MenuItem> menus) {
        Intrinsics.checkNotNullParameter(menus, "menus");
        this.menuItems = menus;
        this.resetMenu();
    }

    public final void setOnMenuClickListener(JDEditorBottomMenu.OnMenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.menuClickListener = listener;
    }

    public final void resetMenu() {
        // Clearing before pushing leaves exactly one list, which navigate-up treats as the root
        // level.
        this.menuStack.clear();
        this.menuStack.push(this.menuItems);
        this.menuAdapter.submitList(this.menuItems);
        this.setLevel(JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE);
    }

    /**
     * RootLevel hides the up arrow (8 is View.GONE) and SubLevel shows it (0 is View.VISIBLE); any
     * other MenuLevel instance leaves the visibility as it is.
     */
    public final void setLevel(JDEditorBottomMenu.MenuLevel newLevel) {
        Intrinsics.checkNotNullParameter(newLevel, "newLevel");
        this.level = newLevel;
        if (Intrinsics.areEqual(newLevel, JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE)) {
            this.navigateUpView.setVisibility(8);
        } else if (Intrinsics.areEqual(newLevel, JDEditorBottomMenu.MenuLevel.SubLevel.INSTANCE)) {
            this.navigateUpView.setVisibility(0);
        }

    }

    /**
     * Every constructor runs the same setup: it inflates the layout, finds the list and the up
     * button, attaches a horizontal, non-reversed layout manager, the adapter and the spacing
     * decoration, then wires item clicks and up-button clicks. Nothing is shown until setMenu
     * supplies a list.
     */
    public JDEditorBottomMenu(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.menuStack = new Stack<List<JDEditorBottomMenu.MenuItem>>();
        this.menuItems = (List) EmptyList.INSTANCE;
        this.level = JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE;
        // Inflating with this view as parent attaches the layout's views to the menu, so the
        // findViewById calls below can find them.
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.jd_edit_widget_bottom_menu, this);
        View menuView = this.findViewById(R.id.menuRv);
        Intrinsics.checkNotNullExpressionValue(menuView, "findViewById(R.id.menuRv)");
        this.menuRecyclerView = (RecyclerView) menuView;
        View upView = this.findViewById(R.id.navigateUp);
        Intrinsics.checkNotNullExpressionValue(upView, "findViewById(R.id.navigateUp)");
        this.navigateUpView = (ImageView) upView;
        RecyclerView recyclerView = this.menuRecyclerView;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        recyclerView.setLayoutManager(new JDEditorBottomMenu.MenuLayoutManager(recyclerView.getContext(), 0, false));
        recyclerView.setAdapter(this.menuAdapter);
        // With no item animator, switching levels swaps the items without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new JDEditorBottomMenu.MenuItemDecoration());
        // Item clicks come back into onItemClicked through this forwarder.
        this.menuAdapter.itemClickListener = new MenuClickForwarder(this);
        this.navigateUpView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // Drops the current level. A remaining size of 1 means only the root list is
                    // left; more means an outer submenu is on top. Popping or peeking an empty
                    // stack throws EmptyStackException, which the catch below absorbs.
                    JDEditorBottomMenu.this.menuStack.pop();
                    if (JDEditorBottomMenu.this.menuStack.size() == 1) {
                        JDEditorBottomMenu.this.setLevel(JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE);
                    } else {
                        JDEditorBottomMenu.this.setLevel(JDEditorBottomMenu.MenuLevel.SubLevel.INSTANCE);
                    }

                    // Shows whichever list is now on top.
                    JDEditorBottomMenu.this.menuAdapter.submitList(JDEditorBottomMenu.this.menuStack.peek());
                } catch (Throwable ignored) {
                    // 栈为空时忽略
                }

            }
        });
    }

    /**
     * Same setup as the single-argument constructor, with the attributes passed on to FrameLayout.
     */
    public JDEditorBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.menuStack = new Stack<List<JDEditorBottomMenu.MenuItem>>();
        this.menuItems = (List) EmptyList.INSTANCE;
        this.level = JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE;
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.jd_edit_widget_bottom_menu, this);
        View menuView = this.findViewById(R.id.menuRv);
        Intrinsics.checkNotNullExpressionValue(menuView, "findViewById(R.id.menuRv)");
        this.menuRecyclerView = (RecyclerView) menuView;
        View upView = this.findViewById(R.id.navigateUp);
        Intrinsics.checkNotNullExpressionValue(upView, "findViewById(R.id.navigateUp)");
        this.navigateUpView = (ImageView) upView;
        RecyclerView recyclerView = this.menuRecyclerView;
        recyclerView.setLayoutManager(new JDEditorBottomMenu.MenuLayoutManager(recyclerView.getContext(), 0, false));
        recyclerView.setAdapter(this.menuAdapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new JDEditorBottomMenu.MenuItemDecoration());
        this.menuAdapter.itemClickListener = new MenuClickForwarder(this);
        this.navigateUpView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    JDEditorBottomMenu.this.menuStack.pop();
                    if (JDEditorBottomMenu.this.menuStack.size() == 1) {
                        JDEditorBottomMenu.this.setLevel(JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE);
                    } else {
                        JDEditorBottomMenu.this.setLevel(JDEditorBottomMenu.MenuLevel.SubLevel.INSTANCE);
                    }

                    JDEditorBottomMenu.this.menuAdapter.submitList(JDEditorBottomMenu.this.menuStack.peek());
                } catch (Throwable ignored) {
                    // 栈为空时忽略
                }

            }
        });
    }

    /**
     * Same setup as the single-argument constructor, also passing the default style attribute on
     * to FrameLayout.
     */
    public JDEditorBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.menuStack = new Stack<List<JDEditorBottomMenu.MenuItem>>();
        this.menuItems = (List) EmptyList.INSTANCE;
        this.level = JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE;
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.jd_edit_widget_bottom_menu, this);
        View menuView = this.findViewById(R.id.menuRv);
        Intrinsics.checkNotNullExpressionValue(menuView, "findViewById(R.id.menuRv)");
        this.menuRecyclerView = (RecyclerView) menuView;
        View upView = this.findViewById(R.id.navigateUp);
        Intrinsics.checkNotNullExpressionValue(upView, "findViewById(R.id.navigateUp)");
        this.navigateUpView = (ImageView) upView;
        RecyclerView recyclerView = this.menuRecyclerView;
        recyclerView.setLayoutManager(new JDEditorBottomMenu.MenuLayoutManager(recyclerView.getContext(), 0, false));
        recyclerView.setAdapter(this.menuAdapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new JDEditorBottomMenu.MenuItemDecoration());
        this.menuAdapter.itemClickListener = new MenuClickForwarder(this);
        this.navigateUpView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    JDEditorBottomMenu.this.menuStack.pop();
                    if (JDEditorBottomMenu.this.menuStack.size() == 1) {
                        JDEditorBottomMenu.this.setLevel(JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE);
                    } else {
                        JDEditorBottomMenu.this.setLevel(JDEditorBottomMenu.MenuLevel.SubLevel.INSTANCE);
                    }

                    JDEditorBottomMenu.this.menuAdapter.submitList(JDEditorBottomMenu.this.menuStack.peek());
                } catch (Throwable ignored) {
                    // 栈为空时忽略
                }

            }
        });
    }

    /**
     * Same setup as the single-argument constructor, also passing the default style attribute and
     * resource on to FrameLayout.
     */
    public JDEditorBottomMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        this.menuStack = new Stack<List<JDEditorBottomMenu.MenuItem>>();
        this.menuItems = (List) EmptyList.INSTANCE;
        this.level = JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE;
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.jd_edit_widget_bottom_menu, this);
        View menuView = this.findViewById(R.id.menuRv);
        Intrinsics.checkNotNullExpressionValue(menuView, "findViewById(R.id.menuRv)");
        this.menuRecyclerView = (RecyclerView) menuView;
        View upView = this.findViewById(R.id.navigateUp);
        Intrinsics.checkNotNullExpressionValue(upView, "findViewById(R.id.navigateUp)");
        this.navigateUpView = (ImageView) upView;
        RecyclerView recyclerView = this.menuRecyclerView;
        recyclerView.setLayoutManager(new JDEditorBottomMenu.MenuLayoutManager(recyclerView.getContext(), 0, false));
        recyclerView.setAdapter(this.menuAdapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new JDEditorBottomMenu.MenuItemDecoration());
        this.menuAdapter.itemClickListener = new MenuClickForwarder(this);
        this.navigateUpView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    JDEditorBottomMenu.this.menuStack.pop();
                    if (JDEditorBottomMenu.this.menuStack.size() == 1) {
                        JDEditorBottomMenu.this.setLevel(JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE);
                    } else {
                        JDEditorBottomMenu.this.setLevel(JDEditorBottomMenu.MenuLevel.SubLevel.INSTANCE);
                    }

                    JDEditorBottomMenu.this.menuAdapter.submitList(JDEditorBottomMenu.this.menuStack.peek());
                } catch (Throwable ignored) {
                    // 栈为空时忽略
                }

            }
        });
    }

    /**
     * Two-state level marker. Code compares levels against the RootLevel and SubLevel singletons,
     * and since equals and hashCode are inherited from Object, MenuItem equality on menuLevel
     * stays consistent only while those singletons are used.
     */
    public abstract static class MenuLevel {
        public MenuLevel(DefaultConstructorMarker marker) {
        }

        public static final class RootLevel extends MenuLevel {
            public static final MenuLevel.RootLevel INSTANCE = new MenuLevel.RootLevel();

            public RootLevel() {
                super(null);
            }
        }

        public static final class SubLevel extends MenuLevel {
            public static final MenuLevel.SubLevel INSTANCE = new MenuLevel.SubLevel();

            public SubLevel() {
                super(null);
            }
        }
    }

    /**
     * Receives every clicked item, both leaves and items that open a submenu.
     */
    public interface OnMenuItemClickListener {
        void onItemSelected(JDEditorBottomMenu.MenuItem menuItem);
    }

    /**
     * Value object for one entry. equals compares all five fields, including the name and the
     * nested subMenu list, and hashCode folds in the same fields.
     */
    public static final class MenuItem {

        public static final JDEditorBottomMenu.MenuItem NONE = null;
        /**
         * Items are matched by actionId alone and then compared with equals for content, so an
         * item whose name or icon changes but keeps its id is rebound in place rather than removed
         * and re-added.
         */
        public static final DiffUtil.ItemCallback<JDEditorBottomMenu.MenuItem> DIFF_CALLBACK = new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldObject, Object newObject) {
                JDEditorBottomMenu.MenuItem oldItem = (JDEditorBottomMenu.MenuItem) oldObject;
                JDEditorBottomMenu.MenuItem newItem = (JDEditorBottomMenu.MenuItem) newObject;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldObject, Object newObject) {
                JDEditorBottomMenu.MenuItem oldItem = (JDEditorBottomMenu.MenuItem) oldObject;
                JDEditorBottomMenu.MenuItem newItem = (JDEditorBottomMenu.MenuItem) newObject;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.actionId == newItem.actionId;
            }
        };

        public final JDEditorBottomMenu.MenuLevel menuLevel;
        public final int actionId;
        /**
         * The only mutable field, set through setItemName; it is part of equals and hashCode.
         */
        public String itemName;
        public final int itemIcon;
        /**
         * Child items; an empty list marks a leaf, which onItemClicked only reports.
         */
        public final List<JDEditorBottomMenu.MenuItem> subMenu;

        /**
         * Bit 0x1 of defaults replaces menuLevel with RootLevel and bit 0x10 replaces subMenu with
         * an empty list; every other argument is used as passed. Example: defaults 0x11 with null
         * for both of those gives a root-level leaf.
         */
        public MenuItem(JDEditorBottomMenu.MenuLevel menuLevel, int actionId, String itemName, int itemIcon, List subMenu, int defaults) {
            // defaults 中的位表示对应参数使用默认值
            if ((defaults & 1) != 0) {
                menuLevel = JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE;
            }

            if ((defaults & 0x10) != 0) {
                subMenu = (List) EmptyList.INSTANCE;
            }

            // The checks run after the defaults are applied, so null is accepted for a defaulted
            // argument but fails for any other.
            Intrinsics.checkNotNullParameter(menuLevel, "menuLevel");
            Intrinsics.checkNotNullParameter(itemName, "itemName");
            Intrinsics.checkNotNullParameter(subMenu, "subMenu");
            this.menuLevel = menuLevel;
            this.actionId = actionId;
            this.itemName = itemName;
            this.itemIcon = itemIcon;
            this.subMenu = subMenu;
        }

        public final void setItemName(String itemName) {
            Intrinsics.checkNotNullParameter(itemName, "<set-?>");
            this.itemName = itemName;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof MenuItem)) {
                return false;
            } else {
                MenuItem item = (MenuItem) other;
                if (!Intrinsics.areEqual(this.menuLevel, item.menuLevel)) {
                    return false;
                } else if (this.actionId != item.actionId) {
                    return false;
                } else if (!Intrinsics.areEqual(this.itemName, item.itemName)) {
                    return false;
                } else if (this.itemIcon != item.itemIcon) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.subMenu, item.subMenu);
                }
            }
        }

        @Override
        public int hashCode() {
            // Folds menuLevel, actionId, itemName, itemIcon and subMenu in the same order equals
            // compares them, multiplying by 31 between steps.
            int result = (this.menuLevel.hashCode() * 31 + this.actionId) * 31;
            int withName = (Helpers.hashString(this.itemName, result, 31) + this.itemIcon) * 31;
            return this.subMenu.hashCode() + withName;
        }

        @Override
        public String toString() {
            // Produces MenuItem(menuLevel=..., actionId=..., itemName=..., itemIcon=...,
            // subMenu=...), with the list and the closing parenthesis appended through Helpers.
            return Helpers.appendListChar(Helpers.newBuilderOf("MenuItem(menuLevel=").append(this.menuLevel).append(", actionId=").append(this.actionId)
                    .append(", itemName=").append(this.itemName).append(", itemIcon=").append(this.itemIcon).append(", subMenu="), this.subMenu, ')');
        }
    }

    /**
     * A non-static inner class, so it can read the enclosing menu's current level on every layout
     * pass.
     */
    public final class MenuItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * 10 dp in pixels: the fixed gap at sub level and the fallback gap at root level.
         */
        public final int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            // Uses the layout position from the layout params, then resets outRect to zero through
            // the base position-based overload before the left and right offsets are filled in.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            getItemOffsets(outRect, position, parent);
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int count = layoutManager != null ? layoutManager.getItemCount() : -1;
            // Only the final item also gets a right offset, so the strip ends with the same gap it
            // starts with.
            int last = count - 1;
            int edgePadding;
            if (Intrinsics.areEqual(JDEditorBottomMenu.this.level, JDEditorBottomMenu.MenuLevel.RootLevel.INSTANCE)) {
                // At root level the width left over after count items of ITEM_WIDTH is split into
                // count + 1 equal gaps. Example: a 1080 px screen with 4 items of 189 px leaves
                // 324, and 324 / 5 gives 64 px gaps. When the items are wider than the screen, the
                // result is negative and the 10 dp spacing is used instead.
                edgePadding = (ActivityUtilsKt.getScreenWidth() - JDEditorBottomMenu.ITEM_WIDTH * count) / (count + 1);
                if (edgePadding < 0) {
                    edgePadding = this.spacing;
                }

                outRect.left = edgePadding;
                if (parent.getChildAdapterPosition(view) == last) {
                    outRect.right = edgePadding;
                }
            } else {
                // At sub level the strip just scrolls, with fixed 10 dp gaps.
                outRect.left = this.spacing;
                if (parent.getChildAdapterPosition(view) == last) {
                    outRect.right = this.spacing;
                }
            }

        }

        public MenuItemDecoration() {
            super();
            this.spacing = ActivityUtilsKt.dipToPx(10);
        }
    }

    /**
     * Caches the icon and label views of one inflated item layout.
     */
    public static final class MenuViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;

        public MenuViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View found = this.itemView.findViewById(R.id.menuIcon);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.menuIcon)");
            this.icon = (ImageView) found;
            found = this.itemView.findViewById(R.id.menuDesc);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.menuDesc)");
            this.title = (TextView) found;
        }
    }

    /**
     * LinearLayoutManager subclass that adds no behaviour of its own.
     */
    public static final class MenuLayoutManager extends LinearLayoutManager {

        public MenuLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }
    }

    /**
     * ListAdapter diffing with MenuItem.DIFF_CALLBACK. Click listeners are attached once per
     * holder in onCreateViewHolder, and each click is reported through itemClickListener.
     */
    public static final class MenuAdapter extends ListAdapter<JDEditorBottomMenu.MenuItem, RecyclerView.ViewHolder> {

        /**
         * Set by the menu to a MenuClickForwarder; clicks are dropped while it is null.
         */
        public Function1<? super JDEditorBottomMenu.MenuItem, Unit> itemClickListener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = ViewUtils2.getLayoutInflater(parent).inflate(R.layout.jd_edit_widget_vh_menu_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "parent.layoutInflater.in\u2026          false\n        )");
            final JDEditorBottomMenu.MenuViewHolder holder = new JDEditorBottomMenu.MenuViewHolder(view);
            // If the parent is already laid out with no layout pending and has a non-zero measured
            // width, the item width is fixed to ITEM_WIDTH right away. If it is laid out but its
            // width is 0, no width is set. Otherwise the holder is handed to a
            // WidthFixLayoutListener on the parent.
            if (androidx.core.view.ViewCompat.isLaidOut(parent) && !parent.isLayoutRequested()) {
                if (parent.getMeasuredWidth() != 0) {
                    int itemWidth = JDEditorBottomMenu.ITEM_WIDTH;
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.width = itemWidth;
                    holder.itemView.setLayoutParams(layoutParams);
                }
            } else {
                parent.addOnLayoutChangeListener(new WidthFixLayoutListener(holder));
            }

            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            itemView.addOnLayoutChangeListener(new LayoutChangeListener());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // The position is read at click time rather than captured here, because
                    // holders are rebound to other items; NO_POSITION appears while the holder is
                    // being removed or the adapter has pending changes.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MenuItem menuItem = MenuAdapter.this.getItem(position);
                    if (menuItem == null) {
                        return;
                    }
                    Function1<? super MenuItem, Unit> listener = MenuAdapter.this.itemClickListener;
                    if (listener != null) {
                        listener.invoke(menuItem);
                    }

                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            JDEditorBottomMenu.MenuViewHolder holder = (JDEditorBottomMenu.MenuViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Binds only the name and the icon; click handling was attached once, in
            // onCreateViewHolder.
            Object item = this.getItem(position);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            JDEditorBottomMenu.MenuItem menuItem = (JDEditorBottomMenu.MenuItem) item;
            Intrinsics.checkNotNullParameter(menuItem, "menuItem");
            holder.title.setText(menuItem.itemName);
            AppHelperKt.loadImage(holder.icon, menuItem.itemIcon, null, 2);
        }

        public MenuAdapter() {
            super(JDEditorBottomMenu.MenuItem.DIFF_CALLBACK);
        }
    }
}
