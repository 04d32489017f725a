/*
 * Builds a toast that, on API level 25 only, uses reflection to reach Toast's private mTN object
 * and replace its mHandler with a SafeHandler wrapper. The wrapper forwards every message to the
 * original handler but catches WindowManager.BadTokenException, so a toast whose window token is
 * gone does not crash the app. Both reflected Field objects are cached in static fields and reused
 * by later instances. If either field is missing or inaccessible, the stack trace is printed and
 * the toast works unwrapped.
 */
package app.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class CompatToast extends Toast
{

    public static Field tnField;
    public static Field handlerField;

    public CompatToast(Context context)
    {
        super(context);

        if (Build.VERSION.SDK_INT == 25)
        {
            try
            {
                // Accessing the TN class instance
                if (tnField == null)
                {
                    tnField = Toast.class.getDeclaredField("mTN");
                    tnField.setAccessible(true);
                }
                Object tn = tnField.get(this);

                // TN class does have a member of type Handler named mHandler.
                if (tn != null && handlerField == null)
                {
                    handlerField = tn.getClass().getDeclaredField("mHandler");
                    handlerField.setAccessible(true);
                }
                // handlerField is never resolved when mTN was null on the first lookup, and in
                // that case the handler swap is skipped.
                if (handlerField != null)
                {
                    Handler handler = (Handler) handlerField.get(tn);
                    // Replacing the handler with our own
                    handlerField.set(tn, new SafeHandler(handler));
                }
            }
            catch (NoSuchFieldException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
    }

    // Wraps the toast handler and swallows BadTokenException
    public static class SafeHandler extends Handler
    {

        public final Handler handler;

        public SafeHandler(Handler handler)
        {
            this.handler = handler;
        }

        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                handler.handleMessage(msg);
            }
            catch (WindowManager.BadTokenException e)
            {
                e.printStackTrace();
            }
        }
    }
}
