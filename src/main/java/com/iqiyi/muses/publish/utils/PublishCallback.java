/*
 * Fixes the coroutine callback's result type to PublishResult<T>.
 */
package com.iqiyi.muses.publish.utils;

import com.iqiyi.muses.publish.PublishResult;
import com.iqiyi.muses.utils.MusesCoroutineCallback;

public abstract class PublishCallback<T> extends MusesCoroutineCallback<PublishResult<T>> {
}
