package push.type;

/**
 * 推送消息类型。
 */
public enum MessageType {
	// 透传消息。
	MESSAGE_TYPE_PASS_THROUGH,
	// 通知消息。
	MESSAGE_TYPE_NOTIFICATION,
}
