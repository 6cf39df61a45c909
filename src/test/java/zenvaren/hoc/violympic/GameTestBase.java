package zenvaren.hoc.violympic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import zenvaren.hoc.violympic.AltpActivity.Status;

/**
 * Drives AltpActivity as a player does. Every clip lasts CLIP ms, standing in for the device's
 * decoder, which Robolectric lacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final int CLIP = 1000;
    AltpActivity activity;
    ActivityController<AltpActivity> controller;

    @Before
    public void resetGame() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(CLIP, 0));
        AltpActivity.currentStatus = Status.MAIN;
        AltpActivity.handler.removeCallbacksAndMessages(null);
    }

    @After
    public void stopGame() {
        AltpActivity.handler.removeCallbacksAndMessages(null);
    }

    AltpActivity start() {
        controller = Robolectric.buildActivity(AltpActivity.class).setup();
        activity = controller.get();
        idle(10);
        idleUntil(() -> activity.altpCurrent != null, 5000);
        return activity;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper in 100 ms steps, with real time for worker threads, until the
     * condition holds.
     */
    static void idleUntil(BooleanSupplier condition, long maxMs) {
        for (long waited = 0; !condition.getAsBoolean(); waited += 100) {
            assertTrue("condition not reached in " + maxMs + " ms", waited < maxMs);
            idle(100);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** From the main screen through Play and Ready to the first question in play. */
    void toFirstQuestion() {
        activity.onClickToIntroduce(null);
        idleUntil(() -> activity.iv_help_everyone_introduce.getVisibility() == View.VISIBLE, 15000);
        activity.onClickReady(null);
        waitInGame();
    }

    void waitInGame() {
        idleUntil(() -> AltpActivity.currentStatus == Status.INGAME, 30000);
    }

    void answer(int choice) {
        View[] answers = {activity.tv_answer_a, activity.tv_answer_b, activity.tv_answer_c, activity.tv_answer_d};
        answers[choice - 1].performClick();
    }

    int wrongAnswer() {
        return activity.altpCurrent.getT() % 4 + 1;
    }

    /** Answers rightly until the given level is in play. */
    void playTo(int level) {
        while (activity.mLevel < level) {
            answer(activity.altpCurrent.getT());
            int from = activity.mLevel;
            idleUntil(() -> activity.mLevel > from && AltpActivity.currentStatus == Status.INGAME, 60000);
        }
    }

    /** Robolectric runs a view animation to its end at once: its start time tells that it ran. */
    static void assertStartedSince(Animation animation, long since) {
        assertTrue(animation.hasStarted() && animation.getStartTime() >= since);
    }

    boolean shows(Drawable drawable, int resId) {
        return drawable != null && drawable.getConstantState() == activity.getDrawable(resId).getConstantState();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }
}
