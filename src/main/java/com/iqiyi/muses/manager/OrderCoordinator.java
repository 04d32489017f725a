/*
 * Hands out integer order indices for timeline items, each kind of track or effect drawing from
 * its own band of numbers. Every AutoIncreaseOrderTrack subclass keeps a zero-based counter and
 * adds its band's base to it in next(). It then asks Companion.checkRange to log a warning if the
 * result passes the band's top, but the index is returned either way. The coordinator holds one
 * counter per counted kind, each replaceable through setters, and reset() zeroes them all. Kinds
 * with a single fixed position are stateless singletons whose get() returns a constant.
 */
package com.iqiyi.muses.manager;

import com.iqiyi.muses.utils.MusesLoggerKt;

public final class OrderCoordinator {

    public static final Companion COMPANION = new Companion();

    /**
     * Each field is the live counter for one kind. A setter swaps in another instance, so that
     * kind's indices continue from whatever count the new instance holds.
     */
    public VideoPrimary videoPrimary = new VideoPrimary();
    public VideoPicInPic videoPicInPic = new VideoPicInPic();
    public Audio audio = new Audio();
    public EffectResourceCut effectResourceCut = new EffectResourceCut();
    public EffectResourceTransform effectResourceTransform = new EffectResourceTransform();
    public EffectResourceFilter effectResourceFilter = new EffectResourceFilter();
    public EffectResourceFlip effectResourceFlip = new EffectResourceFlip();
    public EffectResourceFrameMagic effectResourceFrameMagic = new EffectResourceFrameMagic();
    public EffectResourceFrameBackground effectResourceFrameBackground = new EffectResourceFrameBackground();
    public EffectResourceFrameAnimation effectResourceFrameAnimation = new EffectResourceFrameAnimation();
    public EffectTransition effectTransition = new EffectTransition();
    public EffectSeparateFilter effectSeparateFilter = new EffectSeparateFilter();
    public EffectFrameMagic effectFrameMagic = new EffectFrameMagic();
    public EffectGlobalFilter effectGlobalFilter = new EffectGlobalFilter();
    public EffectGlobalFrameMagic effectGlobalFrameMagic = new EffectGlobalFrameMagic();
    public EffectSticker effectSticker = new EffectSticker();
    public EffectText effectText = new EffectText();
    public AudioEffectVoice audioEffectVoice = new AudioEffectVoice();
    public AudioEffectMusic audioEffectMusic = new AudioEffectMusic();

    /**
     * The constants are band bases and fixed positions. Counted bands are 1000 wide unless a
     * next() below states otherwise. The fixed points 249999, 459998, 459999, 460000 upward,
     * 550000, 709999 and 710000 sit in gaps between effect bands.
     */
    public static final int A0 = 0;
    public static final int A1 = 1;
    public static final int A2 = 20000;
    public static final int AE0 = 0;
    public static final int AE1 = 300000;
    public static final int B0 = 249999;
    public static final int B1 = 459997;
    public static final int BACKGROUND_CANVAS = 459998;
    public static final int D0 = 550000;
    public static final int D1 = 709999;
    public static final int E0 = 0;
    public static final int E1 = 100000;
    public static final int E10 = 459999;
    public static final int E11 = 460000;
    public static final int E12 = 250000;
    public static final int E13 = 710000;
    public static final int E14 = 730000;
    public static final int E15 = 750000;
    public static final int E16 = 150000;
    public static final int E2 = 200000;
    public static final int E3 = 300000;
    public static final int E4 = 400000;
    public static final int E5 = 500000;
    public static final int E6 = 600000;
    public static final int E7 = 700000;
    public static final int E8 = 800000;
    public static final int E9 = 900000;
    public static final int V0 = 0;
    public static final int V1 = 10000;

    public static final String TAG = "OrderCoordinator";


    public final Audio getAudio() {
        return this.audio;
    }

    public final AudioEffectMusic getAudioEffectMusic() {
        return this.audioEffectMusic;
    }

    public final AudioEffectVoice getAudioEffectVoice() {
        return this.audioEffectVoice;
    }

    public final EffectFrameMagic getEffectFrameMagic() {
        return this.effectFrameMagic;
    }

    public final EffectGlobalFilter getEffectGlobalFilter() {
        return this.effectGlobalFilter;
    }

    public final EffectGlobalFrameMagic getEffectGlobalFrameMagic() {
        return this.effectGlobalFrameMagic;
    }

    public final EffectResourceCut getEffectResourceCut() {
        return this.effectResourceCut;
    }

    public final EffectResourceFilter getEffectResourceFilter() {
        return this.effectResourceFilter;
    }

    public final EffectResourceFlip getEffectResourceFlip() {
        return this.effectResourceFlip;
    }

    public final EffectResourceFrameAnimation getEffectResourceFrameAnimation() {
        return this.effectResourceFrameAnimation;
    }

    public final EffectResourceFrameBackground getEffectResourceFrameBackground() {
        return this.effectResourceFrameBackground;
    }

    public final EffectResourceFrameMagic getEffectResourceFrameMagic() {
        return this.effectResourceFrameMagic;
    }

    public final EffectResourceTransform getEffectResourceTransform() {
        return this.effectResourceTransform;
    }

    public final EffectSeparateFilter getEffectSeparateFilter() {
        return this.effectSeparateFilter;
    }

    public final EffectSticker getEffectSticker() {
        return this.effectSticker;
    }

    public final EffectText getEffectText() {
        return this.effectText;
    }

    public final EffectTransition getEffectTransition() {
        return this.effectTransition;
    }


    public final VideoPicInPic getVideoPicInPic() {
        return this.videoPicInPic;
    }

    public final VideoPrimary getVideoPrimary() {
        return this.videoPrimary;
    }

    /**
     * After this, each counted kind's next() returns its band base again. The fixed-position
     * singletons hold no state and are unaffected.
     */
    public final void reset() {
        this.videoPrimary.reset();
        this.videoPicInPic.reset();
        this.audio.reset();
        this.effectResourceCut.reset();
        this.effectResourceTransform.reset();
        this.effectResourceFilter.reset();
        this.effectResourceFlip.reset();
        this.effectResourceFrameMagic.reset();
        this.effectResourceFrameBackground.reset();
        this.effectResourceFrameAnimation.reset();
        this.effectTransition.reset();
        this.effectSeparateFilter.reset();
        this.effectFrameMagic.reset();
        this.effectGlobalFilter.reset();
        this.effectGlobalFrameMagic.reset();
        this.effectSticker.reset();
        this.effectText.reset();
        this.audioEffectVoice.reset();
        this.audioEffectMusic.reset();
    }

    public final void setAudio(Audio audio) {

        this.audio = audio;
    }

    public final void setAudioEffectMusic(AudioEffectMusic audioEffectMusic) {

        this.audioEffectMusic = audioEffectMusic;
    }

    public final void setAudioEffectVoice(AudioEffectVoice audioEffectVoice) {

        this.audioEffectVoice = audioEffectVoice;
    }

    public final void setEffectFrameMagic(EffectFrameMagic effectFrameMagic) {

        this.effectFrameMagic = effectFrameMagic;
    }

    public final void setEffectGlobalFilter(EffectGlobalFilter effectGlobalFilter) {

        this.effectGlobalFilter = effectGlobalFilter;
    }

    public final void setEffectGlobalFrameMagic(EffectGlobalFrameMagic effectGlobalFrameMagic) {

        this.effectGlobalFrameMagic = effectGlobalFrameMagic;
    }

    public final void setEffectResourceCut(EffectResourceCut effectResourceCut) {

        this.effectResourceCut = effectResourceCut;
    }

    public final void setEffectResourceFilter(EffectResourceFilter effectResourceFilter) {

        this.effectResourceFilter = effectResourceFilter;
    }

    public final void setEffectResourceFlip(EffectResourceFlip effectResourceFlip) {

        this.effectResourceFlip = effectResourceFlip;
    }

    public final void setEffectResourceFrameAnimation(EffectResourceFrameAnimation effectResourceFrameAnimation) {

        this.effectResourceFrameAnimation = effectResourceFrameAnimation;
    }

    public final void setEffectResourceFrameBackground(EffectResourceFrameBackground effectResourceFrameBackground) {

        this.effectResourceFrameBackground = effectResourceFrameBackground;
    }

    public final void setEffectResourceFrameMagic(EffectResourceFrameMagic effectResourceFrameMagic) {

        this.effectResourceFrameMagic = effectResourceFrameMagic;
    }

    public final void setEffectResourceTransform(EffectResourceTransform effectResourceTransform) {

        this.effectResourceTransform = effectResourceTransform;
    }

    public final void setEffectSeparateFilter(EffectSeparateFilter effectSeparateFilter) {

        this.effectSeparateFilter = effectSeparateFilter;
    }

    public final void setEffectSticker(EffectSticker effectSticker) {

        this.effectSticker = effectSticker;
    }

    public final void setEffectText(EffectText effectText) {

        this.effectText = effectText;
    }

    public final void setEffectTransition(EffectTransition effectTransition) {

        this.effectTransition = effectTransition;
    }

    public final void setVideoPicInPic(VideoPicInPic videoPicInPic) {

        this.videoPicInPic = videoPicInPic;
    }

    public final void setVideoPrimary(VideoPrimary videoPrimary) {

        this.videoPrimary = videoPrimary;
    }

    public static final class Companion {

        public Companion() {
        }


        /**
         * The upper bound is inclusive, and the check only logs. For example,
         * EffectResourceFilter's 1001st call yields 101000, which is over 100999, so a warning is
         * written and 101000 is still handed out.
         */
        private final void checkRange(int value, int upper) {

            if (value > upper) {
                MusesLoggerKt.warn("OrderCoordinator", "Internal order index exceeds upper bound. Designed upper bound: " + upper + ", actual value: " + value);
            }

        }
    }

    /**
     * internalOrderInc is the offset that the next call to next() will use, counted from zero
     * within the band, not the full index.
     */
    public static abstract class AutoIncreaseOrderTrack {
        public int internalOrderInc;

        /**
         * Marks an offset as already taken elsewhere so next() will not hand it out again; it only
         * raises the counter, never lowers it. With the counter at 3, consume(7) sets 8 and
         * consume(2) leaves 3. num is compared with the raw counter, so it must be an offset
         * within the band, not a full index that includes the base.
         */
        public final void consume(int num) {
            if (num >= this.internalOrderInc) {
                this.internalOrderInc = num + 1;
            }
        }

        public final int getInternalOrderInc() {
            return this.internalOrderInc;
        }

        /**
         * Each subclass returns base plus the current counter and increments the counter
         * afterwards.
         */
        public abstract int next();

        /**
         * Not final, unlike the other members, though every subclass shown keeps this default.
         */
        public void reset() {
            this.internalOrderInc = 0;
        }

        /**
         * Unlike consume, this overwrites without comparing, so it can move the counter backwards
         * and repeat indices.
         */
        public final void setInternalOrderInc(int internalOrderInc) {

            this.internalOrderInc = internalOrderInc;
        }
    }

    public static final class VideoPrimary extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 0..9999, bounded by V1 where picture in picture begins. The first call returns 0,
         * the next 1.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.V0;
            OrderCoordinator.COMPANION.checkRange(ret, V1 - 1);
            return ret;
        }
    }

    public static final class VideoPicInPic extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 10000..19999, bounded by A2 where audio begins.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.V1;
            OrderCoordinator.COMPANION.checkRange(ret, A2 - 1);
            return ret;
        }
    }

    public static final class Audio extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 20000..20999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.A2;
            OrderCoordinator.COMPANION.checkRange(ret, A2 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectResourceCut extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 0..19999, twenty thousand wide rather than the usual 1000.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E0;
            OrderCoordinator.COMPANION.checkRange(ret, E0 + 20000 - 1);
            return ret;
        }
    }

    public static final class EffectResourceTransform extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 250000..269999, also twenty thousand wide. It starts one above the fixed 249999
         * that EffectBackgroundDummyLow returns.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E12;
            OrderCoordinator.COMPANION.checkRange(ret, E12 + 20000 - 1);
            return ret;
        }
    }

    public static final class EffectResourceFilter extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 100000..100999. With the counter at 5 this returns 100005 and leaves the counter at
         * 6.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E1;
            OrderCoordinator.COMPANION.checkRange(ret, E1 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectResourceFlip extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 150000..150999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E16;
            OrderCoordinator.COMPANION.checkRange(ret, E16 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectResourceFrameMagic extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 200000..200999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E2;
            OrderCoordinator.COMPANION.checkRange(ret, E2 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectResourceFrameBackground extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 300000..300999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E3;
            OrderCoordinator.COMPANION.checkRange(ret, E3 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectResourceFrameAnimation extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 400000..400999. The fixed points 459998 to 460000 lie above it, before the
         * transition band.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E4;
            OrderCoordinator.COMPANION.checkRange(ret, E4 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectTransition extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 500000..500999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E5;
            OrderCoordinator.COMPANION.checkRange(ret, E5 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectSeparateFilter extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 600000..600999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E6;
            OrderCoordinator.COMPANION.checkRange(ret, E6 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectFrameMagic extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 700000..700999. The fixed points 709999 and 710000 lie just above it.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E7;
            OrderCoordinator.COMPANION.checkRange(ret, E7 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectGlobalFilter extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 730000..730999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E14;
            OrderCoordinator.COMPANION.checkRange(ret, E14 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectGlobalFrameMagic extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 750000..750999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E15;
            OrderCoordinator.COMPANION.checkRange(ret, E15 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectSticker extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 800000..800999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E8;
            OrderCoordinator.COMPANION.checkRange(ret, E8 + 1000 - 1);
            return ret;
        }
    }

    public static final class EffectText extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 900000..900999, the highest counted band.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.E9;
            OrderCoordinator.COMPANION.checkRange(ret, E9 + 1000 - 1);
            return ret;
        }
    }

    /**
     * Always 249999, one below the EffectResourceTransform band.
     */
    public static final class EffectBackgroundDummyLow {
        public static final EffectBackgroundDummyLow INSTANCE = new EffectBackgroundDummyLow();

        public final int get() {
            return OrderCoordinator.B0;
        }
    }

    /**
     * Always 459998, directly below the EffectMerge value.
     */
    public static final class EffectBackgroundCanvas {
        public static final EffectBackgroundCanvas INSTANCE = new EffectBackgroundCanvas();

        public final int get() {
            return OrderCoordinator.BACKGROUND_CANVAS;
        }
    }

    /**
     * Always 459999, directly below the base that EffectMusesKeepRatio adds its offset to.
     */
    public static final class EffectMerge {
        public static final EffectMerge INSTANCE = new EffectMerge();

        public final int get() {
            return OrderCoordinator.E10;
        }
    }

    /**
     * Always 550000, between the EffectTransition band (up to 500999) and the EffectSeparateFilter
     * band (from 600000).
     */
    public static final class EffectDummyLow {
        public static final EffectDummyLow INSTANCE = new EffectDummyLow();

        public final int get() {
            return OrderCoordinator.D0;
        }
    }

    /**
     * Always 709999, above the EffectFrameMagic band and one below EffectPictureInPicture.
     */
    public static final class EffectDummyHigh {
        public static final EffectDummyHigh INSTANCE = new EffectDummyHigh();

        public final int get() {
            return OrderCoordinator.D1;
        }
    }

    /**
     * Always 710000, below the EffectGlobalFilter band at 730000.
     */
    public static final class EffectPictureInPicture {
        public static final EffectPictureInPicture INSTANCE = new EffectPictureInPicture();

        public final int get() {
            return OrderCoordinator.E13;
        }
    }

    public static final class EffectMusesKeepRatio {
        public static final EffectMusesKeepRatio INSTANCE = new EffectMusesKeepRatio();

        /**
         * No range check is applied. Offset 3 gives 460003, while offset -1 gives 459999, the same
         * value EffectMerge returns.
         */
        public final int get(int offset) {
            return OrderCoordinator.E11 + offset;
        }
    }

    public static final class AudioEffectVoice extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 0..299999, bounded by AE1 where the music band begins.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.AE0;
            OrderCoordinator.COMPANION.checkRange(ret, AE1 - 1);
            return ret;
        }
    }

    public static final class AudioEffectMusic extends OrderCoordinator.AutoIncreaseOrderTrack {
        /**
         * Band 300000..300999.
         */
        public int next() {
            int internalOrderInc = this.getInternalOrderInc();
            this.setInternalOrderInc(internalOrderInc + 1);
            int ret = internalOrderInc + OrderCoordinator.AE1;
            OrderCoordinator.COMPANION.checkRange(ret, AE1 + 1000 - 1);
            return ret;
        }
    }

}
