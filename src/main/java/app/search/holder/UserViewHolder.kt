package app.search.holder

import android.view.View
import com.iqiyi.fry.main.search.MixSearchResultAdapter
import com.iqiyi.fry.repository.user.vo.UserInfo
import app.user.item.UserInfoView

class UserViewHolder(itemView: View) : MixSearchBaseHolder(itemView) {

    fun bindUser(user: UserInfo) {
        (itemView as? UserInfoView)?.bind2(user)
    }

    override fun bindData(data: MixSearchResultAdapter.SearchResultWrapper) {
        // Unlike the other holders, this cast throws if content is not a UserInfo.
        bindUser(data.content as UserInfo)
    }
}
