/*
 * Runs one round of a four-choice word quiz. onCreate reads the mode from the starting intent,
 * picks word ids from WordsDao and shows the first question. Each radio click then goes through
 * quizResult, which scores the answer, updates combo, lives and mistakes, and then loads the next
 * question after a delay, waits for the Next button, or ends the round. The round's state lives in
 * the activity's fields, and lives, diamonds, answer counts, combos and the timer are copied into
 * the game status repository by a load, change and save on each update. Shop purchases are paid
 * through moneyMinus, and quizEndGame hands the totals and the mistake list to ResultActivity.
 */
package com.elvonix.dsq.eng;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvonix.dsq.eng.data.database.WordsDao;
import com.elvonix.dsq.eng.data.model.Words;
import com.elvonix.dsq.eng.utils.ApplicationConfig;
import com.elvonix.dsq.eng.utils.LanguageCodes;
import com.elvonix.dsq.eng.utils.RandomHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Java file processing all game logic in one place: questions, answers,
 * shop, scores, quiz etc.
 * It takes parameters from the starting intent
 * (parameters: mode, mode parameter, show all questions flag)
 *
 */
public class GameActivity extends ActionBarActivityWithRepositories implements
        PauseFragmentDialog.NoticeDialogListener,
        ShopFragmentDialog.ShopDialogListener {

    /**
     * Opened read-only in onCreate and closed in onDestroy; every question's words and translation
     * are read through it.
     */
    private WordsDao mDb;
    /**
     * Index into mSelectedQuestNums of the question to load next; a click raises it before
     * quizResult runs, so quizPrepareNext reads the id after the one just answered.
     */
    private int mCurrentStep;
    /**
     * Upper bound of the random id range in modes 2 and 3: the database word count, or 4 when that
     * count is zero or less.
     */
    private int mCountAllWords;
    private int mMaxSteps;
    /**
     * Word ids of the round in question order; index 0 is shown by quizPrepareFirst, later ones by
     * quizPrepareNext.
     */
    private Integer[] mSelectedQuestNums;
    /**
     * Zero-based position of the correct word among the shown choices, while the buttons report
     * answers numbered 1 to 4.
     */
    private int mCorrectAnswer;
    private int mCorrectAnswerCount;
    /**
     * Diamonds the next correct answer earns: starts at 5, combos raise it to 10, 15, 20 and 25,
     * and a wrong answer sets it back to 5.
     */
    private int mScoreCurrentStep;
    private int mDiamonds;
    /**
     * Count of correct answers in a row; the reward changes when it reaches 3, 7, 12 and 15.
     */
    private int mScoreCombo;
    /**
     * A wrong answer takes one life, the shop can add one up to three, and the round ends when
     * none are left.
     */
    private int mLivesLeft;
    private int mMode;
    private int mModeParam;
    /**
     * Read from preferences; when true, a wrong answer halts the automatic advance until Next is
     * pressed.
     */
    private boolean mIsStopMode;
    private boolean mModeShowAll;
    private TextView mTextViewGameScore;
    private TextView mTextViewGameTranslate;
    private TextView mTextViewGamePlusOne;
    private TextView mTextViewGamePlusOne1;
    private TextView mTextViewGamePlusOne2;
    private TextView mTextViewGamePlusOne3;
    private TextView mTextViewGamePlusOne4;
    private TextView mTextViewGameStep;
    private ImageView mImageViewLife1;
    private ImageView mImageViewLife2;
    private ImageView mImageViewLife3;
    private Button mButtonNext;
    private RadioGroup mRadioGroupAnswers;
    /**
     * Delay before the next question or the result screen, during which the marked answer stays
     * visible.
     */
    private static final int STEP_DELAY = 800;//ms
    /**
     * Lowest word id drawn in the random-word modes.
     */
    private static final int MIN_ROW_NUM = 1;
    Animation animationSlideIn;
    Animation animationFadeIn;
    Animation animationFadeOut;
    Animation animationPlusOne;
    private MediaPlayer mPlayBackground;
    private MediaPlayer mPlayCombo;
    boolean isSoundOn;
    private SharedPreferences sharedPref;
    /**
     * One text per wrong answer, in answer order, sent to ResultActivity at the end.
     */
    private ArrayList<String> mMistakes;
    /**
     * Set by a wrong answer and cleared by the Next button; together with stop mode it decides
     * whether quizResult advances by itself.
     */
    private boolean isWaitForNext;
    private String mWordTranslate;
    private String mCorrectWord;
    /**
     * The current question's choices in shown order, used to name the picked and the correct word
     * of a mistake.
     */
    private String[] mCurrentRandomSet;
    private TextToSpeech tts;
    /**
     * Language passed to WordsDao for the translation shown with each question.
     */
    private LanguageCodes deviceLanguage;


    /**
     * Sets up the full-screen layout, reads the intent and preferences, selects the question ids,
     * wires the buttons and shows the first question before starting music and speech.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Making hiding actionbar and status on top of the screen */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_game);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /* searching the TextViews of game */
        mTextViewGameScore = (TextView) findViewById(R.id.tvGameScore);
        mTextViewGameTranslate = (TextView) findViewById(R.id.tvGameTranslate);
        mRadioGroupAnswers = (RadioGroup) findViewById(R.id.radio_answer_group);
        mTextViewGamePlusOne = (TextView) findViewById(R.id.tvGamePlusOne);
        mTextViewGamePlusOne1 = (TextView) findViewById(R.id.tvGamePlusOne1);
        mTextViewGamePlusOne2 = (TextView) findViewById(R.id.tvGamePlusOne2);
        mTextViewGamePlusOne3 = (TextView) findViewById(R.id.tvGamePlusOne3);
        mTextViewGamePlusOne4 = (TextView) findViewById(R.id.tvGamePlusOne4);

        /* Searching the lifes images of game */
        mImageViewLife1 = (ImageView) findViewById(R.id.imageGameLife1);
        mImageViewLife2 = (ImageView) findViewById(R.id.imageGameLife2);
        mImageViewLife3 = (ImageView) findViewById(R.id.imageGameLife3);


        /* Next button setup */
        mButtonNext = (Button) findViewById(R.id.btnGameNext);

        /* Getting intent parameters from start screen */
        Intent intentStartedFrom = getIntent();

        // An intent without a mode starts mode 2, the random-words mode.
        mMode = intentStartedFrom.getIntExtra(ApplicationConfig.TAG_MODE,
                2);
        mModeParam = intentStartedFrom.getIntExtra(
                ApplicationConfig.TAG_MODE_PARAM, 0);
        mModeShowAll = intentStartedFrom.getBooleanExtra(
                ApplicationConfig.TAG_MODE_SHOW_ALL, false);

        /* Read Shared preferences */
        sharedPref = this.getSharedPreferences(ApplicationConfig.PREFS,
                Context.MODE_PRIVATE);
        String langMode = sharedPref.getString(ApplicationConfig.PREFS_TRANSLATE_LANG,ApplicationConfig.PREFS_TRANSLATE_LANG_DEFAULT);
        // In AUTO mode the device language, upper-cased, is used as a LanguageCodes constant name.
        // A language with no such constant is shown without translation.
        if (langMode.equals(ApplicationConfig.PREFS_TRANSLATE_LANG_DEFAULT)) {
            String localeLang = Locale.getDefault().getLanguage();
            if (localeLang != null && !localeLang.equals("")) {
                try {
                    deviceLanguage = LanguageCodes.valueOf(localeLang.toUpperCase());
                } catch (IllegalArgumentException e) {
                    deviceLanguage = LanguageCodes.NO_TRANSLATION;
                }
            } else {
                deviceLanguage = LanguageCodes.NO_TRANSLATION;
            }
        } else {
            // Any stored value other than AUTO, upper-cased, is looked up as a LanguageCodes
            // constant name.
            deviceLanguage = LanguageCodes.valueOf(langMode.toUpperCase());
        }

        /* Opening Db */

        mDb = new WordsDao(getApplicationContext());
        mDb.openReadOnly();

        /* Select questions for specified game mode and count of games */
        int countAllQuest;
        // Mode 1 plays one level, mode 2 plays mModeParam random words (10 when the parameter is
        // zero or less), mode 3 plays 200 random words.
        switch (mMode) {
            case 1:
                /* Level mode */
                String pickedLevel =
                        "level" + mModeParam;
                // The level name is "level" plus the parameter, so parameter 3 reads the ids
                // stored for "level3".
                List<Integer> levelSet = mDb.getIdByLevel(pickedLevel);
                mSelectedQuestNums = levelSet.toArray(new Integer[levelSet.size()]);
                for (int i = 0; i < mSelectedQuestNums.length - 1; i++) {
                    Log.d("TEST", "Ids " + mSelectedQuestNums[i]);
                }

                int maxStepsFromSettings = 0;
                // With show-all the whole level is played; otherwise up to 10 of its ids are
                // drawn.
                if (mModeShowAll) {
                    maxStepsFromSettings = 0;
                } else {
                    maxStepsFromSettings = 10;
                }
                // A level with 10 ids or fewer is played in full even without show-all, in the
                // order the database returns.
                if (maxStepsFromSettings > 0 &&
                        maxStepsFromSettings < levelSet.size()) {
                            /* Select random List from not all questions */
                    // This treats the level's ids as one unbroken run starting at the first id.
                    // For example, 20 ids starting at 41 give the range 41..60, and 10 of those
                    // are drawn at random.
                    int minRowNum = mSelectedQuestNums[0];
                    int maxRowNum = minRowNum + (mSelectedQuestNums.length - 1);
                    Log.d("TEST", "Size " + levelSet.size());
                    Set<Integer> randomSet = RandomHelper.randIntSet(minRowNum, maxRowNum,
                            maxStepsFromSettings);
                    mSelectedQuestNums = randomSet.toArray(new Integer[randomSet.size()]);
                    mMaxSteps = mSelectedQuestNums.length;
                } else {
                    mMaxSteps = mSelectedQuestNums.length;
                }

                break;
            case 2:
                /* All words mode */
                if (mModeParam > 0) {
                    mMaxSteps = mModeParam;
                } else {
                    mMaxSteps = 10;
                }
                // Random ids are drawn between MIN_ROW_NUM and the word count; for example 10
                // questions from 500 words draws 10 ids in 1..500.
                countAllQuest = mDb.getWordsCount();
                if (countAllQuest > 0) {
                    mCountAllWords = countAllQuest;
                } else {
                    mCountAllWords = 4;
                }
                /* Select random List from not all questions */
                Set<Integer> randomSet = RandomHelper.randIntSet(MIN_ROW_NUM,
                        mCountAllWords, mMaxSteps);
                // The ids come from a Set, so a question id appears at most once in the round.
                mSelectedQuestNums = randomSet.toArray(new Integer[randomSet.size()]);
                break;
            case 3:
                /* Long random words mode */

                mMaxSteps = 200;
                // Same drawing as mode 2, with 200 questions instead of the mode parameter.
                countAllQuest = mDb.getWordsCount();
                if (countAllQuest > 0) {
                    mCountAllWords = countAllQuest;
                } else {
                    mCountAllWords = 4;
                }
                /* Select random List from not all questions */
                Set<Integer> longRandomSet = RandomHelper.randIntSet(MIN_ROW_NUM,
                        mCountAllWords, mMaxSteps);
                mSelectedQuestNums = longRandomSet.toArray(new Integer[longRandomSet.size()]);
                break;
            default:
                // Only the step count is set here; no ids are selected.
                mMaxSteps = 10;
        }

        /* Animations parameters */
        animationSlideIn = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right);
        animationFadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        animationFadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animationPlusOne = AnimationUtils.loadAnimation(this, R.anim.anim_plus_one);

        // The 8 ms fade-out makes discarded answers vanish almost at once, while the reward labels
        // animate for 1.6 s.
        animationSlideIn.setDuration(300);
        animationFadeIn.setDuration(200);
        animationFadeOut.setDuration(8);
        animationPlusOne.setDuration(1600);

        /* Pause */
        Button btnPause = (Button) findViewById(R.id.btnGamePause);

        // Pause shows the dialog and stops the status timer; the dialog's choice comes back
        // through onFinishPauseDialog.
        btnPause.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new PauseFragmentDialog();
                newFragment.show(getSupportFragmentManager(), ApplicationConfig.TAG_DIALOG_PAUSE);
                // The repository is loaded, changed and saved again; this pattern repeats for
                // every status update in this class.
                getRepositoryFactory().getGameCurrentStatusRepository().load().timerOnPause();
                getRepositoryFactory().getGameCurrentStatusRepository().save();

            }
        });

        /* Supermarket */
        Button btnShop = (Button) findViewById(R.id.btnGameShop);

        // The chosen shop item comes back through onFinishShopDialog.
        btnShop.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DialogFragment sFragment = new ShopFragmentDialog();
                sFragment.show(getSupportFragmentManager(), ApplicationConfig.TAG_DIALOG_SHOP);

            }
        });

        /* Next moving */

        mButtonNext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The Next button is shown only in stop mode after a wrong answer; pressing it
                // runs the same continue-or-end check that quizResult held back.
                isWaitForNext = false;
                mButtonNext.setVisibility(View.GONE);
                if (mCurrentStep < mMaxSteps && mLivesLeft > 0 ) {
                    quizPrepareNext(mSelectedQuestNums);
                } else {
                    quizEndGame();
                }

            }
        });


        /* Filling first question and answers */
        quizPrepareFirst(mSelectedQuestNums);

        /* Background music */
        isSoundOn = sharedPref.getBoolean(ApplicationConfig.PREFS_IS_SOUND_ON, false);
        // Stop mode is read after quizPrepareFirst, which is fine because it only matters once an
        // answer is given.
        mIsStopMode = sharedPref.getBoolean(ApplicationConfig.PREFS_IS_STOP_MODE_ON, false);
        if (isSoundOn) {
            mPlayBackground = MediaPlayer.create(this, R.raw.level_song);
            mPlayBackground.setLooping(true);
            mPlayBackground.start();
        }

        /* Text to speech for pronouncing the correct word */
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Pronunciation always uses US English, whatever the translation language;
                // unsupported or missing language data is only logged.
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                    }
                } else
                    Log.e("error", "Initilization Failed!");
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Frees the database, the speech engine and both media players when the screen is
        // destroyed.
        super.onDestroy();
        if (mDb != null){
            mDb.close();
        }
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        if (mPlayBackground != null) {
            mPlayBackground.stop();
            mPlayBackground.release();
        }
        if (mPlayCombo != null) mPlayCombo.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The music and the timer restart whenever the activity comes back to the front.
        if (mPlayBackground != null) {
            mPlayBackground.start();
        }
        getRepositoryFactory().getGameCurrentStatusRepository().load().timerOnResume();
        getRepositoryFactory().getGameCurrentStatusRepository().save();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The music is paused, so onResume can start it again.
        if (mPlayBackground != null) {
            mPlayBackground.pause();
        }
        getRepositoryFactory().getGameCurrentStatusRepository().load().timerOnPause();
        getRepositoryFactory().getGameCurrentStatusRepository().save();

    }

    /**
     *  Set up the {@link android.app.ActionBar}, if the API is available.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * radioAnswer onClick() for radiogroup functionality
     *
     * @param view the clicked radio button
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Each button passes its 1-based number to quizResult; the step counter rises only when
        // the clicked button reports checked.
        switch(view.getId()) {
            case R.id.radio_answer1:
                if (checked) {
                    mCurrentStep++;
                }
                quizResult(1);
                break;

            case R.id.radio_answer2:
                if (checked) {
                    mCurrentStep++;
                }
                quizResult(2);
                break;

            case R.id.radio_answer3:
                if (checked) {
                    mCurrentStep++;
                }
                quizResult(3);
                break;

            case R.id.radio_answer4:
                if (checked) {
                    mCurrentStep++;
                }
                quizResult(4);
                break;

        }
    }

    /**
     * Resets the game state and fills the first question
     *
     */
    private void quizPrepareFirst(Integer[] selection) {

        // The timer tick marks the start of the round in the game status.
        getRepositoryFactory().getGameCurrentStatusRepository().load().tickTimer();
        getRepositoryFactory().getGameCurrentStatusRepository().save();

        // Round state starts fresh: no steps or diamonds, reward 5, full lives, empty mistake
        // list.
        mCurrentStep = 0;
        mCorrectAnswerCount = 0;
        mCorrectAnswer = 0;
        mDiamonds = 0;
        mScoreCombo = 0;
        mScoreCurrentStep = 5;
        mLivesLeft = ApplicationConfig.MAX_LIVES;

        mMistakes = new ArrayList<String>();
        mCurrentRandomSet = null;
        isWaitForNext = false;

        // The first question is filled at once, without the delay, slide-in and reset that
        // radioTextSet applies to later questions.
        Words firstWords = mDb.getWords(selection[0], deviceLanguage);
        mCorrectWord = firstWords.getCorrectWord();
        String[] randomQuest = firstWords.getRandomWordsOrder();
        // indexOf finds the correct word in the shuffled choices; for example "sun" in [cat, dog,
        // sun, car] gives 2, which button 3 answers.
        mCorrectAnswer = Arrays.asList(randomQuest).indexOf(mCorrectWord);
        mCurrentRandomSet = randomQuest;
        radioTextSetFirst(randomQuest, R.id.radio_answer_group);
        mWordTranslate = firstWords.getWordTranslate();

        mTextViewGameTranslate.setText(mWordTranslate);
        mTextViewGameScore.setText("" + mDiamonds);

        mTextViewGameStep = (TextView) findViewById(R.id.tvGameStep);
        // The step label is 1-based, so a 10-question round starts at "1/10".
        mTextViewGameStep.setText((mCurrentStep + 1) + "/" + mMaxSteps);

        // The game status starts with full lives and zero diamonds, matching the fields just
        // reset.
        getRepositoryFactory().getGameCurrentStatusRepository().load().setLivesCount(mLivesLeft).setDiamonds(mDiamonds);
        getRepositoryFactory().getGameCurrentStatusRepository().save();
    }

    /**
     * Will be executed at every next question
     *
     */
    private void quizPrepareNext(Integer[] selection) {

        // mCurrentStep was raised by the click, so after the first answer this reads selection[1].
        Words currentWords = mDb.getWords(selection[mCurrentStep], deviceLanguage);
        mCorrectWord = currentWords.getCorrectWord();
        String[] randomQuest = currentWords.getRandomWordsOrder();
        mCorrectAnswer = Arrays.asList(randomQuest).indexOf(mCorrectWord);
        mCurrentRandomSet = randomQuest;
        mWordTranslate = currentWords.getWordTranslate();
        String currStep = (mCurrentStep + 1) + "/" + mMaxSteps;
        // The choice texts, translation and step label are written only after STEP_DELAY by
        // radioTextSet.
        radioTextSet(randomQuest, R.id.radio_answer_group, mWordTranslate, currStep);

    }

    /**
     * Will be executed if quiz answer correct or incorrect
     * It displays the diamonds won, changes color of correct answer for green
     * and disables other answers
     *
     * @param answer number of button from 1 to 4
     */
    private void quizResult(int answer) {

        // answer is 1-based and mCorrectAnswer 0-based, so button 3 is correct when mCorrectAnswer
        // is 2.
        if (answer == mCorrectAnswer + 1) {

            mCorrectAnswerCount++;
            getRepositoryFactory().getGameCurrentStatusRepository().load().incrementCorrectAnswers();
            getRepositoryFactory().getGameCurrentStatusRepository().save();
            mScoreCombo++;

            // The reward changes from this answer on: the 3rd correct in a row earns 10, the 7th
            // 15, the 12th 20, the 15th 25, and other counts keep the current reward.
            switch (mScoreCombo) {
                case 3:
                    mScoreCurrentStep = 10;
                    mTextViewGamePlusOne.setText("combo x2");
                    mTextViewGamePlusOne.setVisibility(View.VISIBLE);
                    mTextViewGamePlusOne.startAnimation(animationPlusOne);
                    getRepositoryFactory().getGameCurrentStatusRepository().load().incrementCombo();
                    getRepositoryFactory().getGameCurrentStatusRepository().save();
                    if (isSoundOn) {
                        // The previous combo player is released before a new one is created, so at
                        // most one is held.
                        if (mPlayCombo != null) mPlayCombo.release();
                        mPlayCombo = MediaPlayer.create(this, R.raw.combo);
                        mPlayCombo.start();
                    }
                    break;
                case 7:
                    mScoreCurrentStep = 15;
                    mTextViewGamePlusOne.setText("combo x3");
                    mTextViewGamePlusOne.setVisibility(View.VISIBLE);
                    mTextViewGamePlusOne.startAnimation(animationPlusOne);
                    getRepositoryFactory().getGameCurrentStatusRepository().load().incrementCombo();
                    getRepositoryFactory().getGameCurrentStatusRepository().save();
                    if (isSoundOn) {
                        if (mPlayCombo != null) mPlayCombo.release();
                        mPlayCombo = MediaPlayer.create(this, R.raw.combo);
                        mPlayCombo.start();
                    }
                    break;
                case 12:
                    mScoreCurrentStep = 20;
                    mTextViewGamePlusOne.setText("combo x4");
                    mTextViewGamePlusOne.setVisibility(View.VISIBLE);
                    mTextViewGamePlusOne.startAnimation(animationPlusOne);
                    getRepositoryFactory().getGameCurrentStatusRepository().load().incrementCombo();
                    getRepositoryFactory().getGameCurrentStatusRepository().save();
                    if (isSoundOn) {
                        if (mPlayCombo != null) mPlayCombo.release();
                        mPlayCombo = MediaPlayer.create(this, R.raw.combo);
                        mPlayCombo.start();
                    }
                    break;
                case 15:
                    mScoreCurrentStep = 25;
                    mTextViewGamePlusOne.setText("combo x5");
                    mTextViewGamePlusOne.setVisibility(View.VISIBLE);
                    mTextViewGamePlusOne.startAnimation(animationPlusOne);
                    getRepositoryFactory().getGameCurrentStatusRepository().load().incrementCombo();
                    getRepositoryFactory().getGameCurrentStatusRepository().save();
                    if (isSoundOn) {
                        if (mPlayCombo != null) mPlayCombo.release();
                        mPlayCombo = MediaPlayer.create(this, R.raw.combo);
                        mPlayCombo.start();
                    }
                    break;
            }

            // Ten correct answers without a miss earn 5+5, then four times 10, then four times 15,
            // which is 110.
            mDiamonds = mDiamonds + mScoreCurrentStep;

            // Wrong choices fade and hide, the chosen one turns green; all buttons are disabled so
            // no second answer can be given before the next question re-enables them.
            for(int i=0; i<mRadioGroupAnswers.getChildCount(); i++) {
                if(i != (answer - 1)) {
                    mRadioGroupAnswers.getChildAt(i).startAnimation(animationFadeOut);
                    mRadioGroupAnswers.getChildAt(i).setEnabled(false);
                    mRadioGroupAnswers.getChildAt(i).setVisibility(View.INVISIBLE);

                } else {
                    ((RadioButton) mRadioGroupAnswers.getChildAt(i)).setChecked(true);
                    ((RadioButton) mRadioGroupAnswers.getChildAt(i)).setTextColor(getResources().getColor(R.color.text_green));
                    mRadioGroupAnswers.getChildAt(i).setEnabled(false);
                }
            }

            // Reached only when every question of the round was answered correctly; the whole
            // total doubles, so 110 becomes 220.
            if (mCorrectAnswerCount == mMaxSteps) {
                mDiamonds = mDiamonds * 2;
                mTextViewGamePlusOne.setText("total x2");
                mTextViewGamePlusOne.setVisibility(View.VISIBLE);
                mTextViewGamePlusOne.startAnimation(animationPlusOne);
            }

            // The reward label appears next to the chosen button.
            switch (answer) {
                case 1:
                    mTextViewGamePlusOne1.setText("+" + mScoreCurrentStep);
                    mTextViewGamePlusOne1.setVisibility(View.VISIBLE);
                    mTextViewGamePlusOne1.startAnimation(animationPlusOne);
                    break;
                case 2:
                    mTextViewGamePlusOne2.setText("+" + mScoreCurrentStep);
                    mTextViewGamePlusOne2.setVisibility(View.VISIBLE);
                    mTextViewGamePlusOne2.startAnimation(animationPlusOne);
                    break;
                case 3:
                    mTextViewGamePlusOne3.setText("+" + mScoreCurrentStep);
                    mTextViewGamePlusOne3.setVisibility(View.VISIBLE);
                    mTextViewGamePlusOne3.startAnimation(animationPlusOne);
                    break;
                case 4:
                    mTextViewGamePlusOne4.setText("+" + mScoreCurrentStep);
                    mTextViewGamePlusOne4.setVisibility(View.VISIBLE);
                    mTextViewGamePlusOne4.startAnimation(animationPlusOne);
                    break;
                default:
                    break;

            }

        } else {
            /* Incorrect quiz */
            getRepositoryFactory().getGameCurrentStatusRepository().load().incrementWrongAnswers();
            getRepositoryFactory().getGameCurrentStatusRepository().save();

            // After a wrong pick only the correct and the chosen buttons stay visible; the chosen
            // one is struck through and unchecked, and every button is disabled.
            for(int i=0; i<mRadioGroupAnswers.getChildCount(); i++) {
                if(i != mCorrectAnswer && i != (answer - 1)) {
                    mRadioGroupAnswers.getChildAt(i).startAnimation(animationFadeOut);
                    mRadioGroupAnswers.getChildAt(i).setEnabled(false);
                    mRadioGroupAnswers.getChildAt(i).setVisibility(View.INVISIBLE);

                } else if (i == mCorrectAnswer) {
                    mRadioGroupAnswers.getChildAt(i).setEnabled(false);
                } else {
                    mRadioGroupAnswers.getChildAt(i).setEnabled(false);
                    ((RadioButton) mRadioGroupAnswers.getChildAt(i)).setPaintFlags(((RadioButton) mRadioGroupAnswers.getChildAt(i)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((RadioButton) mRadioGroupAnswers.getChildAt(i)).setChecked(false);
                }
            }

            // A wrong answer resets the combo count and the reward to their starting values.
            mScoreCombo = 0;
            mScoreCurrentStep = 5;
            isWaitForNext = true;
            // The mistake text pairs the picked word with the correct one, for example "dog ---
            // sun".
            String mis = mCurrentRandomSet[answer-1];
            String cor = mCurrentRandomSet[mCorrectAnswer];
            if (mis != null) {
                mMistakes.add(mis + " --- " + cor );
            } else {
                mMistakes.add("Sorry, cannot show mistake!");
            }

            // Removes a life, greys its image and stores the new count.
            decrementLive();
        }

        // After either branch the shown and stored diamonds follow mDiamonds, which also carries
        // any amount moneyMinus took from the round.
        mTextViewGameScore.setText("" + mDiamonds);
        getRepositoryFactory().getGameCurrentStatusRepository().load().setDiamonds(mDiamonds);
        getRepositoryFactory().getGameCurrentStatusRepository().save();

        // The round goes on while questions and lives remain; in stop mode a wrong answer waits
        // for Next, which repeats this check.
        if (mCurrentStep < mMaxSteps && mLivesLeft > 0 ) {
            if (isWaitForNext && mIsStopMode) {
                mButtonNext.setVisibility(View.VISIBLE);
            } else {
                quizPrepareNext(mSelectedQuestNums);
            }
        } else {
            if (isWaitForNext && mIsStopMode) {
                mButtonNext.setVisibility(View.VISIBLE);
            } else {
                quizEndGame();
            }
        }

    }

    /**
     *  Adds a life and pays for it with diamonds
     */
    private void incrementLive() {
        // Lives are capped at three: with 2 left it rises to 3 and is paid for; with 3 nothing
        // happens and nothing is charged.
        if (mLivesLeft <= 2) {
            mLivesLeft++;
            plusLife(mLivesLeft);
            moneyMinus(ApplicationConfig.SHOP_PRICE_LIFE);

            getRepositoryFactory().getGameCurrentStatusRepository().load().setLivesCount(mLivesLeft);
            getRepositoryFactory().getGameCurrentStatusRepository().save();
        }

    }

    /**
     *  decrement life
     */
    private void decrementLive() {
        // The count never drops below zero.
        if (mLivesLeft >= 1) {
            mLivesLeft--;
            minusLife(mLivesLeft);

            getRepositoryFactory().getGameCurrentStatusRepository().load().setLivesCount(mLivesLeft);
            getRepositoryFactory().getGameCurrentStatusRepository().save();
        }

    }

    /**
     * Will be executed at end game
     *
     */
    private void quizEndGame(){

        // The second timer tick marks the end of the round.
        getRepositoryFactory().getGameCurrentStatusRepository().load().tickTimer();
        getRepositoryFactory().getGameCurrentStatusRepository().save();

        // Posted after STEP_DELAY so the last answer stays visible; the intent carries the totals,
        // the mistakes and the mode settings as received.
        mRadioGroupAnswers.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intentEndGame = new Intent(getApplicationContext(),ResultActivity.class);
                intentEndGame.putExtra(ApplicationConfig.TAG_CORRECT_ANSWERS_COUNT,mCorrectAnswerCount);
                intentEndGame.putExtra(ApplicationConfig.TAG_CURRENT_DIAMONDS,mDiamonds);
                intentEndGame.putExtra(ApplicationConfig.TAG_ALL_ANSWERS_COUNT,mMaxSteps);
                intentEndGame.putExtra(ApplicationConfig.TAG_LIVES_LEFT,mLivesLeft);
                intentEndGame.putExtra(ApplicationConfig.TAG_MISTAKES, mMistakes.toArray(new String[mMistakes.size()]));
                intentEndGame.putExtra(ApplicationConfig.TAG_MODE,mMode);
                intentEndGame.putExtra(ApplicationConfig.TAG_MODE_PARAM, mModeParam);
                intentEndGame.putExtra(ApplicationConfig.TAG_MODE_SHOW_ALL, mModeShowAll);
                startActivity(intentEndGame);
                finish();
            }
        }, STEP_DELAY);

    }

    /**
     * Fill answers RadioGroup from a comma separated string
     *
     */
    private void radioTextSet(String rgText, int rgId){
        // Splits on commas and writes one part per button, so the text needs at least as many
        // parts as the group has buttons.
        RadioGroup rg = (RadioGroup) findViewById(rgId);
        String[] strArrtext = rgText.split(",");
        for (int i=0; i < rg.getChildCount(); i++){
            ((RadioButton) rg.getChildAt(i)).setText(strArrtext[i]);
        }
    }

    /**
     * Fill answers RadioGroup, translation and step text after a delay
     *
     */
    private void radioTextSet(String[] rgArray, int rgId, String transl, String step){
        // The update runs STEP_DELAY later, so the previous answer's marks and labels remain on
        // screen until then.
        final RadioGroup rg = (RadioGroup) findViewById(rgId);
        rg.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the last check, strike-through and green color, then re-enables, shows
                // and slides in each button.
                mRadioGroupAnswers.clearCheck();
                for (int i=0; i < rg.getChildCount(); i++){
                    ((RadioButton) rg.getChildAt(i)).setText(rgArray[i]);

                    ((RadioButton) mRadioGroupAnswers.getChildAt(i)).setPaintFlags(((RadioButton) mRadioGroupAnswers.getChildAt(i)).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    ((RadioButton) mRadioGroupAnswers.getChildAt(i)).setTextColor(getResources().getColor(R.color.text_dark_brown));

                    rg.getChildAt(i).startAnimation(animationSlideIn);
                    rg.getChildAt(i).setEnabled(true);
                    rg.getChildAt(i).setVisibility(View.VISIBLE);
                }
                // Hides the combo label and the four reward labels shown by the previous answer.
                mTextViewGamePlusOne.setVisibility(View.GONE);
                mTextViewGamePlusOne1.setVisibility(View.INVISIBLE);
                mTextViewGamePlusOne2.setVisibility(View.INVISIBLE);
                mTextViewGamePlusOne3.setVisibility(View.INVISIBLE);
                mTextViewGamePlusOne4.setVisibility(View.INVISIBLE);

                mTextViewGameStep.setText(step);
                mTextViewGameTranslate.setText(transl);
                mTextViewGameTranslate.startAnimation(animationFadeIn);
                mTextViewGameTranslate.setVisibility(View.VISIBLE);
            }
        }, STEP_DELAY);
    }

    /**
     * First.
     * Fill answers RadioGroup for the first question
     *
     */
    private void radioTextSetFirst(String[] rgArray, int rgId) {
        // Writes the choices at once, with none of the reset work of the delayed version.
        RadioGroup rg = (RadioGroup) findViewById(rgId);
        for (int i=0; i < rg.getChildCount(); i++){
            ((RadioButton) rg.getChildAt(i)).setText(rgArray[i]);
        }
    }

    @Override
    public void onFinishPauseDialog(int selectedItem) {

        switch (selectedItem){
            // Replay closes this game and starts a new one with the same mode, parameter and show-all flag.
            case ApplicationConfig.ID_REPLAY:
                finish();
                Intent intentReplay = new Intent(getApplicationContext(), GameActivity.class);
                intentReplay.putExtra(ApplicationConfig.TAG_MODE, mMode);
                intentReplay.putExtra(ApplicationConfig.TAG_MODE_PARAM, mModeParam);
                intentReplay.putExtra(ApplicationConfig.TAG_MODE_SHOW_ALL, mModeShowAll);
                startActivity(intentReplay);
                break;
            case ApplicationConfig.ID_MENU:
                // Menu only closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // Back opens the pause dialog instead of leaving the game, and pauses the timer as the
        // pause button does; the dialog's resume starts it again.
        DialogFragment newFragment = new PauseFragmentDialog();
        newFragment.show(getSupportFragmentManager(), ApplicationConfig.TAG_DIALOG_PAUSE);
        getRepositoryFactory().getGameCurrentStatusRepository().load().timerOnPause();
        getRepositoryFactory().getGameCurrentStatusRepository().save();
    }

    /**
     * Lost lives are greyed from the first image to the third: 2 left marks life 1, 1 left marks
     * life 2, 0 left marks life 3.
     */
    private void minusLife(int livesLeft) {
        switch (livesLeft){
            case 0:
                mImageViewLife3.setImageResource(R.drawable.life_lost);
                break;
            case 1:
                mImageViewLife2.setImageResource(R.drawable.life_lost);
                break;
            case 2:
                mImageViewLife1.setImageResource(R.drawable.life_lost);
                break;
        }
    }

    /**
     * Restores in the opposite order, so going from 1 to 2 lives fades life 2 back in.
     */
    private void plusLife(int livesLeft) {
        switch (livesLeft){
            case 1:
                mImageViewLife3.startAnimation(animationFadeIn);
                mImageViewLife3.setImageResource(R.drawable.life);
                break;
            case 2:
                mImageViewLife2.startAnimation(animationFadeIn);
                mImageViewLife2.setImageResource(R.drawable.life);
                break;
            case 3:
                mImageViewLife1.startAnimation(animationFadeIn);
                mImageViewLife1.setImageResource(R.drawable.life);
                break;
        }
    }

    /**
     * Hides the first two wrong choices in button order; with the correct answer at index 0,
     * indices 1 and 2 are hidden.
     */
    private void radioRemove50(RadioGroup rg){
        int removeCount = 0;
        for (int i=0; i < rg.getChildCount(); i++){

            if (i != mCorrectAnswer && removeCount < 2 ){

                rg.getChildAt(i).setVisibility(View.INVISIBLE);
                removeCount++;
            }
        }


    }

    @Override
    public void onFinishShopDialog(int selectedItem) {
        // Item 0 hides two wrong answers, item 1 buys a life, item 2 speaks the correct word; each
        // is paid through moneyMinus.
        switch (selectedItem){
            case 0:
                radioRemove50(mRadioGroupAnswers);
                moneyMinus(ApplicationConfig.SHOP_PRICE_50);
                break;
            case 1:
                incrementLive();
                break;
            case 2:
                // The music pauses during the speech and restarts 1.5 s later.
                if(mPlayBackground != null) {
                    mPlayBackground.pause();
                }
                tts.speak(mCorrectWord, TextToSpeech.QUEUE_FLUSH, null);
                moneyMinus(ApplicationConfig.SHOP_PRICE_SPEECH);
                if (mPlayBackground != null) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPlayBackground.start();
                        }
                    }, 1500);
                }
        }
    }

    /**
     * Pays from the saved diamonds in the progress repository while they cover the price.
     */
    private void moneyMinus (int price){
        sharedPref = this.getSharedPreferences(
                ApplicationConfig.PREFS, Context.MODE_PRIVATE);
        if (getRepositoryFactory().getGameProgressRepository().load().getDiamonds() - price >= 0) {
            getRepositoryFactory().getGameProgressRepository().load().decrementDiamonds(price);
            getRepositoryFactory().getGameProgressRepository().save();
        } else {
            /* Not enough saved diamonds: take all of them and the rest from the current game */
            long absDelta = Math.abs(getRepositoryFactory().getGameProgressRepository().load().getDiamonds() - price);
            // For example 30 saved and a price of 50: saved diamonds drop to 0, the stored total
            // is set to 0, and the remaining 20 come off the round status and mDiamonds.
            getRepositoryFactory().getGameProgressRepository().load().decrementDiamonds(getRepositoryFactory().getGameProgressRepository().load().getDiamonds());
            getRepositoryFactory().getGameProgressRepository().save();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(ApplicationConfig.PREFS_TOTAL_KEY, 0);
            editor.commit();
            getRepositoryFactory().getGameCurrentStatusRepository().load().decrementDiamonds(absDelta);
            getRepositoryFactory().getGameCurrentStatusRepository().save();
            // The game's own count pays too, as each answer stores it into the game status.
            mDiamonds -= absDelta;
            mTextViewGameScore.setText("" + mDiamonds);

        }
    }


}
