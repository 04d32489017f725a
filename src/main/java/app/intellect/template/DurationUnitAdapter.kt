/*
 * Shows a list of integers as rows, each drawn as the number followed by a one-character unit
 * suffix chosen by the type given at construction. Callers fill it through setValues, and binding
 * reads that list by position.
 */
package app.intellect.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.editor.menu.ItemViewHolder
import com.iqiyi.jiandan.R

class DurationUnitAdapter(private val type : Int, index: Int) : RecyclerView.Adapter<DurationUnitAdapter.DurationViewHolder>() {

    private val list = ArrayList<Int>()

    /**
     * Clears before adding, so the adapter holds exactly the given values and nothing from an
     * earlier call.
     */
    fun setValues(dataList: ArrayList<Int>) {
        list.apply {
            clear()
            addAll(dataList)
        }
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: DurationViewHolder, position: Int) {
        val cur = list[position]
        // Only types 1 to 4 pick a suffix; any other type matches no branch and sets no text.
        when(type){
            1 ->{
                holder.contentView.text = cur.toString() + "月"
            }
            2 ->{
                holder.contentView.text = cur.toString() + "日"
            }
            3 ->{
                holder.contentView.text = cur.toString() + "点"
            }
            4 ->{
                holder.contentView.text = cur.toString() + "分"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DurationViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.choice_item_layout, parent, false)
        (view.layoutParams as RecyclerView.LayoutParams).height = 40.dipToPx()
        return DurationViewHolder(view)
    }

    inner class DurationViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val contentView: TextView = itemView.findViewById(R.id.content)
    }

}
