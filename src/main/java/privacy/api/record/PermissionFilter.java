package privacy.api.record;

/**
 * @file privacy.api.record.PermissionFilter
 * @description interface for recorders to check an input key.
 */

public interface PermissionFilter {

	/**
	 * check the specified key.
	 *
	 * @param key the specified key.
	 * @return whether the key is allowed.
	 */
	boolean isAllowed(String key);

}
