/*
 * Wraps another listener and relays each event it overrides to that listener, adding an integer
 * code to each one. For a plain callback it reads the current code through ResponseCodes.codeOf.
 * It calls the delegate's plain form only when isTerminalEvent accepts that code, and then always
 * calls the coded form. Coded callbacks that arrive directly go straight to the delegate.
 * Instances come only from the nested ForwardingFactory, which wraps whatever listener its inner
 * factory builds for a call.
 */
package app.net;

import app.net.route.ResponseCodes;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * a {@link EventListener} that forwards each callbacks to {@link #delegate} delegant
 */
public class ForwardingEventListener extends EventListener {
  /**
   * Receives every relayed callback; assigned once by the constructor.
   */
  public final EventListener delegate;

  /**
   * Private, so ForwardingFactory is the only way to build one. The delegate is stored as given
   * with no null check, so a null delegate throws on the first event.
   */
  private ForwardingEventListener(EventListener delegate) {
    this.delegate = delegate;
  }

  


  /**
   * Decodes the code with ResponseCodes.extractCode and treats an extracted 1 or -1 as terminal.
   * Traced: 0 is size class 0 and extracts to -1, so the per-thread default of 0 is terminal. 5
   * extracts to 5 and is not terminal. 300 is two-byte class and 300 >> 8 = 1, so it is terminal.
   * Any value from 65280 up extracts to -1 and is terminal.
   */
  public static boolean isTerminalEvent(int code) {
    int result = ResponseCodes.extractCode(code);
    return result == 1
        || result == -1;
  }

  // extended response code event methods

  @Override
  public void onCallStart(Call call) {
    // codeOf does not use the call and returns the current thread's code, so every event fired on
    // one thread reads the same value until that thread's value changes.
    int code = ResponseCodes.codeOf(call);
    // A terminal code gives the delegate two callbacks, plain first and coded second; any other
    // code gives only the coded one.
    if (isTerminalEvent(code))
      delegate.onCallStart(call); //terminal
    delegate.onCallStart(code, call);
  }
  @Override
  public void onCallEnd(Call call) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onCallEnd(call); //terminal
    delegate.onCallEnd(code, call);
  }

  @Override
  public void onCallFailed(Call call, IOException ioe) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onCallFailed(call, ioe); //terminal
    delegate.onCallFailed(code, call, ioe);
  }

  @Override
  public void onDnsStart(Call call) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onDnsStart(call); //terminal
    delegate.onDnsStart(code, call);
  }
  @Override
  public void onDnsEnd(Call call) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onDnsEnd(call); //terminal
    delegate.onDnsEnd(code, call);
  }

  @Override
  public void onConnectStart(Call call) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onConnectStart(call); //terminal
    delegate.onConnectStart(code, call);
  }

  @Override
  public void onConnectEnd(Call call) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onConnectEnd(call); //terminal
    delegate.onConnectEnd(code, call);
  }

  @Override
  public void onSecureConnectStart(Call call) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onSecureConnectStart(call); //terminal
    delegate.onSecureConnectStart(code, call);
  }

  @Override
  public void onDnsHost(Call call, String hostname) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onDnsHost(call, hostname); //terminal
    delegate.onDnsHost(code, call, hostname);
  }

  @Override
  public void onSecureConnectEnd(Call call, Handshake handshake) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onSecureConnectEnd(call, handshake); //terminal
    delegate.onSecureConnectEnd(code, call, handshake);
  }

  /**
   * Coded callbacks received directly skip the terminal check, so the delegate's plain form is
   * never triggered from these overloads.
   */
  @Override
  public void onDnsStart(int code, Call call) {
    delegate.onDnsStart(code, call);
  }
  @Override
  public void onDnsEnd(int code, Call call) {
    delegate.onDnsEnd(code, call);
  }
  @Override
  public void onConnectStart(int code, Call call) {
    delegate.onConnectStart(code, call);
  }
  @Override
  public void onConnectEnd(int code, Call call) {
    delegate.onConnectEnd(code, call);
  }

  @Override
  public void onSecureConnectStart(int code, Call call) {
    delegate.onSecureConnectStart(code, call);
  }

  /**
   * The same ips list object goes to both delegate callbacks, so a change made to it in the plain
   * one is seen by the coded one.
   */
  @Override
  public void onDnsResult(Call call, String host, List<InetAddress> ips) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onDnsResult(call, host, ips); //terminal
    delegate.onDnsResult(code, call, host, ips);
  }

  @Override
  public void onRequestLength(Call call, long requestSize) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onRequestLength(call, requestSize); //terminal
    delegate.onRequestLength(code, call, requestSize);
  }

  @Override
  public void onConnectAttempt(Call call, InetSocketAddress address, Proxy proxy) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onConnectAttempt(call, address, proxy); //terminal
    delegate.onConnectAttempt(code, call, address, proxy);
  }

  @Override
  public void onConnectFailed(Call call, Inet6Address address, Inet4Address address1, Exception exp) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onConnectFailed(call, address, address1, exp); //terminal
    // Unlike most plain callbacks here, this one calls this class's own coded overload, which then
    // forwards to the delegate; a subclass overriding that overload therefore sees this call too.
    onConnectFailed(code, call, address, address1, exp);
  }

  @Override
  public void onConnectionAddress(Call call, Address address) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onConnectionAddress(call, address); //terminal
    delegate.onConnectionAddress(code, call, address);
  }
  // Overriding with event name and responseCode tagged
  @Override
  public void onCallStart(int code, Call call) {
    delegate.onCallStart(code, call);
  }

  @Override
  public void onConnectionAcquired(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onConnectionAcquired(call, address, proxy, protocol); //terminal
    // Also routed through this class's own coded overload, as in onConnectFailed.
    onConnectionAcquired(code, call, address, proxy, protocol);
  }

  @Override
  public void onConnectionFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException ioe) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onConnectionFailed(call, address, proxy, protocol, ioe); //terminal
    // Routed through the own coded overload as well.
    onConnectionFailed(code, call, address, proxy, protocol, ioe);
  }

  @Override
  public void onHandshake(Call call, Handshake handshake) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onHandshake(call, handshake); //terminal
    delegate.onHandshake(code, call, handshake);
  }

  @Override
  public void onRequestHeaders(Call call, Request request) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onRequestHeaders(call, request); //terminal
    delegate.onRequestHeaders(code, call, request);
  }

  @Override
  public void onResponseLength(Call call, long responseSize) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onResponseLength(call, responseSize); //terminal
    delegate.onResponseLength(code, call, responseSize);
  }

  @Override
  public void onResponse(Call call, Response response) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onResponse(call, response); //terminal
    delegate.onResponse(code, call, response);
  }

  @Override
  public void onSecureConnectFailed(Call call, Inet6Address address, Inet4Address inet4Address, Exception exp) {
    int code = ResponseCodes.codeOf(call);
    if (isTerminalEvent(code))
      delegate.onSecureConnectFailed(call, address, inet4Address, exp); //terminal
    // Routed through the own coded overload as well.
    onSecureConnectFailed(code, call, address, inet4Address, exp);
  }

  @Override
  public void onRequestStart(Request request) {
    // A request has no call, so null is passed; codeOf never reads its argument and returns the
    // thread's code.
    int code = ResponseCodes.codeOf(null);
    if (isTerminalEvent(code))
      delegate.onRequestStart(request); //terminal
    delegate.onRequestStart(code, request);
  }


  @Override
  public void onCallEnd(int code, Call call) {
    delegate.onCallEnd(code, call);
  }

  @Override
  public void onCallFailed(int code, Call call, IOException ioe) {
    delegate.onCallFailed(code, call, ioe);
  }

  @Override
  public void onRequestStart(int code, Request request) {
    delegate.onRequestStart(code, request);
  }
  
  @Override
  public void onDnsHost(int code, Call call, String hostname) {
    delegate.onDnsHost(code, call, hostname);
  }
  
  @Override
  public void onDnsResult(int code, Call call, String host, List<InetAddress> ips) {
    delegate.onDnsResult(code, call, host, ips);
  }
  
  @Override
  public void onConnectAttempt(int code, Call call, InetSocketAddress socket, Proxy proxy) {
    delegate.onConnectAttempt(code, call, socket, proxy);
  }
  
  @Override
  public void onConnectionAddress(int code, Call call, Address address) {
    delegate.onConnectionAddress(code, call, address);
  }

  @Override
  public void onRequestLength(int code, Call call, long requestSize) {
    delegate.onRequestLength(code, call, requestSize);
  }

  @Override
  public void onConnectFailed(int code, Call call, Inet6Address address, Inet4Address address1, Exception exp) {
    delegate.onConnectFailed(code, call, address, address1, exp);
  }

  @Override
  public void onConnectionAcquired(int code, Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
    delegate.onConnectionAcquired(code, call, address, proxy, protocol);
  }

  @Override
  public void onConnectionFailed(int code, Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException ioe) {
    delegate.onConnectionFailed(code, call, address, proxy, protocol, ioe);
  }

  @Override
  public void onSecureConnectEnd(int code, Call call, Handshake handshake) {
    delegate.onSecureConnectEnd(code, call, handshake);
  }
  @Override
  public void onHandshake(int code, Call call, Handshake handshake) {
    delegate.onHandshake(code, call, handshake);
  }

  @Override
  public void onRequestHeaders(int code, Call call, Request request) {
    delegate.onRequestHeaders(code, call, request);
  }

  @Override
  public void onResponseLength(int code, Call call, long responseSize) {
    delegate.onResponseLength(code, call, responseSize);
  }

  @Override
  public void onResponse(int code, Call call, Response response) {
    delegate.onResponse(code, call, response);
  }

  @Override
  public void onSecureConnectFailed(int code, Call call, Inet6Address address, Inet4Address inet4Address, Exception exp) {
    delegate.onSecureConnectFailed(code, call, address, inet4Address, exp);
  }

  /**
   * Factory that wraps each listener created by {@link #factory} in a {@link ForwardingEventListener}.
   */
  public static class ForwardingFactory implements EventListener.Factory {
    /**
     * Public and mutable, so a replacement factory applies to listeners created after the change.
     */
    public EventListener.Factory factory;

    public ForwardingFactory(EventListener.Factory factory) {
      this.factory = factory;
    }

    @Override public EventListener create(Call call) {
      // Each call gets a new wrapper around the listener the inner factory builds for that same
      // call.
      return new ForwardingEventListener(factory.create(call));
    }
  }

}
