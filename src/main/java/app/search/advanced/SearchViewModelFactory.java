package app.search.advanced;

import app.dorvavik.source.DorvaVikRepository;

import y.a.a;

public final class SearchViewModelFactory implements s.a.c {
    public SearchViewModelFactory(a<DorvaVikRepository> provider) {
        this.provider = provider;
    }

    public final a<DorvaVikRepository> provider;

    @Override
    public Object get() {
        // Each get returns a new SearchViewModel built from whatever repository the provider
        // yields at that call.
        return new SearchViewModel(provider.get());
    }
}
