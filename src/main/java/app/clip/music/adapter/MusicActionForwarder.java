/*
 * Forwards the five click callbacks of one music list row to the owning adapter's
 * MusicActionListener. Each callback reads the row's position from the view tag that the adapter's
 * full bind stores. It then looks up that item in the adapter's dataList and calls one listener
 * method with item and position. The pairing is fixed: long click goes to onDetectClick, chosen to
 * onAddClick, choose to onPlayClick, play to onDownloadClick and retry to onUseClick. When no
 * listener is set, a click does nothing.
 */
package app.clip.music.adapter;

import app.clip.widget.MusicMaterialUploadView;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import kotlin.jvm.internal.Intrinsics;

public final class MusicActionForwarder implements MusicMaterialUploadView.OnMusicItemClickListener {
    /**
     * The holder whose view tag supplies the position. One forwarder is created per holder and
     * kept across rebinds, so the position is read at click time instead of being captured here.
     */
    public final MusicMaterialAdapter.MusicViewHolder holder;
    public final MusicMaterialAdapter adapter;

    public MusicActionForwarder(MusicMaterialAdapter.MusicViewHolder holder, MusicMaterialAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onItemLongClick() {
        // The tag is the Integer set in onBindViewHolder, turned back into an int through its text
        // form. Only a full bind updates it; a payload bind leaves it unchanged.
        int pos = Integer.parseInt(holder.musicView.getTag().toString());
        MusicMaterialAdapter owner = adapter;
        MusicMaterialAdapter.MusicActionListener listener = owner.actionListener;
        if (listener != null) {
            MusicMaterialVO data = owner.dataList.get(pos);
            Intrinsics.checkExpressionValueIsNotNull(data, "dataList[position]");
            listener.onDetectClick(data, pos);
        }
    }

    @Override
    public void onChosenClick() {
        int pos = Integer.parseInt(holder.musicView.getTag().toString());
        MusicMaterialAdapter owner = adapter;
        MusicMaterialAdapter.MusicActionListener listener = owner.actionListener;
        if (listener != null) {
            MusicMaterialVO data = owner.dataList.get(pos);
            Intrinsics.checkExpressionValueIsNotNull(data, "dataList[position]");
            listener.onAddClick(data, pos);
        }
    }

    @Override
    public void onChooseClick() {
        int pos = Integer.parseInt(holder.musicView.getTag().toString());
        MusicMaterialAdapter owner = adapter;
        MusicMaterialAdapter.MusicActionListener listener = owner.actionListener;
        if (listener != null) {
            MusicMaterialVO data = owner.dataList.get(pos);
            Intrinsics.checkExpressionValueIsNotNull(data, "dataList[position]");
            listener.onPlayClick(data, pos);
        }
    }

    @Override
    public void onPlayClick() {
        int pos = Integer.parseInt(holder.musicView.getTag().toString());
        MusicMaterialAdapter owner = adapter;
        MusicMaterialAdapter.MusicActionListener listener = owner.actionListener;
        if (listener != null) {
            MusicMaterialVO data = owner.dataList.get(pos);
            Intrinsics.checkExpressionValueIsNotNull(data, "dataList[position]");
            listener.onDownloadClick(data, pos);
        }
    }

    @Override
    public void onRetryClick() {
        int pos = Integer.parseInt(holder.musicView.getTag().toString());
        MusicMaterialAdapter owner = adapter;
        MusicMaterialAdapter.MusicActionListener listener = owner.actionListener;
        if (listener != null) {
            MusicMaterialVO data = owner.dataList.get(pos);
            Intrinsics.checkExpressionValueIsNotNull(data, "dataList[position]");
            listener.onUseClick(data, pos);
        }
    }
}
