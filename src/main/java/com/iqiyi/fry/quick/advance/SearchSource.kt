/*
 * A runtime-retained annotation whose companion defines three integer search-source codes.
 */
package com.iqiyi.fry.quick.advance

@Retention(AnnotationRetention.RUNTIME)
annotation class SearchSource {
    companion object {
        const val SOURCE_NORMAL = 1
        const val SOURCE_ONE_CLICK = 2
        const val SOURCE_ONE_CLICK_ANIMATION = 3
    }

}
