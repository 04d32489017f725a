/*
 * A dynamic proxy handler that answers every method call with Kotlin's Unit instance, whatever the
 * arguments. A single shared instance is exposed.
 */
package app.misc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.Unit;

public final class UnitInvocationHandler implements InvocationHandler {

  public static final UnitInvocationHandler instance = new UnitInvocationHandler();

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    return Unit.INSTANCE;
  }
}
