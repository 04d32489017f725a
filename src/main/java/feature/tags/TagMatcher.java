package feature.tags;

/**
 * The matcher to check if the list of comma separated tags 
 * matches the given value.
 */
public interface TagMatcher {
	/** 
	 * Checks if the list of comma separated input tags
	 * matches current tag or tag expression.
	 * @param input - comma separated list of tags to match.
	 * @return - true if current tag (expression) matches tags, false otherwise.
	 */
	boolean matches(String input);
	
	/**
	 * Returns the string value of the matcher.
	 * @return string value of this matcher.
	 */
	String getValue();
	
	/**
	 * Creates a copy of current matcher.
	 * @return a copy of current matcher.
	 */
	TagMatcher copy();

	/**
	 * Returns the string form of the matcher.
	 * @return string form of this matcher.
	 */
	@Override
	String toString();
}
