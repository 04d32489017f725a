package app.edit.panel;

import android.content.Context;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;
import com.iqiyi.muses.resource.utils.MusesCallback;

import app.settings.Result;

import kotlin.Pair;

/**
 * Receives one page of transitions for TransitionListFragment. The result goes to
 * transitionPages paired with the refresh flag, and a page that names its successor moves the
 * view model's page on to it.
 */
public final class TransitionPageCallback implements MusesCallback<MusesResPagedList<MusesTransition>> {
    public final TransitionListViewModel viewModel;
    public final boolean refresh;
    public final long categoryId;
    public final boolean supportOverlap;
    public final Context context;

    public TransitionPageCallback(TransitionListViewModel viewModel, boolean refresh, long categoryId,
                                  boolean supportOverlap, Context context) {
        this.viewModel = viewModel;
        this.refresh = refresh;
        this.categoryId = categoryId;
        this.supportOverlap = supportOverlap;
        this.context = context;
    }

    @Override
    public void onSuccess(MusesResPagedList<MusesTransition> result) {
        Integer next = result == null ? null : result.getNext();
        if (next != null) {
            viewModel.page = next;
        }
        viewModel.transitionPages.postValue(new Pair<>(refresh, new Result.Success<>(result)));
    }

    @Override
    public void onFailure(String code, String message) {
        viewModel.transitionPages.postValue(new Pair<>(refresh, new Result.Error<>(new Exception(code + ": " + message))));
    }
}
