/*
 * Base for account-list row holders: subclasses wrap a row view and fill it from one login-info
 * bean through bind.
 */
package psdk.switchaccount.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;

public abstract class AccountBaseViewHolder extends RecyclerView.ViewHolder {
    public AccountBaseViewHolder(View view) {
        super(view);
    }

    public abstract void bind(PsdkLoginInfoBean psdkLoginInfoBean, int i);
}
