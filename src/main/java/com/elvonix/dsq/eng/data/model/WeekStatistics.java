/*
 * Keeps answer counts for each weekday plus a total over all days. Days are indexed directly by
 * Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, and each add method updates today's slot
 * and overAllDays together. Nothing here clears a day when a new week starts, so a slot keeps
 * growing unless overrideDayStatistics replaces it.
 */
package com.elvonix.dsq.eng.data.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public class WeekStatistics implements Serializable {

    private static final long serialVersionUID = 42438718094579796L;
    /**
     * Eight slots so that the 1-based day constant can serve as the index; slot 0 is built but is
     * read only by toString.
     */
    private DayStatistics[] dayStatisticsArray = new DayStatistics[8];
    private DayStatistics overAllDays;

    public WeekStatistics() {
        overAllDays = new DayStatistics(0, 0);

        for (int i = 0; i < 8; i++)
            dayStatisticsArray[i] = new DayStatistics(0, 0);
    }

    public int getCurrentDayOfTheWeek() {

        Calendar calendar = Calendar.getInstance();
        // Uses the default time zone, so the day changes at local midnight.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }


    public WeekStatistics addRightAnswers(long countRightAnswers) {
        this.dayStatisticsArray[getCurrentDayOfTheWeek()].addRightAnswers(countRightAnswers);
        this.overAllDays.addRightAnswers(countRightAnswers);
        return this;
    }

    public WeekStatistics addWrongAnswers(long countWrongAnswers) {
        this.dayStatisticsArray[getCurrentDayOfTheWeek()].addWrongAnswers(countWrongAnswers);
        this.overAllDays.addWrongAnswers(countWrongAnswers);
        return this;
    }

    public DayStatistics getCurrentDayStatistics() {
        return this.dayStatisticsArray[getCurrentDayOfTheWeek()];
    }

    public Long getCurrentDayRightAnswers() {
        return this.dayStatisticsArray[getCurrentDayOfTheWeek()].getRightAnswers();
    }

    public Long getCurrentDayWrongAnswers() {
        return this.dayStatisticsArray[getCurrentDayOfTheWeek()].getWrongAnswers();
    }

    public double[] getWeekRightAnswersBunch() {
        double[] _result = new double[7];

        for (int i = 0; i < 7; i++) {
            // Gives the percentage of right answers for each day, with result index 0 for Sunday;
            // for example, 3 right of 4 gives 75.0, and a day with a total of 0 gives NaN from 0.0
            // / 0.
            _result[i] = (100D * this.dayStatisticsArray[i+1].getRightAnswers()) / this.dayStatisticsArray[i+1].getTotal();
        }

        return _result;
    }

    public Long getOverAllDaysRightAnswers() {
        return this.overAllDays.getRightAnswers();
    }

    public Long getOverAllDaysWrongAnswers() {
        return this.overAllDays.getWrongAnswers();
    }

    public DayStatistics getDayStatistics(int dayOfTheWeek) {

        // Out-of-range days get a new zero object that is not stored, so any changes to it are
        // lost.
        if (dayOfTheWeek <= 7 && dayOfTheWeek >= 1) {
            return dayStatisticsArray[dayOfTheWeek];
        } else {
            return new DayStatistics(0, 0);
        }
    }

    public void overrideDayStatistics(int dayOfTheWeek, DayStatistics dayStatistics){

        // Out-of-range days are ignored; the object is stored as given, and overAllDays is not
        // adjusted.
        if (dayOfTheWeek >= 1 && dayOfTheWeek <= 7) {
            this.dayStatisticsArray[dayOfTheWeek] = dayStatistics;
        }
    }

    @Override
    public String toString() {
        return "WeekStatistics{" +
                "overAllDays=" + overAllDays +
                ", dayStatisticsArray=" + Arrays.toString(dayStatisticsArray) +
                '}';
    }
}
