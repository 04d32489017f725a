/*
 * Holds a decoder for each result type, keyed by class, in a concurrent map filled in the
 * constructor.
 */
package net.norbevik;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DecoderRegistry extends ParserBase {

	public Map<Class<?>, ResponseDecoder<?>> decoders = new ConcurrentHashMap<Class<?>, ResponseDecoder<?>>();

	public DecoderRegistry() {
		decoders.put(String.class,  new StringParser());
		// Object results get their own StringParser instance, so untyped responses come back as
		// text.
		decoders.put(Object.class,  new StringParser());
		decoders.put(JSONObject.class,  new JsonParser());
	}
	
}
