package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.quick.ObraVexActivity;

import java.util.Map;

/**
 * The routes of group "page" as ARouter's annotation processor writes them from the @Route
 * screens: each path to its Activity.
 */
public class ARouter$$Group$$page implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/page/ai_mixcut_select", RouteMeta.build(RouteType.ACTIVITY, ObraVexActivity.class, "/page/ai_mixcut_select", "page", null, -1, -2147483648));
    atlas.put("/page/create_video", RouteMeta.build(RouteType.ACTIVITY, MediaPickerSelectActivity.class, "/page/create_video", "page", null, -1, -2147483648));
    atlas.put("/page/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/page/main", "page", null, -1, -2147483648));
  }
}
