/*
 * Models three episode-list sort orders as Parcelable subclasses, each with a shared INSTANCE and
 * a numeric code: ASC 0, RECOMMEND 1, DSC 2. Each subclass writes one placeholder int. Its creator
 * reads and drops that int and returns the subclass's INSTANCE, so the creator used to read the
 * parcel decides which order comes back, not the data.
 */
package com.iqiyi.fry.quick.advance.vo;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class EpisodeOrder implements Parcelable {
    /**
     * Set once by each subclass constructor. The int written to a parcel is 1 for every subclass
     * and does not carry this code, so code survives a round trip only because the returned
     * INSTANCE was built with it.
     */
    public final int code;

    /**
     * marker is unused; every subclass passes null.
     */
    public EpisodeOrder(int code, DefaultConstructorMarker marker) {
        this.code = code;
    }

    public static final class ASC extends EpisodeOrder {
        public static final ASC INSTANCE = new ASC();
        public static final Parcelable.Creator<ASC> CREATOR = new AscCreator();

        public static final class AscCreator implements Parcelable.Creator<ASC> {
            @Override
            public ASC createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Consumes the int written by writeToParcel so the parcel position stays aligned
                // for whatever is read next.
                parcel.readInt();
                return ASC.INSTANCE;
            }

            @Override
            public ASC[] newArray(int size) {
                return new ASC[size];
            }
        }

        /**
         * Public, so instances other than INSTANCE can be made, but a parcel round trip always
         * yields INSTANCE.
         */
        public ASC() {
            super(0, null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Writes 1 rather than code; the matching creator discards the value.
            parcel.writeInt(1);
        }
    }

    public static final class DSC extends EpisodeOrder {
        public static final DSC INSTANCE = new DSC();
        public static final Parcelable.Creator<DSC> CREATOR = new DscCreator();

        public static final class DscCreator implements Parcelable.Creator<DSC> {
            @Override
            public DSC createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return DSC.INSTANCE;
            }

            @Override
            public DSC[] newArray(int size) {
                return new DSC[size];
            }
        }

        public DSC() {
            super(2, null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeInt(1);
        }
    }

    public static final class RECOMMEND extends EpisodeOrder {
        public static final RECOMMEND INSTANCE = new RECOMMEND();
        public static final Parcelable.Creator<RECOMMEND> CREATOR = new RecommendCreator();

        public static final class RecommendCreator implements Parcelable.Creator<RECOMMEND> {
            @Override
            public RECOMMEND createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return RECOMMEND.INSTANCE;
            }

            @Override
            public RECOMMEND[] newArray(int size) {
                return new RECOMMEND[size];
            }
        }

        public RECOMMEND() {
            super(1, null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeInt(1);
        }
    }
}
