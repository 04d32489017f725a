/*
 * Loads star, movie and music lists for a clip-mixing screen, publishes them through LiveData, and
 * plays downloaded music previews. Each loader runs in a viewModelScope coroutine on
 * Dispatchers.IO and makes its DorvaVikApi call through wrap. It converts the returned VOs into
 * beans and posts the list along with a success flag. Which loader runs depends on selectedStars
 * and selectedMovies: loadInitialData and resumeLoading choose between recommendation lists and
 * lists derived from the other selection, and pendingStarLoad and waitingForMovies pass the turn
 * between those two calls. One preview player is kept in mediaPlayer, with playingItem tracking
 * its item. Download callbacks update items registered in downloadingItems under their URL.
 */
package app.obravex.viewmodel

import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.Helpers
import com.iqiyi.fry.quick.JDMediaPlayer
import com.iqiyi.fry.quick.bean.ObraVexBaseBean
import com.iqiyi.fry.quick.bean.ObraVexMovieBean
import com.iqiyi.fry.quick.bean.ObraVexMusicBean
import com.iqiyi.fry.quick.bean.ObraVexStarBean
import com.iqiyi.fry.quick.bean.TutorialVideoBean
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.quick.vo.SubjectType
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.quick.vo.StarInfoParams
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams
import file.download.manager.FileDownloadApi
import app.fry.AppHolder
import r.l.h.p0.dorvavik.model.ObraVexConfigs
import r.l.h.p0.dorvavik.model.RefreshMusicListParams
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.settings.KvStorage
import r.l.h.p0.dorvavik.DorvaVikApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.velreren.video.module.download.exbean.FileDownloadObject
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

// Holds the star, movie and music selection of the mix-clip screen, loads the matching
// lists and plays music previews.
class ObraVexFragmentViewModel(
    val kvStorage: KvStorage,
    val storageManager: MediaFileHelper,
    val obraVexService: DorvaVikApi
) : ViewModel(), MediaPlayer.OnCompletionListener {

    /**
     * Set by loadInitialData when it starts a star load from the selected movies. resumeLoading
     * later clears it and either loads movies from the stars or reloads stars from the movies.
     */
    var waitingForMovies = false
    /**
     * The one active preview player. playItem stores a new one only after stopPlaying has released
     * the old one, and stopPlaying sets this back to null.
     */
    var mediaPlayer: JDMediaPlayer? = null
    /**
     * The previewing item and its list position. playItem sets its isPlaying to true, and
     * stopPlaying sets it to false. onCompletion and stopPlaying both clear this field.
     */
    var playingItem: PositionalItem? = null
    /**
     * playItem resets this to null on every successful start; no other code here writes it.
     */
    var lastPlayedBean: ObraVexMusicBean? = null

    /**
     * Every request reads its collectionId (the selected cartoon), so it must be assigned before any load runs.
     */
    lateinit var baseViewModel: ObraVexOneClickViewModel

    var currentTag: String? = null
    var currentMusicVO: MusicMaterialVO? = null
    /**
     * Read by loadInitialData: when true, it starts either a star load from movies or a movie load
     * from stars. resumeLoading sets it back to true when it takes over from waitingForMovies.
     */
    var pendingStarLoad: Boolean = false

    /**
     * Each public ...Live property below refers to the same LiveData object as its backing field,
     * so a write through either name reaches all observers.
     */
    internal val selectedStars = MutableLiveData<ArrayList<ObraVexStarBean>>()
    val selectedStarsLive: MutableLiveData<ArrayList<ObraVexStarBean>> = selectedStars

    /**
     * Cache of the first recommended-star result. Once it is non-empty, getRecommendStarList
     * reposts it without making a request.
     */
    internal val recommendStars: ArrayList<ObraVexStarBean> = ArrayList()

    /**
     * The displayed star list. It is fed by recommendations or by getStarListBySelectMovies, and
     * each replaces the other.
     */
    internal val starList = MutableLiveData<ArrayList<ObraVexStarBean>>()
    val starListLive: MutableLiveData<ArrayList<ObraVexStarBean>> = starList

    /**
     * Carries the isSuccess of the main star request only, not of the subject request.
     */
    private val starsLoadSuccess = MutableLiveData<Boolean>()
    val starsLoadSuccessLive: MutableLiveData<Boolean> = starsLoadSuccess

    private val subjectStars = MutableLiveData<ArrayList<ObraVexStarBean>>()
    val subjectStarsLive: MutableLiveData<ArrayList<ObraVexStarBean>> = subjectStars

    /**
     * Filled from the first entry returned by listSubjects, and only when that entry's subjectId
     * is nonzero.
     */
    internal val subjectStar = MutableLiveData<SubjectStar>()
    val subjectStarLive: MutableLiveData<SubjectStar> = subjectStar

    /**
     * Posted true by resumeLoading just before it reloads movies from the selected stars.
     */
    private val starsRefreshing = MutableLiveData<Boolean>()
    val starsRefreshingLive: MutableLiveData<Boolean> = starsRefreshing

    /**
     * convertStars clears and refills this on every call, so it holds only the ids from the latest
     * conversion.
     */
    var seenStarIds: HashSet<Long> = HashSet()

    internal val movieList = MutableLiveData<ArrayList<ObraVexMovieBean>>()
    val movieListLive: MutableLiveData<ArrayList<ObraVexMovieBean>> = movieList

    /**
     * Cache of the first recommended-movie result, reused by later getRecommendMovieList calls.
     */
    internal val recommendMovies: ArrayList<ObraVexMovieBean> = ArrayList()

    private val moviesLoadSuccess = MutableLiveData<Boolean>()
    val moviesLoadSuccessLive: MutableLiveData<Boolean> = moviesLoadSuccess

    internal val selectedMovies = MutableLiveData<ArrayList<ObraVexMovieBean>>()
    val selectedMoviesLive: MutableLiveData<ArrayList<ObraVexMovieBean>> = selectedMovies

    /**
     * Posted true by loadInitialData just before it loads stars from the selected movies.
     */
    private val starsPending = MutableLiveData<Boolean>()
    val starsPendingLive: MutableLiveData<Boolean> = starsPending

    private val relatedMovies = MutableLiveData<ArrayList<ObraVexMovieBean>>()
    val relatedMoviesLive: MutableLiveData<ArrayList<ObraVexMovieBean>> = relatedMovies

    //当前选中电影类型映射
    var movieById: SparseArray<RelationProductions> = SparseArray()

    /**
     * Cache for recommended music, filled only while it is empty. refreshMusicList posts its own
     * list without touching this, so a later getMusicList shows the recommendations again.
     */
    private val musicList: ArrayList<ObraVexMusicBean> = ArrayList()

    internal val musicListSource = MutableLiveData<ArrayList<ObraVexMusicBean>>()
    val musicListLive: MutableLiveData<ArrayList<ObraVexMusicBean>> = musicListSource

    private val musicLoadSuccess = MutableLiveData<Boolean>()
    val musicLoadSuccessLive: MutableLiveData<Boolean> = musicLoadSuccess

    /**
     * While this is non-null, refreshMusicList returns without making a request.
     */
    @JvmField
    var selectedMusic: MusicMaterialVO? = null

    /**
     * Maps a music download URL to its item. The finish and cancel callbacks look the item up by
     * URL and remove it. LinkedHashMap keeps the insertion order.
     */
    @JvmField
    internal val downloadingItems: MutableMap<String, PositionalItem> = LinkedHashMap()

    /**
     * Posted by both onDownloadFinished and onDownloadCancelled; observers tell the two apart by
     * the item's download flags.
     */
    private val downloadFinishedLive = MutableLiveData<PositionalItem>()
    val downloadFinishedLiveData: MutableLiveData<PositionalItem> = downloadFinishedLive

    /**
     * Posted by onCompletion with the item that just finished playing.
     */
    private var completedItemLive = MutableLiveData<PositionalItem>()
    var completedItemLiveData: MutableLiveData<PositionalItem> = completedItemLive

    /**
     * Posted by stopPlaying only when its notify argument is true.
     */
    private var stoppedItemLive = MutableLiveData<PositionalItem>()
    var stoppedItemLiveData: MutableLiveData<PositionalItem> = stoppedItemLive

    /**
     * Recomputed by updateTogetherFlag after each movie load.
     */
    var hasTogetherMovie = true

    /** Selections taken over from the material select page; the lists mark them as selected. */
    internal val confirmedStars = MutableLiveData<ArrayList<ObraVexStarBean>>()
    internal val confirmedMovies = MutableLiveData<ArrayList<ObraVexMovieBean>>()

    /** Which list was picked from first while the other was empty; the other is then loaded from it. */
    var starFirst = false
    var movieFirst = false
    internal val starFirstEvent = MutableLiveData<Boolean>()
    internal val movieFirstEvent = MutableLiveData<Boolean>()

    /** The chosen music item; its VO is kept in selectedMusic for the try-see and the match. */
    internal val selectMusic = MutableLiveData<ObraVexMusicBean?>()

    /** The music item to play as soon as its download finishes. */
    var pendingPlayMusic: ObraVexMusicBean? = null

    val downloadProgress = MutableLiveData<Int>()
    val downloadProgressLiveData: LiveData<Int> = downloadProgress

    val downloadTasks: HashMap<String, FileDownloadObject> = HashMap()
    val requestCounter = AtomicInteger(0)
    val downloadingPaths: HashSet<String> = HashSet()

    val downloadListener = MusicDownloadListener(this)
    /** Counts the clip downloads of a batch; the last one posts progress 0, a failure 1. */
    val helper = ClipTaskListener(this)
    @JvmField
    var errorMessage: String? = null

    var allStars: ArrayList<Star> = ArrayList()
    var allMovies: ArrayList<RelationProductions> = ArrayList()
    var clipList: ArrayList<VideoClipVO> = ArrayList()

    var clipPathLive = MutableLiveData<String>()

    internal var tutorialShown = MutableLiveData<Boolean>()
    var tutorialShownLive: MutableLiveData<Boolean> = tutorialShown

    /**
     * Holds the config returned by getAllConfigs, posted after the tutorial bean.
     */
    private var tutorialInfo = MutableLiveData<ObraVexConfigs>()
    var tutorialInfoLive: MutableLiveData<ObraVexConfigs> = tutorialInfo

    private var tutorialVideo = MutableLiveData<TutorialVideoBean>()
    var tutorialVideoLive: MutableLiveData<TutorialVideoBean> = tutorialVideo

    /**
     * Target file of the tutorial download, set by downloadTutorialVideo; it stays empty until
     * then.
     */
    var videoPath: String = ""

    /**
     * downloadTutorialVideo posts 0 here when the target file already exists, and starts no
     * download in that case.
     */
    @JvmField
    val downloadStatus = MutableLiveData<Int>()
    val downloadStatusLive: LiveData<Int> = downloadStatus

    private val tutorialLoadSuccess = MutableLiveData<Boolean>()
    val tutorialLoadSuccessLive: MutableLiveData<Boolean> = tutorialLoadSuccess

    /**
     * Written with setValue by addItem, so addItem has to be called on the main thread.
     */
    private val itemAdded = MutableLiveData<ObraVexBaseBean>()
    val itemAddedLive: MutableLiveData<ObraVexBaseBean> = itemAdded

    /**
     * Sends the stars in selectedStarsLive to searchProductionByStar. The selectedStars argument
     * is used only to match each returned group's starId to a selected star. It then rebuilds
     * movieById and movieList and recomputes hasTogetherMovie.
     */
    fun getMovieListBySelectedStars(selectedStars: List<ObraVexStarBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Parameter building and the request both run inside wrap, whose result supplies
            // isSuccess and data below.
            val resource = wrap {
                val params = ArrayList<StarInfoParams>()
                val stars = selectedStarsLive.value
                if (stars != null) {
                    for (bean in stars) {
                        // Beans without a starVO are skipped and add no parameter.
                        val starVO = bean.starVO ?: continue
                        val starInfoParams = StarInfoParams()
                        starInfoParams.cartoonIpId = baseViewModel.collectionId
                        starInfoParams.starId = starVO.starId
                        starInfoParams.subjectId = starVO.subjectId
                        starInfoParams.groupId = starVO.groupId?.toLong()
                        params.add(starInfoParams)
                    }
                }
                obraVexService.searchProductionByStar(params)
            }
            // Data is used only on success. A failed call leaves movieList unchanged and posts
            // moviesLoadSuccess as false.
            val list = resource.takeIf { it.isSuccess }?.data
            if (list != null) {
                // Tag every production with its subject group and its position in that group.
                for (group in list) {
                    // Groups with a null key are skipped here, so their productions get no
                    // subjectType. For example, a group with subjectId 5 and three productions
                    // gives SubjectType(5, name, i, 3) for i = 0, 1, 2.
                    val subjectId: Long = group.key?.subjectId ?: continue
                    group.listData.forEachIndexed { idx, production ->
                        production.subjectType = SubjectType(
                            subjectId.toInt(), group.key?.subjectName ?: "",
                            idx, group.listData.size
                        )
                    }
                }
                // The map is rebuilt for this result and also serves as the duplicate guard for
                // the keyed groups below.
                movieById.clear()
                var movies = ArrayList<ObraVexMovieBean>()
                // isTogether and starName are set only when two or more groups came back. With a
                // single group, the beans keep their defaults.
                val hasMultipleGroups = list.size >= 2
                for (group in list) {
                    // Productions in keyless groups are added without the movieById check that
                    // keyed groups go through.
                    if (group.key == null) {
                        // Group without star info: marked together when several groups came back.
                        for (productions in group.listData) {
                            val bean = ObraVexMovieBean()
                            if (hasMultipleGroups) {
                                bean.isTogether = true
                            }
                            bean.imgUrl = productions.coverImage
                            bean.name = productions.title
                            bean.id = productions.identifier
                            bean.movieVO = productions
                            movies.add(bean)
                            // The key is the identifier truncated to Int, matching the indexOfKey
                            // lookup below.
                            movieById.append(productions.identifier.toInt(), productions)
                        }
                        continue
                    }
                    for (production in group.listData) {
                        val id: Long = production.identifier
                        // Skip movies already added, so none is shown twice.
                        if (movieById.indexOfKey(id.toInt()) < 0) {
                            // Suppose production 42 is listed under both star A's group and star
                            // B's group. The first group adds it with that star's name, and when
                            // the second group is reached, key 42 is already in movieById, so it
                            // is skipped.
                            for (star in selectedStars) {
                                val starVO: Star = star.starVO ?: continue
                                val starId = starVO.starId

                                if (starId == group.key?.starId) {
                                    val bean = ObraVexMovieBean()
                                    bean.imgUrl = production.coverImage
                                    bean.name = production.title
                                    bean.id = id
                                    bean.movieVO = production
                                    if (hasMultipleGroups) {
                                        bean.isTogether = false
                                        bean.starName = starVO.starName
                                    }
                                    movies.add(bean)
                                    movieById.append(id.toInt(), production)
                                }
                            }
                        }
                    }
                }

                // Cap the list and append a trailing item of type 1.
                var limit = 20
                // ObraVexMovieBean and ObraVexStarBean have different class names, so the limit is
                // 20 here. For example, 35 movies become the first 20 plus one type-1 item, 21
                // entries in all.
                val classCanonicalName: String = ObraVexMovieBean::class.java.name
                val parentDerivedFromStar: String = ObraVexStarBean::class.java.name
                if ((classCanonicalName == parentDerivedFromStar)) {
                    limit = 30
                } else {
                    limit = 20
                }
                if (movies.size > limit) {
                    val cutOffTen: ArrayList<ObraVexMovieBean> = ArrayList()
                    cutOffTen.addAll(movies.subList(0, limit))
                    // The trailing item is built through the no-arg constructor by reflection;
                    // isAccessible lets this work even when that constructor is not public.
                    val constructor = ObraVexMovieBean::class.java.getDeclaredConstructor()
                    constructor.isAccessible = true
                    val item = constructor.newInstance()
                    item.itemType = 1
                    cutOffTen.add(item)
                    movies = cutOffTen
                }

                // Switching to Main makes the assignment synchronous, so updateTogetherFlag reads
                // the new list right after it.
                withContext(Dispatchers.Main) {
                    movieList.value = movies
                    updateTogetherFlag()
                }
            }

            // Posted whether or not data came back, and it runs after the Main block has finished.
            moviesLoadSuccess.postValue(resource.isSuccess)
        }
    }

    /**
     * Reposts the cached recommendations when there are any. Otherwise it requests them for
     * baseViewModel.collectionId, caps the list at 20 plus a type-1 item, and stores it in
     * musicList.
     */
    fun getMusicList() {
        viewModelScope.launch(Dispatchers.IO) {
            if (musicList.size != 0) {
                // The cached path posts no musicLoadSuccess value.
                musicListSource.postValue(musicList)
                return@launch
            }
            val resource = wrap {
                obraVexService.listRecommendMusic(baseViewModel.collectionId)
            }

            // The success flag is posted before the list, so observers may receive it before
            // musicListSource changes.
            musicLoadSuccess.postValue(resource.isSuccess)
            val list = resource.data
            if (list != null) {
                var data: ArrayList<ObraVexMusicBean> = convertMusic(list)
                var limit = 20
                val classCanonicalName: String = ObraVexMusicBean::class.java.name
                val parentDerivedFromStar: String = ObraVexStarBean::class.java.name
                if ((classCanonicalName == parentDerivedFromStar)) {
                    limit = 30
                } else {
                    limit = 20
                }
                if (data.size > limit) {
                    val cutOffTen: ArrayList<ObraVexMusicBean> = ArrayList()
                    cutOffTen.addAll(data.subList(0, limit))
                    val constructor = ObraVexMusicBean::class.java.getDeclaredConstructor()
                    constructor.isAccessible = true
                    val item = constructor.newInstance()
                    item.itemType = 1
                    cutOffTen.add(item)
                    data = cutOffTen
                }
                // musicList is empty at this point, so this fills the cache that later calls
                // return early with.
                musicList.addAll(data)
                musicListSource.postValue(musicList)
            }
        }
    }

    /**
     * Posts the cached recommended movies when there are any. Otherwise it requests
     * recommendations, converts them one production per bean, and caps them at 20 plus a type-1
     * item before caching and posting.
     */
    fun getRecommendMovieList() {
        viewModelScope.launch(Dispatchers.IO) {
            if (recommendMovies.size != 0) {
                movieList.postValue(recommendMovies)
                updateTogetherFlag()
                return@launch
            }
            val resource = wrap {
                obraVexService.listRecommendProduction(baseViewModel.collectionId)
            }
            val list = resource.data
            if (list != null) {
                var data: ArrayList<ObraVexMovieBean> = ArrayList()

                // Unlike convertStars, there is no de-duplication here, so a repeated identifier
                // yields two beans.
                for (production in list) {
                    val bean = ObraVexMovieBean()
                    bean.imgUrl = production.coverImage
                    bean.name = production.title
                    bean.id = production.identifier
                    bean.movieVO = production
                    data.add(bean)
                }
                var limit = 20
                val classCanonicalName: String = ObraVexMovieBean::class.java.name
                val parentDerivedFromStar: String = ObraVexStarBean::class.java.name
                if ((classCanonicalName == parentDerivedFromStar)) {
                    limit = 30
                } else {
                    limit = 20
                }
                if (data.size > limit) {
                    val cutOffTen: ArrayList<ObraVexMovieBean> = ArrayList()
                    cutOffTen.addAll(data.subList(0, limit))
                    val constructor = ObraVexMovieBean::class.java.getDeclaredConstructor()
                    constructor.isAccessible = true
                    val item = constructor.newInstance()
                    item.itemType = 1
                    cutOffTen.add(item)
                    data = cutOffTen
                }

                recommendMovies.addAll(data)
                movieList.postValue(recommendMovies)
            }

            // Posted on both success and failure, after the list when there is one.
            moviesLoadSuccess.postValue(resource.isSuccess)

            updateTogetherFlag()
        }
    }

    /**
     * Loads recommended stars, or reposts the cache. It then asks listSubjects for all subjects
     * whatever the first request's result, and starsLoadSuccess reflects only the first request.
     */
    fun getRecommendStarList() {
        viewModelScope.launch(Dispatchers.IO) {
            if (recommendStars.size != 0) {
                starList.postValue(recommendStars)
                return@launch
            }
            val resource = wrap {
                obraVexService.listRecommendStar(baseViewModel.collectionId)
            }
            val list = resource.data
            if (list != null) {
                var data: ArrayList<ObraVexStarBean> = convertStars(list)
                var limit = 20
                // The two class names are equal, so stars get a limit of 30. For example, 45 stars
                // become 30 plus a type-1 item, 31 entries.
                val classCanonicalName: String = ObraVexStarBean::class.java.name
                val parentDerivedFromStar: String = ObraVexStarBean::class.java.name
                if ((classCanonicalName == parentDerivedFromStar)) {
                    limit = 30
                } else {
                    limit = 20
                }
                if (data.size > limit) {
                    val cutOffTen: ArrayList<ObraVexStarBean> = ArrayList()
                    cutOffTen.addAll(data.subList(0, limit))
                    val constructor = ObraVexStarBean::class.java.getDeclaredConstructor()
                    constructor.isAccessible = true
                    val item = constructor.newInstance()
                    item.itemType = 1
                    cutOffTen.add(item)
                    data = cutOffTen
                }
                recommendStars.addAll(data)
                starList.postValue(recommendStars)
            }
            // This second request runs only on the uncached path, because the cached path has
            // already returned.
            val resultAllStar = wrap {
                obraVexService.listSubjects(null)
            }
            val subjectStarList = resultAllStar.data
            if (subjectStarList != null) {
                if (!subjectStarList.isEmpty()) {
                    // Only the first subject is considered; the rest of the list is ignored.
                    val subject = subjectStarList.get(0)
                    if (subject.subjectId != 0) {
                        subjectStar.postValue(subject)
                    }
                }
            }
            starsLoadSuccess.postValue(resource.isSuccess)
        }
    }

    /**
     * Asks listContributorInProductions for the stars in the selected movies, flattens the
     * returned groups, and converts them with de-duplication. For example, groups [A, B] and [B,
     * C] become A, B, C.
     */
    fun getStarListBySelectMovies() {
        viewModelScope.launch(Dispatchers.IO) {
            val resource = wrap {
                val videoInfoParams = ArrayList<VideoInfoParams>()

                val movies = selectedMoviesLive.value
                if (movies != null) {
                    for (bean in movies) {
                        val movieVO = bean.movieVO ?: continue
                        val params = VideoInfoParams()
                        // cartoonIpId is set here, while refreshMusicList puts the collection id
                        // into RefreshMusicListParams instead.
                        params.cartoonIpId = baseViewModel.collectionId
                        params.videoId = movieVO.videoId
                        params.collectionId = movieVO.collectionId

                        videoInfoParams.add(params)
                    }
                }
                obraVexService.listContributorInProductions(videoInfoParams)
            }
            // On failure starGroups is null, so an empty list is converted and posted, replacing
            // the current starList.
            val starGroups = resource.takeIf { it.isSuccess }?.data
            val data1: ArrayList<Star> = ArrayList()
            if (starGroups != null) {
                for (group in starGroups) {
                    data1.addAll(group.listData)
                }
            }

            var data: ArrayList<ObraVexStarBean> = convertStars(data1)
            var limit = 20
            val classCanonicalName: String = ObraVexStarBean::class.java.name
            val parentDerivedFromStar: String = ObraVexStarBean::class.java.name
            if ((classCanonicalName == parentDerivedFromStar)) {
                limit = 30
            } else {
                limit = 20
            }
            if (data.size > limit) {
                val cutOffTen: ArrayList<ObraVexStarBean> = ArrayList()
                cutOffTen.addAll(data.subList(0, limit))
                val constructor = ObraVexStarBean::class.java.getDeclaredConstructor()
                constructor.isAccessible = true
                val item = constructor.newInstance()
                item.itemType = 1
                cutOffTen.add(item)
                data = cutOffTen
            }
            starList.postValue(data)
            starsLoadSuccess.postValue(resource.isSuccess)
        }
    }

    /**
     * Fetches the app configs, builds the tutorial video bean from them, and posts the bean and
     * then the config. tutorialLoadSuccess is posted either way.
     */
    fun getTutorialInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val resource = wrap {
                obraVexService.getAllConfigs()
            }
            val config = resource.data
            if (config != null) {
                val bean = TutorialVideoBean(videoUrl = config.tutorialVideoUrl, videoCoverUrl = config.coverUrl)
                val videoSize = config.videoSize
                if (videoSize != null) {
                    if (!TextUtils.isEmpty(videoSize)) {
                        // Size.parseSize expects text such as 720x1280 or 720*1280.
                        bean.videoSize = Size.parseSize(videoSize)
                    }
                }
                tutorialVideo.postValue(bean)
                // Written only when a config arrives; a failed request leaves the stored flag
                // untouched.
                kvStorage.putBoolean(KEY_MIX_CLIP_TUTORIAL, false)
                tutorialInfo.postValue(config)
            }
            tutorialLoadSuccess.postValue(resource.isSuccess)
        }
    }

    /**
     * With nothing selected, it loads recommended movies. With movies but no stars, it loads stars
     * from the movies only if pendingStarLoad is set, and it moves that flag to waitingForMovies.
     * With any stars selected, it reloads movies from the stars when pendingStarLoad is set, and
     * the flag stays set.
     */
    fun loadInitialData() {
        if (moviesOrNull() == 0 && starsOrNull() == 0) {
            getRecommendMovieList()
        } else {
            if (starsOrNull() == 0 && moviesOrNull() > 0) {
                if (pendingStarLoad) {
                    pendingStarLoad = false
                    waitingForMovies = true
                    starsPending.postValue(true)
                    getStarListBySelectMovies()
                }
            } else {
                if (pendingStarLoad) {
                    selectedStars.value?.let { getMovieListBySelectedStars(it) }
                }
            }
        }
    }

    /**
     * Despite its name, this returns 0 rather than null when there is no selection.
     */
    private fun moviesOrNull(): Int {
        return if (selectedMovies.value == null) 0 else selectedMovies.value!!.size
    }

    private fun starsOrNull(): Int {
        return if (selectedStars.value == null) 0 else selectedStars.value!!.size
    }

    /**
     * Asks for music matching the current movie and star selection. The list is posted to
     * musicListSource but is not added to the musicList cache.
     */
    fun refreshMusicList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs only while no music is chosen and both selections are non-empty; otherwise it
            // returns without posting a success flag.
            if (selectedMusic != null) return@launch
            if (moviesOrNull() <= 0) {
                return@launch
            }
            if (starsOrNull() <= 0) {
                return@launch
            }
            val resource = wrap {
                val groupId = baseViewModel.collectionId
                val videoInfoParams = ArrayList<VideoInfoParams>()
                val movies = selectedMovies.value
                if (movies != null) {
                    for (bean in movies) {
                        val movieVO = bean.movieVO ?: continue
                        val params = VideoInfoParams()
                        params.collectionId = movieVO.collectionId
                        params.videoId = movieVO.videoId
                        videoInfoParams.add(params)
                    }
                }
                val starInfoParams = ArrayList<StarInfoParams>()
                val stars = selectedStars.value
                if (stars != null) {
                    for (bean in stars) {
                        val starVO = bean.starVO ?: continue
                        val params = StarInfoParams()
                        params.starId = starVO.starId
                        params.groupId = starVO.groupId?.toLong()
                        params.subjectId = starVO.subjectId
                        starInfoParams.add(params)
                    }
                }
                obraVexService.refreshedMusicRecommendList(
                    RefreshMusicListParams(groupId, videoInfoParams, starInfoParams)
                )
            }
            val list = resource.data
            if (list != null) {
                var data: ArrayList<ObraVexMusicBean> = convertMusic(list)
                // Music uses a limit of 20, so 25 tracks become 20 plus a type-1 item.
                var limit = 20
                val classCanonicalName: String = ObraVexMusicBean::class.java.name
                val parentDerivedFromStar: String = ObraVexStarBean::class.java.name
                if ((classCanonicalName == parentDerivedFromStar)) {
                    limit = 30
                } else {
                    limit = 20
                }
                if (data.size > limit) {
                    val cutOffTen: ArrayList<ObraVexMusicBean> = ArrayList()
                    cutOffTen.addAll(data.subList(0, limit))
                    val constructor = ObraVexMusicBean::class.java.getDeclaredConstructor()
                    constructor.isAccessible = true
                    val item = constructor.newInstance()
                    item.itemType = 1
                    cutOffTen.add(item)
                    data = cutOffTen
                }
                musicListSource.postValue(data)
            }
            musicLoadSuccess.postValue(resource.isSuccess)
        }
    }

    /**
     * Mirrors loadInitialData. With nothing selected it loads recommended stars instead of movies.
     * With stars but no movies, it turns waitingForMovies back into pendingStarLoad and reloads
     * movies from the stars. Otherwise it reloads stars from the movies, leaving waitingForMovies
     * set.
     */
    fun resumeLoading() {
        if (starsOrNull() == 0 && moviesOrNull() == 0) {
            getRecommendStarList()
        } else {
            if (moviesOrNull() == 0 && starsOrNull() > 0) {
                if (waitingForMovies) {
                    waitingForMovies = false
                    pendingStarLoad = true
                    starsRefreshing.postValue(true)
                    val benes = selectedStars.value
                    // By this point the flags have already been swapped and starsRefreshing
                    // posted, even if no load follows.
                    if (benes == null) return
                    getMovieListBySelectedStars(benes)
                }
            } else {
                if (waitingForMovies) {
                    getStarListBySelectMovies()
                }
            }
        }
    }

    /**
     * hasTogetherMovie is false only when exactly two stars are selected and no movie in movieList
     * has isTogether set. With one or three stars it stays true.
     */
    fun updateTogetherFlag() {
        hasTogetherMovie = true
        if (starsOrNull() == 2) {
            var together = false
            val movies = movieList.value
            if (movies != null) {
                for (movie in movies) {
                    if (movie.isTogether) {
                        together = true
                    }
                }
            }
            hasTogetherMovie = together
        }
    }

    /**
     * Posts the finished item, then clears playingItem; the player is released by the next stopPlaying.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        val item = playingItem
        if (item != null) {
            completedItemLive.postValue(item)
        }
        playingItem = null
    }

    /**
     * Builds one bean per distinct starId and keeps the first occurrence. For example, input ids
     * [1, 2, 1] give beans for 1 and 2.
     */
    private fun convertStars(source: List<Star>): ArrayList<ObraVexStarBean> {
        seenStarIds.clear()
        val data = ArrayList<ObraVexStarBean>()
        for (star in source) {
            if (!seenStarIds.contains(star.starId)) {
                seenStarIds.add(star.starId)
                val bean = ObraVexStarBean()
                bean.imgUrl = star.picture
                bean.name = star.starName
                bean.id = star.starId
                bean.starVO = star
                data.add(bean)
            }
        }
        return data
    }

    /**
     * One bean per music VO, in input order, with no de-duplication.
     */
    private fun convertMusic(source: List<MusicMaterialVO>): ArrayList<ObraVexMusicBean> {
        val data = ArrayList<ObraVexMusicBean>()
        for (music in source) {
            val bean = ObraVexMusicBean()
            bean.imgUrl = music.coverUrl
            bean.name = music.name
            bean.id = music.musicId
            bean.musicVO = music
            data.add(bean)
        }
        return data
    }

    /**
     * A null path makes the !! throw, which is caught, so both a null path and a missing file
     * return false.
     */
    fun checkClipExist(path: String?): Boolean {
        return try {
            File(path!!).exists()
        } catch (e: Exception) {
            Log.w("ObraVexViewModel", "checkClipExist: $e")
            false
        }
    }

    /**
     * Plays only when the item's VO has a non-blank filePath. Otherwise it logs and leaves the
     * current playback running.
     */
    fun playItem(lifeCycle: Lifecycle, bean: ObraVexMusicBean, position: Int) {
        val musicVO = bean.musicVO
        val path = musicVO?.filePath
        if (path != null && !path.isBlank()) {
            // Stopping first with notify set releases the previous player and posts its item to
            // stoppedItemLiveData before playingItem is replaced.
            stopPlaying(true)
            val player = JDMediaPlayer(lifeCycle)
            // Registering this view model routes the player's completion to onCompletion, which
            // posts completedItemLiveData.
            player.addOnCompletionListener(this)
            player.loadAndPlay(path)
            mediaPlayer = player
            playingItem = PositionalItem(position, bean)
            playingItem?.item?.isPlaying = true
            lastPlayedBean = null
            return
        }
        Log.w("ObraVexViewModel", "playItem: item$position is not downloaded")
    }

    /**
     * The player is released whether or not an item is playing; playingItem is cleared either way.
     */
    fun stopPlaying(notify: Boolean = false) {
        val item = playingItem
        mediaPlayer?.release()
        mediaPlayer = null
        if (item != null) {
            item.item.isPlaying = false
            if (notify) {
                // playingItem still equals item here, because it is cleared only after this block.
                stoppedItemLive.postValue(playingItem)
            }
        }
        playingItem = null
    }

    /**
     * Marks the item downloaded on both its VO and its bean, records the file path, and posts it.
     * An unregistered URL posts nothing, but the remove still runs.
     */
    fun onDownloadFinished(url: String, filePath: String) {
        val item = downloadingItems[url]
        if (item != null) {
            item.item.musicVO?.isDownloading = false
            item.item.musicVO?.isDownloaded = true
            item.item.musicVO?.filePath = filePath
            item.item.isDownloaded = true
            item.item.isDownloading = false
            downloadFinishedLive.postValue(item)
        }
        downloadingItems.remove(url)
    }

    /**
     * Only the VO flags are reset here; the bean's own isDownloading and isDownloaded are left as
     * they were.
     */
    fun onDownloadCancelled(url: String) {
        val item = downloadingItems[url]
        if (item != null) {
            item.item.musicVO?.isDownloading = false
            item.item.musicVO?.isDownloaded = false
            downloadFinishedLive.postValue(item)
        }
        downloadingItems.remove(url)
    }

    /**
     * Derives the local path from the URL. If that file already exists, it posts status 0;
     * otherwise it queues a download reported to MaterialDownloadListener. A null URL does
     * nothing.
     */
    fun downloadTutorialVideo(bean: TutorialVideoBean) {
        val url = bean.videoUrl
        if (url != null) {
            videoPath = storageManager.buildFileName(1, "", url)
            if (checkClipExist(videoPath)) {
                downloadStatus.postValue(0)
            } else {
                val request = FileDownloadObject.Builder()
                request.url = url
                request.downloadPath = videoPath
                Helpers.setDownloadFlags(request, 100L, true, true)
                request.setOption(true)
                val downloadObject = request.build()
                FileDownloadApi.addDownloadTask(
                    AppHolder.getApplication(),
                    downloadObject,
                    MaterialDownloadListener(this)
                )
            }
        }
    }

    /**
     * Uses setValue rather than postValue, so observers are notified before this returns.
     */
    fun addItem(item: ObraVexBaseBean) {
        itemAdded.setValue(item)
    }

    // Position of the item with the given id, or -1.
    fun <T : ObraVexBaseBean> indexOfId(list: ArrayList<T>?, id: Long): Int {
        // Returns the index of the first match. For example, ids [4, 9, 9] with id 9 give 1, and a
        // null list gives -1.
        list?.forEachIndexed { index, bean ->
            if (id == bean.id) {
                return index
            }
        }
        return -1
    }

    /**
     * Pairs a music bean with its list position. As a data class, equality compares both the
     * position and the bean.
     */
    data class PositionalItem(val position: Int, val item: ObraVexMusicBean)

    companion object {
        /**
         * The storage key that getTutorialInfo sets to false once a config has loaded.
         */
        private const val KEY_MIX_CLIP_TUTORIAL = "mix_clip_tutorial_key"
    }
}
