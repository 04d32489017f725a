/*
 * Reacts to the bottom view's ready flag by resyncing whichever list the fragment shows with the
 * stars the bottom view holds.
 */
package app.dorvavik.starselect;

import app.clip.music.adapter.StarSelectAdapter;
import app.clip.music.adapter.TitledStarAdapter;
import app.ui.binding.StarSelectBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReadyStateCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final StarSelectFragment owner;

    public ReadyStateCallback(StarSelectFragment owner) {
        super(1);
        this.owner = owner;
    }


    @Override
    public Unit invoke(Boolean it) {
        // Unboxing throws on a null flag.
        boolean isReady = it.booleanValue();

        // In character mode the flag decides whether characters can be picked. The adapter is then
        // redrawn and its marks are rebuilt from the bottom view's stars.
        if (StarSelectFragment.isCharacterModeOf(owner)) {
            StarSelectAdapter characterAdapter = owner.characterAdapter;

            characterAdapter.setSelectable(isReady);

            characterAdapter.notifyDataSetChanged();
            StarSelectFragment owner2 = owner;
            StarSelectAdapter characterAdapter2 = owner2.characterAdapter;

            StarSelectBinding binding = owner2.binding;

            characterAdapter2.updateSelection(binding.bottomView.getStars());
        } else {
            StarSelectFragment owner3 = owner;
            TitledStarAdapter gridAdapter = owner3.gridAdapter;

            StarSelectBinding binding2 = owner3.binding;

            gridAdapter.setSelectedStars(binding2.bottomView.getStars());
        }

        return Unit.INSTANCE;
    }
}
