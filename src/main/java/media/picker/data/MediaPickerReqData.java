/*
 * Holds seventeen immutable request fields, mapped to snake_case JSON keys by Gson and
 * Serializable for Java serialization. Every field is final and is set once by the masked
 * constructor. The two shorter constructors delegate to it with a fixed mask that picks which
 * arguments fall back to defaults. equals compares all seventeen fields, hashCode folds them in
 * declaration order with the multiplier 31, and toString lists them in that order, so a new field
 * has to be added to the masked constructor and all three methods to keep the value contract.
 */
package media.picker.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.edithome.panel.model.MediaLibraryItem;
import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPickerReqData implements Serializable {

    /**
     * Becomes -1, not 0, when mask bit 0 is set, so the no-argument constructor yields reqType -1.
     */
    @SerializedName("req_type") public final int reqType;

    @SerializedName("show_capture_entrance") public final boolean showCaptureEntrance;

    /**
     * Boxed so it can be null when passed in explicitly; mask bit 2 (value 4) sets it to Integer 0
     * instead.
     */
    @SerializedName("default_tab") public final Integer defaultTab;

    @SerializedName("pick_for_result") public final boolean pickForResult;

    /**
     * Null by default and whenever mask bit 4 (0x10) is set; equals and hashCode delegate to
     * TemplateData's own value methods.
     */
    @SerializedName("template_data") public final TemplateData templateData;

    // >>> start for intellect pick params
    @SerializedName("intellect_replace_time") public final long intellectReplaceTime;

    @SerializedName("intellect_template_ids") public final String intellectTemplateIds;
    // <<< end

    @SerializedName("ping_back_s2") public final String pingBackS2;

    /**
     * Compared with List.equals, so two requests holding the same tab ids in a different order are
     * not equal.
     */
    @SerializedName("tabs") public final List<Integer> tabs;

    @SerializedName("bottom_select_desc") public final String bottomSelectDesc;

    /** 下一步按钮文案 */
    @SerializedName("bottom_next_tip") public final String bottomNextTip;

    @SerializedName("media_library") public final MediaLibraryItem mediaLibrary;

    @SerializedName("is_my_media_library") public final boolean isMyMediaLibrary;

    /**
     * Never null after construction: the constructor rejects a null value unless mask bit 13
     * (0x2000) substitutes an empty string.
     */
    @SerializedName("has_tags") public final String hasTags;

    @SerializedName("solicit_activity_id") public final long solicitActivityId;

    @SerializedName("is_recommend_lib") public final boolean isRecommendLib;

    @SerializedName("is_hot_search") public final boolean isHotSearch;

    // Each set bit of defaultsMask replaces the matching parameter (bit 0 = first) with its default value.
    public MediaPickerReqData(int reqType, boolean showCaptureEntrance, Integer defaultTab, boolean pickForResult, TemplateData templateData, long intellectReplaceTime, String intellectTemplateIds, String pingBackS2, List tabs, String bottomSelectDesc, String bottomNextTip, MediaLibraryItem mediaLibrary, boolean isMyMediaLibrary, String hasTags, long solicitActivityId, boolean isRecommendLib, boolean isHotSearch, int defaultsMask) {
        // defaultTab and hasTags are resolved into locals before any field is written, so the null
        // check below sees the final hasTags value. For example, mask 0x2004 gives defaultTab 0
        // and hasTags "" whatever was passed.
        Integer defaultTabValue = (defaultsMask & 4) != 0 ? Integer.valueOf(0) : defaultTab;
        String hashTags = (defaultsMask & 0x2000) != 0 ? "" : hasTags;
        // Throws through the Kotlin runtime when hasTags is null and bit 0x2000 is clear, before
        // any field has been assigned.
        Intrinsics.checkNotNullParameter(hashTags, "hashTags");
        this.reqType = (defaultsMask & 1) != 0 ? -1 : reqType;
        this.showCaptureEntrance = (defaultsMask & 2) != 0 ? false : showCaptureEntrance;
        this.defaultTab = defaultTabValue;
        this.pickForResult = (defaultsMask & 8) != 0 ? false : pickForResult;
        this.templateData = (defaultsMask & 0x10) != 0 ? null : templateData;
        this.intellectReplaceTime = (defaultsMask & 0x20) != 0 ? 0L : intellectReplaceTime;
        this.intellectTemplateIds = (defaultsMask & 0x40) != 0 ? null : intellectTemplateIds;
        this.pingBackS2 = (defaultsMask & 0x80) != 0 ? null : pingBackS2;
        this.tabs = (defaultsMask & 0x100) != 0 ? null : tabs;
        // The two bottom text fields default to empty strings, while templateData,
        // intellectTemplateIds, pingBackS2, tabs and mediaLibrary default to null.
        this.bottomSelectDesc = (defaultsMask & 0x200) != 0 ? "" : bottomSelectDesc;
        this.bottomNextTip = (defaultsMask & 0x400) != 0 ? "" : bottomNextTip;
        this.mediaLibrary = (defaultsMask & 0x800) != 0 ? null : mediaLibrary;
        this.isMyMediaLibrary = (defaultsMask & 0x1000) != 0 ? false : isMyMediaLibrary;
        this.hasTags = hashTags;
        this.solicitActivityId = (defaultsMask & 0x4000) != 0 ? 0L : solicitActivityId;
        this.isRecommendLib = (defaultsMask & 0x8000) != 0 ? false : isRecommendLib;
        this.isHotSearch = (defaultsMask & 0x10000) != 0 ? false : isHotSearch;
    }

    public MediaPickerReqData() {
        // 131071 is 0x1FFFF, all seventeen mask bits, so every argument here is ignored. reqType
        // becomes -1, defaultTab 0, and hasTags and both bottom strings "". The longs become 0,
        // the booleans false and the rest null.
        this(0, false, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131071);
    }

    public MediaPickerReqData(int reqType, boolean showCaptureEntrance, Integer defaultTab, boolean pickForResult, TemplateData templateData) {
        // 131040 is 0x1FFE0, bits 5 through 16, so the five given arguments are kept and the other
        // twelve fields take their defaults. This includes hasTags "", which keeps the null check
        // from firing.
        this(reqType, showCaptureEntrance, defaultTab, pickForResult, templateData, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131040);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MediaPickerReqData) {
                MediaPickerReqData mediaPickerReqData = (MediaPickerReqData) obj;
                // Compares fields in declaration order and stops at the first mismatch; reference
                // fields go through Intrinsics.areEqual, which treats two nulls as equal.
                if (this.reqType != mediaPickerReqData.reqType || this.showCaptureEntrance != mediaPickerReqData.showCaptureEntrance || !Intrinsics.areEqual(this.defaultTab, mediaPickerReqData.defaultTab) || this.pickForResult != mediaPickerReqData.pickForResult || !Intrinsics.areEqual(this.templateData, mediaPickerReqData.templateData) || this.intellectReplaceTime != mediaPickerReqData.intellectReplaceTime || !Intrinsics.areEqual(this.intellectTemplateIds, mediaPickerReqData.intellectTemplateIds) || !Intrinsics.areEqual(this.pingBackS2, mediaPickerReqData.pingBackS2) || !Intrinsics.areEqual(this.tabs, mediaPickerReqData.tabs) || !Intrinsics.areEqual(this.bottomSelectDesc, mediaPickerReqData.bottomSelectDesc) || !Intrinsics.areEqual(this.bottomNextTip, mediaPickerReqData.bottomNextTip) || !Intrinsics.areEqual(this.mediaLibrary, mediaPickerReqData.mediaLibrary) || this.isMyMediaLibrary != mediaPickerReqData.isMyMediaLibrary || !Intrinsics.areEqual(this.hasTags, mediaPickerReqData.hasTags) || this.solicitActivityId != mediaPickerReqData.solicitActivityId || this.isRecommendLib != mediaPickerReqData.isRecommendLib || this.isHotSearch != mediaPickerReqData.isHotSearch) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step adds the next field's hash and multiplies by 31; nullable fields contribute 0
        // when null, and booleans contribute 1 or 0.
        int result = this.reqType * 31;
        result = (result + (this.showCaptureEntrance ? 1 : 0)) * 31;
        Integer defaultTabValue = this.defaultTab;
        result = (result + (defaultTabValue != null ? defaultTabValue.hashCode() : 0)) * 31;
        result = (result + (this.pickForResult ? 1 : 0)) * 31;
        TemplateData templateDataValue = this.templateData;
        result = (result + (templateDataValue != null ? templateDataValue.hashCode() : 0)) * 31;
        // The two longs and hasTags are folded by Helpers calls that receive the running result
        // and the multiplier 31.
        result = Helpers.hashLong(this.intellectReplaceTime, result, 31);
        String templateIds = this.intellectTemplateIds;
        result = (result + (templateIds != null ? templateIds.hashCode() : 0)) * 31;
        String pingBack = this.pingBackS2;
        result = (result + (pingBack != null ? pingBack.hashCode() : 0)) * 31;
        List<Integer> tabList = this.tabs;
        result = (result + (tabList != null ? tabList.hashCode() : 0)) * 31;
        String selectDesc = this.bottomSelectDesc;
        result = (result + (selectDesc != null ? selectDesc.hashCode() : 0)) * 31;
        String nextTip = this.bottomNextTip;
        result = (result + (nextTip != null ? nextTip.hashCode() : 0)) * 31;
        MediaLibraryItem mediaLibraryItem = this.mediaLibrary;
        result = (result + (mediaLibraryItem != null ? mediaLibraryItem.hashCode() : 0)) * 31;
        result = (result + (this.isMyMediaLibrary ? 1 : 0)) * 31;
        result = Helpers.hashString(this.hasTags, result, 31);
        result = Helpers.hashLong(this.solicitActivityId, result, 31);
        result = (result + (this.isRecommendLib ? 1 : 0)) * 31;
        // isHotSearch is added without a final multiply because it is the last field.
        return result + (this.isHotSearch ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.builderOf("MediaPickerReqData(reqType=");
        builder.append(this.reqType);
        builder.append(", showCaptureEntrance=");
        builder.append(this.showCaptureEntrance);
        builder.append(", defaultTab=");
        builder.append(this.defaultTab);
        builder.append(", pickForResult=");
        builder.append(this.pickForResult);
        builder.append(", templateData=");
        builder.append(this.templateData);
        builder.append(", intellectReplaceTime=");
        builder.append(this.intellectReplaceTime);
        builder.append(", intellectTemplateIds=");
        builder.append(this.intellectTemplateIds);
        builder.append(", pingBackS2=");
        builder.append(this.pingBackS2);
        builder.append(", tabs=");
        builder.append(this.tabs);
        builder.append(", bottomSelectDesc=");
        builder.append(this.bottomSelectDesc);
        builder.append(", bottomNextTip=");
        builder.append(this.bottomNextTip);
        builder.append(", mediaLibrary=");
        builder.append(this.mediaLibrary);
        // The output text labels isMyMediaLibrary as isMyLib and hasTags as hashTags.
        builder.append(", isMyLib=");
        builder.append(this.isMyMediaLibrary);
        builder.append(", hashTags=");
        builder.append(this.hasTags);
        builder.append(", solicitActivityId=");
        builder.append(this.solicitActivityId);
        builder.append(", isRecommendLib=");
        builder.append(this.isRecommendLib);
        builder.append(", isHotSearch=");
        return Helpers.appendAndBuild(builder, this.isHotSearch, ')');
    }
}
