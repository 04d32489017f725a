/*
 * An immutable value for one dynamic cover entry, read and written by Gson and Serializable: an
 * index no, begin and end values, and an optional Position rectangle given by x, y, width and
 * height. The six-argument constructor has the shape Kotlin uses for default arguments and
 * forwards to the four-argument one.
 */
package com.iqiyi.muses.publish.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 配置动态封面时的一些参数。
 *
 * @see CommonPublishEntity
 * @see MusesPublishEntity
 */
public final class DynamicCoverParam implements Serializable {
    @SerializedName("no")
    public final int no;

    @SerializedName("begin")
    public final long begin;

    @SerializedName("end")
    public final long end;

    // 位置
    @SerializedName("position")
    public final Position position;

    public final long getBegin() {
        return begin;
    }

    public final long getEnd() {
        return end;
    }

    public final int getNo() {
        return no;
    }

    public final Position getPosition() {
        return position;
    }

    public static final class Position implements Serializable {
        @SerializedName("height")
        public final int height;

        @SerializedName("width")
        public final int width;

        @SerializedName("x")
        public final int x;

        @SerializedName("y")
        public final int y;

        /**
         * Arguments come in the order x, y, height, width, which differs from the field order, so
         * swapping height and width still compiles.
         */
        public Position(int x, int y, int height, int width) {
            this.height = height;
            this.width = width;
            this.x = x;
            this.y = y;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }

        public final int getX() {
            return x;
        }

        public final int getY() {
            return y;
        }
    }

    public DynamicCoverParam(int no, long begin, long end, Position position) {
        this.no = no;
        this.begin = begin;
        this.end = end;
        this.position = position;
    }

    // 默认参数构造方法：mask 的第 4 位表示 position 取默认值 null
    public DynamicCoverParam(int no, long begin, long end, Position position, int mask, DefaultConstructorMarker marker) {
        // Only bit 8 of mask is read. A mask of 8 or 9 gives a null position whatever was passed,
        // and a mask of 0 or 7 keeps the passed position; no, begin and end always pass through
        // unchanged.
        this(no, begin, end, (mask & 8) != 0 ? null : position);
    }
}
