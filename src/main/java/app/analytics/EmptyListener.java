/*
 * Implements PingbackListener with an onCompleted that does nothing.
 */
package app.analytics;

import app.pingback.PingbackListener;

/**
 * 空的监听器
 */
public final class EmptyListener implements PingbackListener {
  @Override
  public void onCompleted() {

  }
}
