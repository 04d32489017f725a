/*
 * Applies face-beauty settings to an AR session obtained from a provider lambda that may return
 * null; when it does, setters do nothing and getters return 0. Types for which isInner() is true
 * map onto level properties of the session, or onto the proxy's global clarity. Other types drive
 * makeup effect layers loaded from the baseline model directory, and one current item is tracked.
 * Recommended levels are fetched on a background coroutine and picked by AI-beauty state and sex.
 * A separate AI-beauty layer is toggled, and its on/off state is remembered.
 */
package com.iqiyi.muses.camera.core.beauty

import android.content.Context
import com.iqiyi.muses.camera.core.ArSessionProxy
import com.iqiyi.muses.camera.core.MusesCamera
import com.iqiyi.muses.camera.data.entity.BeautyValues
import com.iqiyi.muses.camera.data.remote.BeautyRequester
import com.iqiyi.muses.camera.manager.InnerCameraItem
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt.warn
import com.iqiyi.muses.data.entity.MusesResponseKt.checkSuccess
import com.iqiyi.muses.data.entity.MusesResponseKt.isA00000
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArModelFilesDir
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The proxy is fetched on every use rather than stored, so each call sees the current session or
 * null.
 */
internal class BeautyController(private val arProxy: () -> ArSessionProxy?) {

    /**
     * This scope is used only by updateRecommendData.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * The makeup item whose layer was last added. A repeated set of the same item only changes
     * intensity, and getEffectLayerLevel reads this item whatever type is asked for.
     */
    private var currentEffectLayerItem: InnerCameraItem? = null
    private var isAiBeautyTurnOn = false
    /**
     * Stays null until a fetch succeeds. It is assigned from a Dispatchers.Default thread.
     */
    private var recommendBeautyLevels: List<BeautyValues>? = null

    private fun setBuiltInLevel(
        arLocalSessionProxy: ArSessionProxy,
        beautyType: MusesCamera.BeautyType,
        level: Int
    ) {
        // Types not listed fall to else and are ignored. CLARITY is set on the proxy, not on its
        // session.
        when (beautyType) {
            MusesCamera.BeautyType.SMOOTH_SKIN -> arLocalSessionProxy.session.smoothSkinLevel =
                level
            MusesCamera.BeautyType.WHITEN -> arLocalSessionProxy.session.whitenLevel = level
            MusesCamera.BeautyType.ENLARGE_EYE -> arLocalSessionProxy.session.enlargeEyeLevel =
                level
            MusesCamera.BeautyType.SLIM_FACE -> arLocalSessionProxy.session.slimFaceLevel = level
            MusesCamera.BeautyType.CUT_FACE -> arLocalSessionProxy.session.cutFaceLevel = level
            MusesCamera.BeautyType.NARROW_NOSE -> arLocalSessionProxy.session.narrowNoseLevel =
                level
            MusesCamera.BeautyType.REDUCE_NASALABIAL_FOLDS -> arLocalSessionProxy.session.reduceNasolabialFoldsLevel =
                level
            MusesCamera.BeautyType.REDUCE_EYE_POUCH -> arLocalSessionProxy.session.reduceEyePouchLevel =
                level
            MusesCamera.BeautyType.SLANT_CANTHUS -> arLocalSessionProxy.session.slantCanthusLevel =
                level
            MusesCamera.BeautyType.STRETCH_MOUSE -> arLocalSessionProxy.session.stretchMouthLevel =
                level
            MusesCamera.BeautyType.LENGTHEN_NOSE -> arLocalSessionProxy.session.lengthenNoseLevel =
                level
            MusesCamera.BeautyType.STRETCH_FOREHEAD -> arLocalSessionProxy.session.stretchForeheadLevel =
                level
            MusesCamera.BeautyType.STRETCH_CHIN -> arLocalSessionProxy.session.stretchChinLevel =
                level
            MusesCamera.BeautyType.CLARITY -> arLocalSessionProxy.globalClarityLevel = level
            MusesCamera.BeautyType.CHEEKBONES -> arLocalSessionProxy.session.reduceCheekbonesLevel =
                level
            else -> Unit
        }
    }

    private fun setEffectLayerLevel(
        context: Context,
        beautyType: MusesCamera.BeautyType,
        level: Int
    ) {
        // Only these five types map to a layer item. Any other type makes the method do nothing.
        val item = when (beautyType) {
            MusesCamera.BeautyType.LIPSTICK -> InnerCameraItem.LIPSTICK
            MusesCamera.BeautyType.EYE_SHADOW -> InnerCameraItem.EYE_SHADOW
            MusesCamera.BeautyType.CONTOUR -> InnerCameraItem.CONTOUR
            MusesCamera.BeautyType.BLUSH -> InnerCameraItem.BLUSH
            MusesCamera.BeautyType.WHITEN_TEETH -> InnerCameraItem.WHITEN_TEETH
            else -> null
        }
        if (item != null) {
            // Example: LIPSTICK at 30 first adds the lipstick layer and sets intensity 30.
            // LIPSTICK at 50 then skips the add and sets 50. LIPSTICK at 0 (or below) removes the
            // layer and clears the current item.
            if (level > 0) {
                // The layer is added only when the item changes, so repeated level changes don't
                // reload the model file.
                if (currentEffectLayerItem != item) {
                    // The file is resolved as the item's relativePath under the baseline AR model
                    // directory for this context.
                    val absolutePath = getBaselineArModelFilesDir(context)
                        .resolve(item.relativePath)
                        .absolutePath
                    arProxy()?.addEffectLayer(item.innerLayer, absolutePath)
                    currentEffectLayerItem = item
                }
                arProxy()?.setEffectLayerIntensity(item.innerLayer, level)
            } else {
                arProxy()?.removeEffectLayer(item.innerLayer)
                currentEffectLayerItem = null
            }
        }
    }

    private fun getBuiltInLevel(
        arLocalSessionProxy: ArSessionProxy,
        beautyType: MusesCamera.BeautyType
    ): Int {
        // Mirrors setBuiltInLevel case for case. Unlisted types read as 0.
        return when (beautyType) {
            MusesCamera.BeautyType.SMOOTH_SKIN -> arLocalSessionProxy.session.smoothSkinLevel
            MusesCamera.BeautyType.WHITEN -> arLocalSessionProxy.session.whitenLevel
            MusesCamera.BeautyType.ENLARGE_EYE -> arLocalSessionProxy.session.enlargeEyeLevel
            MusesCamera.BeautyType.SLIM_FACE -> arLocalSessionProxy.session.slimFaceLevel
            MusesCamera.BeautyType.CUT_FACE -> arLocalSessionProxy.session.cutFaceLevel
            MusesCamera.BeautyType.NARROW_NOSE -> arLocalSessionProxy.session.narrowNoseLevel
            MusesCamera.BeautyType.REDUCE_NASALABIAL_FOLDS -> arLocalSessionProxy.session.reduceNasolabialFoldsLevel
            MusesCamera.BeautyType.REDUCE_EYE_POUCH -> arLocalSessionProxy.session.reduceEyePouchLevel
            MusesCamera.BeautyType.SLANT_CANTHUS -> arLocalSessionProxy.session.slantCanthusLevel
            MusesCamera.BeautyType.STRETCH_MOUSE -> arLocalSessionProxy.session.stretchMouthLevel
            MusesCamera.BeautyType.LENGTHEN_NOSE -> arLocalSessionProxy.session.lengthenNoseLevel
            MusesCamera.BeautyType.STRETCH_FOREHEAD -> arLocalSessionProxy.session.stretchForeheadLevel
            MusesCamera.BeautyType.STRETCH_CHIN -> arLocalSessionProxy.session.stretchChinLevel
            MusesCamera.BeautyType.CLARITY -> arLocalSessionProxy.globalClarityLevel
            MusesCamera.BeautyType.CHEEKBONES -> arLocalSessionProxy.session.reduceCheekbonesLevel
            else -> 0
        }
    }

    /**
     * Returns the intensity of whichever makeup layer is current, or 0 when none is current or
     * there is no proxy.
     */
    private fun getEffectLayerLevel(): Int {
        val item = currentEffectLayerItem
        return if (item != null) {
            arProxy()?.getEffectLayerIntensity(item.innerLayer) ?: 0
        } else {
            0
        }
    }

    /**
     * Returns at once. Any exception in the block, including the null-data error, is logged
     * through warn, and the previously fetched list is kept.
     */
    fun updateRecommendData() {
        scope.launch {
            runCatching {
                val response = BeautyRequester().getRecommendData()
                checkSuccess(response) { isA00000(it) }
                recommendBeautyLevels = response.data ?: error("data is null")
            }.onFailure {
                warn("BeautyController", "fetchRecommendBeautyLevels", it)
            }
        }
    }

    /**
     * Type 1 means AI beauty and 0 means normal. For example, isAiBeauty=true with sex=1 returns
     * the first entry with type 1 and sex 1, or null when nothing is fetched or nothing matches.
     */
    fun getRecommendLevelsBy(isAiBeauty: Boolean, sex: Int): BeautyValues? {
        val type = if (isAiBeauty) 1 else 0
        return recommendBeautyLevels?.find { it.type == type && it.sex == sex }
    }

    /**
     * Uses whether the AI-beauty layer is currently on.
     */
    fun getRecommendLevelsBy(sex: Int) =
        getRecommendLevelsBy(isAiBeautyTurnOn, sex)

    fun getBeautyLevel(beautyType: MusesCamera.BeautyType): Int {
        // Inner types read the session level. Other types read the current makeup layer's
        // intensity.
        return if (beautyType.isInner()) {
            arProxy()?.let { getBuiltInLevel(it, beautyType) } ?: 0
        } else {
            getEffectLayerLevel()
        }
    }

    fun setBeautyLevel(context: Context, beautyType: MusesCamera.BeautyType, level: Int) {
        if (beautyType.isInner()) {
            arProxy()?.let { setBuiltInLevel(it, beautyType, level) }
        } else {
            setEffectLayerLevel(context, beautyType, level)
        }
    }

    fun switchAiBeauty(isTurnOn: Boolean) {
        // Nothing happens when the state is unchanged. Without a proxy the state is left as is, so
        // a later call tries again.
        if (isTurnOn != isAiBeautyTurnOn)
            arProxy()?.let { arProxy ->
                if (isTurnOn) {
                    // The AI-beauty file path is built from the session's model directory, not the
                    // baseline directory used for makeup layers.
                    val dirAbsolutePath = arProxy.modelDirectoryPath
                    val fileAbsolutePath = dirAbsolutePath +
                        File.separator + InnerCameraItem.AI_BEAUTY.relativePath
                    arProxy.addEffectLayer(InnerCameraItem.AI_BEAUTY.innerLayer, fileAbsolutePath)
                } else {
                    arProxy.removeEffectLayer(InnerCameraItem.AI_BEAUTY.innerLayer)
                }
                // Recorded only after the layer was added or removed through a present proxy.
                isAiBeautyTurnOn = isTurnOn
            }
    }
}
