/*
 * Drives the Bingo applet: BET runs a roulette that fixes the pay level, START launches balls, and
 * the tests steer each ball by setting its position and speed over a chosen hole. The card, hole
 * flags, ball array and pay state are private fields reached by name through AppletHost, which
 * also calls private methods such as payWin. All tests share one applet, so newGame resets credit,
 * bonuses and numbers before START, and finishGame drops any remaining balls so that each test
 * starts after a finished game. Pays are checked against odds(level, run), which mirrors the
 * game's table.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Label;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BingoTest {
    static Bingo app;
    static CBingo g;
    static Button bet;

    @BeforeAll
    static void startApplet() throws Exception {
        app = AppletHost.start(new Bingo());
        g = app.theApp;
        bet = (Button) AppletHost.get(g, "btnBET");
        assertTrue(AppletHost.await(6000, () -> g.GameStage == g.GS_READY));
    }

    /** Ends a game left open: the remaining balls go into free holes. */
    @AfterEach
    void finishGame() throws Exception {
        // used[i][j] is true once hole (i, j) holds a ball; both loops test stage 3 again on every
        // step, so they stop as soon as the last ball ends the game.
        boolean[][] used = (boolean[][]) get("IfExistInHole");
        for (int i = 1; i <= 5 && g.GameStage == 3; i++)
            for (int j = 1; j <= 5 && g.GameStage == 3; j++)
                if (!used[i][j]) dropInto(i, j);
    }

    static Object get(String name) {
        return AppletHost.get(g, name);
    }

    static CBingoData[][] card() {
        return (CBingoData[][]) get("tData");
    }

    static int inHole() {
        return (Integer) get("NumInHole");
    }

    static CBall ball() {
        // CurrentBall indexes the Ball array, so this returns whichever ball is now on the
        // launcher.
        return ((CBall[]) get("Ball"))[(Integer) get("CurrentBall")];
    }

    /**
     * Level 1 pays 8 for a run of 3, 24 for 4 and 40 for 5; level 3 pays (8 + 6) * 1 = 14 for a
     * run of 3.
     */
    static int odds(int level, int run) {
        return (8 + level * (level - 1)) * (2 * run - 5);
    }

    /** BET 10, and waits for the roulette to stop on a level. */
    static void bet() throws Exception {
        AppletHost.click(app, bet);
        assertTrue(AppletHost.await(10000, () -> get("BetTimer") == null && g.btnStart.isEnabled()));
    }

    /** BET 10 and START: ball 1 on the launcher, with none of the random bonuses (level 1, lines move before ball 4). */
    static void newGame() throws Exception {
        CMedalGame.Credit = 100;
        bet();
        // Clears the random bonuses and the card marks before START, so the tests always play
        // level 1 with no marks carried over.
        AppletHost.call(g, "resetBonus");
        AppletHost.call(g, "clearNum");
        AppletHost.click(app, g.btnStart);
        assertEquals(3, g.GameStage);
    }

    /** The ball's thread has ended: the next ball is on the launcher, or the game has ended (CR back on). */
    static boolean ballDone() {
        // A game that ends leaves START off, so the stage-5 test with CR enabled is needed to see
        // that the last ball is done.
        return get("BallTimer") == null && (g.btnStart.isEnabled() || g.GameStage == 5 && g.Cr.btnCredit.isEnabled());
    }

    /** Launches the ball with START and steers it straight down into hole (i, j) of the field. */
    static void dropInto(int i, int j) throws Exception {
        int before = inHole();
        AppletHost.click(app, g.btnStart);
        // Puts the ball 4 px above the centre of hole (i, j) and sends it straight down at speed
        // 3, so it can only land in that hole.
        ball().setPos((Double) AppletHost.call(g, "holeCX", i), (Double) AppletHost.call(g, "holeCY", j) - 4);
        ball().setV(0, 3);
        ((CPin[]) get("Pin"))[2].enabled = true;
        assertTrue(AppletHost.await(5000, BingoTest::ballDone));
        Thread.sleep(50);
        // The short sleep lets the hole count settle before the check that exactly one more ball
        // went in.
        assertEquals(before + 1, inHole());
    }

    /** Drops balls into the holes of the numbers at the given cells {i, j} of the card. */
    static void dropOnCard(int[]... cells) throws Exception {
        for (int[] c : cells) {
            int n = card()[c[0]][c[1]].Num;
            // Number n lies in hole column (n - 1) % 5 + 1 and row (n - 1) / 5 + 1; for example n
            // = 12 goes to hole (2, 3).
            dropInto((n - 1) % 5 + 1, (n - 1) / 5 + 1);
            assertTrue(card()[c[0]][c[1]].IfExist);
        }
    }

    @Test
    void betTakesTenAndTheRouletteStopsOnALevel() throws Exception {
        CMedalGame.Credit = 25;
        AppletHost.click(app, bet);
        // BET takes 10, so 25 becomes 15, and the roulette runs in stage 2.
        assertEquals(15, CMedalGame.Credit);
        assertEquals(2, g.GameStage);
        assertTrue(((Label[]) get("lblOdds"))[1].isVisible());
        assertFalse(bet.isEnabled());
        assertTrue(AppletHost.await(10000, () -> get("BetTimer") == null && g.btnStart.isEnabled()));
        int level = (Integer) get("nPAY");
        // The roulette stops on the same position as the level, and label 5 of lblWin2 shows the
        // pay for a run of 5 at that level.
        assertEquals(level, get("PosOdds"));
        assertEquals(String.valueOf(odds(level, 5)), ((Label[]) get("lblWin2"))[5].getText());
        assertTrue(bet.isEnabled());
        bet();
        assertEquals(5, CMedalGame.Credit);
        // A second BET during the same round can only keep or raise the level.
        assertTrue((Integer) get("nPAY") >= level);
        assertFalse(bet.isEnabled());
    }

    @Test
    void launchedBallMarksItsNumberOrComesBack() throws Exception {
        newGame();
        assertEquals("1/5発目", g.btnStart.getLabel());
        assertFalse(bet.isEnabled());
        AppletHost.click(app, g.btnStart);
        // If the ball has not settled within 20 s, the replay button is pressed so the ball comes
        // back.
        if (!AppletHost.await(20000, BingoTest::ballDone)) {
            AppletHost.click(app, get("btnReplay"));
            assertTrue(AppletHost.await(5000, BingoTest::ballDone));
        }
        if (inHole() == 1) {
            int n = ((CHole[]) get("InHole"))[1].BallNum;
            int marked = 0;
            for (int i = 1; i <= 5; i++)
                for (int j = 1; j <= 5; j++)
                    if (card()[i][j].IfExist) marked += card()[i][j].Num == n ? 1 : 100;
            assertEquals(1, marked);
            assertEquals("2/5発目", g.btnStart.getLabel());
        } else {
            assertEquals(0, inHole());
        }

        // a ball that misses every hole falls back onto the launcher
        int holes = inHole();
        AppletHost.click(app, g.btnStart);
        // Placed at y = 226 and moving down at speed 5, the ball misses every hole; it then rests
        // on the launcher at y = 225.5 and CurrentBall moves on by one.
        ball().setPos(ball().p.x, 226);
        ball().setV(0, 5);
        assertTrue(AppletHost.await(5000, BingoTest::ballDone));
        assertEquals(holes, inHole());
        assertEquals(holes + 1, get("CurrentBall"));
        assertEquals(5 + 225 - 4.5, ball().p.y, 0.01);
    }

    @Test
    void arrowsShiftTheFirstBallsLinesUntilTheBonusBall() throws Exception {
        newGame();
        dropOnCard(new int[] {2, 3});
        int[] row = new int[6];
        for (int i = 1; i <= 5; i++) row[i] = card()[i][3].Num;
        // The press at x = 153 sits left of row 3 and shifts it left: cell i takes the old cell i
        // % 5 + 1, so cell 5 gets the old cell 1. The press at x = 303 shifts it back.
        AppletHost.press(app, 150 + 3, 20 + 25 * 3 + 3);
        for (int i = 1; i <= 5; i++) assertEquals(row[i % 5 + 1], card()[i][3].Num);
        AppletHost.press(app, 150 + 6 * 25 + 3, 20 + 25 * 3 + 3);
        for (int i = 1; i <= 5; i++) assertEquals(row[i], card()[i][3].Num);
        int[] col = new int[6];
        for (int j = 1; j <= 5; j++) col[j] = card()[2][j].Num;
        AppletHost.press(app, 150 + 25 * 2 + 3, 20 + 3);
        for (int j = 1; j <= 5; j++) assertEquals(col[j % 5 + 1], card()[2][j].Num);
        // other lines do not move
        int other = card()[4][1].Num;
        // Column 4 does not pass through the first ball's cell {2, 3}, so its arrow has no effect;
        // only row 3 and column 2 move.
        AppletHost.press(app, 150 + 25 * 4 + 3, 20 + 3);
        assertEquals(other, card()[4][1].Num);

        // from the 4th ball on (MovableBefore 4) the arrows are off
        dropOnCard(new int[] {1, 1}, new int[] {1, 5}, new int[] {5, 1});
        int n = card()[1][3].Num;
        AppletHost.press(app, 150 + 3, 20 + 25 * 3 + 3);
        assertEquals(n, card()[1][3].Num);
    }

    @Test
    void fifthBallPaysEachLineByLevelThenBetComesBack() throws Exception {
        newGame();
        int level = 1;
        long credit = CMedalGame.Credit;
        // Nothing is paid while balls remain; the fifth ball completes the five cells with j = 1
        // and pays odds(1, 5) = 40 as the game ends.
        dropOnCard(new int[] {1, 1}, new int[] {2, 1}, new int[] {3, 1}, new int[] {4, 1});
        assertEquals(credit, CMedalGame.Credit);
        dropOnCard(new int[] {5, 1});
        assertEquals(5, g.GameStage);
        assertEquals(credit + odds(level, 5), CMedalGame.Credit);
        assertTrue(bet.isEnabled());
        assertTrue(g.Cr.btnCredit.isEnabled());
        assertEquals("START !", g.btnStart.getLabel());
    }

    /** Marks exactly the given cells {i, j} of the card and returns what payWin pays for them at level 1. */
    static int pays(int[]... cells) throws Exception {
        // Clears every mark, marks only the given cells, zeroes PaySum, then runs payWin and
        // checks that the credit rose by exactly PaySum.
        for (int i = 1; i <= 5; i++)
            for (int j = 1; j <= 5; j++) card()[i][j].IfExist = false;
        for (int[] c : cells) card()[c[0]][c[1]].IfExist = true;
        AppletHost.set(g, "PaySum", 0);
        long credit = CMedalGame.Credit;
        AppletHost.call(g, "payWin");
        assertEquals(credit + (Integer) get("PaySum"), CMedalGame.Credit);
        return (Integer) get("PaySum");
    }

    @Test
    void linesAndRunsCountedFromTheCard() throws Exception {
        newGame();
        assertEquals(odds(1, 3), pays(new int[] {1, 2}, new int[] {2, 2}, new int[] {3, 2}));
        // A gap at {3, 2} leaves runs of at most 2, which pay nothing.
        assertEquals(0, pays(new int[] {1, 2}, new int[] {2, 2}, new int[] {4, 2}));
        assertEquals(odds(1, 4), pays(new int[] {4, 2}, new int[] {4, 3}, new int[] {4, 4}, new int[] {4, 5}));
        assertEquals(odds(1, 5), pays(new int[] {1, 1}, new int[] {2, 2}, new int[] {3, 3}, new int[] {4, 4}, new int[] {5, 5}));
        assertEquals(odds(1, 3), pays(new int[] {1, 5}, new int[] {2, 4}, new int[] {3, 3}));
        // A cross of two runs of 3 sharing {3, 3} pays for each run: 2 * 8 = 16.
        assertEquals(2 * odds(1, 3), pays(new int[] {2, 3}, new int[] {3, 3}, new int[] {4, 3}, new int[] {3, 2}, new int[] {3, 4}));

        // ←→ Line +1 BALL: a row run counts one more; ↑↓ the same for columns
        AppletHost.set(g, "IfXPlus1", true);
        // With IfXPlus1, two cells along i count as a run of 3 and four count as 5; two cells
        // along j still pay 0 until IfYPlus1 is set.
        assertEquals(odds(1, 3), pays(new int[] {2, 4}, new int[] {3, 4}));
        assertEquals(odds(1, 5), pays(new int[] {2, 4}, new int[] {3, 4}, new int[] {4, 4}, new int[] {5, 4}));
        assertEquals(0, pays(new int[] {3, 2}, new int[] {3, 3}));
        AppletHost.set(g, "IfXPlus1", false);
        AppletHost.set(g, "IfYPlus1", true);
        assertEquals(odds(1, 3), pays(new int[] {3, 2}, new int[] {3, 3}));
        AppletHost.set(g, "IfYPlus1", false);
        AppletHost.call(g, "clearNum");
    }

    @Test
    void extraBallPaysAfterTheSixth() throws Exception {
        newGame();
        AppletHost.set(g, "IfExtraBall", true);
        // The extra ball gives six balls, and nPAY 3 sets level 3, so the only run, {1, 1} to {1,
        // 3}, pays odds(3, 3) = 14, and only when the sixth ball ends the game.
        AppletHost.set(g, "nPAY", 3);
        long credit = CMedalGame.Credit;
        dropOnCard(new int[] {1, 1}, new int[] {1, 2}, new int[] {1, 3}, new int[] {3, 5}, new int[] {5, 5});
        assertEquals(credit, CMedalGame.Credit);
        assertEquals(3, g.GameStage);
        assertEquals("6/6発目", g.btnStart.getLabel());
        dropOnCard(new int[] {4, 4});
        assertEquals(5, g.GameStage);
        assertEquals(credit + odds(3, 3), CMedalGame.Credit);
    }

    @Test
    void outOfCreditThenCrRestoreLetsThePlayerBet() throws Exception {
        newGame();
        CMedalGame.Credit = 3;
        // These five cells form no run, so the game ends with the credit still 3, below the BET of
        // 10.
        dropOnCard(new int[] {1, 1}, new int[] {3, 2}, new int[] {5, 3}, new int[] {2, 4}, new int[] {4, 5});
        assertEquals(5, g.GameStage);
        assertEquals(3, CMedalGame.Credit);
        assertFalse(bet.isEnabled());

        AppletHost.restoreCredit(app, g.Cr, 9);
        assertEquals(9, CMedalGame.Credit);
        // A credit of 9 is still below 10, so BET stays off until the credit is 30.
        assertFalse(bet.isEnabled());

        AppletHost.restoreCredit(app, g.Cr, 30);
        assertEquals(30, CMedalGame.Credit);
        assertTrue(bet.isEnabled());
        bet();
        assertEquals(20, CMedalGame.Credit);
    }
}
