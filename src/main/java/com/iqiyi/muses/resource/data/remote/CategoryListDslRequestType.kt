/*
 * Captures MusesResCategoryList as a runtime generic type for response parsing.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList

internal class CategoryListDslRequestType: TypeToken<MusesResCategoryList>()
