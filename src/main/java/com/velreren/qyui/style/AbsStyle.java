/*
 * Serializable base for style values that carry a name. Equality is by identity only, so two
 * styles with the same name still count as different objects, and toString returns fixed text that
 * ignores the fields.
 */
package com.velreren.qyui.style;

import androidx.annotation.Keep;

import java.io.Serializable;

public abstract class AbsStyle<T> implements Serializable {

    public String name;

    public boolean equals(Object obj) {
        return this == obj;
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
