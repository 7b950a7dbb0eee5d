/*
 * Read-only view of game counters and timestamps, implemented by GameCurrentStatus and
 * GameProgress so that either can be read the same way.
 */
package com.elvonix.dsq.eng.data.model;

import java.util.Date;

public interface IGameValues {

    public Date getCreatedAt();

    public Date getUpdateDate();

    public long getAllAnswers();

    public long getWrongAnswers();

    public long getCorrectAnswers();

    public long getDiamonds();

    public long getGamesPlayed();

    public long getGamesPerfectlyPassed();

    public long getGameDuration();

    public long getCombo();
}
