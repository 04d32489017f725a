/*
 * Binds the certification form's views. bind resolves ten required children through one helper
 * that throws on the first absent id. The constructor keeps them in final fields alongside the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.publish.JDCheckedImageView;
import com.iqiyi.fry.ui.widget.JDLoadingButton;
import com.iqiyi.jiandan.R;

public final class FormBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView backImage;

    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final ImageView clearImage;

    public final EditText inputEdit;

    public final JDCheckedImageView checkImage;

    public final TextView countText;

    public final ImageView deleteImage;

    public final EditText secondInput;

    public final JDLoadingButton submitButton;

    /**
     * Arguments are positional, and several neighbours share a type (TextView, EditText,
     * ImageView), so a swapped pair still compiles; bind's argument order must follow this
     * signature.
     */
    public FormBinding(ConstraintLayout rootLayout, ImageView backImage, ConstraintLayout contentLayout, TextView titleText, TextView firstTextView, TextView secondTextView, ImageView clearImage, EditText inputEdit, JDCheckedImageView checkImage, TextView countText, LinearLayoutCompat linearLayout, TextView thirdTextView, ImageView deleteImage, EditText secondInput, JDLoadingButton submitButton) {
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.clearImage = clearImage;
        this.inputEdit = inputEdit;
        this.checkImage = checkImage;
        this.countText = countText;
        this.deleteImage = deleteImage;
        this.secondInput = secondInput;
        this.submitButton = submitButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
    /**
     * Binds the certification form (R.layout.activity_certification); the four views that the
     * constructor does not keep are not looked up.
     */
    public static FormBinding bind(View rootView) {
        // Arguments are evaluated left to right, so when several views are missing the first one
        // in this list is named; for example, with clearImage and countText both absent the
        // message names clearImage.
        return new FormBinding((ConstraintLayout) rootView,
                require(rootView, R.id.backImage, "backImage"),
                require(rootView, R.id.contentLayout, "contentLayout"),
                require(rootView, R.id.titleText, "titleText"), null, null,
                require(rootView, R.id.clearImage, "clearImage"),
                require(rootView, R.id.inputEdit, "inputEdit"),
                require(rootView, R.id.checkImage, "checkImage"),
                require(rootView, R.id.countText, "countText"), null, null,
                require(rootView, R.id.deleteImage, "deleteImage"),
                require(rootView, R.id.secondInput, "secondInput"),
                require(rootView, R.id.submitButton, "submitButton"));
    }

    /**
     * T is inferred from the constructor parameter each call fills. The cast inside is unchecked,
     * so a view of the wrong type fails with ClassCastException at the call in bind, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View rootView, int id, String name) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // The message uses the name passed in, not the resource name, so that name must be
            // kept in step with the id.
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return (T) view;
    }
}
