/*
 * Base for menu helpers: it keeps the Context they read resources from and defines MenuItem2, the
 * value type for one menu entry. An entry has a type, a level, a label, an image resource and a
 * parent, and its type and parent can be any EditModeTarget.
 */
package app.editor.menu2;

import android.content.Context;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public abstract class MenuHelper {
    public final Context context;

    public MenuHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Marker interface with no methods; any enum or class implementing it can tag a MenuItem2.
     */
    public static interface EditModeTarget {
    }

    public static final class MenuItem2 {
        public final EditModeTarget type;
        public final int level;
        public final CharSequence desc;
        public final int imgSrc;
        public final EditModeTarget parent;

        /**
         * menuType, desc and parent must be non-null, which lets hashCode call their hashCode
         * without checks; imgSrc is not validated.
         */
        public MenuItem2(EditModeTarget menuType, int level, CharSequence desc, int imgSrc, EditModeTarget parent) {
            Intrinsics.checkNotNullParameter(menuType, "menuType");
            Intrinsics.checkNotNullParameter(desc, "desc");
            Intrinsics.checkNotNullParameter(parent, "parent");
            this.type = menuType;
            this.level = level;
            this.desc = desc;
            this.imgSrc = imgSrc;
            this.parent = parent;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MenuItem2)) return false;

            MenuItem2 other = (MenuItem2) o;
            if (!Intrinsics.areEqual(this.type, other.type)) return false;
            if (this.level != other.level) return false;
            // desc is compared with equals, so the same text held as a String and as a styled
            // CharSequence can make two items unequal.
            if (!Intrinsics.areEqual(this.desc, other.desc)) return false;
            if (this.imgSrc != other.imgSrc) return false;
            if (!Intrinsics.areEqual(this.parent, other.parent)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the five fields that equals compares, multiplying by 31 at each step, so
            // equal items hash alike; int overflow simply wraps.
            int result = this.type.hashCode();
            result = (result * 31 + this.level);
            result = (result * 31 + this.desc.hashCode());
            result = (result * 31 + this.imgSrc);
            result = result * 31 + this.parent.hashCode();
            return result;
        }

        @Override
        public String toString() {
            // Output reads EditMenuBean(menuType=..., level=..., desc=..., imgSrc=...,
            // parent=...).
            return Helpers.newBuilderOf("EditMenuBean(menuType=")
                    .append(this.type)
                    .append(", level=")
                    .append(this.level)
                    .append(", desc=")
                    .append(this.desc)
                    .append(", imgSrc=")
                    .append(this.imgSrc)
                    .append(", parent=")
                    .append(this.parent)
                    .append(')')
                    .toString();
        }
    }
}
