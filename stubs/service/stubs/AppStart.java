// The start: hosts the launcher, SignIn_Activity, in Robolectric (the app's host here) with the
// web-service stand-in up, the proxy pointed at it and the sound device's stand-in registered, and
// prints what the screen shows. Run by the README's start command.
package stubs;

import evlavo.pro.smartcoder.amvalapp.R;
import evlavo.pro.smartcoder.amvalapp.SignIn_Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host's part: the service and proxy, the sounds, and a paused Choreographer, without which a SpotsDialog animates forever. */
    public static void prepareHost() {
        WebServiceStub.startWithProxy();
        for (int sound : new int[]{R.raw.succses, R.raw.notification}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://evlavo.pro.smartcoder.amvalapp/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void start() {
        prepareHost();
        SignIn_Activity activity = Robolectric.buildActivity(SignIn_Activity.class).setup().get();
        System.out.println("SignIn_Activity is showing:");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + view.getClass().getSimpleName() + name + ": "
                    + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.getId() != View.NO_ID) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
        }
    }
}
