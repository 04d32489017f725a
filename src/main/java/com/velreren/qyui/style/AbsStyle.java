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
            // A style of the same class with a null name fails with an NPE; otherwise it is never equal.
            if (Intrinsics.areEqual((Object) null, (Object) ((AbsStyle) obj).name)) {
                Intrinsics.throwNpe();
                throw null;
            }
            return false;
        } else {
            return false;
        }
    }

    public int hashCode() {
        throw null;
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
