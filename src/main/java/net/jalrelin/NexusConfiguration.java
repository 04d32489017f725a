/*
 * Builds connection settings: one server address from the domain manager's connector on port 5333,
 * and a socket factory chosen by proxy type. NexusConnection walks getServers to open a socket,
 * then writes the winning host and port into the public host and port fields, which startTls later
 * reads.
 */
package net.jalrelin;

import app.core.nexus.proxy.HttpProxySocketFactory;
import app.core.nexus.proxy.NoProxySocketFactory;
import app.core.nexus.proxy.ProxyConfig;
import app.core.nexus.proxy.Socks4SocketFactory;
import app.core.nexus.proxy.Socks5SocketFactory;
import app.net.host.HostAddress;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.SocketFactory;

public class NexusConfiguration implements Cloneable {
    public String host;
    public int port;
    public List<HostAddress> servers;
    public SocketFactory socketFactory;

    public enum SecurityMode {
        required,
        enabled,
        disabled
    }

    public NexusConfiguration(String serviceName) {
        boolean debuggerEnabled = BaseConnection.debugEnabled;
        SecurityMode securityMode = SecurityMode.enabled;
        L.d("NexusConfiguration init, domain: " + serviceName);
        List<HostAddress> hostAddresses = new ArrayList<>();
        hostAddresses.add(new HostAddress(DomainManager.getInstance().connector(), 5333));
        this.servers = hostAddresses;
        // Built with Type.NONE and empty host, port and credentials. The chain below picks a
        // factory by config.type and leaves null for any type it does not list; a null factory
        // makes NexusConnection open a plain Socket.
        ProxyConfig config = new ProxyConfig(ProxyConfig.Type.NONE, null, 0, null, null);
        System.getProperty("java.home");
        String separator = File.separator;
        System.getProperty("javax.net.ssl.keyStore");
        if (config.type == ProxyConfig.Type.NONE) {
            this.socketFactory = new NoProxySocketFactory();
        } else if (config.type == ProxyConfig.Type.HTTP) {
            this.socketFactory = new HttpProxySocketFactory(config);
        } else if (config.type == ProxyConfig.Type.SOCKS4) {
            this.socketFactory = new Socks4SocketFactory(config);
        } else if (config.type == ProxyConfig.Type.SOCKS5) {
            this.socketFactory = new Socks5SocketFactory(config);
        } else {
            this.socketFactory = null;
        }
    }

    /**
     * Returns a read-only view, so callers cannot add or remove servers through it, but
     * reassigning or changing the servers field itself still shows through.
     */
    public List<HostAddress> getServers() {
        return Collections.unmodifiableList(this.servers);
    }
}
