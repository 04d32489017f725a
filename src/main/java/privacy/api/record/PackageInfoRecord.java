/*
 * Records the result of a privacy-protected call that yields a list of PackageInfo, keyed extras
 * and a fallback list. getValue returns defaultValue or the stored list by valueStrategy, creating
 * an empty stored list on first need. isAllowed takes a package name and accepts it only when
 * input params are on, the name is non-empty and no extras map holds it.
 */
package privacy.api.record;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.helpers.Helpers;
import log.core.DebugLog2;
import share.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @file: privacy.api.record.PackageInfoRecord
 * @description: record for a privacy api whose value is a list of {@link PackageInfo}.
 */
public class PackageInfoRecord extends AccessRecord implements PermissionFilter {


	public volatile List<PackageInfo> value;
	public volatile List<Map<String, List<PackageInfo>>> extrasValue = new ArrayList<>();
	/* default value for list */
	public volatile List<PackageInfo> defaultValue;


	/**
	 * intervalLimit is kept as intervalLevel, and valueStrategy starts at 0, so the stored-list
	 * path is taken until the strategy is changed.
	 */
	public PackageInfoRecord(String visit, String permission, boolean hasInputParams, int intervalLimit, List<PackageInfo> defaultValue) {

		this.intervalLevel = intervalLimit;
		this.defaultValue = defaultValue;
		this.visit = visit;
		this.permission = permission;
		this.hasInputParams = hasInputParams;
	}


	@Override
	public boolean isAllowed(String packageName) {

		// A null or empty package name is rejected before the extras are scanned.
		if (!hasInputParams || TextUtils.isEmpty(packageName)) {
			return false;
		}
		for (Map<String, List<PackageInfo>> item : extrasValue) {
			// A name already present in any non-null map is refused; e.g. extras [{com.a: list}]
			// refuse "com.a" but accept "com.b".
			if (item != null && item.containsKey(packageName)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = Helpers.newBuilderOf("[visit: ");
		builder.append(this.visit).append("], valueStrategy=").append(ShareUtils.getStrategyName(valueStrategy))
				.append(", hasInputParams=").append(this.hasInputParams).append(", value=").append(this.value)
				.append(", extrasValue=").append(this.extrasValue).append(", defaultValue=").append(this.defaultValue)
				.append(", intervalLevel=").append(this.intervalLevel).append(", timeStamp=").append(this.timeStamp)
				.append(", callNumber=").append(this.callNumber).append(", readWithPermission=").append(this.readWithPermission)
				.append(", permission=").append(this.permission);

		return builder.toString();
	}

	public List<PackageInfo> getValue() {
		if (DebugLog2.enabled) {
			DebugLog2.infoObject("PrivacyApi", this);
		}
		/* strategy 2 serves the default value */
		if (this.valueStrategy == 2) {
			return this.defaultValue;
		}
		// The empty list is assigned to value, so callers sharing this record all see the same
		// list object afterwards.
		if (null == this.value) {
			this.value = new ArrayList<>();
		}
		return this.value;
	}
}
