/*
 * Drives the nine-reel slot applet. START takes a bet of 8, then the test sets where each reel
 * stops, waits until every reel timer is gone and play can go on, and returns the credit won.
 * Reels are numbered 1 to 9 in reading order of the 3 by 3 window. One applet serves the whole
 * class, started once and waited on until GS_READY.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FortuneTest {
    static Slot app;
    static CSlot90 g;

    @BeforeAll
    static void startApplet() throws Exception {
        app = AppletHost.start(new Slot());
        g = app.theApp;
        assertTrue(AppletHost.await(6000, () -> g.GameStage == g.GS_READY));
    }

    static boolean settled() {
        // A reel still turning holds a Timer; once all have stopped, START is enabled again unless
        // the credit left ended the game with stage 99.
        for (int i = 1; i <= 9; i++)
            if (g.reel[i].Timer != null) return false;
        return g.btnStart.isEnabled() || g.GameStage == 99;
    }

    /** START, then the control's stop picture for each cell (left to right, top to bottom); returns the credit won. */
    static long spin(int... pics) throws Exception {
        long before = CMedalGame.Credit;
        AppletHost.click(app, g.btnStart);
        // The bet is 8, taken as START is pressed.
        assertEquals(before - 8, CMedalGame.Credit);
        for (int i = 1; i <= 9; i++) g.reel[i].setTargetPos(pics[i - 1]);
        assertTrue(AppletHost.await(6000, FortuneTest::settled));
        for (int i = 1; i <= 9; i++) assertEquals(pics[i - 1], g.reel[i].getCurrentPicID(0));
        // Adding the bet back gives the win alone: 1000 − 8 + 20 − 1000 + 8 = 20.
        return CMedalGame.Credit - before + 8;
    }

    @Test
    void startSpinsAndReelsStopByThemselves() throws Exception {
        CMedalGame.Credit = 50;
        long t0 = System.currentTimeMillis();
        AppletHost.click(app, g.btnStart);
        assertEquals(42, CMedalGame.Credit);
        assertFalse(g.btnStart.isEnabled());
        assertFalse(g.Cr.btnCredit.isEnabled());
        assertTrue(g.getNumRoling() == 9);
        assertTrue(AppletHost.await(6000, FortuneTest::settled));
        // Reels stop by themselves but turn at least one second.
        assertTrue(System.currentTimeMillis() - t0 >= 1000);
        assertEquals(0, g.getNumRoling());
        assertTrue(g.Cr.btnCredit.isEnabled());
    }

    @Test
    void linesAndAnyCountsPay() throws Exception {
        final int B = g.BLANK, J = g.JOKER, R7 = g.RED7, B7 = g.BLUE7, X3 = g.BAR3, X2 = g.BAR2, X1 = g.BAR1, C = g.CHERRY;
        CMedalGame.Credit = 1000;
        // three of a kind on the top line, framed, "WIN 20"
        assertEquals(20, spin(X3, X3, X3, B, B, B, B, B, B));
        // Only the top line's reels get a bold frame; reel 5 in the middle stays plain.
        assertTrue(g.reel[1].IfFrameBold && g.reel[3].IfFrameBold && !g.reel[5].IfFrameBold);
        assertEquals("WIN 20", g.lblWin.getText());
        assertTrue(g.lblWin.isVisible());
        // a joker stands in and doubles
        assertEquals(40, spin(J, X3, X3, B, B, B, B, B, B));
        // One joker doubles 20 to 40, two double it twice to 80.
        assertEquals(80, spin(J, X3, J, B, B, B, B, B, B));
        // three jokers pay 200, plus 3 of JOKER
        assertEquals(200 + 15, spin(J, J, J, B, B, B, B, B, B));
        // Any 777 and Any 3 BAR
        assertEquals(15, spin(R7, B7, R7, B, B, B, B, B, B));
        // BAR3, BAR2 and BAR1 on the middle line pay 1, while sevens mixed with a bar pay 0.
        assertEquals(1, spin(B, B, B, X3, X2, X1, B, B, B));
        assertEquals(0, spin(R7, X3, R7, B, B, B, B, B, B));
        // the diagonal; cherries
        assertEquals(2, spin(C, B, B, B, C, B, B, B, C));
        // N of a symbol anywhere, no line
        assertEquals(15, spin(B, R7, B, R7, B, R7, B, R7, B));
        // Four cherries scattered on no line pay 1; all blanks pay nothing and hide the WIN label.
        assertEquals(1, spin(B, C, B, C, B, C, B, C, B));
        assertEquals(0, spin(B, B, B, B, B, B, B, B, B));
        assertFalse(g.lblWin.isVisible());
        // nine jokers: every line 200, and 9 of JOKER
        assertEquals(8 * 200 + 10000, spin(J, J, J, J, J, J, J, J, J));
    }

    @Test
    void gameOverThenCrRestore() throws Exception {
        CMedalGame.Credit = 10;
        // Stop picture 0 on all nine reels pays nothing, so 10 − 8 leaves 2, below the bet: stage
        // 99 and START disabled.
        spin(0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(2, CMedalGame.Credit);
        assertEquals(99, g.GameStage);
        assertFalse(g.btnStart.isEnabled());

        // Restoring 40 through CR returns the game to GS_READY with START enabled.
        AppletHost.restoreCredit(app, g.Cr, 40);
        assertEquals(40, CMedalGame.Credit);
        assertEquals(g.GS_READY, g.GameStage);
        assertTrue(g.btnStart.isEnabled());
    }
}
