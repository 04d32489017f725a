/*
 * Marker interface with no methods; Request and its builder hold one as interceptor.
 */
package multilink.request;

public interface RequestInterceptor {
}
