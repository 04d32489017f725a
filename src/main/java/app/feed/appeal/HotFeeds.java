/*
 * Models a hot topic read from JSON, with its metadata and the feeds under feed_list.
 * toHashTagItem converts the metadata into a HashTagItem, and DIFF_CALLBACK lets DiffUtil match
 * list entries by id and then decide by full equality whether a matched entry needs rebinding. All
 * fields are public and mutable with no initializers, so the boxed ones stay null when the JSON
 * lacks them.
 */
package app.feed.appeal;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HotFeeds {

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String icon;

    @SerializedName("source")
    public Integer source;

    @SerializedName("uid")
    public Long uid;

    @SerializedName("state")
    public Integer state;

    @SerializedName("create_time")
    public Long createTime;

    @SerializedName("update_time")
    public Long updateTime;

    @SerializedName("feed_list")
    public List<FeedInfo> feedList;

    /**
     * Passes the eight metadata fields positionally in declaration order, and feedList is not
     * carried over; a change in the order of the HashTagItem constructor parameters would silently
     * swap same-typed values such as uid, createTime and updateTime.
     */
    public final HashTagItem toHashTagItem() {
        return new HashTagItem(id,
                                title,
                                icon,
                                source,
                                uid,
                                state,
                                createTime,
                                updateTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this==o) return true;
        if (!(o instanceof HotFeeds)) return false;
        HotFeeds hotFeeds = (HotFeeds)o;
        // id is compared as a primitive; every other field, including feedList, goes through a
        // null-safe comparison, so two lists holding equal FeedInfo elements in the same order
        // count as equal.
        return id == hotFeeds.id&&
                Intrinsics.areEqual(title, hotFeeds.title)&&
                Intrinsics.areEqual(icon, hotFeeds.icon)&&
                Intrinsics.areEqual(source, hotFeeds.source)&&
                Intrinsics.areEqual(uid, hotFeeds.uid)&&
                Intrinsics.areEqual(state, hotFeeds.state)&&
                Intrinsics.areEqual(createTime, hotFeeds.createTime)&&
                Intrinsics.areEqual(updateTime, hotFeeds.updateTime)&&
                Intrinsics.areEqual(feedList, hotFeeds.feedList);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // With id 1 and every other field null, each later step multiplies by 31 and adds 0,
        // giving 31 to the eighth power wrapped to an int.
        int result = Long.hashCode(id);
        result = prime*result + (title==null ? 0 : title.hashCode());
        result = prime*result + (icon==null ? 0 : icon.hashCode());
        result = prime*result + (source==null ? 0 : source.hashCode());
        result = prime*result + (uid==null ? 0 : uid.hashCode());
        result = prime*result + (state==null ? 0 : state.hashCode());
        result = prime*result + (createTime==null ? 0 : createTime.hashCode());
        result = prime*result + (updateTime==null ? 0 : updateTime.hashCode());
        result = prime*result + (feedList==null ? 0 : feedList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "HotFeeds(id="+id+", title="+title+", icon="+icon+", source="+source+", uid="+uid+
                ", state="+state+", createTime="+createTime+", updateTime="+updateTime+", feedList="+feedList+")";
    }

    // a: whole contents equal, b: same item by id
    public static final DiffUtil.ItemCallback<HotFeeds> DIFF_CALLBACK = new DiffUtil.ItemCallback<HotFeeds>() {
        @Override
        public boolean areContentsTheSame(HotFeeds oldItem, HotFeeds newItem) {
            // DiffUtil only asks this for pairs that areItemsTheSame has already matched by id, so
            // returning false here rebinds the same row instead of removing and inserting it.
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(HotFeeds oldItem, HotFeeds newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.id == newItem.id;
        }
    };

    public static final HotFeeds EMPTY = null;

}
