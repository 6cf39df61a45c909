/*
 * Checks that question sound clips reach the app's files directory from either of two sources and
 * that the player then uses the stored copies. One source is the folder FirebaseStorage takes as
 * its bucket from the firebase.storage.dir property. The other is SoundHost, an HTTP server the
 * app reaches through the JVM proxy properties. clips builds a source folder and serve starts the
 * host. stored names where a clip should land. stopHost removes both sources after each test.
 */
package zenvaren.hoc.violympic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import soundhost.SoundHost;
import zenvaren.hoc.general.clsDataBase;
import zenvaren.hoc.modul.ALTP;

public class SoundDownloadTest extends GameTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer host;

    @After
    public void stopHost() {
        // These properties are JVM-wide, so a bucket or proxy left set would feed clips to the
        // next test.
        System.clearProperty("firebase.storage.dir");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (host != null) {
            host.stop(0);
        }
    }

    /** A folder holding sounds/pd/NAME.mp3, and NAMEg.mp3 when explained, for every question. */
    File clips(boolean explained) throws Exception {
        // Records of altp.txt split on "}". One holding "^" takes its second "^" field as the
        // sound name, so a record x^abc^y gives sounds/pd/abc.mp3, plus abcg.mp3 when explained.
        // Each file's content is just the name's bytes.
        File root = tmp.newFolder();
        File folder = new File(root, "sounds/pd");
        folder.mkdirs();
        for (String record : clsDataBase.LoadDataAssets("altp.txt", RuntimeEnvironment.getApplication()).split("\\}")) {
            if (record.contains("^")) {
                String name = record.split("\\^")[1];
                Files.write(new File(folder, name + ".mp3").toPath(), name.getBytes());
                if (explained) {
                    Files.write(new File(folder, name + "g.mp3").toPath(), name.getBytes());
                }
            }
        }
        return root;
    }

    void serve(File folder) throws Exception {
        // Port 0 takes a free port. The proxy properties send the app's plain HTTP requests to the
        // host, which answers by request path from the folder and gives 404 otherwise.
        host = SoundHost.start(folder, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + host.getAddress().getPort());
    }

    File stored(String folder, String name) {
        // Question clips land under "sounds" and explanations under "soundsresove", each in a pd
        // subfolder.
        return new File(activity.getFilesDir(), folder + "/pd/" + name + ".mp3");
    }

    @Test
    public void bucketClipIsStoredAndPlaysWithItsQuestion() throws Exception {
        System.setProperty("firebase.storage.dir", clips(false).getPath());
        start();
        File clip = stored("sounds", activity.altpCurrent.getSOUNDQUESTION());
        // Downloads finish asynchronously, so the test polls until both the file and the modeurl
        // preference appear, giving up after 5000 ms.
        idleUntil(() -> clip.exists() && !AltpActivityTest.prefs().getString("modeurl", "").equals(""), 5000);
        assertEquals(new File(activity.getFilesDir(), "sounds").getPath(), AltpActivityTest.prefs().getString("modeurl", ""));

        toFirstQuestion();
        assertEquals(DataSource.toDataSource(clip.getPath()), shadowOf(activity.player).getDataSource());
    }

    @Test
    public void hostClipArrivesThroughTheFallbackAndItsExplanationPlaysAfterAWrongAnswer() throws Exception {
        // No bucket property is set, so every bucket download fails and only the host can supply
        // clips, explanations included.
        serve(clips(true));
        start();
        String sound = activity.altpCurrent.getSOUNDQUESTION();
        idleUntil(() -> stored("sounds", sound).exists() && !AltpActivityTest.prefs().getString("modeurlresove", "").equals(""), 5000);
        assertTrue(stored("soundsresove", sound + "g").exists());
        assertEquals(new File(activity.getFilesDir(), "soundsresove").getPath(), AltpActivityTest.prefs().getString("modeurlresove", ""));

        toFirstQuestion();
        playTo(6);
        File explanation = stored("soundsresove", activity.altpCurrent.getSOUNDQUESTION() + "g");
        idleUntil(explanation::exists, 5000);
        answer(wrongAnswer());
        // The explanation is played only some time after the wrong answer, hence the longer 10000
        // ms wait.
        idleUntil(() -> DataSource.toDataSource(explanation.getPath()).equals(shadowOf(activity.player).getDataSource()), 10000);
    }

    @Test
    public void clipInNeitherPlaceLeavesNoFileAndTheGameGoesOn() throws Exception {
        // Both sources are empty folders, so every clip is missing from each.
        System.setProperty("firebase.storage.dir", tmp.newFolder().getPath());
        serve(tmp.newFolder());
        start();
        ALTP question = activity.altpCurrent;
        // No condition marks a failed download, so the test gives background work a fixed 20
        // rounds of idling and sleeping before checking that nothing was stored.
        for (int step = 0; step < 20; step++) {
            idle(100);
            Thread.sleep(50);
        }
        assertFalse(stored("sounds", question.getSOUNDQUESTION()).exists());
        toFirstQuestion();
        // The question still shows without its clip.
        assertEquals(question.getQUESTION(), activity.tv_question.getText().toString());
        assertFalse(stored("sounds", question.getSOUNDQUESTION()).exists());
    }
}
