/*
 * Drives a RecyclerView over a mixed item list by mapping each item's class to a registered type,
 * whose registry index becomes the view type. getItemViewType resolves that index and adds the
 * linker's offset. Creation, binding, ids and the attach, detach and recycle callbacks then treat
 * the view type as a registry index to fetch the same type's delegate. All of these lookups share
 * one registry, so classes must be registered before their items are shown.
 */
package multitype.adapter

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    open var items: List<Any>
    private var types: TypeRegistry
    
    constructor(
            items: List<Any> = emptyList(),
            initialCapacity: Int = 0,
            types: TypeRegistry = ListTypeRegistry(initialCapacity)
    ) : super() {
        this.items = items
        this.types = types
    }
    
    override fun getItemCount(): Int = items.size
    
    override fun getItemId(position: Int): Long  {
        val item = items[position]
        val itemViewType = getItemViewType(position)
        // The view type doubles as the registry index, so the delegate that created the holder
        // also supplies the id.
        return types.getType<Any>(itemViewType).delegate.getItemId(item)
    }
    
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = types.indexOf(item::class.java)
        // An item whose class and supertypes are all unregistered fails here, before any holder is
        // created.
        if (index == -1) {
            throw ItemNotFoundException(item::class.java)
        }
        val clazz = types.getType<Any>(index)
        // Example: a type at index 2 whose linker returns 1 yields view type 3, which
        // onCreateViewHolder reads back as registry index 3.
        return index + clazz.linker.getLinkedIndex(position, item as Any)
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val payloads = emptyList<Any>()
        // Delegates therefore only need to handle the payload form of binding.
        onBindViewHolder(holder, position, payloads)
    }
    
    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: List<Any>
    )  {
        val item = items[position]
        val delegate = getDelegate(holder)
        delegate.onBindViewHolder(item, holder, payloads)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate = types.getType<Any>(viewType).delegate
        return delegate.onCreateViewHolder(parent.context, parent)
    }
    
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        getDelegate(holder).onViewAttachedToWindow(holder)
    }
    
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        getDelegate(holder).onViewDetachedFromWindow(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return getDelegate(holder).onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
     
        getDelegate(holder).onViewRecycled(holder)
    }

    private fun getDelegate(holder: RecyclerView.ViewHolder): ItemDelegate<Any, RecyclerView.ViewHolder> {
        @Suppress("UNCHECKED_CAST")
        return types.getType<Any>(holder.itemViewType).delegate as ItemDelegate<Any, RecyclerView.ViewHolder>
    }
    

    fun <T : Any> register(clazz: Class<T>, binder: ItemBinder<T, *>) {
        // Only an exact class match triggers the warning; registration then proceeds anyway.
        if (types.contains(clazz)) {
            Log.w(TAG, StringBuilder("The type ").append(clazz.simpleName)
                    .append(" you originally registered is now overwritten.").toString())
        }

        val type = ItemType(clazz, binder, ItemLinker())
        types.register(type)
    }
    
    companion object {
        private val TAG = "MultiTypeAdapter"
    }

}
