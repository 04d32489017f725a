/*
 * Routes module-communication requests to the abstract PassportLegacyApi operations.
 * sendDataToModule and getDataFromModule accept only beans whose module id is 180355072.
 * sendDataToModule passes them through doAction for asynchronous, callback-based work, and
 * getDataFromModule passes them through getDataForAction for a direct value. Each action reads its
 * arguments from the bean as "arg0" to "arg5" and casts them to the type it expects. Exceptions
 * are logged and swallowed, or rethrown in debug, and the bean is released in a finally block on
 * every path.
 */
package app.passport.bridge;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;

import app.modules.api.passport.PassportLegacyApi;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

public abstract class PassportExtraModule extends BaseCommunication<ModuleBean> implements PassportLegacyApi {
    private static final String TAG = "passport_extraModule";

    /**
     * Each case reads its arguments by name, logs the action and forwards to exactly one
     * operation, casting the callback to a raw Callback. Results reach the caller only through
     * that callback. A wrong argument type raises ClassCastException, which goes to the catch in
     * sendDataToModule.
     */
    public final <V> void doAction(ModuleBean data, Callback<V> callback) {
        final int action = data.getAction();
        switch (action) {
            case 206: {
                String arg0 = (String) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", arg0);
                queryByNameAsync(arg0, (Callback) callback);
                break;
            }
            case 211: {
                Bundle bundle0 = (Bundle) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", bundle0);
                loginWithBundleAsync(bundle0, (Callback) callback);
                break;
            }
            case 212: {
                String arg0 = (String) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", arg0);
                flushByNameAsync(arg0, (Callback) callback);
                break;
            }
            case 216: {
                String arg0 = (String) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", arg0);
                enableByNameAsync(arg0, (Callback) callback);
                break;
            }
            case 217: {
                String arg0 = (String) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", arg0);
                deleteByNameAsync(arg0, (Callback) callback);
                break;
            }
            case 219: {
                // A null arg0 fails to unbox and throws NullPointerException, which
                // sendDataToModule logs, or rethrows in debug.
                int code = (Integer) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", code);
                requestByCodeAsync(code, (Callback) callback);
                break;
            }
            // reset runs synchronously and gets no callback, so the caller's callback is not
            // notified for this action.
            case 221:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                reset();
                break;
            // Actions 225, 238, 275, 299, 400, 423, 424, 425, 440 and 441 take no arguments and
            // pass only the callback on.
            case 225:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                deleteAsyncDefault((Callback) callback);
                break;
            case 236: {
                Bundle bundle1 = (Bundle) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", bundle1);
                registerWithBundleAsync(bundle1, (Callback) callback);
                break;
            }
            case 237: {
                String arg01 = (String) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", arg01);
                checkByNameAsync(arg01, (Callback) callback);
                break;
            }
            case 238:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                bindAsyncDefault((Callback) callback);
                break;
            case 266: {
                // arg0 must be a PassportExBean; action 286 below reads the same type but calls
                // updateExBeanAsync.
                final PassportExBean bean = (PassportExBean) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", bean);
                handleExBeanAsync(bean, (Callback) callback);
                break;
            }
            case 275:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                flushAsyncDefault((Callback) callback);
                break;
            case 286: {
                final PassportExBean bean1 = (PassportExBean) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", bean1);
                updateExBeanAsync(bean1, (Callback) callback);
                break;
            }
            case 287: {
                String arg01 = (String) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", arg01);
                getByNameAsync(arg01, (Callback) callback);
                break;
            }
            case 288: {
                String arg01 = (String) data.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", arg01);
                loadByNameAsync(arg01, (Callback) callback);
                break;
            }
            case 299:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                loadAsyncDefault((Callback) callback);
                break;
            case 400:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                loadJsonAsync((Callback) callback);
                break;
            // Actions 416 and 480 read the same six string arguments but call submitSixFieldsAlt
            // and submitSixFields respectively.
            case 416: {
                String arg02 = (String) data.getArg("arg0");
                String arg12 = (String) data.getArg("arg1");
                String arg22 = (String) data.getArg("arg2");
                String arg32 = (String) data.getArg("arg3");
                String arg4 = (String) data.getArg("arg4");
                String arg5 = (String) data.getArg("arg5");
                // All six arguments are logged as they are.
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", arg02, ", arg1=", arg12, ", arg2=", arg22, ", arg3=", arg32, ", arg4=", arg4, ", arg5=", arg5);
                submitSixFieldsAlt(arg02, arg12, arg22, arg32, arg4, arg5, (Callback) callback);
                break;
            }
            case 423:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                refreshAsyncDefault((Callback) callback);
                break;
            case 424:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                checkAsyncDefault((Callback) callback);
                break;
            case 425:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                getAsyncDefault((Callback) callback);
                break;
            case 440:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                enableAsyncDefault((Callback) callback);
                break;
            case 441:
                LogUtils.d(TAG, "doAction# action=", data.getAction());
                queryAsyncDefault((Callback) callback);
                break;
            // This is the only action that mixes types: a Context in arg0 and an int code in arg1,
            // which must not be null.
            case 472: {
                Context ctx = (Context) data.getArg("arg0");
                int code = (Integer) data.getArg("arg1");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", ctx, ", arg1=", code);
                requestWithContextCode(ctx, code, (Callback) callback);
                break;
            }
            case 480: {
                String arg02 = (String) data.getArg("arg0");
                String arg12 = (String) data.getArg("arg1");
                String arg22 = (String) data.getArg("arg2");
                String arg32 = (String) data.getArg("arg3");
                String arg4 = (String) data.getArg("arg4");
                String arg5 = (String) data.getArg("arg5");
                LogUtils.d(TAG, "doAction# action=", data.getAction(), ", arg0=", arg02, ", arg1=", arg12, ", arg2=", arg22, ", arg3=", arg32, ", arg4=", arg4, ", arg5=", arg5);
                submitSixFields(arg02, arg12, arg22, arg32, arg4, arg5, (Callback) callback);
                break;
            }
            // Unmatched action codes are ignored, and the callback is never invoked for them.
            default:
                break;
        }
    }

    @Override
    public <V> V getDataFromModule(ModuleBean data) {
        try {
            if (!(data != null && data.getModule() == 180355072)) {
                return null;
            }
            return (V) getDataForAction(data);
        } catch (Exception ex) {
            LogUtils.e(TAG, "getDataFromModule# error=", ex);
            // In debug the same exception propagates to the caller after logging, instead of
            // becoming null.
            if (LogUtils.isDebug()) {
                throw ex;
            }
            return null;
        } finally {
            // release is called on every path, including the early return and a rethrow.
            ModuleBean.release(data);
        }
    }

    @Override
    public <V> void sendDataToModule(ModuleBean data, Callback<V> callback) {
        try {
            if (!(data != null && data.getModule() == 180355072)) {
                return;
            }
            doAction(data, callback);
        } catch (Exception ex) {
            LogUtils.e(TAG, "sendDataToModule# error=", ex);
            if (LogUtils.isDebug()) {
                throw ex;
            }
        } finally {
            // The bean is released as soon as doAction returns. Asynchronous operations it started
            // do not read the bean, because each case has already pulled its arguments into
            // locals.
            ModuleBean.release(data);
        }
    }

    /**
     * Returns values directly. Action 125 takes a string key in arg0, and the others take no
     * arguments. Each result comes back as an Object, so primitive results are boxed, and unknown
     * actions give null.
     */
    public final Object getDataForAction(ModuleBean data) {
        switch (data.getAction()) {
            case 125:
                String arg0 = (String) data.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", data.getAction(), ", arg0=", arg0);
                return isSetForKey(arg0);
            case 417:
                LogUtils.d(TAG, "getData# action=", data.getAction());
                return isAgreed();
            case 418:
                LogUtils.d(TAG, "getData# action=", data.getAction());
                return isDirty();
            case 419:
                LogUtils.d(TAG, "getData# action=", data.getAction());
                return isQuiet();
            case 420:
                LogUtils.d(TAG, "getData# action=", data.getAction());
                return isKeyValid();
            case 421:
                LogUtils.d(TAG, "getData# action=", data.getAction());
                return isOpened();
            case 422:
                LogUtils.d(TAG, "getData# action=", data.getAction());
                return isFlushed();
            default:
                return null;
        }
    }

}
