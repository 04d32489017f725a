/*
 * Holds a single string constant, TAG, naming a common edit data controller.
 */
package com.iqiyi.muses.core.datacontroller;

public final class CommonEditDataControllerKotlinKt {
    public static final String TAG = "CommonEditDataControllerKotlin";
}
