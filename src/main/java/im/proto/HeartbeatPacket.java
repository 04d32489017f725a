/*
 * Represents a heartbeat as one shared three-byte frame, MAGIC then two zeros, returned as the
 * array itself, as an ISO-8859-1 string, or as HCTools text.
 */
package im.proto;

import com.iqiyi.hcim.connector.Mana;
import com.iqiyi.hcim.utils.HCTools;

public class HeartbeatPacket extends Mana {
    public static final byte[] heartbeatFrame = new byte[] { Mana.MAGIC, 0, 0 };

    @Override
    public byte[] toByteArray() {
        return heartbeatFrame;
    }

    @Override
    public String toStream() {
        try {
            return new String(heartbeatFrame, "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toString() {
        return HCTools.toString(heartbeatFrame);
    }
}
