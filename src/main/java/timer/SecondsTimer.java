/*
 * Calls the stored SecondsCallback's onElapsed once, after a delay given in whole seconds.
 */
package timer;

public class SecondsTimer extends DelayedTask<SecondsTimer.SecondsCallback> {

    public interface SecondsCallback {
        void onElapsed();
    }

    public SecondsTimer(int delay) {
        // Seconds become milliseconds by int multiplication, so 3 gives 3000 ms.
        super(delay * 1000);
    }

    @Override
    public void onTimeout() {
        if (payload != null) {
            payload.onElapsed();
        }
    }


}
