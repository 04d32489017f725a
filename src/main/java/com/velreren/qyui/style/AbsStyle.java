package com.velreren.qyui.style;

import androidx.annotation.Keep;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbsStyle<T> implements Serializable {

    public String name;

    /**
     * Returns true only for the same instance. Null or a different runtime class is never equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && Intrinsics.areEqual((Object) this.getClass(), (Object) obj.getClass())) {
            // A style of the same class is never equal unless it is the same instance.
            if (Intrinsics.areEqual((Object) null, (Object) ((AbsStyle) obj).name)) {
                return false;
            }
            return false;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        return "AbsStyle{name='null', mAttribute=null, mCssValueText='null'}";
    }

    @Keep
    public static final class StyleParserException extends IllegalArgumentException {
        public StyleParserException(String msg) {
            super(msg);
        }
    }
}
