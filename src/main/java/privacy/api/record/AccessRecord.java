package privacy.api.record;

/**
 * @file privacy.api.record.AccessRecord
 * @description basic class of recorder for accessed privacy protected api.
 */
public abstract class AccessRecord implements PermissionFilter {

	public volatile String visit;
	/**
	 * A value of 2 makes the subclasses' getters return defaultValue instead of the recorded
	 * value.
	 */
	public volatile int valueStrategy;
	/* if this api has extra parameter to distinguish different records. */
	public volatile boolean hasInputParams;
	/**
	 * Subclass constructors fill this from their intervalLimit argument.
	 */
	public volatile int intervalLevel;
	/* the current timestamp of the record */
	public volatile long timeStamp = 0;
	/* call number of the api */
	public volatile int callNumber;
	public volatile boolean readWithPermission;
	public volatile String permission;
}
