/*
 * Stores download records as rows of a single SQLite table reached through QiyiContentProvider,
 * and converts between those rows and DownloadObject instances. The constructor registers the
 * instance with the provider under the table name. onCreate and onUpgrade pass the schema SQL to
 * the provider's SqlExecutor, and the two selection methods describe how a row is matched by
 * albumId and tvId. Writes go through downloadObject2HashMap into ContentValues and are sent to
 * ContentResolver.applyBatch as ContentProviderOperation lists. Reads query with the full
 * TABLE_COLUMNS projection and hand each row to cursor2DownloadObject, which reads columns by
 * position, so the column list, the write mapping, the read mapping and the upgrade steps must
 * change together.
 */
package org.velreren.android.video.download;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.types.ClassCasts;

import org.velreren.basecore.db.QiyiContentProvider;
import org.velreren.video.module.download.exbean.DownloadObject;

import log.core.DebugLog2;
import app.download.task.DownloadStatus;
import app.db.provider.CacheProviderContract;
import cable.ipc.util.MainThreadUtil;
import base.json.error.JsonReadException;
import share.util.ShareUtils;
import app.util.StringUtils;
import fingerprint.core.FingerPrintUtils;

/**
 * Keeps the class from being removed or renamed by code shrinking. The only instance state is the
 * Context given to the constructor, and every query and batch runs through that context's
 * ContentResolver.
 */
@Keep
public class DownloadRecordOperatorExt implements CacheProviderContract {
    public static final String TAG = "DownloadRecordOperatorExt";
    /**
     * This name is the key passed to QiyiContentProvider.getUri and register, but the ALTER
     * statements in the upgrade methods spell the table name out literally, so a rename has to
     * touch both.
     */
    public static final String TABLE_NAME = "download_tbl";
    /**
     * The number in each constant's name is that column's position in TABLE_COLUMNS, and therefore
     * its index in every cursor this class reads; cursor2DownloadObject depends on those
     * positions, for example getInt(7) for status.
     */
    public static final String TABLE_COLUMN_0 = "id";
    public static final String TABLE_COLUMN_1 = "albumId";
    public static final String TABLE_COLUMN_2 = "tvId";
    public static final String TABLE_COLUMN_3 = "imgUrl";
    public static final String TABLE_COLUMN_4 = "fileName";
    public static final String TABLE_COLUMN_5 = "fileSize";
    public static final String TABLE_COLUMN_6 = "text";
    public static final String TABLE_COLUMN_7 = "status";
    public static final String TABLE_COLUMN_8 = "progress";
    public static final String TABLE_COLUMN_9 = "downloadRequestUrl";
    public static final String TABLE_COLUMN_10 = "downloadFileDir";
    public static final String TABLE_COLUMN_11 = "promptCode";
    public static final String TABLE_COLUMN_12 = "fDownloadRequestUrl";
    public static final String TABLE_COLUMN_13 = "episode";
    public static final String TABLE_COLUMN_14 = "videoDuration";
    public static final String TABLE_COLUMN_15 = "clm";
    public static final String TABLE_COLUMN_16 = "cid";
    public static final String TABLE_COLUMN_17 = "res_type";
    public static final String TABLE_COLUMN_18 = "paused_reason";
    public static final String TABLE_COLUMN_19 = "display_type";
    public static final String TABLE_COLUMN_20 = "_a_t";
    public static final String TABLE_COLUMN_21 = "year";
    public static final String TABLE_COLUMN_22 = "clicked";
    public static final String TABLE_COLUMN_23 = "isDownloadPlay";
    public static final String TABLE_COLUMN_24 = "errorCode";
    public static final String TABLE_COLUMN_25 = "f4vJsonUrl";
    public static final String TABLE_COLUMN_26 = "downloadWay";
    public static final String TABLE_COLUMN_27 = "downloadTime";
    public static final String TABLE_COLUMN_28 = "pps";
    public static final String TABLE_COLUMN_29 = "f4vSections";
    public static final String TABLE_COLUMN_30 = "_pc";
    public static final String TABLE_COLUMN_31 = "vid";
    public static final String TABLE_COLUMN_32 = "needdel";
    public static final String TABLE_COLUMN_33 = "auto";
    public static final String TABLE_COLUMN_34 = "playrc";
    public static final String TABLE_COLUMN_35 = "ctype";
    public static final String TABLE_COLUMN_36 = "sourceId";
    public static final String TABLE_COLUMN_37 = "vipVideo";
    public static final String TABLE_COLUMN_38 = "t_pano";
    public static final String TABLE_COLUMN_39 = "t_3d";
    public static final String TABLE_COLUMN_40 = "isDubi";
    public static final String TABLE_COLUMN_41 = "showDubi";
    public static final String TABLE_COLUMN_42 = "preImgUrl";
    public static final String TABLE_COLUMN_43 = "preImgRule";
    public static final String TABLE_COLUMN_44 = "preImgInterval";
    public static final String TABLE_COLUMN_45 = "plistId";
    public static final String TABLE_COLUMN_46 = "supportStar";
    public static final String TABLE_COLUMN_47 = "starInfo";
    public static final String TABLE_COLUMN_48 = "viptype";
    public static final String TABLE_COLUMN_49 = "payMark";
    public static final String TABLE_COLUMN_50 = "dl_cache_day";
    public static final String TABLE_COLUMN_51 = "dl_complete_time";
    public static final String TABLE_COLUMN_52 = "danmakuStateOnAdd";
    public static final String TABLE_COLUMN_53 = "logo_position";
    public static final String TABLE_COLUMN_54 = "logo_hidden";
    public static final String TABLE_COLUMN_55 = "cpt_r";
    public static final String TABLE_COLUMN_56 = "logo";
    public static final String TABLE_COLUMN_57 = "videoBizType";
    public static final String TABLE_COLUMN_58 = "rates";
    public static final String TABLE_COLUMN_59 = "unlock";
    public static final String TABLE_COLUMN_60 = "play_mode";
    public static final String TABLE_COLUMN_61 = "imgUrlState";
    public static final String TABLE_COLUMN_62 = "lid";
    public static final String TABLE_COLUMN_63 = "cf";
    public static final String TABLE_COLUMN_64 = "ct";
    public static final String TABLE_COLUMN_65 = "exJson";
    public static final String TABLE_COLUMN_66 = "audioVid";
    public static final String TABLE_COLUMN_67 = "isDolbyVision";
    public static final String TABLE_COLUMN_68 = "tail_start_point";
    public static final String TABLE_COLUMN_69 = "bullet_num";
    public static final String TABLE_COLUMN_70 = "drmType";
    public static final String TABLE_COLUMN_71 = "drmVersion";
    public static final String TABLE_COLUMN_72 = "isDrmqV31";
    public static final String TABLE_COLUMN_73 = "isHDR";
    public static final String TABLE_COLUMN_74 = "dr";
    public static final String TABLE_COLUMN_75 = "kvMap";

    public static final String AND = "' AND ";
    /**
     * Every type fragment ends with a comma because it is followed by the next column name; the
     * last column in CREATE_TABLE_SQL uses its own " text" without a comma so the statement closes
     * cleanly with ");".
     */
    public static final String TEXT_NOT_NULL = " text not null,";
    public static final String INT_NOT_NULL = " integer not null,";
    public static final String LONG_NOT_NULL = " long not null,";
    public static final String TEXT = " text,";
    public static final String INTEGER = " integer,";
    public static final String LONG = " long,";
    /**
     * Separator placed between a directory and a file name by getDownloadFilePath.
     */
    public static final String ROOT_FILE_PATH = "/";
    /**
     * Column id is an autoincrement primary key that downloadObject2HashMap never writes, so
     * inserts get a fresh id. Columns albumId through videoDuration, plus cid and res_type, are
     * NOT NULL, which is why the writer replaces null strings with "" for several of them. Columns
     * added later by upgrade steps are nullable, so rows created before an upgrade can hold NULL
     * there.
     */
    public static final String CREATE_TABLE_SQL = TextUtils.join("", new String[]{"create table if not exists ",
            TABLE_NAME, "(id integer primary key autoincrement,",
            TABLE_COLUMN_1, TEXT_NOT_NULL,
            TABLE_COLUMN_2, TEXT_NOT_NULL,
            TABLE_COLUMN_3, TEXT_NOT_NULL,
            TABLE_COLUMN_4, TEXT_NOT_NULL,
            TABLE_COLUMN_5, LONG_NOT_NULL,
            TABLE_COLUMN_6, TEXT_NOT_NULL,
            TABLE_COLUMN_7, INT_NOT_NULL,
            TABLE_COLUMN_8, " float not null,",
            TABLE_COLUMN_9, TEXT_NOT_NULL,
            TABLE_COLUMN_10, TEXT_NOT_NULL,
            TABLE_COLUMN_11, INT_NOT_NULL,
            TABLE_COLUMN_12, TEXT_NOT_NULL,
            TABLE_COLUMN_13, INT_NOT_NULL,
            TABLE_COLUMN_14, LONG_NOT_NULL,
            TABLE_COLUMN_15, TEXT,
            TABLE_COLUMN_16, INT_NOT_NULL,
            TABLE_COLUMN_17, INT_NOT_NULL,
            TABLE_COLUMN_18, INTEGER,
            TABLE_COLUMN_19, INTEGER,
            TABLE_COLUMN_20, TEXT,
            TABLE_COLUMN_21, TEXT,
            TABLE_COLUMN_22, INTEGER,
            TABLE_COLUMN_23, INTEGER,
            TABLE_COLUMN_24, TEXT,
            TABLE_COLUMN_25, TEXT,
            TABLE_COLUMN_26, INTEGER,
            TABLE_COLUMN_27, LONG,
            TABLE_COLUMN_28, INTEGER,
            TABLE_COLUMN_29, " blob,",
            TABLE_COLUMN_30, INTEGER,
            TABLE_COLUMN_31, TEXT,
            TABLE_COLUMN_32, INTEGER,
            TABLE_COLUMN_33, INTEGER,
            TABLE_COLUMN_34, INTEGER,
            TABLE_COLUMN_35, INTEGER,
            TABLE_COLUMN_36, TEXT,
            TABLE_COLUMN_37, INTEGER,
            TABLE_COLUMN_38, INTEGER,
            TABLE_COLUMN_39, INTEGER,
            TABLE_COLUMN_40, INTEGER,
            TABLE_COLUMN_41, INTEGER,
            TABLE_COLUMN_42, TEXT,
            TABLE_COLUMN_43, TEXT,
            TABLE_COLUMN_44, INTEGER,
            TABLE_COLUMN_45, TEXT,
            TABLE_COLUMN_46, INTEGER,
            TABLE_COLUMN_47, TEXT,
            TABLE_COLUMN_48, TEXT,
            TABLE_COLUMN_49, TEXT,
            TABLE_COLUMN_50, TEXT,
            TABLE_COLUMN_51, LONG,
            TABLE_COLUMN_52, INTEGER,
            TABLE_COLUMN_53, INTEGER,
            TABLE_COLUMN_54, TEXT,
            TABLE_COLUMN_55, INTEGER,
            TABLE_COLUMN_56, INTEGER,
            TABLE_COLUMN_57, INTEGER,
            TABLE_COLUMN_58, TEXT,
            TABLE_COLUMN_59, INTEGER,
            TABLE_COLUMN_60, INTEGER,
            TABLE_COLUMN_61, INTEGER,
            TABLE_COLUMN_62, TEXT,
            TABLE_COLUMN_63, TEXT,
            TABLE_COLUMN_64, TEXT,
            TABLE_COLUMN_65, TEXT,
            TABLE_COLUMN_66, TEXT,
            TABLE_COLUMN_67, INTEGER,
            TABLE_COLUMN_68, LONG,
            TABLE_COLUMN_69, INTEGER,
            TABLE_COLUMN_70, INTEGER,
            TABLE_COLUMN_71, INTEGER,
            TABLE_COLUMN_72, INTEGER,
            TABLE_COLUMN_73, INTEGER,
            TABLE_COLUMN_74, INTEGER,
            TABLE_COLUMN_75, " text",
            ");"});

    /**
     * Projection used by every query in this class; its order fixes the cursor indexes read in
     * cursor2DownloadObject, so a new column must be appended here and read at the matching index.
     */
    public static final String[] TABLE_COLUMNS = {TABLE_COLUMN_0,
            TABLE_COLUMN_1, TABLE_COLUMN_2, TABLE_COLUMN_3, TABLE_COLUMN_4, TABLE_COLUMN_5,
            TABLE_COLUMN_6, TABLE_COLUMN_7, TABLE_COLUMN_8, TABLE_COLUMN_9, TABLE_COLUMN_10,
            TABLE_COLUMN_11, TABLE_COLUMN_12, TABLE_COLUMN_13, TABLE_COLUMN_14, TABLE_COLUMN_15,
            TABLE_COLUMN_16, TABLE_COLUMN_17, TABLE_COLUMN_18, TABLE_COLUMN_19, TABLE_COLUMN_20,
            TABLE_COLUMN_21, TABLE_COLUMN_22, TABLE_COLUMN_23, TABLE_COLUMN_24, TABLE_COLUMN_25,
            TABLE_COLUMN_26, TABLE_COLUMN_27, TABLE_COLUMN_28, TABLE_COLUMN_29, TABLE_COLUMN_30,
            TABLE_COLUMN_31, TABLE_COLUMN_32, TABLE_COLUMN_33, TABLE_COLUMN_34, TABLE_COLUMN_35,
            TABLE_COLUMN_36, TABLE_COLUMN_37, TABLE_COLUMN_38, TABLE_COLUMN_39, TABLE_COLUMN_40,
            TABLE_COLUMN_41, TABLE_COLUMN_42, TABLE_COLUMN_43, TABLE_COLUMN_44, TABLE_COLUMN_45,
            TABLE_COLUMN_46, TABLE_COLUMN_47, TABLE_COLUMN_48, TABLE_COLUMN_49, TABLE_COLUMN_50,
            TABLE_COLUMN_51, TABLE_COLUMN_52, TABLE_COLUMN_53, TABLE_COLUMN_54, TABLE_COLUMN_55,
            TABLE_COLUMN_56, TABLE_COLUMN_57, TABLE_COLUMN_58, TABLE_COLUMN_59, TABLE_COLUMN_60,
            TABLE_COLUMN_61, TABLE_COLUMN_62, TABLE_COLUMN_63, TABLE_COLUMN_64, TABLE_COLUMN_65,
            TABLE_COLUMN_66, TABLE_COLUMN_67, TABLE_COLUMN_68, TABLE_COLUMN_69, TABLE_COLUMN_70,
            TABLE_COLUMN_71, TABLE_COLUMN_72, TABLE_COLUMN_73, TABLE_COLUMN_74, TABLE_COLUMN_75
    };

    /**
     * Concatenates index statements for cid, albumId, tvId, status and episode, the last four of
     * which appear in the where clauses built in this class; onCreate hands the result to the
     * SqlExecutor together with the table SQL.
     */
    public static String CREATE_INDEX_SQL = new StringBuffer()
            .append(QiyiContentProvider.createIndexSql(TABLE_NAME, TABLE_COLUMNS[16]))
            .append(QiyiContentProvider.createIndexSql(TABLE_NAME, TABLE_COLUMNS[1]))
            .append(QiyiContentProvider.createIndexSql(TABLE_NAME, TABLE_COLUMNS[2]))
            .append(QiyiContentProvider.createIndexSql(TABLE_NAME, TABLE_COLUMNS[7]))
            .append(QiyiContentProvider.createIndexSql(TABLE_NAME, TABLE_COLUMNS[13])).toString();
    /**
     * Source of the ContentResolver for every query and batch; it is set once in the constructor.
     */
    public final Context mContext;

    /**
     * Builds a full row for insert or update from a DownloadObject, covering columns 1 to 75 but
     * not id. Nulls are replaced with "" only for imgUrl, fileName, text, downloadRequestUrl,
     * downloadFileDir and fDownloadRequestUrl; the other fields are put as they are.
     */
    private ContentValues downloadObject2HashMap(DownloadObject downloadObject) {
        ContentValues values = new ContentValues();
        values.put(TABLE_COLUMNS[1], downloadObject.albumId);
        values.put(TABLE_COLUMNS[2], downloadObject.tvId);

        String str = TABLE_COLUMNS[3];
        String hValue = downloadObject.imgUrl;
        if (hValue != null) {
            values.put(str, hValue);
        } else {
            values.put(str, "");
        }

        // A fileName has every ':' removed and every '/' turned into '~', so "Ep/1:a" is stored as
        // "Ep~1a"; an empty or null name is stored as "".
        str = TABLE_COLUMNS[4];
        hValue = "";
        if (!TextUtils.isEmpty(downloadObject.fileName)) {
            String replaceText = downloadObject.fileName.replace(":", "");
            String s = "~";
            hValue = replaceText.replaceAll("/", s);
        }
        values.put(str, hValue);

        str = TABLE_COLUMNS[5];
        long lValue = downloadObject.fileSize;
        values.put(str, lValue);

        str = TABLE_COLUMNS[6];
        hValue = downloadObject.text;

        // text and subText share one column, joined by '~' (126)
        boolean stringEmptyOrNull = StringUtils.isEmpty(hValue);
        // The join happens only when both parts are non-empty, text has no '~' and the two parts
        // differ; in every other case hValue still holds text as it was.
        if (stringEmptyOrNull || StringUtils.isEmpty(downloadObject.subText)) {
            // nothing to join
        } else {
            int i = downloadObject.text.indexOf(126);
            if (i > -1) {
                // text already contains '~'
            } else {
                String s = downloadObject.subText;
                hValue = downloadObject.text;
                boolean result = s.equals(hValue);
                if (result) {
                    // identical parts are stored once
                } else {
                    // For text "Ep1" and subText "Intro" the stored value becomes "Ep1~Intro"; the
                    // 50 is only the builder's starting capacity, not a length limit.
                    hValue = downloadObject.text;
                    StringBuilder tempStringBuilder = new StringBuilder(50);
                    StringBuilder hValueStringBuilder = tempStringBuilder.append(hValue);
                    String separator = "~";
                    hValueStringBuilder = hValueStringBuilder.append(separator);
                    hValue = downloadObject.subText;
                    hValueStringBuilder.append(hValue);
                    hValue = tempStringBuilder.toString();
                }
            }
        }
        // A null text with an empty subText would otherwise reach the NOT NULL text column as
        // null.
        hValue = (hValue == null) ? "" : hValue;
        values.put(str, hValue);

        // The enum ordinal is what the row stores, so reordering DownloadStatus or DisplayType
        // constants would change the meaning of rows already on disk.
        values.put(TABLE_COLUMNS[7], downloadObject.status.ordinal());
        values.put(TABLE_COLUMNS[8], downloadObject.progress);

        str = TABLE_COLUMNS[9];
        hValue = downloadObject.downloadRequestUrl;
        if (hValue != null) {
            values.put(str, hValue);
        } else {
            values.put(str, "");
        }

        str = TABLE_COLUMNS[10];
        hValue = downloadObject.downloadFileDir;
        if (hValue != null) {
            values.put(str, hValue);
        } else {
            values.put(str, "");
        }

        values.put(TABLE_COLUMNS[11], downloadObject.promptCode);

        str = TABLE_COLUMNS[12];
        hValue = downloadObject.fDownloadRequestUrl;
        if (hValue != null) {
            values.put(str, hValue);
        } else {
            values.put(str, "");
        }

        values.put(TABLE_COLUMNS[13], downloadObject.episode);
        values.put(TABLE_COLUMNS[14], downloadObject.videoDuration);
        values.put(TABLE_COLUMNS[15], downloadObject.clm);
        values.put(TABLE_COLUMNS[16], downloadObject.cid);
        values.put(TABLE_COLUMNS[17], downloadObject.resType);
        values.put(TABLE_COLUMNS[18], downloadObject.pausedReason);
        values.put(TABLE_COLUMNS[19], downloadObject.displayType.ordinal());
        values.put(TABLE_COLUMNS[20], downloadObject.atValue);
        values.put(TABLE_COLUMNS[21], downloadObject.year);
        values.put(TABLE_COLUMNS[22], downloadObject.clicked);
        values.put(TABLE_COLUMNS[23], downloadObject.isDownloadPlay ? 1 : 0);
        values.put(TABLE_COLUMNS[24], downloadObject.errorCode);
        values.put(TABLE_COLUMNS[25], downloadObject.f4vJsonUrl);
        values.put(TABLE_COLUMNS[26], downloadObject.downloadWay);
        values.put(TABLE_COLUMNS[27], downloadObject.downloadTime);
        // Column 28 is always written as 0 and cursor2DownloadObject skips it, jumping from index
        // 27 to 29.
        values.put(TABLE_COLUMNS[28], 0);

        // f4vSections is written with Java serialization into the blob column, so the class of the
        // stored object must stay readable by ObjectInputStream when cursor2DownloadObject reads
        // it back.
        str = TABLE_COLUMNS[29];
        byte[] sectionBytes = null;
        Serializable serializable = downloadObject.f4vSections;
        if (serializable != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(serializable);
                oos.close();
                sectionBytes = bos.toByteArray();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        // The blob is null when there are no sections or when serialization threw, because the
        // IOException is only printed.
        values.put(str, sectionBytes);

        values.put(TABLE_COLUMNS[30], downloadObject.pc);
        values.put(TABLE_COLUMNS[31], downloadObject.vid);
        values.put(TABLE_COLUMNS[32], downloadObject.needDel);
        values.put(TABLE_COLUMNS[33], downloadObject.auto);
        values.put(TABLE_COLUMNS[34], downloadObject.playRc);
        values.put(TABLE_COLUMNS[35], downloadObject.ctype);
        values.put(TABLE_COLUMNS[36], downloadObject.sourceId);
        values.put(TABLE_COLUMNS[37], downloadObject.vipVideo);
        values.put(TABLE_COLUMNS[38], downloadObject.tPano);
        values.put(TABLE_COLUMNS[39], downloadObject.t3d);
        values.put(TABLE_COLUMNS[40], downloadObject.isDubi ? 1 : 0);
        values.put(TABLE_COLUMNS[41], downloadObject.showDubi ? 1 : 0);
        values.put(TABLE_COLUMNS[42], downloadObject.preImgUrl);
        values.put(TABLE_COLUMNS[43], downloadObject.preImgRule);
        values.put(TABLE_COLUMNS[44], downloadObject.preImgInterval);
        values.put(TABLE_COLUMNS[45], downloadObject.plistId);
        values.put(TABLE_COLUMNS[46], downloadObject.supportStar ? 1 : 0);
        values.put(TABLE_COLUMNS[47], downloadObject.starInfo);
        values.put(TABLE_COLUMNS[48], downloadObject.vipType);
        values.put(TABLE_COLUMNS[49], downloadObject.payMark);
        values.put(TABLE_COLUMNS[50], downloadObject.dlCacheDay);
        values.put(TABLE_COLUMNS[51], downloadObject.dlCompleteTime);
        values.put(TABLE_COLUMNS[52], downloadObject.danmakuStateOnAdd ? 1 : 0);
        values.put(TABLE_COLUMNS[53], downloadObject.logoPosition);
        values.put(TABLE_COLUMNS[54], downloadObject.logoHidden);
        values.put(TABLE_COLUMNS[55], downloadObject.cptR);
        values.put(TABLE_COLUMNS[56], downloadObject.logo);
        values.put(TABLE_COLUMNS[57], downloadObject.videoBizType);
        values.put(TABLE_COLUMNS[58], downloadObject.rates);
        values.put(TABLE_COLUMNS[59], downloadObject.unlock);
        values.put(TABLE_COLUMNS[60], downloadObject.playMode);
        values.put(TABLE_COLUMNS[61], downloadObject.imgUrlState);
        values.put(TABLE_COLUMNS[62], downloadObject.lid);
        values.put(TABLE_COLUMNS[63], downloadObject.cf);
        values.put(TABLE_COLUMNS[64], downloadObject.ct);
        values.put(TABLE_COLUMNS[65], downloadObject.exJson);
        values.put(TABLE_COLUMNS[66], downloadObject.audioVid);
        values.put(TABLE_COLUMNS[67], downloadObject.isDolbyVision ? 1 : 0);
        values.put(TABLE_COLUMNS[68], downloadObject.tailStartPoint);
        values.put(TABLE_COLUMNS[69], downloadObject.bulletNum);

        values.put(TABLE_COLUMNS[70], downloadObject.drmType);
        values.put(TABLE_COLUMNS[71], downloadObject.drmVersion);
        // isDrmqV31 and isHDR are put as Boolean values, while the other flags are converted to 1
        // or 0 first; the reader treats all of them as getInt(...) == 1.
        str = TABLE_COLUMNS[72];
        boolean booleanValue = downloadObject.isDrmqV31;
        values.put(str, booleanValue);

        str = TABLE_COLUMNS[73];
        booleanValue = downloadObject.isHDR;
        values.put(str, booleanValue);

        str = TABLE_COLUMNS[74];
        values.put(str, downloadObject.dr);

        str = TABLE_COLUMNS[75];

        // A null kvMap is written as the JSON of an empty HashMap, "{}", so the column always gets
        // a JSON object from this method.
        if (downloadObject.kvMap != null) {
            values.put(str, new Gson().toJson(downloadObject.kvMap));
        } else {
            values.put(str, new Gson().toJson(new HashMap()));
        }
        return values;
    }

    /**
     * Expects the cursor to be already positioned on a row from a query whose projection is
     * TABLE_COLUMNS in order; it neither moves nor closes the cursor. Each field is read by index,
     * and several flags are rebuilt from 0/1 integers.
     */
    public static DownloadObject cursor2DownloadObject(Cursor cursor) {
        String string1 = cursor.getString(1);
        String string2 = cursor.getString(2);
        // albumId and tvId from columns 1 and 2 go into the constructor, and the row id from
        // column 0 is set right after.
        DownloadObject downloadObject = new DownloadObject(string1, string2, "");
        downloadObject.id = cursor.getInt(0);

        String string = cursor.getString(3);
        String s = "";

        string1 = StringUtils.valueOrDefault((Object) string, s);
        downloadObject.imgUrl = string1;

        string1 = cursor.getString(4);
        string1 = StringUtils.valueOrDefault((Object) string1, s);
        downloadObject.fileName = string1;

        downloadObject.fileSize = cursor.getLong(5);

        // Text columns are passed through StringUtils.valueOrDefault with "" as the second
        // argument before use.
        string1 = cursor.getString(6);
        string1 = StringUtils.valueOrDefault((Object) string1, s);

        // the stored text is split at '~' (126) into text and subText
        if (string1 != null) {
            // The stored value is split at the first '~': "Ep1~Intro" gives text "Ep1" and subText
            // "Intro", "a~b~c" gives "a" and "b~c", and a value without '~' becomes text with an
            // empty subText. A text that itself held '~' when written is split the same way on
            // read.
            if (string1.indexOf(126) > -1) {
                String substring = string1.substring(0, string1.indexOf(126));
                downloadObject.text = substring;

                substring = string1.substring(string1.indexOf(126) + 1);
                downloadObject.subText = substring;
            } else {
                downloadObject.text = string1;
                downloadObject.subText = s;
            }
        } else {
            downloadObject.text = string1;
            downloadObject.subText = s;
        }

        // Maps the stored ordinal back to a DownloadStatus through ShareUtils.toInt with 3 as the
        // second argument; the local downloadStatus is never used.
        DownloadStatus[] values = DownloadStatus.values();
        int i = cursor.getInt(7);
        DownloadStatus downloadStatus = DownloadStatus.WAITING;
        i = ShareUtils.toInt(Integer.valueOf(i), 3);
        downloadObject.status = values[i];

        downloadObject.progress = cursor.getInt(8);

        string1 = cursor.getString(9);
        string1 = StringUtils.valueOrDefault((Object) string1, s);
        downloadObject.downloadRequestUrl = string1;

        string1 = cursor.getString(10);
        string1 = StringUtils.valueOrDefault((Object) string1, s);
        downloadObject.downloadFileDir = string1;

        downloadObject.promptCode = cursor.getInt(11);

        string1 = cursor.getString(12);
        string1 = StringUtils.valueOrDefault((Object) string1, s);
        downloadObject.fDownloadRequestUrl = string1;

        downloadObject.episode = cursor.getInt(13);
        downloadObject.videoDuration = cursor.getLong(14);

        string1 = cursor.getString(15);
        downloadObject.clm = string1;

        downloadObject.cid = cursor.getInt(16);
        downloadObject.resType = cursor.getInt(17);

        // pausedReason is restored as true only for a stored 1; any other number, or NULL read as
        // 0, gives false.
        downloadObject.pausedReason = cursor.getInt(18) == 1;

        // Same ordinal pattern as status, here with 0 passed to ShareUtils.toInt before indexing
        // DisplayType.values().
        DownloadObject.DisplayType[] values1 = DownloadObject.DisplayType.values();
        i = cursor.getInt(19);
        DownloadObject.DisplayType displayType = DownloadObject.DisplayType.SINGLE_EPISODE;
        i = ShareUtils.toInt(Integer.valueOf(i), 0);
        downloadObject.displayType = values1[i];

        string1 = cursor.getString(20);
        downloadObject.atValue = string1;

        string1 = cursor.getString(21);
        downloadObject.year = string1;

        downloadObject.clicked = cursor.getInt(22);
        downloadObject.isDownloadPlay = cursor.getInt(23) == 1;

        string1 = cursor.getString(24);
        downloadObject.errorCode = string1;

        string1 = cursor.getString(25);
        downloadObject.f4vJsonUrl = string1;

        downloadObject.downloadWay = cursor.getInt(26);
        downloadObject.downloadTime = cursor.getLong(27);

        Serializable obj;
        // Deserializes the blob written by downloadObject2HashMap; a NULL column, a stream error
        // or a class that cannot be found all leave f4vSections null.
        byte[] blob = cursor.getBlob(29);
        obj = null;
        if (blob != null) {
            try {
                ByteArrayInputStream bis = new ByteArrayInputStream(blob);
                ObjectInputStream ois = new ObjectInputStream(bis);

                Object readObject = ois.readObject();
                obj = (Serializable) readObject;

                ois.close();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
                obj = null;
            }
        }
        downloadObject.f4vSections = obj;
        downloadObject.pc = cursor.getInt(30);
        downloadObject.vid = cursor.getString(31);
        downloadObject.needDel = cursor.getInt(32);
        downloadObject.auto = cursor.getInt(33);
        downloadObject.playRc = cursor.getLong(34);
        downloadObject.ctype = cursor.getInt(35);
        downloadObject.sourceId = cursor.getString(36);
        downloadObject.vipVideo = cursor.getInt(37);
        downloadObject.tPano = cursor.getInt(38);
        downloadObject.t3d = cursor.getInt(39);
        downloadObject.isDubi = cursor.getInt(40) == 1;
        downloadObject.showDubi = cursor.getInt(41) == 1;
        downloadObject.preImgUrl = cursor.getString(42);
        downloadObject.preImgRule = cursor.getString(43);
        downloadObject.preImgInterval = cursor.getInt(44);
        downloadObject.plistId = cursor.getString(45);
        downloadObject.supportStar = cursor.getInt(46) == 1;
        downloadObject.starInfo = cursor.getString(47);
        downloadObject.vipType = cursor.getString(48);
        downloadObject.payMark = cursor.getString(49);
        downloadObject.dlCacheDay = cursor.getString(50);
        downloadObject.dlCompleteTime = cursor.getLong(51);
        downloadObject.danmakuStateOnAdd = cursor.getInt(52) == 1;
        downloadObject.logoPosition = cursor.getInt(53);
        downloadObject.logoHidden = cursor.getString(54);
        downloadObject.cptR = cursor.getInt(55);
        downloadObject.logo = cursor.getInt(56);
        downloadObject.videoBizType = cursor.getInt(57);
        downloadObject.rates = cursor.getString(58);
        downloadObject.unlock = cursor.getInt(59);
        downloadObject.playMode = cursor.getInt(60);
        downloadObject.imgUrlState = cursor.getInt(61);
        downloadObject.lid = cursor.getString(62);
        downloadObject.cf = cursor.getString(63);
        downloadObject.ct = cursor.getString(64);
        downloadObject.exJson = cursor.getString(65);
        downloadObject.audioVid = cursor.getString(66);
        downloadObject.isDolbyVision = cursor.getInt(67) == 1;
        downloadObject.tailStartPoint = cursor.getLong(68);
        downloadObject.bulletNum = cursor.getInt(69);

        // drmType is nullable because it was added by an upgrade, so rows from before that step
        // read as -999 rather than as the 0 getInt would give for NULL.
        if (cursor.isNull(70)) {
            downloadObject.drmType = -999;
        } else {
            downloadObject.drmType = cursor.getInt(70);
        }
        downloadObject.drmVersion = cursor.getInt(71);
        downloadObject.isDrmqV31 = cursor.getInt(72) == 1;
        downloadObject.isHDR = cursor.getInt(73) == 1;
        downloadObject.dr = cursor.getInt(74);
        // A NULL or empty kvMap column leaves downloadObject.kvMap as the constructor set it;
        // otherwise the JSON is parsed into a HashMap.
        String string3 = cursor.getString(75);
        if (string3 != null && string3.length() > 0) {
            try {
                Object fromJson = new Gson().fromJson(string3, (Type) HashMap.class);
                Object castedHashMap = ClassCasts.wrapperType(HashMap.class).cast(fromJson);
                HashMap map = (HashMap) castedHashMap;

                if (map != null) {
                    downloadObject.kvMap = map;

                    // numbers come back from JSON as Double; "br" and "dr" are kept as Integer
                    boolean isMapEntry = downloadObject.kvMap.get("br") != null;

                    // The conversion runs only when both "br" and "dr" are present, so
                    // {"br":2.0,"dr":1.0} becomes br 2 and dr 1 as Integers, while a map holding
                    // only "br" keeps it as Double 2.0.
                    if (isMapEntry && (downloadObject.kvMap.get("dr") != null)) {
                        String key = "br";
                        Double doublee = (Double) downloadObject.kvMap.get(key);

                        key = "dr";
                        Object object = downloadObject.kvMap.get(key);
                        Double dr = (Double) object;

                        key = "br";
                        downloadObject.kvMap.put(key, doublee.intValue());

                        key = "dr";
                        downloadObject.kvMap.put(key, dr.intValue());
                    }
                }
            } catch (JsonReadException ne) {
                // an unreadable kvMap is left unset
            }
        }
        return downloadObject;
    }

    /**
     * Convenience form for conditions that carry their values inline; it passes null as the
     * argument array so no condition is bound.
     */
    private void deleteDownloadRecordByWhereCondition(String... whereStrs) {
        deleteDownloadRecordByWhereCondition(whereStrs, (String[][]) null);
    }

    /**
     * Runs one delete per condition in a single applyBatch. whereArgs, when given, must line up
     * index for index with whereStrs. The method returns nothing, and a batch failure is only
     * logged.
     */
    private void deleteDownloadRecordByWhereCondition(String[] whereStrs, String[][] whereArgs) {

        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<ContentProviderOperation> downloadDeleteOperations = new ArrayList<>();

        int i = 0;
        while (true) {
            if (whereStrs == null || i >= whereStrs.length)
                break;

            // Each condition becomes its own delete on the table's provider Uri, with whereArgs[i]
            // bound to whereStrs[i], so condition i never sees another condition's arguments.
            ContentProviderOperation deleteOperation =
                    ContentProviderOperation.newDelete(
                            QiyiContentProvider.getUri(TABLE_NAME))
                            .withSelection(whereStrs[i], whereArgs == null ? null : whereArgs[i])
                            .build();
            downloadDeleteOperations.add(deleteOperation);
            ++i;
        }

        // applyBatch stays null if the batch throws, which the counting step below allows for.
        ContentProviderResult[] applyBatch = null;
        try {
            ContentResolver cr = mContext.getContentResolver();
            applyBatch = cr.applyBatch(QiyiContentProvider.AUTHORITY, downloadDeleteOperations);
        } catch (OperationApplicationException | RemoteException e) {
            FingerPrintUtils.logException(e);
        }

        int deleteNum = 0;
        // The number of deleted rows is summed only when debug logging is enabled, because it is
        // used only for that log line.
        if (DebugLog2.enabled) {
            if (applyBatch != null) {
                ContentProviderResult[] results = applyBatch;
                int length = applyBatch.length;

                for (int index = 0; index < length; ++index) {
                    ContentProviderResult applyBatchResult = results[index];
                    deleteNum += applyBatchResult.count.intValue();
                }
            }

            DebugLog2.debugArgs(TAG, "delete task>>deletedNum:", Integer.valueOf(deleteNum));
        }
        DebugLog2.debugArgs(TAG, "deleteDownloadRecordByWhereCondition cost time:"
                , Long.valueOf(System.currentTimeMillis() - currentTimeMillis));

    }

    /**
     * Joins a directory and a file name with "/", so ("/sdcard/dl", "ep1.mp4") gives
     * "/sdcard/dl/ep1.mp4"; the caller passes the stored downloadFileDir and fileName.
     */
    public static String getDownloadFilePath(String filePath, String fileName) {
        return filePath + ROOT_FILE_PATH + fileName;
    }

    private DownloadObject getDownloadObjectByWhereCondition(String whereStr) {
        return getDownloadObjectByWhereCondition(whereStr, null);
    }

    /**
     * Returns the first row matching the condition, or null when nothing matches or the query
     * throws SQLException; with a null sort order, which row comes first among several matches is
     * up to the provider.
     */
    private DownloadObject getDownloadObjectByWhereCondition(String whereStr, String[] whereArgs) {

        ContentResolver resolver = mContext.getContentResolver();

        DownloadObject downloadObject = null;
        Cursor cursor;
        try {
            cursor = resolver.query(QiyiContentProvider.getUri(TABLE_NAME),
                    TABLE_COLUMNS, whereStr, whereArgs, null);
        } catch (SQLException e) {
            FingerPrintUtils.logException(e);
            cursor = null;
        }
        if (cursor != null) {
            try {
                // Only the first row is converted, and the finally block closes the cursor whether
                // or not conversion throws.
                if (cursor.moveToNext()) {
                    downloadObject = cursor2DownloadObject(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return downloadObject;
    }

    /**
     * Adds the columns introduced between versions 91 and 106. Each step runs only when the old
     * version int1 is below its threshold, and each has its own try, so a failed step is logged
     * and later steps still run.
     */
    private void onUpgradeBelow110(SQLiteDatabase db, int int1, int int2,
                                   QiyiContentProvider.TableHelper.SqlExecutor helper) {

        if (int1 < 91) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column rates");
                helper.execSql(db, "alter table download_tbl add column rates text", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (int1 < 92) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column unlock");
                helper.execSql(db, "alter table download_tbl add column unlock integer", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (int1 < 96) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column play_mode");
                helper.execSql(db, "alter table download_tbl add column play_mode integer", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (int1 < 99) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column imgUrlState");
                helper.execSql(db, "alter table download_tbl add column imgUrlState integer", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        // These five ALTERs share one try, so if one fails, for example because the column already
        // exists, the ones after it in this block are skipped.
        if (int1 < 102) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column audioVid");
                helper.execSql(db, "alter table download_tbl add column lid text", null);
                helper.execSql(db, "alter table download_tbl add column cf text", null);
                helper.execSql(db, "alter table download_tbl add column ct text", null);
                helper.execSql(db, "alter table download_tbl add column exJson text", null);
                helper.execSql(db, "alter table download_tbl add column audioVid text", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (int1 < 105) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column isDolbyVision");
                helper.execSql(db, "alter table download_tbl add column isDolbyVision integer", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (int1 < 106) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column tail_start_point");
                helper.execSql(db, "alter table download_tbl add column tail_start_point long", null);
                helper.execSql(db, "alter table download_tbl add column bullet_num integer", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }
    }

    /**
     * Adds the columns for versions 116 to 118 inside a single try, so an exception in an earlier
     * step also skips the later steps in this method. For example, upgrading from 116 runs only
     * the isHDR, dr and kvMap steps.
     */
    private void onUpgradeBelow140(SQLiteDatabase db, int int1, int int2,
                                   QiyiContentProvider.TableHelper.SqlExecutor helper) {
        try {
            if (int1 < 116) {
                DebugLog2.infoObject(TAG, (Object) "add drm related columns");
                String sql = "alter table download_tbl add column drmType integer";
                helper.execSql(db, sql, null);
                sql = "alter table download_tbl add column drmVersion integer";
                helper.execSql(db, sql, null);
                sql = "alter table download_tbl add column isDrmqV31 integer";
                helper.execSql(db, sql, null);
            }

            if (int1 < 117) {
                DebugLog2.infoObject(TAG, (Object) "add HDR related columns");
                DebugLog2.infoObject(TAG, (Object) "add dr related columns");

                String hdrSql = "alter table download_tbl add column isHDR integer";
                helper.execSql(db, hdrSql, null);

                String drSql = "alter table download_tbl add column dr integer";
                helper.execSql(db, drSql, null);
            }

            if (int1 < 118) {
                String kvMap = "alter table download_tbl add column kvMap text";
                helper.execSql(db, kvMap, null);
            }
        } catch (SQLException ex) {
            FingerPrintUtils.logException(ex);
        }
    }

    /**
     * Adds the columns for versions 57 to 78, each guarded by version less than its threshold and
     * wrapped in its own try. Upgrading from 70, for instance, runs only the viptype, payMark and
     * dl_cache_day steps.
     */
    private void onUpgradeBelow80(SQLiteDatabase db, int version, int newVersion,
                                  QiyiContentProvider.TableHelper.SqlExecutor helper) {

        if (version < 57) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column ctype sourceId");
                // Existing rows get -1 in ctype, and later vipVideo also gets -1, because of the
                // DEFAULT; columns added without a DEFAULT start as NULL, which the reader sees as
                // 0 through getInt.
                helper.execSql(db, "alter table download_tbl add column ctype integer DEFAULT -1", null);
                helper.execSql(db, "alter table download_tbl add column sourceId text", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 65) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column vipVideo");
                helper.execSql(db, "alter table download_tbl add column vipVideo integer DEFAULT -1", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 66) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column isDubi");

                String tPanoCol = "alter table download_tbl add column t_pano integer";
                helper.execSql(db, tPanoCol, null);

                String t3dCol = "alter table download_tbl add column t_3d integer";
                helper.execSql(db, t3dCol, null);

                String isDubiCol = "alter table download_tbl add column isDubi integer";
                helper.execSql(db, isDubiCol, null);

                String showDubiCol = "alter table download_tbl add column showDubi integer";
                helper.execSql(db, showDubiCol, null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        try {
            // This step also runs for an old version of exactly 67 when FingerPrintUtils.count
            // equals 1, not only for versions below 67.
            if (version < 67 || FingerPrintUtils.count == 1 && version <= 67) {
                DebugLog2.infoObject(TAG, (Object) "add column preImgUrl");
                helper.execSql(db, "alter table download_tbl add column preImgUrl text", null);
                helper.execSql(db, "alter table download_tbl add column preImgRule text", null);
                helper.execSql(db, "alter table download_tbl add column preImgInterval integer", null);
            }
        } catch (SQLException e) {
            FingerPrintUtils.logException(e);
        }

        if (version < 69) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column plistId");
                helper.execSql(db, "alter table download_tbl add column plistId text", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 72) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column supportStar");
                helper.execSql(db, "alter table download_tbl add column supportStar integer", null);
                helper.execSql(db, "alter table download_tbl add column starInfo text", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 73) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column viptype");
                helper.execSql(db, "alter table download_tbl add column viptype text", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 74) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column payMark");
                helper.execSql(db, "alter table download_tbl add column payMark text", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 78) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column dl_cache_day");
                helper.execSql(db, "alter table download_tbl add column dl_cache_day text", null);
                helper.execSql(db, "alter table download_tbl add column dl_complete_time long", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }
    }

    /**
     * Adds the columns for versions 81 to 89, one guarded step per version, each with its own try
     * so a failure does not stop the next.
     */
    private void onUpgradeBelow90(SQLiteDatabase db, int version, int newVersion,
                                  QiyiContentProvider.TableHelper.SqlExecutor helper) {

        if (version < 81) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column danmakuStateOnAdd");
                helper.execSql(db, "alter table download_tbl add column danmakuStateOnAdd integer", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 82) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column logo_position");
                helper.execSql(db, "alter table download_tbl add column logo_position integer", null);
                helper.execSql(db, "alter table download_tbl add column logo_hidden text", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 84) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column cpt_r");
                helper.execSql(db, "alter table download_tbl add column cpt_r integer", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 85) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column logo");
                helper.execSql(db, "alter table download_tbl add column logo integer", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }

        if (version < 89) {
            try {
                DebugLog2.infoObject(TAG, (Object) "add column videoBizType");
                helper.execSql(db, "alter table download_tbl add column videoBizType integer", null);
            } catch (SQLException e) {
                FingerPrintUtils.logException(e);
            }
        }
    }

    /**
     * Queries every row with the TABLE_COLUMNS projection. It returns null when the query throws
     * SQLException or NullPointerException, and otherwise returns a cursor that the caller must
     * close.
     */
    private Cursor queryAll() {
        Cursor cursor = null;
        try {
            ContentResolver resolver = mContext.getContentResolver();
            cursor = resolver.query(QiyiContentProvider.getUri(TABLE_NAME),
                    TABLE_COLUMNS, null, null, null);
        } catch (SQLException | NullPointerException e) {
            FingerPrintUtils.logException(e);
            return null;
        }
        return cursor;
    }

    /**
     * Waits 100 ms before the second query only off the main thread, so the main thread is never
     * blocked; on the main thread the retry runs at once.
     */
    private Cursor queryAllTryAgain() {
        if (!MainThreadUtil.isMainThread()) {
            SystemClock.sleep(100);
        }

        return queryAll();
    }

    /**
     * Deletes the rows matching each object's albumId and tvId pair, sending the conditions in
     * chunks of 400 objects as one batch. A null list returns at once; null elements are skipped.
     */
    public void deleteDownloadRecordByAlbumIdAndTvId(List<DownloadObject> deleteList) {

        long currentTimeMillis = System.currentTimeMillis();

        if (deleteList == null) {
            return;
        }
        int size = deleteList.size();
        // Each object binds two arguments, so a chunk binds at most 800. For 950 objects the
        // remainder is 150 and count is 2 + 1 = 3, giving chunks [0,400), [400,800) and [800,950).
        int whereStrSize = 400;
        int remainder = size % whereStrSize;

        int count = size / whereStrSize + (remainder == 0 ? 0 : 1);

        DebugLog2.debugArgs(TAG, new Object[]{"size:", remainder, " count:"
                , count});

        String[] whereStrs = new String[count];
        String[][] whereArgs = new String[count][];
        for (int i = 0; i < count; i++) {
            int startIndex = i * whereStrSize;
            int endIndex = Math.min(startIndex + whereStrSize, size);
            StringBuilder stringBuilder = new StringBuilder();
            List<String> args = new ArrayList<>();
            for (int j = startIndex; j < endIndex; ++j) {
                DownloadObject downloadObject = deleteList.get(j);
                // Clauses are joined with " OR ", so one chunk reads "(albumId=? AND tvId=?) OR
                // (albumId=? AND tvId=?) ..." with its arguments added in the same order.
                if (downloadObject != null) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(" OR ");
                    }
                    stringBuilder.append("(");
                    stringBuilder.append(TABLE_COLUMNS[1]);
                    stringBuilder.append("=? AND ");
                    stringBuilder.append(TABLE_COLUMNS[2]);
                    stringBuilder.append("=?) ");
                    args.add(String.valueOf(downloadObject.albumId));
                    args.add(String.valueOf(downloadObject.tvId));
                }
            }
            whereStrs[i] = stringBuilder.toString();
            whereArgs[i] = args.toArray(new String[0]);
        }

        deleteDownloadRecordByWhereCondition(whereStrs, whereArgs);
    }

    /**
     * Returns every row as a DownloadObject. If the first query returns null, queryAllTryAgain
     * makes one more attempt; if that also fails the list is empty rather than null.
     */
    public List<DownloadObject> getDownloadRecordByAll() {

        long version = System.currentTimeMillis();

        List<DownloadObject> downloadList = new ArrayList<>();
        Cursor cursor = queryAll();
        if (cursor == null) {
            cursor = queryAllTryAgain();
        }

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DownloadObject downloadObject = cursor2DownloadObject(cursor);
                    downloadList.add(downloadObject);
                }
            } finally {
                cursor.close();
            }
        }

        DebugLog2.debugArgs(TAG, "getDownloadRecordByAll cost time:",
                Long.valueOf(System.currentTimeMillis() - version));
        return downloadList;
    }

    /**
     * Looks up the first row for a tvId and returns it only when the file at
     * downloadFileDir/fileName exists and has a length above 0; the download status is not checked
     * here.
     */
    public DownloadObject getDownloadVideoByTvid(String tvid) {

        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(TABLE_COLUMNS[2]);
        whereCondition.append("=?");
        DownloadObject downloadObject
                = getDownloadObjectByWhereCondition(whereCondition.toString(),
                new String[]{String.valueOf(tvid)});
        if (downloadObject != null) {
            String filePath = getDownloadFilePath(downloadObject.downloadFileDir, downloadObject.fileName);
            File file = new File(filePath);
            // A missing file and an empty file both end as null, the second by falling through to
            // the final return.
            if (!file.exists()) {
                return null;
            } else if (file.length() > 0L) {
                return downloadObject;

            }
        }
        return null;
    }

    /**
     * Matches on albumId and episode, with episode bound as a string, and delegates the status and
     * file checks to isFinishDownloadByWhereCondition.
     */
    public DownloadObject getFinishedVideoByAidEpisode(String albumId, String episode) {

        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(TABLE_COLUMNS[1]);
        whereCondition.append("=? AND ");
        whereCondition.append(TABLE_COLUMNS[13]);
        whereCondition.append("=?");

        DownloadObject downloadObject
                = isFinishDownloadByWhereCondition(whereCondition.toString(),
                new String[]{String.valueOf(albumId), String.valueOf(episode)});
        return downloadObject;
    }

    private DownloadObject isFinishDownloadByWhereCondition(String whereStr) {
        return isFinishDownloadByWhereCondition(whereStr, null);
    }

    /**
     * Returns the first matching row. When that row's status is FINISHED but its file does not
     * exist, the result is null. A row in any other status, or a FINISHED row with an existing
     * file of any length, is returned as it is. A query exception leaves the cursor null and the
     * result null.
     */
    private DownloadObject isFinishDownloadByWhereCondition(String whereStr, String[] whereArgs) {

        ContentResolver resolver = mContext.getContentResolver();

        Cursor cursor = null;
        try {
            cursor = resolver.query(QiyiContentProvider.getUri(TABLE_NAME),
                    TABLE_COLUMNS, whereStr, whereArgs, null);
        } catch (SQLException e) {
            FingerPrintUtils.logException(e);
        }

        DownloadObject downloadObject = null;
        if (cursor != null) {
            try {
                // The assignment inside the condition keeps the converted object even when its
                // status is not FINISHED; the early return inside try still closes the cursor
                // through finally.
                if (cursor.moveToNext() && (downloadObject = cursor2DownloadObject(cursor))
                        .status == DownloadStatus.FINISHED) {
                    String filePath = getDownloadFilePath(downloadObject.downloadFileDir, downloadObject.fileName);
                    File file = new File(filePath);
                    if (!file.exists()) {
                        return null;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return downloadObject;
    }

    /**
     * Matches on the albumId and tvId pair and applies the same rules as
     * isFinishDownloadByWhereCondition.
     */
    public DownloadObject getFinishedVideoByAidTvid(String albumId, String tvid) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(TABLE_COLUMNS[1]);
        stringBuilder.append("=? AND ");
        stringBuilder.append(TABLE_COLUMNS[2]);
        stringBuilder.append("=?");

        DownloadObject downloadObject
                = isFinishDownloadByWhereCondition(stringBuilder.toString(),
                new String[]{String.valueOf(albumId), String.valueOf(tvid)});

        return downloadObject;
    }

    /**
     * Stricter than getFinishedVideoByAidTvid: the first row for the tvId is returned only if its
     * status is FINISHED and its file exists with a length above 0; every other case gives null.
     */
    public DownloadObject getFinishedVideoByTvid(String tvid) {

        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(TABLE_COLUMNS[2]);
        whereCondition.append("=?");

        DownloadObject downloadObject = null;
        downloadObject = getDownloadObjectByWhereCondition(whereCondition.toString(),
                new String[]{String.valueOf(tvid)});
        if (downloadObject != null && (DownloadStatus.FINISHED == downloadObject.status)) {
            String filePath = getDownloadFilePath(downloadObject.downloadFileDir, downloadObject.fileName);
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            } else if (file.length() > 0L) {
                return downloadObject;

            }
        }
        return null;
    }

    /**
     * Rewrites each object's row in one batch, matched by albumId and tvId, and returns the total
     * number of rows changed. It returns 0 for a null or empty list or a failed batch; a pair that
     * matches several rows adds each of them to the count.
     */
    public int updateDownloadRecord(List<DownloadObject> downloadObjects) {

        long startTime = System.currentTimeMillis();
        int updateNum = 0;

        if (downloadObjects != null) {
            int listSize;
            listSize = downloadObjects.size();
            if (listSize == 0) {
                return updateNum;
            } else {

                ArrayList<ContentProviderOperation> downloadUpdateOperations = new ArrayList<>();
                for (DownloadObject downloadObject : downloadObjects) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(TABLE_COLUMNS[1]);
                    stringBuilder.append("=? AND ");
                    stringBuilder.append(TABLE_COLUMNS[2]);
                    stringBuilder.append("=?");
                    String[] selectionArgs = new String[]{String.valueOf(downloadObject.albumId),
                            String.valueOf(downloadObject.tvId)};
                    // The values are a full row from downloadObject2HashMap without id, so the
                    // matched row keeps its id while every other column, including albumId and
                    // tvId, is overwritten.
                    ContentProviderOperation updateOperation = ContentProviderOperation.newUpdate(
                            QiyiContentProvider.getUri(TABLE_NAME)).withSelection(stringBuilder.toString(), selectionArgs)
                            .withValues(downloadObject2HashMap(downloadObject)).build();
                    downloadUpdateOperations.add(updateOperation);
                }

                ContentProviderResult[] applyBatch = null;

                try {
                    ContentResolver cr =
                            mContext.getContentResolver();
                    applyBatch = cr.applyBatch(QiyiContentProvider.AUTHORITY,
                            downloadUpdateOperations);
                } catch (OperationApplicationException | RemoteException e) {
                    FingerPrintUtils.logException(e);
                }

                // ContentProviderResult.count holds the affected row count for an update; the loop
                // adds these up across all operations.
                if (applyBatch != null) {
                    ContentProviderResult[] results = applyBatch;
                    int length = applyBatch.length;

                    for (int index = 0; index < length; ++index) {
                        ContentProviderResult applyBatchResult = results[index];
                        updateNum += applyBatchResult.count.intValue();
                    }
                }

                DebugLog2.debugArgs(TAG, "update task>>insertNum:", Integer.valueOf(updateNum));
                DebugLog2.debugArgs(TAG, "updateDownloadRecord cost time:"
                        , Long.valueOf(System.currentTimeMillis() - startTime));
                return updateNum;
            }
        } else {
            return updateNum;
        }
    }

    /**
     * Builds only insert operations, one per object, and sends them in a single batch; adds must
     * not be null because the loop dereferences it. It returns how many inserts came back with a
     * row id, which is 0 when the batch throws.
     */
    public int updateOrAddDownloadRecord(List<DownloadObject> adds) {

        int addNum = 0;
        long startTime = System.currentTimeMillis();

        ArrayList<ContentProviderOperation> downloadAddOperations = new ArrayList<>();

        for (DownloadObject downloadAddObject : adds) {
            ContentProviderOperation updateOperation = ContentProviderOperation.newInsert
                    (QiyiContentProvider.getUri(TABLE_NAME)).withValues
                    (this.downloadObject2HashMap(downloadAddObject)).build();
            downloadAddOperations.add(updateOperation);
        }

        ContentProviderResult[] applyBatch = null;
        try {
            ContentResolver cr =
                    mContext.getContentResolver();
            applyBatch = cr.applyBatch(QiyiContentProvider.AUTHORITY
                    , downloadAddOperations);
        } catch (OperationApplicationException | RemoteException e) {
            FingerPrintUtils.logException(e);
        }

        if (applyBatch != null) {
            ContentProviderResult[] results = applyBatch;
            int length = applyBatch.length;

            for (int index = 0; index < length; ++index) {
                ContentProviderResult applyBatchResult = results[index];
                // ContentUris.parseId returns -1 when the result Uri has no trailing id segment,
                // so only inserts that produced a row id are counted.
                if (ContentUris.parseId(applyBatchResult.uri) != -1L) {
                    ++addNum;
                }
            }
        }

        DebugLog2.debugArgs(TAG, "add task>>insertNum:", Integer.valueOf(addNum));
        DebugLog2.debugArgs(TAG, "updateOrAddDownloadRecord cost time:"
                , Long.valueOf(System.currentTimeMillis() - startTime));


        return addNum;
    }

    /**
     * Returns false to the provider for this table.
     */
    @Override
    public boolean endRegister() {
        return false;
    }

    /**
     * Ignores its argument and always returns "albumId=? AND tvId=?"; getSelectionArgsForUpdate
     * supplies the two values in that same order.
     */
    @Override
    public String getSelectionForUpdate(ContentValues contentValues) {
        StringBuilder whereStrBuider = new StringBuilder();
        whereStrBuider.append(TABLE_COLUMNS[1]);
        whereStrBuider.append("=? AND ");
        whereStrBuider.append(TABLE_COLUMNS[2]);
        whereStrBuider.append("=?");
        return whereStrBuider.toString();
    }

    /**
     * Reads albumId and tvId from the values. With albumId "a1" and tvId "t9" it returns {"a1",
     * "t9"}, and a missing key becomes the string "null" through String.valueOf.
     */
    @Override
    public String[] getSelectionArgsForUpdate(ContentValues contentValues) {
        return new String[]{String.valueOf(contentValues.get(TABLE_COLUMNS[1])),
                String.valueOf(contentValues.get(TABLE_COLUMNS[2]))};
    }

    /**
     * Passes the table SQL and the index SQL together to the provider's executor.
     */
    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.TableHelper.SqlExecutor helper) {
        String createSql = CREATE_TABLE_SQL;
        helper.execSql(db, createSql, CREATE_INDEX_SQL);
    }

    /**
     * Runs the four upgrade groups in ascending version order so that columns are added in the
     * order they first appeared. int1 is the old version that every step compares against; int2 is
     * only logged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int int1, int int2, QiyiContentProvider.TableHelper.SqlExecutor helper) {
        Object[] logArgs = new Object[]{"onUpgrade:", int1, " to ", int2};
        DebugLog2.debugArgs(TAG, logArgs);

        this.onUpgradeBelow80(db, int1, int2, helper);
        this.onUpgradeBelow90(db, int1, int2, helper);
        this.onUpgradeBelow110(db, int1, int2, helper);
        this.onUpgradeBelow140(db, int1, int2, helper);
    }

    /**
     * Stores the context before registering, so the instance is fully set up when the provider
     * receives it under TABLE_NAME.
     */
    public DownloadRecordOperatorExt(Context mContext) {
        this.mContext = mContext;
        QiyiContentProvider.register(mContext, TABLE_NAME, this);
    }
}
