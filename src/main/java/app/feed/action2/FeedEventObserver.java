/*
 * Copies each UserInfo2 that the observed LiveData emits into the view model's userInfoLiveData,
 * so observers of that field see every change.
 */
package app.feed.action2;

import app.user.model.UserInfo2;

import androidx.lifecycle.Observer;

public final class FeedEventObserver implements Observer {
    private final UserInfoViewModel presenter;

    public FeedEventObserver(UserInfoViewModel presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public final void onChanged(Object obj) {
        UserInfoViewModel userInfoViewModel = this.presenter;
        UserInfo2 it = (UserInfo2) obj;
        // setValue may run here because LiveData delivers onChanged on the main thread.
        userInfoViewModel.userInfoLiveData.setValue(it);
    }
}
