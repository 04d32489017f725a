package app.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import app.draft.db.DraftDbItem;
import app.ui.dialog.ActionSheetDialog;
import app.ui.dialog.ConfirmDialog;
import com.iqiyi.fry.db.AppDb;
import com.iqiyi.fry.main.draft.DraftListActivity;
import com.iqiyi.jiandan.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The draft list as the creation tab opens it, over two drafts kept in the app's database: all are
// listed, the latest first; a row's "more" copies a draft (the copy comes first, "…的副本") or, once
// confirmed, deletes it.
@RunWith(RobolectricTestRunner.class)
public class DraftListFragmentTest {

    private DraftListFragment page;

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private List<String> titles() {
        RecyclerView rows = page.mBinding.stateListLayout.getRecyclerView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page.draftAdapter.getItemCount(); i++) {
            titles.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.draftItemTitle)).getText().toString());
        }
        return titles;
    }

    /** Taps the "more" of the row at [position], then the sheet's entry with this word. */
    private void more(int position, String word) {
        View more = page.mBinding.stateListLayout.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.draftMore);
        assertTrue(more.getWidth() > 0 && more.getHeight() > 0);
        more.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView sheet = ((ActionSheetDialog) page.getChildFragmentManager().findFragmentByTag("ActonSheet")).recyclerView;
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        for (int i = 0; i < sheet.getAdapter().getItemCount(); i++) {
            View entry = sheet.findViewHolderForAdapterPosition(i).itemView;
            if (entry instanceof TextView && word.equals(((TextView) entry).getText().toString())) entry.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsAllDraftsLatestFirstAndCopiesAndDeletesThem() throws Exception {
        AppDb db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDb.class, "zenvaro.db").allowMainThreadQueries().build();
        for (String title : new String[] {"旅行", "海边"}) {
            long time = "旅行".equals(title) ? 1000L : 2000L;
            db.getContactDao().insertConversationId(new DraftDbItem(0L, title, true, null, 0L, null, null, 0, 3000, time, time,
                0, 0, "{}", null, null, null, null, false, null, 3));
        }
        db.close();

        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), DraftListActivity.class)).setup().get();
        page = (DraftListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        await(() -> page.draftAdapter.getItemCount() == 2);
        assertEquals(List.of("海边", "旅行"), titles());

        more(0, "复制");
        await(() -> page.draftAdapter.getItemCount() == 3);
        assertEquals(List.of("海边的副本", "海边", "旅行"), titles());

        more(2, "删除");
        ConfirmDialog confirm = (ConfirmDialog) page.getChildFragmentManager().findFragmentByTag("JDConfirmDialog");
        confirm.binding.positiveButton.performClick();
        await(() -> page.draftAdapter.getItemCount() == 2);
        assertEquals(List.of("海边的副本", "海边"), titles());
    }
}
