/*
 * Checks the statistics screens against seeded data: StatisticsActivity's right and wrong counts,
 * its pie chart and its navigation, and WeekActivity's player summary, line chart and pie. It also
 * checks PieView's drawing against the canvas calls Robolectric records.
 */
package com.elvonix.dsq.eng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvonix.dsq.eng.data.model.GameCurrentStatus;
import com.elvonix.dsq.eng.view.PieView;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatisticsTest extends AppTestSupport {

    @Test
    public void statisticsShowTotalsAndClearWeekAndBack() throws Exception {
        // 6 right and 2 wrong answers show as the decimals 6.0 and 2.0 beside their arrows.
        repos().getWeekStatisticsRepository().load().addRightAnswers(6).addWrongAnswers(2);
        StatisticsActivity statistics = start(StatisticsActivity.class);
        assertEquals("> 6.0", text(statistics, R.id.textCountRight));
        assertEquals("2.0 <", text(statistics, R.id.textCountWrong));
        assertTrue(((LinearLayout) statistics.findViewById(R.id.viewPieChart)).getChildAt(0) instanceof PieView);

        statistics.findViewById(R.id.btnWeek).performClick();
        // Week opens WeekActivity, and back from statistics leads to MainActivity.
        assertStarted(statistics, WeekActivity.class);
        statistics.onBackPressed();
        assertStarted(statistics, MainActivity.class);

        statistics.findViewById(R.id.btnClearStatistics).performClick();
        // Clearing restarts the screen, which then shows zeros.
        StatisticsActivity cleared = (StatisticsActivity) follow(statistics);
        assertEquals("> 0.0", text(cleared, R.id.textCountRight));
        assertEquals("0.0 <", text(cleared, R.id.textCountWrong));
    }

    @Test
    public void weekShowsTheChartThePieAndThePlayersTotals() throws Exception {
        GameCurrentStatus game = new GameCurrentStatus().incrementCorrectAnswers(7).incrementWrongAnswers(3)
                .setDiamonds(40).addGamesPlayed(2).addGamesPerfectlyPassed(1).incrementCombo();
        // 3723000 ms is 1 hour, 2 minutes and 3 seconds, matching the first summary line.
        game.setGameDuration(3723000L);
        repos().getGameProgressRepository().load().add(game);
        repos().getWeekStatisticsRepository().load().addRightAnswers(3).addWrongAnswers(1);
        WeekActivity week = start(WeekActivity.class);

        String player = text(week, R.id.textViewPlayerStat);
        for (String line : new String[]{"1:hours 2:minutes 3:seconds", "Games: 2", "Perfect games: 1",
                "Combo count: 1", "Diamonds: 40", "Answers: 10", "Correct answers: 7"}) {
            assertTrue(player, player.contains(line));
        }
        ViewGroup chart = (ViewGroup) week.findViewById(R.id.viewLinearFragment);
        assertTrue(chart.getChildAt(0) instanceof GraphicalView);
        // Detaching and reattaching the fragment destroys and recreates its view, and the chart
        // must be added again to the new view.
        Fragment progress = week.getSupportFragmentManager().findFragmentById(R.id.weekProgress);
        week.getSupportFragmentManager().beginTransaction().detach(progress).commit();
        week.getSupportFragmentManager().executePendingTransactions();
        week.getSupportFragmentManager().beginTransaction().attach(progress).commit();
        week.getSupportFragmentManager().executePendingTransactions();
        chart = (ViewGroup) progress.getView().findViewById(R.id.viewLinearFragment);
        assertTrue("a new view of the fragment has its chart", chart.getChildAt(0) instanceof GraphicalView);
        assertTrue(((ViewGroup) week.findViewById(R.id.viewPieChartFragment)).getChildAt(0) instanceof PieView);
        View root = week.getWindow().getDecorView();
        // Drawing the whole window must not throw with the charts in place.
        root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void pieIsDrawnInItsOwnBoundsWhereverItIsPlaced() {
        PieView pie = new PieView(app(), new float[]{3, 1});
        // A 300 by 300 box placed at (100, 40): drawing must use local coordinates, so the centre
        // lands at 150, 150 and not 250, 190.
        pie.layout(100, 40, 400, 340);
        Canvas canvas = new Canvas();
        pie.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(150f, drawn.getDrawnCircle(0).centerX, 0.5f);
        assertEquals(150f, drawn.getDrawnCircle(0).centerY, 0.5f);
        // The arc's oval ends at 290, within the 300-pixel width, and the second circle has a
        // radius of 100.
        assertEquals(290f, drawn.getDrawnArc(0).oval.right, 0.5f);
        assertEquals(100f, drawn.getDrawnCircle(1).radius, 0.5f);
    }
}
