/*
 * A two-argument function over a PageKeyedSource and a page of HashTagItem. It returns a new list
 * with every tag whose id matches the captured item's id removed.
 */
package app.feed.repo;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.ArrayList;
import java.util.List;

import app.activity.PageKeyedSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FilterOutHashTagFunction extends Lambda implements Function2 {
    public final HashTagItem item;

    /**
     * The source is only null-checked, and the input list is left untouched. Order is kept, so ids
     * [3, 7, 3] with item id 3 give [7], and an empty page gives an empty list.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        PageKeyedSource source = (PageKeyedSource) o;
        Iterable list = (List) o1;
        Intrinsics.checkParameterIsNotNull(source, "$noName_0");
        Intrinsics.checkParameterIsNotNull(list, "list");
        HashTagItem item = this.item;
        ArrayList filtered = new ArrayList<>();

        for (Object element : list) {
            boolean flag = ((HashTagItem) element).id != item.id;
            if (flag) {
                filtered.add(element);
            }
        }

        return filtered;
    }

    public FilterOutHashTagFunction(HashTagItem item) {
        // The 2 passed to super is the function's arity.
        super(2);
        this.item = item;
    }
}
