package app.creation

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.edit.curvespeed.BezierCurveSpeedPanel
import app.edit.curvespeed.CurveSpeedSettingPanel
import app.edit.frame.ItemFrameView
import app.edit.panel.AddBetweenView
import app.edit.panel.PipLayerPanel
import app.edit.panel.TransitionToggleButton
import app.edit.panel.TextStylePanelView
import app.parameter.ui.ParameterLayout
import com.iqiyi.fry.edit.parameter.view.ParameterItemView
import android.graphics.Color
import app.helper.getFlipEffects
import app.mediapicker.select.VideoPickerConfig
import app.video.editing.VideoEditingFragment
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomView
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.jiandan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

// The basic editor's clip items as a user reaches them (launcher, agree, the creation tab's basic
// editor, the picker's two videos, 导入): the canvas, curve speed, freeze frame, the "+" between
// clips and picture-in-picture layers. (BasicEditorPanelsPathTest's JVM takes no more editor
// sessions: after six of them the picker's video page no longer loads, so these run in their own.)
@RunWith(RobolectricTestRunner::class)
class BasicEditorMenuPathTest : BasicEditorPath() {
    companion object {
        @get:ClassRule @JvmStatic val server: TestRule = AppPath.server()
    }

    // a tapped clip's Edit > Canvas: Rotate turns it a quarter in the engine, each Flip mirrors it
    @Test
    fun canvasItemsAndCurveSpeedChangeTheClip() {
        open()
        val player = editing.player
        tapClip(0)
        menuItem(R.string.cmd_edit).performClick()
        menuItem(R.string.cmd_clip_canvas).performClick()
        menuItem(R.string.cmd_canvas_rotate).performClick()
        assertEquals(90f, player.getClip(0, 0).rotationDegree, 0f)
        assertEquals(0f, player.getClip(0, 1).rotationDegree, 0f)
        menuItem(R.string.cmd_canvas_mirror_h).performClick()
        menuItem(R.string.cmd_canvas_mirror_v).performClick()
        assertEquals(listOf(0, 1), getFlipEffects(player.getClip(0, 0)).map { it.flipType })

        // Edit > Speed > Curve speed on the tapped clip, the server's curve Montage picked: the clip plays
        // at that curve in the engine and the draft keeps it; the curve editor opens over the choices, whole
        tapClip(0)
        editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        menuItem(R.string.cmd_speed_shift).performClick()
        menuItem(R.string.cmd_speed_curve).performClick()
        ShadowLooper.idleMainLooper()
        val curves = panel(CurveSpeedSettingPanel::class.java).binding.memberList
        app.await { curves.adapter?.itemCount == 3 }
        AppPath.laidOut(curves).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val speed = player.getClip(0, 0).speedInfo
        assertTrue(speed.isCurve && speed.curveSpeed.contains("\"speed\": 4"))
        assertEquals("Montage", editing.viewModel.clipRepo.clipVos[0].curveSpeed?.name)
        // whole on the screen, down to its add/delete point button and the durations
        val curve = panel(BezierCurveSpeedPanel::class.java).binding
        assertTrue(whole(curve.curveView) && whole(curve.addOrDeleteView) && whole(curve.applyDuration))

        // the curve editor closed, the server's Flash picked, which comes without points: no curve is
        // left on the clip
        back()
        AppPath.laidOut(curves).getChildAt(2).performClick()
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertTrue(!player.getClip(0, 0).speedInfo.isCurve)
        assertEquals(null, editing.viewModel.clipRepo.clipVos[0].curveSpeed)
    }

    // a tapped clip's Edit > Freeze frame: the frame at the play position goes in as a still clip; the
    // timeline's "+" after the first video: the strip of the clips and the menu of what goes there;
    // its Black adds a black picture there, its Clip the picker's second video
    @Test
    fun freezeFrameAndThePlusAddClips() {
        open()
        val player = editing.player
        val clips = editing.viewModel.clipRepo.clipVos
        tapClip(0)
        menuItem(R.string.cmd_edit).performClick()
        menuItem(R.string.cmd_clip_freeze).performClick()
        app.await { clips.size == 3 }
        assertEquals(listOf(4, 0, 0), clips.map { it.clipType })
        val still = player.getClip(0, 0).originalVideoClip
        assertTrue(File(still.file).length() > 0 && still.timelineEnd - still.timelineStart == 3000)

        collect(editing.binding.frameScroller) { it is TransitionToggleButton && it.getTag(R.id.bind_position) == 1 }.single().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(panel(AddBetweenView::class.java).isShown)
        menuItem(R.string.cmd_between_black).performClick()
        assertEquals(listOf(4, 0, 1, 0), clips.map { it.clipType })
        assertEquals(5, player.getClipCount(0))
        menuItem(R.string.cmd_between_clip).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        val picker = app.open(MediaPickerSelectActivity::class.java, started.intent)
        pickOne(picker, 1)
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals(5, clips.size)
        assertTrue(player.getClip(0, 2).originalVideoClip.file.endsWith("clip2.mp4"))

        // PiP > Add PiP three times, the picker's videos: the new clip's own menu; its Layer: the PiP layers
        // at the play position, the new clip's picked, which a tap on the second slot moves below the
        // second PiP, one on the first below them all; its Freeze frame: a still of its first frame goes in before it on its track, which
        // moves on by the still's length
        editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        menuItem(R.string.cmd_pip).performClick()
        for (video in listOf(0, 1, 0)) {
            menuItem(R.string.cmd_pip_add).performClick()
            val started = shadowOf(screen).nextStartedActivityForResult
            val picker = app.open(MediaPickerSelectActivity::class.java, started.intent)
            pickOne(picker, video)
            shadowOf(screen).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            ShadowLooper.idleMainLooper()
            // the menu's back button, from the new clip's items to PiP's
            if (player.getClipCount(3) == 0) editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        }
        val layer = { track: Int -> player.findClipsAt(0).single { it.order == track }.renderInfo.renderIndex }
        assertTrue(layer(3) > layer(2) && layer(2) > layer(1))
        menuItem(R.string.cmd_pip_layer).performClick()
        ShadowLooper.idleMainLooper()
        val layers = panel(PipLayerPanel::class.java)
        assertEquals(2, layers.layerAdapter.selectedPosition)
        val slots = AppPath.laidOut(layers.binding.pipLayerItemRv)
        slots.getChildAt(1).performClick()
        assertTrue(layer(2) > layer(3) && layer(3) > layer(1))
        AppPath.laidOut(slots).getChildAt(0).performClick()
        assertTrue(layer(2) > layer(1) && layer(1) > layer(3))
        back()

        menuItem(R.string.cmd_clip_freeze).performClick()
        app.await { player.getClipCount(3) == 2 }
        assertTrue(player.getClip(3, 0).originalVideoClip.file.endsWith(".png"))
        assertEquals(3000, player.getClip(3, 1).originalVideoClip.timelineStart)
    }

    // Export settings (the resolution at the top): the resolution, bitrate and frame-rate bars, each with its
    // title; the bitrate bar let go at its start, the frame rate's at its middle: 1 Mbps and 30 fps beside the
    // resolution, in the draft. Text > Add text, its Replace text: the box's words read light on the dark panel
    @Test
    fun exportSettingsAndReplaceText() {
        open()
        editing.binding.videoSizeHint.performClick()
        ShadowLooper.idleMainLooper()
        val items = panel(ParameterLayout::class.java).binding.let { listOf(it.exposureParameter, it.saturationParameter, it.blurParameter) }
            .map { ParameterItemView.bindingOf(it) }
        assertEquals(listOf("清晰度", "码率（Mbps）", "帧率（FPS）"), items.map { it.titleText.text.toString() })
        items.forEach { assertTrue(it.seekBar.isShown && it.seekBar.width > screen.window.decorView.width / 2) }
        val definition = editing.viewModel.parameterData.definition
        drag(items[1].seekBar, items[1].seekBar.width / 2f, 0f)
        drag(items[2].seekBar, 0f, items[2].seekBar.width / 2f)
        val saved = editing.viewModel.currentDraft!!.data.videoParameter!!
        assertEquals(Triple(definition, 1, 30), Triple(saved.definition, saved.bitRate, saved.frameRate))
        back()

        menuItem(R.string.cmd_text).performClick()
        menuItem(R.string.cmd_text_add).performClick()
        back()
        menuItem(R.string.cmd_text_replace).performClick()
        ShadowLooper.idleMainLooper()
        val box = panel(TextStylePanelView::class.java).binding.coverText
        assertTrue(box.isShown && box.text.toString() == editing.getString(R.string.cmd_text))
        assertTrue(Color.luminance(box.currentTextColor) > 0.5f)
    }

    // The picked videos last a second, the shortest a clip may be, so the trims are on a freeze frame's still:
    // the first clip tapped, its Edit > Freeze frame; the still tapped, its right handle dragged a third of its
    // width to the left, then its left handle as far right: the engine plays the still's new range, the clips
    // after it follow, the draft has each clip's times
    @Test
    fun trimmedClipsKeepTheirTimes() {
        open()
        val player = editing.player
        tapClip(0)
        menuItem(R.string.cmd_edit).performClick()
        menuItem(R.string.cmd_clip_freeze).performClick()
        app.await { player.getClipCount(0) > 3 }
        val range = { i: Int -> player.getClip(0, i).originalVideoClip.let { listOf(it.innerStart, it.innerEnd, it.timelineStart, it.timelineEnd) } }
        val draft = { editing.viewModel.currentDraft!!.data.videoClips.map { listOf(it.innerStart, it.innerEnd, it.timelineStart, it.timelineEnd) } }
        val scroller = editing.binding.frameScroller
        for (right in listOf(true, false)) {
            tapClip(0)
            val frame = collect(scroller) { it is ItemFrameView }[0]
            val (at, origin) = IntArray(2).also { frame.getLocationInWindow(it) } to IntArray(2).also { scroller.getLocationInWindow(it) }
            val x = (at[0] - origin[0]).toFloat() + if (right) frame.width + 4 else -4
            val y = (at[1] - origin[1]) + frame.height / 2f
            val now = SystemClock.uptimeMillis()
            for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to frame.width / 3, MotionEvent.ACTION_UP to frame.width / 3)) {
                scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x + if (right) -dx else dx, y, 0))
            }
            ShadowLooper.idleMainLooper()
            val still = range(0)
            assertTrue(if (right) still[1] in 1001..2999 else still[0] > 0)
            assertEquals(still[3], range(1)[2])
            assertEquals((0..2).map(range), draft())
        }
    }
}
