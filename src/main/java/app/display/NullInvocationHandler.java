/*
 * Proxy invocation handler that ignores the called method and its arguments and answers every call
 * with null.
 */
package app.display;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 对所有调用都返回 null 的调用处理器。
 */
public class NullInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
