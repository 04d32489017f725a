package core.provider;

import javax.inject.Provider;

@SuppressWarnings("unchecked") 
public final class DoubleCheck<T> implements Provider<T> {
  /**
   * A sentinel rather than null, so a provider that returns null is cached like any other value.
   */
  public static final Object UNINITIALIZED = new Object(); 
  public volatile Provider<T> provider;
  public volatile Object instance = UNINITIALIZED;

  public DoubleCheck(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  public T get() {
    // A single volatile read; once the value is set, get returns it without taking the lock.
    Object result = instance; 
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Checked again under the lock because another thread may have finished between the first
        // check and acquiring the lock.
        result = instance;
        if (result == UNINITIALIZED) {
          // If provider.get throws, instance stays UNINITIALIZED and the provider is kept, so the
          // next get tries again.
          result = provider.get();
          instance = checkSameResult(instance, result);
          /*
           * Null out the reference to the provider. We are never going to need it again, so we
           * can make it eligible for GC.
           */
          provider = null;
        }
      }
    }
    return (T) result;
  }

  /** Checks for reentrant scoped injections that yield different objects. */
  public static Object checkSameResult(Object first, Object second) {

    // Compared by identity, and only against a value already stored; the sentinel never conflicts.
    if ((first != UNINITIALIZED) && first!=second){
      throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + first + " & "
              + second + ". This is likely due to a circular dependency.");
    }
    return second;
  }

  public static <P extends Provider<T>, T> Provider<T> create(P delegate) {
    if (delegate == null) {
      throw new NullPointerException();
    }
    // An existing DoubleCheck is returned as is rather than wrapped a second time.
    if (delegate instanceof DoubleCheck) {
      return delegate;
    }
    return new DoubleCheck<T>(delegate);
  }
}
