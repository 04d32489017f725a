/*
 * Holds the state of a tag-selection screen: selected and recent tags, a search keyword, sticker
 * and text lists, ratio info and a draft parameter object. It also carries LiveData for UI results
 * and for the selected tag set. The constructor only stores the injected label API, Gson and file
 * helper and sets up empty state. ratioList, lastTag, stickerList and textList stay null until
 * assigned.
 */
package app.publish;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.clip.config.MediaFileHelper;

import com.google.gson.Gson;
import com.iqiyi.fry.edit.draft.EditStickerVO;
import com.iqiyi.fry.edit.draft.EditTextVO;
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class HotTagViewModel2 extends ViewModel {
    public final LabelApi hotTagApi;
    public final Gson gson;
    public final MediaFileHelper storageManager;
    /**
     * stateSource and state are the same LiveData object; state exposes it under the read-only
     * type, so writes go through stateSource.
     */
    public final MutableLiveData<UiState> stateSource;
    public final LiveData<UiState> state;
    public List<String> selectedTags;
    public String keyword;
    public List<ImageRatioInfo> ratioList;
    public String lastTag;
    public final ZenvaroParam draftInfo;
    /**
     * selectedSet and selectedSetLive are one shared MutableLiveData instance.
     */
    public final MutableLiveData<Set<String>> selectedSet;
    public final MutableLiveData<Set<String>> selectedSetLive;
    public final ArrayList<String> recentTags;
    public List<EditStickerVO> stickerList;
    public List<EditTextVO> textList;

    public static final class UiState {
        public final boolean success;
        public final String message;
        public Map<String, String> extras;

        /**
         * The int is a default mask: if bit 4 is set, the map argument is replaced by null. For
         * example, i = 4 leaves extras null whatever map was passed, while i = 0 keeps map.
         */
        public UiState(boolean success, String message, Map map, int i) {
            Intrinsics.checkNotNullParameter(message, "msg");
            map = (i & 4) != 0 ? null : map;
            this.success = success;
            this.message = message;
            this.extras = map;
        }

        public UiState(boolean success, String msg, Map<String, String> map) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            this.success = success;
            this.message = msg;
            this.extras = map;
        }
    }

    public HotTagViewModel2(LabelApi labelApi, Gson gson2, MediaFileHelper mediaFileHelper) {
        Intrinsics.checkNotNullParameter(labelApi, "hotTagAPi");
        Intrinsics.checkNotNullParameter(gson2, "gson");
        Intrinsics.checkNotNullParameter(mediaFileHelper, "storageManager");
        this.hotTagApi = labelApi;
        this.gson = gson2;
        this.storageManager = mediaFileHelper;
        MutableLiveData<UiState> stateData = new MutableLiveData<>();
        this.stateSource = stateData;
        this.state = stateData;
        this.selectedTags = new ArrayList<>();
        this.keyword = "";
        // The final argument 16777215 has its low 24 bits set, one bit for each of the 24
        // arguments before it.
        this.draftInfo = new ZenvaroParam(null, null, null, null, null, null, null, false, null, null, null, 0, 0, null, 0, null, 0, 0, 0.0d, 0, 0, 0, 0, 0, 16777215);
        MutableLiveData<Set<String>> selectedData = new MutableLiveData<>();
        this.selectedSet = selectedData;
        this.selectedSetLive = selectedData;
        this.recentTags = new ArrayList<>();
    }
}
