/*
 * Fixed set of music import sources, each a singleton subclass reached through its INSTANCE field.
 * Each subclass builds its own menu entry from an icon and a label. Every getBuildItem call
 * returns a new ImportMenuItem.
 */
package app.edit.music;

import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MusicSourceTab {
   public MusicSourceTab() {
   }

   public abstract ImportMenuView.ImportMenuItem getBuildItem();

   /**
    * Always called with null. It only delegates to the no-argument constructor, and the subclasses
    * use it as their super call.
    */
   public MusicSourceTab(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   /**
    * The three tabs differ only in the drawable and fixed label passed to ImportMenuItem.
    */
   public static final class ExternalLinkTab extends MusicSourceTab {
      public static final ExternalLinkTab INSTANCE;

      public ExternalLinkTab() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public ImportMenuView.ImportMenuItem getBuildItem() {
         return new ImportMenuView.ImportMenuItem(R.drawable.music_icon_external_extract, "链接下载");
      }

      static {
         // INSTANCE is created when the class is initialized, on first access.
         ExternalLinkTab tab = new ExternalLinkTab();
         INSTANCE = tab;
      }
   }

   public static final class ExtractTab extends MusicSourceTab {
      public static final ExtractTab INSTANCE;

      public ExtractTab() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public ImportMenuView.ImportMenuItem getBuildItem() {
         return new ImportMenuView.ImportMenuItem(R.drawable.music_icon_extract, "提取音乐");
      }

      static {
         ExtractTab tab = new ExtractTab();
         INSTANCE = tab;
      }
   }

   public static final class LocalTab extends MusicSourceTab {
      public static final LocalTab INSTANCE;

      public LocalTab() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public ImportMenuView.ImportMenuItem getBuildItem() {
         return new ImportMenuView.ImportMenuItem(R.drawable.music_icon_local, "本地音乐");
      }

      static {
         LocalTab tab = new LocalTab();
         INSTANCE = tab;
      }
   }
}
