/*
 * Keeps the raw bytes of each received push in a file keyed by contentId, so a pending
 * confirmation can be checked and resent after reconnects. save, load, exists2 and delete are
 * synchronized on the instance, so they do not interleave.
 */
package app.push.dual;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.FileUtils;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import java.io.File;
import java.io.IOException;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import push.log.PushLog;
import app.wire.element.Command;
import app.wire.element.Element2;
import app.tab.listener.TabListenerFactory;
import app.helpers.Helpers;

public class DualMessageStorage {

    public synchronized void save(Context context, Command pushMsg, byte[] bytes) {
        if (context == null || pushMsg == null || bytes == null || bytes.length == 0) return;

        String filePath = getFilePath(context, pushMsg.contentId);
        if (TextUtils.isEmpty(filePath)) return;

        // An existing file is never overwritten, so the first received copy is kept.
        if(exists2(context, pushMsg.contentId)) return;

        try {
            // 推送消息存文件
            FileUtils.saveFileToSdcard(bytes, filePath);
        } catch (IOException e) {
            e.printStackTrace();
            PushLog.infoWithTag("ImPushDualMessageStorage", e.toString());
        }
    }

    public synchronized Command load(Context context, String contentId) {
        if (context == null) return null;
        Command element = null;
        byte[] bytes = TabListenerFactory.readFileBytes(getFilePath(context, contentId));
        if (bytes == null) return null;
        try {
            // The bytes are parsed as an Element2, and a Command is returned only when elementCase
            // is 10; other cases and parse errors give null.
            Element2 subscribeElement = (Element2) MessageNano.mergeFrom(new Element2(), bytes);
            if(subscribeElement.elementCase == 10) {
                element = (Command) subscribeElement.element;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            PushLog.infoWithTag("ImPushDualMessageStorage", e.toString());
        }
        return element;
    }
    /**
     * 获取消息对应的文件路径
     */
    public final String getFilePath(Context mContext, String taskKey) {
        StringBuilder builder = new StringBuilder();
        // With no context the directory part is empty; otherwise it is the external cache
        // directory path followed by "un_push".
        String downloadPath = mContext == null ? "" : Helpers.appendStringsAndGet(new StringBuilder().append(mContext.getExternalCacheDir().getAbsolutePath()), File.pathSeparator, "un_push");
        // The file name is the MD5 of the key, so any contentId maps to a fixed-length name and
        // the same id always gives the same path.
        builder.append(downloadPath).append(File.pathSeparator).append(EncoderUtils.encodeMD5(taskKey));
        return builder.toString();
    }

    public synchronized boolean exists2(Context context, String contentId) {
        if (context == null) return false;
        String pathname = getFilePath(context, contentId);
        File file = new File(pathname);
        return file.exists();
    }

    public synchronized void delete(Context context, String contentId) {
        if (context == null) return;
        String path = getFilePath(context, contentId);
        try {
            if (false) {
                throw (IOException) null;
            }
            File f = new File(path);
            // A missing file is left as it is, so deleting twice is harmless.
            if (f.exists()) {
                f.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            PushLog.infoWithTag("ImPushDualMessageStorage", e.toString());
        }
    }
}
