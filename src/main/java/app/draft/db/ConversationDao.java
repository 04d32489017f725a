/*
 * Declares Room operations on DraftDbItem conversation rows: lookups by flag, uid or id, paged
 * factories filtered by a boolean, inserts, updates, deletion by id and marking read.
 */
package app.draft.db;

public interface ConversationDao {
  DraftDbItem getConversation(boolean flag, long uid);

  androidx.paging.DataSource.Factory<Integer, DraftDbItem> getConversationsFactory(boolean flag);

  DraftDbItem getConversationById(long conversationId);

  long insertConversationId(DraftDbItem draftDbItem);

  void insertConversation(DraftDbItem draftDbItem);

  void updateConversation(DraftDbItem draftDbItem);

  void deleteConversation(long conversationId);

  void updateConversationRead(long uid, boolean flag);

  androidx.paging.DataSource.Factory<Integer, DraftDbItem> getUnreadConversationsFactory(boolean flag);
}
