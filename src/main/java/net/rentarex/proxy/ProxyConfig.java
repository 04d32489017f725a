package net.rentarex.proxy;

import multilink.request.RequestInterceptor;

/**
 * Sends the passport requests to another address: the passport host (login.service.example) is
 * resolved to passportHost, for example this machine.
 */
public class ProxyConfig implements RequestInterceptor {
    public final String passportHost;

    public ProxyConfig(String passportHost) {
        this.passportHost = passportHost;
    }
}
