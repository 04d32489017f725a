/*
 * Declares an empty annotation that is kept only in source code.
 */
package com.iqiyi.paopao.video.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PPVideoContentConfig$Mode {

}
