package core.provider;

public final class InstanceProvider implements ProviderType {
  public final Object value;

  // An instance is created when the class loads and then discarded
  static {
    new InstanceProvider(null);
  }

  public InstanceProvider(Object value) {

    this.value = value;
  }

  /**
   * Returns the same value on every call, including null.
   */
  @Override
  public Object get() {
    return value;
  }
}
