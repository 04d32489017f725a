/*
 * A two-argument function that puts the captured HashTagItem at the head of a page. Any page items
 * with the same id are dropped first, so the item appears exactly once.
 */
package app.feed.repo;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.activity.PageKeyedSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrependHashTagFunction extends Lambda implements Function2 {
    public final HashTagItem item;

    /**
     * Items with id 5 over page ids [2, 5, 9] give [5, 2, 9]. An empty page gives a list holding
     * just the item, which is added even when the page did not contain it.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        PageKeyedSource source = (PageKeyedSource) o;
        Iterable list = (List) o1;
        Intrinsics.checkParameterIsNotNull(source, "$noName_0");
        Intrinsics.checkParameterIsNotNull(list, "list");
        HashTagItem item = this.item;
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            boolean flag = ((HashTagItem) element).id != item.id;
            if (flag) {
                filtered.add(element);
            }
        }

        // The filtered items are copied into a new list, and inserting at index 0 shifts every
        // copied element right by one.
        ArrayList result = new ArrayList<>(filtered);
        result.add(0, this.item);
        return result;
    }

    /**
     * The 2 passed to super is the function's arity.
     */
    public PrependHashTagFunction(HashTagItem item) {
        super(2);
        this.item = item;
    }
}
