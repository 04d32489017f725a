@file:JvmName("AppHelperKt")
@file:JvmMultifileClass

package app.helper

import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.EffectVideoClip
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.model.MusesEnum
import com.iqiyi.muses.model.OriginalVideoClip

/** The clip's first mask effect, or null when it has none. */
fun findMaskEffect(clip: EffectVideoClip): MuseImageEffect.ImageEffectMask? =
    clip.effects?.firstOrNull { it is MuseImageEffect.ImageEffectMask } as MuseImageEffect.ImageEffectMask?

/** The clip's first background effect (colour, blur or image), or null when it has none. */
fun findBackgroundEffect(clip: EffectVideoClip): MuseImageEffect.AbsEffectBackground? =
    clip.effects?.firstOrNull { it is MuseImageEffect.AbsEffectBackground } as MuseImageEffect.AbsEffectBackground?

/** The clip's flip effects, in the order they were applied. */
fun getFlipEffects(clip: EffectVideoClip): List<MuseImageEffect.ImageEffectFlip> =
    clip.effects?.filterIsInstance<MuseImageEffect.ImageEffectFlip>() ?: emptyList()

/** The clip's length on the timeline. */
fun getClipDuration(clip: EffectVideoClip): Int = clip.originalVideoClip.duration

/** Image clips have no file length of their own: their length is their timeline span. */
fun usesTimelineDuration(clip: OriginalVideoClip): Boolean = clip.type == MusesEnum.VideoType.TypeImage

/** A filter counts as set when it names a filter file. */
fun isValidFilter(filter: EditorStruct.FilterInfo?): Boolean = filter != null && !filter.filterPath.isNullOrEmpty()

/** A transition counts as set when it has a source; source 0 is no transition. */
fun isValidTransition(transition: EditorStruct.TransitionInfo?): Boolean = transition != null && transition.source != 0
