/*
 * Wraps a no-argument callback that asks the owning fragment's clip listing to reload. It reads
 * the current listing result from the view model's clip LiveData and invokes that result's refresh
 * function. It does nothing when the LiveData, its value or the refresh function is null.
 */
package app.oneclick.edit;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import app.chat.net.ListingResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClipCallbackInvoker extends Lambda implements Function0 {
    public final AlternativeItemListFragment owner;

    public ClipCallbackInvoker(AlternativeItemListFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        LiveData<ListingResult<VideoClipVO>> observable = AlternativeItemListFragment.getViewModelOf(owner).clipState;
        if (observable != null) {
            ListingResult pagedResult = observable.getValue();
            if (pagedResult != null) {
                Function0 refresh = pagedResult.refresh;
                if (refresh != null) {
                    refresh.invoke();
                }
            }
        }
        return Unit.INSTANCE;
    }

}
