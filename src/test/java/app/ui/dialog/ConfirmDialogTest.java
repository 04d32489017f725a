package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.iqiyi.jiandan.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The generic confirm dialog as its hosts show it: built by the factory, shown with showSafely.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmDialogTest {

    private static ConfirmDialog show(kotlin.jvm.functions.Function1<Dialog, kotlin.Unit> confirm) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConfirmDialog dialog = ConfirmDialog.Factory.create$default(ConfirmDialog.factory, "Delete draft?",
                null, null, "Cancel", null, "Delete", confirm, 1, true, true, null, false, 2 | 4 | 16 | 1024);
        dialog.showSafely(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void confirmRunsTheCallbackWithTheDialogAndCloses() {
        List<Dialog> calls = new ArrayList<>();
        ConfirmDialog dialog = show(d -> { calls.add(d); return kotlin.Unit.INSTANCE; });
        Dialog shown = dialog.getDialog();
        assertEquals("Delete draft?", ((TextView) shown.findViewById(com.bun.miitmdid.R.id.title)).getText().toString());
        assertEquals("Delete", ((TextView) shown.findViewById(R.id.positiveBtn)).getText().toString());

        shown.findViewById(R.id.positiveBtn).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, calls.size());
        assertSame(shown, calls.get(0));
        assertFalse(dialog.isDialogShowing());
    }

    @Test
    public void cancelWithoutCallbackOnlyCloses() {
        List<Dialog> calls = new ArrayList<>();
        ConfirmDialog dialog = show(d -> { calls.add(d); return kotlin.Unit.INSTANCE; });
        dialog.getDialog().findViewById(R.id.negativeBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, calls.size());
        assertFalse(dialog.isDialogShowing());
    }
}
