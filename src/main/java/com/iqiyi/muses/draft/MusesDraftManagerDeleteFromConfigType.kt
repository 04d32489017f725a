/*
 * Gson type token describing a List of Long, for deserializing id lists.
 */
package com.iqiyi.muses.draft

import com.google.gson.reflect.TypeToken

private class MusesDraftManagerDeleteFromConfigType : TypeToken<List<Long>>() {
}
