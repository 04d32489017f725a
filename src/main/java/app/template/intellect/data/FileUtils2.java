/*
 * Static file helpers: a plain copy from one file to another, a blocking HTTP download of a URL
 * into a file with OkHttp, and extraction of a zip archive into a directory. Exceptions are caught
 * inside the methods, so a caller sees a problem only through a missing, empty or partly written
 * destination. copyFile prints stack traces, while downloadFile drops every exception and
 * unzipFile drops IOException without a trace. During extraction, each entry's resolved path is
 * passed to isInsideDirectory, and only entries that stay under the target directory are written.
 */
package app.template.intellect.data;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.common.util.TabListenerFactory;

public final class FileUtils2 {

    /**
     * Copies in 1 KB chunks. If an exception occurs partway through, dest keeps whatever was
     * written before it.
     */
    public static final void copyFile(File source, File dest) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, and the > 0 test also stops the loop on that value.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new client on every call, with a 20 s connect timeout and 5 s read and write
     * timeouts, and runs the request synchronously on the calling thread. The call returns only
     * after the transfer ends or fails.
     */
    public static final void downloadFile(String url, File file) {
        try {
            Call call = new OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).writeTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(url).build());
            Response response = call.execute();
            // isSuccessful is true only for status codes 200 to 299; for any other code the
            // destination file is never opened.
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            byte[] buffer = new byte[4096];
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = response.body() == null ? null : response.body().byteStream();
                if (response.body() != null) {
                    response.body().contentLength();
                }
                outputStream = new FileOutputStream(file);
                // Streams the body in 4 KB chunks until read returns -1, so the file is never held
                // whole in memory.
                for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer)) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } catch (Exception e) {
                // A failed transfer is dropped silently; the streams are closed below.
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
            // Request failures are ignored.
        }
    }

    /**
     * Returns at once if either path is null. Otherwise it prepares the target directory and
     * writes every entry that resolves inside it. Folder entries become directories and file
     * entries become files, with missing parent directories created on demand.
     */
    public static final void unzipFile(String zipFilePath, String targetPath) {
        if (zipFilePath == null || targetPath == null) {
            return;
        }
        TabListenerFactory.prepareDirectory(targetPath);
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry zipEntry = inZip.getNextEntry();
            while (true) {
                ZipEntry currentEntry = zipEntry;
                if (currentEntry != null) {
                    String szName = currentEntry.getName();
                    // Root that every entry's path is checked against.
                    File baseDir = new File("" + targetPath + File.separator);
                    if (currentEntry.isDirectory() && szName.length() > 0) {
                        // Zip folder names end in a separator, so dropping the last character
                        // gives the folder path, e.g. "img/" becomes "img".
                        String folderPath = szName.substring(0, szName.length() - 1);
                        File folder = new File("" + targetPath + File.separator + folderPath);
                        // A name such as "../x/" resolves outside targetPath and is skipped
                        // without creating anything.
                        if (isInsideDirectory(baseDir, folder)) {
                            folder.mkdirs();
                        }
                    } else if (isInsideDirectory(baseDir, new File("" + targetPath + File.separator + szName))) {
                        File file = new File("" + targetPath + File.separator + szName);
                        // Creates missing parent directories first, since an entry may come before
                        // its folder entry or have none.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        }
                        // Opening the stream truncates a file that already exists, so a repeated
                        // unzip overwrites earlier content.
                        FileOutputStream outputStream = new FileOutputStream(file);
                        try {
                            byte[] byArra = new byte[1024];
                            // On a ZipInputStream, read returns -1 at the end of the current
                            // entry, so this loop writes exactly one entry's bytes.
                            for (int len = inZip.read(byArra); len != -1; len = inZip.read(byArra)) {
                                outputStream.write(byArra, 0, len);
                                outputStream.flush();
                            }
                        } finally {
                            outputStream.close();
                        }
                    }
                    // Advancing also closes the finished entry. A null result marks the end of the
                    // archive.
                    zipEntry = inZip.getNextEntry();
                } else {
                    inZip.close();
                    return;
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the comparison.
     */
    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling from matching, e.g. /data/out2/a would otherwise
        // pass as inside /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
