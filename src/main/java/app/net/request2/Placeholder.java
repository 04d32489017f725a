/*
 * Empty class with no fields, constructors or methods declared.
 */
package app.net.request2;

public class Placeholder {
}
