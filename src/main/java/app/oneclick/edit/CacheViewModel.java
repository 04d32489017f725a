/*
 * Creates a view model that keeps the repository it is given and builds a StarMaterialPagedSource
 * from that repository's service. It passes the source to PageKeyedSource.Companion.create4 and
 * keeps nothing from the call.
 */
package app.oneclick.edit;

import app.activity.PageKeyedSource;
import app.dorvavik.source.DorvaVikRepository;
import app.dorvavik.source.StarMaterialPagedSource;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class CacheViewModel extends ViewModel {

    public final DorvaVikRepository repo;

    public CacheViewModel(DorvaVikRepository pRepo) {
        super();
        Intrinsics.checkNotNullParameter(pRepo, "repo");
        this.repo = pRepo;
        StarMaterialPagedSource source = new StarMaterialPagedSource(pRepo.service);
        PageKeyedSource.Companion.create4(source, 21, 60, null, null, null, null);
    }
}
