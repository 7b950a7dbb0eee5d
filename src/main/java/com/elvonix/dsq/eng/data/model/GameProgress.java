/*
 * Accumulates game statuses into two GameCurrentStatus objects: a running total and a delta of
 * everything added since the last clearDelta. add() sums nine counters of the given status into
 * both objects. Every IGameValues getter reads the total, while getDelta exposes the delta, so a
 * caller can read the delta and then call clearDelta to start a new batch. decrementDiamonds
 * touches only the total.
 */
package com.elvonix.dsq.eng.data.model;

import java.io.Serializable;
import java.util.Date;

public class GameProgress implements Serializable, IGameValues {

    private static final long serialVersionUID = -1897844600927062793L;


    private Date createdAt = new Date();

    private Date updateDate = createdAt;

    /**
     * Running total across every add() call since construction.
     */
    private GameCurrentStatus gameAccumulateStatus = new GameCurrentStatus();

    /**
     * Sums only what add() received since the last clearDelta.
     */
    private GameCurrentStatus gameProgressDelta = new GameCurrentStatus();

    public GameProgress() {}

    public void clearDelta(){
        // Uses a fresh object rather than zeroed fields, so the delta starts again with
        // ApplicationConfig.MAX_LIVES lives and new dates.
        this.gameProgressDelta = new GameCurrentStatus();
    }

    /**
     * Returns the live object, so later add() calls show through it until clearDelta swaps in a
     * new one; after that, a reference returned earlier no longer changes.
     */
    public IGameValues getDelta(){
        return this.gameProgressDelta;
    }

    public GameProgress add(GameCurrentStatus _gameStatus){

        // Recreates the total if it is null; a null _gameStatus throws NullPointerException at the
        // first read.
        if(gameAccumulateStatus == null)
            gameAccumulateStatus = new GameCurrentStatus();

        // Each setter below also stamps the inner object's own updateDate.
        this.updateDate = new Date();

        gameAccumulateStatus.setAllAnswers(gameAccumulateStatus.getAllAnswers() + _gameStatus.getAllAnswers());
        gameAccumulateStatus.setWrongAnswers(gameAccumulateStatus.getWrongAnswers() + _gameStatus.getWrongAnswers());
        gameAccumulateStatus.setCorrectAnswers(gameAccumulateStatus.getCorrectAnswers() + _gameStatus.getCorrectAnswers());
        // Lives are summed like the other counters; a fresh total starts at
        // ApplicationConfig.MAX_LIVES, so adding a status with 2 lives gives MAX_LIVES + 2.
        gameAccumulateStatus.setLivesCount(gameAccumulateStatus.getLivesCount() + _gameStatus.getLivesCount());
        gameAccumulateStatus.setDiamonds(gameAccumulateStatus.getDiamonds() + _gameStatus.getDiamonds());
        gameAccumulateStatus.setGamesPlayed(gameAccumulateStatus.getGamesPlayed() + _gameStatus.getGamesPlayed());
        gameAccumulateStatus.setGamesPerfectlyPassed(gameAccumulateStatus.getGamesPerfectlyPassed() + _gameStatus.getGamesPerfectlyPassed());
        gameAccumulateStatus.setComboCount(gameAccumulateStatus.getComboCount() + _gameStatus.getComboCount());
        gameAccumulateStatus.setGameDuration(gameAccumulateStatus.getGameDuration() + _gameStatus.getGameDuration());

        gameProgressDelta.setAllAnswers(gameProgressDelta.getAllAnswers() + _gameStatus.getAllAnswers());
        gameProgressDelta.setWrongAnswers(gameProgressDelta.getWrongAnswers() + _gameStatus.getWrongAnswers());
        gameProgressDelta.setCorrectAnswers(gameProgressDelta.getCorrectAnswers() + _gameStatus.getCorrectAnswers());
        gameProgressDelta.setLivesCount(gameProgressDelta.getLivesCount() + _gameStatus.getLivesCount());
        gameProgressDelta.setDiamonds(gameProgressDelta.getDiamonds() + _gameStatus.getDiamonds());
        gameProgressDelta.setGamesPlayed(gameProgressDelta.getGamesPlayed() + _gameStatus.getGamesPlayed());
        gameProgressDelta.setGamesPerfectlyPassed(gameProgressDelta.getGamesPerfectlyPassed() + _gameStatus.getGamesPerfectlyPassed());
        gameProgressDelta.setComboCount(gameProgressDelta.getComboCount() + _gameStatus.getComboCount());
        gameProgressDelta.setGameDuration(gameProgressDelta.getGameDuration() + _gameStatus.getGameDuration());

        return this;
    }

    public GameProgress decrementDiamonds(long diamonds){

        // Negative amounts are ignored and zero changes nothing; the delta is left alone, so
        // getDelta does not show spending.
        if(diamonds >= 0L) {
            gameAccumulateStatus.setDiamonds(gameAccumulateStatus.getDiamonds() - diamonds);
        }
        return this;
    }

    @Override
    public long getDiamonds() {
        return gameAccumulateStatus.getDiamonds();
    }

    @Override
    public long getAllAnswers() {
        return gameAccumulateStatus.getAllAnswers();
    }

    @Override
    public long getWrongAnswers() {
        return gameAccumulateStatus.getWrongAnswers();
    }

    @Override
    public long getCorrectAnswers() {
        return gameAccumulateStatus.getCorrectAnswers();
    }

    @Override
    public long getGamesPlayed() {
        return gameAccumulateStatus.getGamesPlayed();
    }

    @Override
    public long getGamesPerfectlyPassed() {
        return gameAccumulateStatus.getGamesPerfectlyPassed();
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public Date getUpdateDate() {
        return updateDate;
    }

    @Override
    public long getGameDuration() {
        return gameAccumulateStatus.getGameDuration();
    }

    @Override
    public long getCombo() {
        return gameAccumulateStatus.getComboCount();
    }
}
