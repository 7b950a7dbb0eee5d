/*
 * Holds right and wrong answer counts for one day with a running total. The two-argument
 * constructor and the add methods keep total equal to right plus wrong, while each setter changes
 * only its own field; version is read only by toString.
 */
package com.elvonix.dsq.eng.data.model;

import java.io.Serializable;

public class DayStatistics implements Serializable {

    private static final long serialVersionUID = 6047510305823733629L;

	private long version = 1L;
    private long total = 0L;
    private long rightAnswers = 0L;
    private long wrongAnswers = 0L;

    public DayStatistics() {
    }

    /**
     * For example, (3, 2) gives a total of 5.
     */
    public DayStatistics(long rightAnswers, long wrongAnswers) {
        this.rightAnswers = rightAnswers;
        this.wrongAnswers = wrongAnswers;
        this.total = rightAnswers + wrongAnswers;
    }

    public long getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(long rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public long getWrongAnswers() {
        return wrongAnswers;
    }

    public void setWrongAnswers(long wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * Only positive counts are added, to both this count and the total; zero or a negative count
     * leaves the object unchanged.
     */
    public void addRightAnswers(long countRightAnswers) {

        if (countRightAnswers > 0L) {
            this.rightAnswers += countRightAnswers;
            this.total += countRightAnswers;
        }
    }

    /**
     * Same rule as addRightAnswers, applied to wrong answers.
     */
    public void addWrongAnswers(long countWrongAnswers) {

        if (countWrongAnswers > 0L) {
            this.wrongAnswers += countWrongAnswers;
            this.total += countWrongAnswers;
        }
    }

    @Override
    public String toString() {
        return "DayStatistics{" +
                "version=" + version +
                ", total=" + total +
                ", rightAnswers=" + rightAnswers +
                ", wrongAnswers=" + wrongAnswers +
                '}';
    }
}
