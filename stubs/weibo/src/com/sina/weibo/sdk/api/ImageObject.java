/*
 * Stand-in for the Weibo share SDK's image part of a post (no registry serves the SDK): the image
 * either as bytes or as a path.
 */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
