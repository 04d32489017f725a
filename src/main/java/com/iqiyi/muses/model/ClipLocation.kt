/*
 * Places a clip by layer order, SDK stacking position and render info.
 */
package com.iqiyi.muses.model

data class ClipLocation(
    var order: Int, // 倒序，下标大的层级高，沿用MassProviderInfo的层级
    var position: Int, // 在sdk内从底到顶的位置，用于预览区逻辑、PiP的层级
    var renderInfo: RenderInfo
)
