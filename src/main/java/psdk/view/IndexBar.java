package psdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iqiyi.passportsdk.bean.Region;

import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * The side bar of the area-code list: a star for the common regions, then the first letters of
 * the others. Touching an entry shows it in the hint view and scrolls the list to its section.
 */
public class IndexBar extends View {

    private static final String HOT = "\u2605";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexes = new ArrayList<>();
    private List<Region> regions = new ArrayList<>();
    private int hotCount;
    private boolean isLite;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIsLite(boolean isLite) {
        this.isLite = isLite;
        invalidate();
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        this.pressedShowTextView = textView;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** regions as the list shows them: the local region, the common ones, then by letter. */
    public IndexBar setmSourceDatas(List<Region> regions, List<Region> hotRegions, List<String> letters) {
        this.regions = regions;
        this.hotCount = hotRegions == null ? 0 : hotRegions.size();
        indexes.clear();
        if (hotCount > 0) indexes.add(HOT);
        indexes.addAll(letters);
        requestLayout();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) return;
        ThemeColors colors = ConfigHolder.DeviceColors.current;
        paint.setColor(Color.parseColor(isLite ? colors.liteTextColor : colors.textColorLevel2));
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2;
            canvas.drawText(indexes.get(i), x, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                String text = indexes.get(index);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setText(text);
                    pressedShowTextView.setVisibility(VISIBLE);
                }
                int position = positionOf(text);
                if (layoutManager != null && position >= 0) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedShowTextView != null) pressedShowTextView.setVisibility(GONE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The list position where the index's section starts, -1 when there is none. */
    int positionOf(String index) {
        if (HOT.equals(index)) return hotCount > 0 ? 1 : -1;
        for (int i = hotCount + 1; i < regions.size(); i++) {
            if (index.equals(regions.get(i).regionFirstLetters)) return i;
        }
        return -1;
    }
}
