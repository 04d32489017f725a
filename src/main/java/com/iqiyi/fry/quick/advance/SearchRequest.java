/*
 * A value object for an advanced search: chosen stars, episodes and emotion tags, plus a request
 * type, a source and an optional parcelable extra. It travels between screens as a Parcelable, for
 * example as the activity's intent extra, and its lists and extra carry Gson names. writeToParcel
 * and CREATOR must keep the same field order: type, three count-prefixed lists, source, extra. The
 * masked constructor supplies defaults.
 */
package com.iqiyi.fry.quick.advance;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRequest implements Parcelable {
	@SerializedName("stars")
	public final List<Star> stars;

	@SerializedName("episodes")
	public final List<EpisodeVO> episodes;

	@SerializedName("emotionTags")
	public final List<EmotionTagVO> emotionTags;

	@SerializedName("extra")
	public final Parcelable extra;

	/**
	 * A value of 0 means no type is set, as hasRequestType reports.
	 */
	public int requestType;

	public int source;

	public SearchRequest(int requestType,
	                     List<Star> stars,
	                     List<EpisodeVO> episodes,
	                     List<EmotionTagVO> emotionTags,
	                     int source,
	                     Parcelable extra) {
		this.requestType = requestType;
		this.stars = stars;
		this.episodes = episodes;
		this.emotionTags = emotionTags;
		this.source = source;
		this.extra = extra;
	}

	/**
	 * True only when all three lists are empty; type, source and extra are not looked at. Each
	 * list must be non-null, or this throws.
	 */
	public final boolean isEmpty() {
		return this.stars.isEmpty() && this.episodes.isEmpty() && this.emotionTags.isEmpty();
	}

	public final boolean hasRequestType() {
		return this.requestType != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel out, int flags) {
		out.writeInt(this.requestType);

		{
			// Each list is written as its size followed by each element's own parcel form, with no
			// class names. CREATOR reads the size back to know how many elements to rebuild with
			// the matching creator.
			out.writeInt(stars.size());
			Iterator iterator = stars.iterator();

			while (iterator.hasNext()) {
				((Star) iterator.next()).writeToParcel((Parcel) out, flags);
			}
		}

		{
			out.writeInt(episodes.size());
			Iterator iterator = episodes.iterator();

			while (iterator.hasNext()) {
				((EpisodeVO) iterator.next()).writeToParcel((Parcel) out, flags);
			}
		}

		{
			out.writeInt(emotionTags.size());
			Iterator iterator = emotionTags.iterator();

			while (iterator.hasNext()) {
				((EmotionTagVO) iterator.next()).writeToParcel((Parcel) out, flags);
			}
		}

		out.writeInt(this.source);
		// writeParcelable records the extra's class, so reading needs a class loader that can find
		// it. A null extra is allowed.
		out.writeParcelable(this.extra, flags);
	}

	public static final Creator<SearchRequest> CREATOR = new Creator<SearchRequest>() {
		@NonNull
		@Override
		public SearchRequest createFromParcel(@NonNull Parcel in) {
			int requestType = in.readInt();
			int starCount = in.readInt();
			ArrayList stars = new ArrayList(starCount);

			// The loop runs exactly count times, so a count of 0 reads nothing for that list.
			for (int i = 0; i != starCount; ++i) {
				stars.add(Star.CREATOR.createFromParcel(in));
			}

			int episodeCount = in.readInt();
			ArrayList episodes = new ArrayList(episodeCount);

			for (int i = 0; i != episodeCount; ++i) {
				episodes.add(EpisodeVO.CREATOR.createFromParcel(in));
			}

			int tagCount = in.readInt();
			ArrayList emotionTags = new ArrayList(tagCount);

			for (int i = 0; i != tagCount; ++i) {
				emotionTags.add(EmotionTagVO.CREATOR.createFromParcel(in));
			}

			// Java evaluates arguments left to right, so source is read before extra, matching the
			// write order.
			return new SearchRequest(
					requestType,
					stars,
					episodes,
					emotionTags,
					in.readInt(),
					in.readParcelable(SearchRequest.class.getClassLoader())
			);
		}

		@NonNull
		@Override
		public SearchRequest[] newArray(int size) {
			return new SearchRequest[size];
		}
	};

	@NonNull
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("SearchRequest(requestType=");

		sb.append(this.requestType)
				.append(", stars=")
				.append(this.stars)
				.append(", episodes=")
				.append(this.episodes)
				.append(", emotionTags=")
				.append(this.emotionTags)
				.append(", source=")
				.append(this.source)
				.append(", extra=")
				.append(this.extra)
				.append(')');
		return sb.toString();
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof SearchRequest)) {
			return false;
		} else {
			SearchRequest request = (SearchRequest) other;
			if (this.requestType != request.requestType) {
				return false;
			} else if (!Intrinsics.areEqual(this.stars, request.stars)) {
				return false;
			} else if (!Intrinsics.areEqual(this.episodes, request.episodes)) {
				return false;
			} else if (!Intrinsics.areEqual(this.emotionTags, request.emotionTags)) {
				return false;
			} else if (this.source != request.source) {
				return false;
			} else {
				return Intrinsics.areEqual(this.extra, request.extra);
			}
		}
	}

	@Override
	public int hashCode() {
		// Fields are folded with 31 in field order. For example, type 2, three empty lists (hash 1
		// each), source 1 and a null extra give 62, then 1953, then 60574, then 58212606.
		int result = this.requestType * 31;
		result = (result + this.stars.hashCode()) * 31;
		result = (result + this.episodes.hashCode()) * 31;
		result = ((result + this.emotionTags.hashCode()) * 31 + this.source) * 31;
		Parcelable extra = this.extra;
		result = result + (extra == null ? 0 : extra.hashCode());
		return result;
	}

	// Each set bit of fill replaces the matching argument with its default value.
	public SearchRequest(int requestType, List stars, List episodes, List emotionTags, int source, Parcelable extra, int fill) {
		// The type defaults to 0 but the source defaults to 1.
		this(
				(fill & 1) != 0 ? 0 : requestType,
				(fill & 2) != 0 ? (List) EmptyList.INSTANCE : stars,
				(fill & 4) != 0 ? (List) EmptyList.INSTANCE : episodes,
				(fill & 8) != 0 ? (List) EmptyList.INSTANCE : emotionTags,
				(fill & 16) != 0 ? 1 : source,
				(fill & 32) != 0 ? null : extra);
	}

	/**
	 * Fill 63 sets all six bits, so every argument passed here is replaced: type 0, three
	 * EmptyList lists, source 1 and a null extra.
	 */
	public SearchRequest() {
		this(0, null, null, null, 0, null, 63);
	}
}
