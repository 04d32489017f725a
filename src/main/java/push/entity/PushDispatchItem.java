package push.entity;

import com.iqiyi.pushservice.PushType;

import push.parser.PushMessageParser;

/**
 * 推送分发条目。
 * 包括对应的工厂类，解析类，优先级。
 */
public class PushDispatchItem {
    public PushMessageParser factory;
    public PushMessageParser parser;
    public int priority;

    /**
     * @param type
     *            推送渠道。
     * @param priority
     *            优先级。
     * @param parser
     *            推送消息解析类。
     * @param factory
     *            推送消息工厂类。
     */
    public PushDispatchItem(PushType type, int pushType, int priority,
                            PushMessageParser parser, PushMessageParser factory) {
        this.priority = priority;
        this.parser = parser;
        this.factory = factory;
    }
}
