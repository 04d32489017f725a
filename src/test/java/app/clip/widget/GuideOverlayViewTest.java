package app.clip.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The clip editor's guide over its action button (ClipEditorFragment.onActionButtonReady): a new
// guide replaces the one already showing, so at most one covers the screen.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GuideOverlayViewTest {

    @Test
    public void aNewGuideReplacesTheOneShowing() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(editor);
        editor.setContentView(anchor);
        FrameLayout content = editor.findViewById(android.R.id.content);

        new GuideOverlayView(editor).showGuide(anchor, 1, -40, 2);
        GuideOverlayView second = new GuideOverlayView(editor);
        second.showGuide(anchor, 1, -40, 2);

        int guides = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof GuideOverlayView) guides++;
        }
        assertEquals(1, guides);
        assertEquals(second, content.getChildAt(content.getChildCount() - 1));
    }
}
