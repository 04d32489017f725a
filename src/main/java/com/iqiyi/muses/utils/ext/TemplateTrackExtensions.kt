package com.iqiyi.muses.utils.ext

import com.iqiyi.muses.data.template.MuseTemplateBean

/**
 * Receiver-style calls of the track helpers in TemplateBeanExtensionsKt, as the Kotlin callers
 * write them.
 */

fun MuseTemplateBean.TemplateTrack.appendVideoSegment(trackIndex: Int, appendSegment: MuseTemplateBean.Segment, reuseSpeed: Boolean) = TemplateBeanExtensionsKt.appendVideoSegment(this, trackIndex, appendSegment, reuseSpeed)

fun MuseTemplateBean.TemplateTrack.copyPipSegment(index: Int) = TemplateBeanExtensionsKt.copyPipSegment(this, index)

fun MuseTemplateBean.TemplateTrack.copyPipSegmentToNewTrack(oldSegment: MuseTemplateBean.Segment) = TemplateBeanExtensionsKt.copyPipSegmentToNewTrack(this, oldSegment)

fun MuseTemplateBean.TemplateTrack.copySegment(index: Int) = TemplateBeanExtensionsKt.copySegment(this, index)

fun MuseTemplateBean.TemplateTrack.getSegment(index: Int) = TemplateBeanExtensionsKt.getSegment(this, index)

fun MuseTemplateBean.TemplateTrack.getSegmentByOuterId(outerId: Int) = TemplateBeanExtensionsKt.getSegmentByOuterId(this, outerId)

fun MuseTemplateBean.TemplateTrack.getSegmentCount() = TemplateBeanExtensionsKt.getSegmentCount(this)

fun MuseTemplateBean.TemplateTrack.getSegmentIndex(outerId: Int) = TemplateBeanExtensionsKt.getSegmentIndex(this, outerId)

fun MuseTemplateBean.TemplateTrack.insertSegment(trackIndex: Int, insertIndex: Int, insertSegment: MuseTemplateBean.Segment, reuseSpeed: Boolean) = TemplateBeanExtensionsKt.insertSegment(this, trackIndex, insertIndex, insertSegment, reuseSpeed)

fun MuseTemplateBean.TemplateTrack.mergeSegments(index: Int, count: Int) = TemplateBeanExtensionsKt.mergeSegments(this, index, count)

fun MuseTemplateBean.TemplateTrack.modifySegment(newSegment: MuseTemplateBean.Segment, trackIndex: Int, segmentIndex: Int) = TemplateBeanExtensionsKt.modifySegment(this, newSegment, trackIndex, segmentIndex)

fun MuseTemplateBean.TemplateTrack.moveSegment(oldIndex: Int, newIndex: Int) = TemplateBeanExtensionsKt.moveSegment(this, oldIndex, newIndex)

fun MuseTemplateBean.TemplateTrack.recoverSegment(index: Int, segment: MuseTemplateBean.Segment) = TemplateBeanExtensionsKt.recoverSegment(this, index, segment)

fun MuseTemplateBean.TemplateTrack.removeAllSegments() = TemplateBeanExtensionsKt.removeAllSegments(this)

fun MuseTemplateBean.TemplateTrack.removeSegment(index: Int, reuseSpeed: Boolean) = TemplateBeanExtensionsKt.removeSegment(this, index, reuseSpeed)

fun MuseTemplateBean.TemplateTrack.removeSegmentById(id: Int) = TemplateBeanExtensionsKt.removeSegmentById(this, id)

fun MuseTemplateBean.TemplateTrack.reverseSegment(index: Int, reversePath: String, timeVideo: MuseTemplateBean.Video) = TemplateBeanExtensionsKt.reverseSegment(this, index, reversePath, timeVideo)

fun MuseTemplateBean.TemplateTrack.rotateSegment(index: Int, rotation: Double) = TemplateBeanExtensionsKt.rotateSegment(this, index, rotation)

fun MuseTemplateBean.TemplateTrack.split(index: Int, splitTimes: IntArray) = TemplateBeanExtensionsKt.split(this, index, splitTimes)

@get:JvmName("segmentCountOf")
val MuseTemplateBean.TemplateTrack.segmentCount get() = TemplateBeanExtensionsKt.getSegmentCount(this)
