/*
 * An ArrayList of MusicCategory whose Object-taking lookup and removal methods check the element's
 * type first. Anything that is not a MusicCategory, including null, is reported as absent (false
 * or -1) without searching the list.
 */
package app.edit.music;

import com.iqiyi.fry.edit.musicmaterial.MusicCategory;

import java.util.ArrayList;

public final class MusicCategoryList extends ArrayList<MusicCategory> {
   @Override
   public final boolean contains(Object element) {
      boolean result;
      if (element instanceof MusicCategory) {
         result = super.contains((MusicCategory) element);
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int indexOf(Object element) {
      int result;
      if (element instanceof MusicCategory) {
         result = super.indexOf((MusicCategory) element);
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public final int lastIndexOf(Object element) {
      int result;
      if (element instanceof MusicCategory) {
         result = super.lastIndexOf((MusicCategory) element);
      } else {
         result = -1;
      }

      return result;
   }

   /**
    * Removes only the first element equal to the given category. remove(int) is inherited
    * unchanged.
    */
   @Override
   public final boolean remove(Object element) {
      boolean result;
      if (element instanceof MusicCategory) {
         result = super.remove((MusicCategory) element);
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Simply defers to ArrayList.
    */
   @Override
   public final int size() {
      return super.size();
   }
}
