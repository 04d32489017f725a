package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.JDStateListLayout;

/**
 * The draft list page (R.layout.fragment_draft; DraftListFragment looks the views up): the back
 * button (closeImage, R.id.draftBackBtn), the state list of drafts (stateListLayout,
 * R.id.draftList) and the title.
 */
public final class FragmentDraftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final JDStateListLayout stateListLayout;

  @NonNull
  public final TextView draftTitle;

  public FragmentDraftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView draftBackBtn,
      @NonNull JDStateListLayout draftList, @NonNull TextView draftTitle) {
    this.root = rootView;
    this.closeImage = draftBackBtn;
    this.stateListLayout = draftList;
    this.draftTitle = draftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
