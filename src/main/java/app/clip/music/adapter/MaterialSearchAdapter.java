/*
 * Lists search results as cards whose look and clickability depend on each result's modelType and
 * on the selection-limit flags in the shared request data. onBindViewHolder stores three values on
 * the row view as tags: the result itself, a Boolean saying whether it can still be picked, and
 * the message to show when it cannot. The single click listener made in onCreateViewHolder reads
 * those tags at click time, so it acts on whatever the row last bound.
 */
package app.clip.music.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.iqiyi.fry.quick.vo.ObraVexMaterialSearchRequestData;
import com.iqiyi.fry.quick.vo.ObraVexSearchResultVO;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;
import app.clip.holder.ObraVexPhotoViewHolder;
import app.editor.menu.BaseListAdapter;
import app.ui.binding.SimpleCardBinding2;
import common.view.ViewUtils2;
import fingerprint.core.FingerPrintUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MaterialSearchAdapter extends BaseListAdapter<ObraVexSearchResultVO, ObraVexPhotoViewHolder> {
    @NonNull
    public final ObraVexMaterialSearchRequestData requestData;
    @NonNull
    public final Function1<ObraVexSearchResultVO, Unit> itemClickCallback;

    @SuppressWarnings("unchecked")
    public MaterialSearchAdapter(@NonNull ObraVexMaterialSearchRequestData requestData, @NonNull Function1<? super ObraVexSearchResultVO, Unit> itemClickCallback) {
        super();
        this.requestData = requestData;
        this.itemClickCallback = (Function1<ObraVexSearchResultVO, Unit>) itemClickCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull ObraVexPhotoViewHolder viewHolder, int position) {
        ObraVexSearchResultVO item = items.get(position);
        if (item == null) {
            return;
        }
        // Despite its name, true means the result can still be picked; it stays true for any
        // modelType other than 1, 2 or 3.
        boolean shouldToast = true;
        // Message shown when the item can no longer be selected
        String limitMessage = "";

        viewHolder.itemView.setTag(item);
        viewHolder.binding.actionText.setText(FingerPrintUtils.highlightKeyword(item.getTitle(), 0xFF20D392, item.keyWord));
        View subtitleView = viewHolder.binding.subtitleText;
        subtitleView.setVisibility(View.GONE);
        // Width is reset on each bind because a recycled row may still carry the narrower 175 dp
        // value set for music results.
        viewHolder.binding.actionText.setMaxWidth(ActivityUtilsKt.dipToPx(225));

        if (item.modelType == 1 || item.modelType == 2) {
            viewHolder.binding.arrowIcon.setImageResource(R.drawable.search_icon_peper);
            // Types 1 and 2 share the movie limit: once requestData.movieAllSelected is set, these
            // rows turn disabled and carry the limit message.
            shouldToast = !this.requestData.movieAllSelected;
            if (!shouldToast) {
                limitMessage = "\u5df2\u90093\u4e2a\u4f5c\u54c1\uff0c\u8fbe\u5230\u4e0a\u9650";
            }
        } else if (item.modelType == 3) {
            viewHolder.binding.arrowIcon.setImageResource(R.drawable.search_icon_star);
            shouldToast = !this.requestData.starAllSelected;
            if (!shouldToast) {
                limitMessage = "\u5df2\u90092\u4e2a\u660e\u661f\uff0c\u8fbe\u5230\u4e0a\u9650";
            }
        } else if (item.modelType == 4) {
            viewHolder.binding.arrowIcon.setImageResource(R.drawable.search_icon_music);
            // Music results show the singer line and narrow the title to make room; the subtitle
            // is cleared first so a recycled row without singer data shows nothing.
            View singerView = viewHolder.binding.subtitleText;
            singerView.setVisibility(View.VISIBLE);
            viewHolder.binding.actionText.setMaxWidth(ActivityUtilsKt.dipToPx(175));

            viewHolder.binding.subtitleText.setText("");
            MusicMaterialVO musicInfo = item.musicInfo;
            if (musicInfo != null) {
                String singer = musicInfo.singer;
                if (singer != null) {
                    viewHolder.binding.subtitleText.setText(FingerPrintUtils.highlightKeyword(singer, 0xFF20D392, item.keyWord));
                }
            }
        }

        // These tags are read back by the click listener; a disabled row gets a half-transparent
        // look and its select icon is swapped for the cannot-select label.
        viewHolder.itemView.setTag(R.id.bind_item, Boolean.valueOf(shouldToast));
        viewHolder.itemView.setTag(R.id.bind_position, limitMessage);
        View cannotSelectView = viewHolder.binding.titleText;
        cannotSelectView.setVisibility(shouldToast ? View.GONE : View.VISIBLE);
        View selectButton = viewHolder.binding.iconView;
        selectButton.setVisibility(shouldToast ? View.VISIBLE : View.GONE);
        viewHolder.binding.iconView.setAlpha(shouldToast ? 1f : 0.5f);
        viewHolder.binding.titleText.setAlpha(shouldToast ? 1f : 0.5f);
        viewHolder.binding.arrowIcon.setAlpha(shouldToast ? 1f : 0.5f);
        viewHolder.binding.actionText.setAlpha(shouldToast ? 1f : 0.5f);
    }

    @NonNull
    @Override
    public ObraVexPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimpleCardBinding2 viewBinding = SimpleCardBinding2.inflate(ViewUtils2.inflater(parent), parent, false);
        ObraVexPhotoViewHolder viewHolder = new ObraVexPhotoViewHolder(viewBinding);
        viewHolder.itemView.setOnClickListener((view) -> {
            // A missing tag counts as clickable, since only an explicit Boolean.FALSE blocks the
            // callback.
            boolean canClick = !Boolean.FALSE.equals(view.getTag(R.id.bind_item));
            if (canClick) {
                Function1<ObraVexSearchResultVO, Unit> callback = this.itemClickCallback;
                Object tag = view.getTag();
                // If the row tag is not a search result, the callback still runs but receives
                // null.
                ObraVexSearchResultVO result = tag instanceof ObraVexSearchResultVO ? (ObraVexSearchResultVO) tag : null;
                callback.invoke(result);
            } else {
                Object messageTag = view.getTag(R.id.bind_position);
                String message = messageTag instanceof String ? (String) messageTag : "";
                // Blocked rows show the stored limit message, using the parent's context captured
                // when the holder was made; a non-String tag falls back to empty text.
                Toast.makeText(parent.getContext(), message, Toast.LENGTH_SHORT).show();
            }

        });
        return viewHolder;
    }
}
