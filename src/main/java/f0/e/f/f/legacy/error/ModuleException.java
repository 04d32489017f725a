/*
 * Unchecked base exception for the module layer, built from either a message or a cause.
 */
package f0.e.f.f.legacy.error;

/**
 * @Description: 模块异常体系
 */
public class ModuleException extends RuntimeException {

    public ModuleException(String message) {
        super(message);
    }

    public ModuleException(Throwable cause) {
        super(cause);
    }

}
