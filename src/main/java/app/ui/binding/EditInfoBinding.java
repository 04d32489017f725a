/*
 * Holds the views of a profile edit screen under a RelativeLayout root. These are six EditInfoView
 * rows (name, phone, email, birthday, address and sign), an avatar image, cancel and save texts, a
 * title, a toolbar and two containers. The class only stores what the caller passes, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.user.information.widget.EditInfoView;

public final class EditInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditInfoView address;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final EditInfoView birthday;

  @NonNull
  public final EditInfoView email;

  @NonNull
  public final RelativeLayout containerOne;

  @NonNull
  public final EditInfoView name;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditInfoView phone;

  @NonNull
  public final RelativeLayout containerTwo;

  @NonNull
  public final EditInfoView sign;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters run in a different order from the fields, and two names differ: toolbarDetail is
   * stored as toolbar and title as titleText. Because several arguments share the EditInfoView,
   * RelativeLayout and TextView types, a swapped position still compiles.
   */
  public EditInfoBinding(@NonNull RelativeLayout rootView, @NonNull EditInfoView address,
      @NonNull ImageView avatarImage, @NonNull TextView cancelText,
      @NonNull EditInfoView birthday, @NonNull EditInfoView email,
      @NonNull RelativeLayout containerOne, @NonNull EditInfoView name,
      @NonNull Toolbar toolbarDetail, @NonNull EditInfoView phone,
      @NonNull RelativeLayout containerTwo, @NonNull EditInfoView sign,
      @NonNull TextView saveText, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.avatarImage = avatarImage;
    this.cancelText = cancelText;
    this.birthday = birthday;
    this.email = email;
    this.containerOne = containerOne;
    this.name = name;
    this.toolbar = toolbarDetail;
    this.phone = phone;
    this.containerTwo = containerTwo;
    this.sign = sign;
    this.saveText = saveText;
    this.titleText = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
