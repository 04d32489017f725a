package app.webcontainer.timing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.webcontainer.debug.DebugTools;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A page's console message reaches the web container's chrome client: outside the container's
// debug mode, the debug-tools handshake opens no debug channel.
@RunWith(RobolectricTestRunner.class)
public class BridgeChromeClientTest {

    @After
    public void closeChannel() {
        DebugTools.getInstance().clear();
    }

    @Test
    public void theDebugHandshakeOpensNoChannelOutsideDebugMode() {
        new BridgeChromeClient().logConsole(
            "{\"type\":\"IQIYIMobileContainerDebugTools\",\"url\":\"ws://debug.example/session\",\"id\":\"s1\"}");

        assertNull(DebugTools.getInstance().socket);
        assertFalse(DebugTools.getInstance().connected);
    }
}
