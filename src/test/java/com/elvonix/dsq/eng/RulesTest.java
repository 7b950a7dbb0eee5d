/*
 * Exercises the model classes directly: the pause-aware timer and the lives bounds of
 * GameCurrentStatus, and how GameProgress sums finished games into a total and a separately
 * cleared delta. It also covers how WeekStatistics files today's answers and the ranges
 * RandomHelper returns. The timing checks sleep for real and assert bounds, not exact durations.
 */
package com.elvonix.dsq.eng;

import com.elvonix.dsq.eng.data.model.GameCurrentStatus;
import com.elvonix.dsq.eng.data.model.GameProgress;
import com.elvonix.dsq.eng.data.model.WeekStatistics;
import com.elvonix.dsq.eng.utils.RandomHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the game's model, which need no Android. */
public class RulesTest {

    @Test
    public void timerCountsPlayedTimeWithoutPauses() throws Exception {
        GameCurrentStatus status = new GameCurrentStatus();
        long start = System.currentTimeMillis();
        // Running 150 ms, paused 300 ms, then running 150 ms: at least 300 ms must be counted, and
        // the 300 ms pause must be missing from the wall-clock time.
        status.tickTimer();
        Thread.sleep(150);
        status.timerOnPause();
        Thread.sleep(300);
        status.timerOnResume();
        Thread.sleep(150);
        status.tickTimer();
        long elapsed = System.currentTimeMillis() - start;
        assertTrue(status.getGameDuration() + " of " + elapsed, status.getGameDuration() >= 300);
        assertTrue(status.getGameDuration() + " of " + elapsed, status.getGameDuration() <= elapsed - 300);

        // Ticking while paused still counts the stretch that ran before the pause, about 100 ms
        // and never more than the wall-clock time.
        GameCurrentStatus stoppedInPause = new GameCurrentStatus().tickTimer();
        Thread.sleep(100);
        stoppedInPause.timerOnPause().tickTimer();
        elapsed = System.currentTimeMillis() - start;
        assertTrue(stoppedInPause.getGameDuration() + " of " + elapsed,
                stoppedInPause.getGameDuration() >= 100 && stoppedInPause.getGameDuration() <= elapsed);
    }

    @Test
    public void livesStayBetweenZeroAndThree() {
        GameCurrentStatus status = new GameCurrentStatus();
        // Adding a life to a fresh status gives 3, the cap; four losses in a row stop at 0, and a
        // life can be added back from there.
        status.incrementLive();
        assertEquals(3, status.getLivesCount());
        status.decrementLive().decrementLive().decrementLive().decrementLive();
        assertEquals(0, status.getLivesCount());
        status.incrementLive();
        assertEquals(1, status.getLivesCount());
    }

    @Test
    public void progressAddsIntoTotalAndDeltaAndClearsTheDeltaAlone() {
        GameProgress progress = new GameProgress();
        // 5 + 2 + 3 answers give 10 and 30 + 20 diamonds give 50, while the combo of the first
        // game carries over as 1.
        progress.add(new GameCurrentStatus().incrementCorrectAnswers(5).incrementWrongAnswers(2).setDiamonds(30)
                .addGamesPlayed(1).incrementCombo());
        progress.add(new GameCurrentStatus().incrementCorrectAnswers(3).setDiamonds(20).addGamesPlayed(1)
                .addGamesPerfectlyPassed(1));
        assertEquals(10, progress.getAllAnswers());
        assertEquals(50, progress.getDiamonds());
        assertEquals(2, progress.getGamesPlayed());
        assertEquals(1, progress.getCombo());
        assertEquals(50, progress.getDelta().getDiamonds());
        assertEquals(1, progress.getDelta().getGamesPerfectlyPassed());
        // Spending diamonds lowers the total only; the delta still reports the 50 earned.
        progress.decrementDiamonds(15);
        assertEquals(35, progress.getDiamonds());
        assertEquals(50, progress.getDelta().getDiamonds());
        // Clearing the delta zeroes it and leaves the totals as they were.
        progress.clearDelta();
        assertEquals(0, progress.getDelta().getGamesPlayed());
        assertEquals(2, progress.getGamesPlayed());
    }

    @Test
    public void weekCountsTodayInItsSlotAsAPercentage() {
        WeekStatistics week = new WeekStatistics();
        // The -4 is ignored, so today holds 3 right out of 4 answers: 75 percent.
        week.addRightAnswers(3).addWrongAnswers(1).addWrongAnswers(-4);
        int today = week.getCurrentDayOfTheWeek();
        double[] days = week.getWeekRightAnswersBunch();
        // Days 1 to 7 map to slots 0 to 6; a day with no answers is 0 of 0 and gives NaN.
        for (int day = 1; day <= 7; day++) {
            if (day == today) {
                assertEquals(75.0, days[day - 1], 0.001);
            } else {
                assertTrue(Double.isNaN(days[day - 1]));
            }
        }
        assertEquals(4, week.getDayStatistics(today).getTotal());
        // A day number outside 1 to 7 yields empty statistics rather than an exception.
        assertEquals(0, week.getDayStatistics(8).getTotal());
        assertEquals(3L, (long) week.getOverAllDaysRightAnswers());
        assertEquals(1L, (long) week.getOverAllDaysWrongAnswers());
    }

    @Test
    public void randomSetsAreDistinctAndInRange() {
        // Asking for 10 numbers from 1 to 5 returns all five instead of failing.
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 5)), RandomHelper.randIntSet(1, 5, 10));
        Set<Integer> orders = new HashSet<Integer>();
        for (int i = 0; i < 50; i++) {
            Set<Integer> picked = RandomHelper.randIntSet(3, 9, 4);
            assertEquals(4, picked.size());
            for (int n : picked) {
                assertTrue(n >= 3 && n <= 9);
            }
            // Fifty draws must not all start with the same number, so the set's order follows the
            // random picks rather than a fixed sort.
            orders.add(picked.iterator().next());
        }
        assertTrue("the first pick varies", orders.size() > 1);
    }
}
