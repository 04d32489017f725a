/*
 * Decodes body bytes in a given charset into T, and checks a decoded value with isValid.
 */
package net.norbevik;

public interface ResponseDecoder<T> {

    public T decode(byte[] contentBytes, String charset);

    public boolean isValid(T object);
}
