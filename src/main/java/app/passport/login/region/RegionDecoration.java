/*
 * Draws row dividers, section headers and a pinned top header for the region list. Position 0 gets
 * no header and position 1 opens the common-region section. Position hotRegions.size()+1 starts
 * the letter sections, and after it a header appears wherever regionFirstLetters differs from the
 * previous row. getItemOffsets reserves headerOffset pixels above each header row, onDraw draws
 * dividers and header text, and onDrawOver paints the pinned header, pushing it up as the next
 * section arrives. regions and hotRegions must match the list the adapter shows.
 */
package app.passport.login.region;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;

import passport.runtime.PassportUtils;
import app.login.finger.StringUtils;
import app.passport.bridge.theme.ConfigHolder;
import psdk.lite.base.account.ui.common.DimenRes;
import app.login.page.PassportStrings;

import java.util.List;

public class RegionDecoration extends RecyclerView.ItemDecoration {
    public int textSize; // 文字大小
    /**
     * headerHeight is 20dp in pixels; headerOffset adds textSize to it to give the header band
     * height. Example: at density 2 outside elder mode, 40 + 28 = 68 px.
     */
    public int headerHeight;
    public int headerOffset;
    public int textColor; // 字体颜色
    public Drawable divider;
    public List<Region> regions;
    public List<Region> hotRegions;
    public float marginLeft; // 左边距
    public Paint textPaint;
    public Rect textBounds;
    public Context context;
    public boolean nightMode;

    public RegionDecoration(Context context, List<Region> regions, List<Region> hotRegions, boolean nightMode) {
        super();
        this.context = context;
        // textColor is read once here, so a config change needs a new decoration.
        textColor = StringUtils.getColor(ConfigHolder.DeviceColors.current.textColor);
        this.regions = regions;
        this.hotRegions = hotRegions;
        marginLeft = context.getResources().getDimension(DimenRes.psdk_area_selected_margin_left);
        textPaint = new Paint();
        textBounds = new Rect();

        headerHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics()
        );
        // Text is 21dp in elder mode and 14dp otherwise. Casting to int truncates
        // the pixel value.
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, PassportUtils.isElderMode() ? 21f : 14f,
                context.getResources().getDisplayMetrics()
        );
        headerOffset = headerHeight + textSize;
        final String color = nightMode
                ? ConfigHolder.DeviceColors.current.nightColor
                : ConfigHolder.DeviceColors.current.dayColor;
        divider = new ColorDrawable(StringUtils.getColor(color));

        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        this.nightMode = nightMode;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the parent's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // 每一行都要绘制一个divider
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider starts just under the child, below its bottom margin.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            // 获得当前的position
            int position = params.getViewLayoutPosition();
            // 判断当前view是否是header，是则绘制
            if (null != regions && !regions.isEmpty() && position <= regions.size() - 1 && position >= 1) {
                if (position == 1) { // 第二项为常用地区的头部
                    drawSectionHeader(c, child, params, position);
                } else {
                    if (position >= hotRegions.size() + 1) {
                        if (position == hotRegions.size() + 1) {
                            drawSectionHeader(c, child, params, position);
                        } else {
                            // Example: a row with "B" after a row with "A" gets a header; equal
                            // letters, or null letters on this row, get none.
                            if (null != regions.get(position).regionFirstLetters && !regions.get(position).regionFirstLetters
                                    .equals(regions.get(position - 1).regionFirstLetters)) {
                                drawSectionHeader(c, child, params, position);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the list to use a LinearLayoutManager.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

        // No pinned header is drawn when the first visible row is position 0 or outside regions,
        // such as -1 for an empty list.
        if (null != regions && !regions.isEmpty() && pos <= regions.size() - 1 && pos >= 1) {
            String key = regions.get(pos).regionFirstLetters;

            boolean transfer = false;
            View child1 = parent.findViewHolderForAdapterPosition(pos).itemView;
            // The push-up only applies to letter rows that have a following row.
            if (pos + 1 < regions.size() && pos >= hotRegions.size()) {
                if (!StringUtils.isEmpty(key) && !key.equals(regions.get(pos + 1).regionFirstLetters)) {
                    // 下一项的首字母不同时，当前头部被顶上去
                    if (child1.getHeight() + child1.getTop() < headerOffset) {
                        c.save();
                        transfer = true;
                        // 按当前项底部与头部高度之差平移画布
                        c.translate(0, child1.getHeight() + child1.getTop() - headerOffset);
                    }
                }
            }

            // 绘制停靠头部
            String color = nightMode
                    ? ConfigHolder.DeviceColors.current.nightColor
                    : ConfigHolder.DeviceColors.current.dayColor;
            textPaint.setColor(StringUtils.getColor(color));
            // The band is painted in the day or night color first so rows do not show through,
            // then the same paint is switched to textColor for the label.
            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + headerOffset,
                    textPaint);
            textPaint.setColor(textColor);
            // Rows inside the common section show the common-region label instead of their own
            // letters.
            if (pos < hotRegions.size() + 1) {
                key = context.getResources().getString(PassportStrings.psdk_phone_register_common_region);
            }
            textPaint.getTextBounds(key, 0, key.length(), textBounds);
            // The baseline is the band bottom minus half the band height plus half the text
            // height, lowered by a quarter of marginLeft. Example: band 68 and text height 20 give
            // 68 - (34 - 10) = 44 px below the top padding, plus marginLeft / 4.
            c.drawText(key, marginLeft, parent.getPaddingTop() + headerOffset
                    - (headerOffset / 2.0f - textBounds.height() / 2.0f) + marginLeft / 4.0f, textPaint);

            if (transfer) {
                c.restore();
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super sets the offsets to zero, so only rows chosen below get a top gap.
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (null != regions && !regions.isEmpty() && position <= regions.size() - 1 && position > 0) {
            if (position == 1) { // 第二项为常用地区的头部
                // The same position tests as onDraw decide the gap, so each header drawn there has
                // headerOffset pixels of space above its row.
                outRect.set(0, headerOffset, 0, 0);
            } else {
                if (position >= hotRegions.size() + 1) {
                    if (position == hotRegions.size() + 1) {
                        outRect.set(0, headerOffset, 0, 0);
                    } else {
                        if (null != regions.get(position).regionFirstLetters && !regions.get(position).regionFirstLetters
                                .equals(regions.get(position - 1).regionFirstLetters)) {
                            outRect.set(0, headerOffset, 0, 0);
                        }
                    }
                }
            }
        }
    }

    // 绘制Header
    public final void drawSectionHeader(Canvas c, View child, RecyclerView.LayoutParams params, int position) {
        textPaint.setColor(textColor);
        String key = regions.get(position).regionFirstLetters;

        // Position 1 always shows the common-region label instead of its letters.
        if (position == 1) key = context.getResources().getString(PassportStrings.psdk_phone_register_common_region);

        textPaint.getTextBounds(key, 0, key.length(), textBounds);
        // The baseline sits at the child's top edge less its top margin, lowered by a quarter of
        // marginLeft.
        c.drawText(key, marginLeft, child.getTop() - params.topMargin + marginLeft / 4.0f, textPaint);
    }
}
