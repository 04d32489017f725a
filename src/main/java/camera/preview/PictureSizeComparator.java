/*
 * Orders camera sizes by how far each size's pixel area is from desiredWidth times desiredHeight,
 * nearest first; choosePictureSize sorts with it.
 */
package camera.preview;

import android.hardware.Camera;

import java.util.Comparator;

public class PictureSizeComparator implements Comparator {
    public final int desiredWidth;
    public final int desiredHeight;

    public PictureSizeComparator(int width, int height) {
        desiredWidth = width;
        desiredHeight = height;
    }

    /**
     * Example: a 640x480 target (307,200) ranks 800x600 (off by 172,800) ahead of 352x288 (off by
     * 205,824).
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
