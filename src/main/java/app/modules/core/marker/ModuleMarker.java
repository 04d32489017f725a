package app.modules.core.marker;

/**
 * Empty marker interface; implementing it adds no methods to write.
 */
public interface ModuleMarker {
}
