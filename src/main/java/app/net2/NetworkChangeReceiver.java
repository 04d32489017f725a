/*
 * NetworkChangeReceiver listens for connectivity broadcasts and passes each network type change to
 * its listeners, then updates the network name and info that IdGenerator keeps. It reads the
 * current type when it is built and registers itself, then skips its first broadcast. After that,
 * each change updates networkType before the listeners run, so they and later readers see the same
 * value.
 */
package app.net2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.dns.NetworkChangeListener;
import app.net.pool.IdGenerator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * network change event
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	/**
	 * Copy-on-write lets listeners be added, as init does, while a broadcast is being dispatched
	 * on another thread.
	 */
	public List<NetworkChangeListener> receivers = new CopyOnWriteArrayList();
	public IdGenerator.NetworkType networkType = null;
	public String lastNetworkName = null;
	public boolean firstEvent = true;

	/**
	 * construct
	 */
	public NetworkChangeReceiver(Context context) {
		networkType = IdGenerator.currentNetworkType(context);
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			// If registration fails the error is only printed, and onReceive is then never called.
			context.registerReceiver(this, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null) return;
		// The first broadcast is skipped because the constructor has already read the current
		// type.
		if (firstEvent) {
			firstEvent = false;
			return;
		}
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

			IdGenerator.NetworkType type = IdGenerator.currentNetworkType(context);
			networkType = type;
			// When the type is null, lastNetworkName keeps the previous name, yet listeners are
			// still handed null.
			if (type != null) {
				lastNetworkName = type.name();
			}
			for (NetworkChangeListener l : receivers) {
				l.onNetworkChanged(networkType);
			}

			IdGenerator.cachedNetworkName = IdGenerator.currentNetworkName(context);
			IdGenerator.refreshNetworkInfo(context);
		}
	}

}
