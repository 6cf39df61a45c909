/*
 * Checks the launcher screen and the two notification paths. launch writes per-level scores into
 * the "violympic" SharedPreferences and starts MainActivity, and assertCell reads one grid cell
 * back to check its tag and drawable. Score tests depend on the static MainActivity.mGrade and
 * mMaxScore, which resetGrade restores after each test. The push tests call
 * MyFirebaseMessagingService.onMessageReceived directly. The reminder test fires the alarm that
 * launching schedules. Both then read what the NotificationManager holds.
 */
package zenvaren.hoc.violympic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zenvaren.hoc.services.MyFirebaseMessagingService;
import zenvaren.hoc.services.ScheduleBroadcast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the application Robolectric builds for each test, so preferences written through it
     * are the ones the launched activity sees.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * mGrade and mMaxScore are static and outlive a test, so a test that switches to grade 2 would
     * otherwise change the keys and limits of every later test.
     */
    @After
    public void resetGrade() {
        MainActivity.mGrade = 1;
        MainActivity.mMaxScore = 100;
    }

    /**
     * Keys use mGrade at call time and 1-based levels, so with grade 1, launch(29, 26) writes
     * score_1_1=29 and score_1_2=26. Any change to mGrade must come before the call. commit()
     * writes synchronously, so the values are in place before setup() runs onCreate.
     */
    private MainActivity launch(int... scores) {
        for (int i = 0; i < scores.length; i++) {
            context.getSharedPreferences("violympic", Context.MODE_PRIVATE).edit()
                    .putInt("score_" + MainActivity.mGrade + "_" + (i + 1), scores[i]).commit();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Drawables loaded from one resource share a ConstantState, so comparing those states tells
     * which resource a view shows. A null drawable never matches.
     */
    private static boolean shows(Context context, android.graphics.drawable.Drawable drawable, int resId) {
        return drawable != null && drawable.getConstantState() == context.getDrawable(resId).getConstantState();
    }

    /** Tag and star image or background of each level's cell. */
    private static void assertCell(MainActivity activity, int level, int tag, int resId) {
        GridView grid = activity.findViewById(R.id.gvLevel);
        View cell = grid.getAdapter().getView(level - 1, null, grid);
        View bg = cell.findViewById(R.id.rlBgItemLevel);
        ImageView star = cell.findViewById(R.id.ivItemStar);
        assertEquals("tag of level " + level, tag, bg.getTag());
        assertTrue("image of level " + level, tag == 1 ? shows(activity, star.getDrawable(), resId) : shows(activity, bg.getBackground(), resId));
    }

    @Test
    public void launcherShowsGridAndQuizAndSetsTheReminder() {
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gvLevel);
        assertEquals(20, grid.getAdapter().getCount());
        View quiz = activity.findViewById(R.id.btnAltp);
        assertEquals(View.VISIBLE, quiz.getVisibility());

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Launching must have scheduled an alarm; its PendingIntent targets the ScheduleBroadcast
        // receiver.
        PendingIntent reminder = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertEquals(ScheduleBroadcast.class.getName(), shadowOf(reminder).getSavedIntent().getComponent().getClassName());

        quiz.performClick();
        assertEquals(AltpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelGridShowsStarsOpenAndLocked() {
        // Out of 30, 29 shows basao, 26 haisao and 20 motsao. Level 4 is the first without a pass,
        // so it is the open one, and level 5 after it is locked.
        MainActivity activity = launch(29, 26, 20, 0, 0);
        assertCell(activity, 1, 1, R.drawable.basao);
        assertCell(activity, 2, 1, R.drawable.haisao);
        assertCell(activity, 3, 1, R.drawable.motsao);
        assertCell(activity, 4, 2, R.drawable.levelopen_focus);
        assertCell(activity, 5, 0, R.drawable.levellock);
    }

    @Test
    public void gradeOneUsesSixtyFromLevelFiveAndOtherGradesTheMaxScore() {
        // Level 4 of grade 1 is scored out of 30, level 5 out of 60.
        MainActivity activity = launch(0, 0, 0, 28, 31);
        // 28 of 30 gives basao while 31 of 60 gives only motsao. Level 1 at 0 is the open cell
        // even though later levels hold stars.
        assertCell(activity, 4, 1, R.drawable.basao);
        assertCell(activity, 5, 1, R.drawable.motsao);
        assertCell(activity, 1, 2, R.drawable.levelopen_focus);
        // 20 passes levels 1-4 (out of 30) but not level 5 (out of 60): level 5 is the open one.
        activity = launch(20, 20, 20, 20, 0);
        assertCell(activity, 5, 2, R.drawable.levelopen_focus);

        // Set before launch, because launch builds its keys from mGrade.
        MainActivity.mGrade = 2;
        MainActivity.mMaxScore = 100;
        // Out of 100, 98 gives basao, 95 haisao and 51 motsao.
        activity = launch(98, 95, 51, 50, 49);
        assertCell(activity, 1, 1, R.drawable.basao);
        assertCell(activity, 2, 1, R.drawable.haisao);
        assertCell(activity, 3, 1, R.drawable.motsao);
        // 50, exactly half, earns a star; 49 is the first under half.
        assertCell(activity, 4, 1, R.drawable.motsao);
        assertCell(activity, 5, 2, R.drawable.levelopen_focus);
    }

    private List<Notification> notifications() {
        // Notifications posted through the main looper appear only after it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushMessagePostsItsNotificationOpeningMain() {
        Bundle bundle = new Bundle();
        // Keys prefixed gcm.n. make RemoteMessage carry a notification payload, here with this
        // title and body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Đề thi mới");
        bundle.putString("gcm.n.body", "Vòng 5 đã mở");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));

        // get(0) throws if nothing was posted, so an empty list fails the test too.
        Notification notification = notifications().get(0);
        assertEquals("Đề thi mới", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Vòng 5 đã mở", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Bundle bundle = new Bundle();
        // With no gcm.n. keys the message carries data only.
        bundle.putString("score", "10");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void reminderAlarmPostsTheReminderOpeningMain() throws Exception {
        MainActivity activity = launch();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled PendingIntent stands in for the alarm going off, so
        // ScheduleBroadcast receives it as it would at the set time.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();

        Notification notification = notifications().get(0);
        assertEquals(context.getString(R.string.notifi_content), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.notifi_title), notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The opening intent must carry extra mc with exactly this value.
        assertEquals("xuanbacchimco", opens.getStringExtra("mc"));
    }
}
