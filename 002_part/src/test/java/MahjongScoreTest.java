/*
 * Checks mahjong hand scoring through real turns of the applet shared with MahjongTest. Each case
 * starts a hand, sets the dealer and the dora indicator, swaps in a chosen 13-tile hand and
 * winning draw, presses btnRon, then reads the points from CPlayerJAN.dTen and the yaku names from
 * CScore's messages. The reused static helpers act on one game, so each case first resets the
 * credit to 100. The payout is checked as a hundredth of the points on top of the 90 left after
 * the bet of 10.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The scoring the payout rests on: a hand set on the player's turn, drawn, and won with ﾂﾓ. */
class MahjongScoreTest {
    static CMahjong01 g;

    @BeforeAll
    static void startApplet() throws Exception {
        MahjongTest.startApplet();
        g = MahjongTest.g;
    }

    static CPlayerJAN me() {
        return MahjongTest.me();
    }

    /** Wins with the hand on a later draw (or the first draw) and returns the credit it paid. */
    static long tsumo(String hand, String tile, int dealer, boolean firstDraw) throws Exception {
        CMedalGame.Credit = 100;
        MahjongTest.startHand();
        assertEquals(90, CMedalGame.Credit);
        // Clearing If13FUTOChecked lets the first-draw checks run again; a later draw is reached
        // by discarding tile 14 once.
        if (firstDraw) {
            me().If13FUTOChecked = false;
        } else {
            MahjongTest.discard(14);
        }
        // The player is PlayerJAN[1], so WhoOYA = 1 makes the player the dealer and 2 the
        // computer.
        CBa.WhoOYA = dealer;
        // Kind 4 is "z" in the tiles() mapping, so the indicator becomes 7z.
        CPAI.set(CBa.DoraPAI[1][1], 4, 7);
        MahjongTest.redraw(hand, tile);
        assertTrue(g.btnRon.isVisible());
        AppletHost.click(MahjongTest.app, g.btnRon);
        assertEquals(0, g.GameStage);
        // 1000 points pay 10, leaving 100.
        assertEquals(90 + me().dTen / 100, CMedalGame.Credit);
        return me().dTen;
    }

    static boolean shown(String yaku) {
        // Msg holds NumMsg entries from index 1.
        for (int i = 1; i <= CScore.NumMsg; i++)
            if (CScore.Msg[i].contains(yaku)) return true;
        return false;
    }

    @Test
    void plainHandDealerAndDora() throws Exception {
        String hand = "1m2m3m4m5m6m7s8s9s1p2p3p9p";
        assertEquals(1000, tsumo(hand, "9p", 2, false));
        assertTrue(shown("門前清自摸"));
        // The same hand pays 1500 with the player as dealer, 1000 without.
        assertEquals(1500, tsumo(hand, "9p", 1, false));

        // dora: the indicator 1m makes 2m dora, one more han
        CMedalGame.Credit = 100;
        MahjongTest.startHand();
        MahjongTest.discard(14);
        CBa.WhoOYA = 2;
        // Kind 1 number 1 is 1m; the hand's single 2m then adds one han, 1000 to 2000.
        CPAI.set(CBa.DoraPAI[1][1], 1, 1);
        MahjongTest.redraw(hand, "9p");
        AppletHost.click(MahjongTest.app, g.btnRon);
        assertTrue(shown("ドラ"));
        assertEquals(2000, me().dTen);
    }

    @Test
    void sevenPairsAndKokushi() throws Exception {
        assertEquals(3200, tsumo("1m1m3m3m5s5s7s7s2p2p4p4p6p", "6p", 2, false));
        assertTrue(shown("七対子"));
        assertEquals(32000, tsumo("1m1m9m1s9s1p9p1z2z3z4z5z6z", "7z", 2, false));
        assertTrue(shown("国士無双"));
        // As dealer the same hand pays 48000 instead of 32000.
        assertEquals(48000, tsumo("1m1m9m1s9s1p9p1z2z3z4z5z6z", "7z", 1, false));
        // the thirteen-sided wait counts twice
        assertEquals(64000, tsumo("1m9m1s9s1p9p1z2z3z4z5z6z7z", "1m", 2, false));
        assertTrue(shown("十三面待ち"));
    }

    @Test
    void aHandThatIsBothSevenPairsAndNormalCountsItsOwnMelds() throws Exception {
        // Four closed triplets and the 7z pair, drawn by the player, pay 64000.
        assertEquals(64000, tsumo("1m1m1m5s5s5s9p9p9p2z2z2z7z", "7z", 2, false));
        assertTrue(shown("四暗刻"));
        // 二盃口 + 門前清自摸, 4 han 30 fu: nothing of the four closed triplets before it
        assertEquals(7700, tsumo("1m1m2m2m3m3m4p4p5p5p6p6p9s", "9s", 2, false));
        assertTrue(shown("二盃口"));
        assertFalse(shown("四暗刻"));
    }

    @Test
    void savedYakuComeBackAsTheyWere() {
        CYaku.resetIfGet();
        CYaku.mYaku[CYaku.y3RENPON].IfGet = true;
        // pushPrevData saves the current IfGet flags and popPrevData with false puts them back,
        // undoing the 2PEIKO change made between.
        CYaku.pushPrevData(me());
        CYaku.resetIfGet();
        CYaku.mYaku[CYaku.y2PEIKO].IfGet = true;
        CYaku.popPrevData(me(), false);
        assertTrue(CYaku.mYaku[CYaku.y3RENPON].IfGet);
        assertFalse(CYaku.mYaku[CYaku.y2PEIKO].IfGet);
    }

    @Test
    void threeConsecutiveTriplets() throws Exception {
        // Triplets of 1m, 2m and 3m, the 7s8s9s run and the 5p pair pay 8000; the ready screen and
        // CR come back after the win.
        assertEquals(8000, tsumo("1m1m1m2m2m2m3m3m3m7s8s5p5p", "9s", 2, false));
        assertTrue(shown("三連刻") && shown("三暗刻") && shown("門前清自摸"));
        assertTrue(g.btnStart.isVisible());
        assertTrue(g.Cr.btnCredit.isEnabled());
    }

    @Test
    void thirteenUnconnectedOnTheFirstDraw() throws Exception {
        // Thirteen tiles with no two related, plus 1z on the first draw, pay 8000.
        assertEquals(8000, tsumo("1m4m7m1s4s7s1p4p7p1z2z3z4z", "1z", 2, true));
        assertTrue(shown("十三不塔"));

        // not on a later draw, and not with two tiles two apart
        CMedalGame.Credit = 100;
        MahjongTest.startHand();
        MahjongTest.discard(14);
        MahjongTest.redraw("1m4m7m1s4s7s1p4p7p1z2z3z4z", "1z");
        // The same tiles on a later draw cannot win.
        assertFalse(me().IfRonAble);
        me().If13FUTOChecked = false;
        // Resetting the flag and the discard count makes the draw look like the first again, yet
        // 4m and 6m two apart still block the win.
        me().SutePAI.PosSute = 0;
        MahjongTest.redraw("1m4m6m1s4s7s1p4p7p1z2z3z4z", "1z");
        assertFalse(me().IfRonAble);
        // With CPAIQue.Pos at 66, the next discard ends the hand as GS_RYUKYOKU.
        CPAIQue.Pos = 66;
        MahjongTest.clickTile(14);
        assertEquals(g.GS_RYUKYOKU, g.GameStage);
    }
}
