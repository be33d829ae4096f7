package evlavo.pro.smartcoder.amvalapp.Public;

import android.media.MediaPlayer;
import android.widget.ListView;

/**
 * Process-wide static state; BazdidId stays null until some code assigns it.
 */
public class PublicClass {
    public static String BazdidId;
    public static ListView lv;

    /**
     * Frees the sounds of a screen that is going away: at once, or when a sound that is still
     * playing has ended, so that the last beep is heard.
     */
    public static void release(MediaPlayer... players) {
        for (MediaPlayer player : players) {
            if (player.isPlaying()) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } else {
                player.release();
            }
        }
    }
}
