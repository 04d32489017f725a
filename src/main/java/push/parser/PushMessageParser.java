package push.parser;

import push.entity.PushMessageEntity;

/**
 * 推送消息解析。
 */
public class PushMessageParser {

	/**
	 * 将推送消息内容解析为消息实体。
	 *
	 * @param pushMessage
	 *            推送消息内容（json格式）。
	 * @return 解析后的消息。
	 */
	public PushMessageEntity parse(String pushMessage) {
		PushMessageEntity message = new PushMessageEntity(pushMessage);

		return message;
	}
}
