/*
 * Shows an episode-order control, an arrow icon followed by a small title, that listens to a drop
 * menu. When the menu reports a selected item, onItemSelected copies the item's description to the
 * title, records it as the selected item of the attached Menus, turns the arrow to match the order
 * and forwards the order to the registered OnEpisodeOrderChangedListener. Menus and the listener
 * are both optional and set from outside; until they are, a selection only changes the title and
 * arrow. The three constructors run the same setup, and the open and close callbacks do nothing.
 */
package com.iqiyi.fry.quick.advance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.iqiyi.fry.quick.advance.vo.EpisodeOrder;
import com.iqiyi.fry.widget.JDHorizontalLayout;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class JDOKEpisodeOrderView extends JDHorizontalLayout implements JDOKDropMenu.OpenCloseListener, JDOKDropMenu.ItemSelectedListener {

    /**
     * Created in a field initializer, which runs after super(...), so getContext() already returns
     * the constructor's context here.
     */
    public TextView titleView = new AppCompatTextView(getContext());

    public ImageView arrowView = new AppCompatImageView(getContext());

    /**
     * May stay null; onItemSelected then skips recording the selection.
     */
    public JDOKDropMenu.Menus menus;
    /**
     * Only one listener is held; setting another replaces it.
     */
    public OnEpisodeOrderChangedListener onOrderChangedListener;

    public JDOKEpisodeOrderView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        titleView.setTextSize(12f);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
        titleView.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.setText(R.string.episode_list_order);
        // 15 dp of right padding only; left, top and bottom stay zero.
        setPadding(0, 0, ActivityUtilsKt.dipToPx(15), 0);
        // The arrow is a square 22 dp on each side, converted to pixels.
        int s = ActivityUtilsKt.dipToPx(22);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(s, s);
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        // Added before the title, so the arrow is the first child and the title follows it.
        addView(arrowView, arrowParams);
        addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setSelected(false);
        // Starts with the ascending icon, matching the unrotated arrow that onItemSelected uses
        // for ASC and RECOMMEND.
        Glide.with(JDOKEpisodeOrderView.this)
                .load(Integer.valueOf(R.drawable.publish_icon_timeasc))
                .into(arrowView);
    }

    @Override
    public void onItemSelected(JDOKDropMenu.MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // The title switches from the default episode_list_order text to the chosen item's
        // description and keeps it.
        titleView.setText(menuItem.getDesc());
        JDOKDropMenu.Menus currentMenus = menus;
        if (currentMenus != null) {
            currentMenus.setSelectedItem(menuItem);
        }
        // Only an EpisodeOrder extra moves the arrow and reaches the listener; any other extra, or
        // null, stops here after the title and menu state are updated.
        Object order = menuItem.getExtra();
        if (order instanceof EpisodeOrder)  {
            EpisodeOrder episodeOrder = (EpisodeOrder) order;
            // ASC and RECOMMEND set 0 degrees and DSC sets 180; any other EpisodeOrder keeps the
            // last rotation but is still passed to the listener. For example, choosing DSC then
            // RECOMMEND turns the arrow to 180 and then back to 0.
            if (Intrinsics.areEqual(episodeOrder, EpisodeOrder.ASC.INSTANCE) || Intrinsics.areEqual(episodeOrder, EpisodeOrder.RECOMMEND.INSTANCE)) {
                arrowView.setRotation(0f);
            } else if (Intrinsics.areEqual(episodeOrder, EpisodeOrder.DSC.INSTANCE)) {
                arrowView.setRotation(180f);
            }
            OnEpisodeOrderChangedListener listener = onOrderChangedListener;
            if (listener != null) {
                listener.onEpisodeOrderChanged(episodeOrder);
            }
        }
    }

    public final JDOKDropMenu.Menus getMenus() {
        return menus;
    }

    public final void setMenus(JDOKDropMenu.Menus menus) {
        this.menus = menus;
    }

    public final void setOnEpisodeOrderChangedListener(OnEpisodeOrderChangedListener listener) {
        // Null is rejected, so a listener can be replaced here but not cleared.
        Intrinsics.checkNotNullParameter(listener, "listener");
        onOrderChangedListener = listener;
    }

    /**
     * Same setup as the one-argument constructor; a change to the layout has to be made in all
     * three.
     */
    public JDOKEpisodeOrderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        titleView.setTextSize(12f);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
        titleView.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.setText(R.string.episode_list_order);
        setPadding(0, 0, ActivityUtilsKt.dipToPx(15), 0);
        int s = ActivityUtilsKt.dipToPx(22);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(s, s);
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        addView(arrowView, arrowParams);
        addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setSelected(false);
        Glide.with(JDOKEpisodeOrderView.this)
                .load(Integer.valueOf(R.drawable.publish_icon_timeasc))
                .into(arrowView);
    }

    public JDOKEpisodeOrderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        titleView.setTextSize(12f);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
        titleView.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.setText(R.string.episode_list_order);
        setPadding(0, 0, ActivityUtilsKt.dipToPx(15), 0);
        int s = ActivityUtilsKt.dipToPx(22);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(s, s);
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        addView(arrowView, arrowParams);
        addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setSelected(false);
        Glide.with(JDOKEpisodeOrderView.this)
                .load(Integer.valueOf(R.drawable.publish_icon_timeasc))
                .into(arrowView);
    }

    /**
     * Opening and closing the menu change nothing here; only item selection has an effect.
     */
    @Override
    public void onMenuOpened() {

    }

    @Override
    public void onMenuClosed() {

    }

    public interface OnEpisodeOrderChangedListener {
        void onEpisodeOrderChanged(EpisodeOrder order);
    }
}
