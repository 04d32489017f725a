package app.mylibrary.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.mediapicker.select.SelectCloudFragment;
import app.passport.login.SignInTest;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaLibraryManagementActivity;
import com.iqiyi.jiandan.R;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

// Adding a material to one of my libraries from the start: 我的素材库, a library's page, its add
// button (the picker in request type 9 on the server's materials), a pick, 添加; the page then
// lists the added material as the server answers it. (The add button opens MediaImporterActivity
// only for local libraries, SelectRepository.localMode, which the running app never sets.) Like
// MyLibraryFragment2Test it needs a fresh app: a JVM of its own.
@RunWith(RobolectricTestRunner.class)
public class LibraryAddPathTest {
    private static final ContentServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

    /** The row at that position, as its adapter binds it. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter rows = list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(position));
        rows.bindViewHolder(row, position);
        return row;
    }

    private static RecyclerView listOf(View view, RecyclerView.Adapter adapter) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listOf(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aMaterialAddedToALibraryIsListedInIt() throws Exception {
        try {
            MediaPickerSelectActivity picker = MyLibraryFragment2Test.pickerOfASignedInUser();
            MyLibraryFragment2Test.tapTab(picker, "我的素材库");
            MyLibraryFragment2 mine = MyLibraryFragment2Test.page(picker, MyLibraryFragment2.class);
            RecyclerView libraries = mine.viewBinding.materialLibrary;
            SignInTest.await(() -> libraries.getAdapter().getItemCount() > 0);
            row(libraries, 0).itemView.performClick();
            MediaLibraryManagementActivity management = Robolectric.buildActivity(MediaLibraryManagementActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
            MediaLibraryFragment items = MyLibraryFragment2Test.page(management, MediaLibraryFragment.class);
            SignInTest.await(() -> items.getMediaAdapter().getItemCount() == 1);

            items.mViewBinding.addBtn.performClick();
            ShadowActivity.IntentForResult add = shadowOf(management).getNextStartedActivityForResult();
            MediaPickerSelectActivity pick = Robolectric.buildActivity(MediaPickerSelectActivity.class, add.intent).setup().get();
            ShadowLooper.idleMainLooper();
            SelectCloudFragment cloud = MyLibraryFragment2Test.page(pick, SelectCloudFragment.class);
            SignInTest.await(() -> cloud.recAdapter.getSearchItems().stream().anyMatch(i -> "4001".equals(i.id)));
            RecyclerView materials = listOf(cloud.requireView(), cloud.recAdapter);
            int snowy = 0;
            while (!"4001".equals(cloud.recAdapter.getSearchItems().get(snowy).id)) snowy++;
            row(materials, snowy).itemView.performClick();
            pick.binding.bottomView.findViewById(R.id.nextText).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());

            shadowOf(management).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
            SignInTest.await(() -> items.getMediaAdapter().getItemCount() == 2);
            assertEquals(2, items.getMediaAdapter().getItemCount());
            assertEquals("Snowy street", ((Item) items.getLibraryViewModel().getMedias().getValue().getSecond().get(1).content).getName());
        } finally {
            MyLibraryFragment2Test.signOut();
        }
    }
}
