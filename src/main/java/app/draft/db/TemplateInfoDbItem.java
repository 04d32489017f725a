/*
 * Holds one template_info row, made of a template id, a URL and a local path, all final, with
 * value equality over the three strings.
 */
package app.draft.db;

public final class TemplateInfoDbItem {
    public final String templateId;

    public final String templateUrl;

    public final String localPath;

    public TemplateInfoDbItem(String templateId, String templateUrl, String localPath) {
        this.templateId = templateId;
        this.templateUrl = templateUrl;
        this.localPath = localPath;
    }

    public TemplateInfoDbItem() {
        // Fills all three fields with empty strings rather than null.
        this("", "", "");
    }

    @Override
    public boolean equals(Object object_) {
        if ((this) == object_) {
            return true;
        }
        if (!(object_ instanceof TemplateInfoDbItem)) {
            return false;
        }
        TemplateInfoDbItem templateInfoDbItem = (TemplateInfoDbItem) object_;
        // The comparison is null-safe; two null ids count as equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(templateId, templateInfoDbItem.templateId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(templateUrl, templateInfoDbItem.templateUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(localPath, templateInfoDbItem.localPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes of templateId, templateUrl and localPath in that order, multiplying
        // by 31 before each addition, so equal items hash equally.
        int result = templateId.hashCode();
        result = ((result * 31) + (templateUrl.hashCode()));
        result = ((result * 31) + (localPath.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TemplateInfoDbItem(templateId=");
        sb.append(templateId).append(", templateUrl=").append(templateUrl).append(", localPath=");
        return sb.append(localPath).append(')').toString();
    }
}
