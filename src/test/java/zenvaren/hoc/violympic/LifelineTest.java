package zenvaren.hoc.violympic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Random;

import zenvaren.hoc.general.clsViewDialog;
import zenvaren.hoc.modul.ALTP;
import zenvaren.hoc.view.VerticalProgressBar;
import zenvaren.hoc.violympic.AltpActivity.Status;

public class LifelineTest extends GameTestBase {

    /** A Random whose every draw is the given value, or the bound's last one below it. */
    static Random always(int value) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return Math.min(value, bound - 1);
            }
        };
    }

    TextView[] answers() {
        return new TextView[]{activity.tv_answer_a, activity.tv_answer_b, activity.tv_answer_c, activity.tv_answer_d};
    }

    /** Taps the lifeline's icon and OK in its confirmation. */
    void use(View icon) {
        icon.performClick();
        click(dialog(), R.id.btn_verify_ok);
    }

    @Test
    public void fiftyFiftyClearsTwoWrongAnswersOnceAGame() {
        start();
        toFirstQuestion();
        int right = activity.altpCurrent.getT();
        use(activity.iv_help_50_introduce);
        assertEquals(Status.HELP_50, AltpActivity.currentStatus);
        waitInGame();
        String[] prefixes = {"A: ", "B: ", "C: ", "D: "};
        int cleared = 0;
        for (int i = 0; i < 4; i++) {
            if (answers()[i].getText().toString().equals(prefixes[i])) {
                cleared++;
                assertNotEquals(right, i + 1);
            }
        }
        assertEquals(2, cleared);
        assertTrue(shows(activity.iv_help_50_introduce.getDrawable(), R.drawable.help_5050_disable));

        answer(activity.lstAnswerFalse.get(0));
        assertEquals(Status.INGAME, AltpActivity.currentStatus);
        String clock = activity.tv_times_introduce.getText().toString();
        idle(2000);
        assertNotEquals(clock, activity.tv_times_introduce.getText().toString());

        Dialog last = dialog();
        activity.iv_help_50_introduce.performClick();
        assertEquals(Status.INGAME, AltpActivity.currentStatus);
        assertEquals(last, dialog());
    }

    @Test
    public void audienceShowsBarsAndSharesAfterWhichOkCloses() throws Exception {
        start();
        toFirstQuestion();
        // Fixed shares, none above 51, so the bars fill well inside the wait below.
        activity.rd = always(0);
        use(activity.iv_help_everyone_introduce);
        idleUntil(() -> dialog().findViewById(R.id.tv_A_per) != null, 3000);
        Dialog audience = dialog();
        click(audience, R.id.btn_help_everyone_ok);
        assertTrue(audience.isShowing());

        idleUntil(() -> !text(audience, R.id.tv_A_per).equals("%"), 6000);
        int[] ids = {R.id.tv_A_per, R.id.tv_B_per, R.id.tv_C_per, R.id.tv_D_per};
        int[] bars = {R.id.verticalRatingBarA, R.id.verticalRatingBarB, R.id.verticalRatingBarC, R.id.verticalRatingBarD};
        int right = activity.altpCurrent.getT();
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            int share = Integer.parseInt(text(audience, ids[i]).replace("%", ""));
            sum += share;
            // The bars fill on worker threads, one step each 45 ms of real time.
            VerticalProgressBar bar = audience.findViewById(bars[i]);
            for (long deadline = System.currentTimeMillis() + 6000; bar.getProgress() != share; Thread.sleep(20)) {
                assertTrue(System.currentTimeMillis() < deadline);
            }
        }
        assertEquals(100, sum);
        assertTrue(Integer.parseInt(text(audience, ids[right - 1]).replace("%", "")) >= 49);

        click(audience, R.id.btn_help_everyone_ok);
        assertFalse(audience.isShowing());
        assertEquals(Status.INGAME, AltpActivity.currentStatus);
    }

    @Test
    public void callNamesTheRightAnswerNineteenTimesInTwenty() {
        start();
        toFirstQuestion();
        activity.rd = always(0);
        use(activity.iv_help_call_introduce);
        idleUntil(() -> dialog().findViewById(R.id.tv_call_content) != null, 3000);
        String named = activity.getString(R.string.content_relatives_call) + " " + "ABCD".charAt(activity.altpCurrent.getT() - 1);
        assertEquals(named, text(dialog(), R.id.tv_call_content));
        click(dialog(), R.id.btn_help_call_ok);
        assertEquals(Status.INGAME, AltpActivity.currentStatus);
    }

    @Test
    public void teamShowsThreePicksAndOkWaitsForTheThird() {
        start();
        toFirstQuestion();
        use(activity.iv_help_team_introduce);
        idleUntil(() -> dialog().findViewById(R.id.tv_team_user3) != null, 3000);
        Dialog team = dialog();
        assertEquals(activity.getString(R.string.title_help_team), text(team, R.id.tv_team_title));
        idle(5000);
        assertTrue(text(team, R.id.tv_team_user2).startsWith(activity.getString(R.string.user_chose_answer)));
        assertEquals("", text(team, R.id.tv_team_user3));
        click(team, R.id.btn_help_team_ok);
        assertTrue(team.isShowing());
        idle(5000);
        assertTrue(text(team, R.id.tv_team_user3).startsWith(activity.getString(R.string.user_chose_answer)));
        click(team, R.id.btn_help_team_ok);
        assertFalse(team.isShowing());
        assertEquals(Status.INGAME, AltpActivity.currentStatus);
    }

    @Test
    public void cancelInEachConfirmationGoesBackToTheGameAndOnFeedbackToMain() {
        start();
        toFirstQuestion();
        View[] controls = {activity.iv_help_50_introduce, activity.iv_help_call_introduce,
                activity.iv_help_everyone_introduce, activity.iv_help_team_introduce, activity.tv_stop_game_introduce};
        for (View control : controls) {
            control.performClick();
            assertNotEquals(Status.INGAME, AltpActivity.currentStatus);
            click(dialog(), R.id.btn_verify_cancel);
            assertEquals(Status.INGAME, AltpActivity.currentStatus);
            assertFalse(dialog().isShowing());
        }
        assertTrue(shows(activity.iv_help_50_introduce.getDrawable(), R.drawable.help_5050));
        assertTrue(shows(activity.iv_help_team_introduce.getDrawable(), R.drawable.help_tuvan));
        String clock = activity.tv_times_introduce.getText().toString();
        idle(2000);
        assertNotEquals(clock, activity.tv_times_introduce.getText().toString());

        activity.doBackMain();
        activity.tv_feedback_main.performClick();
        assertEquals(Status.FEEDBACK, AltpActivity.currentStatus);
        click(dialog(), R.id.btn_verify_cancel);
        assertEquals(Status.MAIN, AltpActivity.currentStatus);
    }

    @Test
    public void feedbackOpensTheFanpageInTheBrowserOrTheFacebookApp() {
        start();
        activity.tv_feedback_main.performClick();
        assertEquals(activity.getString(R.string.cskh), text(dialog(), R.id.tv_vetify_title));
        click(dialog(), R.id.btn_verify_ok);
        assertEquals(Status.MAIN, AltpActivity.currentStatus);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.facebook.com/ExampleFanpage", opened.getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(clsViewDialog.onpenFanpage(activity).getDataString().startsWith("fb://page/"));
    }

    @Test
    public void rateDialogOpensItsLinkAndIsOfferedBackOnMainAfterAGoodMonth() {
        start();
        activity.onClickToAppTrieuPhu(null);
        assertEquals(activity.getString(R.string.trieuphu), text(dialog(), R.id.txt_file_path));
        assertEquals(activity.getString(R.string.rate_trieuphu), text(dialog(), R.id.txt_content_rate));
        click(dialog(), R.id.btn_okay_rate);
        assertEquals("https://play.google.com/store/apps/details?id=ai.altp.phu", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.mMaxLevel_Month = 5;
        activity.rd = always(0);
        activity.doBackMain();
        assertEquals(Status.RATE_APP, AltpActivity.currentStatus);
        Dialog rate = dialog();
        click(rate, R.id.btn_cancel_rate);
        assertFalse(rate.isShowing());
        assertEquals(Status.MAIN, AltpActivity.currentStatus);

        activity.doBackMain();
        assertEquals(rate, dialog());
    }

    @Test
    public void audienceSharesSumToHundredAboveTheLevelsFloorAndZeroAfterFiftyFifty() {
        start();
        // 50:50 resumes the clock from mTimeLine; with none left, time would run out at once.
        activity.mTimeLine = 35;
        int[][] floors = {{1, 49}, {7, 49}, {8, 45}, {11, 45}, {12, 38}, {15, 38}};
        Random random = new Random(7);
        for (int[] floor : floors) {
            for (int run = 0; run < 100; run++) {
                activity.altpCurrent = new ALTP();
                activity.altpCurrent.setLEVEL(floor[0]);
                activity.altpCurrent.setT(random.nextInt(4) + 1);
                activity.lstAnswerFalse.clear();
                activity.lstAnswerTrue.clear();
                boolean fifty = run % 2 == 1;
                if (fifty) {
                    activity.timerRemove_50_False.run();
                    activity.doCancel_mCdt_TimeGame();
                }
                activity.doRadom_Per_EveryOne();
                int[] shares = {activity.mPerA, activity.mPerB, activity.mPerC, activity.mPerD};
                assertEquals(100, shares[0] + shares[1] + shares[2] + shares[3]);
                assertTrue(shares[activity.altpCurrent.getT() - 1] >= floor[1]);
                for (int i = 0; i < 4; i++) {
                    assertTrue(shares[i] >= 0);
                    if (fifty && activity.lstAnswerFalse.contains(i + 1)) {
                        assertEquals(0, shares[i]);
                    }
                }
            }
        }
    }

    @Test
    public void fiftyFiftyNeverRemovesTheRightAnswer() {
        start();
        activity.mTimeLine = 35;
        for (int run = 0; run < 100; run++) {
            activity.altpCurrent = new ALTP();
            activity.altpCurrent.setT(run % 4 + 1);
            activity.timerRemove_50_False.run();
            activity.doCancel_mCdt_TimeGame();
            assertEquals(2, activity.lstAnswerFalse.size());
            assertFalse(activity.lstAnswerFalse.contains(activity.altpCurrent.getT()));
            assertEquals(activity.altpCurrent.getT(), (int) activity.lstAnswerTrue.get(0));
            assertFalse(activity.lstAnswerFalse.contains(activity.lstAnswerTrue.get(1)));
        }
    }
}
