package app.bridge;

/**
 * Result or error payload of a plugin call.
 */
public class PluginResult {
  public final PluginJson data;

  /**
   * Starts empty; reject and errorCallback fill it in.
   */
  public PluginResult(){
    data = new PluginJson();
  }

  public PluginResult(PluginJson data){
    this.data = data;
  }

  @Override
  public String toString(){
    return data.toString();
  }
}
