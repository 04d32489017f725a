/*
 * Holds the observable state for the ad-selection screen: switchState, written by the toggle
 * callbacks, and linkResult, written by AccountManageCallback. Both start with no value until a
 * callback posts one.
 */
package passport.adselect;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class SelectAdInfoViewModel extends ViewModel {

    public final MutableLiveData<Boolean> switchState = new MutableLiveData<Boolean>();
    public final MutableLiveData<LinkResult> linkResult = new MutableLiveData<LinkResult>();

    public static class LinkResult {
        public boolean linked;
        public String accountNum;

        public LinkResult(boolean linked, String accountNum) {
            this.linked = linked;
            this.accountNum = accountNum;
        }
    }
}
