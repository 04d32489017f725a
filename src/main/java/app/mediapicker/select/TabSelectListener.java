/*
 * Tab listener for the media picker activity, built with the positions of its media, video, photo
 * and stars tabs. On select it highlights the tab and sets the bottom view's visibility in add
 * mode. Unless the picker model is paused, it also sends an action pingback whose source name
 * depends on the tab and the mode. On unselect it collapses any open album list and dims the tab
 * image. Reselecting a tab of type 0 or 1 toggles its album list between hidden and shown.
 */
package app.mediapicker.select;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;

import app.analytics.PingbackReporter;
import account.common.ToastUtils2;
import app.mediapicker.select.host.AlbumFolderView;
import app.mediapicker.select.host.AlbumTabView;
import app.ui.binding.ActivityBinding;
import media.picker.data.MediaPickerTabVO;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final MediaPickerSelectActivity activity;
    public final int mediaTabIndex;
    public final int videoTabIndex;
    public final int photoTabIndex;
    public final int starsTabIndex;

    /**
     * The indexes are compared with tab positions in onTabSelected; if two are equal, the first
     * matching branch in the order media, video, photo, stars wins.
     */
    public TabSelectListener(MediaPickerSelectActivity activity, int mediaTabIndex, int videoTabIndex, int photoTabIndex, int starsTabIndex) {
        this.activity = activity;
        this.mediaTabIndex = mediaTabIndex;
        this.videoTabIndex = videoTabIndex;
        this.photoTabIndex = photoTabIndex;
        this.starsTabIndex = starsTabIndex;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Highlighting runs before the null check below, so a null tab is still handed to
        // highlightTab.
        MediaPickerSelectActivity.highlightTab(activity, tab);
        if (tab != null) {
            int position = tab.getPosition();
            // In add mode the bottom view is hidden on position 0 (the library tab, which asks a
            // signed-out user to sign in first), unless a signed-in user makes it visible on every tab.
            if (activity.isAddMode()) {
                if (!ToastUtils2.isLoggedIn()) {
                    ActivityBinding binding = activity.binding;
                    if (binding != null) {
                        View bottomView = binding.bottomView;
                        Intrinsics.checkNotNullExpressionValue(bottomView, "binding.bottomView");
                        // Example: a signed-out user on position 2 sees the bottom view, while on
                        // position 0 it is GONE and gives up its layout space.
                        bottomView.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
                    } else {
                        // A null binding throws UninitializedPropertyAccessException, here and in
                        // the other callbacks, so the listener must only fire after the activity
                        // has set binding.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    ActivityBinding binding = activity.binding;
                    if (binding != null) {
                        View bottomView = binding.bottomView;
                        Intrinsics.checkNotNullExpressionValue(bottomView, "binding.bottomView");
                        bottomView.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        }

        // A paused picker model skips every report below but keeps the highlight and bottom-view
        // changes already made.
        if (activity.getPickerModel().isPaused()) return;

        // position stays null for a null tab, so no branch matches and nothing is reported.
        Integer position = tab == null ? null : tab.getPosition();
        if (position != null && position.equals(mediaTabIndex)) {
            String from;
            // For the media tab, add mode wins over template mode, which wins over the muse or
            // multi-select check; for example, template mode with multi-select on reports
            // "cutsameimport".
            if (activity.isAddMode()) {
                from = "starsmatlib";
            } else if (activity.getPickerModel().isTemplateMode()) {
                from = "cutsameimport";
            } else {
                from = activity.getPickerModel().isMuseEnabled() || activity.getPickerModel().isMultiSelect() ? "wechatvideoimport" : "createimport";
            }
            // All four reports share action "22" and the activity's source id; only the source
            // name changes.
            PingbackReporter.sendActionReport$default(
                    PingbackReporter.INSTANCE,
                    from,
                    "22",
                    null, null,
                    null, null,
                    null, activity.getSourceId(), null,
                    null, 892
            );
        } else if (position != null && position.equals(videoTabIndex)) {
            String from;
            if (activity.isAddMode()) {
                from = "starsvideolib";
            } else {
                // Outside add mode the video and photo tabs both report "Medialibrary".
                from = "Medialibrary";
            }
            PingbackReporter.sendActionReport$default(
                    PingbackReporter.INSTANCE,
                    from,
                    "22",
                    null, null,
                    null, null,
                    null, activity.getSourceId(), null,
                    null, 892
            );
        } else if (position != null && position.equals(photoTabIndex)) {
            String from;
            if (activity.isAddMode()) {
                from = "starsphotolib";
            } else {
                from = "Medialibrary";
            }
            PingbackReporter.sendActionReport$default(
                    PingbackReporter.INSTANCE,
                    from,
                    "22",
                    null, null,
                    null, null,
                    null, activity.getSourceId(), null,
                    null, 892
            );
        } else if (position != null && position.equals(starsTabIndex)) {
            // The stars tab reports "starsmylib" whether or not add mode is on.
            PingbackReporter.sendActionReport$default(
                    PingbackReporter.INSTANCE,
                    "starsmylib",
                    "22",
                    null, null,
                    null, null,
                    null, activity.getSourceId(), null,
                    null, 892
            );
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ActivityBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // An album list opened from the tab being left is hidden, and that tab's AlbumTabView is
        // set back to not expanded, so the list does not stay open on the next tab.
        AlbumFolderView container = binding.albumFolderContainer;
        if (container.hasAlbums()) {
            container.hideAlbums();
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView instanceof AlbumTabView) {
                    ((AlbumTabView) customView).setExpanded(false);
                }
            }
        }
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                // The tab being left has its image dimmed to alpha 0.6; a custom view without
                // tabImgView is left as it is.
                ImageView tabImage = (ImageView) customView.findViewById(R.id.tabImgView);
                if (tabImage != null) {
                    tabImage.setAlpha(0.6F);
                }
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }

        MediaPickerTabVO tabVO = null;
        try {
            // The tab position indexes the video data list; an out-of-range position or any other
            // exception leaves tabVO null, and the reselect is then ignored.
            tabVO = MediaPickerSelectActivity.getSelectViewModel(activity).getVideoDataList().get(tab.getPosition());
        } catch (Exception ignored) {

        }
        // Only tabType 0 and 1 toggle albums: 0 shows the picker model's albumList and 1 its
        // selectedAlbumList.
        final boolean isAllTab = tabVO != null && tabVO.tabType == 0;
        final boolean isVideoTab = tabVO != null && tabVO.tabType == 1;
        if (!isAllTab && !isVideoTab) {
            return;
        }

        ActivityBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        AlbumFolderView container = binding.albumFolderContainer;
        // Reselect toggles the list: an open album list is hidden and the tab set not expanded,
        // otherwise the tab is set expanded and the list shown.
        if (container.hasAlbums()) {
            container.hideAlbums();
            View customView = tab.getCustomView();
            if (customView instanceof AlbumTabView) {
                ((AlbumTabView) customView).setExpanded(false);
            }
        } else {
            View customView = tab.getCustomView();
            if (customView instanceof AlbumTabView) {
                ((AlbumTabView) customView).setExpanded(true);
            }
            // tabVO is non-null here and its type is 0 or 1 after the earlier return, so exactly
            // one case runs.
            switch (tabVO.tabType) {
                case 0:
                    container.showAlbums(activity.getPickerModel().albumList);
                    break;
                case 1:
                    container.showAlbums(activity.getPickerModel().selectedAlbumList);
                    break;
            }
        }
    }
}
