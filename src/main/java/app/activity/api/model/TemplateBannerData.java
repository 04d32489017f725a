/*
 * Gson model for one entry of the list returned by ActivityApi.fetchTemplateBanners. It maps
 * snake_case JSON keys such as banner_image, create_time and ops_info onto ten final fields. The
 * class behaves as a value type: equals, hashCode and toString each cover the same ten fields in
 * declaration order, so two instances parsed from identical JSON compare equal and hash alike.
 */
package app.activity.api.model;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateBannerData {
	@SerializedName("banner_image")
    public final String bannerImage;
    @SerializedName("create_time")
    public final long createTime;
    @SerializedName("h5")
    public final String h5;
    @SerializedName("id")
	public final long id;
	
	@SerializedName("name")
	public final String name;
	@SerializedName("ops_info")
	public final String opsInfo;
	@SerializedName("state")
	public final int state;
	@SerializedName("value")
	public final String value;
	@SerializedName("weight")
	public final int weight;
	
	@SerializedName("type")
	public final int type;

    /**
     * The no-argument constructor gives empty strings and zero numbers, so a field that is absent
     * from the JSON keeps these defaults. Gson then writes the values that are present into the
     * final fields reflectively.
     */
    public TemplateBannerData() {
        this.bannerImage = "";
        this.createTime = 0L;
        this.h5 = "";
        this.id = 0L;
        this.name = "";
        this.opsInfo = "";
        this.state = 0;
        this.value = "";
        this.weight = 0;
        this.type = 0;
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in declaration order. Intrinsics.areEqual compares the strings so
        // that null is handled, while the long and int fields use ==.
        if (this == other) {
            return true;
        }
        if (!(other instanceof TemplateBannerData)) {
            return false;
        }
        TemplateBannerData te = (TemplateBannerData) other;
        if (!Intrinsics.areEqual(this.bannerImage, te.bannerImage)) {
            return false;
        }
        if (this.createTime != te.createTime) {
            return false;
        }
        if (!Intrinsics.areEqual(h5, te.h5)) {
            return false;
        }
        if (this.id != te.id) {
            return false;
        }
        if (!Intrinsics.areEqual(name, te.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(opsInfo, te.opsInfo)) {
            return false;
        }
        if (this.state != te.state) {
            return false;
        }
        if (!Intrinsics.areEqual(value, te.value)) {
            return false;
        }
        if (this.weight != te.weight) {
            return false;
        }
        if (this.type != te.type) {
			return false;
		}
        return true;
    }

    @Override
    public int hashCode() {
        // bannerImage must be non-null because its hashCode is called directly. state, weight and
        // type are folded in with a plain multiply by 31 and add. For example, if the inner helper
        // chain yields m, with weight 2 and type 1, the result is (m + 2) * 31 + 1.
        return (Helpers.mixStringHash(this.value, (Helpers.mixStringHash(this.opsInfo, Helpers.mixStringHash(this.name,
				Helpers.mixLongHash(this.id, Helpers.mixStringHash(this.h5, Helpers.mixLongHash(this.createTime, this.bannerImage.hashCode() * 31, 31), 31),
						31), 31), 31) + this.state) * 31, 31) + this.weight) * 31 + this.type;
    }

    @Override
    public String toString() {
        // For each field it writes the name and value in declaration order, ending with type and a
        // closing parenthesis.
        StringBuilder sb2 = Helpers.newBuilderOf("TemplateBannerData(bannerImage=");
        sb2.append(this.bannerImage);
        sb2.append(", createTime=");
        sb2.append(this.createTime);
        sb2.append(", h5=");
        sb2.append(this.h5);
        sb2.append(", id=");
        sb2.append(this.id);
        sb2.append(", name=");
        sb2.append(this.name);
        sb2.append(", opsInfo=");
        sb2.append(this.opsInfo);
        sb2.append(", state=");
        sb2.append(this.state);
        sb2.append(", value=");
        sb2.append(this.value);
        sb2.append(", weight=");
        sb2.append(this.weight);
		sb2.append(", type=");
        return Helpers.appendIntChar(sb2, this.type, ')');
    }
}
