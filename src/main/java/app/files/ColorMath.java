/*
 * Groups a float RGB holder, a callback interface for file results and a helper that turns a
 * position between two values into an integer colour component.
 */
package app.files;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.Helpers;

/**
 * 颜色计算
 */
public final class ColorMath {
  public final class Rgb {
    public float red;
    public float green;
    public float blue;

    public Rgb(float red, float green, float blue, float alpha) {
      this.red = red;
      this.green = green;
      this.blue = blue;
    }
  }

  public final int toColorComponent(float from, float to, float pos) {
    // The helper receives pos, its floor, the span to - from and the start value from.
    var k = Helpers.diffScaleOffset(pos, (float) Math.floor(pos), to - from, from);
    // Truncates toward zero, so a helper result of 0.5 gives (int) 127.5 = 127.
    return (int) (k * 255);
  }

  public interface FileCallback {
    void onFileReady(@NotNull File file);

    void onFailure(@Nullable Throwable err);
  }

}
