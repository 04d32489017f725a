/*
 * Shows one preview cell per template, each playing a sample in its frame through a
 * TemplateSamplePlayer. Players are handed out at bind time. When a cell is recycled, its player
 * is stopped and added to playerPool for later binds. Only the cell at selectedPosition gets true
 * as the fourth play argument, and the starting value of -1 matches no cell. context must be set
 * before binding, or no player is created.
 */
package app.template.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FrameContainerBinding;

import com.iqiyi.fry.templatedetail.TemplateSamplePlayer;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @Desc 套模板 模版预览 列表
 */
public final class TemplatePreviewAdapter extends RecyclerView.Adapter<TemplatePreviewAdapter.PreviewViewHolder> {

    public Context context;
    public List<MusesTemplate> templates = new ArrayList<>();
    public int selectedPosition = -1;
    public LinkedList<TemplateSamplePlayer> playerPool = new LinkedList<>();

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_detail_list_item, parent, false);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_player);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("flPlayer"));
        }
        FrameContainerBinding containerBinding = new FrameContainerBinding((ConstraintLayout) view, frameLayout);
        return new PreviewViewHolder(containerBinding);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        MusesTemplate template = templates.get(position);
        int playerPoolSize = playerPool.size();
        // 回收池中少于 3 个播放器时新建，否则复用池中最早回收的播放器
        if (playerPoolSize < 3) {
            // While the pool holds fewer than three players, a new one is made and pooled players
            // stay unused. From three upward the oldest pooled player is reused; for example, a
            // pool of 3 hands out its first player and keeps 2.
            holder.player = context != null ? new TemplateSamplePlayer(context) : null;
        } else {
            holder.player = playerPool.pollFirst();
        }
        // player is null only when context was not set.
        if (holder.player != null) {
            holder.player.play(
                    holder.mFrameLayout,
                    template,
                    false,
                    position == selectedPosition,
                    null);
        }
    }

    @Override
    public void onViewRecycled(PreviewViewHolder holder) {
        if (holder.player != null) {
            // Players are added at the end of the pool, so pollFirst takes them in the order they
            // were recycled.
            playerPool.add(holder.player);
            holder.player.stop();
        }
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public final class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final FrameContainerBinding binding;
        public final FrameLayout mFrameLayout;
        public TemplateSamplePlayer player;

        public PreviewViewHolder(FrameContainerBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            FrameLayout mFrameLayout = binding.frameLayout;
            this.mFrameLayout = mFrameLayout;
        }
    }
}
