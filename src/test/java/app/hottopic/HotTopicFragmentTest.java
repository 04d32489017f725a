package app.hottopic;

import static app.creation.AppPath.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.iqiyi.fry.main.hashtags.HashTagActivity;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The hot topics page: nothing in the tree hosts it, so it is added to a plain activity. Its
// topics (the seed's three labels) and their feeds come from the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
public class HotTopicFragmentTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void listsTheHotTopicsAndATopicOpensItsPage() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotTopicFragment page = new HotTopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.all_tags_rv);
        HotTopicAdapter adapter = (HotTopicAdapter) list.getAdapter();
        idleUntil(() -> adapter.getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null
                && ((HotTagsViewHolder) list.findViewHolderForAdapterPosition(0)).binding.recyclerView
                        .findViewHolderForAdapterPosition(0) != null
                && ((HotFeedViewHolder) list.findViewHolderForAdapterPosition(1)).binding.recyclerView
                        .findViewHolderForAdapterPosition(0) != null);
        assertEquals(4, adapter.getItemCount());
        HashTagItem first = adapter.hashTagItems.get(0);
        HotFeedViewHolder row = (HotFeedViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(first.title, row.binding.titleText.getText().toString());
        assertEquals(2, row.adapter.getItemCount());
        assertNotNull(row.binding.recyclerView.findViewHolderForAdapterPosition(0));

        HotTagsViewHolder tags = (HotTagsViewHolder) list.findViewHolderForAdapterPosition(0);
        TextView tag = tags.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tagTitle);
        assertEquals("#" + first.title, tag.getText().toString());
        tags.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HashTagActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getParcelableExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS"));
    }
}
