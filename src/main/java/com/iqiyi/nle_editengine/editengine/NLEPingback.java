/*
 * Gzip helpers plus an error-log uploader. UploadLogByErrorCode fetches the native memory log
 * through NLEGlobal, compresses it and POSTs it on a new thread. SetVersion and
 * SetGlobalInitializeParam fill the static fields carried in the request query string, and
 * NLEGlobal.Initialize calls them; until then the fields stay empty strings.
 */
package com.iqiyi.nle_editengine.editengine;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NLEPingback {
    public static String QYID = "";
    public static String  Version = "";
    public static String PlatformCode = "";
    public static final int GZIP_BUFFER = 1024;

    /**
     * Runs the stream overload in memory; any checked IOException is rethrown unchanged through
     * sneakyThrow, so no throws clause is needed.
     */
    public static byte[] GzipCompress(byte[] in){
        try{
            ByteArrayInputStream bais = new ByteArrayInputStream(in);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();;
            GzipCompress(bais, baos);
            byte[] out = baos.toByteArray();
            baos.flush();
            baos.close();
            bais.close();
            return out;
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows the given exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reads in 1024-byte chunks until end of stream; close also closes out, so callers read their
     * byte-array result after this returns.
     */
    public static void GzipCompress(InputStream in, OutputStream out) throws IOException{
        GZIPOutputStream gzipOutputStream = new  GZIPOutputStream(out);
        byte[] buffer = new byte[GZIP_BUFFER];
        int readNum;
        while ((readNum = in.read(buffer,0,GZIP_BUFFER)) != -1)
            gzipOutputStream.write(buffer, 0, readNum);
        gzipOutputStream.finish();
        gzipOutputStream.flush();
        gzipOutputStream.close();
    }

    public static byte[] GzipDecompress(byte[] in)throws IOException{
        ByteArrayInputStream bais = new ByteArrayInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();;
        GzipDecompress(bais, baos);
        byte[] out = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return out;
    }

    /**
     * Closes only the input side; out is left open for the caller.
     */
    public static void GzipDecompress(InputStream in, OutputStream out)throws IOException{
        GZIPInputStream de=new GZIPInputStream(in);
        byte[] buffer = new byte[GZIP_BUFFER];
        int read_size = 0;
        while ((read_size = de.read(buffer, 0, GZIP_BUFFER)) != -1)
            out.write(buffer, 0, read_size);
        de.close();
    }

    public static void SetVersion(String version){
        Version = version;
    }

    public static void SetGlobalInitializeParam(EditEngine_Struct.GlobalInitializeParam param){
        QYID = param.QYID;
        PlatformCode = param.PlatformCode;
    }

    /**
     * Returns at once and does the work on its own thread. Every upload failure is swallowed, and
     * timeouts and I/O errors are not even logged.
     */
    public static void UploadLogByErrorCode(final int error_code){
        new Thread(new Runnable(){
            public void run(){
                // Goes through the "GetMemoryLog" lock and library check, so an empty result means
                // no log was available.
                String ErrorData = NLEGlobal.GetMemoryLog();
                if(ErrorData == null || ErrorData.isEmpty())
                    ErrorData = "Null!";
                byte[] compress_data = null;
                try {
                    // Uses the platform default charset for the text bytes.
                    compress_data = GzipCompress(ErrorData.getBytes());
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    return;
                }
                // The error code, stored id, platform code and version travel in the query string;
                // the body carries only the gzip payload, matching the Content-Encoding header set
                // below.
                String url = "http://pingback.example/v0/core/error_data?e_bsn=200&e_type=0&e_dtl=" + error_code + "&u=" + QYID + "&ptid=" + PlatformCode + "&krv=" + Version;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Encoding", "gzip");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded" );
                    conn.setRequestProperty("User-Agent", "MctoNLE");
                    // Waits up to 20 s to connect and 10 s for each read.
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(10000);
                    OutputStream os = null;
                    os = conn.getOutputStream();
                    os.write(compress_data);
                    os.flush();
                    os.close();
                    // Only a 200 is logged; any other status is ignored.
                    if(conn.getResponseCode() == 200)
                        Log.i("NLEPingback","NLE logs, upload success!");
                }
                catch (SocketTimeoutException e) {

                }
                catch (IOException e ){

                }
                catch (Throwable t) {
                    t.printStackTrace();
                }
                finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }
        }).start();
    }

}
