/*
 * Handles confirm-button clicks from GeneralAlertDialog.Builder.create(). It passes the dialog and
 * -1 (BUTTON_POSITIVE) to the builder's confirmListener if one is set, then calls dismissDialog.
 */
package app.ui.alert;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener
{
  public final GeneralAlertDialog.Builder builder;
  public final GeneralAlertDialog dialog;

  public PositiveClickListener(GeneralAlertDialog.Builder builder, GeneralAlertDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  public void onClick(View v) {
    if (this.builder.confirmListener != null) {
      this.builder.confirmListener.onClick(this.dialog, -1);
    }
    GeneralAlertDialog.Builder.dismissDialog(this.builder, this.dialog);
  }
}
