/*
 * Empty abstract base with no members; DecoderRegistry extends it.
 */
package net.norbevik;

public abstract class ParserBase {
	
    public ParserBase() {
    }
	
}
