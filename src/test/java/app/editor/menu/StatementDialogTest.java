package app.editor.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.iqiyi.fry.launcher.Launcher;
import com.iqiyi.fry.main.WebActivity;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

// The first start: the statement shown by the launcher holds its five titles as links, and a tap on
// each opens its own page in WebActivity.
@RunWith(RobolectricTestRunner.class)
public class StatementDialogTest {

    @Test
    public void eachTitleInTheFirstStartStatementOpensItsPage() {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, icon).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("StatementDialog");
        assertNotNull(dialog);
        TextView brief = dialog.requireDialog().findViewById(com.iqiyi.zenvaro.R.id.tv_brief);
        Spanned text = (Spanned) brief.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(5, links.length);
        Set<String> urls = new HashSet<>();
        for (ClickableSpan link : links) {
            String title = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertTrue(title, title.startsWith("《") && title.endsWith("》"));
            link.onClick(brief);
            Intent page = Shadows.shadowOf(launcher).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            urls.add(page.getStringExtra("url"));
        }
        assertEquals(5, urls.size());
    }
}
