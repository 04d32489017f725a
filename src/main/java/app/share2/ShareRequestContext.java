/*
 * Empty class holding no state, passed to ShareJsonParser and ShareCommandModel constructors.
 */
package app.share2;

public class ShareRequestContext {
}
