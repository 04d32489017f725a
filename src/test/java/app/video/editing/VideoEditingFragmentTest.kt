package app.video.editing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.creation.AppPath
import app.edit.effect.MusicItem
import app.edit.effect.StickerItem
import app.edit.effect.TextSubtitle
import app.publish.VideoPublishFragment
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.jiandan.R
import com.iqiyi.muses.nle.NleInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

// The basic editor as the capture screen opens it after recording (a draft of the recorded clips),
// under the app, with the content server's stand-in: each menu item opens its panel with the
// server's items, and a picked item goes into the edit. The engine's ready flag is set by hand, as
// the creation tab's tests do.
@RunWith(RobolectricTestRunner::class)
class VideoEditingFragmentTest {
    companion object {
        @get:ClassRule @JvmStatic val server: TestRule = AppPath.server()
    }

    @After
    fun engineDown() {
        NleInitializer.isInitialized = false
        app.editor.LoginManager.enabled = false
    }

    private lateinit var screen: ActivityController<VideoEditingActivity>
    private lateinit var activity: VideoEditingActivity
    private lateinit var editor: VideoEditingFragment

    private fun open() {
        NleInitializer.isInitialized = true

        // two recorded clips, each a copy of the server stand-in's video
        val clips = arrayListOf(0, 5000).map {
            val file = java.io.File(RuntimeEnvironment.getApplication().filesDir, "clip$it.mp4")
            java.io.File("stubs/server/files/placeholder.mp4").copyTo(file, true)
            EditVideoClipVO(originFile = file.path, innerStart = 0, innerEnd = 5000).apply { timelineStart = it; timelineEnd = it + 5000 }
        }
        val data = VideoEditingVO()
        data.setVideoClips(ArrayList(clips))
        data.sourceType = 1
        val now = System.currentTimeMillis()
        val draft = VideoDraft(0L, null, false, "", width = 0, duration = 0, createTime = now, updateTime = now, data = data)
        val intent = Intent().putExtra("key_param_draft", draft).putExtra("key_source_from", 1)
        screen = Robolectric.buildActivity(VideoEditingActivity::class.java, intent).setup()
        activity = screen.get()
        // the preview's surface comes, and the editor loads the draft onto it
        editor = AppPath.shown(activity)
    }

    /** Taps the menu items with these words, one after the other. */
    private fun tap(vararg labels: Int) {
        for (word in labels.map { editor.getString(it) }) {
            val items = editor.binding.menuView.menuLayout
            (0 until items.childCount).map { items.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.videoEditorCmdTv).text.toString() == word }
                .performClick()
            ShadowLooper.idleMainLooper()
        }
    }

    /** Waits (up to 30 s) until [done] holds, the main looper's clock moving on as it waits. */
    private fun waitFor(done: () -> Boolean) = AppPath.idleUntil { done() }

    /** The list of items shown in the panel (its first category's page when it has pages), once it has rows. */
    private fun panelList(): RecyclerView {
        var list: RecyclerView? = null
        waitFor {
            val page = activity.supportFragmentManager.findFragmentByTag("f0")?.view
            list = rows(page ?: editor.binding.panelContainer)
            list != null
        }
        return list!!
    }

    /** The innermost list with rows under [view]. */
    private fun rows(view: View): RecyclerView? {
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) rows(view.getChildAt(i))?.let { return it }
        return if (view is RecyclerView && view.childCount > 0) view else null
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    @Test
    fun stickerIsListedAndAdded() {
        open()
        tap(R.string.cmd_sticker, R.string.cmd_sticker_add)
        panelList().getChildAt(0).performClick()
        waitFor { editor.viewModel.stickerRepo.effects.size() > 0 }
        assertEquals(11L, (editor.viewModel.stickerRepo.effects.valueAt(0) as StickerItem).resourceId)
    }

    @Test
    fun effectIsListedAndAdded() {
        open()
        tap(R.string.cmd_effect, R.string.cmd_effect_add)
        panelList().getChildAt(0).performClick()
        waitFor { editor.viewModel.effectRegistry.effects.size() > 0 }
        assertEquals(21L, editor.viewModel.effectRegistry.effects.valueAt(0).resId)
    }

    @Test
    fun soundEffectIsListedAndAdded() {
        open()
        tap(R.string.cmd_audio, R.string.cmd_audio_sound_effect)
        val row = panelList().getChildAt(0)
        assertEquals("Laugh", row.findViewById<TextView>(R.id.musicName).text.toString())
        row.findViewById<View>(R.id.playTouchZone).performClick()
        waitFor { row.findViewById<View>(R.id.chooseBtn).isShown }
        row.findViewById<View>(R.id.chooseBtn).performClick()
        waitFor { editor.viewModel.musicRepo.effects.size() > 0 }
        assertEquals(51L, editor.viewModel.musicRepo.effects.valueAt(0).resourceId)
    }

    @Test
    fun filterIsListedAndKeptInTheDraft() {
        open()
        tap(R.string.cmd_filter)
        val list = panelList()
        list.getChildAt(list.childCount - 1).performClick()
        waitFor { editor.viewModel.currentDraft?.data?.videoClips?.get(0)?.editFilter != null }
        assertEquals("Mono", editor.viewModel.currentDraft!!.data.videoClips!![0].editFilter!!.name)
    }

    @Test
    fun adjustIsAdded() {
        open()
        tap(R.string.cmd_adjust, R.string.cmd_adjust_add)
        panelList().getChildAt(0).performClick()
        assertEquals(1, editor.viewModel.adjustRepo.effects.size())
    }

    @Test
    fun textIsAddedAndStyled() {
        open()
        tap(R.string.cmd_text, R.string.cmd_text_add)
        var styles: RecyclerView? = null
        waitFor { styles = editor.binding.panelContainer.findViewById(R.id.textStyleList); (styles?.childCount ?: 0) > 0 }
        styles!!.getChildAt(styles!!.childCount - 1).performClick()
        waitFor { (editor.selectedItem as? TextSubtitle)?.textStyle != null }
        assertNotNull((editor.selectedItem as TextSubtitle).textStyle)
    }

    // Text > Add text: the new text's own menu; its Replace text, new words typed: the engine shows
    // them; its Text to speech opens the voice panel
    @Test
    fun textIsReplacedAndReadAloudOpens() {
        open()
        tap(R.string.cmd_text, R.string.cmd_text_add)
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        val text = editor.selectedItem as TextSubtitle
        tap(R.string.cmd_text_replace)
        (find(editor.binding.panelContainer) { it is app.edit.panel.TextStylePanelView } as app.edit.panel.TextStylePanelView).binding.coverText.setText("Good morning")
        assertEquals("Good morning", editor.player.getSubtitleInfoOf(text.id).text)
        activity.onBackPressed()
        tap(R.string.cmd_text_read_style)
        assertTrue(find(editor.binding.panelContainer) { it is app.edit.panel.TextReadPanelView }!!.isAttachedToWindow)
    }

    @Test
    fun transitionIsListedAndApplied() {
        open()
        // the "+" between the first two clips, its Transition
        find(editor.binding.frameScroller) { it is app.edit.panel.TransitionToggleButton && it.getTag(R.id.bind_position) == 0 }!!.performClick()
        ShadowLooper.idleMainLooper()
        tap(R.string.cmd_between_transition)
        // the "+" panel's own list stays until the transition panel's page has its rows
        var list: View? = null
        waitFor {
            list = find(editor.binding.panelContainer) { it is RecyclerView && it.adapter is app.edit.panel.TransitionListAdapter2 && it.childCount > 0 }
            list != null
        }
        (list as RecyclerView).let { it.getChildAt(it.childCount - 1).performClick() }
        waitFor { editor.viewModel.clipRepo.clipVos[0].transition != null }
        assertEquals(61L, editor.viewModel.clipRepo.clipVos[0].transition!!.id)
    }

    @Test
    fun addedMusicComesFromThePicker() {
        open()
        tap(R.string.cmd_audio, R.string.cmd_audio_add)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ObraVexMaterialSelectActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(ObraVexMaterialSelectActivity::class.java, started.intent).setup().get()
        val categories = picker.supportFragmentManager.findFragmentById(android.R.id.content)!!
        var page: Fragment? = null
        waitFor {
            page = categories.childFragmentManager.findFragmentByTag("f1")
            (page?.view?.let { find(it) { v -> v is RecyclerView && v.childCount > 0 } }) != null
        }
        val rows = find(page!!.requireView()) { it is RecyclerView } as RecyclerView
        rows.getChildAt(0).findViewById<View>(R.id.chooseBtn).performClick()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(activity).receiveResult(started.intent, result.resultCode, result.resultIntent)
        waitFor { editor.viewModel.musicRepo.effects.size() > 0 }
        assertEquals("Morning Run", (editor.viewModel.musicRepo.effects.valueAt(0) as MusicItem).name)
    }

    @Test
    fun draftOpenedAgainHasOnlyItsOwnClips() {
        open()
        val first = editor.player.getClipCount(0)
        screen.destroy()
        open()
        assertEquals(first, editor.player.getClipCount(0))
    }

    @Test
    fun goingOnOpensThePublishScreenWithTheDraft() {
        open()
        editor.binding.firstText.performClick()
        ShadowLooper.idleMainLooper()
        val publish = activity.supportFragmentManager.findFragmentByTag(VideoPublishFragment::class.java.name) as VideoPublishFragment
        // the publish screen has the saved draft with both clips to export
        assertEquals(2, (publish.viewModel.videoDraft!!.data as VideoEditingVO).videoClips.size)
    }
}
