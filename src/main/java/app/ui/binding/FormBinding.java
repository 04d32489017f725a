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

/**
 * View binding for a form screen. The constructor takes fifteen views but keeps only eleven as
 * fields. firstTextView, secondTextView, linearLayout and thirdTextView are not stored.
 */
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
     * No argument is checked for null. Several neighbouring parameters share a type, so two
     * swapped views still compile, and call order must match this signature.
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
        return (View) this.rootLayout;
    }
}
