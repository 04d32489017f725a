/*
 * Serializable type with no fields, whose equality rests on exact class and hash code.
 */
package app.download.task;

import java.io.Serializable;

public class SearchData implements Serializable {


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (SearchData.class != obj.getClass()) {
            return false;
        }
        // Because hashCode returns the same constant for every instance, any two SearchData
        // objects reaching this line compare equal.
        return hashCode()==obj.hashCode() ? true : false;
    }

    @Override
    public int hashCode() {
        // A constant hash puts every instance into the same hash bucket.
        return "null".hashCode();
    }

    @Override
    public String toString() {
        // The whole string is fixed text, so every instance prints the same.
        return "_SD{aid='null', tvid='null', res_type=0, title='null', imgurl='null', video_type=0, is3DSource=false, order=0, variety_last_id=null, reserveType=0, videoBizType=0, rates=null, unlock=0}";
    }
}
