/*
 * Callback interface through which a parsed KeplerExt is delivered to its receiver.
 */
package kepler.message;

public interface KeplerExtListener {
	void onExtReceived(KeplerExt keplerExt);
}
