package net.norbevik;

public abstract class ResponseParser<T> implements ResponseDecoder<T> {

	/**
	 * Parses a response body that is already available as text.
	 *
	 * @param responseText text to be parsed
	 * @return the parsed object, such as a String or a JSONObject
	 */
	public abstract Object parseString(String responseText, String requestTag);

    /**
     * Accepts every value by default, so only overriding subclasses can reject a decoded body.
     */
    @Override
    public boolean isValid(T data) {
        return true;
    }

}
