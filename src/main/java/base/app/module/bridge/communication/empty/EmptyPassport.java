package base.app.module.bridge.communication.empty;

import app.module.comm.EmptyCommunication;

import org.velreren.video.module.icommunication.ModuleBean;

/** The passport module's stand-in until the real one registers: it answers nothing. */
public class EmptyPassport extends EmptyCommunication<ModuleBean> {
    @Override
    public String getModuleName() {
        return "passport";
    }

    public static class Holder {
        public static final EmptyPassport instance = new EmptyPassport();
    }
}
