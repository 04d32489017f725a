package app.publish

import android.media.MediaPlayer
import android.util.Log
import android.view.SurfaceHolder
import android.view.View

/**
 * Plays the exported video on the combine screen's surface. The player is made, on the export's
 * output file, when the surface first exists; it shows on each new surface and is let go of the
 * surface when that goes. At the end of the video the play button shows again.
 */
class PlayerSurfaceCallback(private val fragment: VideoCombineFragment) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        val player = fragment.player ?: try {
            MediaPlayer().apply {
                setDataSource(fragment.outputFile.path)
                setOnCompletionListener {
                    fragment.mPublishBinding.publishPreviewBtn.visibility = View.VISIBLE
                }
                prepare()
            }.also { fragment.player = it }
        } catch (e: Exception) {
            Log.w("VideoCombineFragment", "preview player: $e")
            return
        }
        player.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        fragment.player?.setDisplay(null)
    }
}
