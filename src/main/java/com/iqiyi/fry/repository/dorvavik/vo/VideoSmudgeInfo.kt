package com.iqiyi.fry.repository.dorvavik.vo

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class VideoSmudgeInfo : Parcelable
