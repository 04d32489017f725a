/*
 * Holds the ReportService for feedback calls and gives the fragment two read-only streams. loading
 * and toast are the same objects as the mutable fields, exposed as LiveData so that only code with
 * the mutable fields can post.
 */
package app.feedback.ui;

import androidx.lifecycle.LiveData;

import app.feedback.ReportService;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackViewModel extends ViewModel {

  public final ReportService api;

  public final MutableLiveData<Boolean> mutableLoading = new MutableLiveData<>();

  public final LiveData<Boolean> loading;

  public final MutableLiveData<String> mutableToast = new MutableLiveData<>();

  public final LiveData<String> toast;

  public FeedbackViewModel(ReportService api) {

    Intrinsics.checkNotNullParameter(api, "api");
    this.api = api;

    this.loading = mutableLoading;

    this.toast = mutableToast;

  }

}
