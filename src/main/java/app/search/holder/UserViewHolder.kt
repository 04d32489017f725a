package app.search.holder

import android.view.View
import app.search.mixsearch.MixSearchCard
import app.user.model.UserInfo2
import app.user.item.UserInfoView

class UserViewHolder(itemView: View) : MixSearchBaseHolder(itemView) {

    fun bindUser(user: UserInfo2) {
        (itemView as? UserInfoView)?.bind(user)
    }

    override fun bindData(data: MixSearchCard.MixSearchCardData) {
        // Unlike the other holders, this cast throws if data is not a UserInfo2.
        bindUser(data.data as UserInfo2)
    }
}
