package app.oneclick.edit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import app.chat.net.BaseResponse;
import app.dorvavik.source.DorvaVikService;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The music categories of the "stars" steps: MusicFragment hands the view model the picked videos,
// stars, groups, subject and periods, and each reaches the service under its own query name.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JDOKProcedureViewModelTest {

    @Test
    public void musicCategoriesAreAskedForThePickedWorksAndStars() {
        List<Object> asked = new ArrayList<>();
        DorvaVikService service = (DorvaVikService) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {DorvaVikService.class}, (proxy, method, args) -> {
                asked.add(method.getName());
                asked.addAll(Arrays.asList(args).subList(0, args.length - 1));
                return new BaseResponse<>(Collections.emptyList(), "A00000", "");
            });
        new JDOKProcedureViewModel(service).loadMusic("5,9", "2001", null, "7", "11,12");
        ShadowLooper.idleMainLooper();
        // video_ids, group_ids, star_ids, subject_id, collection_ids
        assertEquals(Arrays.asList("listMusicCategories", "5,9", null, "2001", "7", "11,12"), asked);
    }
}
