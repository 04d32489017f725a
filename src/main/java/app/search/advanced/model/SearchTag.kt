package app.search.advanced.model

data class SearchTag<T>(var type: SearchTarget, var desc: String, var data: T?) {

    // The target is compared by its class only, not by its contents
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchTag<*>

        // Targets of the same subclass compare equal even when their contents differ.
        if (type::class != other.type::class) return false
        if (desc != other.desc) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int = 31 * (31 * type::class.hashCode() + desc.hashCode()) + (data?.hashCode() ?: 0)
}
