package com.iqiyi.muses.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iqiyi.muses.base.MusesBaseConfig;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The editing SDK's drafts on disk, as its publish task keeps them: a blank draft made for a
// publish, listed among the business's edit drafts, and deleted once published (under the app,
// which starts the SDK).
@RunWith(RobolectricTestRunner.class)
public class MusesDraftManagerTest {

    @Test
    public void aCreatedDraftIsListedFoundAndDeleted() throws Exception {
        String business = MusesBaseConfig.INSTANCE.getSource();
        Long id = MusesDraftManager.INSTANCE.createEditFreeDraft(business, "{\"title\":\"Lake\"}", 1700000000000L);

        List<MusesDraftEntity> drafts = MusesDraftManager.INSTANCE.getAllCommonEditDrafts(business, false);
        assertEquals(1, drafts.size());
        assertEquals(id.longValue(), drafts.get(0).getDraftId());
        assertTrue(MusesDraftManager.INSTANCE.getDraftById(id) != null);

        MusesDraftManager.INSTANCE.deleteDraftById(id);
        for (int i = 0; i < 100 && MusesDraftManager.INSTANCE.getDraftById(id) != null; i++) {
            Thread.sleep(20);
        }
        assertNull(MusesDraftManager.INSTANCE.getDraftById(id));
        assertTrue(MusesDraftManager.INSTANCE.getAllCommonEditDrafts(business, false).isEmpty());
    }
}
