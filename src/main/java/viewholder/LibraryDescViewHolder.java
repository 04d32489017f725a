/*
 * Card holder for one media library. bind fills the cover, audit indicators, tip text, name and
 * counts from a LibraryDescVO and wires four taps: name to verify, divider to open, avatar to
 * delete and badge to the item callback. Each bind first resets the audit views and the listeners
 * that depend on remoteExtra, so a recycled holder shows nothing from its previous item.
 * onVerifyClick writes tipClose back onto the shared RemoteMediaLibraryVO, which later binds of
 * that object then read.
 */
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.jiandan.R;

import app.media.library.model.RemoteMediaLibraryVO;
import app.ui.binding.GuidedCardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryDescViewHolder extends RecyclerView.ViewHolder {

    public final GuidedCardBinding binding;

    /**
     * All four callbacks are optional; each handler skips a null one.
     */
    public final Function1<LibraryDescVO, Unit> itemClickCallback;

    public final Function1<LibraryDescVO, Unit> deleteCallback;

    public final Function1<LibraryDescVO, Unit> openCallback;

    public final Function1<LibraryDescVO, Unit> verifyCallback;

    public LibraryDescViewHolder(
            GuidedCardBinding viewBinding,
            Function1<? super LibraryDescVO, Unit> itemClickCallback,
            Function1<? super LibraryDescVO, Unit> deleteCallback,
            Function1<? super LibraryDescVO, Unit> openCallback,
            Function1<? super LibraryDescVO, Unit> verifyCallback
    ) {
        super(viewBinding.rootView);
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");

        binding = viewBinding;
        this.itemClickCallback = (Function1<LibraryDescVO, Unit>) itemClickCallback;
        this.deleteCallback = (Function1<LibraryDescVO, Unit>) deleteCallback;
        this.openCallback = (Function1<LibraryDescVO, Unit>) openCallback;
        this.verifyCallback = (Function1<LibraryDescVO, Unit>) verifyCallback;
    }

    public final void bind(LibraryDescVO data) {
        Intrinsics.checkNotNullParameter(data, "data");

        // Without a cover URL the default drawable loads directly; with one, that drawable is the
        // error fallback, so a failed load still ends on it.
        if (data.libraryCover == null) {
            Glide.with(binding.icon).load(Integer.valueOf(R.drawable.defualt_album_material)).into(binding.icon);
        } else {
            ((RequestBuilder) Glide.with(binding.icon).load(data.libraryCover).error(R.drawable.defualt_album_material))
                    .into(binding.icon);
        }

        View verifyResultMessage = binding.verifyResultMessage;
        Intrinsics.checkNotNullExpressionValue(verifyResultMessage, "viewBinding.verifyResultMessage");
        // Hidden first (8 is View.GONE); only the branch below can show it again.
        verifyResultMessage.setVisibility(8);
        RemoteMediaLibraryVO remoteVO = data.remoteExtra;
        if (remoteVO != null) {
            Integer num = remoteVO.auditState;
            // An auditState of 2 is the only value that can reveal the rejection message; a null
            // state never does.
            boolean auditRejected = num != null && num.intValue() == 2;

            View verifyResultMessage2 = binding.verifyResultMessage;
            Intrinsics.checkNotNullExpressionValue(verifyResultMessage2, "viewBinding.verifyResultMessage");
            // The rejection message shows only while its tip is known to be open.
            boolean visible = false;
            if (auditRejected) {
                Boolean bool = remoteVO.tipClose;
                // The tip must be explicitly false: auditState 2 with tipClose null or true stays
                // hidden, while 2 with false shows.
                if (bool != null && !bool.booleanValue()) {
                    visible = true;
                }
            }
            verifyResultMessage2.setVisibility(visible ? View.VISIBLE : View.GONE);

            binding.info.setText(remoteVO.tip);
            // The lambda captures this bind's remoteVO and data, so the tap acts on the current
            // item.
            binding.name.setOnClickListener(view -> onVerifyClick(this, remoteVO, data, view));
        } else {
            // Cleared so a recycled holder keeps neither the previous tip nor its verify listener.
            binding.info.setText(null);
            binding.name.setOnClickListener(null);
        }

        View verifyingTag = binding.verifyingTag;
        Intrinsics.checkNotNullExpressionValue(verifyingTag, "viewBinding.verifyingTag");
        verifyingTag.setVisibility(8);
        RemoteMediaLibraryVO remoteVO2 = data.remoteExtra;
        if (remoteVO2 != null) {
            View verifyingTag2 = binding.verifyingTag;
            Intrinsics.checkNotNullExpressionValue(verifyingTag2, "viewBinding.verifyingTag");
            Integer num = remoteVO2.auditState;
            // Only an auditState of 0 shows the verifying tag; any other value, or no remoteExtra,
            // leaves it hidden from the reset above.
            boolean auditPending = num != null && num.intValue() == 0;
            verifyingTag2.setVisibility(auditPending ? View.VISIBLE : View.GONE);
        }

        binding.action.setText(data.libraryName);

        // The count is concatenated directly, so a count of 3 renders as 3 followed by the fixed
        // suffix.
        binding.footer.setText(data.videoCount + "个视频");

        View imgCnt = binding.imgCnt;
        Intrinsics.checkNotNullExpressionValue(imgCnt, "viewBinding.imgCnt");
        // The image count is shown and filled only for the default library type; otherwise it
        // stays hidden with whatever text it had.
        imgCnt.setVisibility(data.isLibraryTypeDefault() ? View.VISIBLE : View.GONE);
        if (data.isLibraryTypeDefault()) {
            binding.imgCnt.setText(data.imgCount + "张图片");
        }

        // Divider and avatar get fresh listeners on every bind, replacing those from the previous
        // item.
        binding.divider.setOnClickListener(it -> onOpenClick(this, data, it));

        binding.avatar.setOnClickListener(it -> onDeleteClick(this, data, it));

        // A selectable library without materials has nothing to act on.
        boolean clickable = true;
        // A selectable library with materialCount 0 gets the disabled icon and a non-clickable
        // badge; with one material, or when not selectable, the badge stays active.
        if (data.isSelectable() && data.materialCount == 0) {
            clickable = false;
        }
        binding.badge.setImageResource(!clickable ? R.drawable.album_icon_more_disabled : R.drawable.album_icon_more_normal);
        binding.badge.setClickable(clickable);

        // The item goes into the badge tag under R.id.bind_item on every bind, so onMoreIconClick
        // reads the current item.
        binding.badge.setTag(R.id.bind_item, data);
        if (binding.badge.isClickable()) {
            binding.badge.setOnClickListener(view -> onMoreIconClick(this, view));
        }
    }

    /**
     * Hides the message at once, sets tipClose on the shared remote object so later binds keep the
     * rejection message hidden, and only then notifies the verify callback.
     */
    public static final void onVerifyClick(
            LibraryDescViewHolder this$0,
            RemoteMediaLibraryVO it,
            LibraryDescVO data,
            View v
    ) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "$it");
        Intrinsics.checkNotNullParameter(data, "$data");

        View verifyResultMessage = this$0.binding.verifyResultMessage;
        Intrinsics.checkNotNullExpressionValue(verifyResultMessage, "viewBinding.verifyResultMessage");
        verifyResultMessage.setVisibility(View.GONE);

        it.tipClose = true;
        Function1<LibraryDescVO, Unit> verifyCallback = this$0.verifyCallback;
        if (verifyCallback != null) {
            verifyCallback.invoke(data);
        }
    }

    public static final void onOpenClick(LibraryDescViewHolder this$0, LibraryDescVO data, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");

        Function1<LibraryDescVO, Unit> openCallback = this$0.openCallback;
        if (openCallback != null) {
            openCallback.invoke(data);
        }
    }

    public static final void onDeleteClick(LibraryDescViewHolder this$0, LibraryDescVO data, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");

        Function1<LibraryDescVO, Unit> deleteCallback = this$0.deleteCallback;
        if (deleteCallback != null) {
            deleteCallback.invoke(data);
        }
    }

    /**
     * Reads the item from the badge tag instead of a captured value, and ignores the tap when the
     * tag is absent or of another type.
     */
    public static final void onMoreIconClick(LibraryDescViewHolder this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        LibraryDescVO item;
        Object tag = view.getTag(R.id.bind_item);
        if (tag instanceof LibraryDescVO) {
            item = (LibraryDescVO) tag;
        } else {
            item = null;
        }

        if (item != null) {
            Function1<LibraryDescVO, Unit> itemClickCallback = this$0.itemClickCallback;
            if (itemClickCallback != null) {
                itemClickCallback.invoke(item);
            }
        }
    }
}
