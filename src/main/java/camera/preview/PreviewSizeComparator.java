/*
 * Orders preview sizes by distance of pixel area from desiredWidth times desiredHeight, nearest
 * first; choosePreviewSize sorts with it.
 */
package camera.preview;

import android.hardware.Camera;

import java.util.Comparator;

public class PreviewSizeComparator implements Comparator {
    public final int desiredWidth;
    public final int desiredHeight;

    public PreviewSizeComparator(int width, int height) {
        desiredWidth = width;
        desiredHeight = height;
    }

    /**
     * Width and height are interchangeable here: 720x1280 and 1280x720 both score zero distance
     * against a 1280x720 target.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        final Camera.Size s1 = (Camera.Size)obj1;
        final Camera.Size s2 = (Camera.Size)obj2;
        int ra1 = s1.width * s1.height;
        int ra2 = s2.width * s2.height;
        int dst = desiredWidth * desiredHeight;
        int diff1 = Math.abs(ra1 - dst);
        int diff2 = Math.abs(ra2 - dst);

        return diff1 - diff2;
    }
}
