package lib.base.annotation.module.type;

/**
 * How a module API method (@Method) is called: SEND hands data to the module, GET asks it for a
 * value.
 */
public enum MethodType {
    SEND,
    GET
}
