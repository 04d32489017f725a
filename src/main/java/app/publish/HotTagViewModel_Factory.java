/*
 * Dagger factory that builds a new HotTagViewModel on each get(). Every call pulls a LabelApi and
 * a TagSearchDao from their providers.
 */
package app.publish;

import app.draft.db.TagSearchDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotTagViewModel_Factory implements Factory {
    public final Provider<LabelApi> hotTagApiProvider;
    public final Provider<TagSearchDao> topicDaoProvider;

    public HotTagViewModel_Factory(Provider<LabelApi> hotTagApiProvider, Provider<TagSearchDao> topicDaoProvider) {
        this.hotTagApiProvider = hotTagApiProvider;
        this.topicDaoProvider = topicDaoProvider;
    }

    @Override
    public Object get() {
        LabelApi hotTagApi = hotTagApiProvider.get();
        TagSearchDao dao = topicDaoProvider.get();
        return new HotTagViewModel(hotTagApi, dao);
    }
}
