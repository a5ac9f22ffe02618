import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * All tests share one applet, so reset puts the draw table and the bonus counters back before each
 * one.
 */
class SevenUpTest {
    static Slot app;
    static CSlot02_2 g;
    static int[] odds;

    @BeforeAll
    static void startApplet() throws Exception {
        app = AppletHost.start(new Slot());
        g = app.theApp;
        // This copy is kept because draw() overwrites Probabirity and the other tests need the
        // real table.
        odds = g.Probabirity.clone();
        assertTrue(AppletHost.await(6000, () -> g.GameStage == g.GS_READY));
    }

    @BeforeEach
    void reset() {
        g.Probabirity = odds.clone();
        CSlot.NumBIG = 0;
        CSlot.NumREG = 0;
        CSlot02_2.BonusLV = 0;
        g.FlagReplay = false;
    }

    static boolean settled() {
        for (int i = 1; i <= 3; i++)
            if (g.reel[i].Timer != null) return false;
        // Settled means no reel timer is running and either START is back on or the game is over
        // (stage 99).
        return g.btnStart.isEnabled() || g.GameStage == 99;
    }

    /** Makes chooseYaku draw the given entry of its table (1 BIG, 2 REG, 3 SUIKA … 8 nothing). */
    static void draw(int entry) {
        java.util.Arrays.fill(g.Probabirity, 0);
        // Every other entry gets weight 0, so only this entry can be drawn.
        g.Probabirity[entry] = 65536;
    }

    static void stop(int i) throws Exception {
        assertTrue(AppletHost.await(3000, () -> g.btnStop[i].isEnabled()));
        AppletHost.click(app, g.btnStop[i]);
    }

    static void stopAll() throws Exception {
        for (int i = 1; i <= 3; i++) stop(i);
        assertTrue(AppletHost.await(5000, SevenUpTest::settled));
    }

    /** The best of the five lines, from the pictures on screen. */
    static int linePay() {
        int best = 0;
        for (int line = 1; line <= 5; line++) {
            int[] p = new int[4];
            for (int i = 1; i <= 3; i++) p[i] = g.reel[i].getCurrentPicID(g.dy[line][i]);
            // Three equal pictures pay Pay[picture]; failing that, a 6 on the left reel pays 2 on
            // its own.
            int pay = p[1] == p[2] && p[2] == p[3] ? g.Pay[p[1]] : p[1] == 6 ? 2 : 0;
            best = Math.max(best, pay);
        }
        return best;
    }

    /** Stops every reel with the given pictures on the middle line (the left reel's last one of them, the
     *  others' first, so that no other line wins), then pays as the last reel's stop does. */
    static long payMiddle(int left, int center, int right) throws Exception {
        int[] pics = {0, left, center, right};
        for (int i = 1; i <= 3; i++) {
            CReel3 r = g.reel[i];
            int found = 0;
            for (int k = 1; k <= r.MAX_ARRAY; k++)
                if (r.getPicID(k) == pics[i] && (found == 0 || i == 1)) found = k;
            r.PosPic = r.getTruePos(found + 1);
            r.IfStopped = true;
        }
        long before = CMedalGame.Credit;
        // These are cleared before each call so that after1Game settles this stop as a new one.
        g.GotYaku = 0;
        g.IfAlreadyDone = false;
        g.after1Game();
        return CMedalGame.Credit - before;
    }

    @Test
    void startStopAndLinePayout() throws Exception {
        CMedalGame.Credit = 50;
        AppletHost.click(app, g.btnStart);
        // A game bets 3: 50 becomes 47.
        assertEquals(47, CMedalGame.Credit);
        for (int i = 1; i <= 3; i++) assertTrue(g.btnStop[i].isEnabled());
        assertFalse(g.btnStart.isEnabled());

        // STOP: all STOP buttons off while the reel slides to the control's target, the others back after
        AppletHost.click(app, g.btnStop[2]);
        for (int i = 1; i <= 3; i++) assertFalse(g.btnStop[i].isEnabled());
        assertTrue(AppletHost.await(3000, () -> g.reel[2].IfStopped));
        // A pushed reel must come to rest on TargetPos at the index recorded in PosPushed.
        assertEquals(g.reel[2].TargetPos[(Integer) AppletHost.get(g.reel[2], "PosPushed")], g.reel[2].PosPic);
        assertTrue(AppletHost.await(3000, () -> g.btnStop[1].isEnabled() && g.btnStop[3].isEnabled()));
        assertFalse(g.btnStop[2].isEnabled());
        stop(1);
        stop(3);
        assertTrue(AppletHost.await(5000, SevenUpTest::settled));
        for (int i = 1; i <= 3; i++)
            assertEquals(g.reel[i].TargetPos[(Integer) AppletHost.get(g.reel[i], "PosPushed")], g.reel[i].PosPic);

        // the credit changes by the best line on screen, less the bet
        assertEquals(47 + linePay(), CMedalGame.Credit);
    }

    @Test
    void linePayRules() throws Exception {
        CMedalGame.Credit = 100;
        // Three 3s pay 40, three 4s pay 15 and three 5s pay 10. A 6 on the left pays 2 whatever
        // the other reels show.
        assertEquals(40, payMiddle(3, 3, 3));
        assertEquals("WIN 40", g.lblWin.getText());
        assertEquals(15, payMiddle(4, 4, 4));
        assertEquals(10, payMiddle(5, 5, 5));
        assertEquals(2, payMiddle(6, 1, 4));
        assertEquals(2, payMiddle(6, 4, 4));
        assertEquals(0, payMiddle(1, 1, 2));
        assertEquals(0, payMiddle(4, 4, 5));
        // Zero on every line on screen confirms that payMiddle's choice of stops left no other
        // line winning.
        assertEquals(0, linePay());
    }

    @Test
    void bigIsStoredThenSevensPayAndStartChance() throws Exception {
        CMedalGame.Credit = 100;
        draw(1);
        AppletHost.click(app, g.btnStart);
        assertEquals(1, CSlot.NumBIG);
        assertEquals(1, g.SelectedYaku);
        // The real table is restored before stopping, so the remaining draws are not forced to
        // BIG.
        g.Probabirity = odds.clone();
        stopAll();
        // The game just played may have changed these, so the stored BIG is set up again.
        CSlot.NumBIG = 1;
        CSlot02_2.BonusLV = 0;

        // Three 1s with a stored BIG pay 50, use the stored BIG and start chance level 1 with 16
        // to 31 games.
        assertEquals(50, payMiddle(1, 1, 1));
        assertEquals(0, CSlot.NumBIG);
        assertEquals(1, CSlot02_2.BonusLV);
        int rest = ((int[]) AppletHost.get(g, "RestBonusGame"))[1];
        assertTrue(16 <= rest && rest <= 31);

        // each game uses one chance game; the last one ends the level
        ((int[]) AppletHost.get(g, "RestBonusGame"))[1] = 1;
        payMiddle(4, 4, 5);
        assertEquals(0, CSlot02_2.BonusLV);
    }

    @Test
    void replayIsFreeAndGameOverThenCrRestore() throws Exception {
        // a replay leaves START on even without credit, and the next START takes no bet
        CMedalGame.Credit = 1;
        // Three 7s pay nothing but set a replay, which keeps START on even with 1 credit.
        assertEquals(0, payMiddle(7, 7, 7));
        assertTrue(g.FlagReplay);
        assertTrue(g.btnStart.isEnabled());
        assertEquals(g.GS_READY, g.GameStage);
        draw(8);
        AppletHost.click(app, g.btnStart);
        // The replay game takes no bet, so the credit stays at 1.
        assertEquals(1, CMedalGame.Credit);
        stopAll();

        // no credit left and no replay: game over
        assertEquals(1, CMedalGame.Credit);
        // One credit is below the bet of 3 and there is no replay, so the game is over.
        assertEquals(99, g.GameStage);
        assertFalse(g.btnStart.isEnabled());

        AppletHost.restoreCredit(app, g.Cr, 30);
        assertEquals(30, CMedalGame.Credit);
        assertTrue(g.btnStart.isEnabled());
        AppletHost.click(app, g.btnStart);
        // After the restore to 30, a normal game takes 3: 30 − 3 = 27.
        assertEquals(27, CMedalGame.Credit);
        stopAll();
    }
}
