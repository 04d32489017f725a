package r.j.a;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.iqiyi.fry.edit.panel.TextStyleConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.text.StringsKt;

/**
 * Reads a text style file (the JSON form of TextStyleConfig) into an existing config: the fields
 * that the file names overwrite the config's, the others keep their values.
 */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    public static void readFileInto(File file, TextStyleConfig target) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        InstanceCreator<TextStyleConfig> sameInstance = type -> target;
        new GsonBuilder().registerTypeAdapter(TextStyleConfig.class, sameInstance).create()
                .fromJson(json, TextStyleConfig.class);
    }

    /** The activity type that a "source_provider" value names: its number, or 0 when it is none. */
    public static int parseActivityType(String sourceProvider) {
        Integer type = sourceProvider == null ? null : StringsKt.toIntOrNull(sourceProvider);
        return type == null ? 0 : type;
    }
}
