package evlavo.pro.smartcoder.amvalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class SignInTest extends ScreenTest {

    @Test
    public void launcherStartsWithItsViews() {
        SignIn_Activity signIn = start(SignIn_Activity.class);
        assertNotNull(signIn.findViewById(R.id.Edittxt_Username));
        assertNotNull(signIn.findViewById(R.id.Edittxt_Pass));
        assertNotNull(signIn.findViewById(R.id.buttonSafheVorod));
    }
}
