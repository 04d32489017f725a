/*
 * Handles play and choose clicks from the local music list for LocalMusicFragment. Play stops the
 * current track when the clicked item is already selected; otherwise it swaps in a new player and
 * records the item on the fragment. Choose returns the item to the calling activity.
 */
package app.localmusic.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.iqiyi.fry.mediapicker.internal.entity.AudioItem;
import com.iqiyi.fry.quick.JDMediaPlayer;

import androidx.lifecycle.Lifecycle;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class LocalMusicActions implements AudioListAdapter.ItemActionListener {
  public final LocalMusicFragment fragment;

  public LocalMusicActions(LocalMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPlay(AudioItem item, int position) {
    // Clicking the selected item again works as a stop toggle.
    if (Intrinsics.areEqual(fragment.selectedItem, item)) {
      fragment.releasePlayer();
    } else {
      LocalMusicFragment localFragment = fragment;
      localFragment.releasePlayer();
      Lifecycle lifecycle = localFragment.getLifecycle();
      JDMediaPlayer player = new JDMediaPlayer(lifecycle);
      player.addOnCompletionListener(localFragment);
      Context context = localFragment.requireContext();
      Uri uri = item.uri;
      // Preparation is synchronous; if any step throws, the error is only logged, and the item,
      // position and player are still recorded below.
      try {
        player.player.setDataSource(context, uri);
        player.player.prepare();
        player.player.start();
        player.playing = true;
      } catch (Exception e) {
        Log.w("JDMediaPlayer", Intrinsics.stringPlus("start: ", e));
      }
      localFragment.selectedItem = item;
      localFragment.selectedPosition = position;
      localFragment.player = player;
      // Rebinding this row lets the adapter show the pause icon and the animation for the new
      // selection.
      localFragment.getAdapter().notifyItemChanged(localFragment.selectedPosition);
    }
  }

  @Override
  public void onChoose(AudioItem item, int position) {
    // Durations above 360000, six minutes in milliseconds, are refused with a toast; exactly
    // 360000 is accepted.
    if (item.duration > 360000L) {
      ViewUtils2.showToast(fragment, "不支持超过6分钟的音乐哦", 0, 2);
    } else {
      Activity activity1 = fragment.requireActivity();
      Intent data = new Intent();
      data.putExtra("com.iqiyi.fry.quick.localmusic.JDOKLocalMusicFragment.RETURN_DATA", item);
      activity1.setResult(Activity.RESULT_OK, data);
      fragment.requireActivity().finish();
    }
  }
}
