/*
 * Shows the device's MP3 and AAC audio in a list and tracks which item is being previewed.
 * onViewCreated styles the title bar, attaches the adapter and its LocalMusicActions listener,
 * then starts loading. Loading needs READ_EXTERNAL_STORAGE; without it a permission dialog runs,
 * and a grant, the error view's button or onRetry each call requestMusicPicker again.
 * onItemsLoaded hands the cursor to the adapter. player, selectedItem and selectedPosition are
 * shared preview state that the adapter reads through isPlaying, and releasePlayer resets all
 * three when playback completes.
 */
package app.localmusic.history

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.database.Cursor
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.creation.download.PermissionDialog
import app.feed.share.BaseFragment
import app.media.picker.MediaLoaderCallbacks2
import app.ui.binding.PermissionErrorBinding
import com.iqiyi.fry.mediapicker.MimeType
import com.iqiyi.fry.mediapicker.internal.entity.AudioItem
import com.iqiyi.fry.quick.JDMediaPlayer
import com.iqiyi.jiandan.R
import share.util.ShareUtils

class LocalMusicFragment :
  BaseFragment(),
  MediaLoaderCallbacks2.Callback2,
  AudioListAdapter.PlayingChecker,
  OnCompletionListener {
  private val viewModel by viewModels<LocalMusicViewModel>()
  /**
   * The RepositoryFactory object is the lazy initializer, so a new MediaLoaderCallbacks2 is built
   * on first access and reused after that.
   */
  private val musicPicker by lazy(RepositoryFactory)
  val adapter by lazy { AudioListAdapter(null, this) }

  /**
   * These fields are public JvmFields, so other classes can set them directly; selectedPosition is
   * -1 while nothing is selected.
   */
  @JvmField var player: JDMediaPlayer? = null
  @JvmField var selectedItem: AudioItem? = null
  @JvmField var selectedPosition = -1

  override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
    super.onViewCreated(rootView, savedInstanceState)

    activity?.window?.statusBarColor =
      ContextCompat.getColor(requireContext(), R.color.background_dark_2)
    titleBar.setBackgroundResource(R.color.background_dark_2)
    titleBar.setTitle(R.string.local_music)
    titleBar.setLeftButtonIcon(R.drawable.edit_icon_close)

    adapter.listener = LocalMusicActions(this)
    recyclerView.apply {
      setHasFixedSize(true)
      adapter = this@LocalMusicFragment.adapter
      // With no item animator, rows redrawn by notifyItemChanged update without a change
      // animation.
      itemAnimator = null
      layoutManager = LinearLayoutManager(requireContext())
    }
    // The list starts in state 0 and moves to state 1 or 3 once the cursor arrives.
    setState(0)

    requestMusicPicker()
  }

  override fun onRetry() {
    requestMusicPicker()
  }

  private fun requestMusicPicker() {
    if (ShareUtils.isPermissionGrantedCompat(requireContext(), READ_EXTERNAL_STORAGE)) {
      musicPicker.init(requireActivity(), this)
      musicPicker.loadMedia(MimeType.of(MimeType.MP3, MimeType.AAC))
    } else {
      PermissionDialog.Companion.newInstance(READ_EXTERNAL_STORAGE, null, object : PermissionDialog.PermissionCallback {
        override fun onGranted() {
          requestMusicPicker()
        }

        // A denial leaves the screen as it is; the user can retry through onRetry or the error
        // view.
        override fun onDenied() {}
      }).showSafelyByClassName(childFragmentManager)
    }
  }

  fun releasePlayer() {
    player?.release()
    player = null

    // selectedItem is cleared before the row is notified, so isPlaying returns false when that row
    // rebinds.
    selectedItem = null
    adapter.notifyItemChanged(selectedPosition)
    // The reset comes after the notify, because the old position is needed to redraw the row that
    // was playing.
    selectedPosition = -1
  }

  override fun createEmptyView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) =
      inflater.inflate(R.layout.view_music_local_empty, parent, false)

  override fun createErrorView(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // This requires a non-null parent, or the call throws.
    val viewBinding = PermissionErrorBinding.inflate(inflater, parent!!, false)
    viewBinding.goText.setOnClickListener { requestMusicPicker() }
    return viewBinding.rootView
  }

  override fun onCompletion(mp: MediaPlayer?) {
    releasePlayer()
  }

  override fun onItemsLoaded(id: Int, cursor: Cursor?) {
    // The loader must deliver a non-null cursor. An empty cursor sets state 3 and leaves the
    // adapter unchanged.
    if (cursor!!.count == 0) setState(3)
    else {
      setState(1)
      adapter.swapCursor(cursor)
    }
  }

  override fun onLoaderReset() {
  }

  /**
   * This matches items by equality, so no row counts as playing while selectedItem is null.
   */
  override fun isPlaying(item: AudioItem) = selectedItem == item

  private object RepositoryFactory : Function0<MediaLoaderCallbacks2> {
    override fun invoke() = MediaLoaderCallbacks2()
  }
}
