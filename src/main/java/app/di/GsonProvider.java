/*
 * Dagger factory that builds a Gson able to write and read JDBaseVideoEffect values
 * polymorphically. Ten subclasses are registered on a RuntimeTypeAdapterFactory, which is
 * installed on a builder that also has pretty printing and an ExposeAnnotationStrategy exclusion
 * rule for both reading and writing.
 */
package app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.iqiyi.fry.repository.dorvavik.vo.JDBaseVideoEffect;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoAdjust;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoBackgroundCanvas;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoBackgroundColor;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoBackgroundMix;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoBackgroundVideo;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoCut;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoMask;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoMirror;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoSmudge;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoTransform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class GsonProvider implements Factory {
  public final DatabaseModule module;

  public GsonProvider(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ExposeAnnotationStrategy exclusionStrategy = new ExposeAnnotationStrategy();
    // Video effects are (de)serialized by their "type" field.
    RuntimeTypeAdapterFactory factory = RuntimeTypeAdapterFactory.of(JDBaseVideoEffect.class, "type", false);
    factory.registerSubtype(JDVideoCut.class);
    factory.registerSubtype(JDVideoTransform.class);
    factory.registerSubtype(JDVideoSmudge.class);
    factory.registerSubtype(JDVideoBackgroundColor.class);
    factory.registerSubtype(JDVideoBackgroundCanvas.class);
    factory.registerSubtype(JDVideoBackgroundVideo.class);
    factory.registerSubtype(JDVideoBackgroundMix.class);
    factory.registerSubtype(JDVideoMirror.class);
    factory.registerSubtype(JDVideoMask.class);
    // An effect subclass left out of this list throws JsonParseException when it is serialized,
    // and an unknown label throws when it is read.
    factory.registerSubtype(JDVideoAdjust.class);
    GsonBuilder builder = new GsonBuilder();
    builder.setPrettyPrinting();
    builder.registerTypeAdapterFactory(factory);
    builder.setExclusionStrategies(exclusionStrategy);
    Gson data = builder.create();
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
