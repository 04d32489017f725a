package app.bridge;

/**
 * Receives the {@link Bridge} it works with.
 */
public interface BridgeAware {
  /**
   * BridgePlugin keeps the given bridge in its public field.
   */
  void setBridge(Bridge bridge);
}
