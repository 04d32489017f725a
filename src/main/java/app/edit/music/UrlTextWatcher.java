/*
 * Keeps the input row's controls in step with the URL field. When the text is empty, the clear
 * icon is hidden and the send button is disabled; once the field has any text, both become active.
 */
package app.edit.music;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

public final class UrlTextWatcher implements TextWatcher {

  public final ExternalMusicAdapter.ExternalViewHolder holder;

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    ImageView imageView = holder.viewBinding.externalMusicUrlClear;
    // GONE rather than INVISIBLE, so the hidden icon also takes no layout space.
    imageView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);

    // Any character, even a space, enables sending because TextUtils.isEmpty only checks length.
    holder.viewBinding.extractExternalMusic.setEnabled(!TextUtils.isEmpty(s));
  }

  public UrlTextWatcher(ExternalMusicAdapter.ExternalViewHolder holder) {
    this.holder = holder;
  }
}
