/*
 * Holds one confirmation schedule: its receive time, its current stage, its scheduled future, and
 * a flag the runnable reads to learn that a stage switch needs rescheduling.
 */
package app.push.dual;

import java.util.Random;
import java.util.concurrent.ScheduledFuture;

public class DualConfirmTask {
    // 周期
    public interface PeriodProvider {
        int period();
    }

    public enum DualState implements PeriodProvider{

        INIT {
            @Override
            public int period() {
                // nextInt(10) gives 0 to 9, and % 8 maps 8 and 9 to 0 and 1, so the period is 3 to
                // 10 minutes.
                return (new Random().nextInt(10) % 8) + 3;
            }
        },
        OVER_THIRTY_MINUTES {
            @Override
            public int period() {
                return 10;
            }
        },
        OVER_TWO_HOURS {
            @Override
            public int period() {
                return 60;
            }
        },
        END {
            @Override
            public int period() {
                return -1;
            }
        };
    }

    public DualState state;

    public long startTime;

    public ScheduledFuture<?> future = null;

    public boolean changed = false;

    public DualConfirmTask(long startTime) {
        this.startTime = startTime;
        this.state = DualState.INIT;
    }

    public final void setState(DualState state) {
        // 状态相等时不切换；状态发生改变时记录改变并切换
        if (!this.state.equals(state)) {
            this.changed = true;
            this.state = state;
        }
    }
}
