package app.api;

import com.google.gson.Gson;

import app.api.model.UploadIconSuccess;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class JsonForwarder extends Lambda implements Function1<String, Unit> {
    public final x.a.c.a.h.d sink;

    public JsonForwarder(x.a.c.a.h.d sink) {
        super(1);
        this.sink = sink;
    }

    @Override
    public Unit invoke(String str) {
        String temp = str;
        Intrinsics.c(temp, "it");
        // Sink gets JSON, not the raw string: an UploadIconSuccess with success true and icon set
        // to the string.
        this.sink.a(new Gson().toJson(new UploadIconSuccess(true, temp)));
        return Unit.INSTANCE;
    }
}
