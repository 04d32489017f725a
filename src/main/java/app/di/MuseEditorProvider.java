/*
 * Calls ConfigModule.provideMuseEditor on every get, so each call builds and initialises a fresh
 * editor. A null editor raises a NullPointerException.
 */
package app.di;

import app.editor.bridge.BaseMuseEditor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MuseEditorProvider implements Factory<BaseMuseEditor> {
    public final ConfigModule module;

    public MuseEditorProvider(ConfigModule module) {
        this.module = module;
    }

    @Override
    public BaseMuseEditor get() {
        return Preconditions.checkNotNullFromProvides(module.provideMuseEditor());
    }
}
