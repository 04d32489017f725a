/*
 * Callback contract for a web container to receive an integer code or a text message, each paired
 * with the container it came from.
 */
package app.webcontainer;

import com.iqiyi.webcontainer.interactive.QYWebContainer;

public interface ContainerEventListener {
    void onCodeReceived(QYWebContainer container, int code);

    void onMessageReceived(QYWebContainer container, String message);
}
