/*
 * RecyclerView adapter that shows the MusicMaterialVO items of dataList in MusicMaterialUploadView
 * rows. onCreateViewHolder builds each row and attaches a MusicActionForwarder. The full bind
 * stores the position in the view tag and hands over keyword and item, while the payload bind
 * changes only the parts named in a Bundle. Row clicks come back through the forwarder to
 * actionListener.
 */
package app.clip.music.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.clip.widget.MusicMaterialUploadView;
import app.editor.menu.ItemViewHolder;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MusicMaterialAdapter extends RecyclerView.Adapter<MusicMaterialAdapter.MusicViewHolder> {
   /**
    * Backing list: getItemCount is its size, and every bind and click indexes into it by position.
    */
   public final ArrayList<MusicMaterialVO> dataList = new ArrayList<>();
   /**
    * May stay null, in which case clicks from rows are dropped.
    */
   public MusicActionListener actionListener;
   /**
    * Copied into each row on full bind only, so a change shows once rows are fully rebound.
    */
   public String keyword;

   public final class MusicViewHolder extends ItemViewHolder {
      public final MusicMaterialUploadView musicView;

      public MusicViewHolder(MusicMaterialUploadView musicMaterialUploadView) {
         super(musicMaterialUploadView);
         Intrinsics.checkParameterIsNotNull(musicMaterialUploadView, "musicView");
         this.musicView = musicMaterialUploadView;
      }
   }

   /**
    * 处理列表中各个状态的变化
    * */
   @Override
   public void onBindViewHolder(MusicViewHolder holder,
                                int position,
                                List<Object> payloads) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      Intrinsics.checkParameterIsNotNull(payloads, "payloads");
      // An empty payload list means there is no partial data, so the row is fully rebound instead.
      if (payloads.isEmpty()) {
         this.onBindViewHolder(holder, position);
         return;
      }

      // Only the first payload is read, and it must be a Bundle whose keys name the states to
      // refresh. For example, a Bundle holding playingStatus and detectedStatus leads to
      // setPlaying and updateUploadState, and unknown keys are skipped.
      Bundle bundle = (Bundle) payloads.get(0);
      MusicMaterialVO musicMaterialVO = this.dataList.get(position);
      Intrinsics.checkExpressionValueIsNotNull(musicMaterialVO, "dataList[position]");
      MusicMaterialVO data = musicMaterialVO;
      for (String key : bundle.keySet()) {
          if (key == null) {
              continue;
          }
         switch (key) {
            case "detectedStatus":
               holder.musicView.updateUploadState(data);
               break;
            case "downloadingStatus":
               holder.musicView.showDownloadingState();
               break;
            case "downloadedStatus":
               // The idle state is shown only once the item is downloaded, but playing and upload
               // state are refreshed either way.
               if (data.isDownloaded) {
                  holder.musicView.showIdleState();
               }

               holder.musicView.setPlaying(data.isPlaying);
               holder.musicView.updateUploadState(data);
               break;
            case "playingStatus":
               holder.musicView.setPlaying(data.isPlaying);
               break;
         }
      }
      return;
   }

   @Override
   public int getItemCount() {
      return this.dataList.size();
   }

   @Override
   public void onBindViewHolder(MusicViewHolder holder, int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      MusicMaterialVO musicMaterialVO = this.dataList.get(position);
      Intrinsics.checkExpressionValueIsNotNull(musicMaterialVO, "dataList[position]");
      MusicMaterialVO data = musicMaterialVO;
      // MusicActionForwarder parses this tag to find the clicked item.
      holder.musicView.setTag(position);
      holder.musicView.keyword = this.keyword;
      holder.musicView.bindItem(data);
   }

   @Override
   public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      Context context = parent.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");

      MusicMaterialUploadView view = new MusicMaterialUploadView(context);
      // Each row is full width and COLLAPSED_HEIGHT tall.
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                       MusicMaterialUploadView.COLLAPSED_HEIGHT));
      final MusicViewHolder holder = new MusicViewHolder(view);

      holder.musicView.setOnMusicItemClickListener(new MusicActionForwarder(holder, this));
      return holder;
   }

   /**
    * Callbacks for row actions, each given the item and its position in dataList.
    */
   public interface MusicActionListener {
      void onDetectClick(MusicMaterialVO data, int position);
      void onPlayClick(MusicMaterialVO data, int position);
      void onDownloadClick(MusicMaterialVO data, int position);
      void onAddClick(MusicMaterialVO data, int position);
      void onUseClick(MusicMaterialVO data, int position);
   }
}
