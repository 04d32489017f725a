/*
 * Limits how many rows of a PeriodListAdapter can be selected. Each click counts the selected
 * entries in owner.items. Once the count reaches owner.itemType, clicking an unselected item only
 * shows a toast naming the limit. Otherwise the item goes to owner.onItemClick and every row is
 * rebound.
 */
package app.oneclick.edit;

import android.view.View;
import android.widget.Toast;

import app.content.model.StarTermItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectMaterialClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final StarTermItem item;
    public final View view;
    public final PeriodListAdapter owner;

    @Override
    public Unit invoke(View it) {
        int count = 0;
        for (StarTermItem t : owner.items) {
            if (t.selected) {
                count++;
            }
        }
        // With itemType 3 and three items selected, tapping a fourth item is refused, while
        // tapping one of the three goes through so it can be changed.
        if (count >= this.owner.itemType && !this.item.selected) {
            // lastClickTime belongs to the owner and is shared by all rows, so repeated refused
            // taps anywhere show at most one toast every 2000 ms.
            if (System.currentTimeMillis() - this.owner.lastClickTime >= 2000) {
                this.owner.lastClickTime = System.currentTimeMillis();
                Toast.makeText((view.getContext()), ("最多只能选择" + this.owner.itemType) + "个作品", 0).show();
            }

        } else {
            this.owner.onItemClick.invoke(this.item);
            this.owner.notifyDataSetChanged();
        }

        return Unit.INSTANCE;
    }

    public SelectMaterialClickHandler(PeriodListAdapter owner, StarTermItem item, View view) {
        super(1);
        this.owner = owner;
        this.item = item;
        this.view = view;
    }
}
