/*
 * Listener base that adds an onUpdate hook, empty unless a subclass overrides it.
 */
package imagepipeline.perf;

public abstract class ImagePerfListenerBase implements ImagePerfDataListener {
    public void onUpdate() {
    }
}
