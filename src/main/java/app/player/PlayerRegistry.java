/*
 * Holds a process-wide static map from player owner id to PlayerModel; removeIfUnused reads and
 * changes it only while synchronized on lock.
 */
package app.player;

import com.iqiyi.paopao.tool.uitls.CollectionUtils;
import com.iqiyi.paopao.video.PPVideoView;

import app.player.model.PlayerModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PlayerRegistry {

    public static HashMap<String, PlayerModel> owners = new HashMap<>();


    public final static Object lock = new Object();

    /**
     * Returns before taking the lock when the view or its owner is null, and returns inside it
     * when no model is mapped.
     */
    public static void removeIfUnused(PPVideoView videoView) {
        if (videoView == null || videoView.getPlayerOwner() == null) {
            return;
        }
        synchronized (lock) {
            PlayerModel model = owners.get(videoView.getPlayerOwner().getOwnerId());
            if (model == null) {
                return;
            }
            Set<PPVideoView> views = new HashSet<>();
            if (views.contains(videoView)) {
                if (CollectionUtils.isEmpty(views)) {
                    owners.remove(videoView.getPlayerOwner().getOwnerId());
                }
            }
        }
    }


}
