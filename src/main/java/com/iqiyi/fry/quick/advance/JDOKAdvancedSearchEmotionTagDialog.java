/*
 * A bottom-sheet dialog for choosing emotion tags. Its arguments carry the already-checked tags
 * and a TagParam with an optional cartoon id. onCreate restores both, and saved state overrides
 * the checked tags. The view is a fixed-height SearchTagsLayout whose check and apply events are
 * relayed to tagListener. onViewCreated asks the view model to load tags for the cartoon id and
 * observes the result through an EmotionTagObserver. Injection in onAttach has to come before the
 * view model is first read, because the view model's factory is an injected field.
 */
package com.iqiyi.fry.quick.advance;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.fry.JDAppDelegate;
import app.oneclick.edit.SlideBottomSheetDialog;
import app.search.advanced.EmotionTagObserver;
import app.search.advanced.EmotionTagViewModel;
import app.clip.widget.SearchTagsLayout;
import app.ui.dialog.PageStateView;
import app.settings.ViewModelFactory;
import com.google.android.flexbox.FlexboxLayout;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.fry.ui.JDPageErrorLayout;
import com.iqiyi.fry.ui.JDStateListLayout;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.android.ActivityUtilsKt;

public final class JDOKAdvancedSearchEmotionTagDialog extends SlideBottomSheetDialog {

    /**
     * The same key is used in the arguments bundle and in the saved instance state, so either
     * source fills the same list in onCreate.
     */
    private static final String KEY_CHECKED_TAGS =
            "com.iqiyi.fry.quick.advance.JDOKAdvancedSearchCriteriaTagDialog.CHECKED_TAGS";

    private static final String KEY_TAG_PARAM =
            "com.iqiyi.fry.quick.advance.JDOKAdvancedSearchEmotionTagDialog.TAG_PARAM";

    /**
     * The tags are copied into a new ArrayList because the bundle stores an ArrayList of
     * parcelables. A null tagParam reads back as null, so onCreate then keeps the default
     * TagParam.
     */
    public static JDOKAdvancedSearchEmotionTagDialog newInstance(
            @NonNull List<EmotionTagVO> checkedTags, TagParam tagParam) {

        JDOKAdvancedSearchEmotionTagDialog dialog = new JDOKAdvancedSearchEmotionTagDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_CHECKED_TAGS, new ArrayList<>(checkedTags));
        args.putParcelable(KEY_TAG_PARAM, tagParam);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The list object never changes; onCreate refills it in place from the bundles, and
     * onSaveInstanceState writes it out.
     */
    public final ArrayList<EmotionTagVO> checkedTags = new ArrayList<>();
    /**
     * When this is left null, check and apply events from the tags layout are dropped.
     */
    public SearchTagsLayout.TagCheckListener tagListener;

    // inject
    public ViewModelFactory viewModelFactory;
    public JDStateListLayout stateListLayout;
    public FlexboxLayout tagLayout;

    /**
     * The view model is resolved on the first getValue, which happens in onViewCreated. At that
     * point its factory is read from viewModelFactory, so the inject call in onAttach must have
     * run first.
     */
    @NonNull
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(EmotionTagViewModel.class), new Function0<ViewModelStore>() {
                // The view model is scoped to this dialog itself.
                private final Function0<Fragment> ownerProducer = new Function0<Fragment>() {
                    @Override
                    public Fragment invoke() {
                        return JDOKAdvancedSearchEmotionTagDialog.this;
                    }
                };

                @Override
                public ViewModelStore invoke() {
                    // The cast holds because a Fragment is itself a ViewModelStoreOwner.
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerProducer.invoke();
                    ViewModelStore viewModelStore = owner.getViewModelStore();
                    return viewModelStore;
                }
            }, new Function0<ViewModelProvider.Factory>() {
                @Override
                public ViewModelProvider.Factory invoke() {
                    ViewModelFactory factory = JDOKAdvancedSearchEmotionTagDialog.this.viewModelFactory;
                    return factory;
                }
            });
    /**
     * Mask bit 1 is set, so the id becomes null: (1 & 1) != 0. This default stays in place unless
     * the arguments carry a TagParam.
     */
    public TagParam tagParam = new TagParam(null, 1);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This fills the injected fields, viewModelFactory among them, before onCreate and view
        // creation use them.
        JDAppDelegate.Companion.from(context).getComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The arguments are read first. A saved state, handled below, then replaces the
            // checked tags, so a re-created dialog keeps the selection saved in
            // onSaveInstanceState rather than the one it was opened with.
            ArrayList<EmotionTagVO> argumentTags = args.getParcelableArrayList(KEY_CHECKED_TAGS);
            if (argumentTags != null) {
                // Clearing first leaves the list holding exactly the bundle's tags rather than
                // appending them.
                checkedTags.clear();
                checkedTags.addAll(argumentTags);
            }
        }

        // tagParam comes only from the arguments, not from saved state; the arguments are kept
        // across re-creation anyway.
        Bundle args1 = getArguments();
        if (args1 != null) {
            TagParam paramTemp = args1.getParcelable(KEY_TAG_PARAM);
            if (paramTemp != null) {
                tagParam = paramTemp;
            }
        }

        // Saved state wins over the arguments for the checked tags.
        if (savedInstanceState != null) {
            ArrayList<EmotionTagVO> savedTags = savedInstanceState.getParcelableArrayList(KEY_CHECKED_TAGS);
            if (savedTags != null) {
                checkedTags.clear();
                checkedTags.addAll(savedTags);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        SearchTagsLayout tagsLayout = new SearchTagsLayout(context);
        tagsLayout.setBackgroundResource(R.color.background_dark_6);
        // onConfigureWindow sets the same 247 dp as the window height, so view and window match;
        // change both together.
        int heightDp = 247;
        int height = ActivityUtilsKt.dipToPx(heightDp);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the layout fills the width and has a fixed
        // height.
        tagsLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, height));

        tagsLayout.setOnTagCheckedChangedListener(new SearchTagsLayout.TagCheckListener() {
            @Override
            public void onTagChecked(int position, boolean isChecked) {
                SearchTagsLayout.TagCheckListener listener = JDOKAdvancedSearchEmotionTagDialog.this.tagListener;
                if (listener != null) {
                    listener.onTagChecked(position, isChecked);
                }

            }

            @Override
            public void onApply(List<EmotionTagVO> allTags, List<EmotionTagVO> checkedTags) {
                // The dialog asks to be dismissed before the listener runs. Here checkedTags is
                // the layout's parameter, not the dialog's field of the same name.
                JDOKAdvancedSearchEmotionTagDialog.this.dismiss();
                SearchTagsLayout.TagCheckListener listener = JDOKAdvancedSearchEmotionTagDialog.this.tagListener;
                if (listener != null) {
                    listener.onApply(allTags, checkedTags);
                }

            }
        });

        // Each step tolerates a missing view or missing error content; together they hide the
        // error image and the retry button.
        stateListLayout = tagsLayout.findViewById(R.id.stateListLayout);
        if (stateListLayout != null) {
            JDPageErrorLayout imageErrorContent = stateListLayout.getErrorContent();
            if (imageErrorContent != null) {
            imageErrorContent.setImageVisible(false);}
        }

        // This is the same object as stateListLayout, reached through its PageStateView type to
        // get at the error content again for the retry button.
        final PageStateView stateView = stateListLayout;

        if (stateView != null) {
            JDPageErrorLayout retryErrorContent = stateView.getErrorContent();
            if (retryErrorContent != null) {
                 retryErrorContent.setRetryButtonVisible(false); }
        }

        tagLayout = tagsLayout.findViewById(R.id.tagLayout);
        return tagsLayout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the current list so onCreate can put it back over the arguments' copy.
        outState.putParcelableArrayList(KEY_CHECKED_TAGS, checkedTags);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cartoon id may be null. Observing with the view lifecycle owner detaches the
        // observer when the view is destroyed, and a new view observes afresh.
        LiveData tagsData = ((EmotionTagViewModel)this.viewModel.getValue()).loadEmotionTags(this.tagParam.cartoonId);
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        tagsData.observe(viewLifecycleOwner, new EmotionTagObserver(this));
    }

    @Override
    public void onConfigureWindow(@NonNull WindowManager.LayoutParams attr, @NonNull Window window) {
        super.onConfigureWindow(attr, window);
        int heightDp = 247;
        // The same 247 dp as the content view's height, converted to pixels for the window.
        attr.height = ActivityUtilsKt.dipToPx(heightDp);
    }


    /**
     * Parcelable holder for an optional cartoon id. Equality and hash depend only on the id, and a
     * null id hashes to 0.
     */
    public static final class TagParam implements Parcelable {

        @Nullable
        public Long cartoonId;

        public TagParam(Long cartoonId) {
            this.cartoonId = cartoonId;
        }

        public TagParam() {
            cartoonId = null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Two params are equal when their ids are equal, both null included.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof TagParam)) {
                return false;
            } else {
                TagParam param = (TagParam) other;
                return Intrinsics.areEqual(this.cartoonId, param.cartoonId);
            }
        }

        @NonNull
        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder("TagParam(cartoonId=");
            sb.append(this.cartoonId).append(')');
            return sb.toString();
        }

        @Override
        public int hashCode() {
            Long cartoonId = this.cartoonId;
            return cartoonId == null ? 0 : cartoonId.hashCode();
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            // A leading 0 marks a missing id, a leading 1 is followed by the id.
            Long ci = this.cartoonId;
            if (ci == null) {
                 out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeLong(ci);
            }
        }

        // Bit 1 of mask makes the id fall back to null.
        public TagParam(Long cartoonId, int mask) {
            if ((1 & mask) != 0) {
                cartoonId = null;
            }

            this.cartoonId = cartoonId;
        }

        public static final Creator<TagParam> CREATOR = new Creator<TagParam>() {
            @NonNull
            @Override
            public JDOKAdvancedSearchEmotionTagDialog.TagParam createFromParcel(@NonNull Parcel in) {
                Long cartoonId;

                // This reads the flag written by writeToParcel. Any non-zero value means a long
                // follows.
                if (in.readInt() == 0) {
                    cartoonId = null;
                } else {
                   cartoonId = Long.valueOf(in.readLong());
                }

                return new TagParam(cartoonId);
            }

            @NonNull
            @Override
            public JDOKAdvancedSearchEmotionTagDialog.TagParam[] newArray(int size) {
                return new JDOKAdvancedSearchEmotionTagDialog.TagParam[size];
            }
        };
    }


}
