package app.oneclick.edit;

import java.util.ArrayList;

import o.o.a0_2;
import o.o.n0;

import app.draft.db.StarSearchDao;

import z.v.c.Intrinsics;

public final class ClipListViewModel extends n0 {
    public final StarSearchDao dao;
    public final a0_2<ArrayList<String>> mutableTitles;
    public final a0_2<ArrayList<String>> titles;

    public ClipListViewModel(final StarSearchDao starSearchDao) {
        super();
        Intrinsics.c((Object)starSearchDao, "dao");
        this.dao = starSearchDao;
        this.mutableTitles = new a0_2<ArrayList<String>>();
        // Both fields hold the same object, so values posted through one are seen through the
        // other.
        this.titles = this.mutableTitles;
    }
}
