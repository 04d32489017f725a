/*
 * Holds one HTTP call's measurements as public mutable fields: URL, server address and protocol,
 * elapsed-time timestamps for each phase, and the durations derived from them. toString formats
 * the identifying fields, startTime and the eight durations on one semicolon-separated line.
 */
package app.net.metrics;

import app.helpers.Helpers;

public class CallStats {
	public String url = null;
	public long   startTime = 0;

	/**
	 * All timestamps start at 0 and keep it until a caller sets them, so an unset phase prints as
	 * 0.
	 */
	public long callStart = 0;
	public long dnsEnd = 0;
	public long connectStart = 0;
	public long secureConnectStart = 0;
	public long secureConnectEnd = 0;
	public long connectEnd = 0;
	public long requestHeaderStart = 0;
	public long requestHeaderEnd = 0;
	public long requestBodyStart = 0;
	public long requestBodyEnd = 0;
	public long responseHeaderStart = 0;
	public long responseHeaderEnd = 0;
	public long responseBodyStart = 0;
	public long responseBodyEnd = 0;
	public long callEnd = 0;

	public long callDuration = 0;
	public long dnsDuration = 0;
	public long connectDuration = 0;
	public long secureConnectDuration = 0;
	public long requestHeaderDuration = 0;
	public long requestBodyDuration = 0;
	public long responseHeaderDuration = 0;
	public long responseBodyDuration = 0;

	public String protocol = null;
	public String serverIp = null;

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		buffer.append(Helpers.newBuilderOf("url = ").append(this.url).toString());
		buffer.append(";");
		buffer.append("serverIP = ");

		Helpers.appendThreeStrings(buffer, serverIp, ";", " protocol = ");
		buffer.append(protocol).append(";");

		buffer.append(" startTime = " + startTime);

		buffer.append(" call duration = " + callDuration).append(";");

		buffer.append(" dns duration = " + dnsDuration).append(";");

		buffer.append(" connect duration = " + connectDuration).append(";");

		buffer.append(" secure connect duration = " + secureConnectDuration).append(";");

		buffer.append(" request header duration = " + requestHeaderDuration).append(";");

		buffer.append(" request body duration = " + requestBodyDuration).append(";");

		buffer.append(" response header duration = " + responseHeaderDuration).append(";");

		buffer.append(" response body duration = " + responseBodyDuration);

		buffer.append(";\n");

		return buffer.toString();
	}
}
