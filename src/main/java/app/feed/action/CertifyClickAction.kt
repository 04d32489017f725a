package app.feed.action

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import com.iqiyi.fry.main.CertificationActivity
import kotlinx.coroutines.launch

/**
 * The certification form's submit: sends the real name and the id number through
 * CertVerifyAction; the page hears the result on the view model's state.
 */
class CertifyClickAction(private val activity: CertificationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // The same view model the page observes (its store, its factory).
        val viewModel = ViewModelProvider(activity, activity.viewModelFactory)[UserCertViewModel::class.java]
        val realName = activity.binding.secondInput.text.toString()
        val idNumber = activity.binding.inputEdit.text.toString()
        viewModel.mutableState.value = Resource.FACTORY.loading()
        viewModel.viewModelScope.launch {
            CertVerifyAction(viewModel, realName, idNumber).verifyCert()
        }
    }
}
