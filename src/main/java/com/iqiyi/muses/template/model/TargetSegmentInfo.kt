/*
 * An immutable record of a target internal order with its timeline start and end.
 */
package com.iqiyi.muses.template.model

data class TargetSegmentInfo(val targetInternalOrder: Int, val timelineStart: Int, val timelineEnd: Int)
