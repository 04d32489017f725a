/*
 * Holds the views of a solicit panel under a plain View root: title, content and footer texts, an
 * image, and two each of SolicitDescribeView and SolicitRuleView. It only stores views the caller
 * has found, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.fry.solicit.view.SolicitDescribeView;
import com.iqiyi.fry.solicit.view.SolicitRuleView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SolicitPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The two describe views and the two rule views each share a type, so the compiler cannot catch
   * a swapped pair; only the constructor order decides which view is first.
   */
  @NonNull
  public final SolicitDescribeView describeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final SolicitDescribeView secondDescribeView;

  @NonNull
  public final SolicitRuleView ruleView;

  @NonNull
  public final SolicitRuleView secondRuleView;

  /**
   * There are twelve arguments, not in field order: after rootView come a View and a LinearLayout,
   * then imageView, describeView, the two rule views, the title and content texts, another View,
   * footerText and finally secondDescribeView.
   */
  public SolicitPanelBinding(@NonNull View rootView, @NonNull View view,
      @NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
      @NonNull SolicitDescribeView describeView, @NonNull SolicitRuleView ruleView,
      @NonNull SolicitRuleView secondRuleView, @NonNull TextView titleText,
      @NonNull TextView contentText, @NonNull View blankView, @NonNull TextView footerText,
      @NonNull SolicitDescribeView secondDescribeView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.describeView = describeView;
    this.ruleView = ruleView;
    this.secondRuleView = secondRuleView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.footerText = footerText;
    this.secondDescribeView = secondDescribeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
