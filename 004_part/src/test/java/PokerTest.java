/*
 * Starts the Poker applet once through AppletHost, waits for its game to reach the ready stage,
 * then plays hands by clicking the start button and pressing card positions on screen. Private
 * game state such as cards, hold flags, deck position, result id and odds table is read or written
 * by name through AppletHost.get, so a test can fix a hand before the draw. Both tests share the
 * one applet and its static credit, so each sets CMedalGame.Credit before its first click.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PokerTest {
    static Poker app;
    static CPoker g;

    @BeforeAll
    static void startApplet() throws Exception {
        app = AppletHost.start(new Poker());
        g = app.theApp;
        // Waits up to 6000 ms, because every test begins with a click that expects the ready
        // stage.
        assertTrue(AppletHost.await(6000, () -> g.GameStage == g.GS_READY));
    }

    static CCard[] cards() {
        return (CCard[]) AppletHost.get(g, "MainCard");
    }

    static boolean[] hold() {
        return (boolean[]) AppletHost.get(g, "IfHold");
    }

    static void clickCard(int i) throws Exception {
        // Card i is pressed 24 px into a 56-px step from x = 20, at y = 127; card 1 is at x = 44
        // and card 5 at x = 268.
        AppletHost.press(app, 20 + 56 * (i - 1) + 24, 95 + 32);
    }

    /** Sets the five cards: {mark, num} each, joker {5, 0}. */
    static void setHand(int[][] hand) {
        for (int i = 1; i <= 5; i++) {
            // Row hand[i - 1] goes to card i, because the hand uses indexes 1 to 5 of the card
            // array.
            cards()[i].Mark = hand[i - 1][0];
            cards()[i].Num = hand[i - 1][1];
        }
    }

    @Test
    void dealHoldDrawAndPay() throws Exception {
        CMedalGame.Credit = 50;
        AppletHost.click(app, g.btnStart);
        // Starting a hand takes the bet of 5, so 50 becomes 45.
        assertEquals(45, CMedalGame.Credit);
        assertEquals(g.GS_CHANGE, g.GameStage);
        assertEquals("ｶｰﾄﾞ交換", g.btnStart.getLabel());
        for (int i = 1; i <= 5; i++) assertTrue(cards()[i].Mark >= 1);

        // a click toggles HOLD
        clickCard(2);
        assertTrue(hold()[2]);
        clickCard(2);
        assertFalse(hold()[2]);

        // hold three cards, the draw replaces the other two
        clickCard(1);
        clickCard(3);
        clickCard(5);
        CCard[] before = new CCard[6];
        // Copies the values into new CCard objects, so the check after the draw does not depend on
        // whether the draw writes into the same objects.
        for (int i = 1; i <= 5; i++) before[i] = new CCard(cards()[i].Mark, cards()[i].Num);
        int dealt = ((CFBCardSys) AppletHost.get(g, "CardSys")).getPosQue();
        AppletHost.click(app, g.btnStart);
        // Only the two cards not held are drawn, so the deck position moves by exactly 2.
        assertEquals(dealt + 2, ((CFBCardSys) AppletHost.get(g, "CardSys")).getPosQue());
        for (int i : new int[] {1, 3, 5}) {
            assertEquals(before[i].Mark, cards()[i].Mark);
            assertEquals(before[i].Num, cards()[i].Num);
        }
        int yaku = (Integer) AppletHost.get(g, "YakuID");
        int[] odds = (int[]) AppletHost.get(g, "Odds");
        // The win is the bet times the odds of the result; a result with odds 0 leaves the credit
        // at 45.
        assertEquals(45 + 5 * odds[yaku], CMedalGame.Credit);
        assertEquals(g.GS_READY, g.GameStage);
        assertEquals("START !", g.btnStart.getLabel());

        // a full house held: pays 5 x 10, and the info names it
        AppletHost.click(app, g.btnStart);
        long credit = CMedalGame.Credit;
        setHand(new int[][] {{1, 7}, {2, 7}, {3, 7}, {1, 2}, {4, 2}});
        // Holding all five carries the hand set above through the draw, so that hand is what gets
        // judged.
        for (int i = 1; i <= 5; i++) hold()[i] = true;
        AppletHost.click(app, g.btnStart);
        assertEquals(g.YAKU_FULLHOUSE, AppletHost.get(g, "YakuID"));
        assertEquals(credit + 50, CMedalGame.Credit);
        assertEquals("50クレジット獲得 !", ((java.awt.Label) AppletHost.get(g, "lblInfo")).getText());

        // a losing hand pays nothing
        AppletHost.click(app, g.btnStart);
        credit = CMedalGame.Credit;
        setHand(new int[][] {{1, 7}, {2, 7}, {3, 2}, {1, 9}, {4, 13}});
        for (int i = 1; i <= 5; i++) hold()[i] = true;
        AppletHost.click(app, g.btnStart);
        assertEquals(credit, CMedalGame.Credit);
    }

    @Test
    void gameOverThenCrRestore() throws Exception {
        CMedalGame.Credit = 7;
        AppletHost.click(app, g.btnStart);
        assertEquals(2, CMedalGame.Credit);
        // Credit 7 less the bet leaves 2, and this hand has no pair, so the draw ends in stage 99
        // with START disabled.
        setHand(new int[][] {{1, 7}, {2, 8}, {3, 2}, {1, 9}, {4, 13}});
        for (int i = 1; i <= 5; i++) hold()[i] = true;
        AppletHost.click(app, g.btnStart);
        assertEquals(99, g.GameStage);
        assertFalse(g.btnStart.isEnabled());

        AppletHost.restoreCredit(app, g.Cr, 30);
        assertEquals(30, CMedalGame.Credit);
        assertEquals(g.GS_READY, g.GameStage);
        assertTrue(g.btnStart.isEnabled());
    }
}
