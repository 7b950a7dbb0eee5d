/*
 * Mutable counters for one game or for several games summed together: answers, lives, diamonds,
 * games played, perfect games, combos and play time. Most mutators stamp updateDate and return
 * this, so calls can be chained. Play time comes from tickTimer(), timerOnPause() and
 * timerOnResume(), which share tickTimer, previousTime and timerOnPause. The timer math expects a
 * start tick, then any pause and resume pairs, then a stop tick, which adds the run's unpaused
 * time to gameDuration.
 */
package com.elvonix.dsq.eng.data.model;

import com.elvonix.dsq.eng.utils.ApplicationConfig;

import java.io.Serializable;
import java.util.Date;

public class GameCurrentStatus implements Serializable, IGameValues {

    private static final long serialVersionUID = -8763033322064564777L;

    private long allAnswers;

    private long wrongAnswers;

    private long correctAnswers;

    /**
     * The no-arg constructor overwrites this with ApplicationConfig.MAX_LIVES; the Integer
     * constructor uses its argument.
     */
    private long livesCount = 0L;

    private long diamonds;

    private long gamesPlayed;

    private long gamesPerfectlyPassed;

    private long comboCount;

    private long gameDuration;

    private Date createdAt;

    private Date updateDate;

    private long shortGameDuration = 0L;

    /**
     * Epoch-millisecond start of the current timed run.
     */
    private long previousTime = System.currentTimeMillis();
    /**
     * Sign flag: -1 means stopped and 1 means running, so the first tickTimer() call starts the
     * timer.
     */
    private long tickTimer = -1L;
    /**
     * While paused, this holds the pause start minus any pause already taken this run; after a
     * resume, it holds the total paused milliseconds this run; it is 0 if the run was never
     * paused.
     */
    private long timerOnPause = 0L;

    public GameCurrentStatus() {

        livesCount = ApplicationConfig.MAX_LIVES;
        createdAt = new Date();
        updateDate = createdAt;

        tickTimer = -1L;
        previousTime = System.currentTimeMillis();
        timerOnPause = 0L;
    }

    /**
     * Unboxes its argument, so a null Integer throws NullPointerException; createdAt and
     * updateDate are left null.
     */
    public GameCurrentStatus(Integer livesCount) {
        this.livesCount = livesCount;
        tickTimer = -1L;
        previousTime = System.currentTimeMillis();

    }

    public GameCurrentStatus tickTimer(){

        // toggles between start (1) and stop (-1); on stop the elapsed time is added
        tickTimer *= -1L;

        // A start records the run's start time and clears the pause value, so pauses from earlier
        // runs are not subtracted again.
        if (tickTimer == 1) {
            previousTime = System.currentTimeMillis();
            timerOnPause = 0L;
        } else if (timerOnPause >= previousTime) {
            // Stopped while paused: timerOnPause still holds the pause timestamp, so the game
            // ends there.
            gameDuration += timerOnPause - previousTime;
        } else if (Math.abs(timerOnPause) > 0L){
            // The run was resumed at least once, so timerOnPause holds the total pause length, far
            // below an epoch timestamp. For example, a run started at T, paused at T+4000, resumed
            // at T+7000 (3000 stored) and stopped at T+10000 adds 7000.
            gameDuration += (System.currentTimeMillis() - previousTime) - timerOnPause;
        } else {
            // The run was never paused.
            gameDuration += (System.currentTimeMillis() - previousTime);
        }
        return this;
    }

    public GameCurrentStatus timerOnPause(){

        // Starting from 0, this stores the current time; after 3000 ms of earlier pause it stores
        // now - 3000, so the stop branch's subtraction from previousTime also leaves out that
        // earlier pause.
        timerOnPause = System.currentTimeMillis() - timerOnPause;

        return this;
    }

    public GameCurrentStatus timerOnResume(){
        // Turns the stored value into the total pause length, now minus that value; for example, a
        // pause at P and a resume at P+2000 store 2000. A zero value, meaning no pause, is left as
        // it is.
        if(timerOnPause > 0L)
            timerOnPause = System.currentTimeMillis() - timerOnPause;

        return this;
    }

    public GameCurrentStatus incrementWrongAnswers(){
        updateDate = new Date();
        wrongAnswers++;
        allAnswers++;
        return this;
    }

    /**
     * Negative counts are ignored, and zero still stamps updateDate; both this counter and
     * allAnswers grow.
     */
    public GameCurrentStatus incrementWrongAnswers(long _wrongAnswers){
        if(_wrongAnswers >= 0L){
            updateDate = new Date();
            wrongAnswers += _wrongAnswers;
            allAnswers += _wrongAnswers;
        }
        return this;
    }

    public GameCurrentStatus incrementCorrectAnswers(long _correctAnswers){
        if(_correctAnswers >= 0L){
            updateDate = new Date();
            correctAnswers += _correctAnswers;
            allAnswers += _correctAnswers;
        }
        return this;
    }

    public GameCurrentStatus incrementCorrectAnswers(){
        updateDate = new Date();
        correctAnswers++;
        allAnswers++;
        return this;
    }


    public long getLivesCount() {
        return livesCount;
    }

    public GameCurrentStatus setLivesCount(long livesCount) {
        this.updateDate = new Date();
        this.livesCount = livesCount;
        return this;
    }


    public GameCurrentStatus decrementLive(){
        // Lives never drop below 0 through this method.
        if(livesCount >= 1L) {

            this.updateDate = new Date();
            livesCount--;
        }
        return this;
    }

    public GameCurrentStatus incrementLive(){
        // Adds a life only when there are at most 2, so this path stops at 3; the setters accept
        // any value.
        if(livesCount <= 2L) {
            this.updateDate = new Date();
            livesCount++;
        }
        return this;
    }
    
    @Override
    public long getDiamonds() {
        return diamonds;
    }

    public GameCurrentStatus setDiamonds(long diamonds) {
        this.updateDate = new Date();
        this.diamonds = diamonds;
        return this;
    }

    public GameCurrentStatus decrementDiamonds(long diamondsCount){
        // Only positive amounts are subtracted, with no lower bound, so diamonds can go below 0.
        if(diamondsCount > 0L) {
            this.updateDate = new Date();
            diamonds -= diamondsCount;
        }
        return this;
    }

    public GameCurrentStatus incrementCombo(){
        this.updateDate = new Date();
        comboCount++;

        return this;
    }

    public GameCurrentStatus addDiamonds(long diamondsCount){
        // Negative amounts are ignored.
        if(diamondsCount >= 0L) {
            this.updateDate = new Date();
            diamonds += diamondsCount;
        }
        return this;
    }

    public GameCurrentStatus addGamesPlayed(long gamesPlayedCount){

        if(gamesPlayedCount >= 0L) {
            this.updateDate = new Date();
            gamesPlayed += gamesPlayedCount;
        }
        return this;
    }

    public GameCurrentStatus incrementGamePlayed(){
        this.updateDate = new Date();
        ++gamesPlayed;
        return this;
    }

    public GameCurrentStatus incrementGamePerfectlyPassed(){
        this.updateDate = new Date();
        ++gamesPerfectlyPassed;
        return this;
    }

    public GameCurrentStatus addGamesPerfectlyPassed(long perfectlyPassedGamesCount){

        if(perfectlyPassedGamesCount >= 0L) {
            this.updateDate = new Date();
            gamesPerfectlyPassed += perfectlyPassedGamesCount;
        }
        return this;
    }

    public GameCurrentStatus setLivesCount(int livesCount) {
        this.updateDate = new Date();
        this.livesCount = livesCount;
        return this;
    }

    public long getAllAnswers() {
        return allAnswers;
    }

    public void setAllAnswers(long allAnswers) {
        this.updateDate = new Date();
        this.allAnswers = allAnswers;
    }

    public long getWrongAnswers() {
        return wrongAnswers;
    }

    public void setWrongAnswers(long wrongAnswers) {
        this.updateDate = new Date();
        this.wrongAnswers = wrongAnswers;
    }

    public long getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(long correctAnswers) {
        this.updateDate = new Date();
        this.correctAnswers = correctAnswers;
    }
    @Override
    public long getGamesPlayed() {
        return gamesPlayed;
    }

    /**
     * Unlike most setters, this one does not stamp updateDate; the same holds for
     * setGamesPerfectlyPassed.
     */
    public void setGamesPlayed(long gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    @Override
    public long getGamesPerfectlyPassed() {
        return gamesPerfectlyPassed;
    }

    @Override
    public Date getCreatedAt() {
        return null;
    }

    @Override
    public Date getUpdateDate() {
        return null;
    }

    public void setGamesPerfectlyPassed(long gamesPerfectlyPassed) {
        this.gamesPerfectlyPassed = gamesPerfectlyPassed;
    }

    public long getComboCount() {
        return comboCount;
    }

    public void setComboCount(long comboCount) {
        this.updateDate = new Date();
        this.comboCount = comboCount;
    }

    public long getGameDuration() {
        return gameDuration;
    }

    /**
     * Returns the same value as getComboCount, under the interface's name.
     */
    public long getCombo() {
        return comboCount;
    }

    public void setGameDuration(long gameDuration) {
        this.updateDate = new Date();
        this.gameDuration = gameDuration;
    }
}
