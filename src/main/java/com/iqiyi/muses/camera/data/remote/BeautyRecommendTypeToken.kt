package com.iqiyi.muses.camera.data.remote

import com.iqiyi.muses.camera.data.entity.BeautyValues
import r.i.b.x.a

/**
 * BeautyRequester passes this class's type as the List<BeautyValues> response type.
 */
class BeautyRecommendTypeToken : a<List<BeautyValues>>()
