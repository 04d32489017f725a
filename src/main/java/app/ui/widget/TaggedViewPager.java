/*
 * Draws the pager's children while catching exceptions from drawing: debuggable builds rethrow
 * them, and other builds log them and report them with the tags from setTags joined into one
 * string.
 */
package app.ui.widget;

import android.graphics.Canvas;

import androidx.viewpager.widget.ViewPager;

import app.log.DebugLog;
import app.base.ui.report.ExceptionReporter;

public class TaggedViewPager extends ViewPager {

    public Object[] tags;

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            if (DebugLog.isDebuggable) {
                throw e;
            } else {
                // Tags are joined with no separator, so the tags "a" and 7 give "a7", and a null
                // tag adds "null".
                StringBuilder sb = new StringBuilder();
                if (tags != null) {
                    for (Object o : tags) {
                        sb.append(o);
                    }
                }
                DebugLog.info("S_ViewPager", e);
                ExceptionReporter.report(e, "S_ViewPager", "S_ViewPager", "3", sb.toString());
            }
        }
    }

    public void setTags(Object... tags) {
        this.tags = tags;
    }

    protected TaggedViewPager() {
        super(null);
    }
}
