/*
 * Plain holder for a popup's app name, title, package, page URL and integer state, with no logic.
 */
package app.brivatia.dialog;

public class PopupInfo {
  public String appName;
  public String title;
  public String packageName;
  public String pageUrl;

  public int state;
}
