/*
 * Contract for querying, launching and receiving fragments in split-screen hosting.
 */
package mix.split;

import mix.activity.WrappedFragment;

// 分屏容器控制接口

public interface SplitContainer {
    boolean isSplitEnabled();
    boolean launchSplit();
    void attachFragment(WrappedFragment wrappedActivityFragment);
    int getWidth();
}
