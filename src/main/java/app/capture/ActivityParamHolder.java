/*
 * ViewModel with one mutable params field, null until something assigns it.
 */
package app.capture;

import com.iqiyi.fry.publish.JdActivityParam;

import androidx.lifecycle.ViewModel;

public final

class ActivityParamHolder extends ViewModel {
    public JdActivityParam params;
}
