/*
 * An ArrayList of MusicCategoryList whose Object-taking lookup and removal methods check the
 * element's type first. Anything that is not a MusicCategoryList, including null, is reported as
 * absent (false or -1) without searching the list.
 */
package app.edit.music;

import java.util.ArrayList;

public final class MusicCategoryListGroup extends ArrayList<MusicCategoryList> {
   @Override
   public final boolean contains(Object element) {
      boolean result;
      if (element instanceof MusicCategoryList) {
         result = super.contains((MusicCategoryList) element);
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int indexOf(Object element) {
      int result;
      if (element instanceof MusicCategoryList) {
         result = super.indexOf((MusicCategoryList) element);
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public final int lastIndexOf(Object element) {
      int result;
      if (element instanceof MusicCategoryList) {
         result = super.lastIndexOf((MusicCategoryList) element);
      } else {
         result = -1;
      }

      return result;
   }

   /**
    * Removes only the first list equal to the argument. remove(int) is inherited unchanged.
    */
   @Override
   public final boolean remove(Object element) {
      boolean result;
      if (element instanceof MusicCategoryList) {
         result = super.remove((MusicCategoryList) element);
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
