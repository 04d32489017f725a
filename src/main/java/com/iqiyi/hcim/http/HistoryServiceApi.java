package com.iqiyi.hcim.http;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.entity.ConversationSync;
import com.iqiyi.hcim.entity.HistoryParam;
import com.iqiyi.hcim.entity.HistoryReceipt;
import com.iqiyi.hcim.entity.HistorySession;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OfflineMessage;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The IM history service: conversation sync, group and private history, current and viewed marks, receipts, offline messages and commands, the client config.
 */
public interface HistoryServiceApi {

    HttpResult<ConversationSync> conversationSynced(String authToken, String protocol, boolean increment, long cursor, long count, byte[] category, String platform);

    HttpResult<ConversationSync> conversationSynced(String authToken, String protocol, boolean increment, long cursor, long count, byte[] category, String platform, boolean withLastMsg);

    HttpResult<List<HistorySession>> getGroupMessage(String authToken, Collection<HistoryParam> historyParams);

    HttpResult<List<HistorySession>> getGroupMessage(String authToken, Collection<HistoryParam> historyParams, byte[] category);

    HttpResult<List<HistorySession>> getPrivateMessage(String authToken, Collection<HistoryParam> historyParams);

    HttpResult<List<HistorySession>> getPrivateMessage(String authToken, Collection<HistoryParam> historyParams, byte[] category);

    HttpResult<Map<String, Long>> getGroupCurrent(String authToken, Collection<Long> groupIds);

    HttpResult<Map<String, Long>> getPrivateCurrent(String authToken, Collection<Long> uids);

    HttpResult<HistoryReceipt> getGroupReceipt(String authToken, long gid, Collection<Long> storeIds);

    HttpResult<HistoryReceipt> getGroupReceiptMembers(String authToken, long gid, long storeId);

    HttpResult<HistoryReceipt> getPrivateReceipt(String authToken, long toUid, Collection<Long> storeIds);

    HttpResult<Map<String, Long>> getGroupViewed(String authToken);

    HttpResult setGroupViewed(String authToken, Map<Long, Long> viewed);

    HttpResult<Map<String, Long>> getPrivateViewed(String authToken);

    HttpResult setPrivateViewed(String authToken, Map<Long, Long> viewed);

    HttpResult<OfflineMessage> getOfflineMessage(String authToken);

    HttpResult<OfflineMessage> getOfflineMessage(String authToken, String dateTag);

    HttpResult<OfflineMessage> getOfflineMessage(String authToken, String dateTag, Business business);

    HttpResult<OfflineMessage> getOfflineMessage(String authToken, String dateTag, Business business, String filterType);

    HttpResult<OfflineMessage> getOfflineMessage(String authToken, String dateTag, Business business, String filterType, byte[] category);

    HttpResult<OfflineMessage> getAllBizOfflineMessage(String authToken, String dateTag);

    HttpResult<OfflineMessage> getAllBizOfflineMessage(String authToken, String dateTag, String filterType);

    HttpResult<OfflineMessage> getAllBizOfflineMessage(String authToken, String dateTag, String filterType, byte[] category);

    HttpResult<OfflineMessage> getRevokeMessage(String authToken, String timestamp);

    HttpResult<OfflineMessage> getOfflineCommand(String authToken, String dateTag, String filterType);

    HttpResult<String> getConfig(String authToken);
}
