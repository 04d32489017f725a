/*
 * Custom title bar that inflates a fixed layout with a logo, a title, a content slot, a menu
 * container and a divider, then styles them from XML attributes. Menu entries come from a menu
 * resource inflated into a PopupMenu. Each item becomes an ImageView or TextView appended to the
 * menu container with the item's id. Clicks are mapped back to the menu item by child index and
 * sent to the single OnMenuItemClickListener. Setters look up menu views by item id, and
 * adjustMenuItemMargin recomputes right margins when menu visibility changes. By default the logo
 * finishes the host Activity.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.res.ids.ColorIds;
import app.res.ids.DrawableIds;
import app.res.ids.TitleBarLayoutIds;
import app.res.ids.TitleBarStyleables;
import app.res.ids.ViewIds;
import app.display.DensityUtils;
import app.font.FontManager;

import org.velreren.context.QyContext;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    public RelativeLayout mTitleLayout;
    public ImageView mLogoView;
    public TextView mTitleView;
    public FrameLayout mContentContainer;
    public LinearLayout mMenuContainer;
    public View mDivider;

    /**
     * Holds the Menu parsed by inflateMenu; item i must correspond to child i of mMenuContainer
     * for onClick to report the right item.
     */
    public PopupMenu mPopupMenu;
    public MenuItem.OnMenuItemClickListener mMenuItemListener;
    /**
     * -1 means unset, and menu text then keeps the 16dp default.
     */
    public int mMenuItemTextSize = -1;
    /**
     * Field initializers run after the super constructor, so getContext is already available here
     * and in mMenuSpace.
     */
    public int mMenuItemTextColor = ContextCompat.getColor(getContext(), ColorIds.base_level1_CLR);
    /**
     * -1 means unset; otherwise it holds a Typeface style such as bold, passed to setTypeface.
     */
    public int mMenuItemTextStyle = -1;
    /**
     * Right margin in pixels for non-text menu items other than the last visible one.
     */
    public int mMenuSpace = dp2px(16);

    public boolean mEnableSkin = false;
    //是否自定义logo
    public boolean mIsCustomLogo = false;

    /**
     * Without attributes, init applies no XML styling and does not call setHomeAsUp, so the logo
     * has no click listener until one is set.
     */
    public TitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates the layout into this view, binds the child views by id, and creates the PopupMenu
     * anchored to the menu container. The rest runs only when attrs is non-null.
     */
    public void init(Context context, AttributeSet attrs) {
       LayoutInflater.from(context).inflate(TitleBarLayoutIds.phone_title_bar, this, true);
        mTitleLayout = (RelativeLayout) findViewById(ViewIds.phone_title_bar);
        mLogoView = (ImageView) findViewById(ViewIds.phone_title_logo);
        mTitleView = (TextView) findViewById(ViewIds.phone_title_text);
        mContentContainer = (FrameLayout) findViewById(ViewIds.phone_title_content_view);
        mMenuContainer = (LinearLayout) findViewById(ViewIds.phone_title_menu_container);
        mDivider = findViewById(ViewIds.phone_title_divider);
        mPopupMenu = new PopupMenu(context, mMenuContainer);
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, TitleBarStyleables.Titlebar);
             if (ta.hasValue(TitleBarStyleables.Titlebar_enableSkin))
             {
                 mEnableSkin = ta.getBoolean(TitleBarStyleables.Titlebar_enableSkin, false);
             }
            if(ta.hasValue(TitleBarStyleables.Titlebar_tb_logo)) {
                mIsCustomLogo = true;
                Drawable drawable = ta.getDrawable(TitleBarStyleables.Titlebar_tb_logo);
                mLogoView.setImageDrawable(drawable);
            }
            // homeAsUp and showTitle default to true when the attribute is absent.
            boolean homeAsUp = ta.hasValue(TitleBarStyleables.Titlebar_homeAsUp) ? ta.getBoolean(TitleBarStyleables.Titlebar_homeAsUp, true) : true;
            setHomeAsUp(homeAsUp);
            boolean showTitle = ta.hasValue(TitleBarStyleables.Titlebar_showTitle) ? ta.getBoolean(TitleBarStyleables.Titlebar_showTitle, true) : true;
            mTitleView.setVisibility(showTitle? View.VISIBLE : View.GONE);
            if(ta.hasValue(TitleBarStyleables.Titlebar_tb_title)) {
                CharSequence text = ta.getText(TitleBarStyleables.Titlebar_tb_title);
                mTitleView.setText(text);
            }
            if(ta.hasValue(TitleBarStyleables.Titlebar_titleTextColor)) {
                int textColor = ta.getColor(TitleBarStyleables.Titlebar_titleTextColor, ContextCompat.getColor(getContext(), ColorIds.color_gray_7_3));
                mTitleView.setTextColor(textColor);
            }
            if(ta.hasValue(TitleBarStyleables.Titlebar_titleTextSize)) {
                // getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX rather than
                // sp.
                int textSize = ta.getDimensionPixelSize(TitleBarStyleables.Titlebar_titleTextSize, dp2px(18));
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if(ta.hasValue(TitleBarStyleables.Titlebar_dividerColor)) {
                int dividerColor = ta.getColor(TitleBarStyleables.Titlebar_dividerColor, Color.parseColor("#e7e7e7"));
                mDivider.setBackgroundDrawable(new ColorDrawable(dividerColor));
            }
            // The menu styling attributes are read before tb_menu is inflated below, so
            // inflateMenu picks up these values; reordering would leave the menu views unstyled.
            if(ta.hasValue(TitleBarStyleables.Titlebar_menuItemTextSize)) {
                mMenuItemTextSize = ta.getDimensionPixelSize(TitleBarStyleables.Titlebar_menuItemTextSize, -1);
            }
            if(ta.hasValue(TitleBarStyleables.Titlebar_menuItemTextColor)) {
                mMenuItemTextColor = ta.getColor(TitleBarStyleables.Titlebar_menuItemTextColor, ContextCompat.getColor(getContext(), ColorIds.color_gray_7_6));
            }
            if(ta.hasValue(TitleBarStyleables.Titlebar_menuItemTextStyle)){
                mMenuItemTextStyle = ta.getInt(TitleBarStyleables.Titlebar_menuItemTextStyle, -1);
            }
            if(ta.hasValue(TitleBarStyleables.Titlebar_menuSpace)) {
                mMenuSpace = ta.getDimensionPixelSize(TitleBarStyleables.Titlebar_menuSpace, dp2px(16));
            }
            if(ta.hasValue(TitleBarStyleables.Titlebar_tb_menu)) {
                int resId = ta.getResourceId(TitleBarStyleables.Titlebar_tb_menu, 0);
                inflateMenu(resId);
            }
            // adjustFont runs last, so its size and heights override titleTextSize.
            boolean needFontAdjust = ta.hasValue(TitleBarStyleables.Titlebar_adjustFont) ? ta.getBoolean(TitleBarStyleables.Titlebar_adjustFont, false) : false;
            if(needFontAdjust){
                adjustFont();
            }
            // Returns the TypedArray to the pool; it must not be used after this.
            ta.recycle();
        }
    }

    /**
     * Sets the title size from the FontManager key and gives the title, content and menu
     * containers one shared height of 40, 42 or 44 dp, chosen by FontManager.selectByLevel. It
     * edits the existing layout params in place, which exist once init has inflated the views into
     * this parent.
     */
    public void adjustFont() {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontManager.getFontSize("base_font_size_4-2"));
        float dp = FontManager.selectByLevel(40.0F, 42.0F, 44.0F);
        mTitleView.getLayoutParams().height = DensityUtils.dip2px(QyContext.getAppContext(), dp);
        mContentContainer.getLayoutParams().height = DensityUtils.dip2px(QyContext.getAppContext(), dp);
        mMenuContainer.getLayoutParams().height = DensityUtils.dip2px(QyContext.getAppContext(), dp);
    }

    /**
     * Does nothing when the context is not itself an Activity, such as an application context or a
     * wrapper around an Activity.
     */
    private void finishActivity() {
        if(getContext() instanceof Activity) {
            ((Activity)getContext()).finish();
        }
    }

    /**
     * res is passed to setBackgroundColor, so it is a color value, not a resource id.
     */
    public void setTitlebarBackground(int res) {
        setBackgroundColor(res);
    }

    public LinearLayout getmMenuContainer()
    {
        return this.mMenuContainer;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public ImageView getLogoView() {
        return mLogoView;
    }

    public void setLogo(Drawable drawable) {
        if(mLogoView != null) {
            mLogoView.setImageDrawable(drawable);
        }
    }

    /**
     * Only installs the finish-Activity listener; false leaves whatever listener the logo already
     * has.
     */
    public void setHomeAsUp(boolean show) {
        if(show) {
            if(mLogoView != null) {
                mLogoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
            }
        }
    }

    /**
     * Replaces the listener set by setHomeAsUp, since a view holds a single click listener.
     */
    public void setOnLogoClickListener(View.OnClickListener l) {
        if(mLogoView != null) {
            mLogoView.setOnClickListener(l);
        }
    }

    public void setLogoVisibility(boolean isVisible) {
        if(mLogoView != null) {
            mLogoView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener l) {
        mMenuItemListener = l;
    }

    public void setOnTitleClickListener(View.OnClickListener l) {
        if(mTitleView != null) {
            mTitleView.setOnClickListener(l);
        }
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int title) {
        mTitleView.setText(title);
    }

    public void setTitleVisibility(boolean visibility) {
        if(mTitleView != null) {
            mTitleView.setVisibility(visibility? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the logo and appends the view. Each call adds another child, so earlier content views
     * stay in the container.
     */
    public void setContentView(View contentView) {
        if(mLogoView != null) {
            mLogoView.setVisibility(View.GONE);
        }
        mContentContainer.setVisibility(VISIBLE);
        mContentContainer.addView(contentView);
    }

    public void setContentView(View contentView, FrameLayout.LayoutParams params) {
        if(mLogoView != null) {
            mLogoView.setVisibility(View.GONE);
        }
        mContentContainer.setVisibility(VISIBLE);
        mContentContainer.addView(contentView, params);
    }

    /**
     * Margins are recomputed because the last visible item gets different spacing from the others.
     */
    public void setMenuVisibility(int id, boolean visible) {
        View menuItem = mMenuContainer.findViewById(id);
        if(menuItem != null) {
            menuItem.setVisibility(visible ? View.VISIBLE : View.GONE);
            adjustMenuItemMargin();
        }
    }

    public void setMenuText(int id, String text) {
        View menuItem = mMenuContainer.findViewById(id);
        // Ignored when the id is not found or the view is not a TextView, as with an icon item.
        if(menuItem != null &&  menuItem instanceof TextView) {
            ((TextView) menuItem).setText(text);
        }
    }

    public void setMenuText(int id, int resId) {
        View menuItem = mMenuContainer.findViewById(id);
        if(menuItem != null && menuItem instanceof TextView) {
            ((TextView) menuItem).setText(resId);
        }
    }

    public void setMenuTextColor(int id, int color) {
        View menuItem = mMenuContainer.findViewById(id);
        if(menuItem != null && menuItem instanceof TextView) {
            ((TextView) menuItem).setTextColor(color);
        }
    }

    public void setMenuTextSize(int id, int unit, float size) {
        View menuItem = mMenuContainer.findViewById(id);
        if(menuItem != null && menuItem instanceof TextView) {
            ((TextView) menuItem).setTextSize(unit, size);
        }
    }

    public void setMenuTextStyle(int id, int textStyle) {
        // A negative style means unset, matching mMenuItemTextStyle's -1.
        if(textStyle < 0) {
            return;
        }
        View menuItem = mMenuContainer.findViewById(id);
        if(menuItem != null && menuItem instanceof TextView) {
            TextView menuTv = (TextView) menuItem;
            // Passing the current typeface keeps the font family and applies only the style.
            menuTv.setTypeface(menuTv.getTypeface(), textStyle);
        }
    }

    public void setMenuIcon(int id, int iconId) {
        View menuItem = mMenuContainer.findViewById(id);
        if(menuItem != null && menuItem instanceof ImageView) {
            ImageView menuImg = (ImageView) menuItem;
            menuImg.setImageResource(iconId);
        }
    }

    /**
     * A null bitmap leaves the icon unchanged. The view is resized to a 44dp square with no
     * horizontal margins; the cast holds because inflateMenu adds items with LinearLayout params.
     */
    public void setMenuIconVip(int id, Bitmap icon) {
        if (icon == null) {
            return;
        }
        View menuItem = mMenuContainer.findViewById(id);
        if(menuItem != null && menuItem instanceof ImageView) {
            ImageView menuImg = (ImageView) menuItem;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) menuImg.getLayoutParams();
            lp.width = lp.height = dp2px(44);
            lp.leftMargin = lp.rightMargin = 0;
            menuImg.setLayoutParams(lp);
            menuImg.setImageBitmap(icon);
        }
    }

    public void setMenuIcon(int id, Drawable icon) {
        if(icon == null) {
            return;
        }
        View menuItem = mMenuContainer.findViewById(id);
        if(menuItem != null && menuItem instanceof ImageView) {
            ImageView menuImg = (ImageView) menuItem;
            menuImg.setImageDrawable(icon);
        }
    }

    @SuppressLint("WrongConstant")
    public void inflateMenu(int menuRes) {
        Menu menu = mPopupMenu.getMenu();
        MenuInflater menuInflater = mPopupMenu.getMenuInflater();
        menuInflater.inflate(menuRes, menu);
        for(int i = 0; i<menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = lp.topMargin = lp.leftMargin = 0;
            View menuView;
            // Items with an icon become image views tagged with their menu index; the rest become
            // text views.
            if(menuItem.getIcon() != null) {
                    ImageView menuImg = new ImageView(getContext());
                    menuView = menuImg;
                    menuImg.setImageDrawable(menuItem.getIcon());
                    menuImg.setBackgroundResource(DrawableIds.title_bar_back_bg_dark);
                    menuImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    lp.height = LayoutParams.WRAP_CONTENT;
                    lp.width = LayoutParams.WRAP_CONTENT;
                    lp.rightMargin = dp2px(16);
                    menuView.setTag(Integer.valueOf(i));
            } else {
                TextView menuTv = new TextView(getContext());
                menuView = menuTv;
                menuTv.setText(menuItem.getTitle());
                menuTv.setTextColor(mMenuItemTextColor);
                // 16dp is the default; a positive mMenuItemTextSize from XML replaces it, in
                // pixels.
                menuTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                if(mMenuItemTextSize > 0) {
                    menuTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuItemTextSize);
                }
                if(mMenuItemTextStyle >= 0) {
                    menuTv.setTypeface(menuTv.getTypeface(), mMenuItemTextStyle);
                }
                lp.rightMargin = dp2px(16);
            }
            // Using the menu item id as the view id lets the setMenu* methods find the view by
            // that same id.
            menuView.setId(menuItem.getItemId());
            menuView.setOnClickListener(this);
            // Weight 1 gives each menu view an equal share of any spare space in the container.
            lp.weight = 1.0f;
            mMenuContainer.addView(menuView, lp);
            // Visibility is set after adding, so hidden items still occupy their child index,
            // which onClick relies on.
            menuView.setVisibility(menuItem.isVisible() ? View.VISIBLE : View.GONE);
        }
        adjustMenuItemMargin();
    }

    /**
     * Walks the visible menu views from the last child to the first. The last visible one gets a
     * 16dp right margin; each earlier one gets 16dp if it is a TextView, or mMenuSpace if not.
     * Example with icons A, B and text C all visible: C gets 16dp, and B and A get mMenuSpace. If
     * C is hidden, B becomes last and gets 16dp. Gone views are skipped and keep their old margin.
     */
    private void adjustMenuItemMargin() {
        int count = mMenuContainer.getChildCount();
        boolean isNext = true;
        for(int i = count-1; i>=0; i--) {
            View child = mMenuContainer.getChildAt(i);
            if(child.getVisibility() != View.VISIBLE) {
                continue;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            if(isNext) {
                lp.rightMargin = (child instanceof TextView) ? dp2px(16) : dp2px(16);
                isNext = false;
            } else {
                lp.rightMargin = (child instanceof TextView) ? dp2px(16) : mMenuSpace;
            }
        }
    }

    /**
     * Sets the left margin of the ImageView with this id and zeroes the right margin of the child
     * just before it, so margin alone sets the gap. When the id is not found, indexOfChild returns
     * -1 and the neighbor step is skipped.
     */
    public void adjustMargin(int id,int margin){
        View child = mMenuContainer.findViewById(id);
        if(child instanceof ImageView){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((ImageView) child).getLayoutParams();
            if(lp != null){
                lp.leftMargin = margin;
            }
        }
        //获取左边的view,将它的右边距置为0
        int index = mMenuContainer.indexOfChild(child);
        if(index > 0){
            View leftView = mMenuContainer.getChildAt(index - 1);
            if(leftView != null){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftView.getLayoutParams();
                if(lp != null){
                    lp.rightMargin = 0;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int count = mMenuContainer.getChildCount();
        for (int i=0; i<count; i++) {
            if(mMenuContainer.getChildAt(i) == v) {
                Menu menu = mPopupMenu.getMenu();
                if(mMenuItemListener != null) {
                    mMenuItemListener.onMenuItemClick(menu.getItem(i));
                }
                break;
            }
        }
    }

    /**
     * Rounds to the nearest pixel: density 2.625 and 18dp give 47.25 + 0.5 = 47.75, truncated to
     * 47.
     */
    private int dp2px(int dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5);
    }
}
