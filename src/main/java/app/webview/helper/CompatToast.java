/*
 * A Toast subclass that, on API level 25 only, uses reflection to reach the framework Toast's
 * internal mTN object and swap its handler for a SafeHandler. SafeHandler passes every message on
 * to the original handler but drops BadTokenException. The Field lookups are cached in static
 * fields shared by all instances, so each lookup runs only until it succeeds once.
 */
package app.webview.helper;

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
    // On API 25 the toast's internal handler can throw BadTokenException; wrap it to swallow that
    if (Build.VERSION.SDK_INT == 25) {
      // If any lookup or access fails, the stack trace is printed and the toast keeps its original
      // handler, behaving as a plain Toast.
      try
      {
        if (tnField == null)
        {
          tnField = Toast.class.getDeclaredField("mTN");
          tnField.setAccessible(true);
        }
        Object tn = tnField.get(this);
        if ((tn != null) && (handlerField == null))
        {
          handlerField = tn.getClass().getDeclaredField("mHandler");
          handlerField.setAccessible(true);
        }
        if (handlerField != null)
        {
          Handler handler = (Handler)handlerField.get(tn);
          // The original handler is wrapped rather than replaced, so messages still reach it and
          // only the exception it throws is absorbed.
          handlerField.set(tn, new CompatToast.SafeHandler(handler));
          return;
        }
      }
      catch (NoSuchFieldException e)
      {
        e.printStackTrace();
        return;
      }
      catch (IllegalArgumentException e)
      {
        e.printStackTrace();
        return;
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public static class SafeHandler
    extends Handler
  {
    public final Handler originalHandler;
    
    public SafeHandler(Handler handler)
    {
      this.originalHandler = handler;
    }
    
    @Override
    public void handleMessage(Message message)
    {
      try
      {
        this.originalHandler.handleMessage(message);
        return;
      }
      catch (WindowManager.BadTokenException e)
      {
        e.printStackTrace();
      }
    }
  }
}
