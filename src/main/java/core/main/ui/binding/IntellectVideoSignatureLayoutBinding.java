package core.main.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

/**
 * The video signature overlay (R.layout.intellect_video_signature_layout, a merge layout): the
 * picture block (back, animated picture, avatar, edit mark), the divider and the text block (text,
 * edit mark).
 */
public final class IntellectVideoSignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;
  @NonNull
  public final RelativeLayout iconView;
  @NonNull
  public final View signatureBack;
  @NonNull
  public final ImageView signaturePic;
  @NonNull
  public final ImageView userPic;
  @NonNull
  public final ImageView imageEdit;
  @NonNull
  public final View interLine;
  @NonNull
  public final ConstraintLayout textView;
  @NonNull
  public final TextView textContent;
  @NonNull
  public final ImageView textEdit;

  private IntellectVideoSignatureLayoutBinding(@NonNull ViewGroup rootView,
      @NonNull RelativeLayout iconView, @NonNull View signatureBack, @NonNull ImageView signaturePic,
      @NonNull ImageView userPic, @NonNull ImageView imageEdit, @NonNull View interLine,
      @NonNull ConstraintLayout textView, @NonNull TextView textContent, @NonNull ImageView textEdit) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.signatureBack = signatureBack;
    this.signaturePic = signaturePic;
    this.userPic = userPic;
    this.imageEdit = imageEdit;
    this.interLine = interLine;
    this.textView = textView;
    this.textContent = textContent;
    this.textEdit = textEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent and binds its views there. */
  @NonNull
  public static IntellectVideoSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.intellect_video_signature_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static IntellectVideoSignatureLayoutBinding bind(@NonNull ViewGroup rootView) {
    return new IntellectVideoSignatureLayoutBinding(rootView,
        require(rootView, R.id.iconView, "iconView"),
        require(rootView, R.id.signatureBack, "signatureBack"),
        require(rootView, R.id.signaturePic, "signaturePic"),
        require(rootView, R.id.userPic, "userPic"),
        require(rootView, R.id.imageEdit, "imageEdit"),
        require(rootView, R.id.interLine, "interLine"),
        require(rootView, R.id.textView, "textView"),
        require(rootView, R.id.textContent, "textContent"),
        require(rootView, R.id.textEdit, "textEdit"));
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T require(View rootView, int id, String name) {
    View view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return (T) view;
  }
}
