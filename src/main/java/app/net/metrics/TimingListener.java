package app.net.metrics;

import android.os.SystemClock;

import app.image.ImageLog;
import app.image.OkHttpClientFactory;

import app.net.f;
import app.net.g0_2;
import app.net.k0_2;
import okhttp3.Request;
import app.net.p0;
import app.net.v_2;
import app.net.z_2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * Implementation of the top-level listeners with timing functionality.
 *
 */
public class TimingListener extends v_2 {
	/**
	 * The top level stats for the call.
	 */
	public CallStats stats = new CallStats();

	@Override
	public void a(f call, String domainName) {
		// Every timing callback is a no-op unless ImageLog.enabled, so with logging off all stats
		// fields stay 0.
		if (!ImageLog.enabled) {
			return;
		}
		// Doubles as the DNS start mark, because dnsDuration is measured from callStart.
		stats.callStart = SystemClock.elapsedRealtime();
	}

	@Override
	public void b(f call) {

		if (!ImageLog.enabled) {
			return;
		}

		// The casts assume every call is a k0_2; any other f implementation throws
		// ClassCastException. Each step is null-guarded, so a missing part leaves url null.
		stats.url =      ((call != null) && (((k0_2) call).g_3 != null) && ((k0_2) call).g_3.a_4 != null) ?
		((k0_2) call).g_3.a_4.i : null;
		// startTime, not callStart, is the base for callDuration.
		stats.startTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void d(f call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.requestBodyStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void e(f call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.requestHeaderStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void f(f call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.responseBodyStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void g(f call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.responseHeaderStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void h(f call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.secureConnectStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void a(f call, String domainName, List<InetAddress> inetAddressList) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.dnsEnd = SystemClock.elapsedRealtime();
		// If the domainName callback never ran, callStart is still 0 and this duration equals the
		// raw elapsedRealtime value.
		stats.dnsDuration = stats.dnsEnd - stats.callStart;

	}

	@Override
	public void a(f call, InetSocketAddress inetSocketAddress, Proxy proxy) {

		if (!ImageLog.enabled) {
			return;
		}
		stats.connectStart = SystemClock.elapsedRealtime();
		// Stays null when the address is unresolved; the request-header callback then fills it in.
		if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
			stats.serverIp = inetSocketAddress.getAddress().getHostAddress();
		}
	}

	@Override
	public void b(f call, long byteCount) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.responseBodyEnd = SystemClock.elapsedRealtime();
		stats.responseBodyDuration = stats.responseBodyEnd - stats.responseBodyStart;

	}

	@Override
	public void a(f call, z_2 address) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.secureConnectEnd = SystemClock.elapsedRealtime();
		stats.secureConnectDuration =
		stats.secureConnectEnd - stats.secureConnectStart;
	}

	@Override
	public void a(f call, InetSocketAddress inetSocketAddress, Proxy proxy,
			g0_2 protocol) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.protocol = routeString(protocol);
		stats.connectEnd = SystemClock.elapsedRealtime();
		stats.connectDuration = stats.connectEnd - stats.connectStart;
	}
	@Override
	public void a(f call, InetSocketAddress inetSocketAddress, Proxy proxy,
			g0_2 protocol, IOException cause) {

		if (!ImageLog.enabled) {
			return;
		}

		// A failed connect records its end and duration the same way as a successful one.
		stats.protocol = routeString(protocol);
		stats.connectEnd = SystemClock.elapsedRealtime();
		stats.connectDuration = stats.connectEnd - stats.connectStart;

		ImageLog.debug("connectFailed: " + cause);
	}

	@Override
	public void a(f call, Request request) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.requestHeaderEnd = SystemClock.elapsedRealtime();
		stats.requestHeaderDuration = stats.requestHeaderEnd - stats.requestHeaderStart;

		// This only runs when no connect callback set serverIp, and takes the address from the
		// connection reached through the call.
		if (stats.serverIp == null) {
			InetSocketAddress socketAddress = d0.u0.a.a.a(call).c().c_3.c;
			if (socketAddress != null && socketAddress.getAddress() != null) {
				stats.serverIp = socketAddress.getAddress().getHostAddress();
			}
		}
		// routeString returns null for a null protocol, so this fallback also covers connects that
		// reported none.
		if (stats.protocol == null) {
			g0_2 protocol = d0.u0.a.a.a(call).c().g_3;
			stats.protocol = routeString(protocol);

		}
	}

	@Override
	public void a(f call, long byteCount) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.requestBodyEnd = SystemClock.elapsedRealtime();
		stats.requestBodyDuration = stats.requestBodyEnd - stats.requestBodyStart;

	}

	@Override
	public void a(f call, p0 response) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.responseHeaderEnd = SystemClock.elapsedRealtime();
		stats.responseHeaderDuration = stats.responseHeaderEnd - stats.responseHeaderStart;

	}

	

	@Override
	public void a(f call) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.callEnd = SystemClock.elapsedRealtime();
		stats.callDuration = stats.callEnd - stats.startTime;

		ImageLog.debug("callEnd statistics: " + stats.toString());
	}

	@Override
	public void a(f call, IOException cause) {

		// Cancellation is recognised only by the exact message "Canceled". Cancelled calls never
		// trigger a probe.
		Boolean isCanceled = ((cause != null) && (cause.getMessage() != null) && cause.getMessage().equals("Canceled"));
		if (!isCanceled) {

			// A probe runs only when probeResult is 1 and a config provider exists and reports
			// enabled.
			if (OkHttpClientFactory.probeResult == 1) {
				Boolean isEnabled = (OkHttpClientFactory.configProvider !=
				null) ? OkHttpClientFactory.configProvider.isEnabled() : false;
				if (isEnabled) {

					OkHttpClientFactory.probeNetwork();
				}
			}
		}

		// This check comes after the probe, so probing still happens when logging is off.
		if (!ImageLog.enabled) {
			return;
		}

		stats.callEnd = SystemClock.elapsedRealtime();
		stats.callDuration = stats.callEnd - stats.startTime;
		ImageLog.debug("callFailed statistics: " + stats.toString());
		ImageLog.debug("callfailed: " + cause);
	}

	public final String routeString(g0_2 prot) {
		return (prot != null) ? prot.toString() : null;
	}
}
