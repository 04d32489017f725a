/*
 * Describes one star entry parsed by Gson: a name, an avatar string and an int id read from the
 * key qipu_id. Keys missing from the JSON keep the constructor's defaults, which are empty strings
 * and 0. starId is the only non-final field, so it is the only one that can be changed after
 * construction.
 */
package app.search.material;

import com.google.gson.annotations.SerializedName;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class StarMaterialBody {

    @SerializedName("avatar")
    public final String avatar;

    @SerializedName("qipu_id")
    public int starId;

    @SerializedName("name")
    public final String name;

    public StarMaterialBody() {
        this.name = "";
        this.avatar = "";
        this.starId = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The name, avatar and starId must all match. A null name or avatar equals only
            // another null.
            if ((obj instanceof StarMaterialBody) && Intrinsics.areEqual(((StarMaterialBody) obj).name, this.name) && Intrinsics.areEqual(((StarMaterialBody) obj).avatar, this.avatar) && ((StarMaterialBody) obj).starId == this.starId) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The name's hash times 31 seeds the avatar hash through Helpers.hashString, and starId is
        // added last. name must be non-null, because its hashCode is called directly.
        return this.starId + Helpers.hashString(this.avatar, this.name.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("StarMaterialBody(name=");
        builder.append(this.name);
        builder.append(", ");
        builder.append("avatar=");
        builder.append(this.avatar);
        builder.append(", ");
        builder.append("starId=");
        return Helpers.appendIntChar(builder, this.starId, ')');
    }
}
