/*
 * Declares what a video player offers: taking data or an item playlist, attaching a view, and
 * play, pause, release and a playing-state query.
 */
package app.mediapicker.adapter;

import android.view.View;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import java.util.List;

/**
 * 视频播放控制器接口
 */
public interface PlayerControl {
	/**
	 * 设置数据
	 */
	void setData(Object data);

	/**
	 * 设置播放列表
	 */
	void setPlaylist(List<Item> items);

	/**
	 * 绑定view
	 */
	void attachView(View view);

	void play();

	void pause();

	void release();

	boolean isPlaying();
}
