/*
 * Models the parameters of image and video effects as subclasses of the abstract ImageEffectInfo,
 * and turns them into engine JSON. Each concrete class sets a numeric effectType in its
 * constructor; transitions and backgrounds also set a second type code. Gson reads and writes the
 * fields through @SerializedName, with a custom adapter on the base class. generateJsonString
 * emits engine key names, which often differ from the Gson names. copy() builds a new instance by
 * switching on the type code and fills in the shared fields, and each subclass override then adds
 * its own fields. ImageEffectMerge holds rects, transforms and zorders keyed by input id, and its
 * update methods rebuild or adjust them from template data.
 */
package com.iqiyi.muses.model;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.data.adapter.ImageEffectInfoAdapter;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.utils.ConverterUtils;
import com.iqiyi.muses.utils.ext.NLEEffectInputsExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder only: every effect type is a public static nested class, so callers refer to them as
 * MuseImageEffect.ImageEffectXxx and the outer class carries no state.
 */
public class MuseImageEffect {

    /**
     * Root of every effect. Gson uses ImageEffectInfoAdapter for this type, and the adapter can
     * pick the concrete subclass. Subclasses set effectType in their constructors, and copy()
     * switches on that value, so effectType and the runtime class must agree for a copy to carry
     * subclass fields.
     */
    @JsonAdapter(ImageEffectInfoAdapter.class)
    public abstract static class ImageEffectInfo extends InternalModel.InternalInfo implements MusesResource {

        /**
         * compatible with old template
         */
        @Expose(deserialize = false, serialize = false)
        public boolean fromOldTemplate = false;

        @Expose(deserialize = false, serialize = false)
        public boolean fromNewTemplate = false;

        /**
         * Type code that drives copy(). It defaults to 7, the code ImageEffectAnimation sets, and
         * each subclass constructor overwrites it with its own code.
         */
        @SerializedName("effect_type")
        public int effectType = 7;

        @SerializedName("identify")
        public int identify;

        @SerializedName("order")
        public int order;

        /**
         * Viewport size as x = width and y = height, starting at (1, 1). ImageEffectVideoTransform
         * emits it only when both values lie strictly between 0 and 1, so the default full size is
         * never written.
         */
        @SerializedName("dest_viewport")
        public PointF destViewport = new PointF(1f, 1f);

        /**
         * Defaults to 2 and is constrained by the MusesEnum.EffectApplyTargetType annotation;
         * copy() carries it over unchanged.
         */
        @SerializedName("apply_target_type")
        @MusesEnum.EffectApplyTargetType
        public int applyTargetType = 2;

        /**
         * Defaults of -1 for videoOrder and videoMaterialId mean no video is bound; the transition
         * and background constructors set videoOrder to -1 again explicitly.
         */
        @SerializedName("video_order")
        public int videoOrder = -1;

        @SerializedName("video_material_id")
        public int videoMaterialId = -1;

        /**
         * Resource id returned by getResId() for the MusesResource interface; copy() carries it to
         * the new instance.
         */
        @SerializedName("muses_res_id")
        public String musesResId;

        /**
         * Creates a new, default-initialised instance of the class registered for effectType and
         * copies the fields every effect shares. Subclass overrides call this first and then add
         * their own fields, so each override only works when this switch returns its own class.
         * For example, a Jitter whose effectType was changed to 1 gets a FourSquares back, its
         * instanceof check fails, and duration is dropped.
         */
        public ImageEffectInfo copy() {
            ImageEffectInfo info = null;
            // Codes 12 and 14 fall into a case that leaves info null, because their abstract
            // classes (AbsSeniorTransition, AbsEffectBackground) override copy() and choose the
            // concrete class from their own secondary code. Any code not listed here, such as 17
            // or 24, takes the default branch and returns null.
            switch (effectType) {
                case 0:
                    info = new ImageEffectJitter();
                    break;
                case 1:
                    info = new ImageEffectFourSquares();
                    break;
                case 2:
                    info = new ImageEffectBadSignal();
                    break;
                case 3:
                    info = new ImageEffectWhirligig();
                    break;
                case 4:
                    info = new ImageEffectMirror();
                    break;
                case 5:
                    info = new ImageEffectScale();
                    break;
                case 6:
                    info = new ImageEffectOldFilm();
                    break;
                case 7:
                    info = new ImageEffectAnimation();
                    break;
                case 8:
                    info = new ImageEffectMultiGrid();
                    break;
                case 9:
                    info = new ImageEffectZoom();
                    break;
                case 10:
                    info = new ImageEffectFlyIn();
                    break;
                case 11:
                    info = new ImageEffectBadTV();
                    break;
                case 12:
                case 14:
                    break;
                case 13:
                    info = new ImageEffectBurr();
                    break;
                case 15:
                    info = new ImageEffectVideoCut();
                    break;
                case 16:
                    info = new ImageEffectVideoTransform();
                    break;
                case 18:
                    info = new ImageEffectMerge();
                    break;
                case 19:
                    info = new ImageEffectExternal();
                    break;
                case 20:
                    info = new ImageEffectSmudge();
                    break;
                case 21:
                    info = new ImageEffectEmpty();
                    break;
                case 22:
                    info = new ImageEffectColorAdjust();
                    break;
                case 23:
                    info = new ImageEffectFlip();
                    break;
                case 25:
                    info = new ImageEffectMask();
                    break;
                case 26:
                    info = new ImageEffectKeyFrameAnim();
                    break;
                default:
                    return null;
            }
            // Skipped for codes 12 and 14, whose switch case leaves info null; null is then
            // returned.
            if (info != null) {
                info.effectType = effectType;
                info.identify = identify;
                info.order = order;
                info.videoMaterialId = videoMaterialId;
                info.videoOrder = videoOrder;
                info.musesResId = this.musesResId;
                info.internalId = this.internalId;
                info.internalOrder = this.internalOrder;
                info.applyTargetType = this.applyTargetType;
                info.timelineStart = this.timelineStart;
                info.timelineEnd = this.timelineEnd;
                // A new PointF is built, so changing the copy's viewport does not change the
                // source's.
                info.destViewport = new PointF(this.destViewport.x, this.destViewport.y);
            }
            return info;
        }

        /**
         * Exposes musesResId as the MusesResource id; null until the field is set or deserialized.
         */
        @Override
        public String getResId() {
            return musesResId;
        }


        /**
         * generate effect json string
         */
        @Deprecated
        public abstract String generateJsonString();

    }

    /**
     * Effect code 0 with a single timing value. The Gson name is "duration", but
     * generateJsonString writes it as "total_duration".
     */
    public static class ImageEffectJitter extends ImageEffectInfo {

        @SerializedName("duration")
        public float duration = 0.4f;

        public ImageEffectJitter() {
            this.effectType = 0;
        }

        /**
         * Relies on ImageEffectInfo.copy() mapping code 0 back to this class; the instanceof check
         * quietly skips duration if effectType has been changed.
         */
        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectJitter) {
                ((ImageEffectJitter) info).duration = this.duration;
            }
            return info;
        }

        /**
         * Produces one key, for example {"total_duration":0.4} with the default value. A
         * JSONException is only printed, and the object built so far is still returned.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("total_duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 1 with no parameters of its own. Its generateJsonString returns an empty string
     * rather than a JSON object, and it keeps the base copy() because it has nothing extra to
     * copy.
     */
    public static class ImageEffectFourSquares extends ImageEffectInfo {
        public ImageEffectFourSquares() {
            this.effectType = 1;
        }

        @Override
        public String generateJsonString() {
            return "";
        }
    }

    /**
     * Effect code 2. It has the same shape as the Jitter effect but a 1.8 default duration, and
     * writes "total_duration" in the engine JSON.
     */
    public static class ImageEffectBadSignal extends ImageEffectInfo {

        @SerializedName("duration")
        public float duration = 1.8f;

        public ImageEffectBadSignal() {
            this.effectType = 2;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectBadSignal) {
                ((ImageEffectBadSignal) info).duration = this.duration;
            }
            return info;
        }

        /**
         * Writes the duration under "total_duration"; with the default the result is
         * {"total_duration":1.8}.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("total_duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 3 with a 4.0 default duration; like the other total_duration effects, its copy
     * needs code 3 to map back to this class.
     */
    public static class ImageEffectWhirligig extends ImageEffectInfo {

        @SerializedName("duration")
        public float duration = 4f;

        public ImageEffectWhirligig() {
            this.effectType = 3;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectWhirligig) {
                ((ImageEffectWhirligig) info).duration = this.duration;
            }
            return info;
        }

        /**
         * Emits {"total_duration":4.0} with the default duration.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("total_duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 4 with a 3.0 default duration, serialised under "total_duration".
     */
    public static class ImageEffectMirror extends ImageEffectInfo {

        @SerializedName("duration")
        public float duration = 3.0f;

        public ImageEffectMirror() {
            this.effectType = 4;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectMirror) {
                ((ImageEffectMirror) info).duration = this.duration;
            }
            return info;
        }

        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("total_duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 5, a timed zoom. scaleEffectType is a mode string with default "ZoomIn",
     * scaleRatio is the zoom factor with default 1.5, and stillDruation defaults to 0.
     */
    public static class ImageEffectScale extends ImageEffectInfo {

        @SerializedName("scale_effect_type")
        public String scaleEffectType = "ZoomIn";

        @SerializedName("duration")
        public float duration = 0.62f;

        @SerializedName("still_duration")
        public float stillDruation;

        @SerializedName("scale_ratio")
        public float scaleRatio = 1.5f;

        public ImageEffectScale() {
            this.effectType = 5;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectScale) {
                ImageEffectScale scale = (ImageEffectScale) info;
                scale.duration = this.duration;
                scale.stillDruation = this.stillDruation;
                scale.scaleRatio = this.scaleRatio;
                scale.scaleEffectType = this.scaleEffectType;
            }
            return info;
        }

        /**
         * Unlike the total_duration effects, this writes "duration" directly, and writes
         * scaleEffectType under the engine key "type" instead of its Gson name
         * "scale_effect_type".
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("duration", duration);
                object.put("still_duration", stillDruation);
                object.put("scale_ratio", scaleRatio);
                object.put("type", scaleEffectType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 6. Its five scan-line and static parameters are a subset of those in
     * ImageEffectBadTV, with the same defaults.
     */
    public static class ImageEffectOldFilm extends ImageEffectInfo {

        @SerializedName("scan_line_count")
        public int scanlineCount = 700;

        @SerializedName("scan_line_intensity")
        public float scanlineIntensity = 0.6f;

        @SerializedName("scan_line_noise_intensity")
        public float scanlineNoiseIntensity = 0.5f;

        @SerializedName("static_amount")
        public float staticAmount = 0.15f;

        @SerializedName("static_size")
        public int staticSize = 4;

        public ImageEffectOldFilm() {
            this.effectType = 6;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectOldFilm) {
                ImageEffectOldFilm film = (ImageEffectOldFilm) info;
                film.scanlineCount = this.scanlineCount;
                film.scanlineIntensity = this.scanlineIntensity;
                film.scanlineNoiseIntensity = this.scanlineNoiseIntensity;
                film.staticAmount = this.staticAmount;
                film.staticSize = this.staticSize;
            }
            return info;
        }

        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("scanline_count", scanlineCount);
                object.put("scanline_Intensity", scanlineIntensity);
                object.put("scanline_noise_intensity", scanlineNoiseIntensity);
                object.put("scanline_noise_static_amount", staticAmount);
                object.put("static_size", staticSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 7, which is also the base class's default effectType. animationType is a mode
     * string (default "FadeIn") and duration defaults to 0.2.
     */
    public static class ImageEffectAnimation extends ImageEffectInfo {

        @SerializedName("animation_type")
        public String animationType = "FadeIn";

        @SerializedName("duration")
        public float duration = 0.2f;

        public ImageEffectAnimation() {
            this.effectType = 7;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectAnimation) {
                ImageEffectAnimation animation = (ImageEffectAnimation) info;
                animation.duration = this.duration;
                animation.animationType = this.animationType;
            }
            return info;
        }

        /**
         * With defaults this yields {"duration":0.2,"type":"FadeIn"}; the mode goes out under
         * "type".
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("duration", duration);
                object.put("type", animationType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 8. It splits the frame into row by col cells (default 3 rows, 1 column), and
     * gridType defaults to "clip".
     */
    public static class ImageEffectMultiGrid extends ImageEffectInfo {
        @SerializedName("grid_type")
        public String gridType = "clip";
        @SerializedName("row")
        public int row = 3;
        @SerializedName("col")
        public int col = 1;

        public ImageEffectMultiGrid() {
            this.effectType = 8;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectMultiGrid) {
                ImageEffectMultiGrid grid = (ImageEffectMultiGrid) info;
                grid.gridType = this.gridType;
                grid.row = this.row;
                grid.col = this.col;
            }
            return info;
        }

        /**
         * Writes gridType under "type" beside the row and column counts, for example
         * {"type":"clip","row":3,"col":1}.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("type", gridType);
                object.put("row", row);
                object.put("col", col);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 9. It animates scale on both axes from the "from" values to the "to" values, and
     * blur from blurAmountFrom to blurAmountTo, over duration. All defaults (scale 1 to 1, blur 0
     * to 0) give no visible change.
     */
    public static class ImageEffectZoom extends ImageEffectInfo {

        @SerializedName("duration")
        public float duration = 0.5f;

        @SerializedName("scale_from_x")
        public float scaleFromX = 1f;

        @SerializedName("scale_from_y")
        public float scaleFromY = 1f;

        @SerializedName("scale_to_x")
        public float scaleToX = 1f;

        @SerializedName("scale_to_y")
        public float scaleToY = 1f;

        @SerializedName("blur_amount_from")
        public float blurAmountFrom = 0f;

        @SerializedName("blur_amount_to")
        public float blurAmountTo = 0f;

        public ImageEffectZoom() {
            effectType = 9;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectZoom) {
                ImageEffectZoom zoom = (ImageEffectZoom) info;
                zoom.duration = this.duration;
                zoom.scaleFromX = this.scaleFromX;
                zoom.scaleFromY = this.scaleFromY;
                zoom.scaleToX = this.scaleToX;
                zoom.scaleToY = this.scaleToY;
                zoom.blurAmountFrom = this.blurAmountFrom;
                zoom.blurAmountTo = this.blurAmountTo;
            }
            return info;
        }

        /**
         * Groups the flat fields into nested objects:
         * {"duration":d,"scale":{"from_x","from_y","to_x","to_y"},"blur":{"amount_from","amount_to"}}.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("duration", duration);

                JSONObject scaleObj = new JSONObject();
                scaleObj.put("from_x", scaleFromX);
                scaleObj.put("from_y", scaleFromY);
                scaleObj.put("to_x", scaleToX);
                scaleObj.put("to_y", scaleToY);
                object.put("scale", scaleObj);

                JSONObject blurObj = new JSONObject();
                blurObj.put("amount_from", blurAmountFrom);
                blurObj.put("amount_to", blurAmountTo);
                object.put("blur", blurObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 10. flyInType is an integer direction or style code with default 0, written
     * under "type".
     */
    public static class ImageEffectFlyIn extends ImageEffectInfo {

        @SerializedName("duration")
        public float duration = 0.5f;

        @SerializedName("fly_in_type")
        public int flyInType;

        public ImageEffectFlyIn() {
            effectType = 10;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectFlyIn) {
                ImageEffectFlyIn in = (ImageEffectFlyIn) info;
                in.duration = this.duration;
                in.flyInType = this.flyInType;
            }
            return info;
        }

        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("duration", duration);
                object.put("type", flyInType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 11. It extends the OldFilm parameter set with RGB shift, distortion and roll
     * fields. Note that the Gson name "scan_noise_intensity" differs from OldFilm's
     * "scan_line_noise_intensity".
     */
    public static class ImageEffectBadTV extends ImageEffectInfo {

        @SerializedName("scan_line_count")
        public int scanlineCount = 700;

        @SerializedName("scan_line_intensity")
        public float scanlineIntensity = 0.6f;

        @SerializedName("scan_noise_intensity")
        public float scanlineNoiseIntensity = 0.5f;

        @SerializedName("static_amount")
        public float staticAmount = 0.15f;

        @SerializedName("static_size")
        public int staticSize = 4;

        @SerializedName("rgb_shift_amount")
        public float rgbShiftAmount = 0.02f;

        @SerializedName("rgb_shift_angle")
        public float rgbShiftAngle = 1.0f;

        @SerializedName("thick_distortion")
        public float thickDistortion = 4.2f;

        @SerializedName("fine_grain_distortion")
        public float fineGrainDistortion = 8.2f;

        @SerializedName("roll_speed")
        public float rollSpeed = 0.31f;

        @SerializedName("distortion_speed")
        public float distortionSpeed = 0.35f;

        public ImageEffectBadTV() {
            effectType = 11;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectBadTV) {
                ImageEffectBadTV tv = (ImageEffectBadTV) info;
                tv.scanlineCount = this.scanlineCount;
                tv.scanlineIntensity = this.scanlineIntensity;
                tv.scanlineNoiseIntensity = this.scanlineNoiseIntensity;
                tv.staticAmount = this.staticAmount;
                tv.staticSize = this.staticSize;
                tv.rgbShiftAmount = this.rgbShiftAmount;
                tv.rgbShiftAngle = this.rgbShiftAngle;
                tv.thickDistortion = this.thickDistortion;
                tv.fineGrainDistortion = this.fineGrainDistortion;
                tv.rollSpeed = this.rollSpeed;
                tv.distortionSpeed = this.distortionSpeed;
            }
            return info;
        }

        /**
         * Uses the same key mapping as OldFilm for the first five fields; RGB-shift fields drop
         * the underscore inside "rgb" ("rgbshift_amount", "rgbshift_angle").
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("scanline_count", scanlineCount);
                object.put("scanline_Intensity", scanlineIntensity);
                object.put("scanline_noise_intensity", scanlineNoiseIntensity);
                object.put("scanline_noise_static_amount", staticAmount);
                object.put("static_size", staticSize);
                object.put("rgbshift_amount", rgbShiftAmount);
                object.put("rgbshift_angle", rgbShiftAngle);
                object.put("thick_distortion", thickDistortion);
                object.put("fine_grain_distortion", fineGrainDistortion);
                object.put("roll_speed", rollSpeed);
                object.put("distortion_speed", distortionSpeed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Base for transitions, which share effect code 12 and are told apart by transitionType 20 to
     * 25. The constructor forces videoOrder to -1; subclass constructors then set transitionType.
     */
    public abstract static class AbsSeniorTransition extends ImageEffectInfo {

        @SerializedName("transition_type")
        public int transitionType = 20;

        public AbsSeniorTransition() {
            videoOrder = -1;
            effectType = 12;
        }

        /**
         * Does not call ImageEffectInfo.copy(), which would return null for code 12. Instead it
         * switches on transitionType to build the concrete transition and copies the shared
         * identity, order and timeline fields listed below. Each subclass override then adds its
         * own fields, with the same instanceof guard as the base pattern.
         */
        @Override
        public ImageEffectInfo copy() {
            AbsSeniorTransition transition;
            switch (transitionType) {
                case 20:
                    transition = new ImageEffectTransitionShutter();
                    break;
                case 21:
                    transition = new ImageEffectTransitionShape();
                    break;
                case 22:
                    transition = new ImageEffectTransitionWheel();
                    break;
                case 23:
                    transition = new ImageEffectTransitionMask();
                    break;
                case 24:
                    transition = new ImageEffectTransitionFont();
                    break;
                case 25:
                    transition = new ImageEffectTransitionRorate();
                    break;
                // An unrecognised transitionType, for example 26, produces null, and every
                // subclass copy() then returns that null because its instanceof check fails.
                default:
                    return null;
            }
            transition.effectType = this.effectType;
            transition.identify = this.identify;
            transition.order = this.order;
            transition.videoMaterialId = this.videoMaterialId;
            transition.videoOrder = this.videoOrder;
            transition.internalId = this.internalId;
            transition.internalOrder = this.internalOrder;
            transition.timelineStart = this.timelineStart;
            transition.timelineEnd = this.timelineEnd;
            return transition;
        }
    }

    /**
     * transitionType 20. orientation defaults to 0 and lipCount to 20; both are nested under a
     * "shutter" key.
     */
    public static class ImageEffectTransitionShutter extends AbsSeniorTransition {

        @SerializedName("orientation")
        public int orientation;

        @SerializedName("lip_count")
        public int lipCount = 20;

        public ImageEffectTransitionShutter() {
            transitionType = 20;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectTransitionShutter) {
                ImageEffectTransitionShutter shutter = (ImageEffectTransitionShutter) info;
                shutter.orientation = this.orientation;
                shutter.lipCount = this.lipCount;
            }
            return info;
        }

        /**
         * Output shape: {"shutter":{"orientation":0,"lip_count":20}} with the defaults.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject shutterObject = new JSONObject();
                shutterObject.put("orientation", orientation);
                shutterObject.put("lip_count", lipCount);
                object.put("shutter", shutterObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * transitionType 21. orientation and shapeType both default to 0 and are written inside a
     * "shape" object; shapeType goes out as "type".
     */
    public static class ImageEffectTransitionShape extends AbsSeniorTransition {

        @SerializedName("orientation")
        public int orientation;

        @SerializedName("shape_type")
        public int shapeType;

        public ImageEffectTransitionShape() {
            transitionType = 21;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectTransitionShape) {
                ImageEffectTransitionShape shape = (ImageEffectTransitionShape) info;
                shape.orientation = this.orientation;
                shape.shapeType = this.shapeType;
            }
            return info;
        }

        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject shapeObject = new JSONObject();
                shapeObject.put("orientation", orientation);
                shapeObject.put("type", shapeType);
                object.put("shape", shapeObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * transitionType 22. gearCount defaults to 1 and clockWise to 1, an integer flag rather than a
     * boolean.
     */
    public static class ImageEffectTransitionWheel extends AbsSeniorTransition {

        @SerializedName("gear_count")
        public int gearCount = 1;

        @SerializedName("clockwise")
        public int clockWise = 1;

        public ImageEffectTransitionWheel() {
            transitionType = 22;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectTransitionWheel) {
                ImageEffectTransitionWheel wheel = (ImageEffectTransitionWheel) info;
                wheel.gearCount = this.gearCount;
                wheel.clockWise = this.clockWise;
            }
            return info;
        }

        /**
         * Output shape: {"wheel":{"gear_count":1,"clockwise":1}} with the defaults.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject wheelObject = new JSONObject();
                wheelObject.put("gear_count", gearCount);
                wheelObject.put("clockwise", clockWise);
                object.put("wheel", wheelObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * transitionType 23. It scales a mask image from (scaleFromX, scaleFromY) to (scaleToX,
     * scaleToY); maskPath has no default and may be null.
     */
    public static class ImageEffectTransitionMask extends AbsSeniorTransition {

        @SerializedName("mask_path")
        public String maskPath;

        @SerializedName("scale_from_x")
        public float scaleFromX = 1.0f;

        @SerializedName("scale_from_y")
        public float scaleFromY = 1.0f;

        @SerializedName("scale_to_x")
        public float scaleToX = 1.0f;

        @SerializedName("scale_to_y")
        public float scaleToY = 1.0f;

        public ImageEffectTransitionMask() {
            transitionType = 23;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectTransitionMask) {
                ImageEffectTransitionMask mask = (ImageEffectTransitionMask) info;
                mask.scaleFromX = this.scaleFromX;
                mask.scaleFromY = this.scaleFromY;
                mask.scaleToX = this.scaleToX;
                mask.scaleToY = this.scaleToY;
                mask.maskPath = this.maskPath;
            }
            return info;
        }

        /**
         * The x/y pairs become two-element arrays, for example "scale_from":[1.0,1.0]. If maskPath
         * is null, JSONObject.put drops the "mask_path" key instead of writing null.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject maskObject = new JSONObject();
                JSONArray scaleFromArray = new JSONArray();
                scaleFromArray.put(scaleFromX);
                scaleFromArray.put(scaleFromY);
                maskObject.put("scale_from", scaleFromArray);
                JSONArray scaleToArray = new JSONArray();
                scaleToArray.put(scaleToX);
                scaleToArray.put(scaleToY);
                maskObject.put("scale_to", scaleToArray);
                maskObject.put("mask_path", maskPath);
                object.put("mask", maskObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * transitionType 24. It is the mask transition's layout with a text string and a font file
     * path instead of a mask path.
     */
    public static class ImageEffectTransitionFont extends AbsSeniorTransition {

        @SerializedName("font_path")
        public String fontPath;

        @SerializedName("text")
        public String text;

        @SerializedName("scale_from_x")
        public float scaleFromX = 1.0f;

        @SerializedName("scale_from_y")
        public float scaleFromY = 1.0f;

        @SerializedName("scale_to_x")
        public float scaleToX = 1.0f;

        @SerializedName("scale_to_y")
        public float scaleToY = 1.0f;

        public ImageEffectTransitionFont() {
            transitionType = 24;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectTransitionFont) {
                ImageEffectTransitionFont font = (ImageEffectTransitionFont) info;
                font.scaleFromX = this.scaleFromX;
                font.scaleFromY = this.scaleFromY;
                font.scaleToX = this.scaleToX;
                font.scaleToY = this.scaleToY;
                font.fontPath = this.fontPath;
                font.text = this.text;
            }
            return info;
        }

        /**
         * Like the mask transition, it writes scale pairs as arrays; "text" and "font_path" are
         * left out when null, since JSONObject.put removes keys with null values.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject fontObject = new JSONObject();
                JSONArray scaleFromArray = new JSONArray();
                scaleFromArray.put(scaleFromX);
                scaleFromArray.put(scaleFromY);
                fontObject.put("scale_from", scaleFromArray);
                JSONArray scaleToArray = new JSONArray();
                scaleToArray.put(scaleToX);
                scaleToArray.put(scaleToY);
                fontObject.put("scale_to", scaleToArray);
                fontObject.put("text", text);
                fontObject.put("font_path", fontPath);
                object.put("font", fontObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * transitionType 25. It has only an orientation, written inside a "rotate" object.
     */
    public static class ImageEffectTransitionRorate extends AbsSeniorTransition {

        @SerializedName("orientation")
        public int orientation;

        public ImageEffectTransitionRorate() {
            transitionType = 25;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectTransitionRorate) {
                ((ImageEffectTransitionRorate) info).orientation = this.orientation;
            }
            return info;
        }

        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject rotateObject = new JSONObject();
                rotateObject.put("orientation", orientation);
                object.put("rotate", rotateObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 13 with a single duration (default 0.9), written under "duration" rather than
     * "total_duration".
     */
    public static class ImageEffectBurr extends ImageEffectInfo {

        @SerializedName("duration")
        public float duration = 0.9f;

        public ImageEffectBurr() {
            effectType = 13;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectBurr) {
                ((ImageEffectBurr) info).duration = this.duration;
            }
            return info;
        }

        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Base for backgrounds, which share effect code 14 and are told apart by backgroundType 0 to
     * 4. The constructor forces videoOrder to -1 and raises a negative inherited internalOrder to
     * 0.
     */
    public abstract static class AbsEffectBackground extends ImageEffectInfo {

        @SerializedName("background_type")
        public int backgroundType = 0;

        public AbsEffectBackground() {
            videoOrder = -1;
            if (internalOrder < 0) {
                internalOrder = 0;
            }
            effectType = 14;
        }

        /**
         * Avoids ImageEffectInfo.copy(), which returns null for code 14. It builds the concrete
         * background from backgroundType, then copies the shared fields, including musesResId.
         * Subclasses add their own fields afterwards.
         */
        @Override
        public ImageEffectInfo copy() {
            AbsEffectBackground background;
            switch (backgroundType) {
                case 0:
                    background = new ImageEffectBackgroundColor();
                    break;
                case 1:
                    background = new ImageEffectBackgroundImage();
                    break;
                case 2:
                    background = new ImageEffectBackgroundBlur();
                    break;
                case 3:
                    background = new ImageEffectBackgroundVideo();
                    break;
                case 4:
                    background = new ImageEffectBackgroundMix();
                    break;
                default:
                    return null;
            }
            background.effectType = this.effectType;
            background.identify = this.identify;
            background.order = this.order;
            background.videoMaterialId = this.videoMaterialId;
            background.videoOrder = this.videoOrder;
            background.internalId = this.internalId;
            background.internalOrder = this.internalOrder;
            background.timelineStart = this.timelineStart;
            background.timelineEnd = this.timelineEnd;
            background.musesResId = this.musesResId;
            return background;
        }
    }

    /**
     * backgroundType 0. It is a solid RGBA colour whose components default to 1.0 each, so the
     * default colour is opaque with every channel at full.
     */
    public static class ImageEffectBackgroundColor extends AbsEffectBackground {

        @SerializedName("color_r")
        public float color_r = 1.0f;

        @SerializedName("color_g")
        public float color_g = 1.0f;

        @SerializedName("color_b")
        public float color_b = 1.0f;

        @SerializedName("color_a")
        public float color_a = 1.0f;

        public ImageEffectBackgroundColor() {
            backgroundType = 0;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectBackgroundColor) {
                ImageEffectBackgroundColor color = (ImageEffectBackgroundColor) info;
                color.color_r = this.color_r;
                color.color_g = this.color_g;
                color.color_b = this.color_b;
                color.color_a = this.color_a;
            }
            return info;
        }

        /**
         * Wraps the channels as {"color":{"r","g","b","a"}}. toJsonObject below returns the same
         * inner object without the wrapper, so that ImageEffectBackgroundMix can embed it.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject colorObject = new JSONObject();
                colorObject.put("r", color_r);
                colorObject.put("g", color_g);
                colorObject.put("b", color_b);
                colorObject.put("a", color_a);
                object.put("color", colorObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        /**
         * Returns the bare r/g/b/a object. ImageEffectBackgroundMix calls it to place this colour
         * under its own "color" key.
         */
        public JSONObject toJsonObject() {
            JSONObject object = new JSONObject();
            try {
                object.put("r", color_r);
                object.put("g", color_g);
                object.put("b", color_b);
                object.put("a", color_a);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    /**
     * backgroundType 1. backgroundPath is the image file; blur and alpha default to 1.0.
     */
    public static class ImageEffectBackgroundImage extends AbsEffectBackground {

        @SerializedName("background_path")
        public String backgroundPath;

        @SerializedName("image_blur")
        public float imageBlur = 1.0f;

        @SerializedName("image_alpha")
        public float imageAlpha = 1.0f;

        public ImageEffectBackgroundImage() {
            backgroundType = 1;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectBackgroundImage) {
                ImageEffectBackgroundImage image = (ImageEffectBackgroundImage) info;
                image.backgroundPath = this.backgroundPath;
                image.imageBlur = this.imageBlur;
                image.imageAlpha = this.imageAlpha;
            }
            return info;
        }

        /**
         * Emits {"image":{"path","blur","alpha"}}. The path key is absent when backgroundPath is
         * null, because JSONObject.put drops null values.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject imageObject = new JSONObject();
                imageObject.put("path", backgroundPath);
                imageObject.put("blur", imageBlur);
                imageObject.put("alpha", imageAlpha);
                object.put("image", imageObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        /**
         * Same fields as generateJsonString without the "image" wrapper; ImageEffectBackgroundMix
         * calls it.
         */
        public JSONObject toJsonObject() {
            JSONObject object = new JSONObject();
            try {
                object.put("path", backgroundPath);
                object.put("blur", imageBlur);
                object.put("alpha", imageAlpha);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    /**
     * backgroundType 2. It blurs with an integer intensity (default 20), written as
     * {"blur":{"intensity":20}}.
     */
    public static class ImageEffectBackgroundBlur extends AbsEffectBackground {

        @SerializedName("blur_intensity")
        public int blurIntensity = 20;

        public ImageEffectBackgroundBlur() {
            backgroundType = 2;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectBackgroundBlur) {
                ((ImageEffectBackgroundBlur) info).blurIntensity = this.blurIntensity;
            }
            return info;
        }

        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject blurObject = new JSONObject();
                blurObject.put("intensity", blurIntensity);
                object.put("blur", blurObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * backgroundType 3. It uses video blur, alpha and rotation, which default to 1.0, 1.0 and 0.0.
     */
    public static class ImageEffectBackgroundVideo extends AbsEffectBackground {

        @SerializedName("video_blur")
        public float videoBlur = 1.0f;

        @SerializedName("video_alpha")
        public float videoAlpha = 1.0f;

        @SerializedName("video_rotation")
        public float videoRotation = 0.0f;

        public ImageEffectBackgroundVideo() {
            backgroundType = 3;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectBackgroundVideo) {
                ImageEffectBackgroundVideo video = (ImageEffectBackgroundVideo) info;
                video.videoBlur = this.videoBlur;
                video.videoAlpha = this.videoAlpha;
                video.videoRotation = this.videoRotation;
            }
            return info;
        }

        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject videoObject = new JSONObject();
                videoObject.put("blur", videoBlur);
                videoObject.put("alpha", videoAlpha);
                videoObject.put("rotation", videoRotation);
                object.put("video", videoObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        /**
         * Bare blur/alpha/rotation object without the "video" wrapper, for embedding by
         * ImageEffectBackgroundMix.
         */
        public JSONObject toJsonObject() {
            JSONObject object = new JSONObject();
            try {
                object.put("blur", videoBlur);
                object.put("alpha", videoAlpha);
                object.put("rotation", videoRotation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    /**
     * backgroundType 4. It combines up to three optional layers, each of which may stay null.
     */
    public static class ImageEffectBackgroundMix extends AbsEffectBackground {

        @SerializedName("color")
        public ImageEffectBackgroundColor color = null;

        @SerializedName("image")
        public ImageEffectBackgroundImage image = null;

        @SerializedName("video")
        public ImageEffectBackgroundVideo video = null;

        public ImageEffectBackgroundMix() {
            backgroundType = 4;
        }

        /**
         * The three layer references are assigned as they are, so the copy and the source share
         * the same colour, image and video objects, and editing one changes both.
         */
        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectBackgroundMix) {
                ImageEffectBackgroundMix mix = (ImageEffectBackgroundMix) info;
                mix.color = this.color;
                mix.image = this.image;
                mix.video = this.video;
            }
            return info;
        }

        /**
         * Writes only the layers that are set, each through its toJsonObject(); with no layers set
         * the result is "{}".
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                if (color != null) {
                    object.put("color", color.toJsonObject());
                }
                if (image != null) {
                    object.put("image", image.toJsonObject());
                }
                if (video != null) {
                    object.put("video", video.toJsonObject());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 15. left/right/top/bottom give the source region to keep; width and height give
     * an optional output size.
     */
    public static class ImageEffectVideoCut extends ImageEffectInfo {

        @SerializedName("left")
        public float left;

        @SerializedName("right")
        public float right;

        @SerializedName("top")
        public float top;

        @SerializedName("bottom")
        public float bottom;

        @SerializedName("width")
        public float width;

        @SerializedName("height")
        public float height;

        public ImageEffectVideoCut() {
            effectType = 15;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectVideoCut) {
                ImageEffectVideoCut cut = (ImageEffectVideoCut) info;
                cut.left = this.left;
                cut.right = this.right;
                cut.top = this.top;
                cut.bottom = this.bottom;
                cut.width = this.width;
                cut.height = this.height;
            }
            return info;
        }

        /**
         * src_region is always written. dest_size is added only when both width and height are
         * positive, so the default 0 x 0 leaves it out; for example width 720 and height 0 also
         * leaves it out.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject srcAreaObject = new JSONObject();
                srcAreaObject.put("left", left);
                srcAreaObject.put("right", right);
                srcAreaObject.put("top", top);
                srcAreaObject.put("bottom", bottom);
                object.put("src_region", srcAreaObject);

                if (width > 0 && height > 0) {
                    JSONObject destSizeObject = new JSONObject();
                    destSizeObject.put("width", width);
                    destSizeObject.put("height", height);
                    object.put("dest_size", destSizeObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 21. Its fields and JSON are the same as the video-cut effect's, but it keeps its
     * own class and type code.
     */
    public static class ImageEffectEmpty extends ImageEffectInfo {

        @SerializedName("left")
        public float left;

        @SerializedName("right")
        public float right;

        @SerializedName("top")
        public float top;

        @SerializedName("bottom")
        public float bottom;

        @SerializedName("width")
        public float width;

        @SerializedName("height")
        public float height;

        public ImageEffectEmpty() {
            effectType = 21;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectEmpty) {
                ImageEffectEmpty empty = (ImageEffectEmpty) info;
                empty.left = this.left;
                empty.right = this.right;
                empty.top = this.top;
                empty.bottom = this.bottom;
                empty.width = this.width;
                empty.height = this.height;
            }
            return info;
        }

        /**
         * Same rule as the video cut: dest_size appears only when width and height are both above
         * zero.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject srcAreaObject = new JSONObject();
                srcAreaObject.put("left", left);
                srcAreaObject.put("right", right);
                srcAreaObject.put("top", top);
                srcAreaObject.put("bottom", bottom);
                object.put("src_region", srcAreaObject);

                if (width > 0 && height > 0) {
                    JSONObject destSizeObject = new JSONObject();
                    destSizeObject.put("width", width);
                    destSizeObject.put("height", height);
                    object.put("dest_size", destSizeObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 20. It holds a list of time windows, each with a set of rectangles that the
     * effect covers during that window.
     */
    public static class ImageEffectSmudge extends ImageEffectInfo {

        /**
         * One time window: startTime and endTime are integers with default 0, and rects lists the
         * rectangles that apply between them.
         */
        public static class Item {
            @SerializedName("start_time")
            public int startTime = 0;
            @SerializedName("end_time")
            public int endTime = 0;
            @SerializedName("rects")
            public List<RectF> rects = new ArrayList<>();
        }

        @SerializedName("items")
        public ArrayList<Item> items = new ArrayList<>();

        public ImageEffectSmudge() {
            effectType = 20;
        }

        /**
         * Builds new Item and RectF objects for every entry and appends them to the new instance's
         * list, which starts empty. Neither list nor any rectangle is shared with the source.
         */
        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectSmudge) {
                for (Item it : items) {
                    Item dst = new Item();
                    dst.startTime = it.startTime;
                    dst.endTime = it.endTime;
                    dst.rects = new ArrayList<>();
                    for (RectF rc : it.rects) {
                        RectF rectF = new RectF();
                        rectF.top = rc.top;
                        rectF.bottom = rc.bottom;
                        rectF.left = rc.left;
                        rectF.right = rc.right;
                        dst.rects.add(rectF);
                    }
                    ((ImageEffectSmudge) info).items.add(dst);
                }
            }
            return info;
        }

        /**
         * Emits
         * {"type":0,"items":[{"start_time","end_time","rects":[{"top","bottom","left","right"}]}]}.
         * The type is always the literal 0, and an empty items list gives "items":[].
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONArray itemsArray = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    JSONObject itemObject = new JSONObject();
                    JSONArray rectsArray = new JSONArray();
                    for (int j = 0; j < items.get(i).rects.size(); j++) {
                        JSONObject rcObject = new JSONObject();
                        rcObject.put("top", items.get(i).rects.get(j).top);
                        rcObject.put("bottom", items.get(i).rects.get(j).bottom);
                        rcObject.put("left", items.get(i).rects.get(j).left);
                        rcObject.put("right", items.get(i).rects.get(j).right);
                        rectsArray.put(rcObject);
                    }
                    itemObject.put("start_time", items.get(i).startTime);
                    itemObject.put("end_time", items.get(i).endTime);
                    itemObject.put("rects", rectsArray);
                    itemsArray.put(itemObject);
                }
                object.put("type", 0);
                object.put("items", itemsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 19. The engine parameters live in the raw JSON text held in property; path and
     * loadAtOnce are kept beside it.
     */
    public static class ImageEffectExternal extends ImageEffectInfo {

        @SerializedName("property")
        public String property = "";

        @SerializedName("load_textures_at_once")
        public boolean loadAtOnce = true;

        @SerializedName("path")
        public String path;

        public ImageEffectExternal() {
            effectType = 19;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectExternal) {
                ImageEffectExternal external = (ImageEffectExternal) info;
                external.property = this.property;
                external.path = this.path;
                external.loadAtOnce = this.loadAtOnce;
            }
            return info;
        }

        /**
         * Parses property as a JSON object and sets "load_textures_at_once" on it. If property is
         * not valid JSON object text, the exception is printed and property is returned unchanged,
         * without the flag. path is never written here.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = null;
            try {
                object = new JSONObject(property);
                object.put("load_textures_at_once", loadAtOnce);
            } catch (JSONException e) {
                e.printStackTrace();
                return property;
            }
            return object.toString();
        }
    }

    /**
     * Effect code 18. It composites several numbered inputs. rects, imageTransform and zorders are
     * lists keyed by input id, and color is the background shared by all of them. The constructor
     * creates every list except imageInputs, which stays null until updateImageInputsWithEffectId
     * runs.
     */
    public static class ImageEffectMerge extends ImageEffectInfo {

        /**
         * Pairs an input id with an input value; updateImageInputsWithEffectId fills the value
         * from the effect's z-order.
         */
        public static class ImageInput {
            @SerializedName("id")
            public int id;
            @SerializedName("input")
            public int input;

            public ImageInput(int id, int input) {
                this.id = id;
                this.input = input;
            }
        }

        /**
         * Links an input id to its stacking value. The no-argument constructor gives -1 for both,
         * a value that updateImageTransform's id lookup treats as no match.
         */
        public static class Zorder {

            @SerializedName("id")
            public int id;

            @SerializedName("zorder")
            public int zorder;

            public Zorder() {
                id = -1;
                zorder = -1;
            }

            public Zorder(int id, int zorder) {
                this.id = id;
                this.zorder = zorder;
            }
        }

        /**
         * Per-input placement. position is the centre as fractions of the frame, default (0.5,
         * 0.5) at the middle, and scale defaults to (1, 1).
         */
        public static class ImageTransform {
            @SerializedName("id")
            public int id = -1;

            @SerializedName("position")
            public float[] position = new float[]{0.5f, 0.5f};

            @SerializedName("scale")
            public float[] scale = new float[]{1.0f, 1.0f};

            @SerializedName("rotation")
            public float rotation = 0.0f;

            public ImageTransform() {
            }

            /**
             * Calls this() first so that the field defaults apply before the id is set.
             */
            public ImageTransform(int id) {
                this();
                this.id = id;
            }
        }

        /**
         * Background colour with r, g, b and alpha; every channel defaults to 0, which is
         * transparent black.
         */
        public static class Color {
            @SerializedName("id")
            public int id = -1;

            @SerializedName("r")
            public float r = 0.0f;

            @SerializedName("g")
            public float g = 0.0f;

            @SerializedName("b")
            public float b = 0.0f;

            @SerializedName("alpha")
            public float alpha = 0.0f;

            public Color() {
            }

            public Color(int id) {
                this();
                this.id = id;
            }

            /**
             * Copy constructor that copies all five fields from other; other must not be null.
             */
            public Color(Color other) {
                this.id = other.id;
                this.r = other.r;
                this.g = other.g;
                this.b = other.b;
                this.alpha = other.alpha;
            }
        }

        /**
         * Placement of an input inside the output frame in normalised units, defaulting to the
         * full frame (left 0, top 0, width 1, height 1).
         */
        public static class Rect {
            @SerializedName("id")
            public int id = -1;

            @SerializedName("left")
            public float left = 0.0f;

            @SerializedName("top")
            public float top = 0.0f;

            @SerializedName("width")
            public float width = 1.0f;

            @SerializedName("height")
            public float height = 1.0f;

            public Rect() {
            }

            public Rect(int id) {
                this();
                this.id = id;
            }
        }

        /**
         * Fit mode constrained by MusesEnum.PictureFillMode. generateJsonString maps 0 to
         * "FullFilled", 1 to "KeepRatio" and anything else, including the default 2, to
         * "KeepRatioClipped".
         */
        @SerializedName("scale_mode")
        @MusesEnum.PictureFillMode
        public int scaleMode = 2;

        public static final boolean ENABLE_IMAGE_INPUTS = false;
        @SerializedName("image_inputs")
        public List<ImageInput> imageInputs;

        @SerializedName("rects")
        public List<Rect> rects;

        @SerializedName("image_transform")
        public List<ImageTransform> imageTransform;

        @SerializedName("color")
        public Color color;

        @SerializedName("zorders")
        public List<Zorder> zorders;

        public ImageEffectMerge() {
            effectType = 18;
            rects = new ArrayList<>();
            zorders = new ArrayList<>();
            imageTransform = new ArrayList<>();
            color = new Color();
        }

        // Rects and zorders are replaced here.
        public void applyEffect(MuseTemplateBean.Effect effect) {
            // Returns before clearing anything when there is no effect or no track orders, so the
            // current layout is kept.
            if (effect == null || effect.trackOrders == null) return;
            rects.clear();
            zorders.clear();
            for (int i = 0; i < effect.trackOrders.size(); i++) {
                MuseTemplateBean.Effect.TrackOrder order = effect.trackOrders.get(i);
                // trackOrder is parsed as a decimal integer; text that is not numeric throws
                // NumberFormatException out of this method, after the lists have already been
                // cleared. For example, trackOrder "2" at x 0.5, y 0, width 0.5, height 1 yields
                // Rect id 2 covering the right half of the frame. imageTransform is not touched.
                int id = Integer.parseInt(order.trackOrder);
                Rect rc = new Rect(id);

                rc.left = order.x;
                rc.top = order.y;
                rc.width = order.width;
                rc.height = order.height;
                rects.add(rc);

                // Z orders follow the inputs' natural order.
                Zorder z = new Zorder(id, id);
                // Each id gets one zorder entry, matching its rect.
                zorders.add(z);
            }
        }

        /**
         * A deep copy for rects, zorders and colour. The imageTransform list is rebuilt, but each
         * new entry reuses the source's position and scale arrays. The update methods here replace
         * those arrays rather than writing into them, which keeps source and copy apart.
         * imageInputs is not copied, so it is null in the new instance.
         */
        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectMerge) {
                ImageEffectMerge merge = (ImageEffectMerge) info;

                merge.scaleMode = this.scaleMode;

                merge.rects = new ArrayList<>();
                for (Rect rc : this.rects) {
                    Rect dstRc = new Rect(rc.id);
                    dstRc.left = rc.left;
                    dstRc.top = rc.top;
                    dstRc.width = rc.width;
                    dstRc.height = rc.height;
                    merge.rects.add(dstRc);
                }

                if (this.imageTransform != null) {
                    merge.imageTransform = new ArrayList<>();
                    for (ImageTransform trans : this.imageTransform) {
                        ImageTransform dstTrans = new ImageTransform(trans.id);
                        dstTrans.position = trans.position;
                        dstTrans.scale = trans.scale;
                        dstTrans.rotation = trans.rotation;
                        merge.imageTransform.add(dstTrans);
                    }
                }

                // this.color must be non-null here; the constructor provides it.
                merge.color = new Color(this.color.id);
                merge.color.alpha = this.color.alpha;
                merge.color.r = this.color.r;
                merge.color.g = this.color.g;
                merge.color.b = this.color.b;

                merge.zorders = new ArrayList<>();
                for (Zorder zorder : this.zorders) {
                    Zorder dstZorder = new Zorder(zorder.id, zorder.zorder);
                    merge.zorders.add(dstZorder);
                }
            }
            return info;
        }

        /**
         * Builds each top-level array in one pass. For every rect it adds a rect entry and a
         * scale-mode entry with the same id, so the "rects" and "scale_mode" arrays stay equal in
         * length and order.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONArray rectsArray = new JSONArray();
                JSONArray scaleModeArray = new JSONArray();
                for (int i = 0; i < rects.size(); i++) {
                    JSONObject rcObject = new JSONObject();
                    rcObject.put("id", rects.get(i).id);
                    rcObject.put("left", rects.get(i).left);
                    rcObject.put("top", rects.get(i).top);
                    rcObject.put("width", rects.get(i).width);
                    rcObject.put("height", rects.get(i).height);
                    rectsArray.put(rcObject);

                    JSONObject scaleModeObject = new JSONObject();
                    scaleModeObject.put("id", rects.get(i).id);
                    if (scaleMode == 0) {
                        scaleModeObject.put("mode", "FullFilled");
                    } else if (scaleMode == 1) {
                        scaleModeObject.put("mode", "KeepRatio");
                    } else {
                        scaleModeObject.put("mode", "KeepRatioClipped");
                    }
                    scaleModeArray.put(scaleModeObject);
                }

                // A null transform list leaves out "image_transform"; an empty one writes []. Each
                // transform entry also repeats the background colour as "bg_color" [r, g, b,
                // alpha].
                if (this.imageTransform != null) {
                    JSONArray imageTransformArray = new JSONArray();
                    for (ImageTransform trans : this.imageTransform) {
                        JSONObject transObject = new JSONObject();
                        transObject.put("id", trans.id);
                        if (trans.position != null) {
                            JSONArray array = new JSONArray();
                            for (float p : trans.position) {
                                array.put(p);
                            }
                            transObject.put("position", array);
                        }
                        if (trans.scale != null) {
                            JSONArray array = new JSONArray();
                            for (float s : trans.scale) {
                                array.put(s);
                            }
                            transObject.put("scale", array);
                        }
                        transObject.put("rotation", trans.rotation);

                        JSONArray array = new JSONArray();
                        array.put(this.color.r);
                        array.put(this.color.g);
                        array.put(this.color.b);
                        array.put(this.color.alpha);
                        transObject.put("bg_color", array);

                        imageTransformArray.put(transObject);
                    }
                    object.put("image_transform", imageTransformArray);
                }

                // Top-level background colour in r, g, b, alpha order; with defaults it is
                // [0,0,0,0].
                JSONArray colorArray = new JSONArray();
                colorArray.put(this.color.r);
                colorArray.put(this.color.g);
                colorArray.put(this.color.b);
                colorArray.put(this.color.alpha);

                JSONArray zorderArray = new JSONArray();
                for (int i = 0; i < zorders.size(); i++) {
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("id", zorders.get(i).id);
                    itemObject.put("zorder", zorders.get(i).zorder);
                    zorderArray.put(itemObject);
                }
                object.put("zorders", zorderArray);

                object.put("bg_color", colorArray);
                object.put("scale_mode", scaleModeArray);
                object.put("rects", rectsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        /**
         * 更新指定输入的缩放和位置
         *
         * @param inputIndex  输入素材id
         * @param resizeRatio 缩放比例，为 0 时不做处理
         * @param offsetX     相对画面中心的水平偏移
         * @param offsetY     相对画面中心的垂直偏移
         */
        public void updateEffect(int inputIndex, float resizeRatio, float offsetX, float offsetY) {
            // A ratio of exactly 0 leaves everything unchanged, including the transform list.
            if (resizeRatio == 0) return;

            if (this.imageTransform == null) {
                this.imageTransform = new ArrayList<>();
            }

            ImageTransform trans = null;
            // Takes the first transform whose id equals inputIndex; if none matches, a new one is
            // appended.
            for (ImageTransform t : this.imageTransform) {
                if (t.id == inputIndex) {
                    trans = t;
                    break;
                }
            }
            if (trans == null) {
                trans = new ImageTransform(inputIndex);
                imageTransform.add(trans);
            }

            // Offsets are measured from the centre, while position is measured from the top-left,
            // so 0.5 is added. For example, ratio 1.2 with offsets (-0.1, 0.2) gives scale [1.2,
            // 1.2] and position [0.4, 0.7]. rotation is left as it was.
            trans.scale = new float[2];
            trans.scale[0] = resizeRatio;
            trans.scale[1] = resizeRatio;

            trans.position = new float[2];
            trans.position[0] = offsetX + 0.5f;
            trans.position[1] = offsetY + 0.5f;
        }

        /**
         * 为 effectId 对应的图层添加 input 和铺满画幅的 rect
         *
         * @param effectId 输入素材id
         */
        public void updateImageInputsWithEffectId(int effectId) {
            // Each call appends an input and a full-frame rect without checking for an existing
            // entry with the same id, so two calls with the same effectId give two of each.
            ImageInput input = new ImageInput(effectId, NLEEffectInputsExtensionsKt.effectZOrder(effectId));
            if (this.imageInputs == null) {
                this.imageInputs = new ArrayList<>();
            }
            this.imageInputs.add(input);

            Rect rect = new Rect(effectId);
            rect.left = 0.0f;
            rect.top = 0.0f;
            rect.width = 1.0f;
            rect.height = 1.0f;
            this.rects.add(rect);
        }

        /**
         * 根据裁剪信息更新对应输入的 transform
         *
         * @param inputIndex  输入素材的zorder值
         * @param crop        包含缩放比例,缩放偏移量，旋转角度等
         * @param baseTransX  水平基础偏移
         * @param baseTransY  垂直基础偏移
         * @param baseWidth   画幅宽度
         * @param baseHeight  画幅高度
         * @param isMaskClip  为 true 时重置位置，否则在原位置上累加
         */
        public void updateImageTransform(int inputIndex, MuseTemplateBean.Crop crop,
                                         float baseTransX, float baseTransY,
                                         float baseWidth, float baseHeight,
                                         boolean isMaskClip) {
            // A null crop or a scale ratio below 0.001, which includes zero and negative ratios,
            // leaves the transform untouched.
            if (crop == null) return;
            if (crop.mScaleRatio < 0.001f) return;

            // Offset combines half of the scale growth with the translation scaled to the frame.
            // For example, ratio 1.5, translationX 0.1, baseTransX 0 and baseWidth 1 give 0.25 +
            // 0.1 = 0.35.
            float resTransX = (crop.mScaleRatio - 1.0f) / 2.0f + (crop.mTranslationX + baseTransX) * baseWidth;
            float resTransY = (crop.mScaleRatio - 1.0f) / 2.0f + (crop.mTranslationY + baseTransY) * baseHeight;

            if (this.imageTransform == null) {
                this.imageTransform = new ArrayList<>();
            }
            ImageTransform trans = null;
            int id = -1;
            // inputIndex is matched against zorder values, not ids. The matching Zorder supplies
            // the id of the transform to update. If no Zorder matches, nothing is changed.
            for (Zorder z : this.zorders) {
                if (inputIndex == z.zorder) {
                    id = z.id;
                    break;
                }
            }
            if (id < 0) return;
            // There is no break, so when several transforms share the id the last one is updated,
            // unlike updateEffect, which takes the first.
            for (ImageTransform t : this.imageTransform) {
                if (t.id == id) {
                    trans = t;
                }
            }

            // A transform created here starts from the ImageTransform defaults: position (0.5,
            // 0.5) and scale (1, 1).
            if (trans == null) {
                trans = new ImageTransform(id);
                imageTransform.add(trans);
            }
            trans.scale = new float[2];
            trans.scale[0] = crop.mScaleRatio;
            trans.scale[1] = crop.mScaleRatio;

            // With isMaskClip the position becomes the centre plus the offset, for example 0.5 +
            // 0.35 = 0.85. Otherwise the offset is added to the current position, so repeated
            // calls keep adding to it.
            if (isMaskClip) {
                trans.position = new float[2];
                trans.position[0] = resTransX + 0.5f;
                trans.position[1] = resTransY + 0.5f;
            } else {
                // A null position is first replaced by zeros, so the sum then starts from (0, 0)
                // rather than the centre.
                if (trans.position == null) {
                    trans.position = new float[2];
                }
                // A new array is assigned rather than written in place, so arrays shared with a
                // copy are left alone.
                trans.position = new float[]{trans.position[0] + resTransX,
                        trans.position[1] + resTransY};
            }

            trans.rotation = crop.mAngle;
        }

        /**
         * 根据视频轨道更新 rects、transform 和 zorders
         *
         * @param tracks     模板轨道集合
         * @param bottomList order 在此列表中的轨道不生成 transform
         */
        public void updateMergeRects(List<MuseTemplateBean.TemplateTrack> tracks,
                                     List<Integer> bottomList) {
            // A null or empty track list returns before anything is cleared, so the current layout
            // is kept.
            if (tracks == null || tracks.isEmpty()) {
                return;
            }
            // All three lists are emptied before being rebuilt, so imageTransform must be non-null
            // here; the constructor creates it.
            this.rects.clear();
            this.imageTransform.clear();
            this.zorders.clear();

            // Input ids count segments across all video tracks, not tracks. For example, a video
            // track with two segments, an audio track and a video track with one segment give ids
            // 0, 1 and 2. segments must be non-null for every video track.
            int inputIndex = 0;
            for (int i = 0; i < tracks.size(); i++) {
                MuseTemplateBean.TemplateTrack track = tracks.get(i);
                if (!TextUtils.equals(track.type, "video")) continue;
                if (track.segments.isEmpty()) continue;

                for (MuseTemplateBean.Segment seg : track.segments) {
                    Rect rect = new Rect(inputIndex);
                    // A segment with no rect covers the whole frame.
                    if (seg.rect == null) {
                        rect.left = 0;
                        rect.top = 0;
                        rect.width = 1.0f;
                        rect.height = 1.0f;
                    } else {
                        rect.left = seg.rect.x;
                        rect.top = seg.rect.y;
                        rect.width = seg.rect.width;
                        rect.height = seg.rect.height;
                    }
                    this.rects.add(rect);

                    // bottomList must be non-null. Inputs on tracks whose order is listed get a
                    // rect and a zorder but no transform entry.
                    if (!bottomList.contains(track.order)) {
                        ImageTransform trans = new ImageTransform(inputIndex);
                        if (seg.clip == null) {
                            trans.scale = new float[2];
                            trans.scale[0] = 1.0f;
                            trans.scale[1] = 1.0f;
                            trans.position = new float[2];
                            trans.position[0] = 0.5f;
                            trans.position[1] = 0.5f;
                        } else {
                            trans.scale = new float[2];
                            if (seg.clip.scale == null) {
                                trans.scale[0] = 1.0f;
                                trans.scale[1] = 1.0f;
                            } else {
                                trans.scale[0] = (float) seg.clip.scale.x;
                                trans.scale[1] = (float) seg.clip.scale.y;
                            }
                            trans.position = new float[2];
                            if (seg.clip.position == null) {
                                trans.position[0] = 0.5f;
                                trans.position[1] = 0.5f;
                            } else {
                                // Clip positions are offsets from the centre, so 0.5 is added; a
                                // missing clip or missing position puts the input at (0.5, 0.5).
                                trans.position[0] = (float) seg.clip.position.x + 0.5f;
                                trans.position[1] = (float) seg.clip.position.y + 0.5f;
                            }
                            trans.rotation = (float) seg.clip.rotation;
                        }
                        this.imageTransform.add(trans);
                    }

                    // The stacking value comes from the segment's internalOrder, not from
                    // inputIndex. updateImageTransform later finds the input id again by matching
                    // that value.
                    Zorder z = new Zorder(inputIndex, seg.internalOrder);
                    this.zorders.add(z);

                    inputIndex = inputIndex + 1;
                }
            }
        }

    }

    /**
     * Effect code 23, built on the external effect. Its copy runs the external copy for property,
     * path and loadAtOnce, then adds flipType. generateJsonString comes from the parent, so
     * flipType is not part of that JSON.
     */
    public static class ImageEffectFlip extends ImageEffectExternal {

        @SerializedName("flip_type")
        public int flipType;

        public ImageEffectFlip() {
            effectType = 23;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectFlip) {
                ImageEffectFlip flip = (ImageEffectFlip) info;
                flip.flipType = this.flipType;
            }
            return info;
        }
    }

    /**
     * Effect code 16. It places, scales and rotates a video. extMode chooses between the flat
     * left/top form and the extended form that uses x and y.
     */
    public static class ImageEffectVideoTransform extends ImageEffectInfo {

        @SerializedName("top")
        public float top;

        @SerializedName("left")
        public float left;

        @SerializedName("width")
        public float width;

        @SerializedName("height")
        public float height;

        @SerializedName("angle")
        public int angle;

        @SerializedName("ap")
        public int ap;

        @SerializedName("ext_mode")
        @MusesEnum.TransformExtMode
        public int extMode = 0;

        @SerializedName("position_x")
        public float x;

        @SerializedName("position_y")
        public float y;

        public ImageEffectVideoTransform() {
            effectType = 16;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectVideoTransform) {
                ImageEffectVideoTransform trans = (ImageEffectVideoTransform) info;
                trans.left = this.left;
                trans.top = this.top;
                trans.width = this.width;
                trans.height = this.height;
                trans.angle = this.angle;
                trans.ap = this.ap;
                trans.extMode = this.extMode;
                trans.x = this.x;
                trans.y = this.y;
            }
            return info;
        }

        /**
         * The scale object is always written but stays empty unless width and height are both
         * positive. The rotation angle is an integer.
         */
        @Override
        public String generateJsonString() {
            JSONObject object = new JSONObject();
            try {
                JSONObject scaleObject = new JSONObject();
                if (this.width > 0 && this.height > 0) {
                    scaleObject.put("width", this.width);
                    scaleObject.put("height", this.height);
                }

                JSONObject rotationObject = new JSONObject();
                rotationObject.put("angle", this.angle);

                JSONObject positionObject = new JSONObject();
                // extMode 0 uses left and top. Value 1 sends mode "Center" and any other value
                // sends "LeftTop", each with x and y.
                if (this.extMode == 0) {
                    positionObject.put("left", this.left);
                    positionObject.put("top", this.top);
                } else {
                    // 扩展模式下用 position_x 和 position_y 指定位置
                    if (this.extMode == 1) {
                        positionObject.put("mode", "Center");
                    } else {
                        positionObject.put("mode", "LeftTop");
                    }
                    positionObject.put("x", this.x);
                    positionObject.put("y", this.y);
                }

                // Mode 0 puts position, scale and rotation at the top level. Any other mode nests
                // them under "transform_ext"; "ap" is written in both cases.
                if (this.extMode == 0) {
                    object.put("position", positionObject);
                    object.put("scale", scaleObject);
                    object.put("rotation", rotationObject);
                } else {
                    JSONObject transObject = new JSONObject();
                    transObject.put("position", positionObject);
                    transObject.put("scale", scaleObject);
                    transObject.put("rotation", rotationObject);
                    object.put("transform_ext", transObject);
                }

                object.put("ap", ap);

                // The viewport is sent only when both sides are strictly between 0 and 1. For
                // example (0.5, 0.8) is written, while (0.5, 1.0) or the default (1, 1) is not.
                if (destViewport != null
                        && destViewport.x > 0
                        && destViewport.y > 0
                        && destViewport.x < 1.0f
                        && destViewport.y < 1.0f) {
                    JSONObject destViewportObject = new JSONObject();
                    destViewportObject.put("width", destViewport.x);
                    destViewportObject.put("height", destViewport.y);
                    object.put("dest_viewport", destViewportObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Effect code 22. It holds eight numeric colour adjustments, or ready-made JSON in property
     * that takes precedence over them.
     */
    public static class ImageEffectColorAdjust extends ImageEffectInfo {

        @SerializedName("property")
        @Expose(serialize = false)
        public String property;

        @SerializedName("opacity")
        @Expose
        public float opacity = 1.0f;

        @SerializedName("exposure")
        @Expose
        public float exposure;

        @SerializedName("hue")
        @Expose
        public float hue;

        @SerializedName("saturation")
        @Expose
        public float saturation;

        @SerializedName("luminance")
        @Expose
        public float luminance;

        @SerializedName("contrast")
        @Expose
        public float contrast;

        @SerializedName("sharpen")
        @Expose
        public float sharpen;

        @SerializedName("cct")
        @Expose
        public float cct;

        public ImageEffectColorAdjust() {
            effectType = 22;
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectColorAdjust) {
                ImageEffectColorAdjust adj = (ImageEffectColorAdjust) info;
                adj.property = this.property;
                adj.opacity = this.opacity;
                adj.exposure = this.exposure;
                adj.hue = this.hue;
                adj.saturation = this.saturation;
                adj.luminance = this.luminance;
                adj.contrast = this.contrast;
                adj.sharpen = this.sharpen;
                adj.cct = this.cct;
            }
            return info;
        }

        @Override
        public String generateJsonString() {
            // A non-empty property is returned as the JSON as-is, and the numeric fields are
            // ignored.
            if (this.property != null && !this.property.isEmpty()) {
                return this.property;
            }

            // Otherwise the object is serialised with a Gson that excludes fields lacking @Expose,
            // so that only fields marked @Expose with serialization allowed are considered.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.toJson(this);
        }

    }

    /**
     * Effect code 26. It sends changes to key frames: frames to add, timestamps of frames to
     * remove, an optional base time and a flag to clear the existing frames. bgFillMode defaults
     * to "none".
     */
    public static class ImageEffectKeyFrameAnim extends ImageEffectInfo {

        @SerializedName("bg_fill_mode")
        @MusesEnum.EffectKeyFrameAnimBgMode
        public String bgFillMode = "none";

        @SerializedName("add_key_frames")
        public List<KeyFrame> addKeyFrames;

        @SerializedName("remove_key_frames")
        public List<Long> removeKeyFrames;

        @SerializedName("base_time")
        public Long baseTime;

        @SerializedName("clear_key_frames")
        public boolean clearKeyFrames;

        public ImageEffectKeyFrameAnim() {
            effectType = 26;
            addKeyFrames = new ArrayList<>();
            removeKeyFrames = new ArrayList<>();
        }

        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectKeyFrameAnim) {
                ImageEffectKeyFrameAnim anim = (ImageEffectKeyFrameAnim) info;
                anim.bgFillMode = this.bgFillMode;

                // Each KeyFrame is duplicated through its own copy() inside the list-copy helper,
                // so the new instance does not edit the source's frames in place.
                anim.addKeyFrames = ConverterUtils.copyList(this.addKeyFrames,
                        new ConverterUtils.OnCopyItemListener<KeyFrame>() {
                            @Override
                            public KeyFrame onCopyItem(KeyFrame source) {
                                return source.copy();
                            }
                        });

                anim.removeKeyFrames = ConverterUtils.copyList(this.removeKeyFrames);

                // baseTime is a boxed Long and may be null; the reference is assigned directly.
                anim.baseTime = this.baseTime;
                anim.clearKeyFrames = this.clearKeyFrames;
            }
            return info;
        }

        /**
         * Has no JSON form here and returns null, so callers of the deprecated generator must
         * handle null for this type.
         */
        @Override
        public String generateJsonString() {
            return null;
        }
    }

    public static class ImageEffectMask extends ImageEffectInfo {

        @MusesEnum.EffectMaskType
        public String maskType = "Image";

        @MusesEnum.EffectMaskMode
        public String maskMode = "normal";

        public float maskRotation = 0;

        public MuseTemplateBean.Coordinate maskScale;

        public float maskRoundedRatio = 0;

        public MuseTemplateBean.Coordinate maskPosition;

        public float maskRadius = 0;

        public MuseTemplateBean.Coordinate maskRadiusXY;

        public String maskImagePath = "";

        public String customPropertyJson = "";

        public MaskAnimation animation;

        public float maskFeatherWidth = 0;

        public ImageEffectMask() {
            effectType = 25;
        }

        /**
         * Coordinates are copied through the Coordinate copy constructor and the animation through
         * its copy(), each only when set; the rest are plain value or reference assignments.
         */
        @Override
        public ImageEffectInfo copy() {
            ImageEffectInfo info = super.copy();
            if (info instanceof ImageEffectMask) {
                ImageEffectMask mask = (ImageEffectMask) info;
                mask.maskType = this.maskType;
                mask.maskMode = this.maskMode;
                mask.maskRotation = this.maskRotation;
                mask.maskRadius = this.maskRadius;
                mask.maskRoundedRatio = this.maskRoundedRatio;
                mask.maskImagePath = this.maskImagePath;
                mask.maskFeatherWidth = this.maskFeatherWidth;

                if (this.maskScale != null) {
                    mask.maskScale = new MuseTemplateBean.Coordinate(this.maskScale);
                }

                if (this.maskPosition != null) {
                    mask.maskPosition = new MuseTemplateBean.Coordinate(this.maskPosition);
                }

                if (this.maskRadiusXY != null) {
                    mask.maskRadiusXY = new MuseTemplateBean.Coordinate(this.maskRadiusXY);
                }

                if (this.animation != null) {
                    mask.animation = this.animation.copy();
                }

                mask.customPropertyJson = this.customPropertyJson;
            }
            return info;
        }

        /**
         * Returns customPropertyJson unchanged; the shape, position and feather fields are not
         * used to build it here.
         */
        @Override
        public String generateJsonString() {
            return this.customPropertyJson;
        }

    }
}
