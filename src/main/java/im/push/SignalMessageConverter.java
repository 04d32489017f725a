/*
 * Builds the outgoing envelope for a received Signal. buildMessage takes the signal from the first
 * parameter and copies its identifying fields into a PushSignal. It attaches that to the supplied
 * Element2 with element case 14, or returns null when the signal is null.
 */
package im.push;

import app.connect.ConnectSender;
import app.wire.element.Element2;
import app.wire.element.PushSignal;
import app.wire.element.Signal;

public class SignalMessageConverter extends ConnectSender {
    public SignalMessageConverter() {
    }

    @Override
    public Element2 buildMessage(Element2 message, Object... params) {

        Signal signal = (Signal) params[0];
        if (signal == null) {
            return null;
        }

        PushSignal pushSignal = new PushSignal();

        pushSignal.kind = signal.kind;
        pushSignal.messageId = signal.messageId;
        pushSignal.bid = signal.bid;
        pushSignal.deviceId = signal.deviceId;
        pushSignal.domain = signal.domain;
        pushSignal.extra = signal.extra;

        message.elementCase = 14;
        message.element = pushSignal;

        return message;
    }
}
