/*
 * When invoked, it reads the owner's application as a FriedApp and returns its component's value
 * as AppComponent2; any other Application type fails the cast.
 */
package app.fry;

import com.iqiyi.fry.FriedApp;

import app.di.AppComponent2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppStateLazy extends Lambda implements Function0 {
    public final JDAppDelegate owner;

    public final Object invoke() {
        return (AppComponent2)((FriedApp)this.owner.application).component.getValue();
    }

    public AppStateLazy(JDAppDelegate owner) {
        super(0);
        this.owner = owner;
    }
}
