/*
 * Zero-argument function object whose every call returns a new empty ArrayList; its shared
 * INSTANCE seeds the lazily created materials list.
 */
package app.intellect.template;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArrayListSupplier extends Lambda implements Function0 {
    public static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    public ArrayListSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ArrayList();
    }
}
