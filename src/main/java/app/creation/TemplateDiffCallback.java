package app.creation;

import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import o.u.e.DiffUtil;

import z.v.c.Intrinsics;

/**
 * a compares whole templates by equality; b compares only template ids.
 */
public final class TemplateDiffCallback extends DiffUtil.ItemCallback<MusesTemplate> {
    public static final TemplateDiffCallback INSTANCE = new TemplateDiffCallback();

    @Override
    public boolean a(MusesTemplate oldItem, MusesTemplate newItem) {
        Intrinsics.c(oldItem, "oldItem");
        Intrinsics.c(newItem, "newItem");
        return Intrinsics.a(oldItem, newItem);
    }

    @Override
    public boolean b(MusesTemplate oldItem, MusesTemplate newItem) {
        Intrinsics.c(oldItem, "oldItem");
        Intrinsics.c(newItem, "newItem");
        return oldItem.getTemplateId() == newItem.getTemplateId();
    }
}
