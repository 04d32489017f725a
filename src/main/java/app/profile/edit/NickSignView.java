package app.profile.edit;

/**
 * 编辑昵称/签名弹窗
 */
public interface NickSignView {

    /**
     * 输入内容变化
     */
    void onTextUpdated(String text);

    /**
     * 编辑框清空
     */
    void onClear();

    /**
     * 保存 - 验证名字正确性
     */
    void refreshSaveButton();

    /**
     * 显示loading
     */
    void showSaving();

    /**
     * 保存结束 (是否成功不能判断)
     */
    void onSaveFinished();

    /**
     * 保存成功
     */
    void onSaved(String nickname);

    /**
     * 保存失败
     */
    void onError(String errorMsg);
}
