package app.fry

import android.content.Context
import app.di.AppComponent2
import com.iqiyi.fry.FriedApp

/**
 * The app's dependency graph as a screen reaches it from its Context: the component that
 * FriedApp builds on first use.
 */
class AppInjector(val app: FriedApp) {
    val component: AppComponent2
        get() = app.component.value as AppComponent2

    fun component(): AppComponent2 = component

    fun appComponent(): AppComponent2 = component

    companion object {
        @JvmStatic
        fun get(context: Context): AppInjector = AppInjector(context.applicationContext as FriedApp)

        @JvmStatic
        fun from(context: Context): AppInjector = get(context)
    }
}
