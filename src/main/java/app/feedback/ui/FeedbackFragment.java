/*
 * Shows a feedback screen with one input field and a send button, and hands the typed text to
 * FeedbackViewModel. onAttach injects viewModelFactory, which the lazy viewModel needs on its
 * first read. onCreate reads the launch arguments, and createContentView builds the binding that
 * onViewCreated and every callback read. FeedbackTextWatcher changes the button state as the user
 * types, and a click launches one of two send coroutines in the view model's scope, chosen by
 * sourceFrom. The view model's loading and toast LiveData flow back into onCloseEvent and
 * showToast, tied to the view lifecycle.
 */
package app.feedback.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.iqiyi.fry.ui.widget.JDLoadingButton;

import app.common.util.view.ViewUtils;
import app.fry.JDAppDelegate;
import app.feed.share.TitleBarFragment;
import app.ui.dialog.PageState;
import app.settings.ViewModelFactory;
import app.ui.binding.InputButtonBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class FeedbackFragment extends TitleBarFragment {

  /**
   * Resolved on the first getValue. The store comes from this fragment, so the view model lives as
   * long as the fragment does. The factory is read from viewModelFactory at that moment, so any
   * read before the injection in onAttach throws instead of building a view model.
   */
  public final Lazy viewModel =
          FragmentViewModelLazyKt.createViewModelLazy(
                  this,
                  Reflection.getOrCreateKotlinClass(FeedbackViewModel.class),
                  () -> {
                    // the fragment itself owns the store
                    Function0 ownerProducer = () -> this;
                    ViewModelStore viewModelStore =
                            ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
                    Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
                    return viewModelStore;
                  },
                  new kotlin.jvm.functions.Function0<ViewModelFactory>() {
                    @Override
                    public ViewModelFactory invoke() {
                      ViewModelFactory viewModelFactory =
                              FeedbackFragment.this.viewModelFactory;
                      if (viewModelFactory != null) return viewModelFactory;
                      // Throws an uninitialized-property exception, so the throw null after it is
                      // never reached.
                      Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                      throw null;
                    }
                  });

  /**
   * The first call creates or fetches the FeedbackViewModel from the fragment's store, so it must
   * not run before onAttach.
   */
  public final FeedbackViewModel getViewModel() {
    return (FeedbackViewModel) this.viewModel.getValue();
  }

  /**
   * Filled by the injection in onAttach, and read only by the lazy factory lambda.
   */
  public ViewModelFactory viewModelFactory;
  /**
   * -1 means no "key_from" argument was given, and onSendClicked then takes the plain send path.
   * The constructor sets -1, and onCreate sets it again when the argument is absent.
   */
  public int sourceFrom;
  /**
   * Optional text from the "intent_string" argument that prefills the input in onViewCreated; null
   * leaves the field as inflated.
   */
  public String intentString;

  /**
   * Null until createContentView succeeds; each reader throws an uninitialized-property exception
   * if it is still null.
   */
  public InputButtonBinding binding;

  public FeedbackFragment() {
    sourceFrom = -1;
  }

  @Override
  public View createContentView(
          LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching, then the two required children are looked up by id. The root is
    // cast to ConstraintLayout, so the layout's root must be one.
    View view =
            inflater.inflate(com.iqiyi.zenvaro.R.layout.fragment_feedback, container, false);
    EditText inputText = (EditText) view.findViewById(com.iqiyi.zenvaro.R.id.feedbackEt);
    String missingId;
    if (inputText != null) {
      JDLoadingButton submitButton = (JDLoadingButton) view.findViewById(com.iqiyi.zenvaro.R.id.sendBtn);
      if (submitButton != null) {
        InputButtonBinding inflate = new InputButtonBinding((ConstraintLayout) view, inputText, submitButton);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        return inflate.root;
      }
      missingId = "sendBtn";
    } else {
      missingId = "feedbackEt";
    }
    // Names the first view not found. feedbackEt is checked before sendBtn, so a layout lacking
    // both reports feedbackEt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    // Runs before the lazy viewModel can be read, because onAttach precedes onCreate and
    // onViewCreated.
    JDAppDelegate.Companion.from(context).getAppComponent().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // With no arguments bundle, sourceFrom stays -1 and intentString stays null.
    this.sourceFrom = arguments != null ? arguments.getInt("key_from", -1) : -1;
    Bundle arguments2 = this.getArguments();
    this.intentString = arguments2 != null ? arguments2.getString("intent_string") : null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    this.showBackButton(false);
    this.showActionButton(false);
    this.getTitleBar().setTitle(com.iqiyi.zenvaro.R.string.title_feedback);
    InputButtonBinding inputButtonBinding = this.binding;
    // Wiring is skipped if binding is null, but createContentView either sets it or throws. The
    // checks below re-read the field before each use.
    if (inputButtonBinding != null) {
      TextView inputText = inputButtonBinding.inputText;
      Intrinsics.checkNotNullExpressionValue(inputText, "binding.feedbackEt");
      // The watcher holds the fragment, not the binding, and reads fragment.binding on every edit.
      inputText.addTextChangedListener(new FeedbackTextWatcher(this));
      InputButtonBinding currentBinding = this.binding;
      if (currentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      } else {
        currentBinding.submitButton.setText(com.iqiyi.zenvaro.R.string.send);
        currentBinding = this.binding;
        if (currentBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        } else {
          // Starts in Idle, the same state the watcher picks for empty text.
          currentBinding.submitButton.setState((PageState) PageState.Idle.INSTANCE);
          currentBinding = this.binding;
          if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          } else {
            currentBinding.submitButton.setOnClickListener(clicked -> onSendClicked(this, clicked));
            // The prefill runs after the watcher is attached, so setText fires afterTextChanged.
            // For example, an intentString of "hi" moves the button to Loading, and "" leaves it
            // in Idle.
            if (this.intentString != null) {
              currentBinding = this.binding;
              if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
              }

              currentBinding.inputText.setText(this.intentString);
            }
          }
        }
      }
    }

    // Observers are bound to the view lifecycle owner, so they stop when the view is destroyed and
    // do not pile up when onViewCreated runs again.
    this.getViewModel()
            .loading
            .observe(
                    this.getViewLifecycleOwner(),
                    it -> onCloseEvent(this, it));
    this.getViewModel()
            .toast
            .observe(
                    this.getViewLifecycleOwner(),
                    it -> showToast(this, it));
  }


  /**
   * Handles the loading stream. true finishes the hosting activity, and false puts the send button
   * into Loading. A null value fails the not-null check before it is unboxed.
   */
  public static final void onCloseEvent(FeedbackFragment this$0, Boolean it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullExpressionValue(it, "it");
    if (it) {
      this$0.requireActivity().finish();
    } else {
      InputButtonBinding currentBinding = this$0.binding;
      if (currentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      currentBinding.submitButton.setState((PageState) PageState.Loading.INSTANCE);
    }
  }

  /**
   * Forwards the message to ViewUtils.showToast with the fixed extra arguments 0 and 2. A null
   * message fails the check first.
   */
  public static final void showToast(FeedbackFragment this$0, String it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullExpressionValue(it, "it");
    ViewUtils.showToast(this$0, it, 0, 2);
  }

  /**
   * Switches the button to Failed, reads the current input, and launches the send in
   * viewModelScope, so the request outlives the click and is cancelled when the view model is
   * cleared. Empty text is sent as it is, because nothing here checks it.
   */
  public static final void onSendClicked(FeedbackFragment this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");

    InputButtonBinding currentBinding = this$0.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    currentBinding.submitButton.setState((PageState) PageState.Failed.INSTANCE);
    FeedbackViewModel viewModel = this$0.getViewModel();
    InputButtonBinding inputBinding;
    // A sourceFrom of -1 launches SendFeedbackCoroutine with the text alone. Any other value, for
    // example 3, launches SendFeedbackByTypeCoroutine with the text and 3.
    if (this$0.sourceFrom == -1) {
      inputBinding = this$0.binding;
      if (inputBinding != null) {
        String feedback = inputBinding.inputText.getText().toString();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendFeedbackCoroutine(viewModel, feedback));
        return;
      }

      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    } else {
      inputBinding = this$0.binding;
      if (inputBinding != null) {
        String feedbackContent = inputBinding.inputText.getText().toString();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendFeedbackByTypeCoroutine(viewModel, feedbackContent, this$0.sourceFrom));
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
    }
  }
}
