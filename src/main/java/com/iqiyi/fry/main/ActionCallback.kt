package com.iqiyi.fry.main

import app.base.common.widget.sheet.ActionSheet

internal class ActionCallback(private val onAction: () -> Unit) : ActionSheet.OnActionListener {
    override fun onActionClick(action: ActionSheet.Action) {
        onAction()
    }

    override fun onCancel() {}
}
