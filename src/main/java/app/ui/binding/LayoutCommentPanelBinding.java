package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.ui.JDPageEmptyLayout;
import com.iqiyi.fry.ui.JDPageErrorLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.iqiyi.jiandan.R;

/**
 * The comments panel (R.layout.layout_comment_panel): title with the count and close button,
 * the refreshable list with its loading, empty and error states, and the input line.
 */
public final class LayoutCommentPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout panel;

  @NonNull
  public final SmartRefreshLayout ptrLayout;

  @NonNull
  public final JDPageEmptyLayout emptyLayout;

  @NonNull
  public final JDPageErrorLayout errorLayout;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView inputTv;

  @NonNull
  public final RecyclerView commentsRv;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView commentsNumTv;

  @NonNull
  public final View loadingReply;

  /** The comment list and count again, under the names SendCommentSuccessHandler reads them by. */
  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView commentCountText;

  public LayoutCommentPanelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout panel,
      @NonNull SmartRefreshLayout ptrLayout,
      @NonNull JDPageEmptyLayout emptyLayout,
      @NonNull JDPageErrorLayout errorLayout,
      @NonNull ImageView closeIv,
      @NonNull TextView inputTv,
      @NonNull RecyclerView commentsRv,
      @NonNull FrameLayout loadingLayout,
      @NonNull TextView commentsNumTv,
      @NonNull View loadingReply) {
    this.root = rootView;
    this.panel = panel;
    this.ptrLayout = ptrLayout;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.closeIv = closeIv;
    this.inputTv = inputTv;
    this.commentsRv = commentsRv;
    this.loadingLayout = loadingLayout;
    this.commentsNumTv = commentsNumTv;
    this.commentList = this.commentsRv;
    this.commentCountText = this.commentsNumTv;
    this.loadingReply = loadingReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCommentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comment_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static LayoutCommentPanelBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "panel";
      FrameLayout panel = rootView.findViewById(R.id.panel);
      if (panel == null) {
        break missing;
      }
      missingId = "ptrLayout";
      SmartRefreshLayout ptrLayout = rootView.findViewById(R.id.ptrLayout);
      if (ptrLayout == null) {
        break missing;
      }
      missingId = "emptyLayout";
      JDPageEmptyLayout emptyLayout = rootView.findViewById(R.id.emptyLayout);
      if (emptyLayout == null) {
        break missing;
      }
      missingId = "errorLayout";
      JDPageErrorLayout errorLayout = rootView.findViewById(R.id.errorLayout);
      if (errorLayout == null) {
        break missing;
      }
      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.closeIv);
      if (closeIv == null) {
        break missing;
      }
      missingId = "inputTv";
      TextView inputTv = rootView.findViewById(R.id.inputTv);
      if (inputTv == null) {
        break missing;
      }
      missingId = "commentsRv";
      RecyclerView commentsRv = rootView.findViewById(R.id.commentsRv);
      if (commentsRv == null) {
        break missing;
      }
      missingId = "loadingLayout";
      FrameLayout loadingLayout = rootView.findViewById(R.id.loadingLayout);
      if (loadingLayout == null) {
        break missing;
      }
      missingId = "commentsNumTv";
      TextView commentsNumTv = rootView.findViewById(R.id.commentsNumTv);
      if (commentsNumTv == null) {
        break missing;
      }
      missingId = "loadingReply";
      View loadingReply = rootView.findViewById(R.id.loadingReply);
      if (loadingReply == null) {
        break missing;
      }
      return new LayoutCommentPanelBinding((LinearLayout) rootView, panel, ptrLayout, emptyLayout, errorLayout, closeIv, inputTv, commentsRv, loadingLayout, commentsNumTv, loadingReply);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

