/*
 * Checks that each of the four main menu buttons opens its screen, pairing buttons[i] with
 * screens[i] by the short class name of the intent it starts.
 */
package evlavo.pro.smartcoder.amvalapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainActivityTest extends ScreenTest {

    @Test
    public void opensTheFourScreens() {
        Main_Activity main = start(Main_Activity.class);
        int[] buttons = {R.id.btn_bazbini, R.id.btn_sabt_shude, R.id.btn_ersal_shude, R.id.btn_estelam};
        String[] screens = {".Bazbini_Evlavo_List", ".Barcode_list", ".List_Evlavo_ErsalShude", ".Barcode_Scanner_Info_Activity"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Robolectric's getNextStartedActivity removes the intent it returns, so each click is
            // checked against its own intent.
            assertEquals(screens[i], nextScreen(main));
        }
    }
}
