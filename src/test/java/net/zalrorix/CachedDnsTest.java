package net.zalrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

// The okhttp Dns that BceHttpClient, AwsHttpClient and OssRequest install over their shared map:
// a resolved IPv4 address is remembered and answers alone when that host later fails to resolve.
public class CachedDnsTest {

    @Test
    public void resolvedIpv4IsCachedAndServesAFailedLookup() throws Exception {
        Map<String, InetAddress> cache = new HashMap<>();
        CachedDns dns = new CachedDns(cache);

        List<InetAddress> resolved = dns.lookup("localhost");
        assertTrue(resolved.get(0) instanceof Inet4Address);
        assertEquals(resolved.get(0), cache.get("localhost"));

        cache.put("upload.host.invalid", resolved.get(0));
        assertEquals(List.of(resolved.get(0)), dns.lookup("upload.host.invalid"));
        assertThrows(UnknownHostException.class, () -> dns.lookup("other.host.invalid"));
        assertThrows(UnknownHostException.class, () -> dns.lookup(""));
    }
}
