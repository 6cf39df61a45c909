package zenvaren.hoc.violympic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import zenvaren.hoc.adapter.LevelAdapter;
import zenvaren.hoc.services.ScheduleBroadcast;

/**
 * Launcher: the grid of the grade's 20 levels, the way into the quiz, and the daily reminder.
 */
public class MainActivity extends AppCompatActivity {

    public static int mGrade = 1;
    /**
     * A level's maximum score for grades above 1.
     */
    public static int mMaxScore = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Scores are kept as "score_<grade>_<level>"; a level with no score counts as 0.
        SharedPreferences pref = getSharedPreferences("violympic", MODE_PRIVATE);
        String[] mang = new String[20];
        for (int i = 0; i < mang.length; i++) {
            mang[i] = "" + pref.getInt("score_" + mGrade + "_" + (i + 1), 0);
        }
        ((GridView) findViewById(R.id.gvLevel)).setAdapter(new LevelAdapter(this, mang));

        findViewById(R.id.btnAltp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AltpActivity.class));
            }
        });

        PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
                new Intent(this, ScheduleBroadcast.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, reminder);
    }
}
