package com.iqiyi.fry.quick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;

import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.CartoonId;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.studio.app.oneclick.music.MusicMaterialsFragment;

import app.di.AppComponent2;
import app.dorvavik.starselect.StarMaterialsFragment;
import app.dorvavik.starselect.StarSelectFragment;
import app.dorvavik.stars.MovieGroupsFragment;
import app.dorvavik.stars.MovieMaterialsFragment;
import app.editor.GsonHolder;
import app.feed.share.BaseActivity;
import app.fry.JDAppDelegate;
import app.obravex.listener.ClipEventListener;
import app.obravex.viewmodel.ObraVexSelectViewModel;
import app.settings.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Picks the material of a one-click or AI video: stars (select type 0), works (1) or music (2), as
 * the ObraVexSelectBean in the "mix_clip_select_data" extra asks; in the cartoon mode (a CartoonId
 * extra) the IP's characters and works. The pick goes back to the
 * caller as the result: "mix_clip_select" holds the type and "mix_clip_select_data" the picked
 * items as JSON.
 */
public final class ObraVexMaterialSelectActivity extends BaseActivity {
    public static final String EXTRA_SELECT_TYPE = "mix_clip_select";
    public static final String EXTRA_SELECT_DATA = "mix_clip_select_data";

    public ViewModelFactory viewModelFactory;
    public ClipEventListener quickCreationComponent;
    private final Lazy<ObraVexSelectViewModel> viewModel$delegate = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(ObraVexSelectViewModel.class),
            new ViewModelStoreGetter(this),
            () -> getViewModelFactory());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The component and factory must be set before the view model is first read.
        quickCreationComponent = ((AppComponent2.ViewComponentFactoryImpl) JDAppDelegate.Companion
                .getInstance(getApplication()).getAppComponent().viewComponentFactory()).create();
        viewModelFactory = ((AppComponent2.ViewComponentImpl) quickCreationComponent).this$0.viewModelFactoryProvider.get();
        super.onCreate(savedInstanceState);
        ObraVexSelectBean bean = getIntent().getParcelableExtra(EXTRA_SELECT_DATA);
        if (bean == null) {
            bean = new ObraVexSelectBean();
        }
        getViewModel().selectBean = bean;
        // The cartoon mode hands its cartoon IP: the pages of that mode (characters, the IP's works)
        // and the music categories read it as the collection id.
        boolean cartoon = bean.getExtra() instanceof CartoonId;
        if (cartoon) {
            getViewModel().collectionId = ((CartoonId) bean.getExtra()).cartoonId;
        }
        if (savedInstanceState == null) {
            Fragment page;
            switch (bean.getSelectType()) {
                case 1:
                    page = cartoon ? new MovieGroupsFragment() : new MovieMaterialsFragment();
                    break;
                case 2:
                    page = new MusicMaterialsFragment();
                    page.setArguments(musicArguments(bean));
                    break;
                default:
                    page = cartoon ? new StarSelectFragment() : new StarMaterialsFragment();
                    break;
            }
            getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(android.R.id.content, page)
                    .commit();
        }
    }

    /**
     * The picked stars and works, comma-joined under the keys the music pages read (MusicFragment's):
     * their random-music button shows only with them.
     */
    private static Bundle musicArguments(ObraVexSelectBean bean) {
        List<String> starIds = new ArrayList<>();
        List<String> videoIds = new ArrayList<>();
        List<String> collectionIds = new ArrayList<>();
        if (bean.getStarList() != null) {
            for (Star star : bean.getStarList()) starIds.add(String.valueOf(star.starId));
        }
        if (bean.getMovieList() != null) {
            for (RelationProductions work : bean.getMovieList()) {
                if (work.videoId != null) videoIds.add(String.valueOf(work.videoId));
                if (work.collectionId != null) collectionIds.add(String.valueOf(work.collectionId));
            }
        }
        Bundle arguments = new Bundle();
        arguments.putString("com.iqiyi.fry.quick.MusicFragment.STAR_ID", TextUtils.join(",", starIds));
        arguments.putString("com.iqiyi.fry.quick.MusicFragment.VIDEO_ID", TextUtils.join(",", videoIds));
        arguments.putString("com.iqiyi.fry.quick.MusicFragment.COLLECTION_IDS", TextUtils.join(",", collectionIds));
        return arguments;
    }

    private ViewModelFactory getViewModelFactory() {
        if (viewModelFactory == null) {
            throw new IllegalStateException("viewModelFactory is read before onCreate set it");
        }
        return viewModelFactory;
    }

    public ObraVexSelectViewModel getViewModel() {
        return viewModel$delegate.getValue();
    }

    /**
     * Called by a page attached over this screen (the star search) once it holds the factory:
     * the pick's view model, which that page's choices end in, is created now if it is not yet.
     */
    public void onFragmentAttached() {
        getViewModel();
    }

    public ClipEventListener getQuickCreationComponent() {
        if (quickCreationComponent == null) {
            throw new IllegalStateException("quickCreationComponent is read before onCreate set it");
        }
        return quickCreationComponent;
    }

    /** Hands the pick of this type (items as JSON) back to the caller and closes. */
    public void returnResult(int selectType, String json) {
        Intent result = new Intent()
                .putExtra(EXTRA_SELECT_TYPE, selectType)
                .putExtra(EXTRA_SELECT_DATA, json);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /** The music picked here, from a result intent; null when the result holds no music. */
    public static MusicMaterialVO parseMusicMaterial(Intent data) {
        if (data == null || data.getIntExtra(EXTRA_SELECT_TYPE, -1) != 2) {
            return null;
        }
        String json = data.getStringExtra(EXTRA_SELECT_DATA);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GsonHolder.mGson.fromJson(json, MusicMaterialVO.class);
    }
}
