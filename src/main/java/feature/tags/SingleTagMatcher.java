/*
 * Matches one exact tag against a comma-separated tag list. Equality, hash code and string form
 * all derive from the tag value alone.
 */
package feature.tags;

/** The matcher that checks for a single tag. */
public class SingleTagMatcher implements TagMatcher {

	public final String value;
	
	/**
	 * Creates an instance of tag matcher.
	 * @param value - the tag value expression.
	 */
	public SingleTagMatcher(final String value){
		// Rejecting null here lets equals and hashCode use value without checks.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		
		this.value = value;
	}

	
	@Override
	public boolean matches(final String input) {
		// Spaces are stripped first, so "a, b" yields the tags "a" and "b". A null input throws
		// NullPointerException.
		String newInput = input.replaceAll(" ", "");
		
		for (String tag : newInput.split(",")) {
			// Case-sensitive exact comparison, with no pattern matching.
			if (value.equals(tag)) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public String getValue(){
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		
		if (o == null || SingleTagMatcher.class != o.getClass()) {
			return false;
		}
		
		SingleTagMatcher other = (SingleTagMatcher) o;
		return (value.equals(other.value));
	}
	
	@Override
	public int hashCode() {
		return value.hashCode();
	}
	
	@Override
	public String toString(){
		return value;
	}


	@Override
	public TagMatcher copy() {
		return new SingleTagMatcher(value);
	}
}
