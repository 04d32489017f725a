/*
 * Holds the state for editing a clip's curve speed: the clip's timing, the chosen preset and its
 * parsed points, and LiveData fields for observers. selectSpeed fills curveData by parsing the
 * preset's nodes JSON, and getPoints returns that same list rather than a copy.
 */
package app.edit.curvespeed;

import com.iqiyi.fry.edit.speed.CurveSpeed;

import java.util.ArrayList;
import java.util.List;

import app.editor.GsonHolder;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CurveSpeedViewModel {

    public ClipInfo clipInfo;

    public CurveSpeed currentSpeed;

    public CurveSpeed newlyCreatedSpeed;

    public int mainTrackClipId;

    public ArrayList<CurvePoint> curveData = new ArrayList<>();

    public ArrayList<CurvePoint> newlyCreatedCurveData = new ArrayList<>();

    public MutableLiveData<Boolean> saveState = new MutableLiveData<>();

    public MutableLiveData<Pair<Object, Boolean>> curSpeedChange = new MutableLiveData<>();

    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public int selectedIndex;


    /** The points of the selected speed's curve (filled by selectSpeed). */
    public final ArrayList<CurvePoint> getPoints() {
        return this.curveData;
    }

    /**
     * clipInfo has no default value; setClipInfo must run first, or this getter throws
     * UninitializedPropertyAccessException.
     */
    public final ClipInfo getClipInfo() {
        ClipInfo clipInfo = this.clipInfo;
        if (clipInfo == null) {
            // not initialized yet
            Intrinsics.throwUninitializedPropertyAccessException("clipInfo");
            throw null;
        }
        return clipInfo;
    }

    public final void setClipInfo(ClipInfo clipInfo) {
        Intrinsics.checkNotNullParameter(clipInfo, "<set-?>");
        this.clipInfo = clipInfo;
    }

    public final void selectSpeed(CurveSpeed newSpeed) {
        this.currentSpeed = newSpeed;
        List<CurvePoint> curveData = (List<CurvePoint>) GsonHolder.Companion.getGson().fromJson(newSpeed == null ? null : newSpeed.nodes, new PointListTypeToken().getType());
        // The list is cleared in place rather than replaced, so anyone holding it through
        // getPoints sees the new points.
        this.curveData.clear();
        // When the parse yields null or an empty list, for example from a null speed, curveData
        // stays empty.
        if((curveData != null && !curveData.isEmpty() ? 0 : 1) == 0) {
            this.curveData.addAll(curveData);
        }
    }
}
