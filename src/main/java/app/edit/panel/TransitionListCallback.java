/*
 * Handles one page of the transition list from the muses resource service and publishes it to the
 * view model. On success it may drop transitions whose duration type is 2, then posts the page
 * paired with the loadImages flag. When that flag is set, it also starts resource downloads for up
 * to the first three transitions. On failure it posts an error paired with the same flag. Both
 * paths log the request id.
 */
package app.edit.panel;

import android.content.Context;
import android.util.Log;

import com.iqiyi.muses.resource.MusesTransitionManager;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.ArrayList;
import java.util.List;

import app.settings.Result;

import app.helpers.Helpers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TransitionListCallback implements MusesCallback {
    public final Context context;
    public final TransitionListViewModel viewModel;
    public final boolean loadImages;
    public final long requestId;
    public final boolean includeAllTypes;

    public TransitionListCallback(TransitionListViewModel viewModel,
                                  boolean loadImages,
                                  long requestId,
                                  boolean includeAllTypes,
                                  Context context) {
        this.viewModel = viewModel;
        this.loadImages = loadImages;
        this.requestId = requestId;
        this.includeAllTypes = includeAllTypes;
        this.context = context;
    }

    @Override
    public void onSuccess(Object object) {
        // The unchecked cast assumes the service passes a paged list of transitions. A null
        // response skips posting and downloads but is still logged.
        MusesResPagedList<MusesTransition> response = (MusesResPagedList<MusesTransition>) object;
        if (null != response) {
            if (!includeAllTypes) {
                //排除掉时长类型为2的转场
                List<MusesTransition> list = response.getList();
                if (null != list) {
                    List<MusesTransition> filteredList = new ArrayList<>();

                    for (MusesTransition transition : list) {
                        Integer type = transition.getTransitionDurationType();
                        // A missing type is kept, and only an explicit 2 is removed. Example: of
                        // types 1, 2 and null, the first and third are kept.
                        if (type == null || type.intValue() != 2) {
                            filteredList.add(transition);
                        }
                    }
                    // The filtered list replaces the original before posting, so observers see the
                    // filtered page.
                    response.setList(filteredList);
                }
            }

            Result.Success<MusesResPagedList<MusesTransition>> result = new Result.Success<>(response);
            // The Pair's first value is the loadImages flag this request was made with.
            viewModel.transitionPages.postValue(new Pair<>(loadImages, result));

            if (loadImages) {
                List<MusesTransition> list = response.getList();
                if (null != list) {
                    // This takes at most three items: a list of five yields indexes 0 to 2, and a
                    // list of two yields both. subList is a view over the response list, not a
                    // copy.
                    List<MusesTransition> transitions = list.subList(0, Math.min(3, list.size()));
                    Context context = this.context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(transitions, "transitions");

                    for (MusesTransition transition : transitions) {
                        // Each download reports to the view model through its own callback, bound
                        // to that transition.
                        MusesTransitionManager.INSTANCE.loadResource(context, transition, new TransitionDownloadCallback(viewModel, transition));
                    }
                }
            }
        }

        Log.d("TransitionListViewModel", Helpers.newBuilderOf("getTransitionList:").append(requestId).append(" onSuccess").toString());
    }

    @Override
    public void onFailure(String code, String msg) {
        Intrinsics.checkNotNullParameter(code, "code");
        // A null msg gives an Exception with no message, and code appears only in the log.
        viewModel.transitionPages.postValue(new Pair<>(loadImages, new Result.Error(new Exception(msg))));
        Log.d("TransitionListViewModel", "getTransitionList:" + requestId + " onFailure, exception=" + code + "," + msg);
    }

}
