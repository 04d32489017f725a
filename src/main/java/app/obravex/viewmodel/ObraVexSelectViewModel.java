/*
 * Holds the selection state for picking stars, productions and music, and exposes it to the UI
 * through LiveData. Each Result field is the same object as its Live field, so a value set on the
 * mutable one is what observers of the result see. getMusicCategories and selectMusic start work
 * in viewModelScope, which is cancelled when the view model is cleared. The getters that read
 * selectBean return null or false when it is unset.
 */
package app.obravex.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chat.net.Resource;
import app.model.params.UpdateData;

import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar;

import java.util.ArrayList;
import java.util.List;

import r.l.h.p0.dorvavik.DorvaVikApi;
import r.l.h.p0.dorvavik.model.KeyedList;

public final class ObraVexSelectViewModel extends ViewModel {
    public final DorvaVikApi obraVexService;

    public final MutableLiveData<Boolean> loadingState;

    public Long collectionId;

    public OneClickVO oneClick;

    public MutableLiveData<Resource<List<MusicCategoryVO>>> categoriesLive;

    /**
     * Typed as read-only LiveData but set in the constructor to the same object as categoriesLive.
     */
    public LiveData<Resource<List<MusicCategoryVO>>> categoriesResult;

    public MutableLiveData<Resource<List<SubjectStar>>> starsLive;

    public MutableLiveData<Resource<List<SubjectStar>>> starsResult;

    public MusicMaterialVO musicMaterial;

    public ArrayList<Long> selectedIds;

    public MutableLiveData<UpdateData> pagedLive;

    public MutableLiveData<UpdateData> pagedResult;

    public MutableLiveData<UpdateData> itemsLive;

    public MutableLiveData<UpdateData> itemsResult;

    public MutableLiveData<MusicMaterialVO> materialLive;

    public MutableLiveData<MusicMaterialVO> materialResult;

    public String searchKeyword;

    public boolean hasPendingSelection;

    public boolean hasMore;

    public String storageKey;

    public MutableLiveData<Resource<List<KeyedList<String, RelationProductions>>>> relationLive;

    public MutableLiveData<Resource<List<KeyedList<String, RelationProductions>>>> relationResult;

    public final MutableLiveData<Resource<List<RelationProductions>>> productionsLive;

    public final MutableLiveData<Resource<List<RelationProductions>>> productionsResult;

    public ObraVexSelectBean selectBean;

    public int contentType;

    /** Whether the selection bar at the bottom is showing. */
    public final MutableLiveData<Boolean> bottomViewVisible = new MutableLiveData<Boolean>();

    /** The music picked on the music pages: its id, key and local file. */
    public final MusicRecord musicRecord = new MusicRecord();

    /**
     * Plain holder for the picked music; each of its fields stays null until something assigns it.
     */
    public static final class MusicRecord {
        public String musicId;
        public String musicKey;
        public String musicPath;
    }

    public ObraVexSelectViewModel(DorvaVikApi obraVexService) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obraVexService, "obraVexService");
        this.obraVexService = obraVexService;
        loadingState = new MutableLiveData<Boolean>();
        // Starts from an empty OneClickVO with every default.
        oneClick = new OneClickVO();
        categoriesResult = categoriesLive = new MutableLiveData<Resource<List<MusicCategoryVO>>>();
        starsResult = starsLive = new MutableLiveData<Resource<List<SubjectStar>>>();
        selectedIds = new ArrayList<Long>();
        pagedResult = pagedLive = new MutableLiveData<UpdateData>();
        itemsResult = itemsLive = new MutableLiveData<UpdateData>();
        materialResult = materialLive = new MutableLiveData<MusicMaterialVO>();
        hasMore = true;
        storageKey = "mix_clip_select_star";
        relationResult = relationLive = new MutableLiveData<Resource<List<KeyedList<String, RelationProductions>>>>();
        productionsLive = new MutableLiveData<Resource<List<RelationProductions>>>();
        productionsResult = productionsLive;
        // hasMore starts true and contentType starts at 2, which getContentTypeName reports as
        // 'stars'.
        contentType = 2;
    }

    /** Asks for the music categories of the picked movies and stars (MusicCategoryCoroutine), into categoriesLive. */
    public final void getMusicCategories() {
        // With EmptyCoroutineContext and DEFAULT start, the work begins right away on
        // viewModelScope's own dispatcher and is cancelled if the view model is cleared.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new MusicCategoryCoroutine(this).load(continuation));
    }

    /** The topic (subject) the pick is made for, as the pingbacks report it; null without one. */
    public final String getTopicId() {
        // For example, a subject id of 12 gives '12'.
        return selectBean == null || selectBean.getSubjectId() == null ? null : String.valueOf(selectBean.getSubjectId());
    }

    /**
     * Keeps the picked music and publishes it on materialResult; a picked (non-null) music is
     * reported to the user's music history (SelectedMusicReporter).
     */
    public final void selectMusic(MusicMaterialVO item) {
        musicMaterial = item;
        // setValue must run on the main thread. A null item is published too, which clears the
        // shown pick without starting a report.
        materialLive.setValue(item);
        if (item != null) {
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SelectedMusicReporter(this, item).report(continuation));
        }
    }

    /**
     * Returns selectBean's movie list, or null when no bean is set.
     */
    public final List<RelationProductions> getSelectedProductions() {
        ObraVexSelectBean selectBean = this.selectBean;
        return selectBean == null ? null : selectBean.getMovieList();
    }

    /**
     * 1 maps to 'comic', 3 to 'drama', and 2 or any other value to 'stars'.
     */
    public final String getContentTypeName() {
        int contentType = this.contentType;
        String name;
        if (contentType != 1) {
            if (contentType != 2 && contentType == 3) {
                name = "drama";
            } else {
                name = "stars";
            }
        } else {
            name = "comic";
        }
        return name;
    }

    /**
     * True only when selectBean is set and its sourceFrom is 0; with no bean this returns false.
     */
    public final boolean isDefaultSource() {
        ObraVexSelectBean selectBean = this.selectBean;
        if (selectBean == null) {
            return false;
        }
        return selectBean.getSourceFrom() == 0;
    }
}
