/*
 * Declares a class that implements DnsRetryable and adds no members of its own.
 */
package app.httpdns;

import app.net.dns.DnsRetryable;

public class DefaultStack implements DnsRetryable {
}
