/*
 * Shows saved login accounts in a RecyclerView. When not in edit mode and there are fewer than
 * three accounts, it also shows a trailing add-account row. The adapter and its inner view holders
 * share editMode, selectedAccounts and currentUserId. In edit mode, checkbox changes add beans to
 * or remove them from selectedAccounts, and each change reports counts to the presenter through
 * updateSelectionCount. deleteSelected then removes those beans, saves the rest, deletes each
 * token and empties the set. The current user's row can never be selected, switched to or checked.
 */
package app.account.ui.switcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.finger.StringUtils
import app.login.page.R
import app.passport.helper.PassportHelper
import account.common.ToastUtils2
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean
import com.iqiyi.pui.account.PsdkNewAccountActivity
import org.velreren.basecore.widget.QiyiDraweeView
import passport.runtime.PassportUtils
import psdk.switchaccount.holder.AccountBaseViewHolder
import psdk.switchaccount.presenter.SwitchAccountPresenter

/**
 * 账号列表适配器，用于管理账号列表数据的适配和展示
 *
 * @property activity Activity 上下文引用，用于交互操作
 * @property accountList 账号信息列表，包含所有待展示的账号数据
 * @property presenter 业务逻辑处理层，负责账号切换、删除等操作
 */
class AccountListAdapter(
    private val activity: PsdkNewAccountActivity?,
    @JvmField val accountList: MutableList<PsdkLoginInfoBean>,
    private val presenter: SwitchAccountPresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 编辑模式状态标志 */
    @JvmField var editMode: Boolean = false

    /** 选中账号集合 */
    @JvmField val selectedAccounts = HashSet<PsdkLoginInfoBean>()

    /** 当前登录账号 ID */
    @JvmField var currentUserId: String = PassportUtils.getUserId2()

    /**
     * 全选或取消全选账号
     *
     * @param isChecked 是否选中所有账号
     */
    fun selectAll(isChecked: Boolean) {
        // Every bean is flagged, the current user included; bind still forces the current user's
        // checkbox to unchecked.
        accountList.forEach {
            it.isChecked = isChecked
        }
        notifyDataSetChanged()
        if (isChecked) {
            accountList.forEach {
                // The current user is left out, so after select-all the count equals the
                // selectable total sent by updateSelectionCount.
                if (it.userId != currentUserId) {
                    selectedAccounts.add(it)
                }
            }
        } else {
            // Unchecking all empties the set outright rather than removing beans one by one.
            selectedAccounts.clear()
        }
        updateSelectionCount()
    }

    /**
     * 删除选中的账号
     */
    fun deleteSelected() {
        editMode = false
        // The list rows are removed before the presenter is told, so the saved list below no
        // longer contains them.
        accountList.removeAll(selectedAccounts)
        notifyDataSetChanged()
        // The top-right action stays visible only while more than one account remains.
        activity?.topRightTv?.visibility = if (accountList.size > 1) View.VISIBLE else View.GONE
        presenter.saveAccounts(accountList)
        // This loop reads selectedAccounts, so the set is cleared only after every token has been
        // sent for deletion.
        for (account in selectedAccounts) {
            presenter.deleteAccount(account.userToken)
        }
        ToastUtils2.showToast(activity, R.string.psdk_delete_success)
        selectedAccounts.clear()
    }

    /**
     * 获取列表项总数
     */
    override fun getItemCount(): Int {
        // With fewer than three accounts and edit mode off, one extra row is added: two accounts
        // give three items, and position 2 is the add row.
        val showAddItem = accountList.size < 3
        return if (editMode || !showAddItem) {
            accountList.size
        } else {
            accountList.size + 1
        }
    }

    /**
     * 获取指定位置的视图类型
     *
     * @param position 列表项位置
     * @return 视图类型标识：TYPE_ACCOUNT表示账号项，TYPE_ADD_ACCOUNT表示添加账号项
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            editMode -> TYPE_ACCOUNT
            // The only position equal to the list size is the extra trailing row that getItemCount
            // adds.
            accountList.size == position -> TYPE_ADD_ACCOUNT
            else -> TYPE_ACCOUNT
        }
    }

    /**
     * 更新选中状态计数
     */
    fun updateSelectionCount() {
        presenter.updateItem(selectedAccounts.size, accountList.size - 1)
    }

    /**
     * 绑定数据到 ViewHolder
     *
     * @param holder ViewHolder 实例
     * @param position 列表项位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder types built in onCreateViewHolder extend AccountBaseViewHolder, so this cast
        // holds for every row.
        val baseHolder = holder as AccountBaseViewHolder
        if (baseHolder is AccountViewHolder) {
            baseHolder.bind(accountList[position], position)
        } else {
            // The add row has no account; its position equals the list size, so indexing
            // accountList there would be out of range.
            baseHolder.bind(PsdkLoginInfoBean(), position)
        }
    }

    /**
     * 创建 ViewHolder 实例
     *
     * @param parent 父视图
     * @param viewType 视图类型
     * @return ViewHolder 实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ACCOUNT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.psdk_item_switch_account, parent, false)
                AccountViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.psdk_item_add_other_account, parent, false)
                AddAccountViewHolder(view)
            }
        }
    }

    /**
     * 账号项 ViewHolder，展示单个账号的详细信息
     *
     * @property itemView 列表项视图
     */
    inner class AccountViewHolder(itemView: View) : AccountBaseViewHolder(itemView) {
        private val userIcon: QiyiDraweeView =
            itemView.findViewById(R.id.psdk_user_icon) as QiyiDraweeView
        private val littleCircleView: View =
            itemView.findViewById(R.id.psdk_show_little_circle) as View
        private val nicknameView: TextView =
            itemView.findViewById(R.id.psdk_show_nickname) as TextView
        private val phoneNumView: TextView =
            itemView.findViewById(R.id.psdk_show_phonenum) as TextView
        private val vipLevelIcon: QiyiDraweeView =
            itemView.findViewById(R.id.psdk_show_vip_level) as QiyiDraweeView
        private val currentLoginLabel: TextView =
            itemView.findViewById(R.id.psdk_show_cur_login) as TextView
        private val bottomCheckBox: CheckBox =
            itemView.findViewById(R.id.psdk_switch_bottom_layout) as CheckBox
        private val maskLayout: FrameLayout =
            itemView.findViewById(R.id.phone_book_info_mask) as FrameLayout

        /**
         * 绑定账号数据
         *
         * @param bean 账号信息实体
         * @param position 列表项位置
         */
        override fun bind(bean: PsdkLoginInfoBean, position: Int) {
            val isCurrentUser = currentUserId == bean.userId

            userIcon.setImageURI(bean.userIconUrl)
            littleCircleView.visibility = if (isCurrentUser) View.VISIBLE else View.GONE
            nicknameView.text = bean.userNickname
            phoneNumView.text = bean.userId

            // Both branches set the nickname's end margin, so a recycled row never keeps the
            // margin from a previous bean: 24dp leaves room for the VIP icon, and 6dp is used
            // without it.
            if (!StringUtils.isEmpty(bean.userVipLevel)) {
                val vipIconUrl = PassportHelper.getVipLevelIconUrl()
                vipLevelIcon.visibility = View.VISIBLE
                vipLevelIcon.setImageURI(vipIconUrl)
                val params = nicknameView.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = StringUtils.dpToPxDefault(24f)
            } else {
                vipLevelIcon.visibility = View.GONE
                val params = nicknameView.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = StringUtils.dpToPxDefault(6f)
            }

            currentLoginLabel.visibility = if (isCurrentUser) View.VISIBLE else View.GONE

            itemView.setOnClickListener {
                // Taps on the current user's row do nothing, matching the disabled state set
                // below.
                if (isCurrentUser) return@setOnClickListener
                if (editMode) {
                    // Setting isChecked here fires the listener attached below, which updates
                    // selectedAccounts and the count.
                    val isChecked = !bottomCheckBox.isChecked
                    bottomCheckBox.isChecked = isChecked
                    // The position captured at bind time is used to write the flag back into the
                    // list.
                    accountList[position].isChecked = isChecked
                } else {
                    presenter.switchAccount(bean.userToken)
                }
            }
            itemView.isEnabled = !isCurrentUser

            maskLayout.visibility = if (isCurrentUser && editMode) View.VISIBLE else View.GONE

            // A long press outside edit mode asks the presenter to enter delete mode and consumes
            // the event. In edit mode it returns false.
            itemView.setOnLongClickListener {
                if (!editMode) {
                    presenter.toggleDeleteMode(true)
                    true
                } else {
                    false
                }
            }

            // This listener is attached before the checkbox state is restored at the end of bind,
            // so that restore also runs it and adds or removes this bean.
            bottomCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isCurrentUser) return@setOnCheckedChangeListener
                if (isChecked) {
                    selectedAccounts.add(bean)
                    updateSelectionCount()
                } else {
                    selectedAccounts.remove(bean)
                    updateSelectionCount()
                }
            }

            if (editMode) {
                // In edit mode, the checkbox appears only for beans flagged isUnderDelete.
                bottomCheckBox.visibility = if (bean.isUnderDelete) View.VISIBLE else View.GONE
                // The current user is always shown unchecked, whatever its isChecked flag holds.
                bottomCheckBox.isChecked = if (isCurrentUser) false else bean.isChecked
            } else {
                bottomCheckBox.visibility = View.GONE
                // Outside edit mode the box is hidden and reset. Through the listener above, this
                // also removes the bean from selectedAccounts.
                bottomCheckBox.isChecked = false
            }
        }
    }

    /**
     * 添加账号项 ViewHolder，展示“添加新账号”按钮
     *
     * @property itemView 列表项视图
     */
    inner class AddAccountViewHolder(itemView: View) : AccountBaseViewHolder(itemView) {
        /**
         * 绑定添加账号按钮
         *
         * @param bean 未使用
         * @param position 未使用
         */
        override fun bind(bean: PsdkLoginInfoBean, position: Int) {
            // The add row ignores the empty bean and position; a click only calls
            // presenter.refresh.
            itemView.setOnClickListener {
                presenter.refresh()
            }
        }
    }

    /** 列表项视图类型 */
    companion object {
        /**
         * These two constants drive both getItemViewType and onCreateViewHolder. Any type other
         * than TYPE_ACCOUNT inflates the add row.
         */
        private const val TYPE_ACCOUNT = 1
        private const val TYPE_ADD_ACCOUNT = 2
    }
}
