/*
 * Turns a paged sound effect response into a Pageable of SoundEffectVO items and posts it to the
 * view model's sound effects LiveData, tagged with the clearBeforeLoad flag. A failure posts an
 * error result with the same flag. A successful response also stores its next page number on the
 * view model.
 */
package app.soundeffect.editor;

import android.util.Log;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.soundeffect.entity.MusesSoundEffect;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.ArrayList;
import java.util.Collection;

import app.settings.Result;
import ui.slider.Pageable;
import kotlin.Pair;

public final class SoundEffectRefreshCallback implements MusesCallback<MusesResPagedList<MusesSoundEffect>> {
    public final SoundEffectViewModel viewModel;
    public final boolean clearBeforeLoad;

    public SoundEffectRefreshCallback(SoundEffectViewModel viewModel, boolean clearBeforeLoad) {
        this.viewModel = viewModel;
        this.clearBeforeLoad = clearBeforeLoad;
    }

    @Override
    public void onFailure(String code, String msg) {
        Log.d("SEViewModel", "refresh sound effect failed: code = " + code + ", msg=" + msg);
        // The error wraps msg in a new Exception; code appears only in the log.
        viewModel.getSoundEffectsLiveData().setValue(new Pair<>(clearBeforeLoad, new Result.Error(new Exception(msg))));
    }

    @Override
    public void onSuccess(MusesResPagedList<MusesSoundEffect> result) {
        MusesResPagedList pagedList = (MusesResPagedList) result;
        Log.d("SEViewModel", "refresh sound effect success");
        // A null response posts nothing, so observers receive no result for this request.
        if (pagedList != null) {
            SoundEffectViewModel viewModel = this.viewModel;
            boolean clearBeforeLoad = this.clearBeforeLoad;
            Iterable list = pagedList.getList();
            ArrayList<SoundEffectVO> items;
            if (list == null) {
                items = null;
            } else {
                // Presizes the list when the response is a Collection, and otherwise starts at
                // capacity 10.
                items = new ArrayList<>(list instanceof Collection ? ((Collection) list).size() : 10);
                for (MusesSoundEffect soundEffect : (Iterable<MusesSoundEffect>) list) {
                    SoundEffectVO item = new SoundEffectVO(soundEffect, null, false, false, false, 30);
                    item.filePath = soundEffect.getLocalPath();
                    items.add(item);
                }
            }
            Integer remaining = pagedList.getRemaining();
            // Only a remaining value of exactly 1 counts as having more pages; null, 0 or any
            // other value means the end.
            boolean hasMore = remaining != null && remaining.intValue() == 1;
            Integer next = pagedList.getNext();
            // Missing next and size fields become 0.
            int nextPage = next == null ? 0 : next.intValue();
            Integer size = pagedList.getSize();
            int pageSize = size == null ? 0 : size.intValue();
            Pageable pageable = new Pageable<>(items, hasMore, nextPage, pageSize);
            Integer page = pagedList.getNext();
            viewModel.setPage(page != null ? page.intValue() : 0);
            viewModel.getSoundEffectsLiveData().setValue(new Pair<>(clearBeforeLoad, new Result.Success<>(pageable)));
        }
    }
}
