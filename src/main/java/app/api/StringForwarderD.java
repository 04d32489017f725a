/*
 * Kotlin single-argument function that passes its string straight to success on a Flutter
 * MethodChannel result, with no conversion. Passing null fails the Kotlin parameter check and
 * nothing reaches Flutter.
 */
package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringForwarderD extends Lambda<Unit> implements Function1<String, Unit> {
    public final io.flutter.plugin.common.MethodChannel.Result sink;

    public StringForwarderD(io.flutter.plugin.common.MethodChannel.Result sink) {
        super(1);
        this.sink = sink;
    }

    @Override
    public Unit invoke(String str) {
        String temp = str;
        Intrinsics.checkNotNullParameter(temp, "it");
        this.sink.success(temp);
        return Unit.INSTANCE;
    }
}
