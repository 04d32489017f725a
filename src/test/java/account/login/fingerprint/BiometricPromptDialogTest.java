package account.login.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.Looper;
import android.widget.TextView;
import app.login.page.ViewIds;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The fingerprint prompt of the API 23 path, shown as FingerprintPromptApi23.authenticate shows it on
// the sign-in screen: its cancel button reports a cancel and stops the scan.
@RunWith(RobolectricTestRunner.class)
public class BiometricPromptDialogTest {

    @Test
    public void promptAsksForTheFingerAndCancelStopsTheScan() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        CancellationSignal signal = new CancellationSignal();
        FingerprintPromptApi23 prompt = new FingerprintPromptApi23(screen);
        prompt.authenticate(signal, new FingerprintPromptListener() {
            @Override public void onSuccess() { outcomes.add("success"); }
            @Override public void onCancel() { outcomes.add("cancel"); }
            @Override public void onError(int errorCode, String reason) { outcomes.add("error"); }
        });
        screen.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        BiometricPromptDialog dialog = prompt.dialog;
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(((TextView) dialog.getView().findViewById(ViewIds.psdk_tips_tv)).getText().length() > 0);
        dialog.getView().findViewById(ViewIds.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), outcomes);
        assertTrue(prompt.cancellationSignal.isCanceled());
    }
}
