/*
 * Decodes a response body into a String; text that is already decoded is returned unchanged.
 */
package net.norbevik;

public class StringParser extends ResponseParser<String> {

    public StringParser() {
    }

    @Override
    public String decode(byte[] contentBytes, String charset) {
        String parsedString = null;
        // Null bytes give a null result.
        if (contentBytes != null) {
            try {
                parsedString = new String(contentBytes, charset);
            } catch (Exception e) {
                // Falls back to the platform default charset when the given one cannot be used.
                parsedString = new String(contentBytes);
            } catch (OutOfMemoryError e) {
            }
        }
        return parsedString;
    }

	@Override
	public Object parseString(String responseText, String requestTag) {
        return responseText;
	}

}
