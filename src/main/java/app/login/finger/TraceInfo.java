package app.login.finger;

/**
 * Keeps login trace chains joined by "->". DEFAULT is the shared instance.
 */
public class TraceInfo {
    public static final TraceInfo DEFAULT = new TraceInfo();
    public String ext = "";
    public String lastAction = "";
    public String lastStep = "";
    public StringBuilder trailChain = new StringBuilder();
    public StringBuilder detailChain = new StringBuilder();
    public StringBuilder eventChain = new StringBuilder();
    public StringBuilder stepChain = new StringBuilder();
    public String token;
    public String userId;
    /** The business the current trace belongs to: "plogin" for a sign-in, "pverify" for a check. */
    public String biz = "";
    /** The sign-in kind that the current trace belongs to, such as "photlogin". */
    public String bType = "";

    /**
     * userId and token become "" rather than null after a reset.
     */
    public void reset() {
        this.lastAction = "";
        this.lastStep = "";
        this.userId = "";
        this.token = "";
        this.ext = "";
        this.trailChain.setLength(0);
        this.detailChain.setLength(0);
        this.eventChain.setLength(0);
        this.stepChain.setLength(0);
    }

    /**
     * The cap is tested after the separator is added. At length 149, for example, "->" makes 151
     * and the item is dropped. From then on nothing more is added.
     */
    public void appendTrail(String trail) {
        StringBuilder sb = this.trailChain;
        if (sb != null && sb.length() > 0 && sb.length() < 150) {
            this.trailChain.append("->");
        }
        StringBuilder sb2 = this.trailChain;
        if (sb2 != null && sb2.length() < 150) {
            this.trailChain.append(trail);
        }
    }

    /**
     * action goes to eventChain, step to stepChain and detail to detailChain. lastAction and
     * lastStep keep only the latest values.
     */
    public void recordAction(String action, String step, String detail) {
        this.lastAction = action;
        StringBuilder sb = this.eventChain;
        if (sb != null && sb.length() > 0 && sb.length() < 150) {
            this.eventChain.append("->");
        }
        StringBuilder sb2 = this.eventChain;
        if (sb2 != null && sb2.length() < 150) {
            this.eventChain.append(action);
        }
        recordStep(step);
        StringBuilder sb3 = this.detailChain;
        if (sb3 != null && sb3.length() > 0 && sb3.length() < 150) {
            this.detailChain.append("->");
        }
        StringBuilder sb4 = this.detailChain;
        if (sb4 != null && sb4.length() < 150) {
            this.detailChain.append(detail);
        }
    }

    public String getDetailChain() {
        return String.valueOf(this.detailChain);
    }

    public String getEventChain() {
        return String.valueOf(this.eventChain);
    }

    public String getStepChain() {
        return String.valueOf(this.stepChain);
    }

    public String getTrail() {
        return String.valueOf(this.trailChain);
    }

    public void recordStep(String step) {
        this.lastStep = step;
        StringBuilder sb = this.stepChain;
        if (sb != null && sb.length() > 0 && sb.length() < 150) {
            this.stepChain.append("->");
        }
        StringBuilder sb2 = this.stepChain;
        if (sb2 != null && sb2.length() < 150) {
            this.stepChain.append(step);
        }
    }

    /**
     * Records a server action's answer (its code and message) in the shared trace.
     */
    public static final class ActionReporter {
        private ActionReporter() {
        }

        public static void report(String code, String msg, String action) {
            DEFAULT.recordAction(action, code, msg);
        }
    }
}
