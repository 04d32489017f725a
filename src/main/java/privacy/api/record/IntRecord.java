/*
 * Records the int result of a privacy-protected call, with per-key extras and a fallback int.
 * getValue returns either defaultValue or the stored int depending on valueStrategy. isAllowed
 * lets a non-empty key through only when input params are enabled and no extras map contains it
 * yet.
 */
package privacy.api.record;

import android.text.TextUtils;

import app.helpers.Helpers;
import log.core.DebugLog2;
import share.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @file privacy.api.record.IntRecord
 * @description record for a privacy api whose value is an int.
 */
public final class IntRecord extends AccessRecord implements PermissionFilter {
	/**
	 * As a primitive, an unset value reads as 0, so getValue can never return null here.
	 */
	public volatile int value;
	/**
	 * Values are boxed Integers, but isAllowed looks only at the keys, never at the stored
	 * numbers.
	 */
	public volatile List<Map<String, Integer>> extrasValue = new ArrayList<>();
	/* default value */
	public volatile int defaultValue;


	public IntRecord(String visit, String permission, boolean hasInputParams, int intervalLimit, int defaultValue) {
		this.intervalLevel = intervalLimit;
		this.defaultValue = defaultValue;
		this.visit = visit;
		this.permission = permission;
		this.hasInputParams = hasInputParams;
	}


	@Override
	public boolean isAllowed(String appId) {
		if (!hasInputParams || TextUtils.isEmpty(appId)) {
			return false;
		}
		// E.g. with extras [{x: 5}], isAllowed("x") is false and isAllowed("y") is true; an empty
		// list allows every non-empty key.
		for (Map<String, Integer> info : extrasValue) {
			if (info != null && info.containsKey(appId)) {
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

	public int getValue() {
		if (DebugLog2.enabled) {
			DebugLog2.infoObject("PrivacyApi", this);
		}
		/* strategy 2 serves the default value */
		if (this.valueStrategy == 2) {
			return this.defaultValue;
		}
		// Returns 0 for a record that was never filled.
		return this.value;

	}
}
