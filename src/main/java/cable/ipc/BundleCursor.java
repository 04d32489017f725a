/*
 * Carries a binder from one process to another inside a cursor: the constructor puts it into the
 * extras bundle under KEY_BRIDGE, and getBinderFromCursor reads it back from a query result.
 */
package cable.ipc;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;

public class BundleCursor extends MatrixCursor {

  public static final String[] EMPTY_COLUMNS = { "bridge" };

  static final String KEY_BRIDGE = "KEY_BRIDGE";

  public Bundle extras;

  public BundleCursor(String[] columns, IBinder binder) {
    super(columns);
    extras = new Bundle();
    extras.putBinder(KEY_BRIDGE, binder);
  }

  public static IBinder getBinderFromCursor(Cursor cursor) {
    // A null cursor gives null. Otherwise the result is whatever the cursor's extras hold under
    // KEY_BRIDGE.
    if (cursor != null) {
      Bundle b = cursor.getExtras();
      return b.getBinder(KEY_BRIDGE);
    }
    return null;
  }

  @Override
  public Bundle getExtras() {
    return extras;
  }

}
