package app.creation

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.edit.frame.ItemFrameView
import app.mediapicker.select.VideoPickerConfig
import app.video.editing.VideoEditingFragment
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomView
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.jiandan.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The basic editor as the path tests reach it (launcher, agree, the creation tab's basic editor, the picker's two videos, 导入), and their taps in it. */
abstract class BasicEditorPath {
    @get:Rule val app = AppPath()

    protected lateinit var screen: VideoEditingActivity
    protected lateinit var editing: VideoEditingFragment

    /** The picker's video [index] on its 视频 tab, the one-clip bar's 导入 (shown, with a size): the picker answers. */
    protected fun pickOne(picker: MediaPickerSelectActivity, index: Int) {
        AppPath.tab(picker, "视频")
        val grid = AppPath.page(picker, VideoPickerConfig::class.java).binding.recyclerView
        app.await("the 视频 grid's row $index") { grid.adapter?.itemCount == 2 && AppPath.laidOut(grid).findViewHolderForAdapterPosition(index) != null }
        grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val confirm = MediaPickerAddStickerBottomView.accessBinding(picker.binding.stickerBottomView).subtitleText
        assertTrue(confirm.isShown && confirm.width > 0 && confirm.height > 0 && confirm.text.toString() == "导入")
        confirm.performClick()
        app.await { picker.isFinishing }
    }

    /** From the launcher icon to the editor with the phone's two videos. */
    protected fun open() {
        AppPath.phone()
        val main = app.home()
        AppPath.page(main, CreationFragment::class.java).mViewBinding.basicEditorBtn.performClick()
        val picker = app.open(MediaPickerSelectActivity::class.java, shadowOf(main).nextStartedActivity)
        val grid = app.videos(picker)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.binding.bottomView.findViewById<View>(R.id.nextText).performClick()
        val link = app.next(picker)
        val entry = main.packageManager.resolveActivity(link, 0)!!
        screen = app.open(VideoEditingActivity::class.java, Intent(link).setClassName(main, entry.activityInfo.name))
        editing = AppPath.shown(screen)
        ShadowLooper.idleMainLooper()
    }

    /** The menu's item with that word. */
    protected fun menuItem(word: Int): View {
        val items = editing.binding.menuView.menuLayout
        return (0 until items.childCount).map { items.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.videoEditorCmdTv).text.toString() == editing.getString(word) }
    }

    /** Taps the timeline's frame of clip [index]. */
    protected fun tapClip(index: Int) {
        val frames = ArrayList<View>()
        collect(editing.binding.frameScroller) { it is ItemFrameView }.let { frames.addAll(it) }
        frames[index].performClick()
        ShadowLooper.idleMainLooper()
    }

    protected fun <T : View> panel(type: Class<T>): T = type.cast(collect(editing.binding.panelContainer) { type.isInstance(it) }.first())

    protected fun collect(view: View, test: (View) -> Boolean): List<View> {
        val found = ArrayList<View>()
        if (test(view)) found.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(collect(view.getChildAt(i), test))
        return found
    }

    /** The view shows whole on the window: above 0 tall, its bottom above the window's. */
    protected fun whole(view: View): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return view.isShown && view.height > 0 && at[1] + view.height <= screen.window.decorView.height
    }

    /** Back closes the open panel. */
    protected fun back() {
        screen.onBackPressed()
        ShadowLooper.idleMainLooper()
    }

    /** A finger down at (x, y) on [view] and lifted there. */
    protected fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    /** A finger on the slider at [from], moved to [to] and lifted. */
    protected fun drag(bar: View, from: Float, to: Float) {
        val now = SystemClock.uptimeMillis()
        val y = bar.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        ShadowLooper.idleMainLooper()
    }
}
