/*
 * Dagger factory that builds a new FeedbackViewModel on each get(), taking the ReportService from
 * apiProvider at that moment.
 */
package app.feedback.ui;

import app.feedback.ReportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModelProvider implements Factory {

  public final Provider<ReportService> apiProvider;

  public FeedbackViewModelProvider(Provider<ReportService> apiProvider) {

    this.apiProvider = apiProvider;

  }

  @Override
  public Object get() {

    ReportService api = apiProvider.get();

    return new FeedbackViewModel(api);

  }

}
