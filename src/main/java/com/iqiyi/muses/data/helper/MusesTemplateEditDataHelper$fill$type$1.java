/*
 * Captures the MuseTemplate type for Gson, so fill can deserialize its JSON copy into that class.
 */
package com.iqiyi.muses.data.helper;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.data.template.MuseTemplateBean;

public final class MusesTemplateEditDataHelper$fill$type$1 extends TypeToken<MuseTemplateBean.MuseTemplate> {
}
