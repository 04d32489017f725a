package app.edit.panel;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import o.o.a0_2;
import o.o.n0;

import app.settings.Result;

import z.Pair;

/**
 * page starts at 1. preDownloadResult is written by TransitionDownloadCallback and
 * TransitionDownloadSuccess.
 */
public final class TransitionListViewModel extends n0 {
    public int page;
    public a0_2<Pair<Boolean, Result<MusesResPagedList<MusesTransition>>>> transitionPages = new a0_2<>();
    public a0_2<Result<MusesTransition>> preDownloadResult = new a0_2<>();
    public a0_2<Result<MusesTransition>> downloadResult = new a0_2<>();

    public TransitionListViewModel() {
        // created and immediately discarded
        new a0_2<>();
        this.page = 1;
    }
}
