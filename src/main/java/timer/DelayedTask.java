/*
 * Runs onTimeout once, after delay milliseconds, on a java.util.Timer background thread. schedule
 * stores the payload for subclasses and replaces any pending timer; a call with a non-positive
 * delay or a null object returns early and leaves any pending timer in place.
 */
package timer;

import java.util.Timer;
import java.util.TimerTask;

public abstract class DelayedTask<T> {
    public long delay;
    public Timer timer;
    public T payload;

    public DelayedTask(long delay) {
        this.delay = delay;
    }

    public void schedule(T object) {
        if (delay <= 0) return;
        if (object == null) return;
        this.payload = object;
        if (timer != null) {
            // A cancelled Timer cannot be reused, so a fresh one is built after this.
            timer.cancel();  // clear old tasks
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onTimeout();
            }
        }, delay);
    }

    public abstract void onTimeout();
}
