/*
 * Holds the user repository and a LiveData of Boolean resources. state and mutableState are the
 * same object, so observers of state see every value set on mutableState.
 */
package app.feed.action;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chat.net.Resource;
import app.repository.user.UserRepository;

/**
 * 用户身份认证
 */
public final class UserCertViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final MutableLiveData<Resource<Boolean>> mutableState;
    public final MutableLiveData<Resource<Boolean>> state;

    public UserCertViewModel(UserRepository userRepository) {
        super();
        this.userRepository = userRepository;
        mutableState = new MutableLiveData<>();
        state = mutableState;
    }
}
