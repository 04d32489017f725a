/*
 * Holds the five business parameters of a bridge registration, each mapped to a JSON key by Gson,
 * and moves them through a Parcel. writeToParcel writes the dynamic string, then the extend map as
 * a count followed by key and value string pairs, then the remaining three strings. CREATOR reads
 * them back in exactly that order, so the two must change together. equals and hashCode cover all
 * five fields. The masked and no-arg constructors replace chosen arguments with empty strings or
 * an empty map.
 */
package com.iqiyi.fry.main.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BizParams implements Parcelable {

    @SerializedName("biz_dynamic_params")
    public final String dynamicParams;

    @SerializedName("biz_extend_params")
    public final Map<String,String> extendParams;

    @SerializedName("biz_params")
    public final String bizParams;

    @SerializedName("biz_statistics")
    public final String statistics;

    @SerializedName("biz_sub_id")
    public final String subId;

    /**
     * Every argument must be non-null, and checkNotNullParameter throws otherwise; hashCode and
     * writeToParcel rely on this when they dereference the fields directly.
     */
    public BizParams(String bizDynamicParams, Map<String,String> bizExtendParams, String bizParams, String bizStatistics, String bizSubId) {
        Intrinsics.checkNotNullParameter(bizDynamicParams,"bizDynamicParams");
        Intrinsics.checkNotNullParameter(bizExtendParams,"bizExtendParams");
        Intrinsics.checkNotNullParameter(bizParams,"bizParams");
        Intrinsics.checkNotNullParameter(bizStatistics,"bizStatistics");
        Intrinsics.checkNotNullParameter(bizSubId,"bizSubId");

        this.dynamicParams = bizDynamicParams;
        this.extendParams = bizExtendParams;
        this.bizParams = bizParams;
        this.statistics = bizStatistics;
        this.subId = bizSubId;
    }

    // mask 中置位的参数使用默认值
    public BizParams(String bizDynamicParams, Map bizExtendParams, String bizParams, String bizStatistics, String bizSubId, int mask) {
        // Each mask bit selects the default for one parameter: 1 for dynamic, 2 for the extend
        // map, 4 for bizParams, 8 for statistics and 16 for subId. For example, mask 5 (1|4) turns
        // dynamic and bizParams into "" and keeps the other three arguments.
        this((mask & 1) != 0 ? "" : bizDynamicParams,
                (mask & 2) != 0 ? (Map) MapsKt.emptyMap() : bizExtendParams,
                (mask & 4) != 0 ? "" : bizParams,
                (mask & 8) != 0 ? "" : bizStatistics,
                (mask & 16) != 0 ? "" : bizSubId);
    }

    public BizParams() {
        // Mask 31 sets all five bits, so every null passed here is replaced before the non-null
        // checks run, giving four empty strings and an empty map.
        this((String)null, (Map)null, (String)null, (String)null, (String)null, 31);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other){
        if (this == other) {
            return true;
        }
        if (!(other instanceof BizParams)){
            return false;
        }
        BizParams params = (BizParams) other;
        if(!(Intrinsics.areEqual(this.dynamicParams,params.dynamicParams))){
            return false;
        }else if(!(Intrinsics.areEqual(this.extendParams,params.extendParams))){
            return false;
        }else if(!(Intrinsics.areEqual(this.bizParams,params.bizParams))){
            return false;
        }else if(!(Intrinsics.areEqual(this.statistics,params.statistics))){
            return false;
        }else{
            return Intrinsics.areEqual(this.subId,params.subId);
        }
    }

    //获得对象的哈希值
    @Override
    public int hashCode() {
        // Folds the five field hashes with the usual multiply-by-31 step, so objects that equals
        // treats as equal hash the same.
        int result =(this.dynamicParams.hashCode());
        result = 31*result+(this.extendParams.hashCode());
        result = 31*result+(this.bizParams.hashCode());
        result = 31*result+(this.statistics.hashCode());
        result = 31*result+(this.subId.hashCode());
        return result;
    }

    //对类BizParams的对象进行字符串表示
    public String toString() {
        return "BizParams(bizDynamicParams=" + this.dynamicParams + ", bizExtendParams=" + this.extendParams
                    + ", bizParams=" + this.bizParams + ", bizStatistics=" + this.statistics + ", bizSubId="
                    + this.subId + ')';
        }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.dynamicParams);
        Map<String, String> map = this.extendParams;
        // The size goes first so the reader knows how many key and value pairs follow before the
        // fixed trailing strings.
        out.writeInt(map.size());
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            out.writeString(entry.getKey());
            out.writeString(entry.getValue());
        }

        out.writeString(this.bizParams);
        out.writeString(this.statistics);
        out.writeString(this.subId);
    }

    public static final Parcelable.Creator<BizParams> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<BizParams>() {
            public BizParams[] newArray(int size) {
                return new BizParams[size];
            }

            public BizParams createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String dynamicParams = parcel.readString();
                int size = parcel.readInt();
                // A LinkedHashMap keeps the pairs in the order they were written.
                LinkedHashMap<String, String> extendParams = new LinkedHashMap<>(size);
                int index = 0;

                // 读完所有键值对后，再读到的两个字符串为 bizParams 和 bizStatistics
                String first;
                String second;
                // Each pass reads two strings and decides afterwards whether they were a pair. For
                // example, with size 1 the first pass stores the pair and index becomes 1, and the
                // second pass reads bizParams and statistics, then subId. With size 0, the first
                // pass already reaches the trailing fields.
                do {
                    first = parcel.readString();
                    second = parcel.readString();
                    if (index == size) {
                        String subId = parcel.readString();
                        return new BizParams(dynamicParams, extendParams, first, second, subId);
                    }

                    extendParams.put(first, second);
                    ++index;
                } while(true);
            }
        };
    }
}
