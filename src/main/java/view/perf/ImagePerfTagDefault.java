package view.perf;

import imagepipeline.perf.ImagePerfTag;

/**
 * The perf tag an image view hands the monitor: once the image is drawn, the monitor tells the
 * view's owner the image's type and URI.
 */
public class ImagePerfTagDefault implements ImagePerfTag {
    public final Callback callback;

    public ImagePerfTagDefault(Owner owner) {
        this.callback = new Callback(owner);
    }

    /** What shows the image and wants to know what it showed. */
    public interface Owner {
        void setImageType(String imageType);

        void setUriString(String uri);
    }

    public static class Callback {
        public final Owner owner;

        public Callback(Owner owner) {
            this.owner = owner;
        }
    }
}
