/*
 * Marker interface with no members, passed to ImagePerfMonitor.setDrawable.
 */
package imagepipeline.perf;

public interface ImagePerfTag {
}
