package ui.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose top group stays pinned: headerView is the group view of the group
 * the first visible row belongs to, drawn over the rows, and a touch that starts inside it
 * (isTouchOnHeader) goes to that header instead of the list.
 */
public class EditOperationPanel extends ExpandableListView {
    public View headerView;
    private int headerGroup = -1;
    private boolean touchingHeader;
    private boolean headerTookDown;

    public EditOperationPanel(Context context) {
        super(context);
    }

    public EditOperationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditOperationPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether (x, y), in this view's coordinates, lies on the pinned header. */
    public boolean isTouchOnHeader(int x, int y) {
        View header = headerView;
        return header != null && header.getVisibility() == View.VISIBLE
                && x >= header.getLeft() && x <= header.getRight()
                && y >= header.getTop() && y <= header.getBottom();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateHeader();
        if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchingHeader = isTouchOnHeader((int) ev.getX(), (int) ev.getY());
        }
        if (touchingHeader && headerView != null) {
            // The header is not a child of the list, so the event is moved into its coordinates.
            MotionEvent event = MotionEvent.obtain(ev);
            event.offsetLocation(-headerView.getLeft(), -headerView.getTop());
            boolean taken = headerView.dispatchTouchEvent(event);
            event.recycle();
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                headerTookDown = taken;
            }
            // A tap the header leaves to the list is a tap on its group's row: the group opens or closes.
            if (action == MotionEvent.ACTION_UP && !headerTookDown && headerGroup >= 0) {
                int flat = getFlatListPosition(ExpandableListView.getPackedPositionForGroup(headerGroup));
                performItemClick(headerView, flat, getExpandableListAdapter().getGroupId(headerGroup));
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchingHeader = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Takes the group view of the first visible row's group, laid out at the top, as the header. */
    private void updateHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || adapter.getGroupCount() == 0 || getChildCount() == 0) {
            headerView = null;
            headerGroup = -1;
            return;
        }
        int group = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (group < 0) {
            return;
        }
        headerView = adapter.getGroupView(group, isGroupExpanded(group), headerView, this);
        headerGroup = group;
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(widthSpec, heightSpec);
        headerView.layout(getPaddingLeft(), 0, getPaddingLeft() + headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }
}
