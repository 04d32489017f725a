package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.download2.LoadingDialogProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The UI kit's confirm and progress dialogs, built as their hosts build them (the clip editor, the
// drafts list) and shown on a host activity.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KitDialogsTest {

    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void optionConfirmReportsTheTickedOption() {
        List<Boolean> reported = new ArrayList<>();
        OptionConfirmDialog dialog = OptionConfirmDialog.Factory.newInstance(OptionConfirmDialog.FACTORY,
                "", "该片段调整可能导致音乐卡点混乱，是否继续?", "继续", d -> kotlin.Unit.INSTANCE, "取消", null,
                true, false, "不再提示", checked -> { reported.add(checked); return kotlin.Unit.INSTANCE; },
                true, false, null, 0x10A0);
        dialog.showSafelyByClassName(host().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertEquals("该片段调整可能导致音乐卡点混乱，是否继续?", dialog.binding.primaryText.getText().toString());
        assertEquals(View.GONE, dialog.binding.secondaryText.getVisibility());

        dialog.binding.checkedLabel.setChecked(true);
        dialog.binding.rightButton.performClick();
        assertEquals(List.of(true), reported);
    }

    @Test
    public void loadingConfirmShowsTitleAndSubtitle() {
        LoadingConfirmDialog dialog = LoadingConfirmDialog.Factory.create$default(LoadingConfirmDialog.factory,
                "进入自由剪辑", "当前草稿将被保存", "取消", null, "确认", null, 1, true, true, null, false, null, 1984);
        dialog.showSafelyByClassName(host().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertEquals("进入自由剪辑", dialog.binding.textView2.getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.textView.getVisibility());
        assertEquals("确认", dialog.binding.loadingButton.getButtonText().getText().toString());
    }

    @Test
    public void draftsProgressDialogShowsItsMessage() {
        ProgressDialog2 dialog = (ProgressDialog2) LoadingDialogProvider.INSTANCE.invoke();
        dialog.showSafelyByClassName(host().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertEquals("草稿加载中", dialog.binding.labelView.getText().toString());
        assertTrue(dialog.getDialog().isShowing());
    }
}
