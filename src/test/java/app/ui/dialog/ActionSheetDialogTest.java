package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The action sheet as the draft list opens its menu: newInstance with the item actions, a
// listener and the flags, then show on a fragment manager; rows are tapped in the laid-out list.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionSheetDialogTest {

    private final List<String> calls = new ArrayList<>();

    private ActionSheetDialog show(int flags) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActionSheetDialog dialog = ActionSheetDialog.newInstance(List.of(
                new ActionSheetDialog.ItemAction(0, "Copy"), new ActionSheetDialog.ItemAction(1, "Delete")),
            new ActionSheetDialog.ActionListener() {
                @Override
                public void onAction(ActionSheetDialog.ItemAction action) {
                    calls.add("action " + action.value);
                }

                @Override
                public void onCancel() {
                    calls.add("cancel");
                }
            }, flags);
        dialog.show(activity.getSupportFragmentManager(), "ActonSheet");
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        return dialog;
    }

    private static List<String> rows(ActionSheetDialog dialog) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < dialog.recyclerView.getChildCount(); i++) {
            texts.add(((TextView) dialog.recyclerView.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void tappingARowHandsItsValueToTheListenerAndCloses() {
        ActionSheetDialog dialog = show(1);
        assertEquals(List.of("Copy", "Delete"), rows(dialog));
        assertEquals(Gravity.CENTER, dialog.getDialog().getWindow().getAttributes().gravity);

        dialog.recyclerView.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("action 1"), calls);
        assertNull(dialog.getDialog());
    }

    @Test
    public void cancelFlagAddsACancelRowAtTheBottomSheetsEnd() {
        ActionSheetDialog dialog = show(2);
        assertEquals(List.of("Copy", "Delete", "Cancel"), rows(dialog));
        assertEquals(Gravity.BOTTOM, dialog.getDialog().getWindow().getAttributes().gravity);
        TextView cancel = (TextView) dialog.recyclerView.getChildAt(2);

        cancel.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("cancel"), calls);
        assertNull(dialog.getDialog());
    }

    @Test
    public void aSheetShownWhileTheActivityIsRecreatedIsRestored() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
            Robolectric.buildActivity(FragmentActivity.class).setup();
        ActionSheetDialog.newInstance(List.of(new ActionSheetDialog.ItemAction(0, "Copy")), null, 2)
            .show(controller.get().getSupportFragmentManager(), "ActonSheet");
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();

        assertEquals(ActionSheetDialog.class, controller.get().getSupportFragmentManager()
            .findFragmentByTag("ActonSheet").getClass());
    }

    @Test
    public void cancellingTheSheetItselfReportsCancel() {
        ActionSheetDialog dialog = show(0);
        dialog.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel"), calls);
    }
}
