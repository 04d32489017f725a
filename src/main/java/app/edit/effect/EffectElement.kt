/*
 * Holds an effect's common data: its identity, its order, its track and two time ranges, one
 * placing it on the timeline and one selecting a span inside its source material. Subclasses
 * supply clone. equals and hashCode compare the same set of fields.
 */
package app.edit.effect

/**
 * 特效基础类
 *
 */
abstract class EffectElement(@JvmField var type: Int) {

    @JvmField var id = -1 // id
    @JvmField var order = 0 // 顺序
    /**
     * trackIndex is left out of toString, equals and hashCode, so two elements that differ only in
     * track compare equal.
     */
    var trackIndex = 0 // 所在轨道
    open var name = "" // 素材名称
    @JvmField var timelineStart = 0 // 在时间轴上的起始时间
    @JvmField var timelineEnd = -1 // 在时间轴上的结束时间
    @JvmField var innerStart = 0 // 素材内部的起始时间
    @JvmField var innerEnd = -1 // 素材内部的结束时间

    /**
     * The result is in the same units as the timeline fields. For example, start 1000 and end 3000
     * give 2000. With the default end of -1 and a start of 0 it returns -1.
     */
    fun getTimelineLength() = timelineEnd - timelineStart

    abstract fun clone(): EffectElement

    override fun toString(): String =
        StringBuilder()
            .append("type=").append(type)
            .append(", id=").append(id)
            .append(", order=").append(order)
            .append(", name=").append(name)
            .append(", timelineStart=").append(timelineStart)
            .append(", timelineEnd=").append(timelineEnd)
            .append(", innerStart=").append(innerStart)
            .append(", innerEnd=").append(innerEnd)
            .toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The other object must have exactly the same runtime subclass, and only these base fields
        // are then compared.
        if (javaClass != other?.javaClass) return false
        if (type != (other as EffectElement).type) return false
        if (id != other.id) return false
        if (order != other.order) return false
        if (name != other.name) return false
        if (timelineStart != other.timelineStart) return false
        if (timelineEnd != other.timelineEnd) return false
        if (innerStart != other.innerStart) return false
        if (innerEnd != other.innerEnd) return false
        return true
    }

    /**
     * Hashes the same fields that equals checks, so equal elements get equal hashes. Because these
     * fields are mutable, an element should not be changed while it is a HashMap key or HashSet
     * member.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + id
        result = 31 * result + order
        result = 31 * result + name.hashCode()
        result = 31 * result + timelineStart
        result = 31 * result + timelineEnd
        result = 31 * result + innerStart
        result = 31 * result + innerEnd
        return result
    }
}
