/*
 * Container plugin whose onConfigChanged ignores the container, configuration and registry it
 * receives, so a configuration change has no effect through it.
 */
package app.webview.bridge;

import app.webcontainer.ContainerPlugin;
import app.webcontainer.timing.LegacyRegistry;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;

public class EmptyContainerHandler extends ContainerPlugin {
    @Override
    public void onConfigChanged(QYWebContainer qyWebContainer, QYWebContainerConf config, LegacyRegistry plugins) {
    }
}
