package app.search.advanced;

import app.dorvavik.source.DorvaVikRepository;

import y.a.a;

public final class EpisodeListViewModelFactory implements s.a.c {
    public final a<DorvaVikRepository> provider;

    @Override
    public Object get() {
        // Each get builds a new EpisodeListViewModel with whatever repository the provider yields
        // at that call.
        return new EpisodeListViewModel(provider.get());
    }

    public EpisodeListViewModelFactory(a<DorvaVikRepository> provider) {
        this.provider = provider;
    }
}
