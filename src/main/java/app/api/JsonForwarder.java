package app.api;

import com.google.gson.Gson;

import app.api.model.UploadIconSuccess;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JsonForwarder extends Lambda<Unit> implements Function1<String, Unit> {
    public final x.a.c.a.h.d sink;

    public JsonForwarder(x.a.c.a.h.d sink) {
        super(1);
        this.sink = sink;
    }

    @Override
    public Unit invoke(String str) {
        String temp = str;
        Intrinsics.checkNotNullParameter(temp, "it");
        // Sink gets JSON, not the raw string: an UploadIconSuccess with success true and icon set
        // to the string.
        this.sink.a(new Gson().toJson(new UploadIconSuccess(true, temp)));
        return Unit.INSTANCE;
    }
}
