/*
 * Contract for storing the current user's record locally. It offers an observable LiveData view, a
 * suspending load, suspending and blocking inserts that return a long, and clear.
 */
package app.repository.user;

import androidx.lifecycle.LiveData;

import app.user.model.UserInfoVO;
import kotlin.coroutines.Continuation;

public interface UserLocalStore {
    LiveData<UserInfoVO> liveRecord();

    Object loadCurrentRecord(Continuation<? super UserInfoVO> continuation) throws Exception;

    Object insertRecordSuspend(UserInfoVO record, Continuation<? super Long> continuation);

    long insertRecord(UserInfoVO record);

    void clear();
}
