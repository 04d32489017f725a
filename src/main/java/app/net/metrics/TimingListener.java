/*
 * Records per-call timing by overriding OkHttp EventListener callbacks. Each start callback stores
 * SystemClock.elapsedRealtime() in the shared CallStats, and the matching end callback stores its
 * own time and subtracts to get that phase's duration. Nothing is recorded while ImageLog.enabled
 * is false. callEnd and callFailed compute the total from startTime and log the formatted stats,
 * and callFailed may also trigger a network probe.
 */
package app.net.metrics;

import android.os.SystemClock;

import app.image.ImageLog;
import app.image.OkHttpClientFactory;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * Implementation of the top-level listeners with timing functionality.
 *
 */
public class TimingListener extends EventListener {
	/**
	 * The top level stats for the call.
	 */
	public CallStats stats = new CallStats();

	@Override
	public void dnsStart(Call call, String domainName) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.callStart = SystemClock.elapsedRealtime();
	}

	@Override
	public void callStart(Call call) {

		if (!ImageLog.enabled) {
			return;
		}

		// A null call leaves url null.
		stats.url = (call != null) ? call.request().url().toString() : null;
		stats.startTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void requestBodyStart(Call call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.requestBodyStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void requestHeadersStart(Call call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.requestHeaderStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void responseBodyStart(Call call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.responseBodyStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void responseHeadersStart(Call call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.responseHeaderStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void secureConnectStart(Call call) {
		if (!ImageLog.enabled) {
			return;
		}
		stats.secureConnectStart = SystemClock.elapsedRealtime();

	}

	@Override
	public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.dnsEnd = SystemClock.elapsedRealtime();
		// For example, dnsStart at 5000 ms and dnsEnd at 5040 ms give dnsDuration 40.
		stats.dnsDuration = stats.dnsEnd - stats.callStart;

	}

	@Override
	public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {

		if (!ImageLog.enabled) {
			return;
		}
		stats.connectStart = SystemClock.elapsedRealtime();
		// serverIp is set only for a resolved address; otherwise it stays null for
		// requestHeadersEnd to fill.
		if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
			stats.serverIp = inetSocketAddress.getAddress().getHostAddress();
		}
	}

	@Override
	public void responseBodyEnd(Call call, long byteCount) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.responseBodyEnd = SystemClock.elapsedRealtime();
		stats.responseBodyDuration = stats.responseBodyEnd - stats.responseBodyStart;

	}

	@Override
	public void secureConnectEnd(Call call, Handshake address) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.secureConnectEnd = SystemClock.elapsedRealtime();
		stats.secureConnectDuration =
		stats.secureConnectEnd - stats.secureConnectStart;
	}

	@Override
	public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
			Protocol protocol) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.protocol = routeString(protocol);
		stats.connectEnd = SystemClock.elapsedRealtime();
		stats.connectDuration = stats.connectEnd - stats.connectStart;
	}
	@Override
	public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
			Protocol protocol, IOException cause) {

		if (!ImageLog.enabled) {
			return;
		}

		// Failure also closes the connect phase, so connectDuration covers either outcome.
		stats.protocol = routeString(protocol);
		stats.connectEnd = SystemClock.elapsedRealtime();
		stats.connectDuration = stats.connectEnd - stats.connectStart;

		ImageLog.debug("connectFailed: " + cause);
	}

	@Override
	public void requestHeadersEnd(Call call, Request request) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.requestHeaderEnd = SystemClock.elapsedRealtime();
		stats.requestHeaderDuration = stats.requestHeaderEnd - stats.requestHeaderStart;

		// Fills serverIp and protocol from the call's connection when the connect callbacks did
		// not, such as for a reused pooled connection; this requires call to be a RealCall with a
		// non-null connection.
		if (stats.serverIp == null) {
			InetSocketAddress socketAddress = ((RealCall) call).getConnection().route().socketAddress();
			if (socketAddress != null && socketAddress.getAddress() != null) {
				stats.serverIp = socketAddress.getAddress().getHostAddress();
			}
		}
		if (stats.protocol == null) {
			Protocol protocol = ((RealCall) call).getConnection().protocol();
			stats.protocol = routeString(protocol);

		}
	}

	@Override
	public void requestBodyEnd(Call call, long byteCount) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.requestBodyEnd = SystemClock.elapsedRealtime();
		stats.requestBodyDuration = stats.requestBodyEnd - stats.requestBodyStart;

	}

	@Override
	public void responseHeadersEnd(Call call, Response response) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.responseHeaderEnd = SystemClock.elapsedRealtime();
		stats.responseHeaderDuration = stats.responseHeaderEnd - stats.responseHeaderStart;

	}

	

	@Override
	public void callEnd(Call call) {

		if (!ImageLog.enabled) {
			return;
		}

		stats.callEnd = SystemClock.elapsedRealtime();
		// Measured from startTime, not the DNS time held in callStart: startTime 1000 and callEnd
		// 1850 give 850.
		stats.callDuration = stats.callEnd - stats.startTime;

		ImageLog.debug("callEnd statistics: " + stats.toString());
	}

	@Override
	public void callFailed(Call call, IOException cause) {

		// Runs before the ImageLog check, so probing happens even with logging off; a cause whose
		// message is exactly "Canceled" never probes, and otherwise probeNetwork runs only when
		// probeResult is 1 and configProvider exists and reports enabled.
		Boolean isCanceled = ((cause != null) && (cause.getMessage() != null) && cause.getMessage().equals("Canceled"));
		if (!isCanceled) {

			if (OkHttpClientFactory.probeResult == 1) {
				Boolean isEnabled = (OkHttpClientFactory.configProvider !=
				null) ? OkHttpClientFactory.configProvider.isEnabled() : false;
				if (isEnabled) {

					OkHttpClientFactory.probeNetwork();
				}
			}
		}

		if (!ImageLog.enabled) {
			return;
		}

		stats.callEnd = SystemClock.elapsedRealtime();
		stats.callDuration = stats.callEnd - stats.startTime;
		ImageLog.debug("callFailed statistics: " + stats.toString());
		ImageLog.debug("callfailed: " + cause);
	}

	/**
	 * Returns null for a null protocol, which leaves stats.protocol null so requestHeadersEnd can
	 * fill it later.
	 */
	public final String routeString(Protocol prot) {
		return (prot != null) ? prot.toString() : null;
	}
}
