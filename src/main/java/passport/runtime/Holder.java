package passport.runtime;

import passport.config.SdkConfig;

public class Holder {
    public SdkConfig store = new SdkConfig();
    public static final Holder instance = new Holder();
}
