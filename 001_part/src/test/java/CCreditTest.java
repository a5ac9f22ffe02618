/*
 * Drives the CR credit-password screen of the TenTen applet through its buttons and text field,
 * then checks the static CMedalGame.Credit, the game stage and the START button. One applet is
 * started for the whole class and waited on until GS_READY; each test then resets the credit to
 * 50. Passwords come from CCredit's own getPass for today, or from passOn, which builds one for
 * any day with CCredit's private suffle and From10To34. Tests share the applet's stage and fields,
 * so whatever stage one leaves is where the next begins.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CCreditTest {
    static TenTen app;
    static CTenTen g;

    @BeforeAll
    static void startApplet() throws Exception {
        app = AppletHost.start(new TenTen());
        g = app.tenten;
        // The 6000 ms wait covers the logo screen, which lasts more than 3 seconds before
        // GS_READY.
        assertTrue(AppletHost.await(6000, () -> g.GameStage == g.GS_READY));
    }

    @BeforeEach
    void credit50() {
        // Credit is a static on CMedalGame and the tests change it, so each starts from 50: below
        // the 500 restore, and the value a rejected password must leave.
        CMedalGame.Credit = 50;
    }

    /** A password for the value issued on the given day, in CCredit's own digit layout: roll, YYMMDD, length, value. */
    static String passOn(Calendar day, long value) throws Exception {
        // Calendar months count from zero, hence the + 1; the year keeps two digits through % 100.
        // The length digit comes before the value, so a value of 60 adds "2" then "60".
        String digits = String.format("3%02d%02d%02d%d%d", day.get(Calendar.YEAR) % 100,
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE), String.valueOf(value).length(), value);
        // AppletHost.call picks the method by name and argument count only; the long and the 3 go
        // in boxed as Long and Integer.
        Object shuffled = AppletHost.call(g.Cr, "suffle", Long.parseLong(digits), 3);
        return (String) AppletHost.call(g.Cr, "From10To34", shuffled);
    }

    static String passDaysAgo(int days, long value) throws Exception {
        Calendar day = Calendar.getInstance();
        // A negative count moves the day forward, so passDaysAgo(-1, …) issues a password dated
        // tomorrow.
        day.add(Calendar.DATE, -days);
        return passOn(day, value);
    }

    /** CR, type the password, then Enter (or CR again). */
    static void restore(String pass, boolean enter) throws Exception {
        AppletHost.click(app, g.Cr.btnCredit);
        assertEquals(g.GS_CREDIT, g.GameStage);
        g.Cr.txtInPass.setText(pass);
        // Enter fires an action with txtInPass as its source; the other path sends a second CR
        // click instead, and both reach the applet's actionPerformed.
        AppletHost.click(app, enter ? g.Cr.txtInPass : g.Cr.btnCredit);
    }

    @Test
    void crShowsPasswordForCurrentCredit() throws Exception {
        AppletHost.click(app, g.Cr.btnCredit);
        assertEquals(g.GS_CREDIT, g.GameStage);
        assertFalse(g.btnStart.isVisible());
        String out = g.Cr.txtOutPass.getText();
        assertFalse(out.isEmpty());
        // encodePass reads the shown password back into the credit it stands for, which must be
        // the 50 set before the test.
        assertEquals(50L, AppletHost.call(g.Cr, "encodePass", out));
        AppletHost.click(app, g.Cr.btnCredit);
        assertEquals(g.GS_READY, g.GameStage);
        assertTrue(g.btnStart.isVisible());
    }

    @Test
    void restoreRaisesCreditNeverLowersIt() throws Exception {
        restore((String) AppletHost.call(g.Cr, "getPass", 500L), true);
        assertEquals(g.GS_READY, g.GameStage);
        assertEquals(500, CMedalGame.Credit);
        // The label pads the number to a fixed width: two spaces before 500 here, three before 50
        // on the ready screen.
        assertEquals("CREDIT  500", g.lblCredit.getText());

        // A valid password for less than the current credit is accepted, so IfError stays false,
        // yet the credit stays 500.
        restore((String) AppletHost.call(g.Cr, "getPass", 20L), false);
        assertFalse(g.Cr.IfError);
        assertEquals(500, CMedalGame.Credit);
    }

    @Test
    void badPasswordsChangeNothing() throws Exception {
        restore("", true);
        assertTrue(g.Cr.IfError);
        assertEquals(50, CMedalGame.Credit);

        String good = (String) AppletHost.call(g.Cr, "getPass", 900L);
        // Replacing the last character turns a password that getPass issued into one the check
        // rejects.
        restore(good.substring(0, good.length() - 1) + "O", true);
        assertTrue(g.Cr.IfError);
        assertEquals(50, CMedalGame.Credit);
        assertEquals(g.GS_READY, g.GameStage);
    }

    @Test
    void passwordHoldsThreeDays() throws Exception {
        restore(passDaysAgo(0, 60), true);
        assertEquals(60, CMedalGame.Credit);
        restore(passDaysAgo(2, 70), true);
        assertFalse(g.Cr.IfError);
        assertEquals(70, CMedalGame.Credit);
        // Four days back and one day ahead are both rejected, while today and two days back pass;
        // the credit keeps the last accepted 70.
        restore(passDaysAgo(4, 80), true);
        assertTrue(g.Cr.IfError);
        restore(passDaysAgo(-1, 90), true);
        assertTrue(g.Cr.IfError);
        assertEquals(70, CMedalGame.Credit);
    }

    @Test
    void restoreAtGameOverEnablesStart() throws Exception {
        g.GameStage = g.GS_GAMEOVER;
        g.btnStart.setEnabled(false);
        CMedalGame.Credit = 5;
        // A restore to 9 is accepted yet leaves the stage at GS_GAMEOVER with START disabled; the
        // 30 that follows moves it to GS_READY and enables START.
        restore(passDaysAgo(0, 9), true);
        assertEquals(9, CMedalGame.Credit);
        assertEquals(g.GS_GAMEOVER, g.GameStage);
        assertFalse(g.btnStart.isEnabled());

        restore(passDaysAgo(0, 30), true);
        assertEquals(g.GS_READY, g.GameStage);
        assertTrue(g.btnStart.isEnabled());
    }
}
