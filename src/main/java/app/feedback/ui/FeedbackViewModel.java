package app.feedback.ui;

import androidx.lifecycle.LiveData;

import app.feedback.ReportService;

import o.o.ViewModel;
import o.o.a0_2;

import z.v.c.Intrinsics;

public final class FeedbackViewModel extends ViewModel {

  public final ReportService api;

  public final a0_2<Boolean> mutableLoading = new a0_2<>();

  public final LiveData<Boolean> loading;

  public final a0_2<String> mutableToast = new a0_2<>();

  public final LiveData<String> toast;

  public FeedbackViewModel(ReportService api) {

    Intrinsics.c(api, "api");
    this.api = api;

    // Same objects as the mutable fields, so values set on those reach observers of loading and
    // toast.
    this.loading = mutableLoading;

    this.toast = mutableToast;

  }

}
