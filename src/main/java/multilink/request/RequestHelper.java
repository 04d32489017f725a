/*
 * Empty class; Request keeps an instance in its requestHelper field.
 */
package multilink.request;

public class RequestHelper {
}
