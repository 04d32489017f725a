/*
 * Keeps the name field's clear button visible only while the field has text, and refreshes the
 * certification activity's submit state on every change. Only onTextChanged acts and the before
 * and after hooks are empty, so each change triggers one refresh.
 */
package app.feed.action;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.iqiyi.fry.main.CertificationActivity;

import app.ui.binding.FormBinding;

/** 姓名输入检测 */
public final class RealNameWatcher implements TextWatcher {
    public final CertificationActivity activity;

    public RealNameWatcher(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        FormBinding binding = activity.binding;
        View realNameClear = binding.deleteImage;
        realNameClear.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
        CertificationActivity.refreshSubmitState(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}
