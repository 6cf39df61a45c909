/*
 * Runs a fifteen-question quiz game screen. A ViewFlipper holds the main menu and the question
 * ladder, and the static currentStatus decides which taps are acted on at each moment. Questions
 * are parsed from a text asset on a worker thread and picked at random for each level and
 * presenter key mMC. Their narration clips are fetched into app storage from Firebase Storage,
 * with an HTTP fallback. Nearly every step is a Runnable posted on the shared handler, delayed by
 * the length of the clip just started, so question reading, answer reveal, the countdown, the
 * result, milestone scenes and game over run as one chain, with help options, stopping and the
 * records kept in SharedPreferences attached to it.
 */
package zenvaren.hoc.violympic;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import zenvaren.hoc.general.AdmobManager;
import zenvaren.hoc.general.DownloadFileFromURL;
import zenvaren.hoc.general.clsDataBase;
import zenvaren.hoc.general.clsThaoTac;
import zenvaren.hoc.general.clsViewDialog;
import zenvaren.hoc.modul.ALTP;

/**
 * Most mutable state sits in package-private fields that are read and written by click handlers
 * and by the posted Runnables, which run on the handler's looper. The loader and download threads
 * also write lstALtp, altpCurrent and the two stored sound folders, and they commit preferences
 * from those worker threads.
 */
public class AltpActivity extends AppCompatActivity {

    /**
     * Seconds allowed per question; onCreate sets it to 35. It seeds the countdown label, is the
     * default for stored best times, and results are scored as mFirtTime minus the seconds left,
     * so passing a question with 20 seconds left records 15.
     */
    int mFirtTime;
    //region biến chứa dữ liệu lưu trữ.


    Calendar calendar;
    /**
     * Built in onCreate as day, month and year joined by dashes, with the month 1-based and no
     * zero padding. It is stored as the date of a new record and copied into mMaxDate_Month when a
     * month record starts.
     */
    String mToday;

    /**
     * All-time record: best level reached, the time value kept for that level, and the day it was
     * set. Loaded from the keys maxlevel, minsecond and maxdate, and rewritten by
     * timerShow_GameOver and timerPlay_Sound_Stage15.
     */
    String mMaxDate;
    int mMaxLevel;
    int mMinSecond;
    /**
     * Same triple for the current month. Only the month-and-year tail of mMaxDate_Month is checked
     * later, to decide whether this month's record still applies or must start again from the
     * current game.
     */
    String mMaxDate_Month;
    int mMaxLevel_Month;
    int mMinSecond_Month;
    /**
     * One editor taken from pref is reused for every write, and each write path ends with
     * commit(), which saves synchronously, before the labels are refreshed.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;


    //region biến chứa giao diện.
    ViewFlipper viewFlipper;
    /**
     * Halo images turn endlessly. The light images shake during milestone scenes. The MC images
     * swap frames to look like talking, and the four help icons double as availability markers for
     * the help options.
     */
    ImageView iv_halo_main,
            iv_halo_stage_logo,

    //region biến chứa giao diện main
    iv_light_left,
            iv_light_right,
            iv_logo_main,
            iv_mc_introduce,
            iv_mc_main,

    //region biến chứa giao diện introduce
    iv_help_everyone_introduce,
            iv_help_call_introduce,
            iv_help_team_introduce,
            iv_help_50_introduce;

    /**
     * Container for the two stage lights. It is shown by timerPlay_Sound_Stage at levels 5 and 10
     * and hidden again when level 6 or 11 starts, or when the player presses Ready.
     */
    RelativeLayout rl_stage_light;
    /**
     * tv_level_1 to tv_level_15 are the ladder rows. Their backgrounds mark milestones (5, 10,
     * 15), ordinary rows, and reached rows, and several timers repaint them by number.
     */
    TextView tv_feedback_main,
            tv_play_main,
            tv_Max_VanNien,
            tv_Max_Month,

    //REGIONS game
    tv_ready_introduce,

    //region show câu hỏi ở trên các bậc thang.
    tv_question,
            tv_answer_a,
            tv_answer_b,
            tv_answer_c,
            tv_answer_d,

    //biến hiển thị loada game
    tv_level_1,
            tv_level_2,
            tv_level_3,
            tv_level_4,
            tv_level_5,
            tv_level_6,
            tv_level_7,
            tv_level_8,
            tv_level_9,
            tv_level_10,
            tv_level_11,
            tv_level_12,
            tv_level_13,
            tv_level_14,
            tv_level_15,
    tv_stage_logo,
            tv_times_introduce,
            tv_stop_game_introduce;

    /**
     * One MediaPlayer is passed to every play call. Most delays are read from its getDuration()
     * right after such a call, so the timing of the whole chain depends on which clip it holds at
     * that moment.
     */
    MediaPlayer player;
    /**
     * Panel with the question and the four answers. It is hidden during the stage scene and by
     * doBackMain and doReplay, and shown again by timerShowQuestion_Answer.
     */
    LinearLayout ll_question_answer;

    /**
     * Loaded once in onCreate and reused by every scene. anim_blink marks the correct answer,
     * anim_blink_max flashes the countdown at five seconds, anim_zoomsub and the in-next and
     * in-back slides bring the question panel and ladder rows in, and the shake variants drive the
     * Play and Ready buttons and the stage lights.
     */
    Animation anim_blink;
    Animation anim_blink_max;
    Animation anim_zoomplus;
    Animation anim_zoomsub;
    Animation anim_inback;
    Animation anim_innext;
    Animation anim_shake;
    Animation anim_shake_light_left;
    Animation anim_shake_light_right;
    //endregion


    //typeface để chọn font hiển thị
    public Typeface typeOpenSans;
    //endregion


    public CountDownTimer mCdt_TimeGame;
    /**
     * Each doReplaceMc* call creates a new timer and stores it here. cancel() through these fields
     * reaches only the most recently created timer.
     */
    CountDownTimer mCdt_MC_Introduce;
    CountDownTimer mCdt_MC_Main;
    /**
     * True from onPause until onResume. Public so that other classes can read it.
     */
    public Boolean checkOnPause = false;


    /**
     * States of the game flow. This class itself assigns MAIN, INTRODUCE, WAIT, INGAME, GAMEOVER,
     * the four WAIT_HELP_* values, WAIT_STOP, STOP_IF_CONTINUE, STOP_IF_CONTINUE_GAMEOVER,
     * FEEDBACK and RATE_APP. INGAME is the only state in which answer and help taps start a new
     * step, and the WAIT-style values block further taps until the posted chain moves on.
     */
    public enum Status {
        MAIN,
        INTRODUCE,
        WAIT,
        INGAME,
        GAMEOVER,
        WAIT_HELP_50,
        WAIT_HELP_CALL,
        WAIT_HELP_EVERYONE,
        WAIT_HELP_TEAM,
        HELP_50,
        HELP_CALL,
        HELP_EVERYONE,
        HELP_TEAM,
        WAIT_STOP,
        STOP,
        STOP_IF_CONTINUE,
        STOP_IF_CONTINUE_GAMEOVER,
        FEEDBACK,
        RATE_APP,
        RANK,
        LOAD_TEMP,
        INGAME_TEMP,
        WAIT_TEMP,
        WIN_TEMP,
        GAMEOVER_TEMP
    }

    /**
     * Carries every delayed step of the game. Calling removeCallbacksAndMessages(null) on it
     * clears the whole pending chain, which onClickToIntroduce and onClickReady use to cut the
     * current scene short.
     */
    public static Handler handler = new Handler();
    /**
     * Static, so it is shared by every instance; onCreate sets it back to MAIN.
     */
    public static Status currentStatus = Status.MAIN;
    /**
     * Parent folder of the question clips: the app files directory plus sounds. It is saved under
     * the key modeurl by the first download that runs. Clip paths are built as this value plus
     * slash, mMC, slash, the clip name and .mp3.
     */
    public static String mModeUrlQuestion;
    /**
     * Same as mModeUrlQuestion but for the explanation clips, whose names end in g, stored under
     * soundsresove and the key modeurlresove.
     */
    public static String mModeUrlResove;
    /**
     * Whole seconds left on the question countdown as of its latest tick. It is used to score the
     * answer and to restart the countdown after 50:50.
     */
    long mTimeLine = 0;
    /**
     * mLevel is the current question, 1 to 15. mYourAnswer is the chosen answer, 1 to 4 for A to
     * D. mSaveLevel and mSaveTime are the result shown and recorded at game over. mTimePassNear is
     * the time used on the latest correct answer at a non-milestone level.
     */
    int mLevel = 1,
            mYourAnswer = 0,
            mSaveLevel = 0,
            mSaveTime = 0,
            mTimePassNear = 0;
    /**
     * Text passed to the game-over dialog; doCalculateSaveTime replaces it before each game-over
     * dialog.
     */
    String mMoneyGameOver = "200.000";
    Random rd = new Random();

    /**
     * Presenter key read from the preference mc. It picks the folder for every narration clip and
     * filters questions by their AUTHOR field.
     */
    public String mMC;
    /**
     * True while that help option is still available. doResetHelp_Image sets all four back to
     * true, and doSet_Image_Help_Change shows the disabled art for any that are false.
     */
    public Boolean checkHelp_50 = true,
            checkHelp_Call = true,
            checkHelp_Everyone = true,
            checkHelp_Team = true;

    /**
     * altpCurrent is the question on screen. altpNext is prefetched for mLevel + 1 so that its
     * clip can download early. altpPress_1 is a level-1 question kept ready for a replay or a
     * return to the main screen.
     */
    ALTP altpCurrent,
            altpNext,
            altpPress_1;

    /**
     * Set by the first back press on the main screen, and cleared 2000 ms later by the Runnable
     * posted in onBackPressed.
     */
    Boolean
            doubleBackToExitPressedOnce = false;
    /**
     * mRateApp is 0 until the rating prompt has been shown or the game was won. doBackMain offers
     * the prompt only while it is 0.
     */
    int mRateApp,
            mReview_Daily;
    String mLinkAvata = "";
    Boolean checkRank = true;


    //endregion

    //region method create activity.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_altp);
        currentStatus = Status.MAIN;
        // One try block covers the whole setup, so an exception at any step ends setup at that
        // point without a message.
        try {
            //region khai báo biến memory
            pref = getApplicationContext().getSharedPreferences("altp", MODE_PRIVATE); // 0 - for private mode
            editor = pref.edit();
            // Set before the preferences are read so that it can serve as the default best time
            // for keys that were never saved.
            mFirtTime = 35;
            mMaxLevel = pref.getInt("maxlevel", 0);
            mMinSecond = pref.getInt("minsecond", mFirtTime);
            mMaxDate = pref.getString("maxdate", "");


            mMaxLevel_Month = pref.getInt("maxlevelmonth", 0);
            mMinSecond_Month = pref.getInt("minsecondmonth", mFirtTime);
            // The month record's date uses the key maxdatemonth1. timerShow_GameOver and
            // timerPlay_Sound_Stage15 write the same key.
            mMaxDate_Month = pref.getString("maxdatemonth1", "");


            mModeUrlQuestion = pref.getString("modeurl", "");
            mModeUrlResove = pref.getString("modeurlresove", "");
            mMC = pref.getString("mc", "pd");
            mRateApp = pref.getInt("rateapp", 0);
            mLinkAvata = pref.getString("link", "");
            mReview_Daily = pref.getInt("review1", 0);
            //endregion

            //region khai báo status các control.
            viewFlipper = (ViewFlipper) findViewById(R.id.viewFliperAltp);
            iv_halo_main = (ImageView) findViewById(R.id.iv_halo_main);
            iv_halo_stage_logo = (ImageView) findViewById(R.id.iv_halo_stage_logo);
            //màn hình main
            rl_stage_light = (RelativeLayout) findViewById(R.id.rl_stage_light);
            iv_light_right = (ImageView) findViewById(R.id.iv_light_right);
            iv_light_left = (ImageView) findViewById(R.id.iv_light_left);
            tv_feedback_main = (TextView) findViewById(R.id.tv_feedback_main);
            tv_play_main = (TextView) findViewById(R.id.tv_play_main);
            iv_mc_main = (ImageView) findViewById(R.id.iv_mc_main);
            iv_logo_main = (ImageView) findViewById(R.id.iv_logo_main);
            tv_Max_VanNien = (TextView) findViewById(R.id.tv_Max_VanNien);
            tv_Max_Month = (TextView) findViewById(R.id.tv_Max_Month);

            //khai báo player
            player = new MediaPlayer();


            //load resource font text
            typeOpenSans = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");

            //region GAME
            tv_ready_introduce = (TextView) findViewById(R.id.tv_ready_introduce);
            tv_level_15 = (TextView) findViewById(R.id.tv_level_15);
            tv_level_14 = (TextView) findViewById(R.id.tv_level_14);
            tv_level_13 = (TextView) findViewById(R.id.tv_level_13);
            tv_level_12 = (TextView) findViewById(R.id.tv_level_12);
            tv_level_11 = (TextView) findViewById(R.id.tv_level_11);
            tv_level_10 = (TextView) findViewById(R.id.tv_level_10);
            tv_level_9 = (TextView) findViewById(R.id.tv_level_9);
            tv_level_8 = (TextView) findViewById(R.id.tv_level_8);
            tv_level_7 = (TextView) findViewById(R.id.tv_level_7);
            tv_level_6 = (TextView) findViewById(R.id.tv_level_6);
            tv_level_5 = (TextView) findViewById(R.id.tv_level_5);
            tv_level_4 = (TextView) findViewById(R.id.tv_level_4);
            tv_level_3 = (TextView) findViewById(R.id.tv_level_3);
            tv_level_2 = (TextView) findViewById(R.id.tv_level_2);
            tv_level_1 = (TextView) findViewById(R.id.tv_level_1);

            //region hiển thị câu hỏi và câu trả lời mỗi câu hỏi
            ll_question_answer = (LinearLayout) findViewById(R.id.ll_question_answer);
            tv_question = (TextView) findViewById(R.id.tv_question);
            tv_answer_a = (TextView) findViewById(R.id.tv_answer_a);
            tv_answer_b = (TextView) findViewById(R.id.tv_answer_b);
            tv_answer_c = (TextView) findViewById(R.id.tv_answer_c);
            tv_answer_d = (TextView) findViewById(R.id.tv_answer_d);
            tv_stage_logo = (TextView) findViewById(R.id.tv_stage_logo);
            //endregion


            //region Introducce
            iv_help_50_introduce = (ImageView) findViewById(R.id.iv_help_50_introduce);
            iv_help_call_introduce = (ImageView) findViewById(R.id.iv_help_call_introduce);
            iv_help_everyone_introduce = (ImageView) findViewById(R.id.iv_help_everyone_introduce);
            iv_help_team_introduce = (ImageView) findViewById(R.id.iv_help_team_introduce);

            iv_mc_introduce = (ImageView) findViewById(R.id.iv_mc_introduce);
            tv_times_introduce = (TextView) findViewById(R.id.tv_times_introduce);
            tv_stop_game_introduce = (TextView) findViewById(R.id.tv_stop_game_introduce);
            //endregion


            //region set font cho leve game
            tv_level_1.setTypeface(typeOpenSans);
            tv_level_2.setTypeface(typeOpenSans);
            tv_level_3.setTypeface(typeOpenSans);
            tv_level_4.setTypeface(typeOpenSans);
            tv_level_5.setTypeface(typeOpenSans);
            tv_level_6.setTypeface(typeOpenSans);
            tv_level_7.setTypeface(typeOpenSans);
            tv_level_8.setTypeface(typeOpenSans);
            tv_level_9.setTypeface(typeOpenSans);
            tv_level_10.setTypeface(typeOpenSans);
            tv_level_11.setTypeface(typeOpenSans);
            tv_level_12.setTypeface(typeOpenSans);
            tv_level_13.setTypeface(typeOpenSans);
            tv_level_14.setTypeface(typeOpenSans);
            tv_level_15.setTypeface(typeOpenSans);

            //endregion
            //endregion

            //endregion

            //region xoay quầng trũng.
            clsThaoTac.RotateImage(iv_halo_main, 12000);
            // Both halos are handed to clsThaoTac.RotateImage with different durations (12000 and
            // 13000), so they turn out of step with each other.
            clsThaoTac.RotateImage(iv_halo_stage_logo, 13000);

            //endregion

            //region khởi tạo các position còn lại.
            doLoadDataAltp();
            // doLoadDataAltp above only starts its worker thread, so the animations load while the
            // questions are still being parsed, and altpCurrent stays unset until that thread
            // finishes.
            anim_zoomplus = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomplus);
            anim_zoomsub = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomplus_question);
            anim_innext = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.innext);
            anim_inback = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.inback);
            anim_blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
            anim_blink_max = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_max);
            anim_shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            anim_shake_light_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left);
            anim_shake_light_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_right);

            // When the right stage light finishes its shake, the stage logo starts shaking, which
            // chains the two effects without posting another step.
            anim_shake_light_right.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tv_stage_logo.startAnimation(anim_shake);
                }
            });

            calendar = Calendar.getInstance();
            // The month is 1-based here because Calendar.MONTH counts from 0. The record checks
            // build the month-and-year tail in the same way.
            mToday = calendar.get(Calendar.DATE) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);


            //endregion

            //play sound main game
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/batdauvaogame.mp3", player, false, AltpActivity.this);
            // The Play button shakes once a third of the opening clip has passed.
            handler.postDelayed(timerShakePlay, (player.getDuration() / 3));
            // 1800000 ms is thirty minutes. With 8000 ms ticks the main-screen MC swaps images and
            // the logo zooms about 225 times.
            doReplaceMcMain(1800000);
            // Both record labels show the loaded levels and are refreshed after every game over.
            tv_Max_Month.setText(getString(R.string.levelmaxmonth) + " Câu " + mMaxLevel_Month);
            tv_Max_VanNien.setText(getString(R.string.levelmax) + " Câu " + mMaxLevel);


            //khởi tạo quảng cáo tỷ phú
            AdmobManager.doInitialize(AltpActivity.this);

        } catch (Exception ex) {
        }
    }


    /**
     * Clears the pause flag set in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkOnPause = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before the player is paused. Only audio that is currently playing is
        // paused; nothing is resumed later in this class.
        checkOnPause = true;
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The handler is static and outlives this screen, so its pending steps go with it.
            handler.removeCallbacksAndMessages(null);
            // Wrapped in its own try, so a countdown that was never created does not throw here.
            doCancel_mCdt_TimeGame();
            mCdt_MC_Main.cancel();
            player.release();
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    //endregion

    //region xử lý phím back.

    @Override
    public void onBackPressed() {
        // A second back press within the 2000 ms window finishes the activity. Otherwise the
        // displayed flipper child decides what happens.
        if (doubleBackToExitPressedOnce) {
            finish();
            super.onBackPressed();
            return;
        }
        try {
            // Children 1 and 4 ignore back, so the game ladder cannot be left this way.
            if (viewFlipper.getDisplayedChild() == 1 || viewFlipper.getDisplayedChild() == 4) {

            } else {
                // Children 2 and 3 go straight back to the main screen with a ping.
                if (viewFlipper.getDisplayedChild() == 2 || viewFlipper.getDisplayedChild() == 3) {
                    clsThaoTac.doPlaySoundAssetsALTP("sounds/ping.mp3", player, false, AltpActivity.this);
                    currentStatus = Status.MAIN;
                    viewFlipper.setDisplayedChild(0);
                } else {
                    doubleBackToExitPressedOnce = true;
                    clsThaoTac.doPlaySoundAssetsALTP("sounds/ping.mp3", player, false, AltpActivity.this);
                    Toast.makeText(this, getString(R.string.doubleclick), Toast.LENGTH_SHORT).show();

                    // A separate Handler is used here, so removeCallbacksAndMessages on the shared
                    // static handler does not cancel this reset. After 2000 ms the flag clears and
                    // a single press no longer exits.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;

                        }
                    }, 2000);
                }

            }
        } catch (Exception ex) {
        }
    }

    //endregion


    //region xử lý biến cho người chơi chọn & khởi tạo game.
    public void doRunTimeInGame(final long time)
    {
        // Counts down time ms with a tick each second, updating the label and mTimeLine. Callers
        // pass mFirtTime * 1000 for a new question or mTimeLine * 1000 to resume. The timer is
        // kept in mCdt_TimeGame so that answer taps can cancel it.
        try {
            mCdt_TimeGame = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the milliseconds; for example, 4800 ms left shows 4.
                    mTimeLine = millisUntilFinished / 1000;
                    tv_times_introduce.setText("⏰ " + mTimeLine);
                    // Below six seconds the label turns red. Only the tick that lands on exactly 5
                    // starts the blink, so the blink starts once per run.
                    if (mTimeLine < 6) {
                        tv_times_introduce.setTextColor(Color.RED);
                        if (mTimeLine == 5) {
                            tv_times_introduce.startAnimation(anim_blink_max);
                        }
                    } else {
                        tv_times_introduce.setTextColor(Color.WHITE);

                    }
                }

                public void onFinish() {
                    try {
                        // Running out of time while a help or stop confirmation is open closes
                        // that dialog, because the question is over.
                        if (currentStatus == Status.WAIT_HELP_EVERYONE
                                || currentStatus == Status.WAIT_HELP_50
                                || currentStatus == Status.WAIT_HELP_CALL
                                || currentStatus == Status.WAIT_STOP
                                || currentStatus == Status.WAIT_HELP_TEAM
                                ) {
                            clsViewDialog.dialog_Verify.dismiss();
                        }

                        tv_times_introduce.clearAnimation();
                        clsThaoTac.doPlaySoundAssetsALTP("sounds/out_of_time.mp3", player, false, AltpActivity.this);
                        // The 50:50 lists are cleared so that the next game starts with no answers
                        // removed.
                        currentStatus = Status.GAMEOVER;
                        lstAnswerFalse.clear();
                        lstAnswerTrue.clear();
                        iv_mc_introduce.setImageResource(R.drawable.nofalse);
                        // The farewell clip waits for the out-of-time clip to finish and then
                        // leads to timerShow_GameOver.
                        handler.postDelayed(timerPlay_Sound_ChiaTay, player.getDuration());
                    } catch (Exception ex) {
                    }
                }
            }.start();
        } catch (Exception ex) {
        }
    }

    //region xử lý các trường hợp chọn sự trợ giúp
    //trợ giúp khán giả.

    int mPerA = 0, mPerB = 0, mPerC = 0, mPerD = 0;

    /**
     * Fills mPerA to mPerD, the audience shares for A to D, from altpCurrent.getT() (1 to 4, with
     * 4 handled by default) and the 50:50 lists. doShow_Dialog_Help_EveryOne reads the results.
     */
    void doRadom_Per_EveryOne() {
        // minPerTrue is the lowest share the correct answer can get: 49 up to level 7, 45 for
        // levels 8-11, 38 from level 12. The highest is minPerTrue + 50.
        int minPerTrue = 49;
        // The level is taken from the question object, not from mLevel, so a fallback question
        // uses whatever level it carries.
        if (altpCurrent.getLEVEL() > 11) {
            minPerTrue = 38;
        } else if (altpCurrent.getLEVEL() > 7) {
            minPerTrue = 45;
        } else {
            minPerTrue = 49;
        }

        // An empty lstAnswerFalse means 50:50 has not been used on this question, because both
        // lists are cleared whenever an answer is picked or time runs out.
        if (lstAnswerFalse.size() <= 0) {
            switch (altpCurrent.getT()) {
                case 1:
                    mPerA = rd.nextInt(51) + minPerTrue;
                    // The shares always add to 100, and every nextInt bound stays at least 1. The
                    // correct share is minPerTrue..minPerTrue+50 (49..99 at levels 1-7). The next
                    // share is 0..99-correct, the one after that is below what is left, and the
                    // last takes the remainder. Example: A=70, B=nextInt(30)=12, C=nextInt(18)=5,
                    // D=13.
                    mPerB = rd.nextInt(100 - mPerA);
                    mPerC = rd.nextInt(100 - mPerA - mPerB);
                    mPerD = 100 - mPerA - mPerB - mPerC;
                    break;
                case 2:
                    mPerB = rd.nextInt(51) + minPerTrue;
                    mPerA = rd.nextInt(100 - mPerB);
                    mPerC = rd.nextInt(100 - mPerB - mPerA);
                    mPerD = 100 - mPerB - mPerA - mPerC;
                    break;
                case 3:
                    mPerC = rd.nextInt(51) + minPerTrue;
                    mPerA = rd.nextInt(100 - mPerC);
                    mPerB = rd.nextInt(100 - mPerC - mPerA);
                    mPerD = 100 - mPerC - mPerA - mPerB;
                    break;
                default:
                    mPerD = rd.nextInt(51) + minPerTrue;
                    mPerA = rd.nextInt(100 - mPerD);
                    mPerB = rd.nextInt(100 - mPerD - mPerA);
                    mPerC = 100 - mPerD - mPerA - mPerB;
                    break;
            }

        }
        //trường hợp hỏi 50 x rồi
        else {
            //đáp án đã bị loại thì tỷ lệ bằng 0
            for (int i = 0; i < lstAnswerFalse.size(); i++) {
                // Removed answers get 0, which also overwrites any share left from an earlier
                // question.
                if (lstAnswerFalse.get(i) == 1) {
                    mPerA = 0;
                } else if (lstAnswerFalse.get(i) == 2) {
                    mPerB = 0;
                } else if (lstAnswerFalse.get(i) == 3) {
                    mPerC = 0;
                } else {
                    mPerD = 0;
                }
            }
            //ch 50-50 hoặc vản chọn đúng
            if (lstAnswerTrue.size() == 2) {
                //random per cho câu đúng
                switch (altpCurrent.getT()) {
                    case 1:
                        mPerA = rd.nextInt(51) + minPerTrue;
                        break;
                    case 2:
                        mPerB = rd.nextInt(51) + minPerTrue;
                        break;
                    case 3:
                        mPerC = rd.nextInt(51) + minPerTrue;
                        break;
                    default:
                        mPerD = rd.nextInt(51) + minPerTrue;
                        break;
                }


                //random per cho 1-2 đáp án còn lại.
                if (lstAnswerTrue.get(0) == altpCurrent.getT()) {
                    //do nothing
                } else {
                    // timerRemove_50_False adds the correct answer to lstAnswerTrue first and the
                    // kept wrong answer second, so get(0) normally matches T and the remainder
                    // goes to get(1). Checking both entries covers either order. Example: correct
                    // B at 60 and kept D gives D = 100 - 0 - 60 - 0 = 40.
                    switch (lstAnswerTrue.get(0)) {
                        case 1:
                            mPerA = 100 - mPerB - mPerC - mPerD;
                            break;
                        case 2:
                            mPerB = 100 - mPerA - mPerC - mPerD;
                            break;
                        case 3:
                            mPerC = 100 - mPerB - mPerA - mPerD;

                            break;
                        default:
                            mPerD = 100 - mPerB - mPerC - mPerA;

                            break;
                    }
                }


                // The kept wrong answer takes whatever is left after the correct share. Because
                // the correct share is at most 99, the kept share is at least 1.
                if (lstAnswerTrue.get(1) == altpCurrent.getT()) {
                    //do nothing
                } else {
                    switch (lstAnswerTrue.get(1)) {
                        case 1:
                            mPerA = 100 - mPerB - mPerC - mPerD;
                            break;
                        case 2:
                            mPerB = 100 - mPerA - mPerC - mPerD;
                            break;
                        case 3:
                            mPerC = 100 - mPerB - mPerA - mPerD;

                            break;
                        default:
                            mPerD = 100 - mPerB - mPerC - mPerA;

                            break;
                    }
                }
            }
        }


    }



    //endregion

    void doReadLevelQuestion() {
        // Question 1 picks one of two opening clips with equal odds. Every other level plays
        // start_cau followed by the level number.
        if (mLevel == 1) {
            if (rd.nextInt(2) == 0) {
                clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/start_cau_1b.mp3", player, false, AltpActivity.this);
            } else {
                clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/start_cau" + mLevel + ".mp3", player, false, AltpActivity.this);
            }
        } else {
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/start_cau" + mLevel + ".mp3", player, false, AltpActivity.this);
        }
    }

    /**
     * Returns the question panel to a blank state: plain answer backgrounds, bare letter labels
     * and a full white countdown label. It is called before each new question and when a game
     * ends.
     */
    void doResetQuestionAnswer() {
        try {
            tv_answer_a.setBackgroundResource(R.drawable.btn_ans);
            tv_answer_b.setBackgroundResource(R.drawable.btn_ans);
            tv_answer_c.setBackgroundResource(R.drawable.btn_ans);
            tv_answer_d.setBackgroundResource(R.drawable.btn_ans);
            tv_question.setText("");
            tv_answer_a.setText(getString(R.string.a));
            tv_answer_b.setText(getString(R.string.b));
            tv_answer_c.setText(getString(R.string.c));
            tv_answer_d.setText(getString(R.string.d));
            tv_times_introduce.setText("⏰ " + mFirtTime);
            tv_times_introduce.setTextColor(Color.WHITE);
            tv_times_introduce.clearAnimation();
        } catch (Exception ex) {
        }
    }

    /**
     * Shows three help icons; the team icon stays hidden until level 5 is passed, when
     * timerShow_Help_Team reveals it.
     */
    void doResetHelp_Enable() {
        try {
            iv_help_50_introduce.setVisibility(View.VISIBLE);
            iv_help_call_introduce.setVisibility(View.VISIBLE);
            iv_help_everyone_introduce.setVisibility(View.VISIBLE);
            iv_help_team_introduce.setVisibility(View.GONE);
            doResetHelp_Image();
        } catch (Exception ex) {
        }
    }

    /**
     * Makes all four help options available again and restores their normal art; both the start of
     * a game and a return to the menu run through it.
     */
    void doResetHelp_Image() {
        try {
            checkHelp_50 = true;
            checkHelp_Everyone = true;
            checkHelp_Call = true;
            checkHelp_Team = true;
            iv_help_50_introduce.setImageResource(R.drawable.help_5050);
            iv_help_call_introduce.setImageResource(R.drawable.help_call);
            iv_help_everyone_introduce.setImageResource(R.drawable.help_hoikhangia);
            iv_help_team_introduce.setImageResource(R.drawable.help_tuvan);
        } catch (Exception ex) {
        }
    }


    /**
     * mCdt_TimeGame is null until the first question starts, and the empty catch absorbs that
     * case.
     */
    public void doCancel_mCdt_TimeGame()
    {
        try
        {
            mCdt_TimeGame.cancel();
        }
        catch (Exception ex){}
    }
    //endregion


    //region khởi tạo dữ liệu cho câu hỏi.


    ArrayList<ALTP> lstALtp; //tập dữ liệu lấy từ database.
    /**
     * Rebuilt by every ObjectAltp call, so it holds only the candidates for the level asked most
     * recently.
     */
    ArrayList<ALTP> lstALtpCurentLevel; //tập dữ liệu câu hỏi theo level.
    /**
     * HTTP fallback for a question clip, run on a worker thread. It saves into the files directory
     * under sounds/<mMC>, records the base folder if none is stored yet, and then starts the HTTP
     * download of the matching g clip for every level.
     */
    public void doDownloadQuestionAPI(final String soundQuestion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlSound = "http://quizsounds.example/sounds/" + mMC + "/" + soundQuestion + ".mp3";
                    File cp = new File(getApplicationContext().getFilesDir().getPath(), "sounds/" + mMC);
                    if (!cp.exists()) {
                        cp.mkdirs();
                    }
                    DownloadFileFromURL.downloadFile(urlSound, cp.toString(), "");
                    if (mModeUrlQuestion.trim().equals("")) {
                        // Cutting at the last slash drops the presenter folder, so the stored base
                        // is the files directory plus sounds, and lookups add /mMC/ back.
                        String urlString = cp.getPath();
                        urlString = urlString.substring(0, urlString.lastIndexOf("/"));
                        mModeUrlQuestion = urlString;
                        editor.putString("modeurl", mModeUrlQuestion);
                        editor.commit();
                    }


                    //resove
                    doDownloadResoveAPI(soundQuestion + "g");
                } catch (Exception ex) {

                }

            }
        }).start();

    }



    /**
     * HTTP download of an explanation clip into soundsresove/<mMC>. It is reached directly from
     * doDownloadQuestionAPI, or when the Firebase fetch in doDownloadResove fails.
     */
    public void doDownloadResoveAPI(final String soundQuestion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlSound = "http://quizsounds.example/sounds/" + mMC + "/" + soundQuestion + ".mp3";
                    File cp = new File(getApplicationContext().getFilesDir().getPath(), "soundsresove/" + mMC);
                    if (!cp.exists()) {
                        cp.mkdirs();
                    }
                    DownloadFileFromURL.downloadFile(urlSound, cp.toString(), "");
                    if (mModeUrlResove.trim().equals("")) {
                        String urlString = cp.getPath();
                        urlString = urlString.substring(0, urlString.lastIndexOf("/"));
                        mModeUrlResove = urlString;
                        editor.putString("modeurlresove", mModeUrlResove);
                        editor.commit();
                    }


                } catch (Exception ex) {

                }

            }
        }).start();

    }

    /**
     * Primary download of a question clip from Firebase Storage at sounds/<mMC>/<name>.mp3 into
     * app storage. Any failure is reported to the failure listener, which switches to the HTTP
     * path for the same name.
     */
    public void doDownloadQuestion(final String soundQuestion, final int levelQuestion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    StorageReference storageRef = storage.getReference();
                    StorageReference child = storageRef.child("sounds/" + mMC + "/" + soundQuestion + ".mp3");

                    File cp = new File(getApplicationContext().getFilesDir().getPath(), "sounds/" + mMC);
                    if (!cp.exists()) {
                        cp.mkdirs();
                    }

                    // Unlike the HTTP path, the base folder is stored before the download starts.
                    if (mModeUrlQuestion.trim().equals("")) {
                        String urlString = cp.getPath();
                        urlString = urlString.substring(0, urlString.lastIndexOf("/"));
                        mModeUrlQuestion = urlString;
                        editor.putString("modeurl", mModeUrlQuestion);
                        editor.commit();
                    }
                    final File localFile = new File(cp, soundQuestion + ".mp3");
                    // Task listeners added without an executor run on the main thread. On success
                    // the g clip is fetched only from level 6 up, the only levels where
                    // timerProcess_Results plays it after a wrong answer.
                    child.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            if (localFile.exists() && levelQuestion >= 6) {
                                doDownloadResove(soundQuestion + "g");
                            }

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            doDownloadQuestionAPI(soundQuestion);
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }).start();
    }


    /**
     * Firebase fetch of an explanation clip, the name already carrying the g suffix, into
     * soundsresove/<mMC>. A failed fetch is retried over HTTP.
     */
    public void doDownloadResove(final String soundQuestion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    StorageReference storageRef = storage.getReference();
                    StorageReference child = storageRef.child("sounds/" + mMC + "/" + soundQuestion + ".mp3");

                    File cp = new File(getApplicationContext().getFilesDir().getPath(), "soundsresove/" + mMC);
                    if (!cp.exists()) {
                        cp.mkdirs();
                    }

                    if (mModeUrlResove.trim().equals("")) {
                        String urlString = cp.getPath();
                        urlString = urlString.substring(0, urlString.lastIndexOf("/"));
                        mModeUrlResove = urlString;
                        editor.putString("modeurlresove", mModeUrlResove);
                        editor.commit();
                    }
                    final File localFile = new File(cp, soundQuestion + ".mp3");
                    child.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            localFile.exists();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            doDownloadResoveAPI(soundQuestion);
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }).start();
    }

    //endregion

    //region xử lý thay đổi hình ảnh MC giới thiệu
    Boolean doCheckMcIntroduce = true;

    /**
     * Alternates the open and closed MC frames every 300 ms for second ms and leaves the open
     * frame at the end. Callers pass the clip length minus 500 or 1000 ms, so the talking stops
     * just before the clip does; 4000 ms gives about thirteen swaps.
     */
    public void doReplaceMcIntroduce(long second) {
        try {
            mCdt_MC_Introduce = new CountDownTimer(second, 300) {
                public void onTick(long millisUntilFinished) {
                    if (doCheckMcIntroduce) {
                        doCheckMcIntroduce = false;
                        iv_mc_introduce.setImageResource(R.drawable.question_open);
                    } else {
                        doCheckMcIntroduce = true;
                        iv_mc_introduce.setImageResource(R.drawable.question_close);
                    }
                }

                public void onFinish() {
                    iv_mc_introduce.setImageResource(R.drawable.question_open);
                }
            }.start();
        } catch (Exception ex) {
        }
    }

    /**
     * Which frame the main-screen MC shows next; flipped on each 8-second tick.
     */
    Boolean doCheckMcMain = true;

    /**
     * Idle animation for the main screen. Each tick swaps the MC image and zooms the logo, and at
     * the end the oktrue frame is left showing.
     */
    public void doReplaceMcMain(long second) {
        try {
            mCdt_MC_Main = new CountDownTimer(second, 8000) {
                public void onTick(long millisUntilFinished) {
                    if (doCheckMcMain) {
                        doCheckMcMain = false;
                        iv_mc_main.setImageResource(R.drawable.oktrue);
                    } else {
                        doCheckMcMain = true;
                        iv_mc_main.setImageResource(R.drawable.question_open);
                    }
                    iv_logo_main.startAnimation(anim_zoomplus);
                }

                public void onFinish() {
                    iv_mc_main.setImageResource(R.drawable.oktrue);
                }
            }.start();
        } catch (Exception ex) {
        }
    }


    public void doLoadIntroduce() {

        // The MC mouth runs for the rule clip's length minus one second.
        clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/rule.mp3", player, false, AltpActivity.this);
        doReplaceMcIntroduce(player.getDuration() -1000);

        // Schedules the opening ladder sweep. With mTimeTotal starting at 500 and mTimeDistance at
        // 160, rows 1 to 15 light at 500, 660 and so on up to 2740 ms. Each row is cleared by
        // timerSetDefault 100 ms later, so one row is lit at a time.
        doDefaultLevelIntroduce();
        mTimeTotal = 500;
        handler.postDelayed(timerSetLevel1, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel2, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel3, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel4, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel5, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel6, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel7, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel8, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel9, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel10, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel11, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel12, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel13, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel14, mTimeTotal);
        mTimeTotal += mTimeDistance;
        handler.postDelayed(timerSetLevel15, mTimeTotal);

        // The three milestone rows then flash longer: row 5 at 4100 ms, row 10 at 4660 ms and row
        // 15 at 5220 ms. Row 15's step then starts revealing the help icons.
        mTimeTotal = mTimeTotal + mTimeDistance + 1200;
        handler.postDelayed(timerSetLevel5_Long, mTimeTotal);
        mTimeTotal = mTimeTotal + mTimeDistance + 400;
        handler.postDelayed(timerSetLevel10_Long, mTimeTotal);
        mTimeTotal = mTimeTotal + mTimeDistance + 400;
        handler.postDelayed(timerSetLevel15_Long, mTimeTotal);
    }

    //endregion

    //region xử lý thao tác

    public void doWinSave()
    {
        // Setting mRateApp first makes doBackMain skip its random rating prompt after a win.
        mRateApp = 1;
        doBackMain();
        clsThaoTac.doPlaySoundAssetsALTP("sounds/ping.mp3", player, false, AltpActivity.this);
    }

    //endregion

    //endregion

    //---------------------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------------------


    //region class ALTP xử lý game.
    public ALTP ObjectAltp(int level) {
        // Builds the candidate list for level from questions whose AUTHOR equals mMC, then picks
        // one at random. For example, with 30 matches the pick is nextInt(30). With no matches, or
        // if the pick fails, a new ALTP(mMC) is used instead.
        ALTP altp = new ALTP();
        int index = 0;
        lstALtpCurentLevel = new ArrayList<>();

        if (lstALtp.size() > 0) {
            for (int i = 0; i < lstALtp.size(); i++) {
                if (lstALtp.get(i).getAUTHOR().equals(mMC)) {
                    if (lstALtp.get(i).getLEVEL() == level) {
                        lstALtpCurentLevel.add(lstALtp.get(i));
                    }
                }
            }
        }

        if (lstALtpCurentLevel.size() > 0) {
            try {
                index = rd.nextInt(lstALtpCurentLevel.size());
                chonAltpLevel = index;
                altp = lstALtpCurentLevel.get(index);
            } catch (Exception ex) {
                altp = new ALTP(mMC);
            }
        } else {
            altp = new ALTP(mMC);
        }
        // If the clip is missing, a download starts but the question is returned at once.
        // timerShow_Question copes with a clip that is still missing by skipping the reading.
        if (clsThaoTac.doCheckExistFile(mModeUrlQuestion + "/" + mMC + "/" + altp.getSOUNDQUESTION() + ".mp3") == false) {
            doDownloadQuestion(altp.getSOUNDQUESTION(), altp.getLEVEL());
        }
        return altp;
    }

    /**
     * Index of the most recent pick within lstALtpCurentLevel.
     */
    int chonAltpLevel = 0;

    /**
     * Parses the questions asset on a worker thread and ends by choosing the first level-1
     * question. Until the thread finishes, lstALtp and altpCurrent hold no parsed data.
     */
    public void doLoadDataAltp() {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    lstALtp = new ArrayList<>();
                    String strData = clsDataBase.LoadDataAssets("altp.txt", AltpActivity.this);
                    if (strData.trim().equals("") == false) {
                        if (strData.contains("}")) {
                            // Records are separated by a closing brace and fields by a caret: id,
                            // clip name, question, level, answers A to D, correct answer number
                            // and author.
                            String[] data = strData.split("\\}");
                            for (int i = 0; i < data.length; i++) {
                                if (data[i].contains("^")) {
                                    String[] datasub = data[i].split("\\^");
                                    // A record with too few fields, or a level or answer number
                                    // that does not parse, is skipped without stopping the loop.
                                    try {
                                        ALTP altp = new ALTP();
                                        altp.setID("" + datasub[0]);
                                        altp.setSOUNDQUESTION(datasub[1].trim());
                                        altp.setQUESTION(datasub[2].trim());
                                        altp.setLEVEL(Integer.parseInt(datasub[3].trim()));
                                        altp.setA("" + datasub[4]);
                                        altp.setB("" + datasub[5]);
                                        altp.setC("" + datasub[6]);
                                        altp.setD("" + datasub[7]);
                                        altp.setT(Integer.parseInt(datasub[8].trim()));
                                        altp.setAUTHOR(datasub[9]);
                                        lstALtp.add(altp);
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }
                    }
                    altpCurrent = ObjectAltp(1);
                } catch (Exception ex) {

                }
            }
        });
        thread.start();
    }

    /**
     * press 1 prefetches only the next level's question, press 0 only a level-1 question, and any
     * other value both. Below level 15 the next level is fetched, so its clip can start
     * downloading while the player is still answering.
     */
    public void doChoose_ALTP_Next_Press(int press) {
        //Press = 1 : Press Next.
        if (press == 1) {
            if (mLevel < 15) {
                altpNext = ObjectAltp(mLevel + 1);
            }
        } else if (press == 0) {
            altpPress_1 = ObjectAltp(1);
        } else {
            if (mLevel < 15) {
                altpNext = ObjectAltp(mLevel + 1);
            }
            altpPress_1 = ObjectAltp(1);
        }
    }


    /**
     * Starts a game from the introduction. The pending ladder sweep and help-icon reveals are
     * dropped from the handler, the rule clip stops, and the help icons are shown at once. After
     * the go-on clip the first question is revealed.
     */
    public void onClickReady(View view) {
        try {
            if (currentStatus.equals(Status.INTRODUCE)) {
                currentStatus = Status.WAIT;
                mLevel = 1;
                handler.removeCallbacksAndMessages(null);
                mCdt_MC_Introduce.cancel();

                player.stop();
                doDefaultLevelIntroduce();
                iv_mc_introduce.setImageResource(R.drawable.question_open);
                doResetHelp_Enable();
                tv_ready_introduce.setVisibility(View.GONE);
                tv_times_introduce.setVisibility(View.VISIBLE);
                rl_stage_light.setVisibility(View.GONE);

                clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/gofind_quick.mp3", player, false, AltpActivity.this);
                doReplaceMcIntroduce(player.getDuration() - 1000);
                handler.postDelayed(timerShowQuestion_Answer, player.getDuration());
                // Prefetches both level 2 and a spare level-1 question for the next replay. An
                // interstitial ad is loaded here so that it can be shown at game over.
                doChoose_ALTP_Next_Press(2);
                AdmobManager.doLoadInterstitialAd(AltpActivity.this);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Sets mSaveLevel, mSaveTime and mMoneyGameOver for the game-over dialog. A loss or time-out
     * falls back to the last milestone passed, while a stop keeps the last level answered.
     */
    public void doCalculateSaveTime() {
        if (currentStatus == Status.GAMEOVER) {
            doDefaultLevelIntroduce();
            // Losing at question 8 gives saved level 5 and lights rows 1 to 5. mSaveTime keeps the
            // value stored when level 5 was passed; for example, 20 seconds left there gives 15.
            if (mLevel <= 5) {
                mSaveLevel = 0;
                mSaveTime = 0;
                mMoneyGameOver = "0";
            } else if (mLevel <= 10) {
                mSaveLevel = 5;
                mMoneyGameOver = "2000.000";
                doSubLevelIntroduce(5);
            } else {
                mSaveLevel = 10;
                mMoneyGameOver = "22.000.000";
                doSubLevelIntroduce(10);
            }
        } else if (currentStatus == Status.STOP_IF_CONTINUE_GAMEOVER) {
            // A stop at question 8 gives case 7, saved level 7. The level is based on the question
            // on screen, so the hypothetical answer given after stopping does not change it.
            switch (altpCurrent.getLEVEL() - 1) {
                case 1:
                    mSaveLevel = 1;
                    mMoneyGameOver = "200.000";
                    break;
                case 2:
                    mSaveLevel = 2;
                    mMoneyGameOver = "400.000";

                    break;
                case 3:
                    mSaveLevel = 3;
                    mMoneyGameOver = "600.000";

                    break;
                case 4:
                    mSaveLevel = 4;
                    mMoneyGameOver = "1000.000";

                    break;
                case 5:
                    mSaveLevel = 5;
                    mMoneyGameOver = "2000.000";
                    break;

                case 6:
                    mSaveLevel = 6;
                    mMoneyGameOver = "3000.000";

                    break;
                case 7:
                    mSaveLevel = 7;
                    mMoneyGameOver = "6000.000";

                    break;
                case 8:
                    mSaveLevel = 8;
                    mMoneyGameOver = "10.000.000";

                    break;
                case 9:
                    mSaveLevel = 9;
                    mMoneyGameOver = "14.000.000";

                    break;
                case 10:
                    mSaveLevel = 10;
                    mMoneyGameOver = "22.000.000";
                    break;

                case 11:
                    mSaveLevel = 11;
                    mMoneyGameOver = "30.000.000";

                    break;
                case 12:
                    mSaveLevel = 12;
                    mMoneyGameOver = "40.000.000";

                    break;
                case 13:
                    mSaveLevel = 13;
                    mMoneyGameOver = "60.000.000";

                    break;
                case 14:
                    mSaveLevel = 14;
                    mMoneyGameOver = "85.000.000";

                    break;
                default:
                    mSaveLevel = altpCurrent.getLEVEL() - 1;
                    mMoneyGameOver = "150.000.000";
                    break;
            }

            // mTimePassNear is updated only when a non-milestone level is passed.
            mSaveTime = mTimePassNear;
        }


    }

    //endregion

    //region xử lý dừng cuộc chơi
    public void onClickStopGame(View view) {
        // Stopping is allowed only while a question is waiting for an answer. The status becomes
        // WAIT_STOP while the confirmation is open.
        try {
            if (currentStatus == Status.INGAME) {
                currentStatus = Status.WAIT_STOP;
                clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/question_stop.mp3", player, false, AltpActivity.this);
                clsViewDialog.showDialog_Verify(AltpActivity.this, getString(R.string.your_stop_title), getString(R.string.your_stop_content));
            }
        } catch (Exception ex) {
        }
    }

    public void doShow_Check_StopGame() {

        // The stop option shows on questions 7 to 10 and 12 to 15. It is hidden on 1 to 6 and on
        // 11.
        if (altpCurrent.getLEVEL() >= 7 && altpCurrent.getLEVEL() <= 10) {
            tv_stop_game_introduce.setVisibility(View.VISIBLE);
        } else if (altpCurrent.getLEVEL() >= 12 && altpCurrent.getLEVEL() <= 15) {
            tv_stop_game_introduce.setVisibility(View.VISIBLE);
        } else {
            tv_stop_game_introduce.setVisibility(View.GONE);
        }
    }


    //endregion

    //------------------------------------------------------------------------------------
    public void doBackMain() {
        // Returns to the menu with a fresh game ready. Level 1 becomes current from the prefetched
        // altpPress_1, both prefetches are renewed, and the opening clip and Play shake run again.
        try {
            doResetQuestionAnswer();
            doDefaultLevelIntroduce();
            doResetHelp_Image();
            tv_times_introduce.setVisibility(View.GONE);
            tv_ready_introduce.setVisibility(View.VISIBLE);
            iv_help_50_introduce.setVisibility(View.GONE);
            iv_help_call_introduce.setVisibility(View.GONE);
            iv_help_everyone_introduce.setVisibility(View.GONE);
            iv_help_team_introduce.setVisibility(View.GONE);
            ll_question_answer.setVisibility(View.GONE);
            tv_stop_game_introduce.setVisibility(View.GONE);
            currentStatus = Status.MAIN;
            altpCurrent = altpPress_1;
            mLevel = 1;
            doChoose_ALTP_Next_Press(2);
            viewFlipper.setDisplayedChild(0);
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/batdauvaogame.mp3", player, false, AltpActivity.this);
            handler.postDelayed(timerShakePlay, (player.getDuration() / 3));
            //thỉnh thoảng mời đánh giá app khi đã qua câu 5 trong tháng
            if (mMaxLevel_Month > 4 && mRateApp == 0 && rd.nextInt(5) == 0) {
                // Reached on roughly one return in five while the month record is above 4 and no
                // prompt has been shown.
                doRateApp();
            }
        } catch (Exception ex) {
        }
    }

    public void doReplay() {
        // Same reset as doBackMain, except that the introduction runs again instead of the menu.
        // The sweep timing fields are restored before doLoadIntroduce reads them.
        try {
            doResetQuestionAnswer();
            doDefaultLevelIntroduce();
            doResetHelp_Image();
            tv_times_introduce.setVisibility(View.GONE);
            tv_ready_introduce.setVisibility(View.VISIBLE);
            iv_help_50_introduce.setVisibility(View.GONE);
            iv_help_call_introduce.setVisibility(View.GONE);
            iv_help_everyone_introduce.setVisibility(View.GONE);
            iv_help_team_introduce.setVisibility(View.GONE);
            ll_question_answer.setVisibility(View.GONE);
            tv_stop_game_introduce.setVisibility(View.GONE);
            currentStatus = Status.INTRODUCE;
            altpCurrent = altpPress_1;
            mLevel = 1;
            doChoose_ALTP_Next_Press(2);
            mTimeDelay = 100;
            mTimeTotal = 0;
            mTimeDistance = 160;
            doLoadIntroduce();
        } catch (Exception ex) {
        }
    }

    void doBlinkTrue() {
        // Highlights and blinks the correct answer, using the same 1 to 4 mapping as the answer
        // taps.
        switch (altpCurrent.getT()) {
            case 1:
                tv_answer_a.setBackgroundResource(R.drawable.btn_ans_right);
                tv_answer_a.startAnimation(anim_blink);
                break;
            case 2:
                tv_answer_b.setBackgroundResource(R.drawable.btn_ans_right);
                tv_answer_b.startAnimation(anim_blink);
                break;
            case 3:
                tv_answer_c.setBackgroundResource(R.drawable.btn_ans_right);
                tv_answer_c.startAnimation(anim_blink);
                break;
            default:
                tv_answer_d.setBackgroundResource(R.drawable.btn_ans_right);
                tv_answer_d.startAnimation(anim_blink);
                break;
        }
    }

    /**
     * The four answer taps share this shape. In INGAME they lock input with WAIT, stop both timers
     * and post the result step. In STOP_IF_CONTINUE they record a hypothetical answer that leads
     * to the stop-path game over.
     */
    public void onClickAnswer_A(View view) {
        try {
            if (currentStatus == Status.INGAME) {
                mYourAnswer = 1;
                // An answer removed by 50:50 is ignored, and the status stays INGAME so that
                // another answer can still be tapped.
                if (lstAnswerFalse.contains(1)) {
                    return;
                }
                currentStatus = Status.WAIT;
                // Both timers stop so that a time-out cannot fire during the reveal.
                mCdt_TimeGame.cancel();
                mCdt_MC_Introduce.cancel();
                clsThaoTac.doPlaySoundAssetsALTP("sounds/select_ans.ogg", player, false, AltpActivity.this);
                tv_answer_a.setBackgroundResource(R.drawable.btn_ans_active);
                iv_mc_introduce.setImageResource(R.drawable.deductive);
                tv_stop_game_introduce.setVisibility(View.GONE);
                // Up to question 7 the result comes after 1.5 s. From question 8 the presenter
                // first reacts through the timerProcess_Results_Delay chain.
                if (mLevel < 8) {
                    handler.postDelayed(timerProcess_Results, 1500);
                } else {
                    handler.postDelayed(timerProcess_Results_Delay, 1100);
                }


                // Lists are cleared after the tap, so the next question starts with all four
                // answers available.
                lstAnswerFalse.clear();
                lstAnswerTrue.clear();
            } else if (currentStatus == Status.STOP_IF_CONTINUE) {
                mYourAnswer = 1;
                if (lstAnswerFalse.contains(1)) {
                    return;
                }
                // The new status blocks further taps and selects the stop branch in
                // doCalculateSaveTime.
                currentStatus = Status.STOP_IF_CONTINUE_GAMEOVER;
                clsThaoTac.doPlaySoundAssetsALTP("sounds/select_ans.ogg", player, false, AltpActivity.this);
                tv_answer_a.setBackgroundResource(R.drawable.btn_ans_active);
                tv_stop_game_introduce.setVisibility(View.GONE);
                handler.postDelayed(timerProcess_Results_Stop_If_Continue, 1500);

                lstAnswerFalse.clear();
                lstAnswerTrue.clear();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Same as onClickAnswer_A for answer B, number 2.
     */
    public void onClickAnswer_B(View view) {
        try {
            if (currentStatus == Status.INGAME) {
                mYourAnswer = 2;
                if (lstAnswerFalse.contains(2)) {
                    return;
                }
                currentStatus = Status.WAIT;
                mCdt_TimeGame.cancel();
                mCdt_MC_Introduce.cancel();
                clsThaoTac.doPlaySoundAssetsALTP("sounds/select_ans.ogg", player, false, AltpActivity.this);
                tv_answer_b.setBackgroundResource(R.drawable.btn_ans_active);
                iv_mc_introduce.setImageResource(R.drawable.deductive);
                tv_stop_game_introduce.setVisibility(View.GONE);
                if (mLevel < 8) {
                    handler.postDelayed(timerProcess_Results, 1500);
                } else {
                    handler.postDelayed(timerProcess_Results_Delay, 1100);
                }


                lstAnswerFalse.clear();
                lstAnswerTrue.clear();

            } else if (currentStatus == Status.STOP_IF_CONTINUE) {
                mYourAnswer = 2;
                if (lstAnswerFalse.contains(2)) {
                    return;
                }
                currentStatus = Status.STOP_IF_CONTINUE_GAMEOVER;
                clsThaoTac.doPlaySoundAssetsALTP("sounds/select_ans.ogg", player, false, AltpActivity.this);
                tv_answer_b.setBackgroundResource(R.drawable.btn_ans_active);
                tv_stop_game_introduce.setVisibility(View.GONE);
                handler.postDelayed(timerProcess_Results_Stop_If_Continue, 1500);

                lstAnswerFalse.clear();
                lstAnswerTrue.clear();

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same as onClickAnswer_A for answer C, number 3.
     */
    public void onClickAnswer_C(View view) {
        try {
            if (currentStatus == Status.INGAME) {

                mYourAnswer = 3;
                if (lstAnswerFalse.contains(3)) {
                    return;
                }
                currentStatus = Status.WAIT;
                mCdt_TimeGame.cancel();
                mCdt_MC_Introduce.cancel();
                clsThaoTac.doPlaySoundAssetsALTP("sounds/select_ans.ogg", player, false, AltpActivity.this);
                tv_answer_c.setBackgroundResource(R.drawable.btn_ans_active);
                iv_mc_introduce.setImageResource(R.drawable.deductive);
                tv_stop_game_introduce.setVisibility(View.GONE);
                if (mLevel < 8) {
                    handler.postDelayed(timerProcess_Results, 1500);
                } else {
                    handler.postDelayed(timerProcess_Results_Delay, 1100);
                }

                lstAnswerFalse.clear();
                lstAnswerTrue.clear();

            } else if (currentStatus == Status.STOP_IF_CONTINUE) {
                mYourAnswer = 3;
                if (lstAnswerFalse.contains(3)) {
                    return;
                }
                currentStatus = Status.STOP_IF_CONTINUE_GAMEOVER;
                clsThaoTac.doPlaySoundAssetsALTP("sounds/select_ans.ogg", player, false, AltpActivity.this);
                tv_answer_c.setBackgroundResource(R.drawable.btn_ans_active);
                tv_stop_game_introduce.setVisibility(View.GONE);
                handler.postDelayed(timerProcess_Results_Stop_If_Continue, 1500);

                lstAnswerFalse.clear();
                lstAnswerTrue.clear();

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same as onClickAnswer_A for answer D, number 4.
     */
    public void onClickAnswer_D(View view) {
        try {
            if (currentStatus == Status.INGAME) {

                mYourAnswer = 4;
                if (lstAnswerFalse.contains(4)) {
                    return;
                }
                currentStatus = Status.WAIT;
                mCdt_TimeGame.cancel();
                mCdt_MC_Introduce.cancel();
                clsThaoTac.doPlaySoundAssetsALTP("sounds/select_ans.ogg", player, false, AltpActivity.this);
                tv_answer_d.setBackgroundResource(R.drawable.btn_ans_active);
                iv_mc_introduce.setImageResource(R.drawable.deductive);
                tv_stop_game_introduce.setVisibility(View.GONE);
                if (mLevel < 8) {
                    handler.postDelayed(timerProcess_Results, 1500);
                } else {
                    handler.postDelayed(timerProcess_Results_Delay, 1100);
                }


                lstAnswerFalse.clear();
                lstAnswerTrue.clear();

            } else if (currentStatus == Status.STOP_IF_CONTINUE) {
                mYourAnswer = 4;
                if (lstAnswerFalse.contains(4)) {
                    return;
                }
                currentStatus = Status.STOP_IF_CONTINUE_GAMEOVER;
                clsThaoTac.doPlaySoundAssetsALTP("sounds/select_ans.ogg", player, false, AltpActivity.this);
                tv_answer_d.setBackgroundResource(R.drawable.btn_ans_active);
                tv_stop_game_introduce.setVisibility(View.GONE);
                handler.postDelayed(timerProcess_Results_Stop_If_Continue, 1500);

                lstAnswerFalse.clear();
                lstAnswerTrue.clear();

            }
        } catch (Exception ex) {
        }
    }


    //region time hiển thị và run lần đầu
    public void onClickToIntroduce(View view) {
        // Works only from the menu. Pending menu steps such as the Play shake are dropped before
        // the introduction screen and sweep start.
        try {
            if (currentStatus.equals(Status.MAIN)) {
                handler.removeCallbacksAndMessages(null);
                currentStatus = Status.INTRODUCE;
                viewFlipper.setDisplayedChild(1);
                doLoadIntroduce();
            }
        } catch (Exception ex) {
        }
    }

    public void onClickExit_ALTP(View view) {
        try {
            finish();
        } catch (Exception ex) {
        }
    }

    public void onClick_Feedback(View view) {
        try {
            // The status records which prompt is open while the shared verify dialog shows.
            currentStatus = Status.FEEDBACK;
            clsThaoTac.doPlaySoundAssetsALTP("sounds/ping.mp3", player, false, AltpActivity.this);
            clsViewDialog.showDialog_Verify(AltpActivity.this, getString(R.string.cskh), getString(R.string.fanpage));
        } catch (Exception ex) {
        }
    }


    public void doRateApp() {
        try {
            // The prompt is marked as shown in memory only; doSaveRateApp writes it to the
            // preference read in onCreate.
            currentStatus = Status.RATE_APP;
            clsViewDialog.showDialog_Rate(AltpActivity.this, getString(R.string.trieuphu), getString(R.string.rate_trieuphu), "https://play.google.com/store/apps/details?id=ai.altp.phu", "");
            mRateApp = 1;
        } catch (Exception ex) {
        }
    }

    public void doSaveRateApp() {
        // Persists the rateapp flag, so the prompt in doBackMain stays off after a restart.
        editor.putInt("rateapp", 1);
        editor.commit();
    }

    public void doPlay_Ping()
    {
        clsThaoTac.doPlaySoundAssetsALTP("sounds/ping.mp3", player, false, AltpActivity.this);
    }

    public void onClickBackMain(View view) {
        try {
            // Goes to the menu from any child, with no status check.
            viewFlipper.setDisplayedChild(0);
            clsThaoTac.doPlaySoundAssetsALTP("sounds/ping.mp3", player, false, AltpActivity.this);
            currentStatus = Status.MAIN;
        } catch (Exception ex) {
        }
    }


    void doDefaultLevelIntroduce() {
        // Paints the three milestone rows with the special background and the other twelve as
        // ordinary rows, clearing any reached marks.
        tv_level_5.setBackgroundResource(R.drawable.btn_special);
        tv_level_10.setBackgroundResource(R.drawable.btn_special);
        tv_level_15.setBackgroundResource(R.drawable.btn_special);

        tv_level_1.setBackgroundResource(R.drawable.btn_reward);
        tv_level_2.setBackgroundResource(R.drawable.btn_reward);
        tv_level_3.setBackgroundResource(R.drawable.btn_reward);
        tv_level_4.setBackgroundResource(R.drawable.btn_reward);

        tv_level_6.setBackgroundResource(R.drawable.btn_reward);
        tv_level_7.setBackgroundResource(R.drawable.btn_reward);
        tv_level_8.setBackgroundResource(R.drawable.btn_reward);
        tv_level_9.setBackgroundResource(R.drawable.btn_reward);

        tv_level_11.setBackgroundResource(R.drawable.btn_reward);
        tv_level_12.setBackgroundResource(R.drawable.btn_reward);
        tv_level_13.setBackgroundResource(R.drawable.btn_reward);
        tv_level_14.setBackgroundResource(R.drawable.btn_reward);
    }

    void doSubLevelIntroduce(int moc) {
        // Marks rows 1 to 5 as reached, and rows 6 to 10 as well when moc is 10;
        // doCalculateSaveTime uses it to show the milestone kept after a loss.
        tv_level_1.setBackgroundResource(R.drawable.btn_reached);
        tv_level_2.setBackgroundResource(R.drawable.btn_reached);
        tv_level_3.setBackgroundResource(R.drawable.btn_reached);
        tv_level_4.setBackgroundResource(R.drawable.btn_reached);
        tv_level_5.setBackgroundResource(R.drawable.btn_reached);
        if (moc == 10) {
            tv_level_6.setBackgroundResource(R.drawable.btn_reached);
            tv_level_7.setBackgroundResource(R.drawable.btn_reached);
            tv_level_8.setBackgroundResource(R.drawable.btn_reached);
            tv_level_9.setBackgroundResource(R.drawable.btn_reached);
            tv_level_10.setBackgroundResource(R.drawable.btn_reached);
        }
    }

//endregion


    //endregion

    //---------------------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------------------
    //region xử lý nghiệp vụ các bậc thang game------------------------------.-----------------------------------------------
    ArrayList<Integer> lstAnswerTrue = new ArrayList<>(),
            lstAnswerFalse = new ArrayList<>();
    /**
     * After 50:50, lstAnswerFalse holds the two removed answer numbers and lstAnswerTrue the two
     * kept ones. Both are empty otherwise and are cleared at each answer or time-out. mChon50Sai
     * is the index of the wrong answer chosen to stay.
     */
    int mChon50Sai = 0;
    public void onClickHelp_50(View view) {
        try {
            // Help works only while a question is waiting for an answer and the option is unused.
            // The status then moves to WAIT_HELP_50 while the confirmation is open, and the
            // countdown keeps running.
            if (checkHelp_50 == false || currentStatus != Status.INGAME) {
                return;
            }
            currentStatus = Status.WAIT_HELP_50;
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/sound_chon_50_50.mp3", player, false, AltpActivity.this);

            iv_help_50_introduce.setImageResource(R.drawable.help_5050_active);
            clsViewDialog.showDialog_Verify(AltpActivity.this, getString(R.string.help), getString(R.string.your_question_50));
        } catch (Exception ex) {
        }
    }

    public void onClickHelp_Call(View view) {

        try {
            // Same gate as 50:50, moving to WAIT_HELP_CALL.
            if (checkHelp_Call == false || currentStatus != Status.INGAME) {
                return;
            }

            currentStatus = Status.WAIT_HELP_CALL;
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/sound_goi_dien.mp3", player, false, AltpActivity.this);
            iv_help_call_introduce.setImageResource(R.drawable.help_call_active);
            clsViewDialog.showDialog_Verify(AltpActivity.this, getString(R.string.help), getString(R.string.your_question_call));


        } catch (Exception ex) {
        }
    }

    public void onClickHelp_Everyone(View view) {
        try {
            // Same gate as 50:50, moving to WAIT_HELP_EVERYONE.
            if (checkHelp_Everyone == false || currentStatus != Status.INGAME) {
                return;
            }
            currentStatus = Status.WAIT_HELP_EVERYONE;
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/sound_chon_y_kien.mp3", player, false, AltpActivity.this);
            iv_help_everyone_introduce.setImageResource(R.drawable.help_hoikhangia_active);
            clsViewDialog.showDialog_Verify(AltpActivity.this, getString(R.string.help), getString(R.string.your_question_everyone));

        } catch (Exception ex) {
        }
    }

    public void onClickHelp_Team(View view) {
        try {
            // Same gate as 50:50, moving to WAIT_HELP_TEAM. This option can only be tapped once
            // its icon has been revealed after level 5.
            if (checkHelp_Team == false || currentStatus != Status.INGAME) {
                return;
            }
            currentStatus = Status.WAIT_HELP_TEAM;

            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/sound_chon_tu_van.mp3", player, false, AltpActivity.this);
            iv_help_team_introduce.setImageResource(R.drawable.help_tuvan_active);
            // The mMC value gsx gets a different body text for the confirmation.
            if (!mMC.equals("gsx")) {
                clsViewDialog.showDialog_Verify(AltpActivity.this, getString(R.string.help), getString(R.string.your_question_team));
            } else {
                clsViewDialog.showDialog_Verify(AltpActivity.this, getString(R.string.help), getString(R.string.your_question_expert));
            }


        } catch (Exception ex) {
        }
    }


    public void doRe_RunTimeInGame() {
        // Starts a new countdown from the last recorded seconds; for example, 22 left gives 22000
        // ms.
        doRunTimeInGame(mTimeLine * 1000);

    }

    public void doSet_Image_Help_Change() {
        try {
            // Each icon shows normal art while its option is still available and disabled art once
            // it has been used.
            if (checkHelp_50) {
                iv_help_50_introduce.setImageResource(R.drawable.help_5050);
            } else {
                iv_help_50_introduce.setImageResource(R.drawable.help_5050_disable);
            }
            if (checkHelp_Call) {
                iv_help_call_introduce.setImageResource(R.drawable.help_call);
            } else {
                iv_help_call_introduce.setImageResource(R.drawable.help_call_disable);
            }
            if (checkHelp_Everyone) {
                iv_help_everyone_introduce.setImageResource(R.drawable.help_hoikhangia);
            } else {
                iv_help_everyone_introduce.setImageResource(R.drawable.help_hoikhangia_disable);
            }
            if (checkHelp_Team) {
                iv_help_team_introduce.setImageResource(R.drawable.help_tuvan);
            } else {
                iv_help_team_introduce.setImageResource(R.drawable.help_tuvan_disable);
            }
        } catch (Exception ex) {
        }
    }


    //endregion


    public void onClickLinkApp(View view) {
    }

    public void onClickToAppTrieuPhu(View view)
    {
        try {
            clsViewDialog.showDialog_Rate(AltpActivity.this, getString(R.string.trieuphu), getString(R.string.rate_trieuphu), "https://play.google.com/store/apps/details?id=ai.altp.phu", "");

        } catch (Exception ex) {
        }
    }

    Runnable timerRemove_50_False = new Runnable() {
        @Override
        public void run() {
            // Removes two wrong answers. For example, with T = 3, the false list becomes [1, 2,
            // 4]; nextInt(3) = 1 keeps 2, leaving true [3, 2] and false [1, 4].
            lstAnswerTrue.clear();
            lstAnswerFalse.clear();
            lstAnswerFalse.add(1);
            lstAnswerFalse.add(2);
            lstAnswerFalse.add(3);
            lstAnswerFalse.add(4);
            // Removing index i shifts the next entry down so that it is skipped, which does no
            // harm because only one entry can match T.
            for (int i = 0; i < lstAnswerFalse.size(); i++) {
                if (lstAnswerFalse.get(i) == altpCurrent.getT()) {
                    lstAnswerTrue.add(altpCurrent.getT());
                    lstAnswerFalse.remove(i);
                }
            }
            mChon50Sai = rd.nextInt(lstAnswerFalse.size());
            lstAnswerTrue.add(lstAnswerFalse.get(mChon50Sai));
            // Passing the Integer object selects remove(Object), so the answer is removed by value
            // and not by position.
            lstAnswerFalse.remove(lstAnswerFalse.get(mChon50Sai));
            for (int i = 0; i < lstAnswerFalse.size(); i++) {
                // Removed answers go back to their bare letter labels, so their text disappears
                // from the screen.
                if (lstAnswerFalse.get(i) == 1) {
                    tv_answer_a.setText(getString(R.string.a));
                } else if (lstAnswerFalse.get(i) == 2) {
                    tv_answer_b.setText(getString(R.string.b));
                } else if (lstAnswerFalse.get(i) == 3) {
                    tv_answer_c.setText(getString(R.string.c));
                } else {
                    tv_answer_d.setText(getString(R.string.d));
                }
            }

            // Play resumes with icons refreshed and the countdown restarted from mTimeLine.
            currentStatus = Status.INGAME;
            doSet_Image_Help_Change();
            doRe_RunTimeInGame();

        }
    };


    Runnable timerShow_Dialog_Team = new Runnable() {
        @Override
        public void run() {
            // Builds three advisor picks. Each else-if draws a new number, so the branches occur
            // with odds of 10%, 45%, 18% and 27%. The first branch picks all three at random, and
            // each of the others puts the correct answer in two of the three slots. After 50:50
            // the random picks come only from the two remaining answers.
            if (lstAnswerTrue.size() == 2) {
                if (rd.nextInt(10) == 1) {
                    clsViewDialog.showDialog_Help_Team(AltpActivity.this, mMC, lstAnswerTrue.get(rd.nextInt(2)), lstAnswerTrue.get(rd.nextInt(2)), lstAnswerTrue.get(rd.nextInt(2)));
                } else if (rd.nextInt(10) % 2 == 0) {
                    clsViewDialog.showDialog_Help_Team(AltpActivity.this, mMC, altpCurrent.getT(), lstAnswerTrue.get(rd.nextInt(2)), altpCurrent.getT());
                } else if (rd.nextInt(10) % 3 == 0) {
                    clsViewDialog.showDialog_Help_Team(AltpActivity.this, mMC, altpCurrent.getT(), altpCurrent.getT(), lstAnswerTrue.get(rd.nextInt(2)));
                } else {
                    clsViewDialog.showDialog_Help_Team(AltpActivity.this, mMC, lstAnswerTrue.get(rd.nextInt(2)), altpCurrent.getT(), altpCurrent.getT());
                }
            } else {
                if (rd.nextInt(10) == 1) {
                    clsViewDialog.showDialog_Help_Team(AltpActivity.this, mMC, rd.nextInt(4) + 1, rd.nextInt(4) + 1, rd.nextInt(4) + 1);
                } else if (rd.nextInt(10) % 2 == 0) {
                    clsViewDialog.showDialog_Help_Team(AltpActivity.this, mMC, altpCurrent.getT(), rd.nextInt(4) + 1, altpCurrent.getT());
                } else if (rd.nextInt(10) % 3 == 0) {
                    clsViewDialog.showDialog_Help_Team(AltpActivity.this, mMC, altpCurrent.getT(), altpCurrent.getT(), rd.nextInt(4) + 1);
                } else {
                    clsViewDialog.showDialog_Help_Team(AltpActivity.this, mMC, rd.nextInt(4) + 1, altpCurrent.getT(), altpCurrent.getT());
                }

            }
        }
    };

    Runnable timerShow_Dialog_Help_Call = new Runnable() {
        @Override
        public void run() {
            // With 1 chance in 20 the friend names a random answer, chosen from the two remaining
            // ones after 50:50. Otherwise the friend names the correct answer.
            if (rd.nextInt(20) == 1) {
                if (lstAnswerTrue.size() == 2) {
                    clsViewDialog.showDialog_Help_Call(AltpActivity.this, lstAnswerTrue.get(rd.nextInt(2)));
                } else {
                    clsViewDialog.showDialog_Help_Call(AltpActivity.this, rd.nextInt(4) + 1);
                }
            } else {
                clsViewDialog.showDialog_Help_Call(AltpActivity.this, altpCurrent.getT());
            }
        }
    };

    public void doShow_Dialog_Help_EveryOne() {
        // Shares are computed first. If the question clip is on disk and 50:50 is unused, the
        // presenter reads the question again before the chart (timerRead_Question, then
        // timerWait_Help_Ask). Otherwise the chart opens straight away.
        doRadom_Per_EveryOne();
        if (clsThaoTac.doCheckExistFile(mModeUrlQuestion + "/" + mMC + "/" + altpCurrent.getSOUNDQUESTION() + ".mp3")
                && lstAnswerFalse.size() <= 0
                ) {
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/help_ask_01.mp3", player, false, AltpActivity.this);
            doReplaceMcIntroduce(player.getDuration() - 1000);
            handler.postDelayed(timerRead_Question, player.getDuration() + 200);
        } else {
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/help_ask.mp3", player, false, AltpActivity.this);
            // Half the clip's length is passed to the chart dialog.
            clsViewDialog.showDialog_Help_Everyone(AltpActivity.this, mPerA, mPerB, mPerC, mPerD, player.getDuration() / 2);
        }


    }

    public void doRead_Reamove_50_False() {
        // The two answers are removed only after the announcement clip ends.
        clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/remove50.mp3", player, false, AltpActivity.this);
        handler.postDelayed(timerRemove_50_False, player.getDuration());
    }

    public void doRead_Connect_Relatives() {
        // The call dialog opens 500 ms after the connecting clip ends.
        clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/conect_call.mp3", player, false, AltpActivity.this);
        handler.postDelayed(timerShow_Dialog_Help_Call, player.getDuration() + 500);
    }

    public void doShow_Dialog_Help_Team() {
        // The advisors' dialog opens when the presenter's clip ends.
        clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/sound_trogiup_tuvan.mp3", player, false, AltpActivity.this);
        handler.postDelayed(timerShow_Dialog_Team, player.getDuration());
    }

    public void doPlay_Team_User(int chon) {
        // Plays one of four clip variants for the given choice number.
        clsThaoTac.doPlaySoundAssetsALTP("sounds/trogiup_" + (rd.nextInt(4) + 1) + "_" + chon + ".mp3", player, false, AltpActivity.this);
    }

    Runnable timerRead_Question = new Runnable() {
        @Override
        public void run() {
            // Re-reads the question clip from app storage; the chart prompt follows 100 ms after
            // it ends.
            clsThaoTac.doPlaySoundUrlLocalALTP(mModeUrlQuestion + "/" + mMC + "/" + altpCurrent.getSOUNDQUESTION() + ".mp3", player, AltpActivity.this);
            doReplaceMcIntroduce(player.getDuration() - 1000);
            handler.postDelayed(timerWait_Help_Ask, player.getDuration() + 100);
        }
    };

    Runnable timerWait_Help_Ask = new Runnable() {
        @Override
        public void run() {
            // A third of this clip's length is passed to the chart dialog.
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/help_ask_02.mp3", player, false, AltpActivity.this);
            clsViewDialog.showDialog_Help_Everyone(AltpActivity.this, mPerA, mPerB, mPerC, mPerD, player.getDuration() / 3);
        }
    };


    Runnable timerShowQuestion_Answer = new Runnable() {
        @Override
        public void run() {
            // Shows the panel with the entry animations, with A and C sliding one way and B and D
            // the other. The question text appears after the level's opening clip ends.
            ll_question_answer.setVisibility(View.VISIBLE);
            tv_question.startAnimation(anim_zoomsub);
            tv_answer_a.startAnimation(anim_innext);
            tv_answer_c.startAnimation(anim_innext);
            tv_answer_b.startAnimation(anim_inback);
            tv_answer_d.startAnimation(anim_inback);
            doReadLevelQuestion();
            handler.postDelayed(timerShow_Question, player.getDuration());
        }
    };

    Runnable timerShow_Question = new Runnable() {
        @Override
        public void run() {
            try {
                // If altpCurrent is still unset because parsing has not finished, the catch
                // installs a fallback question so that the chain continues.
                tv_question.setText(altpCurrent.getQUESTION());
            } catch (Exception ex) {
                altpCurrent = new ALTP(mMC);
                tv_question.setText(altpCurrent.getQUESTION());
            }

            // When the clip is on disk, answers start appearing a third of the way through the
            // reading. Without it they start after 500 ms with the MC frame static.
            if (clsThaoTac.doCheckExistFile(mModeUrlQuestion + "/" + mMC + "/" + altpCurrent.getSOUNDQUESTION() + ".mp3")) {
                clsThaoTac.doPlaySoundUrlLocalALTP(mModeUrlQuestion + "/" + mMC + "/" + altpCurrent.getSOUNDQUESTION() + ".mp3", player, AltpActivity.this);
                handler.postDelayed(timerShow_Answer_A, (player.getDuration() / 3));
                doReplaceMcIntroduce(player.getDuration() - 1000);
            } else {
                handler.postDelayed(timerShow_Answer_A, 500);
                iv_mc_introduce.setImageResource(R.drawable.question_open);
            }
        }
    };


    Runnable timerShow_Answer_A = new Runnable() {
        @Override
        public void run() {
            // Answers appear in order, 500 ms apart.
            tv_answer_a.setText(getString(R.string.a) + altpCurrent.getA());
            handler.postDelayed(timerShow_Answer_B, 500);
        }
    };
    Runnable timerShow_Answer_B = new Runnable() {
        @Override
        public void run() {
            tv_answer_b.setText(getString(R.string.b) + altpCurrent.getB());
            handler.postDelayed(timerShow_Answer_C, 500);
        }
    };
    Runnable timerShow_Answer_C = new Runnable() {
        @Override
        public void run() {
            tv_answer_c.setText(getString(R.string.c) + altpCurrent.getC());
            handler.postDelayed(timerShow_Answer_D, 500);
        }
    };
    Runnable timerShow_Answer_D = new Runnable() {
        @Override
        public void run() {
            tv_answer_d.setText(getString(R.string.d) + altpCurrent.getD());
            // Only after D is shown does the question accept answers and the countdown start.
            currentStatus = Status.INGAME;
            doShow_Check_StopGame();
            doRunTimeInGame(mFirtTime * 1000);
        }
    };

    Runnable timerProcess_Results = new Runnable() {
        @Override
        public void run() {
            // A correct answer plays a random variant, then branches: levels 5 and 10 run the
            // stage scene, 15 runs the win, and any other level moves on.
            if (mYourAnswer == altpCurrent.getT()) {
                iv_mc_introduce.setImageResource(R.drawable.oktrue);
                if (mLevel == 15) {
                    clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/" + "pass_15.mp3", player, false, AltpActivity.this);
                    handler.postDelayed(timerShow_Blink_True, player.getDuration() / 3);
                } else {
                    doBlinkTrue();
                    // One time in three a general true clip plays; otherwise one that names the
                    // correct letter.
                    if (rd.nextInt(3) == 0) {
                        clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/true_" + (rd.nextInt(3) + 1) + ".mp3", player, false, AltpActivity.this);
                    } else {
                        clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/true_" + altpCurrent.getT() + "_" + (rd.nextInt(2) + 1) + ".mp3", player, false, AltpActivity.this);
                    }
                }

                // At milestones the time used is stored in mSaveTime, which doCalculateSaveTime
                // keeps if a later question is lost.
                if (mLevel == 5) {
                    mSaveTime = mFirtTime - (int) mTimeLine;
                    handler.postDelayed(timerPlay_Sound_Stage, (player.getDuration() + 200));
                    handler.postDelayed(timerLevel_Item_InBack, (player.getDuration() + 200));
                } else if (mLevel == 10) {
                    mSaveTime = mFirtTime - (int) mTimeLine;
                    handler.postDelayed(timerPlay_Sound_Stage, (player.getDuration() + 200));
                    handler.postDelayed(timerLevel_Item_InBack, (player.getDuration() + 200));

                } else if (mLevel == 15) {
                    mSaveTime = mFirtTime - (int) mTimeLine;
                    handler.postDelayed(timerLevel_Item_InBack, (player.getDuration() + 700));
                    handler.postDelayed(timerPlay_Sound_Stage15, (player.getDuration() + 1300));

                } else {
                    // The row is marked 100 ms before timerNext_Level, because both read mLevel
                    // and timerNext_Level increments it.
                    mTimePassNear = mFirtTime - (int) mTimeLine;
                    handler.postDelayed(timerNext_Level, (player.getDuration() + 500));
                    handler.postDelayed(timerLevel_Item_InBack, (player.getDuration() + 400));
                }
            } else {
                // A wrong answer still blinks the correct one. From level 6 up, the explanation
                // clip plays first if it was downloaded.
                doBlinkTrue();
                currentStatus = Status.GAMEOVER;
                iv_mc_introduce.setImageResource(R.drawable.nofalse);
                clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/lose_" + altpCurrent.getT() + ".mp3", player, false, AltpActivity.this);
                if (altpCurrent.getLEVEL() >= 6) {
                    if (clsThaoTac.doCheckExistFile(mModeUrlResove + "/" + mMC + "/" + altpCurrent.getSOUNDQUESTION() + "g" + ".mp3")) {
                        handler.postDelayed(timerPlay_Sound_Resove_False, (player.getDuration() + 500));
                    } else {
                        handler.postDelayed(timerPlay_Sound_ChiaTay, player.getDuration());
                    }
                } else {
                    handler.postDelayed(timerPlay_Sound_ChiaTay, player.getDuration());
                }

            }
        }
    };

    Runnable timerPlay_Sound_Resove_False = new Runnable() {
        @Override
        public void run() {
            // Plays the stored explanation clip with the MC talking, then the farewell 500 ms
            // after it ends.
            clsThaoTac.doPlaySoundUrlLocalALTP(mModeUrlResove + "/" + mMC + "/" + altpCurrent.getSOUNDQUESTION() + "g" + ".mp3", player, AltpActivity.this);
            doReplaceMcIntroduce(player.getDuration() - 500);
            handler.postDelayed(timerPlay_Sound_ChiaTay, player.getDuration() + 500);
        }
    };

    Runnable timerPlay_Sound_ChiaTay = new Runnable() {
        @Override
        public void run() {
            // Farewell clip, then the game-over step 400 ms after it ends.
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/sound_chiatay.mp3", player, false, AltpActivity.this);
            handler.postDelayed(timerShow_GameOver, (player.getDuration() + 400));
        }
    };
    Runnable timerShow_GameOver = new Runnable() {
        @Override
        public void run() {
            iv_mc_introduce.setImageResource(R.drawable.question_open);
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/sound_ket_thuc.mp3", player, false, AltpActivity.this);
            // The result is computed before any record comparison, because the records compare
            // mSaveLevel and mSaveTime.
            doCalculateSaveTime();
            // For the all-time record a higher level always wins. At an equal level, the entry is
            // replaced only when the new time value is smaller than the stored one.
            if (mSaveLevel > mMaxLevel) {
                mMaxLevel = mSaveLevel;
                mMinSecond = mSaveTime;
                mMaxDate = mToday;
                editor.putInt("maxlevel", mSaveLevel);
                editor.putInt("minsecond", mSaveTime);
                editor.putString("maxdate", mToday);
                editor.commit();
            } else if (mSaveLevel == mMaxLevel) {
                if (mSaveTime < mMinSecond) {
                    mMaxLevel = mSaveLevel;
                    mMinSecond = mSaveTime;
                    mMaxDate = mToday;
                    editor.putInt("maxlevel", mSaveLevel);
                    editor.putInt("minsecond", mSaveTime);
                    editor.putString("maxdate", mToday);
                    editor.commit();
                }
            }


            // The month record still applies when the stored date ends with this month and year.
            // In that case it uses the same higher-level or smaller-time rule as the all-time
            // record.
            if (mMaxDate_Month.contains((calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR))) {
                if (mSaveLevel > mMaxLevel_Month) {
                    mMaxLevel_Month = mSaveLevel;
                    mMinSecond_Month = mSaveTime;
                    editor.putInt("maxlevelmonth", mSaveLevel);
                    editor.putInt("minsecondmonth", mSaveTime);
                    editor.commit();
                } else if (mSaveLevel == mMaxLevel_Month) {
                    if (mSaveTime < mMinSecond_Month) {
                        mMaxLevel_Month = mSaveLevel;
                        mMinSecond_Month = mSaveTime;
                        editor.putInt("maxlevelmonth", mSaveLevel);
                        editor.putInt("minsecondmonth", mSaveTime);
                        editor.commit();
                    }
                }


            } else {
                // A record from an earlier month, or none at all, is replaced by this game's
                // result whatever its level, and stamped with today.
                mMaxLevel_Month = mSaveLevel;
                mMinSecond_Month = mSaveTime;
                mMaxDate_Month = mToday;
                editor.putInt("maxlevelmonth", mSaveLevel);
                editor.putInt("minsecondmonth", mSaveTime);
                editor.putString("maxdatemonth1", mMaxDate_Month);
                editor.commit();
            }

            tv_Max_Month.setText(getString(R.string.levelmaxmonth) + " Câu " + mMaxLevel_Month);
            tv_Max_VanNien.setText(getString(R.string.levelmax) + " Câu " + mMaxLevel);
            // The dialog opens 300 ms later, after the records and labels are written.
            handler.postDelayed(timerShow_Dialog_GamOver, 300);
        }
    };

    Runnable timerShow_Dialog_GamOver = new Runnable() {
        @Override
        public void run() {


            clsViewDialog.showDialog_GameOver(AltpActivity.this, mSaveLevel, mSaveTime, mMoneyGameOver);
            // An interstitial is shown after about one game over in three.
            if (rd.nextInt(3) == 0) {
                AdmobManager.doShowInterstitialAd(AltpActivity.this);
            }
        }
    };

    Runnable timerPlay_Sound_Stage15 = new Runnable() {
        @Override
        public void run() {
            // Win scene: the milestone clip plays, the records are updated, and the win dialog
            // opens at once.
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/congrats_stage3.mp3", player, false, AltpActivity.this);
            doReplaceMcIntroduce(player.getDuration() - 500);
            // Winning sets both level records to 15 directly. Times follow the same smaller-value
            // rule as timerShow_GameOver, and all edits go in the single commit below.
            mMaxLevel = 15;
            editor.putInt("maxlevel", 15);
            if (mSaveTime < mMinSecond) {
                mMinSecond = mSaveTime;
                mMaxDate = mToday;
                editor.putInt("minsecond", mSaveTime);
                editor.putString("maxdate", mToday);
            }
            if (mMaxDate_Month.contains((calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR))) {
                mMaxLevel_Month = 15;
                mMaxDate_Month = mToday;
                editor.putInt("maxlevelmonth", mMaxLevel_Month);
                if (mSaveTime < mMinSecond_Month) {
                    mMinSecond_Month = mSaveTime;
                    editor.putInt("minsecondmonth", mSaveTime);
                }
            } else {
                mMaxLevel_Month = 15;
                mMinSecond_Month = mSaveTime;
                mMaxDate_Month = mToday;
                editor.putInt("maxlevelmonth", mMaxLevel_Month);
                editor.putInt("minsecondmonth", mSaveTime);
                editor.putString("maxdatemonth1", mMaxDate_Month);
            }
            editor.commit();
            clsViewDialog.showDialog_Win(AltpActivity.this);


        }
    };


    Runnable timerPlay_Sound_Stage10 = new Runnable() {
        @Override
        public void run() {
            // After the second milestone clip, question 11 starts one second after the clip ends.
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/congrats_stage2.mp3", player, false, AltpActivity.this);
            doReplaceMcIntroduce(player.getDuration() - 500);
            handler.postDelayed(timerNext_Level, (player.getDuration() + 1000));
        }
    };
    Runnable timerPlay_Sound_Stage5 = new Runnable() {
        @Override
        public void run() {
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/congrats_stage1.mp3", player, false, AltpActivity.this);
            doReplaceMcIntroduce(player.getDuration() - 500);
            // The fourth help icon appears 500 ms before the first milestone clip ends, and
            // question 6 follows 1.5 s later.
            handler.postDelayed(timerShow_Help_Team, (player.getDuration() - 500));
        }
    };
    Runnable timerPlay_Sound_Stage = new Runnable() {
        @Override
        public void run() {
            // The question panel gives way to the stage lights. The right light's listener, set in
            // onCreate, shakes the logo when it ends, and the level then picks the milestone clip
            // that follows.
            ll_question_answer.setVisibility(View.GONE);
            rl_stage_light.setVisibility(View.VISIBLE);
            iv_light_left.startAnimation(anim_shake_light_left);
            iv_light_right.startAnimation(anim_shake_light_right);
            clsThaoTac.doPlaySoundAssetsALTP("sounds/stage.mp3", player, false, AltpActivity.this);
            if (mLevel == 5) {
                handler.postDelayed(timerPlay_Sound_Stage5, (player.getDuration() + 10));
            } else if (mLevel == 10) {
                handler.postDelayed(timerPlay_Sound_Stage10, (player.getDuration() + 10));
            }

        }
    };

    Runnable timerShow_Help_Team = new Runnable() {
        @Override
        public void run() {
            iv_help_team_introduce.setVisibility(View.VISIBLE);
            handler.postDelayed(timerNext_Level, 1500);
        }
    };
    Runnable timerLevel_Item_InBack = new Runnable() {
        @Override
        public void run() {
            // Marks the row for the question just passed, with 15 handled by default.
            switch (mLevel) {
                case 1:
                    tv_level_1.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_1.startAnimation(anim_inback);
                    break;
                case 2:
                    tv_level_2.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_2.startAnimation(anim_inback);
                    break;
                case 3:
                    tv_level_3.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_3.startAnimation(anim_inback);
                    break;
                case 4:
                    tv_level_4.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_4.startAnimation(anim_inback);
                    break;
                case 5:
                    tv_level_5.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_5.startAnimation(anim_inback);
                    break;
                case 6:
                    tv_level_6.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_6.startAnimation(anim_inback);
                    break;
                case 7:
                    tv_level_7.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_7.startAnimation(anim_inback);
                    break;
                case 8:
                    tv_level_8.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_8.startAnimation(anim_inback);
                    break;
                case 9:
                    tv_level_9.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_9.startAnimation(anim_inback);
                    break;
                case 10:
                    tv_level_10.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_10.startAnimation(anim_inback);
                    break;
                case 11:
                    tv_level_11.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_11.startAnimation(anim_inback);
                    break;
                case 12:
                    tv_level_12.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_12.startAnimation(anim_inback);
                    break;
                case 13:
                    tv_level_13.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_13.startAnimation(anim_inback);
                    break;
                case 14:
                    tv_level_14.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_14.startAnimation(anim_inback);
                    break;
                default:
                    tv_level_15.setBackgroundResource(R.drawable.btn_reached);
                    tv_level_15.startAnimation(anim_inback);
                    break;
            }
        }
    };

    Runnable timerNext_Level = new Runnable() {
        @Override
        public void run() {
            // The prefetched question becomes current. Below 15 the level advances and the
            // question after it is prefetched.
            altpCurrent = altpNext;
            if (mLevel < 15) {
                mLevel++;
                doChoose_ALTP_Next_Press(1);
            }


            doResetQuestionAnswer();
            // Levels 6 and 11 follow a stage scene that hid the panel, so they re-run the full
            // animated reveal. Other levels keep the panel and just read the level intro.
            if (mLevel == 6 || mLevel == 11) {
                rl_stage_light.setVisibility(View.GONE);
                handler.postDelayed(timerShowQuestion_Answer, (100));
            } else {
                doReadLevelQuestion();
                handler.postDelayed(timerShow_Question, (player.getDuration()));
            }
        }
    };

    Runnable timerShow_Blink_True = new Runnable() {
        @Override
        public void run() {
            doBlinkTrue();
        }
    };

    Runnable timerAnswer_Now = new Runnable() {
        @Override
        public void run() {
            // The presenter asks for the final answer, and the result comes 900 ms after that
            // clip.
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/answer_now" + (rd.nextInt(3) + 1) + ".mp3", player, false, AltpActivity.this);
            handler.postDelayed(timerProcess_Results, (player.getDuration() + 900));
        }
    };

    Runnable timerProcess_Results_Delay = new Runnable() {
        @Override
        public void run() {
            // From question 8 the presenter first reacts to the chosen letter with one of three
            // clips, then goes to timerAnswer_Now.
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/ans_" + mYourAnswer + "_" + (rd.nextInt(3) + 1) + ".mp3", player, false, AltpActivity.this);
            handler.postDelayed(timerAnswer_Now, (player.getDuration() + 500));
        }
    };

    Runnable timerProcess_Results_Stop_If_Continue = new Runnable() {
        @Override
        public void run() {
            // Stop-path reveal: the correct answer is shown and the matching reaction plays. The
            // explanation clip plays if it is on disk, then the farewell and game over.
            doBlinkTrue();
            iv_mc_introduce.setImageResource(R.drawable.question_open);
            if (mYourAnswer == altpCurrent.getT()) {
                clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/true_2" + ".mp3", player, false, AltpActivity.this);
            } else {
                clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/lose_" + altpCurrent.getT() + ".mp3", player, false, AltpActivity.this);
            }
            if (clsThaoTac.doCheckExistFile(mModeUrlResove + "/" + mMC + "/" + altpCurrent.getSOUNDQUESTION() + "g" + ".mp3")) {
                handler.postDelayed(timerPlay_Sound_Resove_False, (player.getDuration() + 300));
            } else {
                handler.postDelayed(timerPlay_Sound_ChiaTay, player.getDuration());
            }

        }
    };

    public void doRead_Stop_Now() {
        // The continue prompt follows the stop clip. Once it ends, the status becomes
        // STOP_IF_CONTINUE, so the answer taps record a hypothetical choice.
        clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/stop_now.mp3", player, false, AltpActivity.this);
        handler.postDelayed(timerIf_Play_Continue, player.getDuration());
    }

    Runnable timerIf_Play_Continue = new Runnable() {
        @Override
        public void run() {
            clsThaoTac.doPlaySoundAssetsALTP("sounds/mc/" + mMC + "/if_continues.mp3", player, false, AltpActivity.this);
            doReplaceMcIntroduce(player.getDuration() - 1000);
            handler.postDelayed(timerStatus_To_Conver_StopIfContinue, player.getDuration());
        }
    };


    Runnable timerStatus_To_Conver_StopIfContinue = new Runnable() {
        @Override
        public void run() {
            // From here the answer handlers take their STOP_IF_CONTINUE branch.
            currentStatus = Status.STOP_IF_CONTINUE;
        }
    };

    Runnable timerSetLevel15_Long = new Runnable() {
        @Override
        public void run() {
            // Row 15's long flash clears after mTimeDelay + 400 ms. It also starts the help-icon
            // reveal 1650 ms later with the default delay.
            tv_level_15.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay + 400);
            handler.postDelayed(timerSetEnable_50, mTimeDelay + 1550);
        }
    };
    Runnable timerSetLevel10_Long = new Runnable() {
        @Override
        public void run() {
            // Milestone flash, held 400 ms longer than the single-row steps.
            tv_level_10.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay + 400);

        }
    };
    Runnable timerSetLevel5_Long = new Runnable() {
        @Override
        public void run() {
            // Same long flash for row 5.
            tv_level_5.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay + 400);
        }
    };
    Runnable timerSetLevel1 = new Runnable() {
        @Override
        public void run() {
            // Each timerSetLevel step lights one row and schedules a full reset mTimeDelay later.
            // Rows are 160 ms apart, so each row goes dark before the next one lights.
            tv_level_1.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);

        }
    };
    Runnable timerSetLevel2 = new Runnable() {
        @Override
        public void run() {
            tv_level_2.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetLevel3 = new Runnable() {
        @Override
        public void run() {
            tv_level_3.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetLevel4 = new Runnable() {
        @Override
        public void run() {
            tv_level_4.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetLevel5 = new Runnable() {
        @Override
        public void run() {
            tv_level_5.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);

        }
    };
    Runnable timerSetLevel6 = new Runnable() {
        @Override
        public void run() {
            tv_level_6.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);

        }
    };
    Runnable timerSetLevel7 = new Runnable() {
        @Override
        public void run() {
            tv_level_7.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetLevel8 = new Runnable() {
        @Override
        public void run() {
            tv_level_8.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetLevel9 = new Runnable() {
        @Override
        public void run() {
            tv_level_9.setBackgroundResource(R.drawable.btn_reached);

            handler.postDelayed(timerSetDefault, mTimeDelay);

        }
    };
    Runnable timerSetLevel10 = new Runnable() {
        @Override
        public void run() {
            tv_level_10.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);

        }
    };
    Runnable timerSetLevel11 = new Runnable() {
        @Override
        public void run() {
            tv_level_11.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetLevel12 = new Runnable() {
        @Override
        public void run() {
            tv_level_12.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetLevel13 = new Runnable() {
        @Override
        public void run() {
            tv_level_13.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetLevel14 = new Runnable() {
        @Override
        public void run() {
            tv_level_14.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetLevel15 = new Runnable() {
        @Override
        public void run() {
            tv_level_15.setBackgroundResource(R.drawable.btn_reached);
            handler.postDelayed(timerSetDefault, mTimeDelay);
        }
    };
    Runnable timerSetDefault = new Runnable() {
        @Override
        public void run() {
            // Resets every row, so a later reset also clears any row lit in between.
            doDefaultLevelIntroduce();
        }
    };

    Runnable timerSetEnable_Call = new Runnable() {
        @Override
        public void run() {
            // The reveal runs in the order 50:50, call, audience. Call appears 1000 ms after
            // 50:50, audience 1300 ms after call, and the Ready shake follows 3500 ms later.
            iv_help_call_introduce.setVisibility(View.VISIBLE);
            handler.postDelayed(timerSetEnable_EveryOne, 1300);
        }
    };
    Runnable timerSetEnable_50 = new Runnable() {
        @Override
        public void run() {
            iv_help_50_introduce.setVisibility(View.VISIBLE);
            handler.postDelayed(timerSetEnable_Call, 1000);
        }
    };
    Runnable timerSetEnable_EveryOne = new Runnable() {
        @Override
        public void run() {
            iv_help_everyone_introduce.setVisibility(View.VISIBLE);
            handler.postDelayed(timerShakeReady, 3500);
        }
    };
    Runnable timerShakeReady = new Runnable() {
        @Override
        public void run() {
            tv_ready_introduce.startAnimation(anim_shake);
        }
    };

    /**
     * Runs once a third of the opening clip has passed, from onCreate and doBackMain.
     */
    Runnable timerShakePlay = new Runnable() {
        @Override
        public void run() {
            tv_play_main.startAnimation(anim_shake);
        }
    };
    /**
     * Sweep timing: reset delay, running start time and the gap between rows. doReplay restores
     * these values, and doLoadIntroduce sets mTimeTotal to 500 before using it.
     */
    int mTimeDelay = 100;
    int mTimeTotal = 0;
    int mTimeDistance = 160;


}
