/*
 * Dagger factory that builds a new ReportViewModel on each get call, asking its provider for a
 * ReportServiceHolder at that moment. The constructor rejects a null repository.
 */
package app.user.report;

import app.feedback.ReportServiceHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportViewModelFactory implements Factory {
    public final Provider<ReportServiceHolder> reportRepositoryProvider;

    public ReportViewModelFactory(Provider<ReportServiceHolder> reportRepositoryProvider) {
        this.reportRepositoryProvider = reportRepositoryProvider;
    }

    @Override
    public Object get() {
        // Resolved per call, so the factory itself keeps no repository.
        ReportServiceHolder reportRepository = this.reportRepositoryProvider.get();
        return new ReportViewModel(reportRepository);
    }
}
