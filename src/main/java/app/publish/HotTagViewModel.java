/*
 * View model that keeps hot-tag data as MutableLiveData fields, all created in the constructor:
 * topic items, selected tags, recent tags, history tags and a TagItem state. historyTags and state
 * are the same objects as their sources, only typed as LiveData for observers. The LabelApi and
 * TagSearchDao come in through the constructor.
 */
package app.publish;

import androidx.lifecycle.LiveData;

import app.draft.db.TagSearchDao;

import com.iqiyi.fry.publish.TopicItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HotTagViewModel extends ViewModel {
    /**
     * topicList and hasLoaded are not set in the constructor, so they start as null and false.
     */
    public List<TopicItem> topicList;
    public boolean hasLoaded;
    public final LabelApi hotTagApi;
    public final TagSearchDao dao;

    public final MutableLiveData<List<TopicItem>> topicItemsLiveDataSource;
    public final MutableLiveData<List<LabelSearchInfo>> selectedTagsSource;
    public final MutableLiveData<ArrayList<String>> recentTagsSource;

    public final MutableLiveData<Set<String>> historyTagsSource;

    public final LiveData<Set<String>> historyTags;

    public final MutableLiveData<TagItem> stateSource;

    public final LiveData<TagItem> state;

    public HotTagViewModel(LabelApi hotTagApi, TagSearchDao dao) {
        super();
        this.hotTagApi = hotTagApi;
        this.dao = dao;
        topicItemsLiveDataSource = new MutableLiveData<>();
        selectedTagsSource = new MutableLiveData<>();
        recentTagsSource = new MutableLiveData<>();
        historyTagsSource = new MutableLiveData<>();
        // Exposed as LiveData without wrapping, so observers of historyTags receive every value
        // set on historyTagsSource.
        historyTags = historyTagsSource;
        stateSource = new MutableLiveData<>();
        state = stateSource;
    }
}
