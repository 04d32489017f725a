/*
 * Handles a picked search result. It clears the search box focus, saves the result to history when
 * it has a title, reports which kind of item was chosen, and finishes the hosting activity with
 * RESULT_OK and two extras that describe it. The kind comes from modelType: 1 or 2 are works, 4 is
 * music, and 3 or any other value is reported as stars. The chosen data goes out as a JSON string
 * built with the shared Gson instance, so the receiver has to parse it back.
 */
package app.obravex.search.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelKt;

import app.analytics.PingbackReporter;
import app.editor.GsonHolder;
import app.obravex.viewmodel.InsertSearchResultHistoryJob;
import app.obravex.viewmodel.ObraVexSearchViewModel;
import app.ui.binding.SearchListBinding;

import com.google.gson.Gson;
import com.iqiyi.fry.quick.vo.ObraVexSearchResultVO;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The callback handed to MaterialSearchAdapter in onViewCreated; it always returns Unit.
 */
public final class ObraVexResultLambda extends Lambda implements Function1 {
    public final ObraVexMaterialSearchFragment this$0;

    public ObraVexResultLambda(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment) {
        super(1);
        this.this$0 = obraVexMaterialSearchFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ObraVexSearchResultVO obraVexSearchResultVO = (ObraVexSearchResultVO) obj;
        // A null item is ignored and the screen stays open.
        if (obraVexSearchResultVO != null) {
            String dataJson;
            Activity activity;
            ObraVexMaterialSearchFragment obraVexMaterialSearchFragment = this.this$0;
            SearchListBinding searchListBinding = obraVexMaterialSearchFragment.viewBinding;
            if (searchListBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                searchListBinding = null;
            }
            searchListBinding.searchView.clearInputFocus();
            ObraVexSearchViewModel viewModel = obraVexMaterialSearchFragment.getViewModel();
            Intrinsics.checkNotNullParameter(obraVexSearchResultVO, "hint");
            CharSequence title = obraVexSearchResultVO.getTitle();
            int i2 = 0;
            // A null or empty title is not saved to history, but the result is still returned.
            if (!(title == null || title.length() == 0)) {
                // Stores the picked result in the search history in the background
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new InsertSearchResultHistoryJob(viewModel, obraVexSearchResultVO, null));
            }
            PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
            int modelType = obraVexSearchResultVO.modelType;
            // Label example: modelType 2 gives "works", 4 gives "music", and 3 or 7 gives "stars".
            pingbackReporter.sendBlockShow("starssearchall", "list", "0",
                    modelType != 1 && modelType != 2 ? modelType != 3 && modelType == 4 ? "music" : "stars" : "works", null, null, null, null, null, null);
            activity = obraVexMaterialSearchFragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                modelType = obraVexSearchResultVO.modelType;
                // mix_clip_select is 1 for types 1 and 2, 2 for type 4, and stays 0 for 3 and any
                // other value.
                if (modelType != 1 && modelType != 2) {
                    if (modelType != 3 && modelType == 4) {
                        i2 = 2;
                    }
                } else {
                    i2 = 1;
                }
                intent.putExtra("mix_clip_select", i2);
                i2 = obraVexSearchResultVO.modelType;
                if (i2 != 1 && i2 != 2) {
                    if (i2 != 3) {
                        if (i2 != 4) {
                            // Any unknown type sends an empty data string.
                            dataJson = "";
                        } else {
                            // Music is serialized as a single object, not wrapped in a list.
                            dataJson = GsonHolder.Companion.getGson().toJson(obraVexSearchResultVO.musicInfo);
                            Intrinsics.checkNotNullExpressionValue(dataJson, "{\n                GsonUt\u2026.musicInfo)\n            }");
                        }
                    } else {
                        Gson gson = GsonHolder.Companion.getGson();
                        // A star is sent as a JSON array with one element, or as an empty array
                        // when starInfo is null.
                        ArrayList arrayList = new ArrayList();
                        Star star = obraVexSearchResultVO.starInfo;
                        if (star != null) {
                            arrayList.add(star);
                        }
                        dataJson = gson.toJson(arrayList);
                        Intrinsics.checkNotNullExpressionValue(dataJson, "{\n                GsonUt\u2026         })\n            }");
                    }
                } else {
                    Gson gson2 = GsonHolder.Companion.getGson();
                    // Works use the same array form built from productionInfo, for both type 1 and
                    // type 2.
                    ArrayList arrayList2 = new ArrayList();
                    RelationProductions relationProductions = obraVexSearchResultVO.productionInfo;
                    if (relationProductions != null) {
                        arrayList2.add(relationProductions);
                    }
                    dataJson = gson2.toJson(arrayList2);
                    Intrinsics.checkNotNullExpressionValue(dataJson, "{\n                GsonUt\u2026         })\n            }");
                }
                intent.putExtra("mix_clip_select_data", dataJson);
                // RESULT_OK (-1) is set only when an activity exists; finishing is requested
                // separately after this.
                activity.setResult(-1, intent);
            }
            // Read again because getActivity can return null once the fragment is detached.
            activity = obraVexMaterialSearchFragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
