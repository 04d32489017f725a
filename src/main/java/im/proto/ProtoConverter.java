/*
 * Translates between the SDK's entity objects and the nano protobuf packets in both directions,
 * and builds the small control packets such as negotiation, auth, ping, logout and responses.
 * Every outgoing packet gets a fresh mId from nextId, so all builders share its static prefix and
 * counter. Outgoing conversions read the HCSDK config for the service domain and the default
 * business, so the SDK must be initialised first or buildUid throws. Incoming conversions map
 * numeric wire codes to entity types and fall back to a default for unknown codes. wrapMessage
 * then places any built packet into the QYOneMessage envelope.
 */
package im.proto;

import android.text.TextUtils;

import app.helpers.Helpers;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.BaseSignal;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.DeleteCommand;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.KickoffCommand;
import com.iqiyi.hcim.entity.NoGroupError;
import com.iqiyi.hcim.entity.NotInGroupError;
import com.iqiyi.hcim.entity.OfflineNotice;
import com.iqiyi.hcim.entity.OnlineNotice;
import com.iqiyi.hcim.entity.QueryCommand;
import com.iqiyi.hcim.entity.ReceiptMessage;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.entity.SpeakingNotice;
import com.iqiyi.hcim.entity.TypingNotice;
import com.iqiyi.hcim.entity.UploadCommand;
import com.iqiyi.hcim.manager.BizManager;
import com.iqiyi.hcim.proto.nano.ProtoPackets;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtoConverter {

	/**
	 * Tells the server whether TLS is supported according to isTls, and stamps a new mId as every
	 * builder here does.
	 */
	public static ProtoPackets.QNegotiation buildNegotiation(boolean isTls) {
		ProtoPackets.QNegotiation result = new ProtoPackets.QNegotiation();
		result.supportTLS = isTls;
		result.mId = nextId();
		return result;
	}

	/**
	 * Chosen once when the class loads; together with sequence it forms every mId this class hands
	 * out.
	 */
	public static String idPrefix = HCTools.randomString(5) + "-";
	public static long sequence = 0L;

	/**
	 * Synchronized so two concurrent calls cannot get the same sequence value from this method;
	 * with prefix "abcde-" the first call returns "abcde-0" and the next "abcde-1".
	 */
	public synchronized static String nextId() {
		return idPrefix + Long.toString(sequence++);
	}

	/**
	 * True for any non-null, non-empty string; used to skip optional fields so they keep their
	 * protobuf default.
	 */
	public static boolean hasText(String s) {
		return ! TextUtils.isEmpty(s);
	}

	public static ProtoPackets.QSignalResponse buildSignalResponse(String messageId) {
		ProtoPackets.QSignalResponse response = new ProtoPackets.QSignalResponse();
		response.mId = nextId();
		response.messageId = messageId;
		// The signal is acknowledged by messageId alone, and ackId is always sent as 0.
		response.ackId = 0;
		return response;
	}

	/**
	 * The device id is copied as is, while each optional device field and business and extra are
	 * set only when non-empty. getSaslType and getLoginType must be non-null, because toString is
	 * called on them.
	 */
	public static ProtoPackets.QAuth buildAuth(ImLoginInfo loginInfo, ImDevice imDevice) {
		ProtoPackets.QDevice device = new ProtoPackets.QDevice();
		device.deviceId = imDevice.getDeviceId();
		if (hasText(imDevice.getDeviceIdV1())) {
			device.deviceIdv1 = imDevice.getDeviceIdV1();
		}
		if (hasText(imDevice.getDeviceModel())) {
			device.deviceModel = imDevice.getDeviceModel();
		}
		if (hasText(imDevice.getPlatform())) {
			device.platform = imDevice.getPlatform();
		}
		if (hasText(imDevice.getPushToken())) {
			device.pushToken = imDevice.getPushToken();
		}
		if (hasText(imDevice.getPushDeviceId())) {
			device.pushDevice = imDevice.getPushDeviceId();
		}
		if (hasText(imDevice.getDeviceName())) {
			device.deviceName = imDevice.getDeviceName();
		}
		if (hasText(imDevice.getOs())) {
			device.os = imDevice.getOs();
		}

		ProtoPackets.QAuth auth = new ProtoPackets.QAuth();
		auth.mId = nextId();
		auth.appVersion = loginInfo.getClientVersion();
		auth.type = loginInfo.getSaslType().toString();
		auth.userId = loginInfo.getAccount();
		auth.authstr = loginInfo.getToken();
		auth.loginType = loginInfo.getLoginType().toString();
		auth.domain = loginInfo.getServiceName();
		auth.device = device;
		if (hasText(loginInfo.getBusiness())) {
			auth.business = loginInfo.getBusiness();
		}
		if (hasText(loginInfo.getExtra())) {
			auth.extra = loginInfo.getExtra();
		}
		return auth;
	}

	/**
	 * Builds a ReceiptMessage when the packet carries msgReceipt, otherwise a plain message from
	 * bodyContent; both then get the shared header fields below. msgTypeInfo must be non-null,
	 * since the privacy mapping below reads it for both kinds.
	 */
	public static BaseMessage toBaseMessage(ProtoPackets.QMessage qMessage, String sessionUser) {
		BaseMessage baseMessage = null;

		if (qMessage.msgReceipt == null) { // user message
			baseMessage = new BaseMessage(qMessage.bodyContent);

			BaseMessage.Type baseMessageType = null;
			ProtoPackets.QMessageTypeInfo qMessageTypeInfo = qMessage.msgTypeInfo;
			// Wire codes 0 to 14 map to type constants, and any other code becomes UNKNOWN, e.g.
			// 15 gives UNKNOWN. toQMessage maps back by ordinal, not by these codes.
			switch (qMessageTypeInfo.messageType) {
				case 0: {
					baseMessageType = BaseMessage.Type.UNKNOWN;
					break;
				}
				case 1: {
					baseMessageType = BaseMessage.Type.CUSTOM;
					break;
				}
				case 2: {
					baseMessageType = BaseMessage.Type.TEXT;
					break;
				}
				case 3: {
					baseMessageType = BaseMessage.Type.VIDEO;
					break;
				}
				case 4: {
					baseMessageType = BaseMessage.Type.AUDIO;
					break;
				}
				case 5: {
					baseMessageType = BaseMessage.Type.IMAGE;
					break;
				}
				case 6: {
					baseMessageType = BaseMessage.Type.FILE;
					break;
				}
				case 7: {
					baseMessageType = BaseMessage.Type.VCARD;
					break;
				}
				case 8: {
					baseMessageType = BaseMessage.Type.MIX;
					break;
				}
				case 9: {
					baseMessageType = BaseMessage.Type.WEBCAM;
					break;
				}
				case 10: {
					baseMessageType = BaseMessage.Type.GIF;
					break;
				}
				case 11: {
					baseMessageType = BaseMessage.Type.RECEIPT;
					break;
				}
				case 12: {
					baseMessageType = BaseMessage.Type.ALERT;
					break;
				}
				case 13: {
					baseMessageType = BaseMessage.Type.SIGHT;
					break;
				}
				case 14: {
					baseMessageType = BaseMessage.Type.REDBAG;
					break;
				}
				default: {
					baseMessageType = BaseMessage.Type.UNKNOWN;
					break;
				}
			}
			baseMessageType.setCustomType(qMessageTypeInfo.typeName);
			baseMessage.setType(baseMessageType);

			// For group messages the recipient becomes the local session user, and because To is
			// then non-empty the fallback below leaves it alone.
			if (qMessage.gid > 0) {
				baseMessage.setGroupId(String.valueOf(qMessage.gid));
				if (sessionUser != null) {
					baseMessage.setTo(sessionUser);
				}
			}
			ProtoPackets.QMessageRequest request = qMessage.msgRequest;
			if (request != null) {
				baseMessage.setRequestType(request.requestType);
			}
			ProtoPackets.QMessageHint hint = qMessage.msgHint;
			if (hint != null) {
				baseMessage.setHint(hint.hint);
				// push switch is always reported as on for incoming messages
				baseMessage.setPushSwitch("on");

				String at = hint.at;
				if (! TextUtils.isEmpty(at)) {
					// Comma-separated ids, e.g. "u1,u2" becomes [u1, u2]; toQMessage joins the
					// list back the same way. Arrays.asList returns a fixed-size list.
					baseMessage.setAtList(Arrays.asList(at.split(",")));
				}
			}
		} else { // QMessageReceipt
			ProtoPackets.QMessageReceipt msgReceipt = qMessage.msgReceipt;
			ReceiptMessage receiptMessage = new ReceiptMessage(
					msgReceipt.messageStatus,
					msgReceipt.messageId,
					msgReceipt.storeId
			);
			receiptMessage.setTotal(msgReceipt.total);
			receiptMessage.setSendTotal(msgReceipt.sendTotal);
			receiptMessage.setReadTotal(msgReceipt.readTotal);
			// A gid of 0 or below leaves the receipt group id unset.
			if (msgReceipt.gid > 0) {
				receiptMessage.setReceiptGroupId(String.valueOf(msgReceipt.gid));
			}

			baseMessage = receiptMessage;
		}

		// Fills To from the packet only when the group branch has not set it already.
		if (TextUtils.isEmpty(baseMessage.getTo())) {
			baseMessage.setTo(ProtoConverter.extractUser(qMessage.to));
		}

		baseMessage.setMessageId(qMessage.messageId);
		baseMessage.setEncryptType(qMessage.encType);
		baseMessage.setFrom(ProtoConverter.extractUser(qMessage.from));
		baseMessage.setStoreId(qMessage.storeId);
		baseMessage.setDate(qMessage.createTime);

		ProtoPackets.QMessageTypeInfo qMessageTypeInfo = qMessage.msgTypeInfo;
		BaseMessage.PrivacyType privacyType = null;
		// Only code 1 gives PRIVATE; 0 and any unknown code give PUBLIC.
		switch (qMessageTypeInfo.privacyType) {
			case 0: {
				privacyType = BaseMessage.PrivacyType.PUBLIC;
				break;
			}
			case 1: {
				privacyType = BaseMessage.PrivacyType.PRIVATE;
				break;
			}
			default: {
				privacyType = BaseMessage.PrivacyType.PUBLIC;
				break;
			}
		}
		baseMessage.setPrivacyType(privacyType);

		BaseMessage.SessionType sessionType = null;
		// Unknown session codes fall back to chat.
		switch (qMessage.sessionType) {
			case 0:
				sessionType = BaseMessage.SessionType.chat;
				break;
			case 1:
				sessionType = BaseMessage.SessionType.groupchat;
				break;
			case 2:
				sessionType = BaseMessage.SessionType.sync;
				break;
			default:
				sessionType = BaseMessage.SessionType.chat;
		}
		baseMessage.setSessionType(sessionType);

		baseMessage.setBusiness(qMessage.businessType);
		baseMessage.setCategory(qMessage.category);

		return baseMessage;
	}

	/**
	 * A plain field copy; user and devices are set only when present in the packet.
	 */
	public static BaseSignal toBaseSignal(ProtoPackets.QSignal qSignal) {
		BaseSignal baseSignal = new BaseSignal();
		baseSignal.setMessageId(qSignal.messageId);
		baseSignal.setBid(qSignal.business);
		baseSignal.setContent(qSignal.content);
		baseSignal.setCreateTime(qSignal.createTime);
		baseSignal.setDomain(qSignal.domain);
		baseSignal.setTtl(qSignal.ttl);
		baseSignal.setStoreId(qSignal.storeId);

		ProtoPackets.QUID uid = qSignal.uid;
		if (uid != null) {
			baseSignal.setUser(uid.user);
		}

		String[] devices = qSignal.devices;
		if (devices != null) {
			baseSignal.setDevices(devices);
		}

		baseSignal.setType(qSignal.type);

		return baseSignal;
	}

	public static String extractMessageId(ProtoPackets.QMessageResponse messageResponse) {
		return messageResponse.messageId;
	}

	/**
	 * Needs an initialised SDK, because buildUid throws when HCSDK has no config.
	 * NumUtils.parseLong turns the group id string into gid.
	 */
	public static ProtoPackets.QMessage toQMessage(BaseMessage baseMessage) {
		HCSDK instance = HCSDK.INSTANCE;
		HCConfig config = instance.getConfig();

		ProtoPackets.QMessage qMessage = new ProtoPackets.QMessage();
		qMessage.mId = nextId();
		qMessage.messageId = baseMessage.getMessageId();
		qMessage.gid = NumUtils.parseLong(baseMessage.getGroupId());
		qMessage.createTime = baseMessage.getDate();
		qMessage.storeId = baseMessage.getStoreId();

		BaseMessage.Type type = baseMessage.getType();
		BaseMessage.PrivacyType privacyType = baseMessage.getPrivacyType();
		ProtoPackets.QMessageTypeInfo messageTypeInfo = null;
		// With no type, msgTypeInfo stays null, so neither type nor privacy is sent.
		if (type != null) {
			messageTypeInfo = new ProtoPackets.QMessageTypeInfo();
			int messageType = 0;
			// mapped by the enum's declaration order
			switch (type.ordinal()) {
				case 1: {
					messageType = 1;
					break;
				}
				case 2: {
					messageType = 2;
					break;
				}
				case 3: {
					messageType = 5;
					break;
				}
				case 4: {
					messageType = 4;
					break;
				}
				case 5: {
					messageType = 13;
					break;
				}
				case 6: {
					messageType = 3;
					break;
				}
				case 7: {
					messageType = 10;
					break;
				}
				case 8: {
					messageType = 12;
					break;
				}
				case 9: {
					messageType = 7;
					break;
				}
				case 10: {
					messageType = 6;
					break;
				}
				case 11: {
					messageType = 9;
					break;
				}
				case 12: {
					messageType = 8;
					break;
				}
				case 13: {
					messageType = 11;
					break;
				}
			}
			messageTypeInfo.messageType = messageType;
			// A custom type name wins; otherwise the lowercased constant name is sent, e.g. TEXT
			// sends "text".
			if (hasText(type.getCustomType())) {
				messageTypeInfo.typeName = type.getCustomType();
			} else {
				messageTypeInfo.typeName = type.name().toLowerCase();
			}

			// A null privacy type and any ordinal other than 1 both send 0.
			if (privacyType == null) {
				messageTypeInfo.privacyType = 0;
			} else {
				switch (privacyType.ordinal()) {
					case 0:
						messageTypeInfo.privacyType = 0;
						break;
					case 1:
						messageTypeInfo.privacyType = 1;
						break;
					default:
						messageTypeInfo.privacyType = 0;
						break;
				}
			}
		}
		qMessage.msgTypeInfo = messageTypeInfo;

		qMessage.from = buildUid(baseMessage.getFrom(), false);
		// Only the recipient of a group message gets the "muc."-prefixed domain from buildUid; the
		// sender never does.
		qMessage.to = buildUid(baseMessage.getTo(), baseMessage.isFromGroup());
		qMessage.encType = baseMessage.getEncryptType();
		qMessage.sessionType = baseMessage.isFromGroup() ? 1 : 0;

		ProtoPackets.QMessageHint qMessageHint = null;
		String hint = baseMessage.getHint();
		String pushswitch = baseMessage.getPushSwitch();
		List<String> at = baseMessage.getAtList();
		// An empty at list counts as absent, so the hint is built only when hint, push switch or
		// at list has content.
		boolean pushAtHint = at != null && ! at.isEmpty();
		if (hasText(hint) || hasText(pushswitch) || pushAtHint /* Special check for at list */) {
			qMessageHint = new ProtoPackets.QMessageHint();

			if (hasText(hint)) {
				qMessageHint.hint = hint;
			}

			if (hasText(pushswitch)) {
				// Only the exact string "on" sends true; any other non-empty value sends false.
				qMessageHint.pushswitch = "on".equals(pushswitch);
			}

			if (pushAtHint) {
				// Joins with a leading comma and then drops it: [a, b] gives ",a,b" and then
				// "a,b".
				StringBuilder sb = new StringBuilder();
				for (String uid : at) {
					sb.append(",").append(uid);
				}
				qMessageHint.at = sb.substring(1, sb.length());
			}
		}
		qMessage.msgHint = qMessageHint;
		// Falls back to the configured business when the message has none.
		qMessage.businessType = TextUtils.isEmpty(baseMessage.getBusiness()) ? config.getBusiness() : baseMessage.getBusiness();
		qMessage.category = baseMessage.getCategory();

		// Receipts always send status 2 and an empty body; the referenced message id, store id and
		// group travel in msgReceipt instead.
		if (baseMessage instanceof ReceiptMessage) {
			ReceiptMessage receiptMessage = (ReceiptMessage) baseMessage;
			ProtoPackets.QMessageReceipt receipt = new ProtoPackets.QMessageReceipt();
			receipt.messageId = receiptMessage.getReceiptMessageId();
			receipt.storeId = receiptMessage.getReceiptStoreId();
			receipt.messageStatus = 2;
			receipt.gid = NumUtils.parseLong(receiptMessage.getReceiptGroupId());

			qMessage.msgReceipt = receipt;
			qMessage.bodyContent = "";
		} else {
			qMessage.bodyContent = baseMessage.getBody();
			// Any non-zero request type is sent as 2, whatever its value.
			if (baseMessage.getRequestType() != 0) {
				ProtoPackets.QMessageRequest request = new ProtoPackets.QMessageRequest();
				request.requestType = 2;

				qMessage.msgRequest = request;
			}
		}

		return qMessage;
	}

	/**
	 * Typing and speaking notices keep the raw body. Online and offline notices throw
	 * IllegalArgumentException. Any other notice is sent as type 1 with its custom type name.
	 */
	public static ProtoPackets.QNotice toQNotice(BaseNotice baseNotice) {
		HCSDK instance = HCSDK.INSTANCE;
		HCConfig config = instance.getConfig();

		ProtoPackets.QNotice qNotice = new ProtoPackets.QNotice();
		qNotice.mId = nextId();
		qNotice.createTime = baseNotice.getDate();
		qNotice.business = TextUtils.isEmpty(baseNotice.getBusiness()) ? config.getBusiness() : baseNotice.getBusiness();
		qNotice.gid = NumUtils.parseLong(baseNotice.getGroupId());
		qNotice.from = buildUid(baseNotice.getFrom(), false);
		qNotice.to = buildUid(baseNotice.getTo(), baseNotice.isFromGroup());
		qNotice.content = baseNotice.getBody();
		qNotice.noticeId = baseNotice.getMessageId();
		qNotice.category = baseNotice.getCategory();

		if (baseNotice instanceof TypingNotice) {
			qNotice.type = 4;
		} else if (baseNotice instanceof SpeakingNotice) {
			qNotice.type = 5;
		} else if (baseNotice instanceof OfflineNotice) {
			throw new IllegalArgumentException("OfflineNotice can not convert to QNotice.");
		} else if (baseNotice instanceof OnlineNotice) {
			throw new IllegalArgumentException("OnlineNotice can not convert to QNotice.");
		} else { // other custom notice
			qNotice.type = 1;
			qNotice.extTypeName = baseNotice.getCustomType();

			// An empty body is sent as "". In hotchat mode a non-empty body is wrapped as
			// {"extra": body}, which toBaseNotice unwraps; otherwise the body is sent unchanged.
			// If put throws, the body stays raw.
			String body = baseNotice.getBody();
			if (TextUtils.isEmpty(body)) {
				body = "";
			} else {
				JSONObject res = new JSONObject();
				try {
					boolean hotchat = BizManager.getInstance().isHotchat();
					if (hotchat) {
						res.put("extra", body);
						body = res.toString();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			qNotice.content = body;
		}

		return qNotice;
	}

	/**
	 * Only RevokeCommand gets an explicit type, 2; every other command leaves type at the protobuf
	 * default.
	 */
	public static ProtoPackets.QCommand toQCommand(BaseCommand baseCommand) {
		HCSDK instance = HCSDK.INSTANCE;
		HCConfig config = instance.getConfig();

		ProtoPackets.QCommand result = new ProtoPackets.QCommand();
		result.mId = nextId();
		result.from = buildUid(baseCommand.getFrom(), false);
		result.to = buildUid(baseCommand.getTo(), baseCommand.isFromGroup());
		result.content = baseCommand.getBody();
		result.cmdId = baseCommand.getMessageId();

		result.business = TextUtils.isEmpty(baseCommand.getBusiness()) ? config.getBusiness() : baseCommand.getBusiness();
		result.category = baseCommand.getCategory();

		if (baseCommand instanceof RevokeCommand) {
			result.type = 2;
		}

		return result;
	}

	/**
	 * The content is parsed as JSON for revoke (2), kickoff (3) and query (5). If parsing fails
	 * the error is only printed, and those types fall through to the generic command below.
	 */
	public static BaseCommand toBaseCommand(ProtoPackets.QCommand qCommand) {
		BaseCommand baseCommand = null;

		JSONObject json = null;
		try {
			json = new JSONObject(qCommand.content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json != null) {
			switch (qCommand.type) {
				case 2: {
					baseCommand = RevokeCommand.fill(json);
					break;
				}
				case 3: {
					baseCommand = KickoffCommand.fill(json);
					break;
				}
				case 5: {
					baseCommand = QueryCommand.fill(json);
					break;
				}
			}
		}

		// Delete (6) and upload (4) do not depend on the JSON, so they are handled outside the
		// parse check.
		switch (qCommand.type) {
			case 6: {
				baseCommand = new DeleteCommand(qCommand.content);
				break;
			}
			case 4: {
				baseCommand = new UploadCommand();
				break;
			}
		}

		// Unrecognised types, and JSON types whose parse failed, become a generic command typed
		// CUSTOM with the packet's extTypeName.
		if (baseCommand == null) {
			baseCommand = new BaseCommand(qCommand.content);
			baseCommand.setType(BaseMessage.Type.CUSTOM.setCustomType(qCommand.extTypeName));
		}

		baseCommand.setBusiness(qCommand.business);
		baseCommand.setMessageId(qCommand.cmdId);
		baseCommand.setDate(qCommand.createTime);

		baseCommand.setFrom(extractUser(qCommand.from));
		baseCommand.setTo(extractUser(qCommand.to));
		baseCommand.setCategory(qCommand.category);
		if (qCommand.gid > 0) {
			baseCommand.setGroupId(String.valueOf(qCommand.gid));
		}

		return baseCommand;
	}

	/**
	 * Can return null: if building the notice throws, for example on non-JSON content for an
	 * online (2) or offline (3) notice, the error is logged and nothing is assigned. A failure
	 * after the notice is created returns it partly filled.
	 */
	public static BaseNotice toBaseNotice(ProtoPackets.QNotice qNotice) {
		String content = qNotice.content;
		BaseNotice baseNotice = null;

		try {
			switch (qNotice.type) {
				case 4: {
					baseNotice = new TypingNotice();
					break;
				}
				case 5: {
					baseNotice = new SpeakingNotice();
					break;
				}
				case 3: {
					baseNotice = OfflineNotice.fill(new JSONObject(content));
					break;
				}
				case 2: {
					baseNotice = OnlineNotice.fill(new JSONObject(content));
					break;
				}
				default: {
					// Content that is not JSON makes the parse throw and is kept as the body. In
					// hotchat mode a JSON object with an extra key is unwrapped to that value, the
					// reverse of toQNotice.
					String realBody = "";
					if (! TextUtils.isEmpty(content)) {
						try {
							JSONObject obj = new JSONObject(content); // may cause exception(non-json)
							boolean hotchat = BizManager.getInstance().isHotchat();
							if (hotchat && obj.has("extra")) {
								realBody = obj.optString("extra");
							} else {
								realBody = content;
							}
						} catch (Exception e) {
							e.printStackTrace();
							realBody = content;
						}
					}
					baseNotice = new BaseNotice(realBody);
					baseNotice.setCustomType(qNotice.extTypeName);
					break;
				}
			}

			baseNotice.setBusiness(qNotice.business);
			baseNotice.setMessageId(qNotice.noticeId);
			baseNotice.setDate(qNotice.createTime);
			baseNotice.setFrom(extractUser(qNotice.from));
			baseNotice.setTo(extractUser(qNotice.to));
			baseNotice.setCategory(qNotice.category);
			if (qNotice.gid > 0) {
				baseNotice.setGroupId(String.valueOf(qNotice.gid));
			}
		} catch (Exception e) {
			L.e(Helpers.newBuilderOf("Converter, convert QNotice, error: ").append(e.getMessage()).toString());
		}

		return baseNotice;
	}

	/**
	 * A null QUID gives "" rather than null.
	 */
	public static String extractUser(ProtoPackets.QUID quid) {
		if (quid == null) return "";

		return quid.user;
	}

	/**
	 * The domain is the configured service name, with "muc." in front for groups, so service "svc"
	 * gives "muc.svc". Throws NullPointerException while the SDK has no config.
	 */
	public static ProtoPackets.QUID buildUid(String baseUid, boolean isGroup) {
		HCSDK instance = HCSDK.INSTANCE;
		HCConfig config = instance.getConfig();

		if (config == null) {
			throw new NullPointerException("IM-SDK 未初始化");
		}

		ProtoPackets.QUID quid = new ProtoPackets.QUID();
		quid.user = baseUid;
		quid.domain = config.getServiceName();
		if (isGroup) {
			quid.domain = Helpers.newBuilderOf("muc.").append(quid.domain).toString();
		}
		return quid;
	}

	/**
	 * Error types 3, 2 and 4 are parsed into specific error classes; any other type keeps only the
	 * error info.
	 */
	public static BaseError toBaseError(ProtoPackets.QError qError) {
		switch (qError.type) {
			case 3: {
				return NoGroupError.parse(qError.errorInfo);
			}
			case 2: {
				return NotInGroupError.parse(qError.errorInfo);
			}
			case 4: {
				return ConflictError.parse(qError.errorInfo);
			}
		}

		return new BaseError().setErrorInfo(qError.errorInfo);
	}

	public static ProtoPackets.QPing buildPing() {
		ProtoPackets.QPing ping = new ProtoPackets.QPing();
		ping.mId = nextId();
		return ping;
	}

	public static ProtoPackets.QMessageResponse buildMessageResponse(
			String messageId,
			BaseMessage.SessionType sessionType
	) {
		ProtoPackets.QMessageResponse response = new ProtoPackets.QMessageResponse();
		response.mId = nextId();
		response.messageId = messageId;

		// Ordinals 0 to 2 are sent unchanged and any other ordinal as 1; a null session type
		// leaves the field at the protobuf default.
		if (sessionType != null) {
			// mapped by the enum's declaration order
			switch (sessionType.ordinal()) {
				case 0:
					response.sessionType = 0;
					break;
				case 1:
					response.sessionType = 1;
					break;
				case 2:
					response.sessionType = 2;
					break;
				default:
					response.sessionType = 1;
					break;
			}
		}

		return response;
	}

	public static ProtoPackets.QLogout buildLogout(String sessionId) {
		ProtoPackets.QLogout logout = new ProtoPackets.QLogout();
		logout.sessionId = sessionId;
		logout.mId = nextId();
		return logout;
	}

	/**
	 * Puts a built packet into a version "2" envelope by setting the slot that matches its class;
	 * an object of any other class gets an envelope with only the version set.
	 */
	public static ProtoPackets.QYOneMessage wrapMessage(Object protoMessage) {
		ProtoPackets.QYOneMessage yOneMessage = new ProtoPackets.QYOneMessage();

		yOneMessage.version = "2";

		if (protoMessage instanceof ProtoPackets.QMessage) {
			yOneMessage.setMsg((ProtoPackets.QMessage) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QMessageResponse) {
			yOneMessage.setMsgrsp((ProtoPackets.QMessageResponse) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QAuth) {
			yOneMessage.setAuth((ProtoPackets.QAuth) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QAuthResponse) {
			yOneMessage.setAuthrsp((ProtoPackets.QAuthResponse) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QPing) {
			yOneMessage.setPing((ProtoPackets.QPing) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QPong) {
			yOneMessage.setPong((ProtoPackets.QPong) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QCommand) {
			yOneMessage.setCmd((ProtoPackets.QCommand) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QCommandResponse) {
			yOneMessage.setCmdrsp((ProtoPackets.QCommandResponse) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QError) {
			yOneMessage.setError((ProtoPackets.QError) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QLogout) {
			yOneMessage.setLogout((ProtoPackets.QLogout) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QLogoutResponse) {
			yOneMessage.setLogoutrsp((ProtoPackets.QLogoutResponse) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QNegotiation) {
			yOneMessage.setNeg((ProtoPackets.QNegotiation) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QNotice) {
			yOneMessage.setNotice((ProtoPackets.QNotice) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QNoticeResponse) {
			yOneMessage.setNoticersp((ProtoPackets.QNoticeResponse) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QSignal) {
			yOneMessage.setSignal((ProtoPackets.QSignal) protoMessage);
		} else if (protoMessage instanceof ProtoPackets.QSignalResponse) {
			yOneMessage.setSignalResponse((ProtoPackets.QSignalResponse) protoMessage);
		}

		return yOneMessage;
	}
}
