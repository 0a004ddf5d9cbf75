/*
 * Tests for CancelableTimer, whose delay is in milliseconds, and SecondsTimer, whose delay is in
 * seconds, using real threads. One schedule runs the callback once after the delay, and scheduling
 * again replaces the pending run. cancelTimer drops the pending run, leaves the timer field null
 * and may be called twice. A non-positive delay or a null callback schedules nothing. Latches
 * bound each wait, and the sleeps that follow check that nothing more fires.
 */
package timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TimerTest {

    @Test
    public void firesOnceAfterTheDelay() throws Exception {
        CancelableTimer timer = new CancelableTimer(50);
        CountDownLatch fired = new CountDownLatch(1);
        AtomicInteger count = new AtomicInteger();
        long start = System.nanoTime();
        timer.schedule(() -> {
            count.incrementAndGet();
            fired.countDown();
        });
        assertTrue(fired.await(2, TimeUnit.SECONDS));
        // 45 rather than 50 allows for coarse clock and scheduler granularity while still proving
        // the callback did not run immediately.
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 45);
        // Waiting well past the delay shows the timer fires once and does not repeat.
        Thread.sleep(150);
        assertEquals(1, count.get());
    }

    @Test
    public void schedulingAgainReplacesThePendingRun() throws Exception {
        CancelableTimer timer = new CancelableTimer(100);
        AtomicInteger first = new AtomicInteger();
        CountDownLatch second = new CountDownLatch(1);
        timer.schedule(first::incrementAndGet);
        // The second schedule comes before the first delay ends and replaces it.
        timer.schedule(second::countDown);
        assertTrue(second.await(2, TimeUnit.SECONDS));
        Thread.sleep(150);
        // The first run would have been due at 100 ms and that time is long past, so a count of
        // zero means it was cancelled, not merely late.
        assertEquals(0, first.get());
    }

    @Test
    public void cancelTimerDropsThePendingRun() throws Exception {
        CancelableTimer timer = new CancelableTimer(50);
        AtomicInteger count = new AtomicInteger();
        timer.schedule(count::incrementAndGet);
        timer.cancelTimer();
        // A second cancel with nothing pending must not throw.
        timer.cancelTimer();
        Thread.sleep(200);
        assertEquals(0, count.get());
        assertNull(timer.timer);
    }

    @Test
    public void nonPositiveDelayOrNullCallbackDoesNothing() throws Exception {
        AtomicInteger count = new AtomicInteger();
        CancelableTimer zero = new CancelableTimer(0);
        zero.schedule(count::incrementAndGet);
        // A negative seconds delay is treated like a zero milliseconds delay.
        SecondsTimer negative = new SecondsTimer(-1);
        negative.schedule(count::incrementAndGet);
        CancelableTimer noCallback = new CancelableTimer(50);
        noCallback.schedule(null);
        Thread.sleep(150);
        assertEquals(0, count.get());
        assertNull(zero.timer);
        assertNull(negative.timer);
        assertNull(noCallback.timer);
    }

    @Test
    public void secondsTimerCountsInSeconds() throws Exception {
        SecondsTimer timer = new SecondsTimer(1);
        CountDownLatch fired = new CountDownLatch(1);
        long start = System.nanoTime();
        timer.schedule(fired::countDown);
        assertTrue(fired.await(3, TimeUnit.SECONDS));
        // One second on this timer means at least about 950 ms, which shows the delay is scaled to
        // milliseconds rather than used as milliseconds.
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 950);
    }
}
