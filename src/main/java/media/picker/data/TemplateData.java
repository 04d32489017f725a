/*
 * Describes a template as eight Gson-mapped, Serializable fields, one of them a
 * MuseTemplateBean.Video. The eight-argument constructor is the only one that assigns fields, and
 * it requires a non-null templateId. The masked constructor substitutes a default for each set bit
 * and delegates to it, and the no-argument constructor sets every bit. equals, hashCode and
 * toString cover all eight fields in declaration order.
 */
package media.picker.data;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.io.Serializable;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateData implements Serializable {

    /**
     * The constructor check guarantees it is non-null, which lets hashCode call
     * templateId.hashCode() directly.
     */
    @SerializedName("template_id") public final String templateId;
    @SerializedName("template_name") public final String templateName;
    @SerializedName("template_url") public final String templateUrl;
    @SerializedName("template_cover_url") public final String templateCoverUrl;
    @SerializedName("template_video") public final MuseTemplateBean.Video templateVideo;
    @SerializedName("template_position") public final int templatePosition;
    /**
     * Boxed, like isIntellectTemplate, so either can be null when passed explicitly; the masked
     * constructor's defaults for them are 0 and false.
     */
    @SerializedName("template_business") public final Integer templateBusiness;
    @SerializedName("is_intellect_template") public final Boolean isIntellectTemplate;

    public TemplateData(String templateId, String templateName, String templateUrl, String templateCoverUrl, MuseTemplateBean.Video templateVideo, int templatePosition, Integer templateBusiness, Boolean isIntellectTemplate) {
        // Throws from the Kotlin runtime if templateId is null, before any field is set.
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        this.templateId = templateId;
        this.templateName = templateName;
        this.templateUrl = templateUrl;
        this.templateCoverUrl = templateCoverUrl;
        this.templateVideo = templateVideo;
        this.templatePosition = templatePosition;
        this.templateBusiness = templateBusiness;
        this.isIntellectTemplate = isIntellectTemplate;
    }

    // Each set bit of defaultsMask replaces the matching parameter (bit 0 = first) with its default value.
    public TemplateData(String templateId, String templateName, String templateUrl, String templateCoverUrl, MuseTemplateBean.Video templateVideo, int templatePosition, Integer templateBusiness, Boolean isIntellectTemplate, int defaultsMask) {
        // Strings default to "", templateVideo to null, templatePosition and templateBusiness to
        // 0, and isIntellectTemplate to false. For example, mask 5 (bits 0 and 2) replaces
        // templateId and templateUrl with empty strings and keeps the rest. A null templateId with
        // bit 0 clear still fails the check in the delegated constructor.
        this((defaultsMask & 1) != 0 ? "" : templateId, (defaultsMask & 2) != 0 ? "" : templateName, (defaultsMask & 4) != 0 ? "" : templateUrl, (defaultsMask & 8) != 0 ? "" : templateCoverUrl, (defaultsMask & 16) != 0 ? null : templateVideo, (defaultsMask & 32) != 0 ? 0 : templatePosition, (defaultsMask & 64) != 0 ? Integer.valueOf(0) : templateBusiness, (defaultsMask & 128) != 0 ? Boolean.valueOf(false) : isIntellectTemplate);
    }

    public TemplateData() {
        // 255 sets all eight bits, so every null passed here is replaced. templateId becomes ""
        // and passes the non-null check, and the result has empty strings, a null video, position
        // 0, business 0 and isIntellectTemplate false.
        this(null, null, null, null, null, 0, null, null, 255);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TemplateData) {
                TemplateData templateData = (TemplateData) obj;
                // Reference fields compare through Intrinsics.areEqual, so matching nulls count as
                // equal; templatePosition compares by value.
                if (!Intrinsics.areEqual(this.templateId, templateData.templateId) || !Intrinsics.areEqual(this.templateName, templateData.templateName) || !Intrinsics.areEqual(this.templateUrl, templateData.templateUrl) || !Intrinsics.areEqual(this.templateCoverUrl, templateData.templateCoverUrl) || !Intrinsics.areEqual(this.templateVideo, templateData.templateVideo) || this.templatePosition != templateData.templatePosition || !Intrinsics.areEqual(this.templateBusiness, templateData.templateBusiness) || !Intrinsics.areEqual(this.isIntellectTemplate, templateData.isIntellectTemplate)) {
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
        int result = this.templateId.hashCode() * 31;
        String name = this.templateName;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String url = this.templateUrl;
        result = (result + (url != null ? url.hashCode() : 0)) * 31;
        String coverUrl = this.templateCoverUrl;
        result = (result + (coverUrl != null ? coverUrl.hashCode() : 0)) * 31;
        MuseTemplateBean.Video video = this.templateVideo;
        // Adds the video hash, multiplies by 31, adds templatePosition and multiplies again,
        // folding two fields in one statement.
        result = ((result + (video != null ? video.hashCode() : 0)) * 31 + this.templatePosition) * 31;
        Integer business = this.templateBusiness;
        result = (result + (business != null ? business.hashCode() : 0)) * 31;
        Boolean intellect = this.isIntellectTemplate;
        return result + (intellect != null ? intellect.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Builds the whole text in one chained call that ends with a closing parenthesis.
        return Helpers.builderOf("TemplateData(templateId=").append(this.templateId).append(", templateName=").append(this.templateName).append(", templateUrl=").append(this.templateUrl).append(", templateCoverUrl=").append(this.templateCoverUrl).append(", templateVideo=").append(this.templateVideo).append(", templatePosition=").append(this.templatePosition).append(", templateBusiness=").append(this.templateBusiness).append(", isIntellectTemplate=").append(this.isIntellectTemplate).append(')').toString();
    }
}
