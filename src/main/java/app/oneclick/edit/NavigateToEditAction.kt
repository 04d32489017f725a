/*
 * Prepares the fragment's clips and opens the editor. On the IO dispatcher it reads the video size
 * once per distinct clip URL from the clip's local file. It writes that width and height onto
 * every clip with the URL. It then switches to Main to copy the clips into the view model, update
 * music data, build templates, send a timing report, start the editor activity with the view model
 * data as an extra, and finish the current activity.
 */
package app.oneclick.edit

import android.content.Intent
import com.iqiyi.fry.quick.JDOKEditorActivity
import com.iqiyi.jiandan.R
import app.analytics.PingbackReporter
import app.editor.MediaInfoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

/**
 * Reads clips, oneClickViewModel, startTime, context and activity from the fragment it wraps.
 */
class NavigateToEditAction(private val fragment: SyntheticVideoFragment) {
    /** Runs this action on the IO dispatcher in the given scope (the fragment's lifecycle). */
    fun launchIn(scope: CoroutineScope) = scope.launch(Dispatchers.IO) { invoke() }

    /**
     * A clip with a null localPath throws at the !! below, which stops the method before any
     * navigation.
     */
    suspend operator fun invoke() {
        // Resolve the size once per distinct clip URL, then apply it to every clip sharing that URL.
        fragment.clips.distinctBy { it.clipUrl }
            .map { it.clipUrl to MediaInfoUtils.getVideoSize(it.localPath!!) }
            .toMap()
            .also { sizeMap ->
                fragment.clips.forEach {
                    // A null size leaves that clip's width and height unchanged.
                    val size = sizeMap[it.clipUrl] ?: return@forEach
                    it.videoWidth = size.x
                    it.videoHeight = size.y
                }
            }
        withContext(Dispatchers.Main) {
            val oneClickViewModel = fragment.oneClickViewModel
            // A new LinkedList is built from the clips, so the view model gets its own list object
            // while sharing the same clip objects.
            oneClickViewModel.oneClick.videos = LinkedList(fragment.clips)
            oneClickViewModel.oneClick.musicInfo?.apply {
                // Runs only when musicInfo is non-null; for example, clips lasting 2000 and 3000
                // give a music duration of 5000.
                musicDuration = fragment.clips.sumOf { it.duration }
                musicPointList = fragment.clips.map { it.musicShotcutPoint }
            }
            // Called only after videos and music fields have been assigned above.
            oneClickViewModel.oneClick.buildTemplates()
            // With no context, the report and navigation are skipped, but the finish calls below
            // still run.
            fragment.context?.let {
                val intent = Intent(it, JDOKEditorActivity::class.java)
                // Integer division drops the fraction, so 12.9 s elapsed is reported as "12".
                val duration = ((System.currentTimeMillis() - fragment.startTime) / 1000).toString()
                PingbackReporter.sendBlockShowWithDefaults(
                    rpage = "starsproducting",
                    block = "block",
                    rseat = duration,
                    r = "success",
                    da_type = oneClickViewModel.getContentTypeName()
                )
                intent.putExtra(
                    "com.iqiyi.fry.quick.QuickCreationEditActivity.MATERIAL",
                    oneClickViewModel.oneClick
                )
                fragment.startActivity(intent)
            }
            fragment.activity?.overridePendingTransition(R.anim.enter_from_right, 0)
            fragment.activity?.finish()
            return@withContext
        }
    }

}
