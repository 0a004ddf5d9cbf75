package timer;

public class CancelableTimer extends DelayedTask<CancelableTimer.TimeUpCallback> {

    public interface TimeUpCallback {
        void onTimeUp();
    }

    public CancelableTimer(long delay) {
        super(delay);
    }

    @Override
    public void onTimeout() {
        if (payload != null) {
            payload.onTimeUp();
        }
    }

    /**
     * Drops the pending callback and does nothing if none is scheduled; a later schedule builds a
     * new Timer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();  // clear old tasks
            timer = null;
        }
    }
}
