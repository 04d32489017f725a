/*
 * A ModuleException subtype built from a message only; it is unchecked like its parent.
 */
package f0.e.f.f.legacy.error;

public class ModuleNotFoundException extends ModuleException {
    public ModuleNotFoundException(String message) {
        super(message);
    }
}
