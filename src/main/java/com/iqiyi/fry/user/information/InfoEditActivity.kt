/*
 * Shows a profile-edit screen, pre-filled from the session's user snapshot, where the user can
 * change avatar, nickname, gender, birthday, region and intro. Picker dialogs report back through
 * the HeadPicCallback methods. These write the chosen values into the userInfo model, update the
 * matching row and mark the form dirty through setEdited. The saveEnabled flag controls both
 * saving and the discard confirmation shown on back. Saving copies only changed text fields into
 * userInfo and hands it to the view model, with the bitmap as well when a new avatar was chosen.
 * The view model's success and error LiveData then either refresh the session and close the
 * screen, or hide the loading overlay and show a toast.
 */
package com.iqiyi.fry.user.information

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import common.view.ViewUtils2
import app.fry.JDAppDelegate
import app.settings.ViewModelFactory
import r.l.h.x0.information.ActionSheetOpener
import r.l.h.x0.information.InfoEditViewModel
import r.l.h.x0.information.IntroLimitWatcher
import r.l.h.x0.information.NicknameLimitWatcher
import app.repository.user.UserSession
import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.ConfirmDialog
import app.location.dialog.BirthdayPickerDialog
import app.location.dialog.CameraCaptureDialog
import app.location.dialog.HeadPicEditDialog
import app.location.dialog.HeadPicCallback
import com.iqiyi.fry.user.information.widget.LocationDialogFragment
import app.location.dialog.OverlayController
import com.iqiyi.fry.user.information.widget.model.UserInfo2
import app.editor.RegexInputFilter
import app.editor.TextUtilsKt
import com.iqiyi.jiandan.databinding.ActivityInfoEditBinding
import app.android.toast
import java.text.SimpleDateFormat

class InfoEditActivity : AppCompatActivity(), HeadPicCallback {

    lateinit var component: InfoEditComponent
    /**
     * Must be assigned before viewModel is first read, because the viewModels factory lambda reads
     * it lazily on that first access.
     */
    private lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: InfoEditViewModel by viewModels { viewModelFactory }

    /**
     * Holds the values loaded in initView; at save time they are compared with the edited fields
     * so unchanged text is not copied into userInfo.
     */
    private var nickname: String? = null
    private var intro: String? = null

    /**
     * Dirty flag. While it is false, onSaveClicked does nothing and back closes the screen without
     * asking.
     */
    private var saveEnabled: Boolean = false
    /**
     * Set by onBitmapReady. When it is present, save goes through postHeadIcon instead of
     * updateUserInfo.
     */
    private var avatarBitmap: Bitmap? = null

    /**
     * Starts empty and collects only the edited fields; this is the object the view model receives
     * on save.
     */
    private val userInfo = UserInfo2()

    private lateinit var binding: ActivityInfoEditBinding
    /**
     * Both dialogs are dismissed whenever a photo result arrives, before the avatar editor opens.
     */
    var pickerDialog: OverlayController? = null
    var progressDialog: CameraCaptureDialog? = null

    /**
     * Closes any open picker or progress dialog first, so the avatar editor built from the
     * returned uri and path is the only dialog on screen.
     */
    override fun onCameraResult(uri: Uri?, path: String?) {
        pickerDialog?.let { it.dismiss() }
        progressDialog?.let {
            it.dismiss()
        }
        HeadPicEditDialog.newInstanceFromUri(uri, path).showSafelyByClassName(supportFragmentManager)
        setEdited(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component and factory are set before super.onCreate. The first viewModel access
        // happens afterwards, in loadLocations.
        component = JDAppDelegate.get(application).appComponent().infoEditComponent().create()
        viewModelFactory = component.viewModelFactory()
        super.onCreate(savedInstanceState)
        val binding1 = ActivityInfoEditBinding.inflate(layoutInflater)
        binding = binding1
        setContentView(binding.root)
        loadLocations()
        // Errors and success are observed with this activity as lifecycle owner, so they are
        // delivered only while it is at least started.
        viewModel.errorMessageLive.observe(this) { errorCode -> forwardError(this, errorCode) }
        viewModel.successSignalLive.observe(this) { onSaveSuccess(it) }
        initView()
    }

    private fun initView() {
        // Reads the session snapshot once. This local userInfo shadows the field, so every closure
        // below sees the session data, not the edit model.
        val userInfo = UserSession.feedInfoLiveData.value
        nickname = userInfo?.nickName
        intro = userInfo?.userMemo
        Glide.with(binding.headImg).load(userInfo?.userIcon).apply(RequestOptions.circleCropTransform()).into(binding.headImg)
        // Opens the avatar source picker
        val onHeadClick: (View) -> Unit = { ActionSheetOpener(this).invoke(it) }
        binding.headText.setOnClickListener(onHeadClick)
        binding.headImg.setOnClickListener(onHeadClick)
        binding.nikeName.apply {
            setInputType(EditorInfo.TYPE_CLASS_TEXT)
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            setInputType(EditorInfo.TYPE_CLASS_TEXT)
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            val filter = RegexInputFilter(null, 1)
            setInputFilter(filter)
            setTittle("昵称")
            setEditTextEditAble(true)
            // Leaves the field empty when the session has no nickname.
            userInfo?.nickName?.let {
                editValue = it
            }
            editEditText.addTextChangedListener(NicknameLimitWatcher(this@InfoEditActivity, this))
        }
        binding.id.apply {
            setTittle("专属ID")
            userInfo?.let {
                // The ID row is only filled; it gets no editing or click handler.
                editValue = it.uid.toString()
            }
        }

        binding.sex.apply {
            setTittle("性别")
            // Display mapping: 0 shows 女, 1 shows 男, anything else shows 其他. A null gender leaves
            // the row empty.
            userInfo?.gender?.let {
                when (it) {
                    0 -> {
                        editValue = "女"
                    }
                    1 -> {
                        editValue = "男"
                    }
                    else -> {
                        editValue = "其他"
                    }
                }
            }

            setOnClickListener {
                ActionSheetDialog.newInstance(
                    listOf(
                        ActionSheetDialog.ItemAction(0, "男"),
                        ActionSheetDialog.ItemAction(1, "女")
                    ),
                    object : ActionSheetDialog.ActionListener {
                        override fun onAction(action: ActionSheetDialog.ItemAction) {
                            // The sheet's item values differ from the stored codes: item 0 (男)
                            // stores 1 and item 1 (女) stores 0, which matches the display mapping
                            // above.
                            when (action.value) {
                                0 -> {
                                    onSexSelected("男", 1)
                                }
                                1 -> {
                                    onSexSelected("女", 0)
                                }
                            }
                        }

                        override fun onCancel() {}
                    },
                    2
                ).show(supportFragmentManager, "ActonSheet")

            }
        }
        binding.birthDay.apply {
            setTittle("生日")
            var defaultDay = 0L
            userInfo?.birthday?.let {
                // The stored birthday is text, and "100" is appended before parsing. For example,
                // "123" becomes 123100, which is both formatted for display and given to the
                // picker as its initial value.
                val date = TextUtilsKt.formatTimestamp(it + "100", "yyyy-MM-dd")
                editValue = date!!
                defaultDay = (it + "100").toLong()
            }
            // defaultDay stays 0 when the session has no birthday.
            setOnClickListener {
                BirthdayPickerDialog.newInstance(defaultDay).showDialog(supportFragmentManager)
            }
        }
        binding.location.apply {
            setTittle("地区")
            val address = StringBuilder()
            userInfo?.province?.let {
                address.append(it)
            }
            userInfo?.city?.let {
                address.append(it)
            }
            // Province and city are joined without a separator and shown only as a hint, so
            // editValue stays empty until a region is picked.
            if (address.isNotEmpty()) {
                setHintText(address.toString())
            }
            setOnClickListener {
                // If the location list has not arrived yet, the user is told and the load is
                // retried, so a later tap can succeed.
                if (viewModel.locations != null) {
                    val fragment = LocationDialogFragment.newInstance(viewModel.locations!!)
                    fragment.defaultProvince = userInfo?.province
                    fragment.defaultCity = userInfo?.city
                    fragment.showDialog(supportFragmentManager)
                } else {
                    Toast.makeText(context, "网络信息获取异常", Toast.LENGTH_SHORT).show()
                    loadLocations()
                }

            }
        }
        binding.intro.apply {
            val filter = RegexInputFilter(null, 1)
            setInputFilter(filter)
            setTittle("简介")
            setEditTextEditAble(true)
            // An empty or missing intro gets a hint and a 0/100 counter; otherwise the text and
            // its length are shown.
            if (TextUtils.isEmpty(userInfo?.userMemo)) {
                this.setHintText("填写简介更容易获得大家关注哦")
                onIntroChange("")
            } else {
                this.editValue = userInfo?.userMemo!!
                onIntroChange(userInfo!!.userMemo!!)
            }
            // Focusing the intro is enough to mark the form dirty, even before any text changes.
            focusCallBack = { setEdited(true) }
            userInfo?.userMemo?.let {
                editValue = it
            }
            editEditText.addTextChangedListener(IntroLimitWatcher(this@InfoEditActivity, this))
        }
        binding.mTitleBar.setNavigationOnClickListener {
            onBackClicked(it)
        }
        binding.txtSave.setOnClickListener {
            onSaveClicked(it)
        }
        // Tapping the background hides the soft keyboard.
        ViewUtils2.setOnSingleClickListener(binding.parentId) {
            val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window?.decorView?.windowToken, 0)
        }
    }

    // Bits 2..2048 of the mask leave every argument but the title and the confirm action at its
    // default.
    private fun confirmDiscard(): ConfirmDialog = ConfirmDialog.Factory.`create$default`(
        ConfirmDialog.factory, "放弃编辑个人资料", null, null, null, null, null,
        { _: Any? -> finish() }, 0, false, false, null, false, 4030
    )

    /**
     * Follows the same rule as the hardware back key in onKeyDown: the user is asked before
     * discarding only when there are unsaved edits.
     */
    private fun onBackClicked(view: View) {
        if (saveEnabled) {
            confirmDiscard()
                .show(supportFragmentManager, "Dialog")
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so the activity is not finished while the confirm
        // dialog is open. With no edits, the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (saveEnabled) {
                val dialog = confirmDiscard()
                dialog.show(supportFragmentManager, "Dialog")
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun loadLocations() {
        // Also called again from the region row when the list is still null.
        viewModel.loadLocationList()
    }

    // Marks the profile as edited and highlights the save button
    fun setEdited(edited: Boolean) {
        // The colour is applied whatever the argument is; every call shown passes true.
        binding.txtSave.setTextColor(-14625902)
        saveEnabled = edited
    }

    /**
     * gender is the display text and number is the stored code, for example ("女", 0).
     */
    private fun onSexSelected(gender: String, number: Int) {
        binding.sex.editValue = gender
        userInfo.sex = number
        setEdited(true)
    }

    /**
     * Keeps the edited bitmap for upload at save time and shows it circle-cropped in place of the
     * old avatar.
     */
    override fun onBitmapReady(bitmap: Bitmap) {
        avatarBitmap = bitmap
        Glide.with(binding.headImg).load(bitmap).apply(RequestOptions.circleCropTransform()).into(binding.headImg)
        setEdited(true)
    }

    override fun onImageSizeChosen(localPath: String, width: Int, height: Int) {
        pickerDialog?.dismiss()
        progressDialog?.dismiss()
        HeadPicEditDialog.newInstance(localPath, width, height, 0).showSafelyByClassName(supportFragmentManager)
        setEdited(true)
    }

    /**
     * The three ints are read as year, month and day. For example, 1990, 5, 3 becomes "1990-5-3",
     * is parsed in the default time zone, and is stored as seconds by dividing the millisecond
     * value by 1000.
     */
    override fun onImageResized(width: Int, height: Int, quality: Int) {
        val birth = "$width-$height-$quality"
        binding.birthDay.editValue = birth
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = simpleDateFormat.parse("$width-$height-$quality")
        val dateFormat: Long = date.getTime()
        userInfo.birthday = dateFormat / 1000

        setEdited(true)
    }

    /**
     * Shows province and city joined together, and stores only their numeric codes in userInfo.
     */
    override fun onImagePathChosen(province: String, city: String, provinceCode: Int, cityCode: Int) {
        binding.location.editValue = "$province$city"
        userInfo.provinceId = provinceCode
        userInfo.cityId = cityCode
        setEdited(true)
    }

    fun onIntroChange(sequence: CharSequence?) {
        // Shows the current length out of 100, for example 5/100 for five characters.
        binding.textNum.text = "${sequence?.length}/100"
    }

    private fun onSaveClicked(view: View) {
        if (!saveEnabled) {
            return
        }
        // The visible loading overlay also acts as an in-flight guard, so repeated taps cannot
        // send a second request.
        if (binding.loadingLayout.visibility == View.VISIBLE) {
            return
        }
        binding.loadingLayout.visibility = View.VISIBLE
        // An empty nickname hides the overlay again and stops before anything is sent.
        if (TextUtils.isEmpty(binding.nikeName.editValue)) {
            binding.loadingLayout.visibility = View.GONE
            this.toast("昵称不能为空")
            return
        }
        // Only fields that differ from the values loaded in initView are copied into userInfo.
        if (nickname != binding.nikeName.editValue) {
            userInfo.nickName = binding.nikeName.editValue
        }
        if (intro != binding.intro.editValue) {
            userInfo.userMemo = binding.intro.editValue
        }
        // With a new avatar, the view model receives both the bitmap and userInfo; otherwise only
        // the profile fields are updated. The overlay stays up until onSaveSuccess or forwardError
        // runs.
        if (avatarBitmap != null) {
            viewModel.postHeadIcon(avatarBitmap!!, userInfo)
        } else {
            viewModel.updateUserInfo(userInfo)
        }
    }

    private fun onSaveSuccess(unused: Boolean) {
        // Refreshes the session's user info, shows a confirmation toast and closes the screen; the
        // Boolean argument is not read.
        UserSession.INSTANCE.loadUserInfo()
        toast("资料已更新")
        finish()
    }

    /**
     * Hides the overlay so save can be tried again, and shows the view model's current error
     * value, or an empty string when it is null.
     */
    private fun forwardError(activity: InfoEditActivity, message: String?) {
        activity.apply {
            binding.loadingLayout.visibility = View.GONE
            val errorMessage = viewModel.errorMessageLive.value
            toast(errorMessage ?: "")
        }
    }

}
