/*
 * An empty page callback, which PassportModule installs on AccountPageBase in the main process.
 */
package app.passport.bridge;

import app.account.ui.AccountPageBase;

public final class DefaultCommunicationHook implements AccountPageBase.PageCallback {

}
