package com.iqiyi.video.download.recom.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The "recom" table's provider as the manifest registers it, reached through the content resolver
// at the address it builds: a row written under a key is updated in place and answers a query.
@RunWith(RobolectricTestRunner.class)
public class RecomContentProviderTest {

    @Test
    public void rowIsKeptByItsIdAndAnswersAQuery() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri table = RecomContentProvider.buildUri(RuntimeEnvironment.getApplication(), "recom");
        ContentValues row = new ContentValues();
        row.put("bizId", 7);
        row.put("bizName", "music");
        row.put("bizClick", 1);
        resolver.insert(table, row);
        row.put("bizClick", 2);
        resolver.insert(table, row);

        try (Cursor cursor = resolver.query(table, new String[]{"bizName", "bizClick"}, "bizId = ?", new String[]{"7"}, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("music", cursor.getString(0));
            assertEquals(2, cursor.getInt(1));
        }
    }
}
