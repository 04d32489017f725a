/*
 * Gson type token for a List<Long>, preserving its element type.
 */
package com.iqiyi.muses.draft

import com.google.gson.reflect.TypeToken

internal class EditingDraftIdsType : TypeToken<List<Long>>()
