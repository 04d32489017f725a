package core.finger;

import passport.finger.FingerLoginHelper;

/** The fingerprint login registration calls, which {@link FingerLoginHelper} holds. */
public class FingerRegisterHelper extends FingerLoginHelper {
}
