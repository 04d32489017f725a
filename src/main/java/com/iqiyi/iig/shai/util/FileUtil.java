/*
 * File helpers: MD5 hex digests of a file or a byte array, a read-only memory map of a model file,
 * and reading a text file into one string. I/O and hashing errors are caught and reported through
 * the return value (null or an empty string) rather than thrown.
 */
package com.iqiyi.iig.shai.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileUtil {

    /**
     * 获取单个文件的MD5值！
     */
    public static String getFileMD5(File file) {
        // Directories and missing paths return null before any hashing.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks, so a large file is never held in memory at once.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] bytes = digest.digest();

        StringBuilder md5 = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking maps a signed byte to 0..255, and short results get a leading 0. Each
                // byte therefore gives exactly two lowercase hex digits, making 32 characters in
                // all; e.g. byte 10 gives "0a" and byte -1 gives "ff".
                int c = (bytes[i] &0xFF);
                String hex = Integer.toHexString(c);
                if (hex.length() < 2) {
                    md5.append(0);
                }
                md5.append(hex);
            }
            return md5.toString();
        }
        return null;
    }

    /**
     * Uses the same 32-character lowercase hex format as getFileMD5, but returns an empty string
     * if MD5 is unavailable.
     */
    public static String byte2MD5(byte[] bytes) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
            return "";
        }
        byte[] byteDigest = md.digest(bytes);
        int i;
        StringBuffer buf = new StringBuffer("");
        for (int offset = 0; offset < byteDigest.length; offset++) {
            i = byteDigest[offset];
            // Adding 256 does the same job as masking with 0xFF: -1 becomes 255.
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }

    public static ByteBuffer loadModelFile(String path){
        File jni = new File(path);
        if(!jni.exists() || !jni.canRead()){
            return null;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(jni);
            FileChannel fileChannel = inputStream.getChannel();
            long declaredLength = jni.length();
            // Maps the whole file read-only. The mapping stays valid after the finally block
            // closes the stream, since a mapped buffer does not depend on its channel.
            ByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, declaredLength);
            return buffer;
        }catch (Exception e){
            return null;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns an empty string for an empty path, a missing path, a directory or any read error, so
     * callers cannot tell these apart from an empty file.
     */
    public static String readFile(String path) {
        File file = null;
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            file = new File(path);
            if (!file.exists()) {
                return "";
            }
        }

        if (!file.isFile()){
            return "";
        }

        BufferedReader reader = null;
        StringBuilder data = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and none are added back, so "a\nb" comes back as
                // "ab".
                data.append(line);
            }
            reader.close();
            return data.toString();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if(reader != null)
                    reader.close();
            }
            catch (Exception ignored){

            }
        }
    }
}
