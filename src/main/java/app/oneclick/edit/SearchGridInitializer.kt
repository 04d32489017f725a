/*
 * Sets up the search-result grid with four columns, the fragment's alternativeModel as adapter and
 * 15 dp spacing. Change animations are turned off, so updated cells redraw without a fade.
 */
package app.oneclick.edit

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.android.dipToPx
import app.clip.widget.GridSpacingDecoration

class SearchGridInitializer(private val owner: SubstituteItemFragment) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        view.adapter = owner.alternativeModel
        view.layoutManager = GridLayoutManager(owner.requireContext(), 4)

        (view.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        view.addItemDecoration(GridSpacingDecoration(4, dipToPx(15), false))
    }
}
