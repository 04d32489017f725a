/*
 * DiffUtil callback for MusesTemplate lists. Two entries count as the same item when their
 * template ids match, and as unchanged when equals holds. The single shared INSTANCE keeps no
 * state, so it can serve every diff.
 */
package app.creation;

import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateDiffCallback extends DiffUtil.ItemCallback<MusesTemplate> {
    public static final TemplateDiffCallback INSTANCE = new TemplateDiffCallback();

    @Override
    public boolean areContentsTheSame(MusesTemplate oldItem, MusesTemplate newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(MusesTemplate oldItem, MusesTemplate newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.getTemplateId() == newItem.getTemplateId();
    }
}
