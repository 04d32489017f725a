/*
 * Closes the appeal page once the dialog shown after a successful real-name request is dismissed,
 * by running the hosting activity's back handling.
 */
package youth.appeal;

import android.content.DialogInterface;

public class RealNameDismissListener implements DialogInterface.OnDismissListener
{
    public final RealNameCallback callback;

    public RealNameDismissListener(RealNameCallback realNameCallback)
    {
        callback = realNameCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        YouthAppealPage.hostOfDismiss(callback.page).handleBack();
    }
}
