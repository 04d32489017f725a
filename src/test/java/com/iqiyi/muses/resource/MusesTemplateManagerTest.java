package com.iqiyi.muses.resource;

import static org.junit.Assert.assertEquals;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;
import com.iqiyi.muses.resource.utils.MusesCallback;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The template preview's related templates (TemplatePreviewViewModel2 asks getTemplateBatch for the
// ids its template names), answered by the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
public class MusesTemplateManagerTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void templatesByIdArrive() throws Exception {
        Object[] answer = new Object[1];
        MusesTemplateManager.INSTANCE.getTemplateBatch(RuntimeEnvironment.getApplication(), Arrays.asList(3102), new MusesCallback<MusesResPagedList<MusesTemplate>>() {
            @Override
            public void onSuccess(MusesResPagedList<MusesTemplate> result) {
                answer[0] = result.getList();
            }

            @Override
            public void onFailure(String code, String message) {
                answer[0] = code + " " + message;
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        List<MusesTemplate> list = (List<MusesTemplate>) answer[0];
        assertEquals(1, list.size());
        assertEquals(3102L, list.get(0).getTemplateId());
    }
}
