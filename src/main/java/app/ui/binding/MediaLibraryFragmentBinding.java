/*
 * Inflates R.layout.media_picker_my_library_sub_fragment, a ConstraintLayout-rooted page, and
 * binds its views. inflate checks fifteen children by ID in a fixed order, setting missingId
 * before each lookup. The first null ends the labeled block and is reported in a
 * NullPointerException. When every view is found, the constructor receives them positionally and
 * keeps the RecyclerView, the two RelativeLayouts, three TextViews, the inner ConstraintLayout and
 * the Group as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import androidx.viewbinding.ViewBinding;

public final class MediaLibraryFragmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RelativeLayout addToLibrary;

  public final TextView createLibraryTv;

  public final TextView importMediasTv;

  public final TextView loginBtn;

  public final RecyclerView materialLibrary;

  public final RelativeLayout newLibrary;

  public final ConstraintLayout noLoginLayout;

  public final Group viewGroup;

  /**
   * The parameters repeat types: five TextViews, three ImageViews, two RelativeLayouts, and two
   * ConstraintLayouts (rootView and noLoginLayout). A misordered call among same-typed parameters
   * therefore compiles and binds the wrong view.
   */
  public MediaLibraryFragmentBinding(ConstraintLayout rootView, ImageView addIcon,
      RelativeLayout addToLibrary, ImageView attentionLoginLogo,
      TextView attentionLoginTxt, TextView createLibraryTv,
      TextView importMediasTv, TextView loginBtn,
      RecyclerView materialLibrary, RelativeLayout newLibrary, ImageView newicon,
      ConstraintLayout noLoginLayout, TextView noLoginTxt, Guideline placeHolder,
      View splitLine, Group viewGroup) {
    this.rootView = rootView;
    this.addToLibrary = addToLibrary;
    this.createLibraryTv = createLibraryTv;
    this.importMediasTv = importMediasTv;
    this.loginBtn = loginBtn;
    this.materialLibrary = materialLibrary;
    this.newLibrary = newLibrary;
    this.noLoginLayout = noLoginLayout;
    this.viewGroup = viewGroup;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MediaLibraryFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The resource is inflated against parent for layout params but not attached. The next step
    // attaches it, which needs a non-null parent when attachToParent is true, and it does so
    // before any lookup, so a later missing-view exception leaves the root attached.
    View root = inflater.inflate(R.layout.media_picker_my_library_sub_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required children are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingView: {
      missingId = "addIcon";
      ImageView addIcon = root.findViewById(R.id.addIcon);
      if (addIcon == null) {
        break missingView;
      }

      missingId = "addToLibrary";
      RelativeLayout addToLibrary = root.findViewById(R.id.addToLibrary);
      if (addToLibrary == null) {
        break missingView;
      }

      missingId = "attentionLoginLogo";
      // Some IDs are snake_case while the reported name is camel-case. For example, a missing
      // R.id.login_btn produces "Missing required view with ID: loginBtn".
      ImageView attentionLoginLogo = root.findViewById(R.id.attention_login_logo);
      if (attentionLoginLogo == null) {
        break missingView;
      }

      missingId = "attentionLoginTxt";
      TextView attentionLoginTxt = root.findViewById(R.id.attention_login_txt);
      if (attentionLoginTxt == null) {
        break missingView;
      }

      missingId = "createLibraryTv";
      TextView createLibraryTv = root.findViewById(R.id.createLibraryTv);
      if (createLibraryTv == null) {
        break missingView;
      }

      missingId = "importMediasTv";
      TextView importMediasTv = root.findViewById(R.id.importMediasTv);
      if (importMediasTv == null) {
        break missingView;
      }

      missingId = "loginBtn";
      TextView loginBtn = root.findViewById(R.id.login_btn);
      if (loginBtn == null) {
        break missingView;
      }

      missingId = "materialLibrary";
      RecyclerView materialLibrary = root.findViewById(R.id.materialLibrary);
      if (materialLibrary == null) {
        break missingView;
      }

      missingId = "newLibrary";
      RelativeLayout newLibrary = root.findViewById(R.id.newLibrary);
      if (newLibrary == null) {
        break missingView;
      }

      missingId = "newicon";
      ImageView newicon = root.findViewById(R.id.newicon);
      if (newicon == null) {
        break missingView;
      }

      missingId = "noLoginLayout";
      ConstraintLayout noLoginLayout = root.findViewById(R.id.no_login_layout);
      if (noLoginLayout == null) {
        break missingView;
      }

      missingId = "noLoginTxt";
      TextView noLoginTxt = root.findViewById(R.id.no_login_txt);
      if (noLoginTxt == null) {
        break missingView;
      }

      missingId = "placeHolder";
      Guideline placeHolder = root.findViewById(R.id.placeHolder);
      if (placeHolder == null) {
        break missingView;
      }

      missingId = "splitLine";
      View splitLine = root.findViewById(R.id.splitLine);
      if (splitLine == null) {
        break missingView;
      }

      missingId = "viewGroup";
      Group viewGroup = root.findViewById(R.id.viewGroup);
      if (viewGroup == null) {
        break missingView;
      }

      // The root cast runs only after all fifteen lookups; a root of another class throws
      // ClassCastException instead of the missing-view exception.
      return new MediaLibraryFragmentBinding((ConstraintLayout) root, addIcon, addToLibrary,
          attentionLoginLogo, attentionLoginTxt, createLibraryTv, importMediasTv, loginBtn,
          materialLibrary, newLibrary, newicon, noLoginLayout, noLoginTxt, placeHolder,
          splitLine, viewGroup);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
