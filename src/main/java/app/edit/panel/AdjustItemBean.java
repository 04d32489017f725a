/*
 * Immutable value for one adjust option: its type, a display name and two resource ids for the
 * active and inactive states, with equals, hashCode and toString that work on those four fields.
 */
package app.edit.panel;

import java.util.Objects;

public final class AdjustItemBean {

    public final AdjustType type;
    public final String name;
    public final int activeResId;
    public final int inactiveResId;

    public AdjustItemBean(AdjustType type, String name, int activeResId, int inactiveResId) {
        this.type = type;
        this.name = name;
        this.activeResId = activeResId;
        this.inactiveResId = inactiveResId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdjustItemBean)) {
            return false;
        }
        AdjustItemBean adjustItemBean = (AdjustItemBean) obj;
        // type is compared by identity, while name goes through Objects.equals, so two null names
        // still match.
        if (this.type != adjustItemBean.type) {
            return false;
        }
        return Objects.equals(this.name, adjustItemBean.name) && this.activeResId == adjustItemBean.activeResId && this.inactiveResId == adjustItemBean.inactiveResId;
    }

    public int hashCode() {
        // Folds the four fields with multiplier 31 in the order equals checks them; it calls type
        // and name directly, so it needs both to be non-null.
        return ((this.type.hashCode() * 31 + this.name.hashCode()) * 31 + this.activeResId) * 31 + this.inactiveResId;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AdjustItemBean(type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", activeResId=");
        stringBuilder.append(this.activeResId);
        stringBuilder.append(", inactiveResId=");
        stringBuilder.append(this.inactiveResId);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
