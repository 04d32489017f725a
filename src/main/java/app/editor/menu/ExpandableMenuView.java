/*
 * Shows an editor's tool menu as one horizontal row that can drill down through several levels.
 * menuStack holds one (type, items) pair per open level, with the root MAIN list at index 0.
 * Tapping an entry asks buildMenuItems for a sub-menu and, if one exists, pushes it and redraws
 * one level deeper. The back button pops a level, and navigateTo rebuilds the whole parent chain
 * from the parent recorded on each item. renderMenu draws the row and hands the click handlers the
 * level it drew. setMenuHelper must run before any menu is built or drawn, because those paths
 * throw while the helper is null.
 */
package app.editor.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.android.ActivityUtilsKt;
import app.config3.StyleableRes;
import app.editor.menu2.EditMenuHelper;
import app.editor.menu2.MenuHelper;
import common.view.ViewUtils;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has rootLayout as its only direct child. rootLayout holds an optional back button followed by
 * menuScrollView, and menuScrollView wraps menuLayout, which holds one inflated view per menu
 * entry.
 */
public class ExpandableMenuView extends FrameLayout {
    /**
     * Its orientation is never set, so it keeps the LinearLayout default of horizontal and the
     * back button sits left of the scrolling row. renderMenu empties and refills it on every draw.
     */
    public final LinearLayout rootLayout;
    /**
     * Attached to rootLayout only inside renderMenu, so the view shows nothing until the first
     * render.
     */
    public final HorizontalScrollView menuScrollView;
    /**
     * Holds one child view per entry of the list on screen; renderMenu empties and refills it on
     * each draw.
     */
    public final LinearLayout menuLayout;
    /**
     * Nothing in this class pops the last entry. goBack pops only while more than one remains,
     * resetToRoot stops at one, and ensureStackDepth never trims below index 1. So once
     * ensureRootLevel has pushed MAIN, it stays at index 0, and the top entry is the list being
     * shown.
     */
    public final Stack<Pair<MenuHelper.EditModeTarget, List<MenuHelper.MenuItem2>>> menuStack;
    // Read from the ExpandableMenuView styleable; 1 stretches items whose parent is MAIN across the width.
    public int displayMode;
    /**
     * buildMenuItems casts this to EditMenuHelper, so any other MenuHelper subclass fails there
     * with a ClassCastException. While it is null, ensureRootLevel, buildMenuItems and renderMenu
     * in displayMode 1 throw UninitializedPropertyAccessException.
     */
    public MenuHelper menuHelper;
    /**
     * Type of the list on screen. navigateTo, resetToRoot, goBack and sub-menu clicks set it after
     * they render; renderMenu on its own leaves it unchanged.
     */
    public MenuHelper.EditModeTarget currentType;
    /**
     * Divisor for the width of each entry: the screen width divided by 5.5 fits about five and a
     * half entries across, and the rest of the row scrolls.
     */
    public float itemWeight = 5.5f;
    /**
     * Non-null only while onMenuItemSelected is running inside onMenuItemViewClick. It is set just
     * before that call and cleared just after it.
     */
    public MenuHelper.EditModeTarget clickMenuType;
    /**
     * The level passed to the last renderMenu call: 0 before the first render and for the root
     * row. goBack reads it to choose which level to draw next.
     */
    public int currentLevel;
    /**
     * Optional. While it is null, buildMenuItems opens every type that has a list and no callbacks
     * are sent.
     */
    public MenuActionListener itemClickListener;

    /**
     * Callbacks to the host. All of them come from the click handlers and buildMenuItems, on
     * whatever thread delivers view clicks.
     */
    public interface MenuActionListener {
        /**
         * Called after any sub-menu of the item has already been pushed and drawn. depth is the
         * level the item was shown at, not the new level.
         */
        void onMenuItemSelected(int depth, MenuHelper.MenuItem2 item);

        /**
         * depth is the level of the row whose back button was pressed. By the time this is called,
         * goBack has already drawn the lower level.
         */
        void onMenuBack(int depth);

        // A sub-menu is only built when this returns true.
        boolean interceptMenuType(MenuHelper.EditModeTarget type);
    }

    public ExpandableMenuView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ExpandableMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Creates the three container views, reads displayMode from the theme attributes, and adds
     * only rootLayout to this frame.
     */
    public ExpandableMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.rootLayout = new LinearLayout(getContext());
        this.menuScrollView = new HorizontalScrollView(getContext());
        this.menuLayout = new LinearLayout(getContext());
        this.menuStack = new Stack();
        // Reads the ExpandableMenuView styleable from the XML attributes and the default style
        // attribute. No default style resource is passed.
        TypedArray styleableArr = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.ExpandableMenuView, defStyleAttr, 0);
        try {
            // Index 0 of that styleable is read as an integer; 0 is used when the attribute is
            // absent.
            int i = styleableArr.getInt(0, 0);
            this.displayMode = i;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Done in finally so the TypedArray is recycled even when reading throws.
            styleableArr.recycle();
        }
        // menuScrollView is added later, inside renderMenu, after any back button, so the order of
        // children is rebuilt on every draw.
        addView(this.rootLayout);
    }

    /**
     * A listener can call this from inside onMenuItemSelected to get the type of the clicked
     * entry. At any other time it returns null.
     */
    public final MenuHelper.EditModeTarget getClickMenuType() {
        return this.clickMenuType;
    }

    public final void setClickMenuType(MenuHelper.EditModeTarget editModeTarget) {
        this.clickMenuType = editModeTarget;
    }

    /**
     * Sets currentType to MAIN but builds and draws nothing. The stack fills lazily the first time
     * ensureRootLevel runs.
     */
    public final void setMenuHelper(MenuHelper menuHelper) {
        Intrinsics.checkNotNullParameter(menuHelper, "helper");
        this.menuHelper = menuHelper;
        if (menuHelper != null) {
            this.currentType = EditMenuHelper.EditMode.MAIN;
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mMenuHelper");
            throw null;
        }
    }

    public final LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    public final HorizontalScrollView getMenuScrollView() {
        return this.menuScrollView;
    }

    public final LinearLayout getMenuLayout() {
        return this.menuLayout;
    }

    /**
     * Builds that run after this call use the new listener. Lists already on the stack are kept,
     * including the root list, which is built once.
     */
    public final void setMenuItemClickListener(MenuActionListener menuActionListener) {
        this.itemClickListener = menuActionListener;
    }

    /**
     * Level of the row on screen, as recorded by renderMenu: 0 for the root row, 1 for its
     * sub-menus, and so on.
     */
    public final int getCurrentLevel() {
        return this.currentLevel;
    }

    /**
     * Throws UninitializedPropertyAccessException until setMenuHelper or a navigation call has set
     * the field.
     */
    public final MenuHelper.EditModeTarget getCurrentType() {
        MenuHelper.EditModeTarget editModeTarget = this.currentType;
        if (editModeTarget != null) {
            return editModeTarget;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mCurrentType");
        throw null;
    }

    /**
     * Opens the menu of the given type at the given depth and draws it with its whole parent chain
     * on the stack. For example, navigateTo(1, AUDIO) leaves the stack as MAIN, AUDIO, draws it at
     * level 1 and makes AUDIO current. If buildMenuItems returns null for the type, the stack
     * stays as it was and its current top is redrawn.
     */
    public final void navigateTo(int level, MenuHelper.EditModeTarget type) {
        Intrinsics.checkNotNullParameter(type, "menuType");
        // A depth of zero or less means the root row: every level above MAIN is dropped.
        if (level <= 0) {
            resetToRoot();
            return;
        }
        ensureStackDepth(level, type);
        Stack<Pair<MenuHelper.EditModeTarget, List<MenuHelper.MenuItem2>>> stack = this.menuStack;
        // The draw level is taken from the stack size, not from the argument, so the level always
        // equals the index of the top entry even when nothing was pushed.
        renderMenu(stack.size() - 1, stack.peek().getSecond());
        this.currentType = this.menuStack.peek().getFirst();
    }

    // Fills the stack so that the given type sits at the given depth, building parent levels as needed.
    public final void ensureStackDepth(int depth, MenuHelper.EditModeTarget type) {
        // Pushing the root first keeps index 0 as MAIN, which the depth arithmetic below depends
        // on.
        ensureRootLevel();
        if (depth <= 0) {
            return;
        }
        // Built before any trimming, so a null result (listener declined, or the type has no list)
        // returns below without changing the stack.
        List<MenuHelper.MenuItem2> currentItems = buildMenuItems(type);
        if (currentItems != null) {
            // Index 0 is the root, so the type must end up at index depth and the stack must hold
            // depth + 1 entries. For example, depth 2 gives a target size of 3.
            int targetSize = depth + 1;
            // Drops every level deeper than the target before the target slot is looked at.
            while (this.menuStack.size() > targetSize) {
                this.menuStack.pop();
            }
            // If the target slot is filled, it is kept only when it already holds the same type.
            // In that case its older item list is reused rather than the one just built.
            boolean needTrim = this.menuStack.size() == targetSize;
            boolean isSameType = false;
            if (needTrim) {
                if (Intrinsics.areEqual(this.menuStack.peek().getFirst(), type)) {
                    isSameType = true;
                }
                if (isSameType) {
                    return;
                }
                // A different type in the slot is removed so the new chain can be built in its
                // place.
                this.menuStack.pop();
            }
            // After the steps above the stack is always shorter than targetSize, so this branch
            // always runs and the parent level is checked or rebuilt first.
            if (this.menuStack.size() < targetSize) {
                // The first item's parent is taken as the parent type of this level, and that
                // parent is built one depth higher before this level is pushed. This means every
                // list reachable through navigateTo must be non-empty, or get(0) throws. For
                // example, EDIT_SPEED items carry EDIT, and EDIT items carry MAIN, so
                // navigateTo(2, EDIT_SPEED) gives the stack MAIN, EDIT, EDIT_SPEED.
                ensureStackDepth(depth - 1, currentItems.get(0).parent);
            }
            // Lands at index depth, because the recursive call left exactly depth entries below
            // it.
            this.menuStack.push(new Pair<>(type, currentItems));
        }
    }

    /**
     * Drops every level above MAIN and draws the root row at level 0, which has no back button.
     * The root list comes from the first ensureRootLevel call and is never rebuilt, because the
     * stack never empties.
     */
    public final void resetToRoot() {
        ensureRootLevel();
        while (this.menuStack.size() > 1) {
            this.menuStack.pop();
        }
        renderMenu(0, this.menuStack.elementAt(0).getSecond());
        this.currentType = this.menuStack.elementAt(0).getFirst();
    }

    /**
     * Steps back one level. For example, with currentLevel 2 and the stack MAIN, EDIT, EDIT_SPEED,
     * it pops EDIT_SPEED and draws EDIT at level 1. At level 1 or below it falls through to
     * resetToRoot instead.
     */
    public final void goBack() {
        // The size check stops the root entry from being popped even if currentLevel is out of
        // step with the stack.
        if (this.currentLevel > 1 && this.menuStack.size() > 1) {
            this.menuStack.pop();
            // Draws at currentLevel - 1, not at the stack index, so it relies on currentLevel
            // matching the index of the top entry, as all the navigation paths here keep it.
            renderMenu(this.currentLevel - 1, this.menuStack.peek().getSecond());
            this.currentType = this.menuStack.peek().getFirst();
        } else {
            resetToRoot();
        }
    }

    /**
     * Does nothing when the stack already has entries. Otherwise it pushes MAIN with its list. It
     * throws when menuHelper is null, and checkNotNull throws when buildMenuItems returns null,
     * for example when the listener's interceptMenuType declines MAIN.
     */
    public final void ensureRootLevel() {
        if (this.menuStack.isEmpty()) {
            Stack stack = this.menuStack;
            MenuHelper menuHelper = this.menuHelper;
            MenuHelper.EditModeTarget rootType;
            if (menuHelper != null) {
                rootType = EditMenuHelper.EditMode.MAIN;
                if (menuHelper != null) {
                    List<MenuHelper.MenuItem2> rootItems = buildMenuItems(rootType);
                    Intrinsics.checkNotNull(rootItems);
                    stack.push(new Pair<>(rootType, rootItems));
                    return;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("mMenuHelper");
            throw null;
        }
    }

    /**
     * Rebuilds the whole row for the given list. level chooses the back icon, is stored in
     * currentLevel and is captured by every click handler. The stack and currentType are left to
     * the caller.
     */
    public final void renderMenu(int level, List<MenuHelper.MenuItem2> items) {
        AppCompatImageView compatImageView;
        this.rootLayout.removeAllViews();

        // Levels 1, 2 and 3 get the second-, third- and fourth-menu back icons. Level 0 (the root)
        // and levels above 3 get no back button.
        if (level == 1) {
            AppCompatImageView backView = new AppCompatImageView(getContext());
            backView.setImageResource(R.drawable.edit_secondmemu_back);
            compatImageView = backView;
        } else if (level == 2) {
            AppCompatImageView backView2 = new AppCompatImageView(getContext());
            backView2.setImageResource(R.drawable.edit_thirdmemu_back);
            compatImageView = backView2;
        } else if (level != 3) {
            compatImageView = null;
        } else {
            AppCompatImageView backView3 = new AppCompatImageView(getContext());
            backView3.setImageResource(R.drawable.edit_fourthmemu_back);
            compatImageView = backView3;
        }

        if (compatImageView != null) {
            compatImageView.setBackgroundColor(getResources().getColor(R.color.background_dark_3));
            // A fixed 40 by 70 dp button. The FrameLayout params are converted by the LinearLayout
            // parent when the button is added, keeping the width and height.
            compatImageView.setLayoutParams(new FrameLayout.LayoutParams(ActivityUtilsKt.dipToPx(40), ActivityUtilsKt.dipToPx(70)));
            compatImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The level is captured now, so the handler later reports the level of the row it was
            // drawn in.
            compatImageView.setOnClickListener(view -> {
                ExpandableMenuView.onBackViewClick(this, level, view);
            });
            getRootLayout().addView(compatImageView);
        }

        // Clearing the scroll view detaches menuLayout, so it can be added again below. A
        // HorizontalScrollView accepts only one child, so it must be empty before the next
        // addView.
        this.menuScrollView.removeAllViews();
        this.menuLayout.removeAllViews();

        this.menuScrollView.addView(this.menuLayout);
        // Entries are added in list order, so the order of each list in buildMenuItems is the
        // left-to-right order on screen.
        for (MenuHelper.MenuItem2 item : items) {
            float weight2;
            int totalCount = items.size();
            // The inflated view must carry layout params, because its width is set through
            // getLayoutParams below.
            View menuItemView = ViewUtils.inflate(this, R.layout.item_edit_tool, false);
            ((ImageView) menuItemView.findViewById(R.id.videoEditorCmdIv)).setImageResource(item.imgSrc);
            ((TextView) menuItemView.findViewById(R.id.videoEditorCmdTv)).setText(item.desc);
            // In displayMode 1, entries whose parent is MAIN share the width equally. That covers
            // both the root row and the first-level rows, since both carry MAIN as parent. For
            // example, the 4 AUDIO entries divide by 4, so each takes a quarter of the screen.
            // Every other entry divides by itemWeight.
            if (this.displayMode == 1) {
                MenuHelper.EditModeTarget target = item.parent;
                MenuHelper menuHelper = this.menuHelper;
                if (menuHelper != null) {
                    if (Intrinsics.areEqual(target, EditMenuHelper.EditMode.MAIN)) {
                        weight2 = totalCount;
                    } else {
                        weight2 = this.itemWeight;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mMenuHelper");
                    throw null;
                }
            } else {
                weight2 = this.itemWeight;
            }

            // The float quotient is truncated. For example, a screen width of 1080 gives 1080 /
            // 5.5 = 196.36, so 196 per entry, or 1080 / 4 = 270 per entry in the equal-share case.
            menuItemView.getLayoutParams().width = (int) (ActivityUtilsKt.getScreenWidth() / weight2);
            // The tag holds the entry's type, so a view in the row can be matched back to its menu
            // entry.
            menuItemView.setTag(item.type);
            menuItemView.setOnClickListener(view -> {
                onMenuItemViewClick(this, item, level, view);
            });
            getMenuLayout().addView(menuItemView);
        }
        // Added after any back button, so the back button stays at the left edge and the entries
        // follow it.
        this.rootLayout.addView(this.menuScrollView);
        // Updated only after the row is built, so anything reading currentLevel during the build
        // still sees the previous level.
        this.currentLevel = level;
        // Hook run at the end of every draw, after currentLevel is updated; it does nothing here.
        onMenuRendered();
    }

    /**
     * Steps back first and then tells the listener. The listener receives the level that was
     * showing, not the new one: pressing back on level 2 draws level 1 and then calls
     * onMenuBack(2).
     */
    public static final void onBackViewClick(ExpandableMenuView this$0, int level, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.goBack();
        MenuActionListener menuActionListener = this$0.itemClickListener;
        if (menuActionListener != null) {
            menuActionListener.onMenuBack(level);
        }
    }

    /**
     * Clicking an entry opens its sub-menu when there is one, then tells the listener. For
     * example, clicking EDIT on the root row pushes the EDIT list, draws it at level 1 and reports
     * (0, EDIT entry). Clicking an entry that has no list, such as CANVAS_ROTATE, changes nothing
     * on screen and only reports the click.
     */
    public static final void onMenuItemViewClick(ExpandableMenuView this$0, MenuHelper.MenuItem2 it, int level, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "$it");
        // interceptMenuType is therefore asked before onMenuItemSelected, and a declined type is
        // handled as a plain entry with no sub-menu.
        List<MenuHelper.MenuItem2> items = this$0.buildMenuItems(it.type);
        if (items != null) {
            // Pushed straight on top, which assumes the top of the stack is the row this click
            // came from.
            this$0.menuStack.push(new Pair<>(it.type, items));
            // level + 1 keeps the draw level equal to the new stack index when the clicked row was
            // drawn at its own stack index.
            this$0.renderMenu(level + 1, items);
            this$0.currentType = it.type;
        }
        // Lets the listener read the clicked type through getClickMenuType during the callback; it
        // is cleared again right after the callback returns.
        this$0.setClickMenuType(it.type);
        MenuActionListener menuActionListener = this$0.itemClickListener;
        if (menuActionListener != null) {
            menuActionListener.onMenuItemSelected(level, it);
        }
        this$0.clickMenuType = null;
    }

    // Returns the sub-menu of the given type, or null when the listener declines it or the type has none.
    public List<MenuHelper.MenuItem2> buildMenuItems(MenuHelper.EditModeTarget type) {
        Intrinsics.checkNotNullParameter(type, "menuType");
        MenuActionListener menuActionListener = this.itemClickListener;
        List<MenuHelper.MenuItem2> list = null;
        // With no listener, every type that has a list opens. With a listener, only types it
        // accepts do.
        if (menuActionListener == null || menuActionListener.interceptMenuType(type)) {
            MenuHelper menuHelper = this.menuHelper;
            if (menuHelper != null) {
                // Requires menuHelper to be an EditMenuHelper. The helper supplies the context for
                // labels, the editor config flags and the reverse entry.
                EditMenuHelper helper = (EditMenuHelper) menuHelper;
                Intrinsics.checkNotNullParameter(type, "type");
                // Passed to buildReverseItem, which builds the entry placed at index 2 of the EDIT
                // and PIPICTURE_ADD lists; the type of that entry is decided in the helper.
                boolean hasClip = helper.enabled;
                // The root list has 11 entries, each with parent MAIN. Neither ADD_BETWEEN nor
                // BEAUTY appears here or in any other list, so those menus open only when a caller
                // asks for them, for example navigateTo(1, BEAUTY).
                if (type == EditMenuHelper.EditMode.MAIN) {
                    MenuHelper.MenuItem2[] menuItemArray = new MenuHelper.MenuItem2[11];
                    MenuHelper.EditModeTarget editModeTarget = EditMenuHelper.EditMode.EDIT;
                    CharSequence label = helper.context.getText(R.string.cmd_edit);
                    Intrinsics.checkNotNullExpressionValue(label, "context.getText(R.string.cmd_edit)");
                    // The second argument is 1 for root entries, 2 for second-level entries and 3
                    // for third-level entries; this class does not read it.
                    menuItemArray[0] = new MenuHelper.MenuItem2(editModeTarget, 1, label, R.drawable.edit_icon_edit, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget2 = EditMenuHelper.EditMode.AUDIO;
                    CharSequence label2 = helper.context.getText(R.string.cmd_audio);
                    Intrinsics.checkNotNullExpressionValue(label2, "context.getText(R.string.cmd_audio)");
                    menuItemArray[1] = new MenuHelper.MenuItem2(editModeTarget2, 1, label2, R.drawable.edit_icon_audio, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget3 = EditMenuHelper.EditMode.TEXT;
                    CharSequence label3 = helper.context.getText(R.string.cmd_text);
                    Intrinsics.checkNotNullExpressionValue(label3, "context.getText(R.string.cmd_text)");
                    menuItemArray[2] = new MenuHelper.MenuItem2(editModeTarget3, 1, label3, R.drawable.edit_icon_text, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget4 = EditMenuHelper.EditMode.STICKER;
                    CharSequence label4 = helper.context.getText(R.string.cmd_sticker);
                    Intrinsics.checkNotNullExpressionValue(label4, "context.getText(R.string.cmd_sticker)");
                    menuItemArray[3] = new MenuHelper.MenuItem2(editModeTarget4, 1, label4, R.drawable.edit_icon_paster, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget5 = EditMenuHelper.EditMode.PIPICTURE;
                    CharSequence label5 = helper.context.getText(R.string.cmd_pip);
                    Intrinsics.checkNotNullExpressionValue(label5, "context.getText(R.string.cmd_pip)");
                    menuItemArray[4] = new MenuHelper.MenuItem2(editModeTarget5, 1, label5, R.drawable.edit_icon_pip, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget6 = EditMenuHelper.EditMode.EFFECT;
                    CharSequence label6 = helper.context.getText(R.string.cmd_effect);
                    Intrinsics.checkNotNullExpressionValue(label6, "context.getText(R.string.cmd_effect)");
                    menuItemArray[5] = new MenuHelper.MenuItem2(editModeTarget6, 1, label6, R.drawable.edit_icon_specialeffects, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget7 = EditMenuHelper.EditMode.FILTER;
                    CharSequence label7 = helper.context.getText(R.string.cmd_filter);
                    Intrinsics.checkNotNullExpressionValue(label7, "context.getText(R.string.cmd_filter)");
                    menuItemArray[6] = new MenuHelper.MenuItem2(editModeTarget7, 1, label7, R.drawable.edit_icon_filter, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget8 = EditMenuHelper.EditMode.RATIO;
                    CharSequence label8 = helper.context.getText(R.string.cmd_ratio);
                    Intrinsics.checkNotNullExpressionValue(label8, "context.getText(R.string.cmd_ratio)");
                    menuItemArray[7] = new MenuHelper.MenuItem2(editModeTarget8, 1, label8, R.drawable.edit_icon_screen, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget9 = EditMenuHelper.EditMode.BACKGROUND;
                    CharSequence label9 = helper.context.getText(R.string.cmd_background);
                    Intrinsics.checkNotNullExpressionValue(label9, "context.getText(R.string.cmd_background)");
                    menuItemArray[8] = new MenuHelper.MenuItem2(editModeTarget9, 1, label9, R.drawable.edit_icon_bg, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget10 = EditMenuHelper.EditMode.VIDEO_END;
                    CharSequence label10 = helper.context.getText(R.string.video_end);
                    Intrinsics.checkNotNullExpressionValue(label10, "context.getText(R.string.video_end)");
                    menuItemArray[9] = new MenuHelper.MenuItem2(editModeTarget10, 1, label10, R.drawable.edit_icon_end, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget11 = EditMenuHelper.EditMode.ADJUST;
                    CharSequence label11 = helper.context.getText(R.string.cmd_adjust);
                    Intrinsics.checkNotNullExpressionValue(label11, "context.getText(R.string.cmd_adjust)");
                    menuItemArray[10] = new MenuHelper.MenuItem2(editModeTarget11, 1, label11, R.drawable.edit_icon_adjust, EditMenuHelper.EditMode.MAIN);
                    // listOf over an array gives a fixed-size list, so an insertion needs a copy
                    // into an ArrayList first.
                    list = CollectionsKt.listOf(menuItemArray);
                    if (helper.editorConfig.showSubtitle) {
                        ArrayList<MenuHelper.MenuItem2> arrayList = new ArrayList<>(list);
                        MenuHelper.EditModeTarget editModeTarget12 = EditMenuHelper.EditMode.SUBTITLE_ERASER;
                        CharSequence label12 = helper.context.getText(R.string.cmd_subtitle_eraser);
                        Intrinsics.checkNotNullExpressionValue(label12, "context.getText(R.string.cmd_subtitle_eraser)");
                        // Index 2 places the eraser after EDIT and AUDIO and before TEXT, which
                        // gives 12 entries.
                        arrayList.add(2, new MenuHelper.MenuItem2(editModeTarget12, 1, label12, R.drawable.oncevideo_icon_zimu, EditMenuHelper.EditMode.MAIN));
                        list = arrayList;
                    }
                } else if (type == EditMenuHelper.EditMode.EDIT) {
                    MenuHelper.MenuItem2 item = helper.buildReverseItem(hasClip);
                    MenuHelper.MenuItem2[] menuItemArray2 = new MenuHelper.MenuItem2[8];
                    MenuHelper.EditModeTarget editModeTarget13 = EditMenuHelper.EditMode.EDIT_SPEED;
                    CharSequence label13 = helper.context.getText(R.string.cmd_speed_shift);
                    Intrinsics.checkNotNullExpressionValue(label13, "context.getText(R.string.cmd_speed_shift)");
                    menuItemArray2[0] = new MenuHelper.MenuItem2(editModeTarget13, 2, label13, R.drawable.edit_edit_variablespeed, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget14 = EditMenuHelper.EditMode.EDIT_VOLUME;
                    CharSequence label14 = helper.context.getText(R.string.cmd_audio_volume);
                    Intrinsics.checkNotNullExpressionValue(label14, "context.getText(R.string.cmd_audio_volume)");
                    menuItemArray2[1] = new MenuHelper.MenuItem2(editModeTarget14, 2, label14, R.drawable.edit_edit_volume, EditMenuHelper.EditMode.MAIN);
                    // The helper's reverse entry is used as it comes, so its type, level and
                    // parent are whatever buildReverseItem sets.
                    menuItemArray2[2] = item;
                    MenuHelper.EditModeTarget editModeTarget15 = EditMenuHelper.EditMode.EDIT_MOVE;
                    CharSequence label15 = helper.context.getText(R.string.cmd_clip_move);
                    Intrinsics.checkNotNullExpressionValue(label15, "context.getText(R.string.cmd_clip_move)");
                    menuItemArray2[3] = new MenuHelper.MenuItem2(editModeTarget15, 2, label15, R.drawable.edit_edit_sort, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget16 = EditMenuHelper.EditMode.EDIT_CANVAS;
                    CharSequence label16 = helper.context.getText(R.string.cmd_clip_canvas);
                    Intrinsics.checkNotNullExpressionValue(label16, "context.getText(R.string.cmd_clip_canvas)");
                    menuItemArray2[4] = new MenuHelper.MenuItem2(editModeTarget16, 2, label16, R.drawable.edit_edit_huamian, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget17 = EditMenuHelper.EditMode.EDIT_FREEZE;
                    CharSequence label17 = helper.context.getText(R.string.cmd_clip_freeze);
                    Intrinsics.checkNotNullExpressionValue(label17, "context.getText(R.string.cmd_clip_freeze)");
                    menuItemArray2[5] = new MenuHelper.MenuItem2(editModeTarget17, 2, label17, R.drawable.dingge_icon_stop, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget18 = EditMenuHelper.EditMode.EDIT_MASK;
                    CharSequence label18 = helper.context.getText(R.string.cmd_clip_mask);
                    Intrinsics.checkNotNullExpressionValue(label18, "context.getText(R.string.cmd_clip_mask)");
                    menuItemArray2[6] = new MenuHelper.MenuItem2(editModeTarget18, 2, label18, R.drawable.edit_edit_mask, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget19 = EditMenuHelper.EditMode.EDIT_ADJUST;
                    CharSequence label19 = helper.context.getText(R.string.cmd_adjust);
                    Intrinsics.checkNotNullExpressionValue(label19, "context.getText(R.string.cmd_adjust)");
                    menuItemArray2[7] = new MenuHelper.MenuItem2(editModeTarget19, 2, label19, R.drawable.edit_edit_adjust, EditMenuHelper.EditMode.MAIN);
                    list = CollectionsKt.listOf(menuItemArray2);
                    if (helper.editorConfig.showSubtitle) {
                        ArrayList<MenuHelper.MenuItem2> arrayList2 = new ArrayList<>(list);
                        MenuHelper.EditModeTarget editModeTarget20 = EditMenuHelper.EditMode.EDIT_SUBSTITUTE;
                        CharSequence label20 = helper.context.getText(R.string.cmd_clip_substitute);
                        Intrinsics.checkNotNullExpressionValue(label20, "context.getText(R.string.cmd_clip_substitute)");
                        // Inserted at index 0, which moves every other entry right: the reverse
                        // entry ends up at index 3 and the list has 9 entries.
                        arrayList2.add(0, new MenuHelper.MenuItem2(editModeTarget20, 2, label20, R.drawable.audio_music_replace, EditMenuHelper.EditMode.MAIN));
                        list = arrayList2;
                    }
                } else if (type == EditMenuHelper.EditMode.AUDIO) {
                    MenuHelper.MenuItem2[] menuItemArray3 = new MenuHelper.MenuItem2[4];
                    MenuHelper.EditModeTarget editModeTarget21 = EditMenuHelper.EditMode.AUDIO_ADD;
                    CharSequence label21 = helper.context.getText(R.string.cmd_audio_add);
                    Intrinsics.checkNotNullExpressionValue(label21, "context.getText(R.string.cmd_audio_add)");
                    menuItemArray3[0] = new MenuHelper.MenuItem2(editModeTarget21, 2, label21, R.drawable.audio_icon_music, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget22 = EditMenuHelper.EditMode.AUDIO_ADD_EXTRACT;
                    CharSequence label22 = helper.context.getText(R.string.cmd_audio_extract);
                    Intrinsics.checkNotNullExpressionValue(label22, "context.getText(R.string.cmd_audio_extract)");
                    menuItemArray3[1] = new MenuHelper.MenuItem2(editModeTarget22, 2, label22, R.drawable.audio_icon_extract, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget23 = EditMenuHelper.EditMode.AUDIO_RECORD_ADD;
                    CharSequence label23 = helper.context.getText(R.string.cmd_audio_record);
                    Intrinsics.checkNotNullExpressionValue(label23, "context.getText(R.string.cmd_audio_record)");
                    menuItemArray3[2] = new MenuHelper.MenuItem2(editModeTarget23, 2, label23, R.drawable.audio_icon_recording, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget24 = EditMenuHelper.EditMode.AUDIO_SOUND_EFFECT;
                    CharSequence label24 = helper.context.getText(R.string.cmd_audio_sound_effect);
                    Intrinsics.checkNotNullExpressionValue(label24, "context.getText(R.string.cmd_audio_sound_effect)");
                    menuItemArray3[3] = new MenuHelper.MenuItem2(editModeTarget24, 2, label24, R.drawable.audio_icon_sound_effect, EditMenuHelper.EditMode.MAIN);
                    list = CollectionsKt.listOf(menuItemArray3);
                } else if (type == EditMenuHelper.EditMode.TEXT) {
                    MenuHelper.MenuItem2[] menuItemArray4 = new MenuHelper.MenuItem2[2];
                    MenuHelper.EditModeTarget editModeTarget25 = EditMenuHelper.EditMode.TEXT_ADD;
                    CharSequence label25 = helper.context.getText(R.string.cmd_text_add);
                    Intrinsics.checkNotNullExpressionValue(label25, "context.getText(R.string.cmd_text_add)");
                    menuItemArray4[0] = new MenuHelper.MenuItem2(editModeTarget25, 2, label25, R.drawable.edit_text_add, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget26 = EditMenuHelper.EditMode.TEXT_RECOGNITION;
                    CharSequence label26 = helper.context.getText(R.string.cmd_text_subtitle_recognition);
                    Intrinsics.checkNotNullExpressionValue(label26, "context.getText(R.string\u2026ext_subtitle_recognition)");
                    menuItemArray4[1] = new MenuHelper.MenuItem2(editModeTarget26, 2, label26, R.drawable.edit_text_identify, EditMenuHelper.EditMode.MAIN);
                    list = CollectionsKt.listOf(menuItemArray4);
                } else if (type == EditMenuHelper.EditMode.STICKER) {
                    MenuHelper.EditModeTarget editModeTarget27 = EditMenuHelper.EditMode.STICKER_ADD;
                    CharSequence label27 = helper.context.getText(R.string.cmd_sticker_add);
                    Intrinsics.checkNotNullExpressionValue(label27, "context.getText(R.string.cmd_sticker_add)");
                    list = CollectionsKt.listOf(new MenuHelper.MenuItem2(editModeTarget27, 2, label27, R.drawable.edit_paster_add, EditMenuHelper.EditMode.MAIN));
                } else if (type == EditMenuHelper.EditMode.PIPICTURE) {
                    MenuHelper.EditModeTarget editModeTarget28 = EditMenuHelper.EditMode.PIPICTURE_ADD;
                    CharSequence label28 = helper.context.getText(R.string.cmd_pip_add);
                    Intrinsics.checkNotNullExpressionValue(label28, "context.getText(R.string.cmd_pip_add)");
                    list = CollectionsKt.listOf(new MenuHelper.MenuItem2(editModeTarget28, 2, label28, R.drawable.edit_pip_add, EditMenuHelper.EditMode.MAIN));
                } else if (type == EditMenuHelper.EditMode.EFFECT) {
                    MenuHelper.EditModeTarget editModeTarget29 = EditMenuHelper.EditMode.EFFECT_ADD;
                    CharSequence label29 = helper.context.getText(R.string.cmd_effect_add);
                    Intrinsics.checkNotNullExpressionValue(label29, "context.getText(R.string.cmd_effect_add)");
                    list = CollectionsKt.listOf(new MenuHelper.MenuItem2(editModeTarget29, 2, label29, R.drawable.edit_specialeffects_add, EditMenuHelper.EditMode.MAIN));
                } else if (type == EditMenuHelper.EditMode.BEAUTY) {
                    MenuHelper.MenuItem2[] menuItemArray5 = new MenuHelper.MenuItem2[2];
                    MenuHelper.EditModeTarget editModeTarget30 = EditMenuHelper.EditMode.BEAUTY_SMOOTH;
                    CharSequence label30 = helper.context.getText(R.string.cmd_beauty_smooth);
                    Intrinsics.checkNotNullExpressionValue(label30, "context.getText(R.string.cmd_beauty_smooth)");
                    menuItemArray5[0] = new MenuHelper.MenuItem2(editModeTarget30, 2, label30, R.drawable.edit_icon_audio, EditMenuHelper.EditMode.MAIN);
                    MenuHelper.EditModeTarget editModeTarget31 = EditMenuHelper.EditMode.BEAUTY_SLIM;
                    CharSequence label31 = helper.context.getText(R.string.cmd_beauty_slim);
                    Intrinsics.checkNotNullExpressionValue(label31, "context.getText(R.string.cmd_beauty_slim)");
                    menuItemArray5[1] = new MenuHelper.MenuItem2(editModeTarget31, 2, label31, R.drawable.edit_icon_audio, EditMenuHelper.EditMode.MAIN);
                    list = CollectionsKt.listOf(menuItemArray5);
                } else if (type == EditMenuHelper.EditMode.ADJUST) {
                    MenuHelper.EditModeTarget editModeTarget32 = EditMenuHelper.EditMode.ADJUST_ADD;
                    CharSequence label32 = helper.context.getText(R.string.cmd_adjust_add);
                    Intrinsics.checkNotNullExpressionValue(label32, "context.getText(R.string.cmd_adjust_add)");
                    list = CollectionsKt.listOf(new MenuHelper.MenuItem2(editModeTarget32, 2, label32, R.drawable.edit_edit_adjust, EditMenuHelper.EditMode.MAIN));
                } else if (type == EditMenuHelper.EditMode.ADD_BETWEEN) {
                    MenuHelper.MenuItem2[] menuItemArray6 = new MenuHelper.MenuItem2[4];
                    MenuHelper.EditModeTarget editModeTarget33 = EditMenuHelper.EditMode.TRANSITION_BETWEEN;
                    CharSequence label33 = helper.context.getText(R.string.cmd_between_transition);
                    Intrinsics.checkNotNullExpressionValue(label33, "context.getText(R.string.cmd_between_transition)");
                    menuItemArray6[0] = new MenuHelper.MenuItem2(editModeTarget33, 2, label33, R.drawable.edit_add_transitions, EditMenuHelper.EditMode.ADD_BETWEEN);
                    MenuHelper.EditModeTarget editModeTarget34 = EditMenuHelper.EditMode.CLIP_BETWEEN;
                    CharSequence label34 = helper.context.getText(R.string.cmd_between_clip);
                    Intrinsics.checkNotNullExpressionValue(label34, "context.getText(R.string.cmd_between_clip)");
                    menuItemArray6[1] = new MenuHelper.MenuItem2(editModeTarget34, 2, label34, R.drawable.edit_add_material, EditMenuHelper.EditMode.ADD_BETWEEN);
                    MenuHelper.EditModeTarget editModeTarget35 = EditMenuHelper.EditMode.WHITE_BETWEEN;
                    CharSequence label35 = helper.context.getText(R.string.cmd_between_white);
                    Intrinsics.checkNotNullExpressionValue(label35, "context.getText(R.string.cmd_between_white)");
                    menuItemArray6[2] = new MenuHelper.MenuItem2(editModeTarget35, 2, label35, R.drawable.edit_add_whitevideo, EditMenuHelper.EditMode.ADD_BETWEEN);
                    MenuHelper.EditModeTarget editModeTarget36 = EditMenuHelper.EditMode.BLACK_BETWEEN;
                    CharSequence label36 = helper.context.getText(R.string.cmd_between_black);
                    Intrinsics.checkNotNullExpressionValue(label36, "context.getText(R.string.cmd_between_black)");
                    menuItemArray6[3] = new MenuHelper.MenuItem2(editModeTarget36, 2, label36, R.drawable.edit_add_blackvideo, EditMenuHelper.EditMode.ADD_BETWEEN);
                    list = CollectionsKt.listOf(menuItemArray6);
                } else if (type == EditMenuHelper.EditMode.EDIT_SPEED) {
                    MenuHelper.MenuItem2[] menuItemArray7 = new MenuHelper.MenuItem2[2];
                    MenuHelper.EditModeTarget editModeTarget37 = EditMenuHelper.EditMode.EDIT_SPEED_NORMAL;
                    CharSequence label37 = helper.context.getText(R.string.cmd_speed_normal);
                    Intrinsics.checkNotNullExpressionValue(label37, "context.getText(R.string.cmd_speed_normal)");
                    menuItemArray7[0] = new MenuHelper.MenuItem2(editModeTarget37, 3, label37, R.drawable.edit_speed_normal, EditMenuHelper.EditMode.EDIT);
                    MenuHelper.EditModeTarget editModeTarget38 = EditMenuHelper.EditMode.EDIT_SPEED_CURVE;
                    CharSequence label38 = helper.context.getText(R.string.cmd_speed_curve);
                    Intrinsics.checkNotNullExpressionValue(label38, "context.getText(R.string.cmd_speed_curve)");
                    menuItemArray7[1] = new MenuHelper.MenuItem2(editModeTarget38, 3, label38, R.drawable.edit_speed_curve, EditMenuHelper.EditMode.EDIT);
                    list = CollectionsKt.listOf(menuItemArray7);
                } else if (type == EditMenuHelper.EditMode.PIPICTURE_ADD) {
                    MenuHelper.MenuItem2 item2 = helper.buildReverseItem(hasClip);
                    MenuHelper.MenuItem2[] menuItemArray8 = new MenuHelper.MenuItem2[8];
                    MenuHelper.EditModeTarget editModeTarget39 = EditMenuHelper.EditMode.EDIT_SPEED;
                    CharSequence label39 = helper.context.getText(R.string.cmd_speed_shift);
                    Intrinsics.checkNotNullExpressionValue(label39, "context.getText(R.string.cmd_speed_shift)");
                    menuItemArray8[0] = new MenuHelper.MenuItem2(editModeTarget39, 3, label39, R.drawable.edit_edit_variablespeed, EditMenuHelper.EditMode.PIPICTURE);
                    MenuHelper.EditModeTarget editModeTarget40 = EditMenuHelper.EditMode.EDIT_VOLUME;
                    CharSequence label40 = helper.context.getText(R.string.cmd_audio_volume);
                    Intrinsics.checkNotNullExpressionValue(label40, "context.getText(R.string.cmd_audio_volume)");
                    menuItemArray8[1] = new MenuHelper.MenuItem2(editModeTarget40, 3, label40, R.drawable.edit_edit_volume, EditMenuHelper.EditMode.PIPICTURE);
                    menuItemArray8[2] = item2;
                    MenuHelper.EditModeTarget editModeTarget41 = EditMenuHelper.EditMode.EDIT_FREEZE;
                    CharSequence label41 = helper.context.getText(R.string.cmd_clip_freeze);
                    Intrinsics.checkNotNullExpressionValue(label41, "context.getText(R.string.cmd_clip_freeze)");
                    menuItemArray8[3] = new MenuHelper.MenuItem2(editModeTarget41, 3, label41, R.drawable.dingge_icon_stop, EditMenuHelper.EditMode.PIPICTURE);
                    MenuHelper.EditModeTarget editModeTarget42 = EditMenuHelper.EditMode.EDIT_MASK;
                    CharSequence label42 = helper.context.getText(R.string.cmd_clip_mask);
                    Intrinsics.checkNotNullExpressionValue(label42, "context.getText(R.string.cmd_clip_mask)");
                    menuItemArray8[4] = new MenuHelper.MenuItem2(editModeTarget42, 3, label42, R.drawable.edit_edit_mask, EditMenuHelper.EditMode.PIPICTURE);
                    MenuHelper.EditModeTarget editModeTarget43 = EditMenuHelper.EditMode.PIPICTURE_LAYER;
                    CharSequence label43 = helper.context.getText(R.string.cmd_pip_layer);
                    Intrinsics.checkNotNullExpressionValue(label43, "context.getText(R.string.cmd_pip_layer)");
                    menuItemArray8[5] = new MenuHelper.MenuItem2(editModeTarget43, 3, label43, R.drawable.edit_icon_layer, EditMenuHelper.EditMode.PIPICTURE);
                    MenuHelper.EditModeTarget editModeTarget44 = EditMenuHelper.EditMode.EDIT_ADJUST;
                    CharSequence label44 = helper.context.getText(R.string.cmd_adjust);
                    Intrinsics.checkNotNullExpressionValue(label44, "context.getText(R.string.cmd_adjust)");
                    menuItemArray8[6] = new MenuHelper.MenuItem2(editModeTarget44, 3, label44, R.drawable.edit_edit_adjust, EditMenuHelper.EditMode.PIPICTURE);
                    MenuHelper.EditModeTarget editModeTarget45 = EditMenuHelper.EditMode.EDIT_CANVAS;
                    CharSequence label45 = helper.context.getText(R.string.cmd_clip_canvas);
                    Intrinsics.checkNotNullExpressionValue(label45, "context.getText(R.string.cmd_clip_canvas)");
                    menuItemArray8[7] = new MenuHelper.MenuItem2(editModeTarget45, 3, label45, R.drawable.edit_edit_huamian, EditMenuHelper.EditMode.PIPICTURE);
                    list = CollectionsKt.listOf(menuItemArray8);
                } else if (type == EditMenuHelper.EditMode.EDIT_CANVAS) {
                    MenuHelper.MenuItem2[] menuItemArray9 = new MenuHelper.MenuItem2[3];
                    MenuHelper.EditModeTarget editModeTarget46 = EditMenuHelper.EditMode.CANVAS_ROTATE;
                    CharSequence label46 = helper.context.getText(R.string.cmd_canvas_rotate);
                    Intrinsics.checkNotNullExpressionValue(label46, "context.getText(R.string.cmd_canvas_rotate)");
                    menuItemArray9[0] = new MenuHelper.MenuItem2(editModeTarget46, 3, label46, R.drawable.huamian_icon_rotating, EditMenuHelper.EditMode.EDIT);
                    MenuHelper.EditModeTarget editModeTarget47 = EditMenuHelper.EditMode.CANVAS_MIRROR_HORIZONTAL;
                    CharSequence label47 = helper.context.getText(R.string.cmd_canvas_mirror_h);
                    Intrinsics.checkNotNullExpressionValue(label47, "context.getText(R.string.cmd_canvas_mirror_h)");
                    menuItemArray9[1] = new MenuHelper.MenuItem2(editModeTarget47, 3, label47, R.drawable.huamian_icon_horizon, EditMenuHelper.EditMode.EDIT);
                    MenuHelper.EditModeTarget editModeTarget48 = EditMenuHelper.EditMode.CANVAS_MIRROR_VERTICAL;
                    CharSequence label48 = helper.context.getText(R.string.cmd_canvas_mirror_v);
                    Intrinsics.checkNotNullExpressionValue(label48, "context.getText(R.string.cmd_canvas_mirror_v)");
                    menuItemArray9[2] = new MenuHelper.MenuItem2(editModeTarget48, 3, label48, R.drawable.huamian_icon_vertical, EditMenuHelper.EditMode.EDIT);
                    list = CollectionsKt.listOf(menuItemArray9);
                } else if (type == EditMenuHelper.EditMode.AUDIO_ADD) {
                    if (helper.editorConfig.showAudioFadeEffect) {
                        MenuHelper.MenuItem2[] menuItemArray10 = new MenuHelper.MenuItem2[4];
                        MenuHelper.EditModeTarget editModeTarget49 = EditMenuHelper.EditMode.AUDIO_REPLACE;
                        CharSequence label49 = helper.context.getText(R.string.cmd_audio_replace);
                        Intrinsics.checkNotNullExpressionValue(label49, "context.getText(R.string.cmd_audio_replace)");
                        menuItemArray10[0] = new MenuHelper.MenuItem2(editModeTarget49, 3, label49, R.drawable.audio_music_replace, EditMenuHelper.EditMode.AUDIO);
                        MenuHelper.EditModeTarget editModeTarget50 = EditMenuHelper.EditMode.AUDIO_VOLUME;
                        CharSequence label50 = helper.context.getText(R.string.cmd_audio_volume);
                        Intrinsics.checkNotNullExpressionValue(label50, "context.getText(R.string.cmd_audio_volume)");
                        menuItemArray10[1] = new MenuHelper.MenuItem2(editModeTarget50, 3, label50, R.drawable.edit_edit_volume, EditMenuHelper.EditMode.AUDIO);
                        MenuHelper.EditModeTarget editModeTarget51 = EditMenuHelper.EditMode.AUDIO_FADE_EFFECT;
                        CharSequence label51 = helper.context.getText(R.string.cmd_audio_effect_fade);
                        Intrinsics.checkNotNullExpressionValue(label51, "context.getText(R.string.cmd_audio_effect_fade)");
                        menuItemArray10[2] = new MenuHelper.MenuItem2(editModeTarget51, 3, label51, R.drawable.oncevideo_icon_hrhc, EditMenuHelper.EditMode.AUDIO);
                        MenuHelper.EditModeTarget editModeTarget52 = EditMenuHelper.EditMode.AUDIO_STAMPEDE;
                        CharSequence label52 = helper.context.getText(R.string.cmd_audio_stampede);
                        Intrinsics.checkNotNullExpressionValue(label52, "context.getText(R.string.cmd_audio_stampede)");
                        menuItemArray10[3] = new MenuHelper.MenuItem2(editModeTarget52, 3, label52, R.drawable.edit_music_freepoint, EditMenuHelper.EditMode.AUDIO);
                        list = CollectionsKt.listOf(menuItemArray10);
                    } else {
                        MenuHelper.MenuItem2[] menuItemArray11 = new MenuHelper.MenuItem2[3];
                        MenuHelper.EditModeTarget editModeTarget53 = EditMenuHelper.EditMode.AUDIO_REPLACE;
                        CharSequence label53 = helper.context.getText(R.string.cmd_audio_replace);
                        Intrinsics.checkNotNullExpressionValue(label53, "context.getText(R.string.cmd_audio_replace)");
                        menuItemArray11[0] = new MenuHelper.MenuItem2(editModeTarget53, 3, label53, R.drawable.audio_music_replace, EditMenuHelper.EditMode.AUDIO);
                        MenuHelper.EditModeTarget editModeTarget54 = EditMenuHelper.EditMode.AUDIO_VOLUME;
                        CharSequence label54 = helper.context.getText(R.string.cmd_audio_volume);
                        Intrinsics.checkNotNullExpressionValue(label54, "context.getText(R.string.cmd_audio_volume)");
                        menuItemArray11[1] = new MenuHelper.MenuItem2(editModeTarget54, 3, label54, R.drawable.edit_edit_volume, EditMenuHelper.EditMode.AUDIO);
                        MenuHelper.EditModeTarget editModeTarget55 = EditMenuHelper.EditMode.AUDIO_STAMPEDE;
                        CharSequence label55 = helper.context.getText(R.string.cmd_audio_stampede);
                        Intrinsics.checkNotNullExpressionValue(label55, "context.getText(R.string.cmd_audio_stampede)");
                        menuItemArray11[2] = new MenuHelper.MenuItem2(editModeTarget55, 3, label55, R.drawable.edit_music_freepoint, EditMenuHelper.EditMode.AUDIO);
                        list = CollectionsKt.listOf(menuItemArray11);
                    }
                } else if (type == EditMenuHelper.EditMode.AUDIO_SOUND_EFFECT) {
                    MenuHelper.MenuItem2[] menuItemArray12 = new MenuHelper.MenuItem2[3];
                    MenuHelper.EditModeTarget editModeTarget56 = EditMenuHelper.EditMode.AUDIO_REPLACE;
                    CharSequence label56 = helper.context.getText(R.string.cmd_audio_replace);
                    Intrinsics.checkNotNullExpressionValue(label56, "context.getText(R.string.cmd_audio_replace)");
                    menuItemArray12[0] = new MenuHelper.MenuItem2(editModeTarget56, 3, label56, R.drawable.audio_music_replace, EditMenuHelper.EditMode.AUDIO);
                    MenuHelper.EditModeTarget editModeTarget57 = EditMenuHelper.EditMode.AUDIO_VOLUME;
                    CharSequence label57 = helper.context.getText(R.string.cmd_audio_volume);
                    Intrinsics.checkNotNullExpressionValue(label57, "context.getText(R.string.cmd_audio_volume)");
                    menuItemArray12[1] = new MenuHelper.MenuItem2(editModeTarget57, 3, label57, R.drawable.edit_edit_volume, EditMenuHelper.EditMode.AUDIO);
                    MenuHelper.EditModeTarget editModeTarget58 = EditMenuHelper.EditMode.AUDIO_FADE_EFFECT;
                    CharSequence label58 = helper.context.getText(R.string.cmd_audio_effect_fade);
                    Intrinsics.checkNotNullExpressionValue(label58, "context.getText(R.string.cmd_audio_effect_fade)");
                    menuItemArray12[2] = new MenuHelper.MenuItem2(editModeTarget58, 3, label58, R.drawable.oncevideo_icon_hrhc, EditMenuHelper.EditMode.AUDIO);
                    list = CollectionsKt.listOf(menuItemArray12);
                } else if (type == EditMenuHelper.EditMode.AUDIO_RECORD_ADD) {
                    MenuHelper.MenuItem2[] menuItemArray13 = new MenuHelper.MenuItem2[2];
                    MenuHelper.EditModeTarget editModeTarget59 = EditMenuHelper.EditMode.AUDIO_VOLUME;
                    CharSequence label59 = helper.context.getText(R.string.cmd_audio_volume);
                    Intrinsics.checkNotNullExpressionValue(label59, "context.getText(R.string.cmd_audio_volume)");
                    menuItemArray13[0] = new MenuHelper.MenuItem2(editModeTarget59, 3, label59, R.drawable.edit_edit_volume, EditMenuHelper.EditMode.AUDIO);
                    MenuHelper.EditModeTarget editModeTarget60 = EditMenuHelper.EditMode.AUDIO_STAMPEDE;
                    CharSequence label60 = helper.context.getText(R.string.cmd_audio_stampede);
                    Intrinsics.checkNotNullExpressionValue(label60, "context.getText(R.string.cmd_audio_stampede)");
                    menuItemArray13[1] = new MenuHelper.MenuItem2(editModeTarget60, 3, label60, R.drawable.edit_music_freepoint, EditMenuHelper.EditMode.AUDIO);
                    list = CollectionsKt.listOf(menuItemArray13);
                } else if (type == EditMenuHelper.EditMode.TEXT_ADD) {
                    MenuHelper.MenuItem2[] menuItemArray14 = new MenuHelper.MenuItem2[3];
                    MenuHelper.EditModeTarget editModeTarget61 = EditMenuHelper.EditMode.TEXT_REPLACE;
                    CharSequence label61 = helper.context.getText(R.string.cmd_text_replace);
                    Intrinsics.checkNotNullExpressionValue(label61, "context.getText(R.string.cmd_text_replace)");
                    menuItemArray14[0] = new MenuHelper.MenuItem2(editModeTarget61, 3, label61, R.drawable.edit_text_edit, EditMenuHelper.EditMode.TEXT);
                    MenuHelper.EditModeTarget editModeTarget62 = EditMenuHelper.EditMode.TEXT_STYLE;
                    CharSequence label62 = helper.context.getText(R.string.cmd_text_style);
                    Intrinsics.checkNotNullExpressionValue(label62, "context.getText(R.string.cmd_text_style)");
                    menuItemArray14[1] = new MenuHelper.MenuItem2(editModeTarget62, 3, label62, R.drawable.edit_text_type, EditMenuHelper.EditMode.TEXT);
                    MenuHelper.EditModeTarget editModeTarget63 = EditMenuHelper.EditMode.TEXT_READ_STYLE;
                    CharSequence label63 = helper.context.getText(R.string.cmd_text_read_style);
                    Intrinsics.checkNotNullExpressionValue(label63, "context.getText(R.string.cmd_text_read_style)");
                    menuItemArray14[2] = new MenuHelper.MenuItem2(editModeTarget63, 3, label63, R.drawable.edit_text_read, EditMenuHelper.EditMode.TEXT);
                    list = CollectionsKt.listOf(menuItemArray14);
                } else if (type == EditMenuHelper.EditMode.STICKER_ADD) {
                    MenuHelper.EditModeTarget editModeTarget64 = EditMenuHelper.EditMode.STICKER_REPLACE;
                    CharSequence label64 = helper.context.getText(R.string.cmd_sticker_replace);
                    Intrinsics.checkNotNullExpressionValue(label64, "context.getText(R.string.cmd_sticker_replace)");
                    list = CollectionsKt.listOf(new MenuHelper.MenuItem2(editModeTarget64, 3, label64, R.drawable.edilt_paster_edilt, EditMenuHelper.EditMode.STICKER));
                } else if (type == EditMenuHelper.EditMode.EFFECT_ADD) {
                    MenuHelper.EditModeTarget editModeTarget65 = EditMenuHelper.EditMode.EFFECT_REPLACE;
                    CharSequence label65 = helper.context.getText(R.string.cmd_effect_replace);
                    Intrinsics.checkNotNullExpressionValue(label65, "context.getText(R.string.cmd_effect_replace)");
                    list = CollectionsKt.listOf(new MenuHelper.MenuItem2(editModeTarget65, 3, label65, R.drawable.audio_music_replace, EditMenuHelper.EditMode.EFFECT));
                } else if (type == EditMenuHelper.EditMode.ADJUST_ADD) {
                    MenuHelper.EditModeTarget editModeTarget66 = EditMenuHelper.EditMode.ADJUST_REPLACE;
                    CharSequence label66 = helper.context.getText(R.string.cmd_adjust_replace);
                    Intrinsics.checkNotNullExpressionValue(label66, "context.getText(R.string.cmd_adjust_replace)");
                    list = CollectionsKt.listOf(new MenuHelper.MenuItem2(editModeTarget66, 3, label66, R.drawable.audio_music_replace, EditMenuHelper.EditMode.ADJUST));
                }
            } else {
                // Reached only when the listener allowed the type but no helper is set.
                Intrinsics.throwUninitializedPropertyAccessException("mMenuHelper");
                throw null;
            }
        }
        // Null for any type without a branch above, such as AUDIO_REPLACE or TEXT_STYLE. A click
        // on such an entry therefore only notifies the listener and opens nothing.
        return list;
    }

    /**
     * Empty hook called at the end of every renderMenu, after the row is built and currentLevel is
     * updated. A subclass can override it to react to each redraw.
     */
    public void onMenuRendered() {
    }
}
