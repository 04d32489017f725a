package app.push.im.handler;

import push.entity.PushMessageEntity;
import push.parser.PushMessageParser;

/** The parser of a channel whose messages are handled elsewhere: it yields no message. */
public class PushNoopHandler extends PushMessageParser {
    @Override
    public PushMessageEntity parse(String pushMessage) {
        return null;
    }
}
