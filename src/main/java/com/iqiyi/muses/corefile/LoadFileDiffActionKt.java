package com.iqiyi.muses.corefile;

public final class LoadFileDiffActionKt {
    public static final String TAG = "LoadFileDiffAction";
}
