/*
 * Exercises the sign-in screen in five cases: launch, a successful sign-in, refusals for empty
 * fields, a wrong password answered by the service, and a missing network. Each case fills the
 * username and password fields through signIn and presses the login button. It then checks the
 * toast, the next started activity, the preferences written on success, or the dialog shown
 * without network.
 */
package evlavo.pro.smartcoder.amvalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ScreenTest {

    /**
     * Each call starts a fresh sign-in screen, so field text never carries over between calls in
     * one test.
     */
    private static SignIn_Activity signIn(String user, String pass) {
        SignIn_Activity signIn = start(SignIn_Activity.class);
        ((EditText) signIn.findViewById(R.id.Edittxt_Username)).setText(user);
        ((EditText) signIn.findViewById(R.id.Edittxt_Pass)).setText(pass);
        signIn.findViewById(R.id.buttonSafheVorod).performClick();
        return signIn;
    }

    @Test
    public void launcherStartsWithItsViews() {
        SignIn_Activity signIn = start(SignIn_Activity.class);
        assertNotNull(signIn.findViewById(R.id.Edittxt_Username));
        assertNotNull(signIn.findViewById(R.id.Edittxt_Pass));
        assertNotNull(signIn.findViewById(R.id.buttonSafheVorod));
    }

    @Test
    public void signInStoresTheUserOpensMainAndLaterStartsForward() throws Exception {
        final SignIn_Activity signIn = signIn("admin", "1234");
        // The screen finishing marks the moment the login reply has been handled, and the checks
        // below hold only after it.
        waitFor(signIn::isFinishing);
        assertEquals("با موفقیت وارد شدید", toast());
        assertEquals(".Main_Activity", nextScreen(signIn));
        SharedPreferences login = signIn.getSharedPreferences("login", Context.MODE_PRIVATE);
        assertEquals("admin", login.getString("shareUser", ""));
        // Only the username is kept, under shareUser in the login preferences; the password is not
        // stored.
        assertFalse(login.contains("sharePass"));

        // A second launch, with the username already stored, forwards straight to the main screen.
        assertEquals(".Main_Activity", nextScreen(start(SignIn_Activity.class)));
    }

    @Test
    public void emptyFieldsAreRefusedWithTheirMessage() {
        // A password of one space counts as empty, so with an empty username the message asks for
        // both fields.
        signIn("", " ");
        assertEquals("لطفا نام کاربری ورمز عبور را وارد نمایید", toast());
        signIn("", "1234");
        assertEquals("لطفا نام کاربری را وارد نمایید", toast());
        SignIn_Activity signIn = signIn("admin", "");
        assertEquals("لطفا رمزعبور را وارد نمایید", toast());
        // Only the last of the three screens is checked for a started activity; a refused sign-in
        // must start none.
        assertEquals(null, shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServiceMessage() throws Exception {
        final SignIn_Activity signIn = signIn("admin", "4321");
        // The wrong password is refused by the service, not by the screen, so the test waits for
        // the toast that carries the service's ErrorMessage.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("نام کاربری یا رمز عبور اشتباه است", toast());
        assertEquals(null, shadowOf(signIn).getNextStartedActivity());
        // A failed sign-in leaves the FirstLogin flag unset.
        assertTrue(!signIn.getSharedPreferences("FirstLogin", Context.MODE_PRIVATE).getBoolean("isFirstLogin", false));
    }

    @Test
    public void noNetworkShowsTheRetryDialog() {
        noNetwork();
        signIn("admin", "1234");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnTry));
        dialog.findViewById(R.id.btnTry).performClick();
        // Pressing retry while the network is still missing leaves the same dialog showing.
        assertTrue(dialog.isShowing());
    }
}
