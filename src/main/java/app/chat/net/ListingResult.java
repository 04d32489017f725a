/*
 * Immutable bundle of everything a paged list screen observes and triggers. It holds the PagedList
 * stream, separate network states for refresh and for loading more pages, a running total count,
 * and two callbacks that start a refresh or retry a failed load. Equality and hashing cover all
 * six fields.
 */
package app.chat.net;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

public final class ListingResult<T> {

    public final LiveData<androidx.paging.PagedList<T>> pagedList;
    public final LiveData<NetworkState> loadMoreState;
    public final LiveData<NetworkState> refreshState;
    /**
     * refresh and retry take no arguments and return nothing; callers invoke them to start a new
     * load.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> refresh;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> retry;
    /**
     * The total is exposed as its own LiveData, so it can update apart from the pages.
     */
    public final LiveData<Long> totalCount;

    public ListingResult(LiveData<androidx.paging.PagedList<T>> pagedList,
                         LiveData<NetworkState> loadMoreState,
                         LiveData<NetworkState> refreshState,
                         kotlin.jvm.functions.Function0<kotlin.Unit> refresh,
                         kotlin.jvm.functions.Function0<kotlin.Unit> retry,
                         LiveData<Long> totalCount) {
        this.pagedList = pagedList;
        this.loadMoreState = loadMoreState;
        this.refreshState = refreshState;
        this.refresh = refresh;
        this.retry = retry;
        this.totalCount = totalCount;
    }

    @Override
    public boolean equals(Object other) {
        // Each field is compared through its own equals, and two fields that are both null count
        // as equal.
        if (this == other) return true;
        if (!(other instanceof ListingResult)) return false;
        ListingResult<?> that = (ListingResult<?>) other;
        if (!Intrinsics.areEqual(this.pagedList, that.pagedList)) return false;
        if (!Intrinsics.areEqual(this.loadMoreState, that.loadMoreState)) return false;
        if (!Intrinsics.areEqual(this.refreshState, that.refreshState)) return false;
        if (!Intrinsics.areEqual(this.refresh, that.refresh)) return false;
        if (!Intrinsics.areEqual(this.retry, that.retry)) return false;
        return Intrinsics.areEqual(this.totalCount, that.totalCount);
    }

    @Override
    public int hashCode() {
        // hashCode calls hashCode on every field directly, so all six must be non-null here,
        // unlike in equals. Each step multiplies the running value by 31 before adding the next
        // field.
        int result = this.pagedList.hashCode();
        result = result * 31 + this.loadMoreState.hashCode();
        result = result * 31 + this.refreshState.hashCode();
        result = result * 31 + this.refresh.hashCode();
        result = result * 31 + this.retry.hashCode();
        return result * 31 + this.totalCount.hashCode();
    }

    @Override
    public String toString() {
        return "ListingResult2(pagedList=" + this.pagedList + ", loadMoreState=" + this.loadMoreState + ", refreshState=" + this.refreshState + ", refresh=" + this.refresh + ", retry=" + this.retry + ", totalCount=" + this.totalCount + ')';
    }
}
