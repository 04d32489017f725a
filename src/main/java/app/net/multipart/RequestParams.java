/*
 * Holds the fields of a multipart form: byte or file parts in insertion order, and text parameters
 * keyed by name. Both collections stay null until first used, which MultipartRequest checks for.
 */
package app.net.multipart;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {

    public List<Part> parts = null;
    public Map<String, String> params = null;

    /**
     * Each constructor sets exactly one of file and bytes and sets the other to null.
     */
    public static class Part {
        public String name;
        public String fileName;
        public byte[] bytes;
        public File file;

        public Part(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
            this.bytes = null;
        }

        public Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
            this.file = null;
        }
    }


    public void addPart(String key, String fileName, byte[] data) {
        if (this.parts == null) {
            this.parts = new ArrayList<>();
        }
        this.parts.add(new Part(key, fileName, data));
    }
}
