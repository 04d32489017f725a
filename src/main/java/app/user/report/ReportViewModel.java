/*
 * Holds the report repository and two LiveData streams, one for the reason list and one for a
 * loading flag. Each public stream (items, loading) is the very object held by its mutable twin,
 * and both start with no value until something sets one.
 */
package app.user.report;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.feedback.ReportListData;
import app.feedback.ReportServiceHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ReportViewModel extends ViewModel {
    public final ReportServiceHolder repository;
    public final MutableLiveData<List<ReportListData>> mutableItems;
    public final MutableLiveData<List<ReportListData>> items;
    public final MutableLiveData<Boolean> mutableLoading;
    public final MutableLiveData<Boolean> loading;

    public ReportViewModel(ReportServiceHolder reportRepository) {
        Intrinsics.checkNotNullParameter(reportRepository, "reportRepository");

        this.repository = reportRepository;

        mutableItems = new MutableLiveData<>();
        // The same instance is exposed twice, so writes through mutableItems are seen by observers
        // of items.
        items = mutableItems;
        mutableLoading = new MutableLiveData<>();
        // Same sharing as above: loading and mutableLoading are one object.
        loading = mutableLoading;
    }
}
