/*
 * Passes each value from one parameter item to the owning layout's callback as a definition
 * change, dropping it while no callback is set; the layout attaches it to exposureParameter.
 */
package app.parameter.ui;

import com.iqiyi.fry.edit.parameter.view.ParameterItemView;

public final class DefinitionItemListener
implements ParameterItemView.ValueChangeListener {
    public final ParameterLayout owner;

    public DefinitionItemListener(ParameterLayout parameterLayout) {
        this.owner = parameterLayout;
    }

    @Override
    public void onValueChanged(int value) {
        ParameterLayout.ParameterCallback parameterCallback = this.owner.getMParameterCallback();
        if (parameterCallback != null) {
            parameterCallback.onDefinitionChanged(value);
        }
    }
}
