/*
 * Creates an ImageTextPairBinding for the given view on demand by calling the binding class's
 * static bind(View) through reflection on every invocation.
 */
package app.clip.widget

import android.view.View
import app.ui.binding.ImageTextPairBinding

class HistoryTabBindingLazy(val view: View): () -> ImageTextPairBinding {
    override operator fun invoke(): ImageTextPairBinding {
        // 通过反射调用绑定类的静态绑定方法
        val method = ImageTextPairBinding::class.java.getMethod("bind", View::class.java)
        return method.invoke(null, view) as ImageTextPairBinding
    }
}
