/*
 * Classifies five-card hands with CPoker's private whatYaku, called by reflection after
 * PokerTest.setHand lays out the cards. A card is {mark, number}, with marks 1 to 4 and numbers 1
 * to 13, and J, mark 5 number 0, is the joker. Cases sit next to the limits between hands, such as
 * ace-low and ace-high straights, a run past the king that does not count, and a joker filling a
 * gap.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The hand rules of CPoker.whatYaku: each hand, with and without the joker, and the neighbours' boundaries. */
class PokerHandTest {
    static CPoker g;
    /**
     * Mark 5 with number 0 is the joker.
     */
    static final int[] J = {5, 0};

    @BeforeAll
    static void startApplet() throws Exception {
        // No wait for the ready screen: whatYaku reads only the hand.
        g = AppletHost.start(new Poker()).theApp;
    }

    static int[] c(int mark, int num) {
        return new int[] {mark, num};
    }

    static int yaku(int[]... hand) throws Exception {
        // setHand writes into PokerTest.g, so it must point at this applet first.
        PokerTest.g = g;
        PokerTest.setHand(hand);
        return (Integer) AppletHost.call(g, "whatYaku");
    }

    @Test
    void royalAndStraightFlushes() throws Exception {
        assertEquals(g.YAKU_RSF, yaku(c(1, 10), c(1, 11), c(1, 12), c(1, 13), c(1, 1)));
        // The joker standing for the queen turns the royal flush into YAKU_RSFJ; 9 to king in one
        // suit is only a straight flush.
        assertEquals(g.YAKU_RSFJ, yaku(c(2, 10), c(2, 11), J, c(2, 13), c(2, 1)));
        assertEquals(g.YAKU_SF, yaku(c(3, 5), c(3, 6), c(3, 7), c(3, 8), c(3, 9)));
        assertEquals(g.YAKU_SF, yaku(c(3, 5), c(3, 6), J, c(3, 8), c(3, 9)));
        assertEquals(g.YAKU_SF, yaku(c(4, 1), c(4, 2), c(4, 3), c(4, 4), c(4, 5)));
        assertEquals(g.YAKU_SF, yaku(c(4, 9), c(4, 10), c(4, 11), c(4, 12), c(4, 13)));
    }

    @Test
    void sameNumbers() throws Exception {
        // The joker as a fifth 7 makes five of a kind.
        assertEquals(g.YAKU_5CARDS, yaku(c(1, 7), c(2, 7), J, c(3, 7), c(4, 7)));
        assertEquals(g.YAKU_4CARDS, yaku(c(1, 7), c(2, 7), c(3, 7), c(4, 7), c(1, 2)));
        assertEquals(g.YAKU_4CARDS, yaku(c(1, 7), c(2, 7), c(3, 7), J, c(1, 2)));
        assertEquals(g.YAKU_FULLHOUSE, yaku(c(1, 7), c(2, 2), c(3, 7), c(4, 7), c(1, 2)));
        assertEquals(g.YAKU_FULLHOUSE, yaku(c(1, 7), c(2, 2), c(3, 7), J, c(1, 2)));
        assertEquals(g.YAKU_3CARDS, yaku(c(1, 7), c(2, 9), c(3, 7), c(4, 7), c(1, 2)));
        assertEquals(g.YAKU_3CARDS, yaku(c(1, 7), c(2, 9), c(3, 7), J, c(1, 2)));
        assertEquals(g.YAKU_2PAIR, yaku(c(1, 7), c(2, 9), c(3, 7), c(4, 2), c(1, 2)));
        // A single pair of 7s counts as no hand.
        assertEquals(g.YAKU_NONE, yaku(c(1, 7), c(2, 9), c(3, 7), c(4, 13), c(1, 2)));
    }

    @Test
    void flushesAndStraights() throws Exception {
        assertEquals(g.YAKU_FLASH, yaku(c(1, 2), c(1, 5), c(1, 7), c(1, 9), c(1, 13)));
        assertEquals(g.YAKU_FLASH, yaku(c(1, 2), c(1, 5), J, c(1, 9), c(1, 13)));
        // One card of another mark breaks the flush.
        assertEquals(g.YAKU_NONE, yaku(c(1, 2), c(1, 5), c(2, 7), c(1, 9), c(1, 13)));
        assertEquals(g.YAKU_STRAIGHT, yaku(c(1, 5), c(2, 6), c(3, 7), c(4, 8), c(1, 9)));
        assertEquals(g.YAKU_STRAIGHT, yaku(c(1, 5), c(2, 6), J, c(4, 8), c(1, 9)));
        assertEquals(g.YAKU_STRAIGHT, yaku(c(1, 10), c(2, 11), c(3, 12), c(4, 13), c(1, 1)));
        assertEquals(g.YAKU_STRAIGHT, yaku(c(1, 1), c(2, 2), c(3, 3), c(4, 4), c(1, 5)));
        // J, Q, K, A, 2 is no straight, and neither is 4, 6, 7, 8, 9 with its gap.
        assertEquals(g.YAKU_NONE, yaku(c(1, 11), c(2, 12), c(3, 13), c(4, 1), c(1, 2)));
        assertEquals(g.YAKU_NONE, yaku(c(1, 4), c(2, 6), c(3, 7), c(4, 8), c(1, 9)));
    }
}
