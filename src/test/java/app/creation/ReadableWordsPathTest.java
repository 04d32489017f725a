package app.creation;

import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.content.res.ColorStateList;
import android.text.Layout;
import android.widget.EditText;
import android.widget.ImageView;
import java.util.HashMap;
import java.util.Map;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.comment.adapter.CommentsPanel;
import app.feed.action2.FeedPagerAdapter;
import app.feed.actions.FollowingFragment;
import com.iqiyi.fry.user.UserActivity;
import app.dorvavik.starselect.StarMaterialsFragment;
import app.dorvavik.starselect.SubjectMaterialFragment;
import app.feed.comment2.FeedMenuItem;
import app.feed.comment2.SystemMessageFragment;
import app.message.notify.NotifyMessageFragment;
import app.oneclick.edit.ClipEditorFragment;
import app.oneclick.edit.ObraVexFragment;
import app.oneclick.edit.SearchStarFragment;
import app.oneclick.edit.SubstituteItemFragment;
import app.passport.login.SignInTest;
import com.iqiyi.fry.quick.JDOKEditorActivity;
import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.SubstituteItemActivity;
import com.iqiyi.fry.user.message.SubMessageActivity;
import app.edit.music.MusicMaterialFragment2;
import app.feed.action.FeedFragment;
import app.feed.action.FeedItemViewHolder;
import app.edit.panel.RatioPanelView;
import app.publish.TagPanelDialog;
import app.publish.VideoPublishFragment;
import app.publish.cover.CoverSelectFragment;
import app.ui.binding.FragmentPublishBinding;
import app.video.editing.VideoEditingFragment;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.publish.cover.JDCoverEditActivity;
import com.iqiyi.fry.publish.cover.JDCoverSelectActivity;
import org.robolectric.annotation.GraphicsMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import app.feed.action.FeedCompositeFragment;
import app.feed.action2.UserInfoFragment;
import androidx.fragment.app.Fragment;
import app.episode.dropmenu.EpisodeSelectorView;
import app.mediapicker.select.AiMediaLibFragment;
import app.mylibrary.select.MediaLibraryFragment;
import app.mylibrary.select.MyLibraryFragment2;
import androidx.fragment.app.DialogFragment;
import app.search.advanced.AdvancedSearchFragment;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaLibraryManagementActivity;
import common.databinding.FragmentAdvancedSearchBinding;
import app.home.editor.IntellectCreationFragment;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.search.MixSearchActivity;
import com.iqiyi.fry.user.setting.PrivacyActivity;
import com.iqiyi.fry.user.setting.SettingActivity;
import com.iqiyi.jiandan.R;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Words as a new user sees them from the launcher: the creation tab's basic-editor entry carries
// its word, the 智能剪辑 tab its titles, the search page's box a hint and a width, and the privacy
// page (me tab, settings, 隐私设置) its rows; the feed's tabs, topics and comments panel; the me
// tab's guest card, the SMS sign-in's disabled buttons and the password sign-in's whole hint; the
// picker's tabs, the editor's 关原声, its music page, the publish page, its topic panel and the cover select tabs; the AI mix's star
// pages (their stars, the picked stars' bar) and the one-click editor's clip item editor; the
// music page's 导入 sources; the picker's 选择素材 page, a library's page, the film search and the Idols tab: each
// in a colour that reads on what the window draws behind it. A profile's full-screen play hides the profile under it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadableWordsPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void theTabsAndTheSearchPageShowTheirWords() throws Exception {
        MainActivity main = app.home();
        CreationFragment creation = page(main, CreationFragment.class);
        View[] entries = {creation.mViewBinding.basicEditorBtn, creation.mViewBinding.oneClickEditorBtn, creation.mViewBinding.solicitEditorBtn};
        String[] words = {"剪辑", "一键成片", "征稿"};
        for (int i = 0; i < entries.length; i++) {
            TextView word = wordOn(entries[i]);
            assertEquals(words[i], word.getText().toString());
            assertReadable(word);
        }

        main.getBinding().tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        IntellectCreationFragment intellect = page(main, IntellectCreationFragment.class);
        for (int id : new int[] {R.id.title, R.id.toolbarTitle}) {
            TextView title = intellect.requireView().findViewById(id);
            assertEquals("智能剪辑", title.getText().toString());
            assertReadable(title);
        }
        // a template card's title, whole, under its cover
        app.await(() -> intellect.mViewBinding.listLayout.recyclerView.getChildCount() > 0);
        AppPath.settle();
        View card = intellect.mViewBinding.listLayout.recyclerView.getChildAt(0), cover = card.findViewById(R.id.templateIv);
        TextView name = card.findViewById(R.id.templateDescTv);
        assertEquals("Three photos", name.getLayout().getText().toString());
        assertReadable(name);
        assertTrue(AppPath.top(name) >= AppPath.top(cover) + cover.getHeight());

        main.getBinding().tabLayout.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        page(main, FeedCompositeFragment.class).getBinding().image.performClick();
        MixSearchActivity search = app.open(MixSearchActivity.class, app.next(main));
        ShadowLooper.idleMainLooper();
        TextView box = search.binding.searchTitleBar.binding.searchInputBox;
        assertTrue(box.getHint().length() > 0);
        assertTrue(box.getWidth() > search.getWindow().getDecorView().getWidth() / 2);
        // typed words: the box's clear button shows its picture; searched and back, the history's clear button is a picture in its row
        box.setText("Cats");
        ShadowLooper.idleMainLooper();
        assertPicture(search.binding.searchTitleBar.binding.clear);
        search.binding.searchTitleBar.binding.hint.performClick();
        ShadowLooper.idleMainLooper();
        search.binding.searchTitleBar.binding.icon.performClick();
        View history = search.getHistoryFragment().requireView();
        app.await(() -> history.findViewById(R.id.searchHistoryClear).isShown());
        ShadowLooper.idleMainLooper();
        View clear = history.findViewById(R.id.searchHistoryClear);
        assertPicture(clear);
        assertTrue(clear.getHeight() + " high", clear.getHeight() < search.getWindow().getDecorView().getHeight() / 4);
    }

    /** The word lies on the picture, which lies in the row and fills its width at least half. */
    private static void within(View word, View picture, View row) {
        int[] w = new int[2], p = new int[2], r = new int[2];
        word.getLocationInWindow(w);
        picture.getLocationInWindow(p);
        row.getLocationInWindow(r);
        assertTrue(word.isShown() && picture.getWidth() * 2 > row.getWidth());
        assertTrue(r[0] <= p[0] && p[0] <= w[0] && w[0] + word.getWidth() <= p[0] + picture.getWidth() && p[0] + picture.getWidth() <= r[0] + row.getWidth());
        assertTrue(r[1] <= p[1] && p[1] <= w[1] && w[1] + word.getHeight() <= p[1] + picture.getHeight() && p[1] + picture.getHeight() <= r[1] + row.getHeight());
    }

    /** A button that shows a picture, with a size. */
    private static void assertPicture(View button) {
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && ((ImageView) button).getDrawable() != null);
    }

    @Test
    public void thePrivacyRowsReadOnTheirLightPage() throws Exception {
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        page(main, UserInfoFragment.class).requireView().findViewById(R.id.setting_btn).performClick();
        SettingActivity settings = app.open(SettingActivity.class, app.next(main));
        ShadowLooper.idleMainLooper();
        RecyclerView rows = (RecyclerView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // each row a finger high, its words clear of the left edge
        assertReadable(rows.getChildAt(0).findViewById(R.id.txt_item));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertTrue(row.getHeight() >= dp(row, 48) && left(row.findViewById(R.id.txt_item)) > 0);
            if ("隐私设置".equals(((TextView) row.findViewById(R.id.txt_item)).getText().toString())) row.performClick();
        }
        PrivacyActivity privacy = app.open(PrivacyActivity.class, app.next(settings));
        ShadowLooper.idleMainLooper();
        View camera = ((RecyclerView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        TextView title = camera.findViewById(R.id.txt_title);
        assertEquals("相机权限", title.getText().toString());
        for (int id : new int[] {R.id.txt_title, R.id.txt_setting, R.id.txt_detail}) assertReadable(camera.findViewById(id));
    }

    @Test
    public void theFeedsTabsTopicsAndCommentsReadOnTheDarkFeed() throws Exception {
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        FeedCompositeFragment tab = page(main, FeedCompositeFragment.class);
        FeedFragment feeds = (FeedFragment) tab.getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView pages = (RecyclerView) ((ViewGroup) feeds.requireView().findViewById(R.id.feedRv)).getChildAt(0);
        app.await(() -> pages.findViewHolderForAdapterPosition(0) != null);
        // Follow / For you, over the feed
        for (int i = 0; i < 2; i++) assertReadable(wordOf(tab.getBinding().tabs.getTabAt(i)));
        app.ui.binding.FeedItemBinding2 item = ((FeedItemViewHolder) pages.findViewHolderForAdapterPosition(0)).getBinding().feedItemView.binding;
        app.await(() -> item.tagRv.getChildCount() > 0);
        assertReadable((TextView) item.tagRv.getChildAt(0));

        // the comment icon's panel: the comment and its like count on the dark panel
        item.commentIv.performClick();
        ShadowLooper.idleMainLooper();
        CommentsPanel panel = (CommentsPanel) feeds.getChildFragmentManager().findFragmentByTag("CommentsPanel");
        app.await(() -> panel.getBinding().commentsRv.getChildCount() > 0);
        View comment = panel.getBinding().commentsRv.getChildAt(0);
        for (int id : new int[] {R.id.commentTv, R.id.favoritesNumTv, R.id.commentsNumTv}) {
            assertReadable(id == R.id.commentsNumTv ? panel.getBinding().commentsNumTv : comment.findViewById(id));
        }
    }

    @Test
    public void theGuestCardAndTheSmsSignInsDisabledButtonsRead() throws Exception {
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        View me = page(main, UserInfoFragment.class).requireView();
        assertReadable(me.findViewById(R.id.empty_user_login));
        me.findViewById(R.id.empty_user_login).performClick();
        LiteAccountActivity signIn = app.open(LiteAccountActivity.class, app.next(main));
        ShadowLooper.idleMainLooper();
        // no number yet: Get code and Sign in are off, and still say so legibly
        for (int id : new int[] {R.id.tv_submit, R.id.tv_sms_login}) {
            TextView button = signIn.findViewById(id);
            assertTrue(!button.isEnabled());
            assertReadable(button);
        }
        // the password route's box shows its whole hint on one line
        signIn.findViewById(R.id.psdk_change_left_tv).performClick();
        app.await(() -> signIn.findViewById(R.id.et_pwd) != null && signIn.findViewById(R.id.et_pwd).getWidth() > 0);
        EditText pwd = signIn.findViewById(R.id.et_pwd);
        assertTrue(pwd.getPaint().measureText(pwd.getHint().toString()) <= pwd.getWidth() - pwd.getTotalPaddingLeft() - pwd.getTotalPaddingRight());
    }

    @Test
    public void theEditorsPagesReadFromThePickerToTheCoverSelect() throws Exception {
        AppPath.phone();
        MainActivity main = app.home();
        page(main, CreationFragment.class).mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, app.next(main));
        // the picker's tabs show their whole labels on one line
        TabLayout tabs = picker.binding.selectTabLayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = wordOf(tabs.getTabAt(i));
            if (label == null || label.length() == 0) continue;
            Layout lines = label.getLayout();
            assertTrue(label.getText() + " is cut", lines.getLineCount() == 1 && lines.getEllipsisCount(0) == 0);
            assertReadable(label);
        }
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // a video's thumbnail fills its cell, its duration on it; the pick strip's thumbnail in its row, its duration on it
        AppPath.settle();
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        within(cell.findViewById(R.id.durationTv), cell.findViewById(R.id.thumbnailIv), cell);
        View picked = ((RecyclerView) picker.binding.bottomView.findViewById(R.id.recyclerView)).getChildAt(0);
        within(picked.findViewById(R.id.duration), picked.findViewById(R.id.thumbnailIv), picked);
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        Intent link = app.next(picker);
        VideoEditingActivity editor = app.open(VideoEditingActivity.class,
            new Intent(link).setClassName(main, main.getPackageManager().resolveActivity(link, 0).activityInfo.name));
        VideoEditingFragment editing = AppPath.shown(editor);
        // 关原声: a picture with a size, a word that reads
        ImageView silent = editing.requireView().findViewById(R.id.silentIcon);
        assertTrue(silent.getDrawable() != null && silent.getWidth() > 0 && silent.getHeight() > 0);
        assertReadable(editing.requireView().findViewById(R.id.silentHint));

        // the menus break their words between words only; Ratio's labels and Adjust's
        // names read on their dark panels
        View panels = editing.getBinding().panelContainer;
        wholeWords(editing);
        menuItem(editing, R.string.cmd_ratio).performClick();
        AppPath.settle();
        for (TextView ratio : AppPath.find(panels, RatioPanelView.class).ratioViews) assertReadable(ratio);
        editor.onBackPressed();
        // The end: the first ending's name reads whole, on one line, on its tile
        menuItem(editing, R.string.video_end).performClick();
        AppPath.settle();
        View ending = ((RecyclerView) panels.findViewById(R.id.videoEndListRv)).getChildAt(0), endTile = ending.findViewById(R.id.coverImage);
        TextView endName = ending.findViewById(R.id.titleText);
        assertEquals("片尾1", endName.getText().toString());
        assertReadable(endName);
        assertTrue(endName.getLineCount() == 1 && left(endName) >= left(endTile) && left(endName) + endName.getWidth() <= left(endTile) + endTile.getWidth()
            && AppPath.top(endName) >= AppPath.top(endTile) && AppPath.top(endName) + endName.getHeight() <= AppPath.top(endTile) + endTile.getHeight());
        editor.onBackPressed();
        menuItem(editing, R.string.cmd_adjust).performClick();
        menuItem(editing, R.string.cmd_adjust_add).performClick();
        AppPath.settle();
        wholeWords(editing);
        assertReadable(panels.findViewById(R.id.adjustItemName));
        editor.onBackPressed();
        editing.getBinding().menuView.rootLayout.getChildAt(0).performClick();

        // Audio > Extract audio: the music page's rows under its 推荐 / 导入 tabs, its search box a size and a hint
        menuItem(editing, R.string.cmd_audio).performClick();
        menuItem(editing, R.string.cmd_audio_extract).performClick();
        MusicMaterialActivity music = app.open(MusicMaterialActivity.class, app.next(editor));
        MusicMaterialFragment2 songs = (MusicMaterialFragment2) music.getSupportFragmentManager().findFragmentByTag("MusicMaterialFragment2");
        View window = music.getWindow().getDecorView();
        app.await(() -> AppPath.find(window, "Morning Run") != null && AppPath.find(window, "Morning Run").isShown());
        TextView row = (TextView) AppPath.find(window, "Morning Run");
        assertReadable(row);
        assertTrue(AppPath.top(row) >= AppPath.top(songs.mBinding.tabLayout) + songs.mBinding.tabLayout.getHeight());
        EditText search = window.findViewById(R.id.inputEt);
        assertTrue(search.getHint().length() > 0 && ((View) search.getParent()).getHeight() >= dp(search, 36));
        // 导入: its three sources' names above their pages
        songs.mBinding.tabLayout.getTabAt(1).select();
        AppPath.settle();
        TextView linkTab = (TextView) AppPath.find(window, "链接下载");
        assertReadable(linkTab);
        assertTrue(AppPath.top(window.findViewById(R.id.mViewPager)) >= AppPath.top(linkTab) + linkTab.getHeight());
        music.finish();
        // Sound effect: its tab, its effect's name and length on the dark panel
        menuItem(editing, R.string.cmd_audio_sound_effect).performClick();
        app.await(() -> panels.findViewById(R.id.duration) != null && ((TextView) panels.findViewById(R.id.duration)).length() > 0);
        AppPath.settle();
        assertReadable(wordOf(((TabLayout) panels.findViewById(R.id.tabTl)).getTabAt(0)));
        for (int id : new int[] {R.id.musicName, R.id.duration}) assertReadable(panels.findViewById(id));
        editor.onBackPressed();
        editing.getBinding().menuView.rootLayout.getChildAt(0).performClick();

        // the publish page: its options and labels on the dark page
        editing.getBinding().firstText.performClick();
        ShadowLooper.idleMainLooper();
        VideoPublishFragment publish = page(editor, VideoPublishFragment.class);
        FragmentPublishBinding form = publish.getPublishBinding();
        app.await(() -> form.publishProgressMask.getVisibility() == View.GONE);
        assertReadable(form.scopeOptions.findViewById(R.id.text));
        assertReadable(form.publishSaveAlbumBtn.findViewById(R.id.labelText));
        assertReadable(form.publishSyncBtn.findViewById(R.id.labelText));
        // its topic panel: the box's hint, the count and the hot topics
        form.publishTopic.performClick();
        ShadowLooper.idleMainLooper();
        TagPanelDialog topics = (TagPanelDialog) publish.getChildFragmentManager().findFragmentByTag("TagPanelDialog");
        ViewGroup hot = topics.requireView().findViewById(R.id.hotTagLayout);
        app.await(() -> hot.getChildCount() > 0);
        assertTrue(((EditText) topics.requireView().findViewById(R.id.tagTextEt)).getHint().length() > 0);
        assertReadable(topics.requireView().findViewById(R.id.tagCountTv));
        assertReadable(hot.getChildAt(0).findViewById(R.id.tagTextTv));
        // a topic typed: the found rows read; Cats chosen, its chip on the page reads, and so does 发布
        ((EditText) topics.requireView().findViewById(R.id.tagTextEt)).setText("Ca");
        RecyclerView found = AppPath.find(topics.requireView(), RecyclerView.class);
        app.await(() -> found.getChildCount() > 1);
        AppPath.settle();
        assertReadable(found.getChildAt(1).findViewById(R.id.searchText));
        found.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        topics.dismiss();
        ShadowLooper.idleMainLooper();
        AppPath.settle();
        assertReadable(form.tagLayout.getChildAt(0).findViewById(R.id.tagTextTv));
        assertReadable(form.publishPublishBtn.findViewById(R.id.text));

        // 选封面, then 换封面: the cover select's tabs
        form.videoSelectCover.performClick();
        JDCoverEditActivity cover = app.open(JDCoverEditActivity.class, app.next(editor));
        ShadowLooper.idleMainLooper();
        assertReadable(cover.findViewById(R.id.changeCover).findViewById(R.id.cover_item_text));
        cover.findViewById(R.id.changeCover).performClick();
        JDCoverSelectActivity select = app.open(JDCoverSelectActivity.class, app.next(cover));
        ShadowLooper.idleMainLooper();
        TabLayout coverTabs = page(select, CoverSelectFragment.class).getBinding().tabLayout;
        for (int i = 0; i < coverTabs.getTabCount(); i++) assertReadable(wordOf(coverTabs.getTabAt(i)));
    }

    @Test
    public void theStarPagesAndTheClipItemEditorReadOnTheirDarkPages() throws Exception {
        // signed in, the messages tab, the system notice whose action opens the AI mix page
        MainActivity main = app.home();
        SignInTest.signInBySms(main, "13800001002", "100202");
        main.getBinding().tabLayout.getTabAt(3).view.performClick();
        NotifyMessageFragment[] messages = new NotifyMessageFragment[1];
        app.await(() -> (messages[0] = page(main, NotifyMessageFragment.class)) != null && !messages[0].menuItems.isEmpty());
        for (FeedMenuItem row : messages[0].menuItems) if (row.type == 4) row.click.onClick(messages[0].requireView());
        SubMessageActivity notices = app.open(SubMessageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = page(notices, SystemMessageFragment.class).binding.list;
        app.await(() -> list.getAdapter().getItemCount() == 4);
        AppPath.laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        ObraVexActivity mix = app.open(ObraVexActivity.class, shadowOf(notices).getNextStartedActivity());
        ObraVexFragment mixPage = page(mix, ObraVexFragment.class);
        app.await(() -> mixPage.mStarListAdapter.getItemCount() > 0);
        AppPath.settle();
        // a star's card: its name under its picture and tick, within the screen; 片源模式 scrolled into view above the picked squares
        View card = mixPage.mViewBinding.recommendStarList.getChildAt(0), picture = card.findViewById(R.id.imgIcon), tick = card.findViewById(R.id.stateIcon);
        TextView name = card.findViewById(R.id.nameTv);
        assertReadable(name);
        assertTrue(AppPath.top(name) >= AppPath.top(tick) + tick.getHeight() && left(picture) + picture.getWidth() <= mix.getWindow().getDecorView().getWidth());
        View mode = mixPage.mViewBinding.filmMode;
        mode.requestRectangleOnScreen(new Rect(0, 0, mode.getWidth(), mode.getHeight()), true);
        AppPath.settle();
        assertTrue(AppPath.top(mode) + mode.getHeight() <= AppPath.top(mixPage.mViewBinding.selectStar1));

        // 明星's 更多: the star pages' tabs, and the star list's search box with its hint
        mixPage.mViewBinding.starMore.performClick();
        ObraVexMaterialSelectActivity stars = app.open(ObraVexMaterialSelectActivity.class, shadowOf(mix).getNextStartedActivity());
        StarMaterialsFragment starPages = page(stars, StarMaterialsFragment.class);
        app.await(() -> starPages.getBinding().vPager2.getAdapter().getItemCount() == 2);
        AppPath.settle();
        for (int i = 0; i < 2; i++) assertReadable(wordOf(starPages.tabLayout.getTabAt(i)));
        // the first page's stars under the tab row; a picked star brings the bar with its 下一步
        View starWindow = stars.getWindow().getDecorView();
        // the first column's star, its group's heading over it, reads in full within the screen
        TextView actor = (TextView) AppPath.find(starWindow, "Actor A");
        for (TextView word : new TextView[] {((View) actor.getParent()).findViewById(R.id.paddingText), actor}) {
            assertReadable(word);
            assertTrue(word.getText() + " off the screen", left(word) >= 0 && left(word) + word.getWidth() <= starWindow.getWidth());
            assertTrue(word.getText() + " cut", word.getLineCount() <= word.getMaxLines());
        }
        assertTrue(AppPath.top(starPages.getBinding().vPager2) >= AppPath.top(starPages.tabLayout) + starPages.tabLayout.getHeight());
        ((View) actor.getParent()).findViewById(R.id.starAvatarIv).performClick();
        AppPath.settle();
        assertReadable(starPages.getBinding().selectBottomView.findViewById(R.id.nextStepText));
        // the picked star's chip: its picture, a low bar, and a remove button that unpicks it
        View chip = ((RecyclerView) starPages.getBinding().selectBottomView.findViewById(R.id.recyclerView)).getChildAt(0);
        app.await(() -> ((ImageView) chip.findViewById(R.id.starHead)).getDrawable() != null);
        assertTrue(chip.findViewById(R.id.starHead).getHeight() > 0 && starPages.getBinding().selectBottomView.getHeight() < starWindow.getHeight() / 4);
        assertPicture(chip.findViewById(R.id.remove));
        chip.findViewById(R.id.remove).performClick();
        AppPath.settle();
        assertTrue(starPages.getBinding().selectBottomView.getStars().isEmpty());
        starPages.getBinding().vPager2.setCurrentItem(1, false);
        AppPath.settle();
        app.await(() -> starWindow.findViewById(R.id.inputEt) != null && starWindow.findViewById(R.id.inputEt).isShown());
        TextView starSearch = starWindow.findViewById(R.id.inputEt);
        assertEquals(stars.getString(R.string.search_star_hint), starSearch.getHint().toString());
        assertReadable(starSearch);
        // its search page over the star pages: the box at the top, a name not found under it
        ((View) starSearch.getParent().getParent()).performClick();
        AppPath.settle();
        Fragment search = stars.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchStarFragment).findFirst().get();
        TextView box = search.requireView().findViewById(R.id.inputEt);
        box.setText("Nobody");
        AppPath.settle();
        TextView none = (TextView) AppPath.find(search.requireView(), "哎呀，没有找到“Nobod...”");
        assertReadable(none);
        assertTrue(AppPath.top(none) >= AppPath.top(box) + box.getHeight() && AppPath.top(box) + box.getHeight() <= starWindow.getHeight());
        stars.getSupportFragmentManager().popBackStackImmediate();

        // 生成: the one-click editor; its first clip's item editor
        app.downloads();
        mixPage.mViewBinding.startBtn.performClick();
        JDOKEditorActivity editor = app.open(JDOKEditorActivity.class, app.next(mix));
        ClipEditorFragment clips = page(editor, ClipEditorFragment.class);
        app.await(() -> clips.getViewModel().museEditor != null);
        RecyclerView track = AppPath.laidOut((RecyclerView) ((ViewGroup) clips.requireView().findViewById(R.id.clipsArea)).getChildAt(0));
        track.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        SubstituteItemActivity item = app.open(SubstituteItemActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        SubstituteItemFragment itemPage = page(item, SubstituteItemFragment.class);
        app.await(() -> itemPage.binding.textView.length() > 0);
        assertReadable(itemPage.binding.textView);
        assertReadable((TextView) itemPage.binding.tipView);
    }

    @Test
    public void theLibrariesPagesAndTheFilmSearchReadOnTheirDarkPages() throws Exception {
        // signed in, the picker's 我的素材库, 添加视频至网络素材库: the 选择素材 page's search box and an album's title
        MediaPickerSelectActivity picker = app.signedInPicker();
        AppPath.tab(picker, "我的素材库");
        MyLibraryFragment2 mine = page(picker, MyLibraryFragment2.class);
        app.await(() -> mine.viewBinding.materialLibrary.getAdapter().getItemCount() > 0);
        mine.viewBinding.addToLibrary.performClick();
        MediaPickerSelectActivity pick = app.open(MediaPickerSelectActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent);
        View pickWindow = pick.getWindow().getDecorView();
        app.await(() -> AppPath.find(pickWindow, "Winter") != null);
        AppPath.settle();
        assertReadable(pickWindow.findViewById(R.id.searchBtn));
        assertReadable((TextView) AppPath.find(pickWindow, "Winter"));
        pick.finish();
        // a library's page: its tab on the black page
        AppPath.row(mine.viewBinding.materialLibrary, 0).itemView.performClick();
        MediaLibraryManagementActivity library = app.open(MediaLibraryManagementActivity.class, app.next(picker));
        AppPath.settle();
        assertReadable(wordOf(((TabLayout) library.findViewById(R.id.tabLayout)).getTabAt(0)));
        // its 素材管理: Cancel management breaks between its words only
        MediaLibraryFragment items = page(library, MediaLibraryFragment.class);
        app.await(() -> items.getMediaAdapter().getItemCount() > 0);
        items.mViewBinding.moreBtn.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) items.getChildFragmentManager().findFragmentByTag("ActonSheet");
        AppPath.find(sheet.requireDialog().getWindow().getDecorView(), "素材管理").performClick();
        AppPath.settle();
        TextView cancel = items.mViewBinding.cancelManagementBtn;
        assertTrue(cancel.isShown());
        for (int line = 1; line < cancel.getLineCount(); line++) assertEquals(' ', cancel.getText().charAt(cancel.getLayout().getLineStart(line) - 1));

        // 素材库's search bar: the film search over the picker, its criteria side by side under the preview, the film's tab named
        AppPath.tab(picker, "素材库");
        AiMediaLibFragment materials = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof AiMediaLibFragment && f.isResumed()) materials = (AiMediaLibFragment) f;
        }
        // a film's card: its New tag reads, above the film's name
        RecyclerView works = materials.mViewBinding.recommendWorkList;
        app.await(() -> works.getChildCount() > 0);
        AppPath.settle();
        TextView tag = works.getChildAt(0).findViewById(R.id.newTag);
        assertReadable(tag);
        assertTrue(AppPath.top(tag) + tag.getHeight() <= AppPath.top(works.getChildAt(0).findViewById(R.id.nameTv)));
        materials.mViewBinding.searchBar.performClick();
        ShadowLooper.idleMainLooper();
        FragmentAdvancedSearchBinding films = page(picker, AdvancedSearchFragment.class).binding;
        app.await(() -> films.videoTabs.getTabCount() > 0);
        AppPath.settle();
        assertEquals(View.GONE, films.searchLayout.getVisibility());
        assertTrue(AppPath.top(films.searchBtn) >= AppPath.top(films.backBtn) + films.backBtn.getHeight());
        assertTrue(left(films.criteriaArtsButton) >= left(films.criteriaEmotionBtn) + films.criteriaEmotionBtn.getWidth());
        assertReadable(films.criteriaStarsBtn);
        assertReadable(((EpisodeSelectorView) films.videoTabs.getTabAt(0).getCustomView()).titleView);
        // Back: the picker's own pages again, nothing of the search left over them
        films.backBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, page(picker, AdvancedSearchFragment.class));
        // the Idols tab: its subject's name and its star's on the tab's dark page
        AppPath.tab(picker, "Idols");
        View idols = page(picker, SubjectMaterialFragment.class).requireView();
        app.await(() -> AppPath.find(idols, "Singer C") != null);
        assertReadable((TextView) AppPath.find(idols, "Idols"));
        assertReadable((TextView) AppPath.find(idols, "Singer C"));
    }

    @Test
    public void aProfilesFullScreenPlayCoversTheProfileBelowIt() throws Exception {
        // signed in, 视频 > 关注, Lin's avatar: Lin's profile, its follow button on the window
        MainActivity main = app.signedIn();
        main.getBinding().tabLayout.getTabAt(2).view.performClick();
        ShadowLooper.idleMainLooper();
        FeedCompositeFragment feeds = page(main, FeedCompositeFragment.class);
        feeds.getBinding().viewPager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        RecyclerView users = ((FollowingFragment) feeds.getChildFragmentManager().findFragmentByTag("f0")).getBinding().firstList;
        app.await(() -> users.getChildCount() > 0);
        // Follow / For you, white, over the top the Follow page leaves them
        for (int i = 0; i < 2; i++) assertReadable(wordOf(feeds.getBinding().tabs.getTabAt(i)));
        users.getChildAt(0).performClick();
        UserActivity lin = app.open(UserActivity.class, app.next(main));
        UserInfoFragment profile = page(lin, UserInfoFragment.class);
        FeedPagerAdapter works = (FeedPagerAdapter) profile.getBinding().fragMineViewPager.getAdapter();
        app.await(() -> works.feedFragment != null && works.feedFragment.binding.fragMyfeedsRv.getChildCount() > 0);
        View follow = profile.getBinding().fragMineFollowBtn;
        app.await(follow::isShown);
        int button = pixelAt(follow);
        assertTrue(luminance(button) > 0.5);
        // in the title bar, above Lin's first work
        assertTrue(AppPath.top(follow) + follow.getHeight() <= AppPath.top(works.feedFragment.binding.fragMyfeedsRv));
        // a tap on Lin's work: its full-screen play is drawn over the whole page, the follow button too; its Back readable over the video's top
        AppPath.tap(works.feedFragment.binding.fragMyfeedsRv.getChildAt(0));
        app.await(() -> lin.getSupportFragmentManager().findFragmentByTag("fullscreen_play_frag") != null);
        AppPath.settle();
        assertTrue(pixelAt(follow) != button);
        TextView back = lin.getSupportFragmentManager().findFragmentByTag("fullscreen_play_frag").requireView().findViewById(R.id.backBtn);
        assertReadable(back);
        assertTrue(AppPath.top(back) < lin.getWindow().getDecorView().getHeight() / 4);
    }

    @Test
    public void thePlotsPickedFilmBarReadsAndItsNextStepGoesOn() throws Exception {
        // signed in, the messages tab, the system notice "AI mix": the mode screen, its 剧情, a film
        MainActivity main = app.home();
        SignInTest.signInBySms(main, "13800001002", "100202");
        main.getBinding().tabLayout.getTabAt(3).view.performClick();
        NotifyMessageFragment[] messages = new NotifyMessageFragment[1];
        app.await(() -> (messages[0] = page(main, NotifyMessageFragment.class)) != null && !messages[0].menuItems.isEmpty());
        for (FeedMenuItem row : messages[0].menuItems) if (row.type == 4) row.click.onClick(messages[0].requireView());
        SubMessageActivity notices = app.open(SubMessageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = AppPath.laidOut(page(notices, SystemMessageFragment.class).binding.list);
        app.await(() -> AppPath.find(AppPath.laidOut(list), "AI mix") != null);
        list.findContainingItemView(AppPath.find(list, "AI mix")).performClick();
        ShadowLooper.idleMainLooper();
        ObraVexActivity mix = app.open(ObraVexActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        page(mix, app.oneclick.edit.ObraVexModeSelectFragment.class).binding.plotMode.performClick();
        ShadowLooper.idleMainLooper();
        app.clip.select.MovieSelectFragment films = page(mix, app.clip.select.MovieSelectFragment.class);
        app.await(() -> AppPath.find(films.requireView(), "Winter Tales") != null);
        AppPath.settle();
        View film = AppPath.find(films.requireView(), "Winter Tales");
        RecyclerView rows = AppPath.find(films.requireView(), RecyclerView.class);
        rows.findContainingItemView(film).performClick();
        AppPath.settle();
        // the picked film's bar: its words read on its dark colour, 下一步 within the screen
        View bar = films.bottomBar, screen = mix.getWindow().getDecorView();
        for (int id : new int[] {R.id.nextStep, R.id.selectFirst, R.id.selectedDesc}) assertReadable(bar.findViewById(id));
        TextView next = bar.findViewById(R.id.nextStep);
        assertTrue(AppPath.top(next) >= 0 && AppPath.top(next) + next.getHeight() <= screen.getHeight());
        // 下一步 tapped: the plot synthesis
        AppPath.tap(next);
        AppPath.settle();
        assertTrue(page(mix, app.clip.select.SyntheticPlotFragment.class) != null);
    }

    /** The colour the window draws halfway down the view, in its padding left of its words. */
    private static int pixelAt(View v) {
        View root = v.getRootView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return picture.getPixel(at[0] + v.getPaddingLeft() / 2, at[1] + v.getHeight() / 2);
    }

    /** Each menu item's word breaks onto a new line only after a space. */
    private static void wholeWords(VideoEditingFragment editing) throws InterruptedException {
        AppPath.settle();
        ViewGroup items = editing.getBinding().menuView.menuLayout;
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView word = items.getChildAt(i).findViewById(R.id.videoEditorCmdTv);
            for (int line = 1; line < word.getLineCount(); line++) {
                assertEquals(word.getText() + " breaks inside a word", ' ', word.getText().charAt(word.getLayout().getLineStart(line) - 1));
            }
        }
    }

    private static View menuItem(VideoEditingFragment editing, int word) {
        ViewGroup items = editing.getBinding().menuView.menuLayout;
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (editing.getString(word).equals(((TextView) item.findViewById(R.id.videoEditorCmdTv)).getText().toString())) return item;
        }
        throw new AssertionError("no menu item " + editing.getString(word));
    }

    private static int left(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }

    private static int dp(View v, int dp) {
        return Math.round(dp * v.getResources().getDisplayMetrics().density);
    }

    /** The tab's label: its custom view's name, else the text view of its own view. */
    private static TextView wordOf(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) return tab.getCustomView().findViewById(R.id.item_tab_name);
        for (int i = 0; i < tab.view.getChildCount(); i++) {
            if (tab.view.getChildAt(i) instanceof TextView) return (TextView) tab.view.getChildAt(i);
        }
        return null;
    }

    /** The text view laid over the control, in its bounds. */
    private static TextView wordOn(View control) {
        ViewGroup parent = (ViewGroup) control.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof TextView && v.getLeft() == control.getLeft() && v.getTop() == control.getTop()
                    && v.getRight() == control.getRight() && v.getBottom() == control.getBottom()) return (TextView) v;
        }
        throw new AssertionError("no word on the control");
    }

    /**
     * The words, shown with a size, keep a contrast of at least 3:1 with the colour the window
     * draws most under their bounds once they are taken away (what is drawn behind them).
     */
    public static void assertReadable(TextView text) {
        assertTrue(text.getText() + " has no size", text.getWidth() > 0 && text.getHeight() > 0 && text.isShown());
        int under = drawnUnder(text);
        // an empty input shows its hint
        int fg = text.length() == 0 ? text.getCurrentHintTextColor() : text.getCurrentTextColor();
        float a = Color.alpha(fg) / 255f;
        int seen = Color.rgb(Math.round(Color.red(fg) * a + Color.red(under) * (1 - a)),
            Math.round(Color.green(fg) * a + Color.green(under) * (1 - a)), Math.round(Color.blue(fg) * a + Color.blue(under) * (1 - a)));
        double l1 = luminance(seen) + 0.05, l2 = luminance(under) + 0.05;
        assertTrue(text.getText() + ": " + Integer.toHexString(fg) + " on " + Integer.toHexString(under), Math.max(l1, l2) / Math.min(l1, l2) >= 3);
    }

    /** The commonest colour of the window's picture inside the words' bounds, drawn with the words (or the hint) clear. */
    private static int drawnUnder(TextView text) {
        // scrolled into the window first, as a user would
        text.requestRectangleOnScreen(new Rect(0, 0, text.getWidth(), text.getHeight()), true);
        View root = text.getRootView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        ColorStateList colours = text.getTextColors(), hints = text.getHintTextColors();
        text.setTextColor(Color.TRANSPARENT);
        text.setHintTextColor(Color.TRANSPARENT);
        root.draw(new Canvas(picture));
        text.setTextColor(colours);
        text.setHintTextColor(hints);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = Math.max(0, at[0]); x < Math.min(picture.getWidth(), at[0] + text.getWidth()); x++) {
            for (int y = Math.max(0, at[1]); y < Math.min(picture.getHeight(), at[1] + text.getHeight()); y++) {
                counts.merge(picture.getPixel(x, y) | 0xFF000000, 1, Integer::sum);
            }
        }
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    }

    private static double luminance(int c) {
        double[] rgb = {Color.red(c), Color.green(c), Color.blue(c)};
        for (int i = 0; i < 3; i++) rgb[i] = rgb[i] / 255 <= 0.03928 ? rgb[i] / 255 / 12.92 : Math.pow((rgb[i] / 255 + 0.055) / 1.055, 2.4);
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }
}
