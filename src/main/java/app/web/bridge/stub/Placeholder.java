/*
 * An empty public class with no fields, methods or behavior.
 */
package app.web.bridge.stub;

public class Placeholder {
}
