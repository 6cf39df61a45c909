package zenvaren.hoc.violympic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import zenvaren.hoc.modul.ALTP;
import zenvaren.hoc.violympic.AltpActivity.Status;

public class AltpActivityTest extends GameTestBase {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("altp", Context.MODE_PRIVATE);
    }

    @Test
    public void mainScreenShowsBestsTurnsHaloAlternatesMcAndShakesPlay() {
        prefs().edit().putInt("maxlevel", 12).putInt("maxlevelmonth", 7).commit();
        start();
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
        assertEquals(activity.getString(R.string.levelmax) + " Câu 12", activity.tv_Max_VanNien.getText().toString());
        assertEquals(activity.getString(R.string.levelmaxmonth) + " Câu 7", activity.tv_Max_Month.getText().toString());
        Animation halo = activity.iv_halo_main.getAnimation();
        assertTrue(halo instanceof RotateAnimation);
        assertEquals(12000, halo.getDuration());
        assertEquals(Animation.INFINITE, halo.getRepeatCount());

        java.util.Set<Boolean> faces = new java.util.HashSet<>();
        for (int second = 0; second < 17; second++) {
            faces.add(shows(activity.iv_mc_main.getDrawable(), R.drawable.oktrue));
            idle(1000);
        }
        assertEquals(2, faces.size());
        assertTrue(activity.anim_shake.hasStarted());
    }

    @Test
    public void playShowsTheIntroductionSweepAndLifelines() {
        // A status left behind by an earlier screen, here a game in play, does not block Play.
        AltpActivity.currentStatus = Status.INGAME;
        start();
        activity.tv_play_main.performClick();
        assertEquals(Status.INTRODUCE, AltpActivity.currentStatus);
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
        idle(550);
        assertTrue(shows(activity.tv_level_1.getBackground(), R.drawable.btn_reached));
        idle(2240);
        assertTrue(shows(activity.tv_level_15.getBackground(), R.drawable.btn_reached));
        assertTrue(shows(activity.tv_level_1.getBackground(), R.drawable.btn_reward));
        idle(6500);
        assertEquals(View.VISIBLE, activity.iv_help_50_introduce.getVisibility());
        assertEquals(View.VISIBLE, activity.iv_help_call_introduce.getVisibility());
        assertEquals(View.VISIBLE, activity.iv_help_everyone_introduce.getVisibility());
        assertEquals(View.GONE, activity.iv_help_team_introduce.getVisibility());
        long now = SystemClock.uptimeMillis();
        idle(3600);
        assertStartedSince(activity.anim_shake, now);
    }

    @Test
    public void readyShowsALevelOneQuestionAnswerByAnswerAndRunsTheClock() {
        start();
        activity.onClickToIntroduce(null);
        idle(10000);
        activity.tv_ready_introduce.performClick();
        assertEquals(View.GONE, activity.rl_stage_light.getVisibility());
        idleUntil(() -> !activity.tv_answer_a.getText().toString().equals("A: "), 10000);
        assertEquals("B: ", activity.tv_answer_b.getText().toString());
        waitInGame();
        ALTP question = activity.altpCurrent;
        assertEquals(1, question.getLEVEL());
        assertEquals("pd", question.getAUTHOR());
        assertTrue(question.getSOUNDQUESTION().startsWith("pd01"));
        assertEquals(question.getQUESTION(), activity.tv_question.getText().toString());
        assertEquals("D: " + question.getD(), activity.tv_answer_d.getText().toString());
        idle(3000);
        assertEquals("⏰ 32", activity.tv_times_introduce.getText().toString());
    }

    @Test
    public void rightAnswersClimbTheLadderThroughTheStageAndSlowerVerdicts() {
        start();
        toFirstQuestion();
        answer(activity.altpCurrent.getT());
        idleUntil(() -> activity.mLevel == 2, 5000);
        assertTrue(shows(activity.tv_level_1.getBackground(), R.drawable.btn_reached));
        waitInGame();
        assertEquals(2, activity.altpCurrent.getLEVEL());

        playTo(5);
        answer(activity.altpCurrent.getT());
        idleUntil(() -> activity.rl_stage_light.getVisibility() == View.VISIBLE, 5000);
        idleUntil(() -> activity.iv_help_team_introduce.getVisibility() == View.VISIBLE, 10000);
        waitInGame();
        assertEquals(6, activity.altpCurrent.getLEVEL());

        // From level 8 two MC clips come before the verdict.
        playTo(8);
        answer(activity.altpCurrent.getT());
        idle(3000);
        assertEquals(Status.WAIT, AltpActivity.currentStatus);
        assertTrue(shows(activity.tv_level_8.getBackground(), R.drawable.btn_reward));
        idleUntil(() -> activity.mLevel == 9, 10000);
        assertTrue(shows(activity.tv_level_8.getBackground(), R.drawable.btn_reached));
    }

    @Test
    public void wrongAnswerEndsTheGameAtTheMilestoneAndSavesTheBests() {
        start();
        toFirstQuestion();
        playTo(6);
        int right = activity.altpCurrent.getT();
        long now = SystemClock.uptimeMillis();
        answer(wrongAnswer());
        idle(1600);
        TextView[] answers = {activity.tv_answer_a, activity.tv_answer_b, activity.tv_answer_c, activity.tv_answer_d};
        assertTrue(shows(answers[right - 1].getBackground(), R.drawable.btn_ans_right));
        assertStartedSince(activity.anim_blink, now);
        idleUntil(() -> dialog() != null && dialog().findViewById(R.id.btn_gameover_home) != null, 10000);

        Dialog over = dialog();
        assertEquals(activity.getString(R.string.level_pass) + " 5", text(over, R.id.tv_gameover_level));
        assertEquals("2000.000", text(over, R.id.tv_gameover_monney));
        assertEquals(activity.getString(R.string.sumtime) + " " + activity.mSaveTime + " giây", text(over, R.id.tv_gameover_sumtime));
        assertEquals(5, prefs().getInt("maxlevel", 0));
        assertEquals(5, prefs().getInt("maxlevelmonth", 0));
        assertEquals(activity.getString(R.string.levelmax) + " Câu 5", activity.tv_Max_VanNien.getText().toString());

        // Rated already: Home never draws the rate invitation that a monthly best above 4 may bring.
        activity.mRateApp = 1;
        click(over, R.id.btn_gameover_home);
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
        assertEquals(Status.MAIN, AltpActivity.currentStatus);
        assertEquals(1, activity.mLevel);
    }

    @Test
    public void timeOutEndsTheGameWithNothingAndReplayStartsAgain() {
        start();
        toFirstQuestion();
        activity.iv_help_50_introduce.performClick();
        click(dialog(), R.id.btn_verify_ok);
        waitInGame();
        int removed = activity.lstAnswerFalse.get(0);
        idle(35000);
        assertEquals(Status.GAMEOVER, AltpActivity.currentStatus);
        idleUntil(() -> dialog().findViewById(R.id.tv_gameover_monney) != null, 10000);
        assertEquals("0", text(dialog(), R.id.tv_gameover_monney));
        click(dialog(), R.id.btn_gameover_replay);
        assertEquals(Status.INTRODUCE, AltpActivity.currentStatus);
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
        assertEquals(View.VISIBLE, activity.tv_ready_introduce.getVisibility());
        // The 50:50 of the game that timed out removes nothing from the next one.
        activity.onClickReady(null);
        waitInGame();
        answer(removed);
        assertEquals(Status.WAIT, AltpActivity.currentStatus);
    }

    @Test
    public void stoppingRevealsTheTappedAnswerAndKeepsTheLastLevelWon() {
        start();
        toFirstQuestion();
        playTo(7);
        assertEquals(View.VISIBLE, activity.tv_stop_game_introduce.getVisibility());
        activity.tv_stop_game_introduce.performClick();
        assertEquals(Status.WAIT_STOP, AltpActivity.currentStatus);
        click(dialog(), R.id.btn_verify_ok);
        idleUntil(() -> AltpActivity.currentStatus == Status.STOP_IF_CONTINUE, 5000);
        answer(activity.altpCurrent.getT());
        assertEquals(Status.STOP_IF_CONTINUE_GAMEOVER, AltpActivity.currentStatus);
        idleUntil(() -> dialog().findViewById(R.id.btn_gameover_home) != null, 10000);
        assertEquals(activity.getString(R.string.level_pass) + " 6", text(dialog(), R.id.tv_gameover_level));
        assertEquals("3000.000", text(dialog(), R.id.tv_gameover_monney));
        assertEquals(6, prefs().getInt("maxlevel", 0));
    }

    @Test
    public void winningSetsTheBestsToFifteenAndSaveGoesBackToMain() {
        start();
        toFirstQuestion();
        playTo(15);
        answer(activity.altpCurrent.getT());
        idleUntil(() -> dialog() != null && dialog().findViewById(R.id.btn_win_save) != null, 15000);
        assertEquals(15, prefs().getInt("maxlevel", 0));
        assertEquals(15, prefs().getInt("maxlevelmonth", 0));
        click(dialog(), R.id.btn_win_save);
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
        assertEquals(Status.MAIN, AltpActivity.currentStatus);
    }

    @Test
    public void backTwiceOnMainClosesButIsIgnoredInGame() {
        start();
        activity.onClickToIntroduce(null);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.viewFlipper.getDisplayedChild());

        activity.viewFlipper.setDisplayedChild(0);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.doubleclick), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnceThenWaitingKeepsTheScreenAndExitFinishes() {
        start();
        activity.onBackPressed();
        idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onClickExit_ALTP(null);
        assertTrue(activity.isFinishing());
        // Once destroyed, the screen stops its MC timer and releases its player.
        controller.destroy();
        Drawable face = activity.iv_mc_main.getDrawable();
        idle(8000);
        assertSame(face, activity.iv_mc_main.getDrawable());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.player).getState());
    }

    /** AltpActivity reading its assets from another package once bank is set. */
    public static class BankActivity extends AltpActivity {
        static AssetManager bank;

        @Override
        public AssetManager getAssets() {
            return bank != null ? bank : super.getAssets();
        }
    }

    @Test
    public void questionBankKeepsGoodRecordsDropsBrokenOnesAndFallsBackToTheBuiltInQuestion() throws Exception {
        activity = Robolectric.buildActivity(BankActivity.class).setup().get();
        idleUntil(() -> activity.altpCurrent != null, 5000);
        assertEquals(30, activity.lstALtp.size());
        for (int level = 1; level <= 15; level++) {
            assertEquals(level, activity.ObjectAltp(level).getLEVEL());
        }

        File apk = File.createTempFile("bank", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/altp.txt"));
            out.write(("1^q1^Câu một^1^A1^B1^C1^D1^2^pd}\n2^q2^Mức hỏng^x^A2^B2^C2^D2^2^pd}\n"
                    + "3^q3^Thiếu trường^2^A3^B3}\n4^q4^Câu bốn^2^A4^B4^C4^D4^3^pd}").getBytes("UTF-8"));
        }
        BankActivity.bank = AssetManager.class.newInstance();
        try {
            BankActivity.bank.addAssetPath(apk.getPath());
            activity.altpCurrent = null;
            activity.doLoadDataAltp();
            idleUntil(() -> activity.altpCurrent != null, 5000);
        } finally {
            BankActivity.bank = null;
        }
        assertEquals(2, activity.lstALtp.size());
        assertEquals("Câu một", activity.lstALtp.get(0).getQUESTION());
        assertEquals(3, activity.lstALtp.get(1).getT());
        assertEquals("Câu bốn", activity.ObjectAltp(2).getQUESTION());
        assertEquals(new ALTP("pd").getQUESTION(), activity.ObjectAltp(3).getQUESTION());
    }

    private void assertSaved(Status status, int level, int savedLevel, String money) {
        AltpActivity.currentStatus = status;
        activity.mLevel = level;
        activity.altpCurrent = new ALTP();
        activity.altpCurrent.setLEVEL(level);
        activity.doCalculateSaveTime();
        assertEquals(savedLevel, activity.mSaveLevel);
        assertEquals(money, activity.mMoneyGameOver);
    }

    @Test
    public void gameOverKeepsTheMilestoneAndStopKeepsTheLevelBefore() {
        start();
        assertSaved(Status.GAMEOVER, 3, 0, "0");
        assertSaved(Status.GAMEOVER, 7, 5, "2000.000");
        assertSaved(Status.GAMEOVER, 12, 10, "22.000.000");
        activity.mTimePassNear = 9;
        assertSaved(Status.STOP_IF_CONTINUE_GAMEOVER, 9, 8, "10.000.000");
        assertEquals(9, activity.mSaveTime);
        assertSaved(Status.STOP_IF_CONTINUE_GAMEOVER, 13, 12, "40.000.000");
    }

    /** Ends a stopped game after the given level was won in the given seconds. */
    private void endStopped(int levelWon, int seconds) {
        AltpActivity.currentStatus = Status.STOP_IF_CONTINUE_GAMEOVER;
        activity.altpCurrent = new ALTP();
        activity.altpCurrent.setLEVEL(levelWon + 1);
        activity.mTimePassNear = seconds;
        activity.timerShow_GameOver.run();
    }

    @Test
    public void bestsKeepTheHigherLevelThenTheShorterTimeAndANewMonthStartsOver() {
        Calendar now = Calendar.getInstance();
        prefs().edit().putInt("maxlevel", 6).putInt("minsecond", 20)
                .putInt("maxlevelmonth", 9).putInt("minsecondmonth", 5)
                .putString("maxdatemonth1", "1-" + (now.get(Calendar.MONTH) + 1) + "-" + (now.get(Calendar.YEAR) - 1)).commit();
        start();
        endStopped(6, 12);
        assertEquals(12, prefs().getInt("minsecond", 0));
        // The stored month is last year's: this game starts the month over.
        assertEquals(6, prefs().getInt("maxlevelmonth", 0));
        assertEquals(12, prefs().getInt("minsecondmonth", 0));

        endStopped(6, 25);
        assertEquals(12, prefs().getInt("minsecond", 0));
        assertEquals(12, prefs().getInt("minsecondmonth", 0));

        endStopped(7, 3);
        assertEquals(7, prefs().getInt("maxlevel", 0));
        assertEquals(3, prefs().getInt("minsecond", 0));
        assertEquals(7, prefs().getInt("maxlevelmonth", 0));

        endStopped(4, 30);
        assertEquals(7, prefs().getInt("maxlevel", 0));
        assertEquals(7, prefs().getInt("maxlevelmonth", 0));
        assertEquals(activity.getString(R.string.levelmaxmonth) + " Câu 7", activity.tv_Max_Month.getText().toString());
    }

    @Test
    public void stopIsOfferedAtLevelsSevenToTenAndTwelveToFifteen() {
        start();
        ArrayList<Integer> shown = new ArrayList<>();
        for (int level = 1; level <= 15; level++) {
            activity.altpCurrent = new ALTP();
            activity.altpCurrent.setLEVEL(level);
            activity.doShow_Check_StopGame();
            if (activity.tv_stop_game_introduce.getVisibility() == View.VISIBLE) {
                shown.add(level);
            }
        }
        assertEquals(java.util.Arrays.asList(7, 8, 9, 10, 12, 13, 14, 15), shown);
    }
}
