package lib.base.event.bus.module.callback;

/** A callback that a module registers on the module event bus under its module id. */
public interface EventCallback {
}
