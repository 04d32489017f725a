package app.creation

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.edit.frame.ItemFrameView
import app.edit.music.MusicExtractFragment
import app.edit.music.MusicImportFragment
import app.edit.music.MusicMaterialFragment2
import app.clip.widget.MusicFadeView
import app.edit.panel.EditRecordPanel
import app.edit.panel.MusicStampedeEditorPanel
import app.edit.effect.EffectTrack2
import app.editor.effect.track.MusicTrackView
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.muses.model.MuseAudioEffect
import app.edit.panel.AdjustPanel
import app.edit.panel.BackgroundPanelView
import app.edit.panel.FrameDragView
import app.edit.panel.MaskPanelView
import app.edit.panel.RatioPanelView
import app.edit.panel.VideoEndPanel
import app.edit.effect.TextSubtitle
import app.edit.subtitle.SubtitleRecognitionDialog
import app.editor.menu.MiddleSeekBar
import app.helper.findMaskEffect
import app.mediapicker.select.VideoPickerConfig
import app.video.editing.VideoEditingFragment
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity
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

// The basic editor's panels and clip actions as a user reaches them: launcher, agree, the creation
// tab's basic editor, the picker's two videos, 导入; then ratio 1:1, a tapped clip at 2x speed and
// volume 0, a split and a delete, the record panel, a picture-in-picture clip from the picker, a
// video's sound extracted in the music picker.
@RunWith(RobolectricTestRunner::class)
class BasicEditorPanelsPathTest : BasicEditorPath() {
    companion object {
        @get:ClassRule @JvmStatic val server: TestRule = AppPath.server()
    }

    @Test
    fun panelsAndClipActionsChangeTheEdit() {
        open()
        val player = editing.player
        val clips = editing.viewModel.clipRepo.clipVos
        // the timeline and the menu are on the window, the menu with words
        val window = screen.window.decorView
        for (part in listOf(editing.binding.frameScroller, editing.binding.menuView)) {
            val at = IntArray(2).also { part.getLocationInWindow(it) }
            assertTrue(part.height > 0 && at[1] + part.height <= window.height)
        }
        assertEquals("Edit", menuItem(R.string.cmd_edit).findViewById<TextView>(R.id.videoEditorCmdTv).text.toString())

        // Ratio, 1:1: the canvas is square
        menuItem(R.string.cmd_ratio).performClick()
        ShadowLooper.idleMainLooper()
        panel(RatioPanelView::class.java).binding.ratio11.performClick()
        assertEquals(player.mediaInfo.videoSize.width, player.mediaInfo.videoSize.height)
        back()

        // the first clip, tapped; Edit > Speed > Normal speed, the slider dragged to 2x: it lasts half as long
        val length = { i: Int -> player.getClip(0, i).originalVideoClip.let { it.timelineEnd - it.timelineStart } }
        val before = length(0)
        tapClip(0)
        menuItem(R.string.cmd_edit).performClick()
        menuItem(R.string.cmd_speed_shift).performClick()
        menuItem(R.string.cmd_speed_normal).performClick()
        ShadowLooper.idleMainLooper()
        val bar = panel(MiddleSeekBar::class.java)
        // the slider lies on the window, 1x and 2x far enough apart for a finger
        val barAt = IntArray(2).also { bar.getLocationInWindow(it) }
        assertTrue(bar.isShown && bar.height > 0 && barAt[1] + bar.height <= window.height)
        assertTrue(bar.normalizedToPixel(bar.valueToNormalized(2f)) - bar.normalizedToPixel(bar.valueToNormalized(1f)) > bar.width / 20)
        drag(bar, bar.normalizedToPixel(bar.valueToNormalized(bar.progress)), bar.normalizedToPixel(bar.valueToNormalized(2.05f)))
        assertEquals(2f, player.getClip(0, 0).speedInfo.speed, 0.05f)
        assertEquals(before / 2f, length(0).toFloat(), before * 0.05f)
        back()

        // Volume, its slider let go at the left end: the first clip is mute
        tapClip(0)
        // the menu's back button: from the speeds back to Edit's items
        editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        menuItem(R.string.cmd_audio_volume).performClick()
        ShadowLooper.idleMainLooper()
        val volume = panel(SeekBar::class.java)
        drag(volume, 0f, 0f)
        assertEquals(0, player.getBackgroundMusicVolume(0, 0))
        back()

        // a tapped clip's Split makes two of it, the list with the engine's times; the same clip
        // tapped again shows its actions; its Delete takes one away
        tapClip(0)
        editing.binding.sixthImage.performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(3, clips.size)
        assertEquals(3, player.getClipCount(0) - 1)
        assertEquals((0..2).map { player.getClip(0, it).originalVideoClip.let { c -> c.timelineStart to c.timelineEnd } },
            clips.map { it.timelineStart to it.timelineEnd })
        tapClip(0)
        assertEquals(View.VISIBLE, (editing.binding.sixthImage.parent as View).visibility)
        editing.binding.eighthImage.performClick()
        assertEquals(2, clips.size)
        assertEquals(2, player.getClipCount(0) - 1)

        // Audio > Record: the record panel shows its button
        editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        menuItem(R.string.cmd_audio).performClick()
        menuItem(R.string.cmd_audio_record).performClick()
        ShadowLooper.idleMainLooper()
        val record = panel(EditRecordPanel::class.java).binding.buttonRecord
        assertTrue(record.isShown && record.width > 0 && record.height > 0)
        back()

        // PiP > Add PiP: the picker's first video, its next button: it plays on a track above the main one
        editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        menuItem(R.string.cmd_pip).performClick()
        menuItem(R.string.cmd_pip_add).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        val picker = app.open(MediaPickerSelectActivity::class.java, started.intent)
        pickOne(picker, 0)
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals(1, player.getClipCount(1))
        assertTrue(player.getClip(1, 0).originalVideoClip.file.endsWith("clip1.mp4"))

        // Audio > Extract audio: the music picker's 导入, its extract page, the picker's second
        // video; its sound listed, chosen: it plays as music in the editor
        // (the menu's back button twice: from the new clip's own items to PiP's, to the first level)
        editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        menuItem(R.string.cmd_audio).performClick()
        menuItem(R.string.cmd_audio_extract).performClick()
        val musicStart = shadowOf(screen).nextStartedActivityForResult
        val music = app.open(MusicMaterialActivity::class.java, musicStart.intent)
        val tabs = (music.supportFragmentManager.findFragmentByTag("MusicMaterialFragment2") as MusicMaterialFragment2).mBinding.tabLayout
        tabs.getTabAt(1)!!.view.performClick()
        ShadowLooper.idleMainLooper()
        val import = fragment(music.supportFragmentManager, MusicImportFragment::class.java)
        import.binding.tabs.getTabAt(1)!!.view.performClick()
        ShadowLooper.idleMainLooper()
        val extract = fragment(import.childFragmentManager, MusicExtractFragment::class.java)
        val rows: RecyclerView = extract.mBinding.recyclerView
        app.await("the extract list's first row") { AppPath.laidOut(rows).getChildAt(0) != null }
        rows.getChildAt(0).findViewById<View>(R.id.goExtract).performClick()
        val videoStart = shadowOf(music).nextStartedActivityForResult
        val videos = app.open(MediaPickerSelectActivity::class.java, videoStart.intent)
        pickOne(videos, 1)
        shadowOf(music).receiveResult(videoStart.intent, shadowOf(videos).resultCode, shadowOf(videos).resultIntent)
        app.await("the extracted music's row") { extract.adapter.itemCount == 2 && AppPath.laidOut(rows).getChildAt(1) != null }
        rows.getChildAt(1).findViewById<View>(R.id.chooseBtn).performClick()
        app.await { music.isFinishing }
        shadowOf(screen).receiveResult(musicStart.intent, shadowOf(music).resultCode, shadowOf(music).resultIntent)
        ShadowLooper.idleMainLooper()
        val added = editing.viewModel.musicRepo.effects.valueAt(0)
        assertTrue(player.getMusicInfoOf(added.id).file.endsWith("clip2.mp4"))

        // a tapped clip's Edit > Reverse: it plays the engine's reversed file; then Undo reverse: its own file again
        val own = player.getClip(0, 0).originalVideoClip.file
        for (reversed in listOf(true, false)) {
            tapClip(0)
            editing.binding.menuView.rootLayout.getChildAt(0).performClick()
            menuItem(R.string.cmd_edit).performClick()
            menuItem(if (reversed) R.string.cmd_reverse else R.string.cmd_reverse_back).performClick()
            app.await { player.getClip(0, 0).isReversed == reversed }
            val file = player.getClip(0, 0).originalVideoClip.file
            assertEquals(reversed, file != own && java.io.File(file).isFile)
        }
    }

    // Audio > Add music, the picker's first: its menu's Beat points, the panel's automatic ones and one
    // added at the play position, confirmed: the server's beats and that one are the music's, in the draft
    // too; Audio > Sound effect, the first: its menu's Fade, each bar under its title let go at its end: the
    // engine fades the sound in and out over half its length; the music's row tapped gives the music's
    // menu, the sound effect's row its own again, with Fade
    @Test
    fun beatPointsAndFadeChangeTheMusic() {
        app.downloads()
        open()
        menuItem(R.string.cmd_audio).performClick()
        menuItem(R.string.cmd_audio_add).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        val picker = app.open(ObraVexMaterialSelectActivity::class.java, started.intent)
        val list = { all(picker.supportFragmentManager).firstOrNull { it.tag == "f1" }?.view?.let { collect(it) { v -> v is RecyclerView && v.childCount > 0 } }?.firstOrNull() }
        app.await { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); list() != null }
        // the first music played (it downloads), then chosen
        val music = (list() as RecyclerView).getChildAt(0)
        music.findViewById<View>(R.id.playTouchZone).performClick()
        app.await { music.findViewById<View>(R.id.chooseBtn).isShown }
        music.findViewById<View>(R.id.chooseBtn).performClick()
        app.await { picker.isFinishing }
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val musics = editing.viewModel.musicRepo.effects
        app.await { musics.size() == 1 }
        menuItem(R.string.cmd_audio_stampede).performClick()
        app.await { collect(editing.binding.panelContainer) { it is MusicStampedeEditorPanel }.isNotEmpty() }
        val beats = panel(MusicStampedeEditorPanel::class.java).viewBinding
        for (button in listOf(beats.autoBtn, beats.addBtn, beats.confirmBtn)) assertTrue(button.isShown && button.width > 0 && button.height > 0)
        assertTrue(beats.confirmBtn.drawable != null)
        beats.autoBtn.performClick()
        beats.addBtn.performClick()
        beats.confirmBtn.performClick()
        assertEquals(listOf(0, 500, 1000, 1500, 2000), musics.valueAt(0).stampedes)
        assertEquals(listOf(0, 500, 1000, 1500, 2000), editing.viewModel.currentDraft!!.data.musicTracks!![0][0].musicStampedeList)
        // Beat points again, the automatic ones turned off, the panel's ✕: it closes, the confirmed points stay
        menuItem(R.string.cmd_audio_stampede).performClick()
        ShadowLooper.idleMainLooper()
        beats.autoBtn.performClick()
        assertTrue(beats.closeBtn.isShown && beats.closeBtn.width > 0)
        beats.closeBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(!beats.closeBtn.isShown)
        assertEquals(listOf(0, 500, 1000, 1500, 2000), musics.valueAt(0).stampedes)
        // Beat points again, the automatic ones off, two more added (the track swiped on under the line) and confirmed:
        // reopened, it shows exactly the confirmed three; one more added and left with ✕: reopened, still those three
        val beatTrack = beats.editAreaScrollView
        val swipe = {
            val (now, y) = SystemClock.uptimeMillis() to beatTrack.height / 2f
            beatTrack.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, beatTrack.width * 0.8f, y, 0))
            for (step in 1..4) beatTrack.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, beatTrack.width * (0.8f - step * 0.1f), y, 0))
            beatTrack.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, beatTrack.width * 0.4f, y, 0))
            ShadowLooper.idleMainLooper()
        }
        menuItem(R.string.cmd_audio_stampede).performClick()
        ShadowLooper.idleMainLooper()
        beats.autoBtn.performClick()
        for (i in 1..2) { swipe(); beats.addBtn.performClick() }
        beats.confirmBtn.performClick()
        val own = musics.valueAt(0).stampedes.toList()
        assertEquals(3, own.distinct().size)
        app.await { !beats.closeBtn.isShown }
        menuItem(R.string.cmd_audio_stampede).performClick()
        app.await { beats.closeBtn.isShown }
        assertEquals(own, beats.musicStampedesView.totalStampedesList)
        swipe()
        beats.addBtn.performClick()
        beats.closeBtn.performClick()
        app.await { !beats.closeBtn.isShown }
        menuItem(R.string.cmd_audio_stampede).performClick()
        app.await { beats.closeBtn.isShown }
        assertEquals(own, beats.musicStampedesView.totalStampedesList)
        beats.closeBtn.performClick()
        ShadowLooper.idleMainLooper()

        // the menu's back button: from the music's items to Audio's
        editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        menuItem(R.string.cmd_audio_sound_effect).performClick()
        app.await { collect(editing.binding.panelContainer) { it.id == R.id.chooseBtn }.isNotEmpty() }
        val row = collect(editing.binding.panelContainer) { it.id == R.id.playTouchZone }.first()
        row.performClick()
        val choose = collect(editing.binding.panelContainer) { it.id == R.id.chooseBtn }.first()
        app.await { choose.isShown }
        choose.performClick()
        app.await { musics.size() == 2 }
        back()
        menuItem(R.string.cmd_audio_effect_fade).performClick()
        ShadowLooper.idleMainLooper()
        val fades = panel(MusicFadeView::class.java).viewBinding
        val titles = listOf(R.id.titleText, R.id.subtitleText).map { fades.root.findViewById<TextView>(it) }
        for ((bar, title) in listOf(fades.seekBar, fades.secondSeekBar).zip(titles)) {
            assertTrue(bar.isShown && bar.width > bar.rootView.width / 2 && bar.height > 0 && title.isShown && title.text.isNotEmpty())
            drag(bar, bar.paddingLeft.toFloat(), bar.width.toFloat())
        }
        val sound = musics.valueAt(1)
        val effect = editing.player.getAudioEffectOfClip(false, editing.player.getMusicInfoOf(sound.id).order, 0, 69000) as MuseAudioEffect.AudioEffectVolumeFade
        assertEquals((sound.timelineEnd - sound.timelineStart) / 2, sound.startOffset)
        assertEquals(sound.startOffset to sound.startOffset, effect.fadeInDuration to sound.endFade)
        assertEquals(sound.endFade, effect.fadeOutDuration)
        back()

        // the music rows (their group opened with a tap left of the timeline's start): each sound's row tapped
        val rows = editing.binding.expListView
        tap(rows, rows.getChildAt(0).paddingLeft - 10f, rows.getChildAt(0).top + 10f)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val track = rows.getChildAt(1) as MusicTrackView
        for ((music, word) in listOf(musics.valueAt(0) to R.string.cmd_audio_stampede, sound to R.string.cmd_audio_effect_fade)) {
            val row = track.effectElements.indexOfFirst { (it as EffectTrack2).clips.contains(music) }
            tap(rows, track.timeToX(music.timelineStart) + 20f, track.top + (row + 0.5f) * track.height / track.effectElements.size)
            assertEquals(music, editing.selectedItem)
            assertTrue(menuItem(word).isShown)
        }
    }

    @Test
    fun recordingReachesTheEdit() {
        // Audio > Record; the record button tapped, a second later tapped again: the recording, a second
        // long, plays as music; the panel confirmed
        open()
        menuItem(R.string.cmd_audio).performClick()
        val record = {
            menuItem(R.string.cmd_audio_record).performClick()
            ShadowLooper.idleMainLooper()
            val panel = panel(EditRecordPanel::class.java)
            panel.binding.buttonRecord.performClick()
            app.await { panel.currentItem != null }
            Thread.sleep(1000)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            app.await { panel.currentItem!!.speed >= 1000 }
            panel.binding.buttonRecord.performClick()
            val recording = panel.currentItem!!
            app.await { recording.finished }
            panel.binding.titleView.findViewById<View>(R.id.panelTitleConfirm).performClick()
            recording
        }
        val recording = record()
        val music = editing.player.getMusicInfoOf(recording.id)
        assertTrue(music.file.endsWith(".mp3") && File(music.file).length() > 0 && music.duration >= 800)
        // a second recording: each its own row, as long as it was recorded, whose tap selects it and
        // shows the recording's menu (its beat points)
        val second = record()
        val rows = editing.binding.expListView
        tap(rows, rows.getChildAt(0).paddingLeft - 10f, rows.getChildAt(0).top + 10f)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val track = rows.getChildAt(1) as MusicTrackView
        assertEquals(2, track.effectElements.size)
        for (item in listOf(recording, second)) {
            assertEquals(item.speed, item.timelineEnd - item.timelineStart)
            val row = track.effectElements.indexOfFirst { (it as EffectTrack2).clips.contains(item) }
            tap(rows, track.timeToX(item.timelineStart) + 20f, track.top + (row + 0.5f) * track.height / track.effectElements.size)
            assertEquals(item, editing.selectedItem)
            assertTrue(menuItem(R.string.cmd_audio_stampede).isShown)
        }
    }

    // Text > Recognise subtitles, confirmed: stubs/server's lines for the clips' sound become the
    // subtitle group, each line a text on the canvas for its time
    @Test
    fun recognisedLinesBecomeSubtitles() {
        open()
        menuItem(R.string.cmd_text).performClick()
        menuItem(R.string.cmd_text_subtitle_recognition).performClick()
        ShadowLooper.idleMainLooper()
        (editing.childFragmentManager.findFragmentByTag("SubtitleRecognitionDialog") as SubtitleRecognitionDialog).binding.iconButton.performClick()
        app.await { editing.viewModel.stickerRepo.currentSubtitle != null }
        val lines = editing.viewModel.stickerRepo.currentSubtitle!!.clips.map { it as TextSubtitle }
        // the sound sent is the first clip's (the engine stand-in writes the first clip's file): one second, one line
        assertEquals(listOf(Triple("Hello there", 0, 1000)), lines.map { Triple(it.text, it.timelineStart, it.timelineEnd) })
        assertEquals("Hello there", editing.player.getSubtitleInfoOf(lines[0].id).text)
    }

    // Edit > Mask, 线性: the mask reaches the clip in the engine. Background: its three lists one
    // under the other, each under its title, whole on the screen with the blur's strength. Adjust >
    // Add adjustment: its slider and its list whole on the screen. A clip held: the move panel's cards
    // side by side; the first held and dragged past the second: the clips change places
    @Test
    fun maskBackgroundAndMovePanelsActOnTheClips() {
        open()
        val player = editing.player
        tapClip(0)
        menuItem(R.string.cmd_edit).performClick()
        menuItem(R.string.cmd_clip_mask).performClick()
        ShadowLooper.idleMainLooper()
        val masks = AppPath.laidOut(panel(MaskPanelView::class.java).binding.itemList)
        (0 until masks.childCount).map { masks.getChildAt(it) }.single { AppPath.find(it, "线性") != null }.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(findMaskEffect(player.getClip(0, 0)) != null)
        back()

        editing.binding.menuView.rootLayout.getChildAt(0).performClick()
        menuItem(R.string.cmd_background).performClick()
        // (the panel's appearing runs its layout animations)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val background = panel(BackgroundPanelView::class.java)
        val parts = listOf(R.id.firstTitle, R.id.firstList, R.id.secondTitle, R.id.secondList, R.id.thirdTitle, R.id.thirdList)
            .map { background.findViewById<View>(it) }
        val tops = parts.map { part -> IntArray(2).also { part.getLocationInWindow(it) }[1] }
        for (i in parts.indices) assertTrue(whole(parts[i]) && (i == 0 || tops[i] >= tops[i - 1] + parts[i - 1].height))
        assertTrue(whole(background.binding.seekBar))
        parts.filterIsInstance<TextView>().forEach { assertTrue(it.text.isNotEmpty()) }
        for (list in listOf(background.binding.secondList, background.binding.thirdList)) assertTrue(list.childCount > 1)
        back()

        menuItem(R.string.cmd_adjust).performClick()
        menuItem(R.string.cmd_adjust_add).performClick()
        ShadowLooper.idleMainLooper()
        val adjust = panel(AdjustPanel::class.java).binding
        assertTrue(whole(adjust.adjustSlider) && whole(adjust.adjustItemList))
        back()
        editing.binding.menuView.rootLayout.getChildAt(0).performClick()

        val files = { (0..1).map { File(player.getClip(0, it).originalVideoClip.file).name } }
        assertEquals(listOf("clip1.mp4", "clip2.mp4"), files())
        collect(editing.binding.frameScroller) { it is ItemFrameView }[0].performLongClick()
        ShadowLooper.idleMainLooper()
        val cards = panel(FrameDragView::class.java).binding.frameDragList
        val (first, second) = cards.getChildAt(0) to cards.getChildAt(1)
        assertTrue(first.width > 0 && first.right <= second.left && second.right <= cards.width)
        // the first card held until the long press picks it up, the finger moved on in steps to x, let go
        val hold = { x: Float ->
            val now = SystemClock.uptimeMillis()
            val (fromX, y) = first.left + first.width / 2f to first.top + first.height / 2f
            cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0))
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            for (step in 1..4) {
                cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000 + step * 20, MotionEvent.ACTION_MOVE, fromX + (x - fromX) * step / 4, y, 0))
            }
            cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 1200, MotionEvent.ACTION_UP, x, y, 0))
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        // let go where it was picked up, it stays; dragged past the second card, they change places
        hold(first.left + first.width / 2f)
        assertEquals(listOf("clip1.mp4", "clip2.mp4"), files())
        hold(second.right.toFloat())
        assertEquals(listOf("clip2.mp4", "clip1.mp4"), files())
        assertEquals(listOf("clip2.mp4", "clip1.mp4"), editing.viewModel.clipRepo.clipVos.map { File(it.originFile).name })
    }

    // The end: no ending card over the preview as the editor opens; an ending picked on the panel, the card shows
    @Test
    fun theEndingsCardShowsOnceAnEndingIsPicked() {
        open()
        val card = editing.binding.videoPlayer.findViewById<View>(R.id.video_view)
        assertTrue(!card.isShown)
        menuItem(R.string.video_end).performClick()
        ShadowLooper.idleMainLooper()
        panel(VideoEndPanel::class.java).binding.itemList.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(card.isShown)
    }

    /** The fragment of that class under [fm], at any depth. */
    private fun <T : Fragment> fragment(fm: FragmentManager, type: Class<T>): T = type.cast(all(fm).first { type.isInstance(it) })

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
