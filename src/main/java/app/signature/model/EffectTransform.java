/*
 * Describes how a template effect places its media: crop rectangles, scale modes and image
 * transforms, each keyed by an id. The defaults cover the whole frame (left 0, top 0, width 1,
 * height 1) with a centred position of 0.5. An instance is built either as a single default or
 * from an effect's track orders. checkPlayerBounds must run before setTransform, because
 * setTransform reads the out-of-player flags it sets. toJsonString emits only the scale modes and
 * image transforms.
 */
package app.signature.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.template.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import log.core.DebugLog2;

public class EffectTransform {
    @SerializedName("rects")
    public List<CropRect> rects;

    /**
     * Set by checkPlayerBounds when the scaled video is narrower (or, for y, shorter) than the
     * player; setTransform then keeps that axis centred.
     */
    @Expose(serialize = false)
    public boolean xOutOfPlayer = false;
    @Expose(serialize = false)
    public boolean yOutOfPlayer = false;

    @SerializedName("scale_mode")
    public List<ScaleMode> scaleModes;

    @SerializedName("image_transform")
    public List<ImageTransform> imageTransforms;

    /**
     * An id of -1 is the default for a rect made without an id, and the default size spans the
     * whole frame.
     */
    public static class CropRect {
        @SerializedName("id")
        public int id = -1;
        @SerializedName("left")
        public float left = 0f;
        @SerializedName("top")
        public float top = 0f;
        @SerializedName("width")
        public float width = 1f;
        @SerializedName("height")
        public float height = 1f;

        public CropRect() {}

        public CropRect(int id) {
            this.id = id;
        }

    }

    public static class ScaleMode {
        @SerializedName("id")
        public int id = -1;
        @SerializedName("mode")
        public String mode = "KeepRatioClipped";

        public ScaleMode(int id) {
            this.id = id;
        }

        public ScaleMode() {
        }

    }

    /**
     * Defaults are a centred position, unit scale and no rotation; each instance has its own
     * arrays, which setTransform writes into.
     */
    public static class ImageTransform {
        @SerializedName("id")
        public int id = -1;
        @SerializedName("position")
        public float[] position = {0.5f, 0.5f};
        @SerializedName("scale")
        public float[] scale = {1f, 1f};
        @SerializedName("rotation")
        public float rotation = 0f;

        public ImageTransform(int id) {
            this();
            this.id = id;
        }

        public ImageTransform() {
        }
    }


    /**
     * Builds one full-frame rect, one KeepRatioClipped scale mode and one centred transform, all
     * with id -1.
     */
    public EffectTransform() {
        rects = new ArrayList<>();
        scaleModes = new ArrayList<>();
        imageTransforms = new ArrayList<>();

        CropRect rect = new CropRect();
        rects.add(rect);
        scaleModes.add(new ScaleMode());
        imageTransforms.add(new ImageTransform());

    }

    public EffectTransform(boolean useMulti, MuseTemplateBean.Effect effect) {
            rects = new ArrayList<>();
            scaleModes = new ArrayList<>();
            imageTransforms = new ArrayList<>();
        // The multi-track layout is used only when requested and when track orders exist;
        // otherwise a single rect with id 0 is used. Unlike the default constructor, this one
        // leaves imageTransforms empty.
        if (useMulti && effect != null && effect.trackOrders != null) {

            int size = effect.trackOrders.size();
            for (int i = 0; i < size; i++) {
                // Null entries are skipped, so rects can be shorter than trackOrders and may even
                // end up empty.
                if (effect.trackOrders.get(i) != null) {
                    // trackOrder is a string parsed as the rect id, and a non-numeric value throws
                    // NumberFormatException.
                    int trackOrder = Integer.parseInt(effect.trackOrders.get(i).trackOrder);
                    CropRect rect = new CropRect(trackOrder);
                    rect.left = effect.trackOrders.get(i).x;
                    rect.top = effect.trackOrders.get(i).y;
                    rect.width = effect.trackOrders.get(i).width;
                    rect.height = effect.trackOrders.get(i).height;
                    rects.add(rect);
                }
            }

            // Adds one scale mode per kept rect, sharing its id.
            for (int i = 0; i < rects.size(); i++) {
                scaleModes.add(new ScaleMode(rects.get(i).id));
            }
        } else {
            CropRect rect = new CropRect(0);
            rects.add(rect);
            scaleModes.add(new ScaleMode(rect.id));
        }
    }

    /**
     * Returns true only when there is more than one rect and some rect touches the top edge but
     * sits right of the left edge. Side-by-side halves qualify, where the second has left 0.5 and
     * top 0.
     */
    public boolean hasPartialRect() {
        if (rects != null && rects.size() > 1) {
            for (CropRect rect : rects) {
                if (rect.left > 0 && rect.top == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasMultipleRects() {
        return rects != null && rects.size() > 1;
    }

    public String toJsonString() {
        StringBuilder sb = new StringBuilder();
        return sb.append("{")
                .append("\"scale_mode\":").append(CommonUtils.toJson(scaleModes))
                .append(",\"image_transform\":").append(CommonUtils.toJson(imageTransforms))
                .append("}")
                .toString();
    }

    /**
     * Returns the first rect with a matching id; an unknown id gives 1, the same as the default
     * width.
     */
    public float getRectWidth(int id) {
        for (CropRect rect : rects) {
            if (rect.id == id) {
                return rect.width;
            }
        }
        return 1;
    }

    public float getRectHeight(int id) {
        for (CropRect rect : rects) {
            if (rect.id == id) {
                return rect.height;
            }
        }
        return 1;
    }

    /**
     * Replaces every existing transform with a single one for id; a zero scale leaves the list
     * untouched.
     */
    public void setTransform(int id, float scale, float dx, float dy) {

        if (scale == 0) {
            return;
        }
        if (imageTransforms == null) {
            imageTransforms = new ArrayList<>();
        }
        imageTransforms.clear();
        ImageTransform transform = new ImageTransform(id);
        transform.scale[0] = scale;
        transform.scale[1] = scale;
        // Offsets grow with scale: scale 2 and dx 0.1 give position 0.7, but an axis flagged as
        // out of player stays at 0.5.
        transform.position[0] = 0.5f + dx * (xOutOfPlayer ? 0 : scale);
        transform.position[1] = 0.5f + dy * (yOutOfPlayer ? 0 : scale);
        imageTransforms.add(transform);
    }

    public void checkPlayerBounds(float scale, int videoWidth,int videoHeight, int playerWidth, int playerHeight) {
        float playWidth;
        float playHeight;

        // This is float division, so a zero height yields infinity or NaN rather than throwing.
        float videoR = videoWidth * 1.0f / videoHeight;
        float playerR = playerWidth * 1.0f / playerHeight;

        // the video keeps its ratio and fills the player, overflowing on the other side
        if (playerR >= videoR) {
            playWidth = playerWidth;
            playHeight = playWidth / videoR;
        } else {
            playHeight = playerHeight;
            playWidth = videoR * playHeight;
        }

        // A 1920x1080 video in a 1080x1920 player takes the else branch: playHeight is 1920 and
        // playWidth about 3413. At scale 0.5 the width of 1707 still covers 1080, so xOutOfPlayer
        // is false. The height of 960 falls short of 1920, so yOutOfPlayer is true.
        xOutOfPlayer = playWidth * scale < playerWidth;
        yOutOfPlayer = playHeight * scale < playerHeight;


        DebugLog2.debug("NLEEffectEntity",
                "updateEffect -> checkXYInPlayer: playWidth="
                        + playWidth
                        + "; playHeight = "
                        + playHeight
                        + "; videoWidth = "
                        + videoWidth
                        + "; videoHeight = "
                        + videoHeight
                        + "; playerWidth = "
                        + playerWidth
                        + "; playerHeight = "
                        + playerHeight);
    }
}
