/*
 * Plays the mahjong applet through its own controls: START, mouse presses on hand tiles, and the
 * btnRon and btnReach buttons. The helpers wait until the player must discard, and rewrite the
 * hand and the wall in place through the static CPlayerJAN, CPAIQue and CBa data, so a test can
 * force a win, a reach or the end of the wall. The static app and g are also used by
 * MahjongScoreTest, so the helpers are static and act on one shared game.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MahjongTest {
    static Mahjong app;
    static CMahjong01 g;

    @BeforeAll
    static void startApplet() throws Exception {
        app = AppletHost.start(new Mahjong());
        g = app.theApp;
        assertTrue(AppletHost.await(6000, () -> g.btnStart.isVisible()));
    }

    static CPlayerJAN me() {
        // Index 1 is the player; PlayerJAN[2] is the computer seen in the tests.
        return CPlayerJAN.PlayerJAN[1];
    }

    /** Tiles as "1m2m3m…": m 萬子, s 索子, p 筒子, z 字牌. */
    static CPAI[] tiles(String s) {
        // Two characters per tile: the digit is the number and the letter's place in "mspz" plus 1
        // the kind, so "9p" becomes CPAI(3, 9).
        CPAI[] t = new CPAI[s.length() / 2];
        for (int i = 0; i < t.length; i++)
            t[i] = new CPAI("mspz".indexOf(s.charAt(2 * i + 1)) + 1, s.charAt(2 * i) - '0');
        return t;
    }

    static boolean myTurn() {
        // A discard stage whose main timer is stopped means the turn is waiting for the player's
        // click.
        return g.GameStage == g.GS_P1SUTE && !g.IfMainTimerEnable;
    }

    /** 開始, then waits for the player's first turn. */
    static void startHand() throws Exception {
        AppletHost.click(app, g.btnStart);
        assertTrue(AppletHost.await(5000, MahjongTest::myTurn));
    }

    /** Discards tile i of the hand with a click, then waits for the player's next turn. */
    static void discard(int i) throws Exception {
        int sute = me().SutePAI.PosSute;
        clickTile(i);
        // One discard raises the player's discard count by exactly one.
        assertEquals(sute + 1, me().SutePAI.PosSute);
        assertTrue(AppletHost.await(5000, MahjongTest::myTurn));
    }

    static void clickTile(int i) throws Exception {
        // Tiles are 21 px wide from x = 5, with the press 10 px into the tile, on the row at y
        // 189; tile 14 is pressed at x 288.
        AppletHost.press(app, 5 + (i - 1) * 21 + 10, 175 + 14);
    }

    /** Sets the 13 tiles of the hand and puts the next draws on the wall. */
    static void setHand(String hand, String wall) {
        CPAI[] h = tiles(hand);
        // Only slots 1 to 13 are written and sorted; slot 14, the drawn tile, is left as it is.
        for (int i = 0; i < 13; i++) CPAI.copyValue(me().TePAI.PAI[i + 1], h[i]);
        CTePAI.sort(me().TePAI, 13);
        CPAI[] w = tiles(wall);
        // The next draws come from Pos + 1 onward, so the given tiles become the coming draws in
        // order.
        for (int i = 0; i < w.length; i++) CPAI.copyValue(CPAIQue.PAI[CPAIQue.Pos + 1 + i], w[i]);
    }

    /** Puts the tile back on the wall and draws it again as the player's draw, as the turn does. */
    static void redraw(String hand, String tile) throws Exception {
        // Stepping Pos back makes the slot after it the one setHand fills and takePAI then draws,
        // as on the event thread during a turn.
        CPAIQue.Pos--;
        setHand(hand, tile);
        EventQueue.invokeAndWait(() -> CPlayerJAN.takePAI(me()));
    }

    @Test
    void startDiscardTsumoAndPay() throws Exception {
        CMahjong01.Credit = 50;
        startHand();
        assertEquals(40, CMedalGame.Credit);
        assertFalse(g.btnStart.isVisible());
        for (int i = 1; i <= 14; i++) assertTrue(me().TePAI.PAI[i].Kind >= 1);
        // Counts the computer's discards so the test can see that it took one turn after the
        // player's discard.
        int drawn = CPlayerJAN.PlayerJAN[2].SutePAI.PosSute;

        // discard: the tile goes to the discards and the computer takes its turn
        CPAI tile = new CPAI(me().TePAI.PAI[3]);
        discard(3);
        assertTrue(CPAI.ifSame(tile, me().SutePAI.PAI[1]));
        assertEquals(drawn + 1, CPlayerJAN.PlayerJAN[2].SutePAI.PosSute);

        // tsumo: the computer draws 7z, the player 9p, which completes the hand
        CPAI.set(CBa.DoraPAI[1][1], 4, 7);
        CBa.WhoOYA = 2;
        setHand("1m2m3m4m5m6m7s8s9s1p2p3p9p", "");
        // A 6z is put in slot 14 as the tile to throw; the second setHand lays 7z and then 9p as
        // the next two draws.
        CPAI.set(me().TePAI.PAI[14], 4, 6);
        setHand("1m2m3m4m5m6m7s8s9s1p2p3p9p", "7z9p");
        clickTile(14);
        assertTrue(AppletHost.await(5000, MahjongTest::myTurn));
        assertTrue(g.btnRon.isVisible());
        assertTrue(me().IfRonAble);
        AppletHost.click(app, g.btnRon);
        assertTrue(CScore.NumMsg > 0);
        // 1000 points pay 10 credits, 40 + 10 = 50, and the stage goes back to 0 with START shown.
        assertEquals(1000, me().dTen);
        assertEquals(50, CMedalGame.Credit);
        assertEquals(0, g.GameStage);
        assertTrue(g.btnStart.isVisible());
        assertTrue(g.Cr.btnCredit.isEnabled());
    }

    @Test
    void reachTakesOnlyTenpaiDiscardsThenDiscardsDrawsByItself() throws Exception {
        CMahjong01.Credit = 50;
        startHand();
        discard(14);
        // 国士無双 waiting on the one kind it lacks
        redraw("1m9m1s9s1p9p1z2z3z4z5z6z6z", "5m");
        assertTrue(g.btnReach.isVisible());
        assertTrue(me().TePAI.IfSuteReach[14]);
        redraw("1m2m3m4m5m6m7s8s9s1p2p9p9p", "5z");
        assertTrue(g.btnReach.isVisible());
        assertTrue(me().TePAI.IfSuteReach[14]);
        // Discarding the drawn 5z keeps the hand waiting, but throwing tile 13 does not, so only
        // slot 14 is marked.
        assertFalse(me().TePAI.IfSuteReach[13]);

        AppletHost.click(app, g.btnReach);
        assertFalse(g.btnReach.isVisible());
        assertTrue(CPlayerJAN.ifNowReach(me()));
        // Under reach a press on tile 13 discards nothing: the count stays at the one earlier
        // discard.
        clickTile(13);
        assertEquals(1, me().SutePAI.PosSute);
        // The next two draws are 7z and 6z; the 6z ends up as the player's third discard, thrown
        // without a click.
        CPAI.set(CPAIQue.PAI[CPAIQue.Pos + 1], 4, 7);
        CPAI.set(CPAIQue.PAI[CPAIQue.Pos + 2], 4, 6);
        clickTile(14);
        assertEquals(2, me().SutePAI.PosSute);
        assertTrue(AppletHost.await(5000, () -> me().SutePAI.PosSute == 3));
        assertTrue(CPAI.ifSame(new CPAI(4, 6), me().SutePAI.PAI[3]));
        CPAIQue.Pos = 66;
        assertTrue(AppletHost.await(5000, () -> g.GameStage == g.GS_RYUKYOKU));
    }

    @Test
    void drawGameThenGameOverThenCrRestore() throws Exception {
        CMahjong01.Credit = 10;
        startHand();
        assertEquals(0, CMedalGame.Credit);
        // With Pos at 66 the discard ends the hand; with no credit left the stage becomes 99 and
        // START takes nothing.
        CPAIQue.Pos = 66;
        clickTile(14);
        assertEquals(99, g.GameStage);
        assertTrue(g.btnStart.isVisible());
        assertEquals(0, CMedalGame.Credit);
        AppletHost.click(app, g.btnStart);
        assertEquals(99, g.GameStage);

        // CR restores 30, enough to start again; 10 is bet, and the next exhausted hand ends in
        // GS_RYUKYOKU.
        AppletHost.restoreCredit(app, g.Cr, 30);
        assertEquals(30, CMedalGame.Credit);
        startHand();
        assertEquals(20, CMedalGame.Credit);
        CPAIQue.Pos = 66;
        clickTile(14);
        assertEquals(g.GS_RYUKYOKU, g.GameStage);
        assertEquals(20, CMedalGame.Credit);
    }
}
