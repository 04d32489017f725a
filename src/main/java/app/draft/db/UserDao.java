/*
 * Declares loading a MsgUserDbItem by user id and saving one.
 */
package app.draft.db;

public interface UserDao {
  MsgUserDbItem getUser(long userId);

  void saveUser(MsgUserDbItem msgUserDbItem);
}
