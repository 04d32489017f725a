package app.mediapicker.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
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

// The tip dialog as the template screens show it: arguments in a Bundle, a listener, showSafely.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TipDialogFragmentTest {

    private final List<String> calls = new ArrayList<>();

    private TipDialogFragment show(boolean single) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TipDialogFragment dialog = new TipDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("leftString", "Cancel");
        arguments.putString("rightString", "OK");
        arguments.putString("leftColor", "#33ffffff");
        arguments.putString("rightColor", "#FF7D55");
        arguments.putCharSequence("titleString", "Change video sticker?");
        arguments.putBoolean("showSingle", single);
        dialog.setArguments(arguments);
        dialog.setListener(new TipDialogFragment.TipDialogListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.showSafely(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static TextView text(TipDialogFragment dialog, int id) {
        return (TextView) dialog.getDialog().findViewById(id);
    }

    @Test
    public void twoButtonTipShowsItsTextsAndConfirmCloses() {
        TipDialogFragment dialog = show(false);
        assertEquals("Change video sticker?", text(dialog, R.id.describe).getText().toString());
        assertEquals("Cancel", text(dialog, R.id.cancel).getText().toString());
        assertEquals("OK", text(dialog, R.id.retry).getText().toString());
        assertEquals(Color.parseColor("#FF7D55"), ((ColorDrawable) text(dialog, R.id.retry).getBackground()).getColor());
        assertEquals(View.GONE, text(dialog, R.id.third).getVisibility());

        text(dialog, R.id.retry).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isDialogShowing());
    }

    @Test
    public void leftButtonCancels() {
        TipDialogFragment dialog = show(false);
        text(dialog, R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isDialogShowing());
    }

    @Test
    public void singleTipShowsOnlyTheThirdButtonWithTheRightTextAndItConfirms() {
        TipDialogFragment dialog = show(true);
        assertEquals(View.GONE, text(dialog, R.id.cancel).getVisibility());
        assertEquals(View.GONE, text(dialog, R.id.retry).getVisibility());
        assertEquals(View.VISIBLE, text(dialog, R.id.third).getVisibility());
        assertEquals("OK", text(dialog, R.id.third).getText().toString());

        text(dialog, R.id.third).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isDialogShowing());
    }
}
