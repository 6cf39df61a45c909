package zenvaren.hoc.general;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.io.File;

/**
 * Shared operations of the quiz screen: turning the halos, playing clips and checking files.
 */
public class clsThaoTac {

    /**
     * Turns the view round its centre without end, one turn per pTime milliseconds.
     */
    public static void RotateImage(ImageView pImage, int pTime) {
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(pTime);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        pImage.startAnimation(rotate);
    }

    /**
     * Plays an asset clip on the given player. The clip is prepared before this returns, so the
     * caller can read player.getDuration() at once. A clip that cannot be opened is skipped.
     */
    public static void doPlaySoundAssetsALTP(String pPath, MediaPlayer player, boolean pLoop, Context context) {
        try {
            player.reset();
            AssetFileDescriptor afd = context.getAssets().openFd(pPath);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setLooping(pLoop);
            player.prepare();
            player.start();
        } catch (Exception ex) {
        }
    }

    /**
     * Plays a clip from a file on disk, like doPlaySoundAssetsALTP.
     */
    public static void doPlaySoundUrlLocalALTP(String pPath, MediaPlayer player, Context context) {
        try {
            player.reset();
            player.setDataSource(pPath);
            player.prepare();
            player.start();
        } catch (Exception ex) {
        }
    }

    public static boolean doCheckExistFile(String pPath) {
        return new File(pPath).exists();
    }
}
