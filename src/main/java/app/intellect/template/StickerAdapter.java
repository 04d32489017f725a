/*
 * A RecyclerView adapter for a grid of square sticker cells. On each bind it works out whether a
 * sticker's fonts and images are ready, and it keeps one selected position plus one pending
 * position. Tapping a ready cell selects it through onStickerClick, directly when nothing is
 * selected and through actionListener.dispatchAction otherwise. Tapping a cell that is not ready
 * records it as pending, starts its progress view and hands the site and its fonts to
 * onStickerEdit. applyPendingSelection later promotes the pending position, and selectSticker
 * moves the selection by sticker id and reports whether any cell is selected.
 */
package app.intellect.template;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PingbackReporter;
import app.editor.menu.ItemViewHolder;
import app.helper.AppHelperKt;
import app.ui.binding.DownloadStickerBinding;

import com.iqiyi.fry.template.model.StickerDTO;
import com.iqiyi.fry.template.model.StickerDateDTO;
import com.iqiyi.fry.template.model.StickerImageDTO;
import com.iqiyi.fry.template.model.StickerStieDTO;
import com.iqiyi.fry.template.model.StickerTextDTO;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.font.entity.MusesFont;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class StickerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Chooses which site each sticker uses, yStickerSite when true and xStickerSite when false,
     * both for the readiness check and for the download request.
     */
    public final boolean selectable;
    /**
     * Width and height in pixels given to every inflated cell, so all cells are square.
     */
    public final int itemSize;
    /**
     * Index into stickers of the selected cell, or -1 for none. The row bound at this index is
     * disabled and shows the selection box.
     */
    public int selectedPosition;
    /**
     * Index of the last tapped cell whose resources were not ready, or -1. Only
     * applyPendingSelection turns it into the selection.
     */
    public int pendingPosition;
    public ArrayList<StickerDTO> stickers;
    /**
     * Font entries used to check caching and to look up local paths. If this stays null, every
     * font is treated as ready.
     */
    public ArrayList<MusesFont> fonts;

    //回调接口
    public Function2<? super StickerDTO, ? super Integer, Unit> onStickerClick;
    /**
     * Called by selectSticker with true when a selection exists afterwards and with false when it
     * does not.
     */
    public Function1<? super Boolean, Unit> onSelectionChanged;
    public Function3<? super StickerStieDTO, ? super MusesFont, ? super MusesFont, Unit>
        onStickerEdit;

    //活动监听接口
    public StickerActionListener actionListener;
    public interface StickerActionListener {

        /**
         * Receives selectAction when a ready cell is tapped while something is already selected.
         * The listener decides whether and when the action runs.
         */
        void dispatchAction(StickerActionCallback listener);

        /**
         * Called with true as the second argument for a text background. For a sticker image it
         * gets true only when imageType is 0.
         */
        boolean isResourceReady(String resourcePath, boolean isDynamic);
    }
    public interface StickerActionCallback {

        void perform();
    }

    public StickerAdapter(int itemSize, boolean selectable) {
        this.itemSize = itemSize;
        this.selectable = selectable;
        this.stickers = new ArrayList<>();
        this.selectedPosition = -1;
        this.pendingPosition = -1;
    }

    /**
     * Returns true when the font with this id is cached. It also returns true when fonts is null
     * or has no entry with this id, so an unknown font never blocks readiness. The scan does not
     * stop at a match, so among duplicate ids the last entry decides, and an entry with a null id
     * counts as id 0.
     */
    public final boolean isFontCached(long id) {
        MusesFont matchedFont;
        ArrayList<MusesFont> arrayList = this.fonts;
        MusesFont musesFont = null;
        if (arrayList != null) {
            Iterator<MusesFont> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                MusesFont font = iterator.next();
                Long fontId = font.getFontId();
                if (id == (fontId == null ? 0L : fontId.longValue())) {
                    musesFont = font;
                }
            }
            matchedFont = musesFont;
        } else {
            matchedFont = null;
        }
        if (matchedFont == null) {
            return true;
        }
        return matchedFont.getCached();
    }

    public final void selectSticker(long id) {
        int index = -1;
        // -1 clears the selection and redraws only the row that was selected.
        if (id == -1) {
            int previous = this.selectedPosition;
            if (previous != -1) {
                this.selectedPosition = -1;
                notifyItemChanged(previous);
            }
        } else {
            // Linear search for the first sticker with this id. index stays -1 when nothing
            // matches or the list is empty.
            int last = this.stickers.size() - 1;
            if (last >= 0) {
                int current = 0;
                while (true) {
                    int next = current + 1;
                    if (this.stickers.get(current).stickerId == id) {
                        index = current;
                        break;
                    } else if (next > last) {
                        break;
                    } else {
                        current = next;
                    }
                }
            }
            int previous = this.selectedPosition;
            // With no previous selection, the found index is taken as it is, even when it is -1.
            if (previous == -1) {
                this.selectedPosition = index;
                notifyItemChanged(index);
            } else if (!(index == -1 || index == previous)) {
                this.selectedPosition = index;
                notifyItemChanged(index);
                notifyItemChanged(previous);
            }
        }
        // The listener is told the final state whether or not the selection changed.
        if (selectedPosition >= 0) {
            Function1<? super Boolean, Unit> listener = onSelectionChanged;
            if (listener != null) {
                listener.invoke(true);
            }
        } else {
            Function1<? super Boolean, Unit> listener2 = onSelectionChanged;
            if (listener2 != null) {
                listener2.invoke(false);
            }
        }
    }

    /**
     * Moves the pending position into the selection when there is one, and always clears pending.
     * The full refresh recomputes readiness for every row, which also hides any download mask and
     * stops its progress view.
     */
    public final void applyPendingSelection() {
        int pending = this.pendingPosition;
        if (pending >= 0) {
            this.selectedPosition = pending;
        }
        this.pendingPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        StickerViewHolder holder = (StickerViewHolder) viewHolder;
        StickerDTO sticker = this.stickers.get(position);
        Intrinsics.checkNotNullExpressionValue(sticker, "stickerList[position]");
        StickerDTO stickerDTO = sticker;
        Intrinsics.checkNotNullParameter(stickerDTO, "sticker");
        holder.sticker = stickerDTO;
        // The position is kept as the row's tag, and the click code reads it back with
        // Integer.valueOf on the tag's text.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.binding.stickerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        /**
         * 加载资源并判断是否已经下载（校验需下载的字体是否都缓存到本地）
         */
        ImageView imageView = holder.binding.stickerIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.stickerDv");
        AppHelperKt.loadImageUrl(imageView, stickerDTO.simplePicture, null, 2);
        // Readiness is worked out again on every bind from the current fonts list and listener. As
        // a side effect, the site's text and date parts get their fontPath filled in.
        StickerStieDTO stickerStieDTO = this.selectable ? stickerDTO.yStickerSite : stickerDTO.xStickerSite;
        boolean ready;
        if (stickerStieDTO != null) {
            boolean fontsReady;
            boolean pictureReady;
            StickerTextDTO stickerTextDTO = stickerStieDTO.stickerText;
            if (stickerTextDTO != null) {
                // A text font that is not cached still counts as ready when the text already has a
                // non-empty fontPath.
                fontsReady = isFontCached(stickerTextDTO.typeface);
                if (fontsReady) {
                    MusesFont findFont = findFont(Long.valueOf(stickerTextDTO.typeface));
                    String localPath = findFont == null ? null : findFont.getLocalPath();
                    if (localPath == null) {
                        localPath = "";
                    }
                    stickerTextDTO.setFontPath(localPath);
                } else if (!TextUtils.isEmpty(stickerTextDTO.fontPath)) {
                    fontsReady = true;
                }
                // Without a background there is nothing to fetch. Otherwise readiness comes from
                // actionListener, and with no listener the cell counts as not ready.
                if (TextUtils.isEmpty(stickerTextDTO.textBackground)) {
                    pictureReady = true;
                } else {
                    //请求背景图
                    StickerActionListener listener = actionListener;
                    if (listener != null) {
                        pictureReady = listener.isResourceReady(stickerTextDTO.textBackground, true);
                    } else {
                        pictureReady = false;
                    }
                }
            } else {
                pictureReady = true;
                fontsReady = true;
            }
            StickerImageDTO stickerImageDTO = stickerStieDTO.stickerImage;
            boolean imageReady;
            // The sticker image is checked only when it has a non-empty URL; otherwise it does not
            // hold the cell back.
            if (stickerImageDTO != null && !TextUtils.isEmpty(stickerImageDTO.imageUrl)) {
                boolean isStatic = true;
                if (stickerImageDTO.imageType != 0) {
                    isStatic = false;
                }
                //请求贴纸图片
                StickerActionListener listener2 = actionListener;
                if (listener2 != null) {
                    imageReady = listener2.isResourceReady(stickerImageDTO.imageUrl, isStatic);
                } else {
                    imageReady = false;
                }
            } else {
                imageReady = true;
            }
            // The date font is checked only while fonts are still ready, and its result replaces
            // fontsReady, so the date check never overturns a failed text font.
            if (fontsReady) {
                StickerDateDTO date = stickerStieDTO.stickerDate;
                if (date != null) {
                    fontsReady = isFontCached(date.typeface);
                    if (fontsReady) {
                        MusesFont findFont2 = findFont(Long.valueOf(date.typeface));
                        String localPath2 = findFont2 == null ? null : findFont2.getLocalPath();
                        if (localPath2 == null) {
                            localPath2 = "";
                        }
                        date.setFontPath(localPath2);
                    } else if (!TextUtils.isEmpty(date.fontPath)) {
                        fontsReady = true;
                    }
                }
            }
            // Example: a cached text font, no background, an image the listener reports ready and
            // no date part give true. An uncached text font with an empty fontPath gives false,
            // whatever the other checks return.
            ready = pictureReady && imageReady && fontsReady;
        } else {
            // A sticker with no site for the current mode is always shown as needing a download.
            ready = false;
        }
        holder.ready = ready;
        if (position == this.selectedPosition) {
            // A disabled view does not deliver clicks, so tapping the selected cell again does
            // nothing.
            holder.itemView.setEnabled(false);
            holder.binding.stickerSelectedBox.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setEnabled(true);
            holder.binding.stickerSelectedBox.setVisibility(View.GONE);
        }
        holder.binding.downloadIcon.setVisibility(holder.ready ? View.GONE : View.VISIBLE);
        // Every bind hides the download mask and stops the progress view, so any rebind clears a
        // download indicator that onItemClick started.
        holder.binding.downloadMask.setVisibility(View.GONE);
        holder.binding.progressView.stop();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        DownloadStickerBinding binding = DownloadStickerBinding
            .bind(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_sticker, viewGroup, false));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        ViewGroup.LayoutParams layoutParams = binding.root.getLayoutParams();
        layoutParams.height = this.itemSize;
        layoutParams.width = this.itemSize;
        return new StickerViewHolder(binding);
    }

    /**
     * Returns the font entry with this id, or null when id is null, fonts is null or nothing
     * matches. As in isFontCached, the last matching entry wins and a null font id counts as 0.
     */
    public final MusesFont findFont(Long id) {
        MusesFont matchedFont;
        if (id == null) {
            return null;
        }
        ArrayList<MusesFont> arrayList = this.fonts;
        MusesFont musesFont = null;
        if (arrayList != null) {
            Iterator<MusesFont> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                MusesFont font = iterator.next();
                Long fontId = font.getFontId();
                if (id.longValue() == (fontId == null ? 0L : fontId.longValue())) {
                    musesFont = font;
                }
            }
            matchedFont = musesFont;
        } else {
            matchedFont = null;
        }
        return matchedFont;
    }
    public final class StickerViewHolder extends ItemViewHolder {

        public final DownloadStickerBinding binding;
        /**
         * Selects this row: it sets selectedPosition from the row's tag and passes the sticker and
         * its adapter position to onStickerClick. It does nothing while no sticker has been bound.
         */
        public final StickerActionCallback selectAction;
        public StickerDTO sticker;
        /**
         * Readiness computed at the last bind; clicks use it without checking again.
         */
        public boolean ready;

        public StickerViewHolder(DownloadStickerBinding downloadStickerBinding) {
            super(downloadStickerBinding.root);
            Intrinsics.checkNotNullParameter(StickerAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(downloadStickerBinding, "binding");
            FrameLayout frameLayout = downloadStickerBinding.root;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
            this.binding = downloadStickerBinding;
            this.selectAction = new StickerActionCallback() {
                @Override
                public void perform() {
                    StickerViewHolder viewHolder = StickerViewHolder.this;
                    StickerDTO stickerDTO = viewHolder.sticker;
                    if (stickerDTO != null) {
                        StickerAdapter stickerAdapter = StickerAdapter.this;
                        Integer position = Integer.valueOf(viewHolder.itemView.getTag().toString());
                        Intrinsics.checkNotNullExpressionValue(position, "valueOf(itemView.tag.toString())");
                        stickerAdapter.selectedPosition = position.intValue();
                        Function2<? super StickerDTO, ? super Integer, Unit> stickerClickListener = stickerAdapter.onStickerClick;
                        if (stickerClickListener != null) {
                            stickerClickListener.invoke(stickerDTO, Integer.valueOf(viewHolder.getAdapterPosition()));
                        }
                    }
                }
            };
            View view = this.itemView;
            StickerAdapter adapter = StickerAdapter.this;
            view.setOnClickListener(view2 -> onItemClick(this, adapter, view2));


        }

        public static final void onItemClick(
            StickerAdapter.StickerViewHolder holder,
            StickerAdapter adapter,
            View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE,"wechatvideotext", "block", "0", "choose", null, null, null, null, null, null,1008);//文本气泡点击

            // Not-ready path: every tap records the position as pending. The download starts only
            // while the mask is hidden, so repeated taps during a download do not start it again.
            if (!holder.ready) {
                //资源未就绪的贴纸，先下载
                Integer position = Integer.valueOf(holder.itemView.getTag().toString());
                Intrinsics.checkNotNullExpressionValue(position, "valueOf(itemView.tag.toString())");
                adapter.pendingPosition = position.intValue();
                if (holder.binding.downloadMask.getVisibility() != View.VISIBLE) {
                    holder.binding.downloadMask.setVisibility(View.VISIBLE);
                    holder.binding.progressView.start();
                    StickerDTO sticker = holder.sticker;
                    StickerStieDTO stie = adapter.selectable ? sticker != null ? sticker.yStickerSite : null : sticker != null ? sticker.xStickerSite : null;
                    // Fonts are looked up separately for the text and date parts. A part that is
                    // absent, or a font missing from the list, is passed as null.
                    MusesFont findFont = adapter.findFont((stie == null ? null : stie.stickerText) != null ? Long.valueOf(stie.stickerText.typeface) : null);
                    MusesFont findFont2 = adapter.findFont((stie == null ? null : stie.stickerDate) != null ? Long.valueOf(stie.stickerDate.typeface) : null);
                    Function3<? super StickerStieDTO, ? super MusesFont, ? super MusesFont, Unit> stickerEditListener = adapter.onStickerEdit;
                    // With no onStickerEdit, or no site for the current mode, the mask and
                    // progress view still start but no download is requested.
                    if (stickerEditListener != null && stie != null) {
                        Intrinsics.checkNotNull(stie);
                        stickerEditListener.invoke(stie, findFont, findFont2);
                    }
                }
            } else {
                StickerDTO sticker2 = holder.sticker;
                if (sticker2 != null) {
                    // Ready path: when a selection already exists, the change goes through the
                    // listener, and without a listener the tap has no effect. When nothing is
                    // selected, the cell is selected at once.
                    if (adapter.selectedPosition >= 0) {
                        StickerActionListener listener = adapter.actionListener;
                        if (listener != null) {
                            listener.dispatchAction(holder.selectAction);
                        }
                    } else {
                        Integer position2 = Integer.valueOf(holder.itemView.getTag().toString());
                        Intrinsics.checkNotNullExpressionValue(position2, "valueOf(itemView.tag.toString())");
                        // Only the field changes here; the selection box moves when the rows are
                        // next rebound.
                        adapter.selectedPosition = position2.intValue();
                        Function2<? super StickerDTO, ? super Integer, Unit> stickerClickListener2 = adapter.onStickerClick;
                        if (stickerClickListener2 != null) {
                            stickerClickListener2.invoke(sticker2, Integer.valueOf(holder.getAdapterPosition()));
                        }
                    }
                }
            }
        }
    }
}
