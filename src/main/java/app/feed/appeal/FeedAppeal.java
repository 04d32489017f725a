/*
 * Carries a feed's appeal history under complain_list together with an integer complain_state;
 * both fields start null and get values only through deserialization, and equality and hashing
 * accept null in either field.
 */
package app.feed.appeal;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FeedAppeal {

    @SerializedName("complain_list")
    public final List<AppealRecord> appeals = null;

    @SerializedName("complain_state")
    public final Integer state = null;

    @Override
    public boolean equals(Object o) {
        if (this==o) return true;
        if (!(o instanceof FeedAppeal)) return false;
        FeedAppeal that = (FeedAppeal)o;
        return Intrinsics.areEqual(appeals, that.appeals)&&
                Intrinsics.areEqual(state, that.state);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // A null list hashes as 0, so an object with both fields null hashes to 0.
        int result = appeals==null ? 0 : appeals.hashCode();
        result = prime*result + (state==null ? 0 : state.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FeedAppeal(appeals=" + appeals + ", state=" + state + ")";
    }

}
