/*
 * Handles cancel-button clicks from GeneralAlertDialog.Builder.create(). It passes the dialog and
 * -2 (BUTTON_NEGATIVE) to the builder's cancelListener if one is set, then calls dismissDialog.
 */
package app.ui.alert;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener
{
  public final GeneralAlertDialog.Builder builder;
  public final GeneralAlertDialog dialog;

  public NegativeClickListener(GeneralAlertDialog.Builder builder, GeneralAlertDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  public void onClick(View v) {
    if (this.builder.cancelListener != null) {
      this.builder.cancelListener.onClick(this.dialog, -2);
    }
    GeneralAlertDialog.Builder.dismissDialog(this.builder, this.dialog);
  }
}
