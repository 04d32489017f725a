package com.iqiyi.muses.core.callback;

import com.iqiyi.muses.core.commands.EditorCommand;

/**
 * 编辑命令执行前后的回调，EditorCommandManager 在每条命令执行前后调用
 */
public interface IMusesCommandCallback {

    void onPreCommandExecute(EditorCommand.CommandInfo commandInfo);

    void onPostCommandExecute(EditorCommand.CommandInfo commandInfo);
}
