/*
 * Gson type token describing MusesDraftEntity for generic-aware deserialization.
 */
package com.iqiyi.muses.draft

import com.google.gson.reflect.TypeToken

internal class DraftEntityType : TypeToken<MusesDraftEntity>()
