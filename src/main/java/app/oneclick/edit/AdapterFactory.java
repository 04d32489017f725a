/*
 * Kotlin no-argument function singleton that builds a new MusicAdapter on each invoke; the
 * fragment passes it to LazyKt.lazy to create its adapter.
 */
package app.oneclick.edit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda<MusicAdapter> implements Function0<MusicAdapter> {
	public static final AdapterFactory INSTANCE = new AdapterFactory();

	@Override
	public MusicAdapter invoke() {
		return new MusicAdapter();
	}

	public AdapterFactory() {
		super(0);
	}
}
