/*
 * Singleton IM client that ties the IM service binder and login to the app's event bus.
 * ImServiceConnection stores the binder and registers imCallback, an ImCallbackAdapter. The
 * adapter logs service events and forwards received messages to the MessageDispatcher, which
 * parses each body and posts a chat event on EventBus. Logins go through ImClientHandler, which
 * waits on imInitLatch until releaseInitLatch is called and then runs performManualLogin on the
 * main thread.
 */
package im.client;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.fry.chatsdk.entity.ImMessageBody;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.IMBinder;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.velreren.context.QyContext;

import chat.model.ChatMsgItem;
import chat.model.ImMessageData;
import app.editor.GsonHolder;
import app.helpers.Helpers;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImClientService {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile @Nullable ImClientService instance;
    public final @NonNull Context appContext;
    public final @NonNull MessageDispatcher dispatcher;
    public @NonNull ImCallbackAdapter imCallback;
    public final @NonNull ImServiceConnection serviceConnection;
    /**
     * Starts at count one; the first releaseInitLatch drops it to zero and unblocks every waiting
     * ImClientHandler, and further calls leave it at zero.
     */
    public @NonNull CountDownLatch imInitLatch = new CountDownLatch(1);
    public @NonNull String pendingUser;
    /**
     * Set and cleared by ImServiceConnection, so it is null until the service connects and again
     * after it disconnects.
     */
    public @Nullable IMBinder imBinder;
    public @Nullable HandlerThread handlerThread;
    public @Nullable Handler handler;

    /**
     * Must run before any login can proceed, since ImClientHandler awaits this latch before
     * posting the login.
     */
    public static void releaseInitLatch(final ImClientService withServiceInstance) {
        Log.d("IMClientService", "initializeIMClient: ");
        withServiceInstance.imInitLatch.countDown();
    }

    /**
     * Builds a device named after Build.MODEL and manual-type login info from the user's passport
     * id and token. It hands both to HCLogin with a ManualLoginCallback, so a failure shows a
     * toast.
     */
    public static void performManualLogin(final @NonNull ImClientService withServiceInstance, final @NonNull UserInfo userInfo) {
        final ImDevice device = new ImDevice().setDeviceName(Build.MODEL);
        final ImLoginInfo info = new ImLoginInfo(userInfo.passportId, userInfo.token, ImLoginInfo.LoginType.manual);
        Log.d("IMClientService", Intrinsics.stringPlus("manualLogin: ", userInfo.passportId));
        HCLogin.INSTANCE.login(info, device, new ManualLoginCallback(withServiceInstance));
    }

    /**
     * The unsynchronized read skips the lock once the instance exists, and the second check inside
     * the lock stops two racing threads from each creating one.
     */
    public static @NonNull ImClientService getInstance() {
        if (instance == null) {
            synchronized (ImClientService.class) {
                if (instance == null) {
                    // The not-null check throws here if QyContext has no application context yet.
                    final Context appContext$iv = QyContext.getAppContext();
                    Intrinsics.checkNotNullExpressionValue(appContext$iv, "getAppContext()");

                    instance = new ImClientService(appContext$iv, null);
                }
            }
        }
        final ImClientService result$iv = instance;
        Intrinsics.checkNotNull(result$iv);
        return result$iv;
    }

    /**
     * Creates the dispatcher first because the callback adapter wraps it, and gives the service
     * connection a reference to this instance; the marker argument is unused.
     */
    public ImClientService(final @NonNull Context appContext$iv, final DefaultConstructorMarker marker) {
        this.appContext = appContext$iv;
        this.dispatcher = new MessageDispatcher();
        this.imCallback = new ImCallbackAdapter(dispatcher);
        this.serviceConnection = new ImServiceConnection(this);
    }

    /**
     * Login credentials carried as a Handler message object; equality and hashing use both fields,
     * so two instances with the same passport id and token are equal.
     */
    public static final class UserInfo {

        public final String passportId;
        public final String token;

        public UserInfo(final @NonNull String passportId, final @NonNull String token) {
            Intrinsics.checkNotNullParameter(passportId, "passportId");
            Intrinsics.checkNotNullParameter(token, "token");
            this.passportId = passportId;
            this.token = token;
        }

        @Override
        public boolean equals(final @Nullable Object thatObject) {
            if (this == thatObject) {
                return true;
            }
            if (!(thatObject instanceof UserInfo)) {
                return false;
            }
            final UserInfo that = (UserInfo) thatObject;
            if (!Intrinsics.areEqual(passportId, that.passportId)) {
                return false;
            }
            if (!Intrinsics.areEqual(token, that.token)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination: for field hashes 2 and 3 the result is 2 * 31 +
            // 3 = 65.
            int result = passportId.hashCode();
            result = result * 31 + token.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return Helpers.appendAndBuild(Helpers.newBuilder("UserInfo(passportId=").append(passportId).append(", token="), token, ')');
        }
    }

    public interface MessageListener {

        void onMessageReceive(@NonNull BaseMessage baseMessage);
    }

    public static final class MessageDispatcher implements MessageListener {

        @Override
        public void onMessageReceive(BaseMessage msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            try {
                // If the JSON cannot be parsed, or parses to null, the failure happens inside the
                // try and the message is dropped.
                final ImMessageBody body = GsonHolder.Companion.getGson().fromJson(msg.getBody(), ImMessageBody.class);
                // Item type 9 is posted as a ChatMsgItem built from the raw message fields and the
                // unparsed body; every other type is posted as ImMessageData with the parsed body.
                if (body.itemType != 9) {
                    final EventBus eventBus = EventBus.getDefault();
                    final String messageId = msg.getMessageId();
                    Intrinsics.checkNotNullExpressionValue(messageId, "msg.messageId");
                    Intrinsics.checkNotNullExpressionValue(body, "body");
                    eventBus.post(new ImMessageData(messageId, body));
                } else {
                    final EventBus eventBus = EventBus.getDefault();

                    final String from = msg.getFrom();
                    Intrinsics.checkNotNullExpressionValue(from, "msg.from");

                    // Sender and receiver ids must be decimal longs. A non-numeric id throws
                    // NumberFormatException, which the catch below absorbs, so nothing is posted.
                    final long fromId = Long.parseLong(from);
                    final String to = msg.getTo();
                    Intrinsics.checkNotNullExpressionValue(to, "msg.to");

                    final long toId = Long.parseLong(to);
                    final long date = msg.getDate();
                    final String messageId = msg.getMessageId();
                    final long storeId = msg.getStoreId();
                    final String messageBody = msg.getBody();
                    Intrinsics.checkNotNullExpressionValue(messageId, "messageId");
                    Intrinsics.checkNotNullExpressionValue(messageBody, "body");
                    eventBus.post(new ChatMsgItem(fromId, toId, date, messageId, storeId, messageBody));
                }
            } catch (Exception e) {
                // Messages that cannot be parsed are ignored.
            }
        }
    }

    /**
     * One object registered for both binder callback interfaces. It only logs service events,
     * except received messages, which it forwards to the listener.
     */
    public static final class ImCallbackAdapter implements IMBinder.ImCallback, IMBinder.ImNewFeatureCallback {

        public final @NonNull MessageListener listener;

        public ImCallbackAdapter(final @NonNull MessageListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }

        /**
         * Reports every message as already sent, whatever its id.
         */
        @Override
        public boolean isMessageSent(String clientId) {
            Intrinsics.checkNotNullParameter(clientId, "messageId");
            return true;
        }

        /**
         * Returns null, so the service gets no list of pending outgoing messages.
         */
        @Override
        public List<BaseMessage> getSortedSendingMessages() {
            return null;
        }

        @Override
        public boolean onCommandReceive(BaseCommand cmd) {
            Intrinsics.checkNotNullParameter(cmd, "cmd");
            Log.d("IMClientService", Intrinsics.stringPlus("onCommandReceive: ", cmd));
            return true;
        }

        @Override
        public void onErrorReceive(BaseError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            Log.d("IMClientService", "onErrorReceive: " + error.getClass().getName() + ", " + error);
        }

        @Override
        public void onMessageAckReceive(String ackId) {
            Intrinsics.checkNotNullParameter(ackId, "messageId");
            Log.d("IMClientService", Intrinsics.stringPlus("onMessageAckReceive: ", ackId));
        }

        /**
         * Forwards to the listener, which the ImClientService constructor sets to its
         * MessageDispatcher. It returns true whether or not parsing succeeded, since the
         * dispatcher swallows its own errors.
         */
        @Override
        public boolean onMessageReceive(BaseMessage msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            Log.d("IMClientService", Intrinsics.stringPlus("onMessageReceive: ", msg));
            listener.onMessageReceive(msg);
            return true;
        }

        @Override
        public void onMessageSent(BaseMessage msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            Log.d("IMClientService", Intrinsics.stringPlus("onMessageSent: ", msg));
        }

        @Override
        public boolean onNoticeReceive(BaseNotice notice) {
            Intrinsics.checkNotNullParameter(notice, "notice");
            Log.d("IMClientService", Intrinsics.stringPlus("onNoticeReceive: ", notice));
            return true;
        }

        @Override
        public void onUserConflict() {
            Log.d("IMClientService", "onUserConflict: ");
        }
    }
}
