package app.fry

import android.content.Context
import app.di.AppComponent
import com.iqiyi.fry.FriedApp

/**
 * The app's dependency graph as a screen reaches it from its Context: the component that
 * FriedApp builds on first use.
 */
class AppInjector(val app: FriedApp) {
    val component: AppComponent
        get() = app.component.value as AppComponent

    fun component(): AppComponent = component

    companion object {
        @JvmStatic
        fun get(context: Context): AppInjector = AppInjector(context.applicationContext as FriedApp)

        @JvmStatic
        fun from(context: Context): AppInjector = get(context)
    }
}
