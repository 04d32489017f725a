/*
 * Configures a RecyclerView to show the fragment's tag adapter in a four-column grid with 15dp
 * spacing and no change animation, taking the view as a Function1 argument.
 */
package app.search.advanced

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.clip.widget.GridSpacingDecoration

internal class RecyclerSetupLambda(
    private val fragment: AdvancedSearchFragment
) : Function1<RecyclerView, Unit> {
    override fun invoke(recyclerView: RecyclerView) {
        recyclerView.adapter = fragment.tagAdapter
        val layoutManager = GridLayoutManager(fragment.requireContext(), 4)
        recyclerView.layoutManager = layoutManager
        // The cast throws if the view has another animator or none.
        val itemAnimator = recyclerView.itemAnimator as DefaultItemAnimator
        itemAnimator.supportsChangeAnimations = false
        
        // 4 列网格，间距 15dp
        recyclerView.addItemDecoration(GridSpacingDecoration(4, 15.dipToPx(), false))
    }
}
