/*
 * Performs a blocking HTTP request for a DRM license or a provisioning response and returns either
 * the response body or a two-byte error code. Callers set up the request through the setters,
 * which fill shared public fields, and then call RequestLicense(). ResetAll() restores the
 * defaults: POST, 5000 ms timeouts, three retries, and no URL, headers or body.
 * setLicense_server() must be called before setRequestBody() with is_prov true, because
 * provisioning adds the body to the stored URL and clears the HTTP body.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class DrmLicenseHandler {
    public static String TAG="widevine";
    public String license_server;
    public Map<String, String> requestProperties;
    public String RequestMethod;
    public int conn_timeout;
    public int read_timeout;
    public byte[] httpBody;
    public byte[] provisionparam;
    public InputStream inputStream;
    public int retryNum;

    /**
     * These error codes are returned in place of an HTTP status when a request fails before or
     * during the exchange. They use the same two-byte encoding as a non-200 status.
     */
    public int UNCONNECTED_SERVER = 90;
    public int REQUEST_LICENSE_FAILED = 91;
    public int CONNECTED_SERVER_TIMEOUT = 92;
    public int GETRESPONSE_CODE_FAILED = 93;
    public int CONNECTED_SERVER_IOEXCEPTION = 94;


    public DrmLicenseHandler() {
        ResetAll();
    }

   public void ResetAll (){
       license_server = null;
       requestProperties = null;
       inputStream = null;
       RequestMethod = "POST";
       conn_timeout = 5000;
       read_timeout = 5000;
       httpBody = null;
       provisionparam = null;
       retryNum = 3;
    }

    public void setLicense_server(String license) {
       license_server = license;

       int request = license_server.indexOf("signedRequest");
       if (request != -1) {
          request = license_server.indexOf("=", request);
          String temp0 = license_server.substring(request + 1);

          if (!temp0.isEmpty()) {
             license_server = license_server.substring(0, request + 1);
             license_server += new String(temp0.getBytes(), Charset.forName("UTF-8"));
          }
       }
    }

    public void setRequestProperties(Map<String, String> requestProperties) {
        // A copy is kept, so later changes to the caller's map do not change the headers that are
        // sent.
        this.requestProperties = new HashMap<>();
        this.requestProperties.putAll(requestProperties);
    }

    public void setRequestMethod(String method){
     // Any value other than 'post', in any letter case, selects GET.
     if( method.equalsIgnoreCase("post")){
         RequestMethod = "POST";
     }else {
         RequestMethod = "GET";
     }

    }

    public void setRequestBody(byte[] body, boolean is_prov) {
        // For provisioning, the body travels in the URL rather than the request body, so httpBody
        // is cleared and RequestLicense() writes no output.
        if (is_prov) {
            httpBody = null;
            provisionparam = body;

            String url = license_server;
            if (url.indexOf("www.googleapis.com") != -1) {
               int request = url.indexOf("//");
               String str1 = url.substring(0, request + 2);
               String str2 = url.substring(request + 2);

               request = str2.indexOf("/");
               url = str1 += "www.googleapis.cn";
               url += str2.substring(request);
            }

            license_server = url +"&signedRequest=" + new String(body, Charset.forName("UTF-8"));
            Log.i(TAG, "setRequestBody is_prov = " + is_prov  + ", licens_server = " + license_server);
        } else {
            httpBody = body;
        }
    }


    public void setTimeout(int conn_timeout, int read_timeout){
        this.conn_timeout = conn_timeout;
        this.read_timeout = read_timeout;
    }


    /**
     * Reads to the end of the stream in 1 KB chunks and returns everything read; the stream is
     * left open.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * Disconnect errors are only logged, so cleanup never replaces the error that is already being
     * reported.
     */
    private void closeConnectionQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                Log.e("TAG", "Unexpected error while disconnecting", e);
            }
        }
    }

    /**
     * Only a timeout while connecting or writing the body is retried. The loop allows retryNum + 1
     * attempts (four with the default of 3), and every other outcome leaves it after the first
     * attempt. A failure is returned as the code's high byte then its low byte: a 404 status gives
     * {0x01, 0x94}, and running out of timeout retries gives {0x00, 0x5C}.
     */
    public byte[] RequestLicense() {
        int retry_num = 0;
        boolean time_out = false;
        URL url = null;
        int responseCode = HttpURLConnection.HTTP_OK;
        String responseMessage;
        HttpURLConnection connection = null;

        byte[] response_code = new byte[]{0x0, 0x0};
        while (retry_num <= retryNum) {
            try {
                url = new URL(license_server);
                connection = null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL cannot succeed on a retry, so the loop ends with code 90.
                responseCode = UNCONNECTED_SERVER;
                Log.i(TAG, "requestLicense failed new URL");
                break;
            }

            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(conn_timeout);
                connection.setReadTimeout(read_timeout);
                if (requestProperties != null) {
                   for (Map.Entry<String, String> property : requestProperties.entrySet()) {
                      connection.setRequestProperty(property.getKey(), property.getValue());
                   }
                }

                connection.setRequestMethod(RequestMethod);
                boolean hasBody = httpBody != null;
                // Output is enabled only when a body is set, so provisioning requests send no
                // payload.
                connection.setDoOutput(hasBody);

                if (hasBody) {
                    connection.setRequestProperty("Content-type", "application/octet-stream");
                    // Fixed-length mode sends Content-Length and streams the body without
                    // buffering all of it first.
                    connection.setFixedLengthStreamingMode(httpBody.length);
                    connection.connect();
                    OutputStream os = connection.getOutputStream();
                    os.write(httpBody);
                    os.close();
                } else {
                    connection.connect();
                }

                time_out = false;
            } catch (SocketTimeoutException e ){
                time_out = true;
                e.printStackTrace();
                closeConnectionQuietly(connection);
            } catch (IOException e) {
                e.printStackTrace();
                closeConnectionQuietly(connection);
                responseCode = CONNECTED_SERVER_IOEXCEPTION;
                Log.i(TAG, "requestLicense failed connect");
                break;
            }

            if (time_out) {
                responseCode = CONNECTED_SERVER_TIMEOUT;
                ++retry_num;
                Log.w(TAG, "RequestLicense time_out: retryNum = " + retryNum);
                continue;
            }

            try {
                responseCode = connection.getResponseCode();
                Log.i(TAG, "connection.getResponseCode responseCode = " + responseCode);
                responseMessage = connection.getResponseMessage();
                Log.i(TAG, "RequestLicense connection.getResponseMessage, responseMessage = " + responseMessage);
            } catch (IOException e) {
                response_code[0] = (byte) (GETRESPONSE_CODE_FAILED >> 8);
                response_code[1] = (byte) GETRESPONSE_CODE_FAILED;
                responseCode = GETRESPONSE_CODE_FAILED;
                Log.i(TAG, "requestLicense failed getResponseCode or getResponseMessage");
                closeConnectionQuietly(connection);
                break;
            }

            if (responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    inputStream = connection.getInputStream();
                    return toByteArray(inputStream);
                } catch (IOException e) {
                    response_code[0] = (byte) (REQUEST_LICENSE_FAILED >> 8);
                    response_code[1] = (byte) REQUEST_LICENSE_FAILED;
                    responseCode = REQUEST_LICENSE_FAILED;
                    Log.i(TAG, "requestLicense failed connection.getInputStream");
                } finally {
                    inputStream = null;
                    closeConnectionQuietly(connection);
                }
            } else {
                // A non-200 status stays in responseCode and is returned in the two-byte form.
                closeConnectionQuietly(connection);
                break;
            }
            // This is reached only when reading a 200 response failed; that failure is not
            // retried.
            break;
        }

        // Any failure is reported to the caller as the two-byte error code.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            response_code[0] = (byte) (responseCode >> 8);
            response_code[1] = (byte) responseCode;
        }
        Log.i(TAG, "requestLicense response code: " + responseCode);
        return response_code;

    }
}
