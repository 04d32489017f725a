/*
 * Shows an invitation dialog that closes only through its own click handlers. Construction sets up
 * a lazy ActivityServiceHolder view model. That view model is kept in this fragment's store and
 * built by the factory that onAttach takes from the host MainActivity, so onAttach must run before
 * the holder is first read. onCreateView binds the layout. onViewCreated reads the
 * InvitationToContributeVO argument, copies its activity id into the holder and shows the banner
 * and tip, and onResume sends a pingback and launches a SolicitPopedRequest. The action button
 * dismisses and opens SolicitActivity, while the container click only dismisses.
 */
package app.creation.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import app.analytics.PingbackReporter;
import r.l.h.g0.fragment.FragmentHost;
import app.service.holder.ActivityServiceHolder;
import app.service.holder.SolicitPopedRequest;
import app.di.AppComponent2;
import app.feed.share.SafeDialogFragment;
import app.settings.ViewModelFactory;
import app.ui.binding.DialogInvitationToContributeBinding;

import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.repository.activity.vo.InvitationToContributeVO;
import com.iqiyi.fry.solicit.SolicitActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Implements FragmentHost, so a caller shows it by handing over a FragmentManager through
 * bindFragmentManager and reads a fixed tab index through getTabIndex.
 */
public final class InvitationDialog extends SafeDialogFragment implements FragmentHost {
    /**
     * Filled in onAttach and read only when the view model lazy is first resolved; a read before
     * onAttach throws UninitializedPropertyAccessException naming viewModelFactory.
     */
    public ViewModelFactory viewModelFactory;
    public final Lazy viewModel;
    /**
     * Set from the "req_data_key" argument in onViewCreated. It stays null when there are no
     * arguments or no parcel under that key, and then the banner and tip views keep whatever the
     * layout gives them.
     */
    public InvitationToContributeVO invitationData;
    /**
     * Assigned in onCreateView; every later use checks it again and throws
     * UninitializedPropertyAccessException if the view was never created.
     */
    public DialogInvitationToContributeBinding mViewBinding;

    public InvitationDialog() {
        // Defers reading viewModelFactory until the lazy is resolved, because the field is only
        // filled in onAttach, after this constructor has run.
        final class ViewModelFactoryProvider extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                ViewModelFactory factory = InvitationDialog.this.viewModelFactory;
                if (factory != null) {
                    return factory;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }

            ViewModelFactoryProvider() {
                super(0);
            }
        }
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider();
        // The owner function returns this fragment, so ViewModelStoreProvider supplies this
        // fragment's own store and the holder lives as long as the fragment, not the activity;
        // nothing is built until viewModel.getValue is first called.
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ActivityServiceHolder.class), new ViewModelStoreProvider(ownerProvider), factoryProvider);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Turns off cancelling by outside touch and by cancel, and sends key events to onBackKey,
        // so the dialog leaves the screen only when a click listener calls dismiss.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setOnKeyListener(InvitationDialog::onBackKey);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCancelable(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast requires the host context to be a MainActivity; any other host makes this throw
        // ClassCastException before the factory is taken from its main component.
        viewModelFactory = ((AppComponent2.ProviderImpl) ((MainActivity) context).getMainComponent()).appComponent.viewModelFactoryProvider.get();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style has to be set here, before the dialog is built; setting it later has no effect
        // on the dialog already created.
        setStyle(1, com.iqiyi.jiandan.R.style.FullscreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        String str;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each required child is looked up in turn, and the first one missing records its name and
        // falls through to the exception at the end. For example, a layout without coverImg fails
        // with "Missing required view with ID: coverImg".
        View view = inflater.inflate(com.iqiyi.jiandan.R.layout.dialog_invitation_to_contribute, group, false);
        Button button = (Button) view.findViewById(com.iqiyi.jiandan.R.id.checkBtn);
        if (button != null) {
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(com.iqiyi.jiandan.R.id.close_btn);
            if (relativeLayout != null) {
                TextView textView = (TextView) view.findViewById(com.iqiyi.jiandan.R.id.contentTv);
                if (textView != null) {
                    ImageView imageView = (ImageView) view.findViewById(com.iqiyi.jiandan.R.id.coverBg);
                    if (imageView != null) {
                        ImageView imageView2 = (ImageView) view.findViewById(com.iqiyi.jiandan.R.id.coverImg);
                        if (imageView2 != null) {
                            LinearLayout linearLayout = (LinearLayout) view.findViewById(com.iqiyi.jiandan.R.id.invite_content);
                            if (linearLayout != null) {
                                DialogInvitationToContributeBinding binding = new DialogInvitationToContributeBinding((ConstraintLayout) view, button, relativeLayout, textView, imageView, imageView2, linearLayout);
                                Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
                                mViewBinding = binding;
                                ConstraintLayout constraintLayout = binding.rootView;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "mViewBinding.root");
                                return constraintLayout;
                            }
                            str = "inviteContent";
                        } else {
                            str = "coverImg";
                        }
                    } else {
                        str = "coverBg";
                    }
                } else {
                    str = "contentTv";
                }
            } else {
                str = "closeBtn";
            }
        } else {
            str = "checkBtn";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to the dialog from another screen reports the
        // impression again.
        PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE, "videoinvitationpush", "22", null, null, null, null, null, null, null, null, 1020);
        ActivityServiceHolder holder = (ActivityServiceHolder) viewModel.getValue();
        if (holder == null) {
            throw null;
        }
        // Runs on the IO dispatcher inside the holder's viewModelScope, so the coroutine is
        // cancelled when the holder is cleared. onViewCreated runs before onResume, so index
        // already holds the argument's activity id when this starts.
        BuildersKt.launch(ViewModelKt.getViewModelScope(holder), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SolicitPopedRequest(holder, null));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Writing solicitActivityId into the holder also forces the lazy view model to be
            // created here, which needs onAttach to have set the factory.
            invitationData = (InvitationToContributeVO) arguments.getParcelable("req_data_key");
            InvitationToContributeVO invitationToContributeVO = invitationData;
            if (invitationToContributeVO != null) {
                ((ActivityServiceHolder) viewModel.getValue()).index = invitationToContributeVO.solicitActivityId;
            }
        }
        InvitationToContributeVO invitationToContributeVO2 = invitationData;
        if (invitationToContributeVO2 != null) {
            DialogInvitationToContributeBinding withIcon = mViewBinding;
            if (withIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            // Glide.with is given the image view, so the load follows that view's lifecycle; the
            // same banner URL source is loaded into the same view.
            RequestBuilder<Drawable> a = Glide.with(withIcon.iconImage).load(invitationToContributeVO2.banner);
            DialogInvitationToContributeBinding withIcon2 = mViewBinding;
            if (withIcon2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            a.into(withIcon2.iconImage);
            DialogInvitationToContributeBinding withIcon3 = mViewBinding;
            if (withIcon3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            withIcon3.titleText.setText(invitationToContributeVO2.popTip);
        }
        DialogInvitationToContributeBinding withIcon4 = mViewBinding;
        if (withIcon4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // Both listeners are attached whether or not invitation data was found, so the dialog can
        // always be closed.
        withIcon4.actionButton.setOnClickListener(view3 -> InvitationDialog.onContributeClick(this, view3));
        DialogInvitationToContributeBinding withIcon5 = mViewBinding;
        if (withIcon5 != null) {
            withIcon5.containerLayout.setOnClickListener(view3 -> InvitationDialog.dismissOnClick(this, view3));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    @Override
    public int getTabIndex() {
        // Constant 50 handed to the FragmentHost caller.
        return 50;
    }

    @Override
    public void bindFragmentManager(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        // Binding a manager is the only path in this class that puts the dialog on screen.
        showSafelyByClassName(fragmentManager);
    }

    public static final boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        // Returns true only for the first, non-repeated event of key code 4, which consumes it;
        // every other key, and repeats of that one, are left to default handling.
        if (keyCode != 4 || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        return true;
    }

    public static final void onContributeClick(InvitationDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The click is reported first and the dialog is dismissed before SolicitActivity starts;
        // the launch is skipped when getContext returns null, that is when the fragment is no
        // longer attached.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoinvitationpush", "top", "0", "upload", null, null, null, null, null, null, 1008);
        this$0.dismiss();
        Context context = this$0.getContext();
        if (context != null) {
            Intent intent = new Intent(context, SolicitActivity.class);
            this$0.startActivity(intent);
        }
    }

    /**
     * Closes the dialog without reporting or navigating anywhere.
     */
    public static final void dismissOnClick(InvitationDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }
}
