/*
 * Integer codes for edit data types: template, common and album template, inside a
 * runtime-retained annotation.
 */
package com.iqiyi.muses.data.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MusesEditDataEnum {

    @Retention(RetentionPolicy.RUNTIME)
    public @interface MusesEditDataType {

        int TEMPLATE = 0;

        int COMMON = 1;

        int ALBUM_TEMPLATE = 2;
    }
}
