/*
 * A stateless callback that logs each string it receives under the CopyModel tag with an onCreate:
 * prefix; a null argument throws. One shared INSTANCE serves every caller.
 */
package app.fry;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ModelPathLogger extends Lambda implements Function1 {
    public static final ModelPathLogger INSTANCE = new ModelPathLogger();

    public final Object invoke(Object o) {
        String it = (String) o;
        Intrinsics.checkNotNullParameter(it, "it");
        Log.i("CopyModel", Intrinsics.stringPlus("onCreate: ", it));
        return Unit.INSTANCE;
    }

    public ModelPathLogger() {
        super(1);
    }
}
