package app.template.detail;

import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import java.util.List;

import r.i.b.x.a;

/**
 * @Desc 套模板 模版列表 类型
 */
public final class MusesTemplateListType extends a<List<? extends MusesTemplate>> {

}
