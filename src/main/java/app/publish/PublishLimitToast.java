/*
 * Singleton lambda that shows the publish_limit string as a long toast. It uses the application
 * from AppHolder, so no activity is needed.
 */
package app.publish;

import android.widget.Toast;

import app.fry.AppHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PublishLimitToast extends Lambda implements Function0 {
    public static final PublishLimitToast INSTANCE = new PublishLimitToast();

    @Override
    public Object invoke() {
        Toast.makeText(AppHolder.getApplication(), com.iqiyi.zenvaro.R.string.publish_limit, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }

    public PublishLimitToast() {
        super(0);
    }
}
