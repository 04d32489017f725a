/*
 * RecyclerView adapter that shows recommended nicknames as text rows and gives each row a
 * NicknameClickListener bound to its position. The list and the context come from the constructor.
 * selectCallback is left for callers to set, and row clicks do nothing while it is null.
 */
package app.profile.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;

import com.iqiyi.passportsdk.bean.NicknameRecInfo;

import java.util.List;

public class NicknameAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<NicknameRecInfo> nicknames;

    public NicknameAdapter(List<NicknameRecInfo> names, Context context) {
        this.nicknames = names;
        this.context = context;
    }

    /**
     * NicknameClickListener casts this field to EditInfoListener, so only an object of that type
     * works here.
     */
    public NicknameSelectCallback selectCallback;

    public interface NicknameSelectCallback {
    }

    @Override
    public int getItemCount() {
        return nicknames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching to it, so the row takes its layout params
        // from the parent.
        View view = LayoutInflater.from(context).inflate(LayoutRes.psdk_nick_rec_item, parent, false);
        return new NicknameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NicknameViewHolder) holder).nameText.setText(nicknames.get(position).nickName);
        ((NicknameViewHolder) holder).nameText.setOnClickListener(new NicknameClickListener(this, position));
    }

    public static class NicknameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public NicknameViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(IdRes.tv_nickname);
        }
    }
}
