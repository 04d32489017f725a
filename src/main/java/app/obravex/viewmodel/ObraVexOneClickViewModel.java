/*
 * Builds the request for a one-click video by writing the user's picks into a single OneClickVO.
 * applyStars, applyProductions and applyMusic each copy one kind of pick into oneClick: star ids
 * and tags, video and collection ids, and music details. Music timing is taken from the clips
 * already in oneClick's videos, so the videos should be filled before applyMusic runs. applyStars
 * clears the shared theme-name list while applyProductions only appends to it, so calling
 * applyStars first keeps both star names and production titles. contentType selects the labels
 * returned by getTypeLabel and getContentTypeName.
 */
package app.obravex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.helpers.Helpers;
import app.content.model.CartoonItem;
import app.settings.KvStorage;
import app.clip.config.MediaFileHelper;

import com.iqiyi.fry.quick.bean.ObraVexBaseBean;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import r.l.h.p0.dorvavik.DorvaVikApi;

public final class ObraVexOneClickViewModel extends ViewModel {
    public List<VideoClipVO> clips;

    public Long collectionId;

    public final DorvaVikApi obraVexService;

    public OneClickVO oneClick;

    public final MutableLiveData<Boolean> loadingLive;

    public final MutableLiveData<Boolean> loadingResult;

    public final MutableLiveData<List<CartoonItem>> materialsLive;

    public final MutableLiveData<List<CartoonItem>> materialsResult;

    public final MutableLiveData<ObraVexBaseBean> baseBeanLive;

    public int contentType;

    /**
     * All three arguments must be non-null or the constructor throws; only the service is kept in
     * a field.
     */
    public ObraVexOneClickViewModel(KvStorage kvStorage, MediaFileHelper storageManager, DorvaVikApi obraVexService) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kvStorage, "kvStorage");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obraVexService, "obraVexService");
        this.obraVexService = obraVexService;
        // Each Result field is the same object as its Live field, so a value set on one is what
        // observers of the other receive.
        loadingResult = loadingLive = new MutableLiveData<Boolean>();
        materialsResult = materialsLive = new MutableLiveData<List<CartoonItem>>();
        baseBeanLive = new MutableLiveData<ObraVexBaseBean>();
        oneClick = new OneClickVO();
        // Starts at 2, which isStarType treats as the star type and getContentTypeName reports as
        // 'stars'.
        contentType = 2;
    }

    /**
     * Rebuilds the star part of oneClick from the given list. The theme-name, picture and star
     * lists are cleared even when the list is null or empty. For example, stars with ids 5 and 9
     * and group ids 1 and 2 give starId '5,9' and tag '1,2'.
     */
    public final void applyStars(List<Star> list) {
        ArrayList starIds = new ArrayList<Long>();
        ArrayList starIdStrings = new ArrayList<String>();
        oneClick.getThemeNames().clear();
        oneClick.getPictures().clear();
        oneClick.getStars().clear();
        Iterable<Star> starList = list;
        if (list != null) {
            Iterator<Star> iterator = starList.iterator();
            while (iterator.hasNext()) {
                Star star = iterator.next();
                starIds.add(star.starId);
                starIdStrings.add(String.valueOf(star.groupId));
                oneClick.getThemeNames().add(star.starName);
                // A missing picture is stored as an empty string, so the pictures list still gets
                // exactly one entry per star.
                oneClick.getPictures().add(star.picture == null ? "" : star.picture);
                oneClick.getStars().add(star);
            }
        }
        // A null or empty list stops here, so the previous starId and tag are left as they were.
        if ((list == null ? null : (list.size() <= 0) ? null : list) == null) {
            return;
        }
        // A limit of -1 means no truncation, so every id is joined with commas and '...' is never
        // added.
        oneClick.setStarId(kotlin.collections.CollectionsKt.joinToString(starIds, ",", "", "", -1, "...", null));
        oneClick.setTag(kotlin.collections.CollectionsKt.joinToString(starIdStrings, ",", "", "", -1, "...", null));
    }

    /**
     * Rebuilds the production part of oneClick. collectionIds and productions are cleared, but
     * each title is appended to themeNames without clearing it first.
     */
    public final void applyProductions(List<RelationProductions> list) {
        ArrayList videoIds = new ArrayList<Long>();
        ArrayList jsonItems = new ArrayList<String>();
        oneClick.getCollectionIds().clear();
        oneClick.getProductions().clear();
        Iterable<RelationProductions> productionList = list;
        if (list != null) {
            Iterator<RelationProductions> iterator = productionList.iterator();
            while (iterator.hasNext()) {
                RelationProductions item = iterator.next();
                oneClick.getThemeNames().add(item.title);
                // An item may carry a video id, a collection id, both or neither. Each id that is
                // present adds its own JSON entry, so an item with both contributes two entries.
                Number videoId = item.videoId;
                if (videoId != null) {
                    long id = videoId.longValue();
                    videoIds.add(id);
                    jsonItems.add("{\"video_id\":" + id + "}");
                }
                Number collectionId = item.collectionId;
                if (collectionId != null) {
                    long collection = collectionId.longValue();
                    oneClick.getCollectionIds().add(collection);
                    jsonItems.add("{\"collection_id\":" + collection + "}");
                }
                oneClick.getProductions().add(item);
            }
        }
        // With a null or empty list, videoId and productionId keep their earlier values.
        if ((list == null ? null : (list.size() <= 0) ? null : list) == null) {
            return;
        }
        oneClick.setVideoId(kotlin.collections.CollectionsKt.joinToString(videoIds, ",", "", "", -1, "...", null));
        // For example, one item with video id 7 and one with collection id 3 give videoId '7'. The
        // joined entries {"video_id":7},{"collection_id":3} go onto the builder from
        // Helpers.charToBuilder('[') and are closed with ']'.
        oneClick.setProductionId(Helpers.charToBuilder('[').append(kotlin.collections.CollectionsKt.joinToString(jsonItems, ",", "", "", -1, "...", null)).append(']').toString());
    }

    public final String getTypeLabel() {
        // Returns one of two fixed labels, the first when isStarType() holds.
        return isStarType() ? "\u660e\u661f" : "\u89d2\u8272";
    }

    public final boolean isStarType() {
        return contentType == 2;
    }

    /**
     * A null music pick leaves oneClick unchanged.
     */
    public final void applyMusic(MusicMaterialVO vo) {
        if (vo == null) {
            return;
        }
        oneClick.setMusicLocalPath(vo.filePath);
        oneClick.setMusicUrl(vo.musicUrl);
        // The numeric music id is stored as its decimal string, for example 1001 becomes '1001'.
        oneClick.setMusicId(String.valueOf(vo.musicId));
        OneClickVO oneClick = this.oneClick;
        String musicName = vo.name;
        oneClick.setMusicName(musicName);
        oneClick.musicSinger = vo.musicUrl;
        long musicId = vo.musicId;
        String localPath = vo.filePath;
        String musicPath = localPath == null ? "" : localPath;
        // The total duration is the sum of every clip's duration in oneClick's videos; clips of
        // 3000 and 2000 give 5000, and with no videos it stays 0.
        int duration = 0;
        Iterator<VideoClipVO> iterator = this.oneClick.getVideos().iterator();
        while (iterator.hasNext()) {
            duration += iterator.next().duration;
        }
        Iterable videos = this.oneClick.getVideos();
        // One cut point per clip, in video order, taken from each clip's musicShotcutPoint.
        ArrayList<Integer> shotcutPoints = new ArrayList<Integer>(CollectionsKt.collectionSizeOrDefault(videos, 10));
        Iterator<VideoClipVO> videoIterator = videos.iterator();
        while (videoIterator.hasNext()) {
            VideoClipVO item = videoIterator.next();
            shotcutPoints.add(Integer.valueOf(item.musicShotcutPoint));
        }
        // A missing local file path is passed on as an empty string rather than null.
        oneClick.setMusicInfo(new JDOKMusicInfo(musicId, musicName, duration, musicPath, shotcutPoints, 0, 0, 0, false, 480));
    }

    /**
     * Maps contentType to a name: 1 gives 'comic', 3 gives 'drama', and 2 or any other value gives
     * 'stars'.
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

    public final void setOneClick(OneClickVO oneClick) {
        // A null argument makes this throw, so oneClick is never null after construction.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oneClick, "<set-?>");
        this.oneClick = oneClick;
    }
}
