package com.iqiyi.muses.ai.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.iqiyi.muses.ai.common.model.AiResult;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

// A template's AI zip (MuseTemplateEditor2.processRemoteAi hands it here) whose ai.json asks for the
// local api mode: the worker thread ended without a callback, so the template's preload never ended.
public class MusesAiCommonManagerTest {
    @Test
    public void aLocalModeZipReportsAFailure() throws Exception {
        File zip = new File(Files.createTempDirectory("ai").toFile(), "ai.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("ai.json"));
            out.write("{\"version\":1,\"feature\":\"seg\",\"api_mode\":\"local\",\"input\":[{\"material_type\":[\"image\"]}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        CountDownLatch ended = new CountDownLatch(1);
        String[] failure = new String[1];
        MusesAiCommonManager.INSTANCE.getAiResultFromAiZip(zip.getPath(), Collections.singletonList("http://a/b.jpg"), "image",
                new MusesAiCallback() {
                    @Override
                    public void onSuccess(String apiName, String code, String desc) {
                        ended.countDown();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ended.countDown();
                    }

                    @Override
                    public void onFailure(String apiName, String error) {
                        failure[0] = error;
                        ended.countDown();
                    }

                    @Override
                    public void onProgress(AiResult result) {
                    }
                });
        assertTrue("no callback", ended.await(10, TimeUnit.SECONDS));
        assertNotNull("no failure", failure[0]);
    }
}
