package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups as ARouter's annotation processor writes them for the @Route screens
 * (this build runs none): the one group "page", whose routes ARouter$$Group$$page loads when the
 * first of them is asked for.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("page", ARouter$$Group$$page.class);
  }
}
