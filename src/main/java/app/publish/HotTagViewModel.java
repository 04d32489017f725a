package app.publish;

import androidx.lifecycle.LiveData;

import app.draft.db.TagSearchDao;

import com.iqiyi.fry.publish.TopicItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import o.o.a0_2;
import o.o.n0;

/**
 * Holds the state for hot tags, tag search, selected tags and tag history.
 */
public final class HotTagViewModel extends n0 {
    /**
     * Stays null until assigned, and hasLoaded starts false.
     */
    public List<TopicItem> topicList;
    public boolean hasLoaded;
    public final LabelApi hotTagApi;
    public final TagSearchDao dao;

    public final a0_2<List<TopicItem>> topicItemsLiveDataSource;
    public final a0_2<List<LabelSearchInfo>> selectedTagsSource;
    public final a0_2<ArrayList<String>> recentTagsSource;

    public final a0_2<Set<String>> historyTagsSource;

    public final LiveData<Set<String>> historyTags;

    public final a0_2<TagItem> stateSource;

    public final LiveData<TagItem> state;

    public HotTagViewModel(LabelApi hotTagApi, TagSearchDao dao) {
        super();
        this.hotTagApi = hotTagApi;
        this.dao = dao;
        topicItemsLiveDataSource = new a0_2<>();
        selectedTagsSource = new a0_2<>();
        recentTagsSource = new a0_2<>();
        historyTagsSource = new a0_2<>();
        // The same object as its source, exposed only under the LiveData type.
        historyTags = historyTagsSource;
        stateSource = new a0_2<>();
        // The same object as stateSource, exposed only under the LiveData type.
        state = stateSource;
    }
}
