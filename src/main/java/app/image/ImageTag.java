/*
 * Declares only an empty nested TagKey interface, which has no members.
 */
package app.image;

public interface ImageTag {

    interface TagKey {
    }
}
