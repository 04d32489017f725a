/*
 * Reacts to a tap in the signature list by logging a pingback. When the tapped index differs from
 * the current one, it also moves the selection in the activity and its adapter, redraws the list
 * and applies the chosen item.
 */
package app.intellect.template;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.template.IntellectTemplateSignatureActivity;

import app.analytics.PingbackReporter;
import app.ui.binding.IntellectSignatureBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles signature selection logic
 */
public final class SignatureSelectionListener implements SignatureAdapter.SignatureClickListener {
    public final IntellectTemplateSignatureActivity activity;

    public SignatureSelectionListener(IntellectTemplateSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // Logged on every tap, including a tap on the item that is already selected.
        PingbackReporter.sendBlockShowWithDefaults(
                PingbackReporter.INSTANCE,
                "wechatvideosign",
                "block",
                "0",
                "choose",
                null, null, null, null, null, null,
                1008
        );

        // Tapping the selected item again stops here, so applySignatureItem is not run again.
        if (activity.selectedIndex != index) {
            activity.selectedIndex = index;
            // index must be within signatureItems. Otherwise get throws, after selectedIndex has
            // already been set.
            activity.selectedItem = activity.signatureItems.get(index);

            SignatureAdapter adapter = activity.adapter;
            if (adapter != null) {
                adapter.selectedIndex = activity.selectedIndex;
            }

            RecyclerView.Adapter recyclerAdapter = activity.adapter;
            if (recyclerAdapter != null) {
                // A full refresh redraws both the old and the new selected rows.
                recyclerAdapter.notifyDataSetChanged();
            }

            activity.applySignatureItem();
            IntellectSignatureBinding binding = activity.binding;
            if (binding != null) {
                // The binding is checked only after the selection was applied, so an uninitialized
                // binding throws with the new selection already in place.
                binding.signatureView.setSelect(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
