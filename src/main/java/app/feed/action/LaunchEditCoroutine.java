/*
 * Starts the work in the background and returns Unit at once, so the menu click never waits for
 * it. A new FeedEditCoroutine is built for every launch.
 */
package app.feed.action;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.feed.action2.FeedEditCoroutine;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * Menu action that starts the edit coroutine for this feed (FeedEditCoroutine, as the feed list's
 * entry does).
 */
public final class LaunchEditCoroutine extends Lambda implements Function0 {
    public final ViewPager2 pager;
    public final FeedInfo info;
    public final FeedPlayFragment fragment;

    @Override
    public Object invoke() {
        // GlobalScope with an empty context and DEFAULT start schedules the job right away on the
        // default dispatcher. The job is not bound to the fragment's lifecycle, so it keeps
        // running after the fragment is gone.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new FeedEditCoroutine(fragment, info).invoke(scope, continuation));
        return Unit.INSTANCE;
    }

    public LaunchEditCoroutine(ViewPager2 pager, FeedInfo info, FeedPlayFragment fragment) {
        super(0);
        this.pager = pager;
        this.info = info;
        this.fragment = fragment;
    }
}
