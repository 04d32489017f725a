package app.template.detail;

import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * @Desc 套模板 模版列表 类型
 */
public final class MusesTemplateListType extends TypeToken<List<? extends MusesTemplate>> {

}
