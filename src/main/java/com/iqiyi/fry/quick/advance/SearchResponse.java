/*
 * Parcelable holder for a list of video clips. It is written as a count followed by each clip's
 * own parcel form and read back the same way by CREATOR. Equality, hash and text form come from
 * the clip list alone, and the no-argument constructor gives an empty list.
 */
package com.iqiyi.fry.quick.advance;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResponse implements Parcelable {
	public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
		@Override
		public SearchResponse createFromParcel(@NonNull Parcel in) {
			int size = in.readInt();
			ArrayList clips = new ArrayList(size);
			// Each clip is rebuilt with VideoClipVO's creator, matching writeToParcel, which
			// writes clips without class names.
			for (int i = 0; i != size; ++i) {
				clips.add(VideoClipVO.CREATOR.createFromParcel(in));
			}
			return new SearchResponse(clips);
		}

		@NonNull
		@Override
		public SearchResponse[] newArray(int size) {
			return new SearchResponse[size];
		}
	};
	@NonNull
	public final List<VideoClipVO> clips;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel out, int flags) {
		// The count comes first so createFromParcel knows how many clips follow.
		out.writeInt(this.clips.size());
		Iterator iterator = this.clips.iterator();
		while (iterator.hasNext()) {
			((VideoClipVO) iterator.next()).writeToParcel((Parcel)out, flags);
		}
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof SearchResponse)) {
			return false;
		} else {
			SearchResponse response = (SearchResponse) other;
			return Intrinsics.areEqual(this.clips, response.clips);
		}
	}

	@Override
	public int hashCode() {
		return this.clips.hashCode();
	}

	@NonNull
	@Override
	public String toString() {
		return new StringBuilder("SearchResponse(clips=").append(this.clips).append(')').toString();
	}

	public SearchResponse() {
		this((List) EmptyList.INSTANCE);
	}

	public SearchResponse(@NonNull List<VideoClipVO> clips) {
		this.clips = clips;
	}
}
