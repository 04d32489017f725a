/*
 * Tracks which lower layers feed each effect segment by keeping one chain of time ranges per
 * z-order in a TreeMap, and builds each new chain from the topmost one. Pushing a segment splits
 * the top chain's ranges around the segment's timeline. It stores on that timeline the
 * deduplicated effectZOrder values of every range it overlaps, highest first, and rangeIndices
 * maps the segment id to that range for findInputs. Pushes are accepted only above the current
 * top. So removing, updating and modifying all cut off the chains at and above a z-order, then
 * re-push the cut chains lowest first.
 */
package com.iqiyi.muses.data.helper

import com.iqiyi.muses.data.template.MuseTemplateBean.Segment
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.NLEEffectInputsExtensionsKt.effectZOrder
import java.util.Comparator
import java.util.LinkedList
import java.util.TreeMap

abstract class EffectRelationHelper : IEffectRelations {
    companion object {
        private const val TAG = "EffectRelationHelper"
    }

    /**
     * A span from start up to end, tagged with the z-order of the layer that owns it; inputs is
     * declared in the body, so it is left out of equals, hashCode and copy().
     */
    data class Range(
        var start: Int,
        var end: Int,
        var zorder: Int,
        var effectSegmentId: String,
    ) : Comparator<Range> {

        init {
            // Equal bounds are allowed, so zero-length pieces appear when a timeline edge meets a
            // range edge.
            require(start <= end)
        }

        /**
         * Set in the shown code only on a pushed segment's own timeline, and copy() drops it, so
         * find { it.inputs != null } picks out the effect that owns a chain.
         */
        var inputs: IntArray? = null

        /**
         * Both bounds are inclusive, so a range covers itself.
         */
        fun covers(r: Range) = start <= r.start && end >= r.end

        fun isCoveredBy(r: Range) = start >= r.start && end <= r.end

        /**
         * Strict comparisons: ranges that only touch, such as [0,10) and [10,20), do not overlap.
         */
        fun overlaps(r: Range) = start < r.end && end > r.start

        /**
         * True when this range starts before r and ends strictly inside it, e.g. [5,15) against
         * [10,30).
         */
        fun partialLeftTo(r: Range) = start < r.start &&
                (end > r.start && end < r.end)

        /**
         * Mirror case: starts strictly inside r and ends after it, e.g. [20,40) against [10,30).
         */
        fun partialRightTo(r: Range) = start > r.start &&
                (end > r.end && start < r.end)

        /**
         * Orders disjoint ranges by position and treats any overlapping pair as equal.
         */
        override fun compare(r1: Range, r2: Range): Int {
            return if (r1.overlaps(r2)) 0 else if (r1.end <= r2.start) -1 else 1
        }
    }

    /**
     * key is zorder.
     */
    private val rangeChainMap = TreeMap<Int, LinkedList<Range>>()

    /**
     * key is the id of effect segment
     */
    private val rangeIndices = mutableMapOf<String, Range>()

    /**
     * init range heap
     */
    protected fun initEffectRelationHelper() {
        // Key -1 sits below every non-negative z-order; its single range spans 0 to Int.MAX_VALUE
        // with an empty id and no inputs, so the owner searches never match it.
        rangeChainMap[-1] = LinkedList<Range>().apply {
            add(Range(0, Int.MAX_VALUE, 550000, ""))
        }
    }

    /**
     * 找出某个segment对应的effect的inputs
     */
    override fun findInputs(segmentId: String): IntArray? {
        // Null when the id was never pushed or its chain has since been removed.
        return rangeIndices[segmentId]?.let { it.inputs }
    }

    override fun pushOntoRangeHeap(zorder: Int, segment: Segment) {

        // lastEntry() returns null on an empty map, so initEffectRelationHelper must have run
        // first.
        val last = rangeChainMap.lastEntry()

        // Only a z-order above the current top is accepted; lower or equal ones are logged and
        // dropped, which is why the other methods re-push chains in ascending order.
        if (last.key < zorder) { // 上面没有人了
            val timeline = Range(
                segment.timeLineStart,
                segment.timeLineEnd,
                zorder,
                segment.id
            )

            val newRangeChain = LinkedList<Range>()
            // Walks the top chain in order. Example: top chain [0,10) z=a, [10,30) z=b, [30,MAX)
            // z=c and timeline [5,35). At [0,10) partialRightTo adds [0,5) and the timeline.
            // [10,30) lies inside the timeline and is skipped. At [30,MAX) partialLeftTo adds
            // [35,MAX). The timeline's inputs are a, b and c mapped through effectZOrder.
            last.value.forEachIndexed { index, range ->
                if (!range.overlaps(timeline)) {

                    /**
                     * 把disjoint的元素add到newRangeChain的时候，
                     * 需要复制一次对象，因为disjoint的元素和
                     * 原来rangeChainMap的元素属于同一个对象，
                     * 修改一个，两个都会跟着改变。
                     */
                    newRangeChain += range.copy()
                } else {
                    when {

                        // Timeline inside one range: the range becomes left piece, timeline, right
                        // piece; the pieces may be zero-length and carry the new segment's id.
                        timeline.isCoveredBy(range) -> {
                            newRangeChain += Range(
                                range.start,
                                timeline.start,
                                range.zorder,
                                segment.id
                            )
                            // Only the one enclosing range feeds the timeline.
                            timeline.inputs = intArrayOf(effectZOrder(range.zorder))
                            newRangeChain += timeline
                            newRangeChain += Range(
                                timeline.end,
                                range.end,
                                range.zorder,
                                segment.id
                            )
                        }

                        timeline.partialLeftTo(range) -> {
                            // The timeline began in an earlier range, so inputs run from the range
                            // holding timeline.start up to this one.
                            val inputsStartIndex = last.value.indexOfFirst {
                                it.start <= timeline.start && it.end > timeline.start
                            }
                            // toSet drops repeated z-orders before they are sorted highest first.
                            last.value.subList(inputsStartIndex, index + 1)
                                .map { effectZOrder(it.zorder) }
                                .toSet()
                                .sortedDescending()
                                .toIntArray()
                                .let {
                                    timeline.inputs = it
                                }
                            // A timeline that also began inside an earlier range is already in.
                            if (newRangeChain.isEmpty() || newRangeChain.last() !== timeline) {
                                newRangeChain += timeline
                            }
                            newRangeChain += Range(
                                timeline.end,
                                range.end,
                                range.zorder,
                                segment.id
                            )
                        }

                        timeline.partialRightTo(range) -> {
                            // Keeps the part of this range before the timeline, then gathers
                            // inputs forward to the range holding timeline.end.
                            newRangeChain += Range(
                                range.start,
                                timeline.start,
                                range.zorder,
                                segment.id
                            )
                            val inputsEndIndex = last.value.indexOfLast {
                                it.end >= timeline.end && it.start < timeline.end
                            }
                            last.value.subList(index, inputsEndIndex + 1)
                                .map { effectZOrder(it.zorder) }
                                .toSet()
                                .sortedDescending()
                                .toIntArray()
                                .let {
                                    timeline.inputs = it
                                }
                            newRangeChain += timeline
                        }

                        // Reached when the range lies inside the timeline or shares an edge with
                        // it; the timeline is added once, with inputs over every range from the
                        // one holding its start to the one holding its end, and later inner ranges
                        // fall through and are absorbed.
                        newRangeChain.isEmpty() || newRangeChain.last() !== timeline -> {
                            val inputsStartIndex = last.value.indexOfFirst {
                                it.start <= timeline.start && it.end > timeline.start
                            }
                            val inputsEndIndex = last.value.indexOfLast {
                                it.end >= timeline.end && it.start < timeline.end
                            }
                            last.value.subList(inputsStartIndex, inputsEndIndex + 1)
                                .map { effectZOrder(it.zorder) }
                                .toSet()
                                .sortedDescending()
                                .toIntArray()
                                .let { inputs ->
                                    timeline.inputs = inputs
                                }
                            newRangeChain += timeline
                        }

                        else -> {
                        }
                    }
                }

                // Runs on each pass with the same timeline, so an id pushed again points to its
                // newest range.
                rangeIndices[segment.id] = timeline
            }
            // The chain below is left as it was; each z-order keeps its own chain.
            rangeChainMap[zorder] = newRangeChain
        } else {
            DebugLog.w(
                TAG,
                "Push input relations onto the top of the range heap, but here is not the top " +
                        "unexpectedly. We are ignoring the current input relation regardless of " +
                        "unpredictable side effects."
            )
        }
    }

    /**
     * Removes the chain at the zorder and all chains above it, returning the chains above.
     */
    private fun removeRangeChainsAboveCached(zorder: Int): MutableList<LinkedList<Range>> {
        // TreeMap iterates keys in ascending order, so the returned chains come lowest first, the
        // order pushOntoRangeHeap accepts when they are re-pushed.
        return mutableListOf<LinkedList<Range>>().apply {
            with(rangeChainMap.iterator()) {
                while (hasNext()) {
                    val (k, v) = next()
                    if (k > zorder) {
                        add(v)
                        // Owners at and above zorder are both unindexed, but only chains above it
                        // are returned.
                        v.find { it.inputs != null }?.let { rangeIndices.remove(it.effectSegmentId) }
                        // Removing through the iterator keeps the traversal valid while entries
                        // are deleted.
                        remove()
                    } else if (k == zorder) {
                        v.find { it.inputs != null }?.let { rangeIndices.remove(it.effectSegmentId) }
                        remove()
                    }
                }
            }
        }
    }

    /**
     * Remove the relation at the zorder from range heap and restore those above it.
     */
    override fun removeRangeFromHeap(zorder: Int) {
        // An unknown z-order changes nothing.
        if (rangeChainMap.containsKey(zorder)) {
            // The chain at zorder is discarded; each higher effect is rebuilt from its own start
            // and length against the layers now below it.
            removeRangeChainsAboveCached(zorder).forEach { chain ->
                chain.find { it.inputs != null }?.let { range ->
                    pushOntoRangeHeap(
                        range.zorder,
                        Segment().apply {
                            id = range.effectSegmentId
                            trackTimeRange.start = range.start
                            trackTimeRange.duration = range.end - range.start
                        }
                    )
                }
            }
        }
    }

    /**
     * 如果我们操作了一个中间层的某个effect,需要重新构建该zorder以上的所有effect的输入关系
     */
    override fun updateRangeAbove(zorder: Int, segment: Segment) {
        // Does nothing when zorder has no chain, so this cannot add a new layer.
        if (rangeChainMap.containsKey(zorder)) {
            val chains = removeRangeChainsAboveCached(zorder)
            // With zorder and everything above it removed, zorder is now above the top and the
            // push is accepted.
            pushOntoRangeHeap(zorder, segment)
            chains.forEach { chain ->
                chain.find { it.inputs != null }?.let { range ->
                    pushOntoRangeHeap(
                        range.zorder,
                        Segment().apply {
                            id = range.effectSegmentId
                            trackTimeRange.start = range.start
                            trackTimeRange.duration = range.end - range.start
                        }
                    )
                }
            }
        }
    }

    /**
     * Finds the lowest chain above zorder whose owning effect passes predicate, removes it with
     * every chain above it, then re-pushes the higher effects, clamped to the limits when they are
     * set. Returns the removed id first and then the re-pushed ids, or an empty list when nothing
     * matches.
     */
    override fun modifyRangesAboveIndividuallyWhen(
        zorder: Int,
        startLimit: Int?,
        endLimit: Int?,
        predicate: (Range) -> Boolean,
    ): MutableList<String> {

        var chainsAbove: MutableList<LinkedList<Range>>? = null

        return mutableListOf<String>().apply {

            // find muse-effect and remove it
            with(rangeChainMap.iterator()) {
                while (hasNext()) {
                    val x = next()
                    with(x.value) {
                        firstOrNull { it.inputs != null }
                    }?.let {
                        // Chains at or below zorder, and chains whose ranges all have null inputs,
                        // such as the base chain, are never matched.
                        if (x.key > zorder && predicate(it)) {
                            chainsAbove = removeRangeChainsAboveCached(x.key)
                            add(it.effectSegmentId)
                            // Ends the traversal at the first match; removeRangeChainsAboveCached
                            // changed the map behind this iterator, and calling next() on it again
                            // would throw ConcurrentModificationException.
                            return@with
                        }
                    }
                }
            }

            // recover muse-effect(exclude the removed one) with modification
            chainsAbove?.forEach {
                it.find { it.inputs != null }?.let { range ->
                    if ((startLimit != null && range.start < startLimit) || (endLimit != null && range.end > endLimit)) {
                        pushOntoRangeHeap(
                            range.zorder,
                            Segment().apply {
                                id = range.effectSegmentId
                                var truncatedStart = range.start
                                if (startLimit != null && truncatedStart < startLimit) {
                                    truncatedStart = startLimit
                                }
                                // Keeps the start inside the limits even when the whole range lies
                                // past endLimit.
                                if (endLimit != null && truncatedStart > endLimit) {
                                    truncatedStart = endLimit
                                }
                                var truncatedEnd = range.end
                                if (endLimit != null && truncatedEnd > endLimit) {
                                    truncatedEnd = endLimit
                                }
                                // An end before startLimit is raised to it, giving zero duration.
                                if (startLimit != null && truncatedEnd < startLimit) {
                                    truncatedEnd = startLimit
                                }
                                trackTimeRange.start = truncatedStart
                                trackTimeRange.duration = truncatedEnd - truncatedStart
                            }
                        )
                        add(range.effectSegmentId)
                    } else {
                        // Ranges inside the limits are re-pushed unchanged.
                        pushOntoRangeHeap(
                            range.zorder, Segment().apply {
                                id = range.effectSegmentId
                                trackTimeRange.start = range.start
                                trackTimeRange.duration = range.end - range.start
                            }
                        )
                        add(range.effectSegmentId)
                    }
                }
            }
        }
    }
}
