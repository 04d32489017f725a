/*
 * Multipart upload content: a list of file parts plus plain form fields, both null until assigned.
 */
package multilink.request.multipart;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MultipartBody {

    /**
     * 构造实体-文件
     */
    public static class Part {
        public String name;

        public String contentType;

        public byte[] data;

        public File file;

        /**
         *
         * @param name 附件名
         * @param type 类型
         * @param file 上传文件
         */
        public Part(String name, String type, File file) {
            this.name = name;
            contentType = type;
            this.file = file;
            // Parts built by this constructor are file-backed, so data is set to null.
            this.data = null;
        }
    }

    public List<Part> parts = null;

    public Map<String, String> formFields = null;

}
