/*
 * Declares an empty annotation that is kept only in source code.
 */
package com.iqiyi.paopao.widget.toasts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PaoPaoTips$Duration {
}
