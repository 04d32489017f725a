/*
 * Zero-argument function object that builds a new SearchResultFragment on each invoke. The search
 * activity hands its shared INSTANCE to a lazy delegate.
 */
package com.iqiyi.fry.main.search;

import androidx.fragment.app.Fragment;

import app.search.mixsearch.SearchResultFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

//创建搜索结果页
public final class MixSearchActivity$SearchFragmentFactory extends Lambda implements Function0 {
    public static final MixSearchActivity$SearchFragmentFactory INSTANCE = new MixSearchActivity$SearchFragmentFactory();

    public final Fragment invoke() {
        return new SearchResultFragment();
    }

    public MixSearchActivity$SearchFragmentFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
