/*
 * A singleton holding a static ready flag and a static pair of a view group and a list of views.
 * It has no methods, so its fields are read and written directly.
 */
package app.misc;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import kotlin.Pair;

@SuppressLint("NewApi")
public final class ViewCache {

  public static final ViewCache INSTANCE = new ViewCache();

  public static boolean ready;
  public static Pair<? extends ViewGroup, ? extends ArrayList<View>> cachedViews;
}
