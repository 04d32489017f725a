/*
 * A Kotlin no-argument lambda that reports, as a boxed Boolean, whether the androidx
 * FragmentActivity class can be loaded. Its shared INSTANCE serves as a lazy initializer.
 */
package app.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAvailabilityCheck extends Lambda implements Function0 {

  public static final FragmentAvailabilityCheck INSTANCE = new FragmentAvailabilityCheck();

  @Override
  public Object invoke() {
    boolean available = false;

    try {
      // Any Throwable leaves the result false, including a class that is missing or fails to link.
      Class.forName("androidx.fragment.app.FragmentActivity");
      available = true;
    } catch (Throwable ignored) {
    }

    return available;
  }

  public FragmentAvailabilityCheck() {
    super(0);
  }
}
