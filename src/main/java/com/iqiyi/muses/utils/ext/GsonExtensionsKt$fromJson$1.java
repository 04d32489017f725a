/*
 * Bare TypeToken subclass that names no type argument of its own.
 */
package com.iqiyi.muses.utils.ext;

import com.google.gson.reflect.TypeToken;

public final class GsonExtensionsKt$fromJson$1 extends TypeToken {
}
