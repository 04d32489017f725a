/*
 * Records the String result of a privacy-protected call, plus values keyed by an input parameter
 * and a fallback string. putExtra appends keyed values that getExtra later looks up; getValue
 * serves the single stored string. Both reads return defaultValue when valueStrategy selects it.
 * isAllowed refuses any key that putExtra has already stored.
 */
package privacy.api.record;

import android.text.TextUtils;

import app.helpers.Helpers;
import log.core.DebugLog2;
import share.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @file privacy.api.record.StringRecord
 * @description: record for a privacy api whose value is a String.
 */
public final class StringRecord extends AccessRecord implements PermissionFilter {
	public volatile String value;
	public volatile List<Map<String, String>> extrasValue = new ArrayList<>();
	/* default value */
	public volatile String defaultValue;


	public StringRecord(String visit, String permission, boolean hasInputParams, int intervalLimit, String defaultValue) {
		this.intervalLevel = intervalLimit;
		this.defaultValue = defaultValue;
		this.visit = visit;
		this.permission = permission;
		this.hasInputParams = hasInputParams;
	}


	/**
	 * Each call appends a new single-entry map, so repeating a key adds a duplicate rather than
	 * replacing the old one. Null or empty params are ignored, while a null value is stored as is.
	 */
	public void putExtra(String params, String value) {
		if (TextUtils.isEmpty(params)) {
			return;
		}
		Map<String, String> info = new HashMap<>();
		info.put(params, value);
		extrasValue.add(info);
	}


	/**
	 * get the spcecial value according to the parameter.
	 *
	 * @param parameter ：parameter to distinguish the specified data.
	 * @return specified value.
	 */
	public String getExtra(String parameter) {
		if (DebugLog2.enabled) {
			DebugLog2.infoObject("PrivacyApi", this);
		}
		/* strategy 2 serves the default value */
		if (this.valueStrategy == 2) {
			return this.defaultValue;
		}
		// Maps are scanned in insertion order, so after putExtra("a","x") then putExtra("a","y"),
		// getExtra("a") returns "x". An unknown or null parameter falls back to defaultValue, not
		// to value.
		for (Map<String, String> info : extrasValue) {
			if (info != null && info.containsKey(parameter)) {
				// If a null value was stored under the key, null is returned here rather than the
				// default.
				return info.get(parameter);
			}
		}
		return this.defaultValue;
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


	@Override
	public boolean isAllowed(String key) {
		// Once putExtra has stored a key, isAllowed for that same key returns false.
		if (!hasInputParams || TextUtils.isEmpty(key)) {
			return false;
		}
		for (Map<String, String> item : extrasValue) {
			if (item != null && item.containsKey(key)) {
				return false;
			}
		}
		return true;
	}

	public String getValue() {
		if (DebugLog2.enabled) {
			DebugLog2.infoObject("PrivacyApi", this);
		}
		/* strategy 2 serves the default value */
		if (this.valueStrategy == 2) {
			return this.defaultValue;
		}
		// A missing value becomes the empty string and is kept, so getValue never returns null on
		// this path.
		if (null == this.value) {
			this.value = "";
		}
		return this.value;
	}
}
