package com.iqiyi.video.download.recom.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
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

    // A batch whose check fails ends its transaction: the rows it wrote are gone and another
    // thread reads the table at once.
    @Test
    public void aRefusedBatchLeavesTheTableOpenToOtherThreads() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri table = RecomContentProvider.buildUri(RuntimeEnvironment.getApplication(), "recom");
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(table).withValue("bizId", 8).withValue("bizName", "sticker").build());
        batch.add(ContentProviderOperation.newAssertQuery(table).withSelection("bizId = ?", new String[]{"9"}).withExpectedCount(1).build());
        try {
            resolver.applyBatch(table.getAuthority(), batch);
        } catch (OperationApplicationException expected) {
        }

        CompletableFuture<Integer> rows = CompletableFuture.supplyAsync(() -> {
            try (Cursor cursor = resolver.query(table, new String[]{"bizName"}, "bizId = ?", new String[]{"8"}, null)) {
                return cursor.getCount();
            }
        });
        assertEquals(0, (int) rows.get(10, TimeUnit.SECONDS));
    }
}
