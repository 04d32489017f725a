/*
 * Store producer handed to createViewModelLazy. Each invoke calls the owner producer, casts its
 * result to ViewModelStoreOwner and returns that owner's ViewModelStore, so the view model lives
 * in whatever store the owner supplies.
 */
package app.relate.period.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreLambda extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        // Throws ClassCastException if the producer returns something that is not a
        // ViewModelStoreOwner; a Fragment is one.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public final Function0 ownerProducer;

    public ViewModelStoreLambda(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }
}
