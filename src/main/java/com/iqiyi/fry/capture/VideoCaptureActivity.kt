/*
 * Runs a capture screen that checks camera and microphone permission and then places a capture
 * page into the bottom container of a hand-built layout. onCreate reads the intent extras, builds
 * the binding, and then either shows a permission dialog or calls showCaptureFragment; granting
 * permission in the dialog leads to the same call. switchFragment swaps fragments by tag, and
 * currentFragment is the shared pointer that mode changes, back presses and onResume act on. A
 * mode picked before the capture page exists is kept in isTakePictureMode and maxTime and only
 * takes effect when that page's arguments are built.
 */
package com.iqiyi.fry.capture


import app.capture.ActivityParamHolder
import app.capture.CaptureGameFragment
import app.capture.VideoCaptureFragment
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.fragment.app.Fragment

import app.fry.JDAppDelegate
import app.capture.entity.StickerSpeedEntity
import com.iqiyi.fry.capture.widget.CaptureModePicker
import app.capture.adapter.VideoCapturePermissionDialog
import app.editor.menu.StatementDialog
import com.iqiyi.fry.main.MainActivity
import com.iqiyi.fry.publish.JdActivityParam
import app.settings.UserConfiguration
import app.settings.ViewModelFactory
import app.feed.share.BaseActivity
import com.iqiyi.fry.ui.OnBackPressListener
import app.editor.GsonHolder
import com.iqiyi.jiandan.R
import app.ui.binding.CaptureModeBinding

import share.util.ShareUtils

import javax.inject.Inject

import log.core.DebugLog2

/**
 * Video capture screen.
 */
class VideoCaptureActivity : BaseActivity(), VideoCapturePermissionDialog.OnFullModeListener,
    VideoCapturePermissionDialog.OnGrantedListener, CaptureModePicker.Listener {

    /**
     * Filled by the inject call at the top of onCreate; onCreate reads isDisabled() from it, and
     * the StatementDialog's agree callback calls refresh() on it.
     */
    @Inject
    lateinit var userConfiguration: UserConfiguration

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created lazily through the injected factory, so it must not be read before onCreate has run
     * the injection.
     */
    val viewModel by viewModels<ActivityParamHolder> { viewModelFactory }

    /**
     * Read only when the VideoCaptureFragment's arguments are built; once that fragment exists,
     * onModeSelected writes the mode straight into it instead.
     */
    var isTakePictureMode = false

    var propId: String? = null

    /**
     * A value of zero means no limit was picked; picture mode (0) also stores 0 here.
     */
    var maxTime = 0

    /**
     * Assigned in onCreate only after every required view is found, so switchFragment and
     * setControlsVisible depend on onCreate having finished.
     */
    lateinit var mViewBinding: CaptureModeBinding

    /**
     * The fragment last shown by switchFragment, or null before the first switch.
     */
    var currentFragment: Fragment? = null

    fun showCaptureFragment() {
        switchFragment(VIDEO_CAPTURE_FRAGMENT, null)
    }

    /**
     * stickerSpeedEntity is only read for CAPTURE_GAME_FRAGMENT, where it must be a
     * StickerSpeedEntity; VIDEO_CAPTURE_FRAGMENT ignores it.
     */
    fun switchFragment(tag: String, stickerSpeedEntity: Any?) {
        // hide the current fragment
        if (currentFragment != null) {
            // Hidden rather than removed, so the fragment keeps its state and can be shown again
            // when its tag is found.
            supportFragmentManager.beginTransaction().hide(currentFragment!!).commit()
        }
        // create fragment if not exist, show if exist
        currentFragment = supportFragmentManager.findFragmentByTag(tag)
        // A fragment found by tag is reused with the arguments it was first built with, so later
        // field values are not applied to it here.
        if (currentFragment == null) {
            currentFragment =
                when (tag) {
                    VIDEO_CAPTURE_FRAGMENT -> {
                        val videoCaptureFragment = VideoCaptureFragment()
                        // fragment arguments
                        val args = Bundle()
                        // Example: the picker chose 15000 before the page existed, so max_time is
                        // 15000; after picture mode (0), maxTime is 0 and max_time is left out.
                        args.putBoolean(KEY_TAKE_PICTURE_MODE, isTakePictureMode)
                        // Only a limit a mode picked is handed on; unset, the page keeps its own default.
                        if (maxTime > 0) args.putInt("max_time", maxTime)
                        args.putString(KEY_HASH_TAGS, intent.getStringExtra(KEY_HASH_TAGS))
                        // Falls back to 0 when the launching intent has no activity id.
                        args.putLong(KEY_ACTIVITY_ID, intent.getLongExtra(KEY_ACTIVITY_ID, 0))
                        args.putString(PROP_ID_KEY, propId)
                        videoCaptureFragment.arguments = args
                        videoCaptureFragment
                    }
                    CAPTURE_GAME_FRAGMENT -> {
                        if (stickerSpeedEntity is StickerSpeedEntity) {
                            val captureGameFragment = CaptureGameFragment()
                            val args = Bundle()
                            // The sticker and speed objects are turned into JSON strings with the
                            // shared Gson so they can travel in the argument Bundle.
                            args.putString(
                                CAPTURE_GAME_STICKET,
                                GsonHolder.mGson.toJson(stickerSpeedEntity.sticker)
                            )
                            args.putString(
                                CAPTURE_GAME_SPEED,
                                GsonHolder.mGson.toJson(stickerSpeedEntity.capSpeed)
                            )
                            args.putString(KEY_HASH_TAGS, intent.getStringExtra(KEY_HASH_TAGS))
                            args.putLong(KEY_ACTIVITY_ID, intent.getLongExtra(KEY_ACTIVITY_ID, 0))
                            captureGameFragment.arguments = args
                            captureGameFragment
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            // Added with its tag so a later findFragmentByTag call for the same tag finds it and
            // shows it again.
            supportFragmentManager.beginTransaction()
                .add(mViewBinding.bottomLayout.id, currentFragment!!, tag)
                .commit()
        } else {
            supportFragmentManager.beginTransaction().show(currentFragment!!).commit()
        }
        // when not on the capture game, remove any cached CaptureGameFragment
        if(currentFragment !is CaptureGameFragment) {
            supportFragmentManager.fragments.apply {
                for (i in indices.reversed()) {
                    when(val captureGameFragment = get(i)) {
                        is CaptureGameFragment -> {
                            supportFragmentManager.beginTransaction().remove(captureGameFragment).commit()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the permission dialog; the StatementDialog gets its agree callback in
     * onAttachFragment.
     */
    override fun onFullModeSelected() {
        StatementDialog.factory.newInstance(true).show(supportFragmentManager, "StatementDialog")
    }

    /**
     * Mode 0 means picture mode; any other value is a time limit in milliseconds. Example: 15000
     * sets captureProgress.durationMs to 15000L and the record button's mode to 15000.
     */
    override fun onModeSelected(mode: Int) {
        if (currentFragment != null && currentFragment is VideoCaptureFragment) {
            (currentFragment as VideoCaptureFragment).let {
                if (mode == 0) {
                    it.isTakePictureMode = true
                    // The multi-speed tab is hidden in picture mode.
                    if (it.mViewBinding.multiSpeedTab.visibility == View.VISIBLE) {
                        it.mViewBinding.multiSpeedTab.visibility = View.GONE
                    }
                } else {
                    it.isTakePictureMode = false
                    it.maxTime = mode
                    // The running limit is updated only when the fragment has a progress view.
                    if (it.captureProgress != null) {
                        if (it.mViewBinding.svRecordButton != null) {
                            DebugLog2.debug("VideoCaptureFragment", "not in a capture progress, update max time")
                            it.captureProgress?.durationMs = mode.toLong()
                            it.mViewBinding.svRecordButton.mode = mode
                        }
                    }
                }
                // Runs for both branches, after the fragment's fields have been set.
                it.applyCaptureMode(it.isTakePictureMode)
            }
        } else {
            // No capture page is showing yet, so the choice is stored for switchFragment to pass
            // on as arguments.
            isTakePictureMode = mode == 0
            maxTime = mode
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs for every fragment attached to this activity, including those the fragment manager
     * restores, so the dialogs always get their callbacks from here.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is VideoCapturePermissionDialog) {
            fragment.grantedListener = this
            fragment.fullModeListener = this
        }
        if (fragment is StatementDialog) {
            // On agreement the configuration is reloaded, the main screen opens on tab 0, and this
            // screen closes.
            fragment.onAgree = {
                userConfiguration.refresh()
                MainActivity.startWithTabIndex(this, 0)
                finish()
            }
        }
    }

    /**
     * The default back handling is never called, so either the current fragment handles back or
     * the activity finishes.
     */
    override fun onBackPressed() {
        if (currentFragment != null && currentFragment is OnBackPressListener) {
            (currentFragment as OnBackPressListener).onBackPressed()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before restored
        // fragments attach and reach onAttachFragment.
        JDAppDelegate.di(this).fryApp().inject(this)
        super.onCreate(savedInstanceState)
        intent?.let {
            // The parameter is kept in the ActivityParamHolder view model, which survives
            // configuration changes.
            if (it.hasExtra(KEY_JD_ACTIVITY_DATA)) {
                val activityParam = intent.getParcelableExtra<JdActivityParam>(KEY_JD_ACTIVITY_DATA)
                viewModel.params = activityParam
            }
            // Each extra overrides the field's default only when the intent has it.
            if (it.hasExtra(KEY_TAKE_PICTURE_MODE)) {
                isTakePictureMode = it.getBooleanExtra(KEY_TAKE_PICTURE_MODE, false)
            }
            if (it.hasExtra(PROP_ID_KEY)) {
                propId = it.getStringExtra(PROP_ID_KEY)
            }
        }
        window.navigationBarColor = Color.BLACK
        // The layout is inflated without a parent, and each required view is looked up in turn; a
        // missing one throws a NullPointerException that names it.
        val root = layoutInflater.inflate(R.layout.activity_video_capture, null, false)
        val capRootView = root.findViewById<RelativeLayout>(R.id.cap_root_view)
            ?: throw NullPointerException("Missing required view with ID: "
                + "capRootView")
        val holo = root.findViewById<View>(R.id.holo)

        if (holo == null) {
            throw NullPointerException("Missing required view with ID: " + "holo")
        } else {
            val svContainer = root.findViewById<RelativeLayout>(R.id.sv_container)
            if (svContainer == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + "svContainer")
            } else {
                val svDurationPicker = root.findViewById<CaptureModePicker>(R.id.sv_duration_picker)
                if (svDurationPicker == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + "svDurationPicker")
                } else {
                    val videoTooTip = root.findViewById<TextView>(R.id.video_too_tip)
                    if (videoTooTip == null) {
                        throw NullPointerException(
                            "Missing required view with ID: " + "videoTooTip")
                    } else {
                        // The root of activity_video_capture must be a RelativeLayout, or this
                        // cast throws.
                        mViewBinding = CaptureModeBinding(root as RelativeLayout, capRootView, holo, svContainer,
                            svDurationPicker, videoTooTip)
                        setContentView(mViewBinding.rootLayout)
                        // keep the screen on
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                        mViewBinding.modePicker.setCaptureModePickerListener(this)

                        // If either permission is missing, the dialog is shown instead of the
                        // capture page. The tag check keeps a second dialog from being added when
                        // one already exists. When both permissions are granted on a recreated
                        // activity, showCaptureFragment finds the restored fragment by tag and
                        // shows it.
                        if (!ShareUtils.isPermissionGrantedCompat(this, Manifest.permission.RECORD_AUDIO) || !ShareUtils.isPermissionGrantedCompat(this, Manifest.permission.CAMERA)) {
                            val showFullModeButton = userConfiguration.isDisabled()
                            val dialog = VideoCapturePermissionDialog()
                            val args = Bundle()
                            args.putBoolean("com.iqiyi.fry.capture.widget.VideoCapturePermissionDialog.SHOW_ENTER_FULL_MODE", showFullModeButton)
                            dialog.arguments = args
                            if (supportFragmentManager.findFragmentByTag("VideoCapturePermissionDialog") == null) {
                                dialog.show(supportFragmentManager, "VideoCapturePermissionDialog")
                            }
                        } else {
                            showCaptureFragment()
                        }
                    }
                }
            }
        }
    }

    /**
     * Capture resumes only when both permissions are granted and the capture page is current;
     * nothing happens while the game page is showing.
     */
    override fun onResume() {
        super.onResume()
        if (ShareUtils.isPermissionGrantedCompat(this, Manifest.permission.RECORD_AUDIO) && ShareUtils.isPermissionGrantedCompat(this, Manifest.permission.CAMERA)
            && currentFragment != null && currentFragment is VideoCaptureFragment) {
            (currentFragment as VideoCaptureFragment?)?.let {
                if (it.mCaptureManager != null) {
                    it.mCaptureManager.resumeCapture()
                }
            }
        }
    }

    /**
     * Called by the permission dialog once access is given, so the flow matches the
     * already-granted path in onCreate.
     */
    override fun onPermissionsGranted() {
        showCaptureFragment()
    }

    /**
     * GONE, not INVISIBLE, so the picker and divider also give up their layout space.
     */
    fun setControlsVisible(visible: Boolean) {
        val visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mViewBinding.modePicker.visibility = visibility
        mViewBinding.dividerView.visibility = visibility
    }

    /**
     * The picture-mode, hashtag, activity-id and prop-id keys name both the intent extras that are
     * read and the fragment arguments that are written.
     */
    companion object {
        private const val KEY_TAKE_PICTURE_MODE = "is_take_picture_mode"
        private const val PROP_ID_KEY = "prop_id"
        private const val KEY_HASH_TAGS = "key_hash_tags"
        private const val KEY_ACTIVITY_ID = "key_activity_id"
        private const val KEY_JD_ACTIVITY_DATA = "com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key"
        private const val VIDEO_CAPTURE_FRAGMENT = "video_capture_fragment"
        private const val CAPTURE_GAME_FRAGMENT = "capture_game_fragment"
        private const val CAPTURE_GAME_SPEED = "capture_game_speed"
        private const val CAPTURE_GAME_STICKET = "capture_game_sticker"
    }
}
