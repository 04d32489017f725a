/*
 * Starts an emotion tag load on the repository's own coroutine scope and returns the repository's
 * emotionTagsData LiveData, not a per-call result.
 */
package app.search.advanced;

import androidx.lifecycle.LiveData;

import app.chat.net.Resource;
import app.dorvavik.source.DorvaVikRepository;
import app.dorvavik.source.ListEmotionTagsCoroutine;

import com.iqiyi.fry.quick.widget.EmotionTagVO;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import androidx.lifecycle.ViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * View model that loads emotion tags through DorvaVikRepository.
 */
public final class EmotionTagViewModel
extends ViewModel {
    public final DorvaVikRepository repository;

    public EmotionTagViewModel(DorvaVikRepository dorvaVikRepository) {
        super();
        Intrinsics.checkNotNullParameter(dorvaVikRepository, "repo");
        this.repository = dorvaVikRepository;
    }

    /**
     * id may be null and is passed unchanged to ListEmotionTagsCoroutine; the LiveData is returned
     * without waiting for the load.
     */
    public final LiveData<Resource<List<EmotionTagVO>>> loadEmotionTags(Long id) {
        DorvaVikRepository dorvaVikRepository = this.repository;
        // The job runs in repository.scope, not a view model scope, so clearing this view model
        // does not cancel it.
        BuildersKt.launch(dorvaVikRepository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ListEmotionTagsCoroutine(dorvaVikRepository, id).load(continuation));
        return dorvaVikRepository.emotionTagsData;
    }
}
