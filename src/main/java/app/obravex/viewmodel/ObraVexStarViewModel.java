/*
 * Holds star data for a star screen as two lists, each published through LiveData: plain stars,
 * and KeyedList entries that link a production to stars. Each Result field is the same object as
 * its Live field. The service is checked for null and kept.
 */
package app.obravex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chat.net.Resource;

import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.List;

import r.l.h.p0.dorvavik.DorvaVikApi;
import r.l.h.p0.dorvavik.model.KeyedList;

public final class ObraVexStarViewModel extends ViewModel {
  public MutableLiveData<Resource<List<KeyedList<RelationProductions, Star>>>> starPairsLive;

  public MutableLiveData<Resource<List<KeyedList<RelationProductions, Star>>>> starPairsResult;

  /**
   * Starts as null until something assigns it.
   */
  public List<KeyedList<RelationProductions, Star>> starPairs;

  public final DorvaVikApi obraVexService;

  public final MutableLiveData<Resource<List<Star>>> starsLive;

  public final MutableLiveData<Resource<List<Star>>> starsResult;

  public ObraVexStarViewModel(DorvaVikApi obraVexService) {
    super();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obraVexService, "obraVexService");
    this.obraVexService = obraVexService;
    starPairsResult = starPairsLive = new MutableLiveData<>();
    starsLive = new MutableLiveData<>();
    starsResult = starsLive;
  }
}
