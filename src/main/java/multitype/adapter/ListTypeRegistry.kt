/*
 * Stores item types in registration order, using each one's list position as its index; a class
 * resolves to an exact match first, then to the first assignable supertype, or to -1 if neither
 * exists.
 */
package multitype.adapter

class ListTypeRegistry(initialCapacity: Int = 0, private val types: MutableList<ItemType<*>> = ArrayList(initialCapacity)) : TypeRegistry {
    
    override fun <T : Any> register(type: ItemType<T>) {
        // Duplicates are appended, so indexOf keeps returning the earlier exact match.
        types.add(type)
    }

    // An exact class match wins; otherwise the first registered supertype is used.
    override fun indexOf(clazz: Class<*>): Int {
        var index = types.indexOfFirst { it.clazz == clazz }
        if (index != -1) {
            return index
        }

        index = types.indexOfFirst { it.clazz.isAssignableFrom(clazz) }
        return index
    }

    override fun <T : Any> getType(index: Int): ItemType<T> {
        @Suppress("UNCHECKED_CAST")
        return types[index] as ItemType<T>
    }
    

    override fun contains(clazz: Class<*>): Boolean {
        return types.any { it.clazz == clazz }
    }

}
