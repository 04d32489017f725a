/*
 * Click handler for the transition list that casts the clicked item to MusesTransition and passes
 * it, with its position, to the owning fragment's downloadTransition.
 */
package app.edit.panel;

import android.view.View;

import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import app.editor.menu.OnItemClickListener;

public final class TransitionItemClickListener implements OnItemClickListener {
    public final TransitionListFragment fragment;

    public TransitionItemClickListener(TransitionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object obj, View view, int position) {
        MusesTransition item = (MusesTransition) obj;
        TransitionListFragment.downloadTransition(fragment, position, item);
    }
}
