/*
 * Drops push messages whose ID was already seen by keeping a bounded list of recent IDs in one
 * string. The string is read and written through TabListenerFactory. filterMessage checks an ID
 * and records it when it is new; both public methods are synchronized on the single instance, so
 * check and save do not interleave between threads.
 */
package push.filter;

import android.content.Context;
import android.text.TextUtils;

import push.log.PushLog;
import app.tab.listener.TabListenerFactory;

/**
 *  消息过滤处理。
 */
public class MessageFilterManager {

	private final static String TAG = "MessageFilterManager";

	/**
	 * Separator between stored IDs. split treats it as a regex, but it contains no special
	 * characters, so it matches literally.
	 */
	private final static String DIVIDER = "&@&@&@";

	private MessageFilterManager() {
	}

	/**
	 * 通过内部类声明单例模式。
	 */
	public static class InstanceHolder {
		/**
		 * Created when InstanceHolder is first loaded, which happens on the first getInstance
		 * call.
		 */
		public static final MessageFilterManager INSTANCE = new MessageFilterManager();
	}

	/**
	 * 获取MessageFilterManager实例对象。
	 *
	 * @return MessageFilterManager实例。
	 */
	public static MessageFilterManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 处理消息过滤。
	 */
	public synchronized boolean filterMessage(Context context, String pushId) {
		// Without a context the message is reported as filtered and nothing is stored.
		if (context == null) {
			PushLog.infoWithTag(TAG, "filterMessage error pushId = " + pushId);
			return true;
		}
		// Returns true for a duplicate. Empty IDs are never reported as duplicates, and
		// saveMessageId ignores them too.
		boolean result = isDuplicate(context, pushId);
		if (!result) {
			saveMessageId(context, pushId);
		}
		return result;
	}

	/**
	 * 保存消息ID。
	 */
	public synchronized void saveMessageId(Context context, String pushId) {
		if (TextUtils.isEmpty(pushId)) {
			return;
		}
		String read = TabListenerFactory.readMessageIds(context);
		if (read == null) {
			read = "";
		}
		// Each save prepends the divider, so a list started from "" begins with an empty entry:
		// saving id1 gives "&@&@&@id1", which splits into ["", "id1"].
		String[] readArray = read.split(DIVIDER);
		//如果存储条数太长，需要截掉前边的以后再拼接新存储的信息
		if (readArray == null || readArray.length <= 50) {
			read += (DIVIDER + pushId);
		}else {
			// Past 50 split entries, the oldest entry (the text up to the first divider) is
			// dropped before appending. The list therefore stays around 51 entries.
			int indexFirst = read.indexOf(DIVIDER);
			read = read.substring(indexFirst + DIVIDER.length());
			read += (DIVIDER + pushId);
		}
		PushLog.infoWithTag("FILTER", read);
		TabListenerFactory.writeMessageIds(context, read);
	}

	/**
	 * Reads the stored IDs without writing them.
	 */
	public final boolean isDuplicate(Context context, String pushId) {
		if (TextUtils.isEmpty(pushId)) {
			PushLog.infoWithTag(TAG, "filterMessage messageId empty");
			return false;
		}
		boolean result = false;
		/**
		 * 查询重复消息
		 */
		String read = TabListenerFactory.readMessageIds(context);
		if (!TextUtils.isEmpty(read)) {
			if (!TextUtils.isEmpty(pushId)) {
				String[] readArray = read.split(DIVIDER);
				// An ID may hold two parts joined by "$$$". A match on the first part, or on the
				// second when both sides have one, counts as a duplicate. For example, "a$$$b"
				// matches a stored "c$$$b".
				String[] newMsgArray = pushId.split("\\$\\$\\$");
				for (String msg : readArray) {
					String[] oldMsgArray = msg.split("\\$\\$\\$");
					if (TextUtils.equals(newMsgArray[0], oldMsgArray[0])
							|| (newMsgArray.length > 1 && oldMsgArray.length > 1 && TextUtils.equals(newMsgArray[1], oldMsgArray[1]))) {
						result = true;
						break;
					}
				}
			} else {
				PushLog.infoWithTag(TAG, "filterMessage messageId empty");
			}
		}
		PushLog.infoWithTag(TAG, "filterMessage messageId = " + pushId + " result = " + result);
		return result;
	}

}
