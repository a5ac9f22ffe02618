/*
 * Plays the TenTen card game through real clicks and mouse presses on a fresh applet per test,
 * starting each from a credit of 50. START takes the bet and deals, then a card is placed on a 3
 * by 3 grid by pressing its cell. The grid, the next card, the score and the clock are CTenTen's
 * private fields, read and overwritten by reflection. setGrid rewrites the dealt cards mid-game so
 * a test can set up a sum, and play waits for the stage to leave GS_PLAYING and come back with a
 * new clock, so checks run only after the placement has been judged.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TenTenTest {
    TenTen app;
    CTenTen g;

    @BeforeEach
    void startApplet() throws Exception {
        // Credit is set before the applet starts, so the ready screen shows 50.
        CMedalGame.Credit = 50;
        app = AppletHost.start(new TenTen());
        g = app.tenten;
    }

    void afterLogo() throws InterruptedException {
        assertTrue(AppletHost.await(6000, () -> g.GameStage == g.GS_READY));
    }

    CCard[][] grid() {
        // MainCard is indexed [x][y], each from 1 to 3.
        return (CCard[][]) AppletHost.get(g, "MainCard");
    }

    CCard next() {
        return (CCard) AppletHost.get(g, "NextCard");
    }

    long score() {
        return (Long) AppletHost.get(g, "Score");
    }

    /** Lays out the grid: 0 is an empty cell, else the card's number (rows top to bottom). */
    void setGrid(int[][] rows, int nextNum) throws Exception {
        CCard[][] m = grid();
        for (int y = 1; y <= 3; y++)
            for (int x = 1; x <= 3; x++) {
                // rows lists rows top to bottom, so rows[y - 1][x - 1] turns that layout into the
                // grid's [x][y] order.
                int n = rows[y - 1][x - 1];
                // An empty cell gets Mark -1 and Num 0, a placed card Mark 1; filled() counts only
                // Num, so a 0 in rows counts as empty.
                m[x][y].Mark = n == 0 ? -1 : 1;
                m[x][y].Num = n;
            }
        // The waiting next card takes Mark 2.
        next().Mark = 2;
        next().Num = nextNum;
    }

    void clickCell(int x, int y) throws Exception {
        // Cells are 50 px wide from x = 10 and 66 px high from y = 20, and the offsets of 24 and
        // 32 hit a cell's middle: clickCell(2, 1) presses (84, 52).
        AppletHost.press(app, 10 + 50 * (x - 1) + 24, 20 + 66 * (y - 1) + 32);
    }

    int filled() {
        int n = 0;
        for (int x = 1; x <= 3; x++)
            for (int y = 1; y <= 3; y++)
                if (grid()[x][y].Num != 0) n++;
        return n;
    }

    /** Plays a card and waits until the checks have run and the next card's clock runs (or the game has ended, CR back on). */
    void play(int x, int y) throws Exception {
        clickCell(x, y);
        // The first wait sees the placement checks start; the second waits for play to resume with
        // a ClockTimer again, or for CR to be enabled, which happens when the game has ended.
        assertTrue(AppletHost.await(3000, () -> g.GameStage != g.GS_PLAYING));
        assertTrue(AppletHost.await(3000, () -> g.GameStage == g.GS_PLAYING && AppletHost.get(g, "ClockTimer") != null
                || g.Cr.btnCredit.isEnabled()));
    }

    @Test
    void logoThenReadyScreen() throws Exception {
        assertEquals(g.GS_LOGO, g.GameStage);
        assertFalse(g.btnStart.isVisible());
        long t0 = System.currentTimeMillis();
        afterLogo();
        // The logo screen stays more than 3 seconds before START shows.
        assertTrue(System.currentTimeMillis() - t0 > 3000);
        assertTrue(g.btnStart.isVisible() && g.btnStart.isEnabled());
        assertTrue(g.Cr.btnCredit.isVisible());
        assertEquals("CREDIT   50", g.lblCredit.getText());
    }

    @Test
    void startTakesBetClearsGridAndDeals() throws Exception {
        afterLogo();
        AppletHost.click(app, g.btnStart);
        // The bet is 10, taken from 50.
        assertEquals(40, CMedalGame.Credit);
        assertEquals(g.GS_PLAYING, g.GameStage);
        assertEquals(0, filled());
        assertTrue(next().Mark >= 1 && next().Num >= 1);
        assertNotNull(AppletHost.get(g, "ClockTimer"));
        assertEquals(2000, AppletHost.get(g, "TimeLimit"));
        assertFalse(g.btnStart.isVisible());
        assertFalse(g.Cr.btnCredit.isEnabled());
    }

    @Test
    void placingACardRemovesPairsAndLinesAndScores() throws Exception {
        afterLogo();
        AppletHost.click(app, g.btnStart);

        // a row pair summing to 10: both go, 2^2
        setGrid(new int[][] {{3, 0, 0}, {0, 0, 0}, {0, 0, 0}}, 7);
        // The 7 goes next to the 3 at (1, 1); the score accumulates across the steps, 0 + 4 = 4.
        play(2, 1);
        assertEquals(0, filled());
        assertEquals(4, score());

        // a column pair summing to 20
        setGrid(new int[][] {{0, 0, 0}, {0, 0, 13}, {0, 0, 0}}, 7);
        // The 7 lands below the 13 at (3, 2): 7 + 13 = 20, two cards, so 4 + 4 = 8.
        play(3, 3);
        assertEquals(0, filled());
        assertEquals(8, score());

        // a full row summing to 20 with no pair in it: three go, 2^3
        setGrid(new int[][] {{0, 0, 0}, {3, 9, 0}, {0, 0, 0}}, 8);
        // 3 + 9 + 8 = 20 across the middle row removes three cards: 8 + 8 = 16.
        play(3, 2);
        assertEquals(0, filled());
        assertEquals(16, score());

        // a card that makes a row pair and a column pair: three go
        setGrid(new int[][] {{0, 4, 0}, {0, 0, 0}, {0, 0, 0}}, 6);
        // Cell [1][2] is column 1, row 2, so the 6 placed at (1, 1) pairs with the 4 to its right
        // and the 4 below it: 16 + 8 = 24.
        grid()[1][2].Mark = 1;
        grid()[1][2].Num = 4;
        play(1, 1);
        assertEquals(0, filled());
        assertEquals(24, score());

        // no sum of 10, 20 or 30: the card stays, no score
        setGrid(new int[][] {{5, 0, 0}, {0, 0, 0}, {0, 0, 0}}, 6);
        // 5 + 6 = 11 makes no sum of 10, 20 or 30, so both cards stay and the score holds at 24.
        play(2, 1);
        assertEquals(2, filled());
        assertEquals(24, score());

        // a click on a taken cell is ignored
        CCard n = next();
        int num = n.Num;
        clickCell(1, 1);
        // The pause gives the press time to be handled; the next card and the count of 2 must not
        // change.
        Thread.sleep(100);
        assertEquals(num, next().Num);
        assertEquals(2, filled());
    }

    @Test
    void timeOverPlacesTheCardInAnEmptyCell() throws Exception {
        afterLogo();
        AppletHost.click(app, g.btnStart);
        int num = next().Num;
        // At 1500 ms the 2000 ms TimeLimit has not run out, so no card is placed yet; the wait
        // that follows covers the rest of the limit.
        Thread.sleep(1500);
        assertEquals(0, filled());
        assertTrue(AppletHost.await(2500, () -> filled() == 1));
        CCard[][] m = grid();
        boolean found = false;
        for (int x = 1; x <= 3; x++)
            for (int y = 1; y <= 3; y++)
                found |= m[x][y].Num == num;
        assertTrue(found);
    }

    @Test
    void fullGridEndsTheGameAndPaysScoreOverTen() throws Exception {
        afterLogo();
        AppletHost.click(app, g.btnStart);
        setGrid(new int[][] {{1, 1, 1}, {1, 1, 1}, {1, 1, 0}}, 1);
        AppletHost.set(g, "Score", 123L);
        // The last empty cell is filled and the ones make no sum, so the game ends: 40 left after
        // the bet plus 123 / 10 = 12 gives 52.
        play(3, 3);
        assertEquals(g.GS_READY, g.GameStage);
        assertEquals(52, CMedalGame.Credit);
        assertTrue(g.btnStart.isVisible() && g.btnStart.isEnabled());
        assertTrue(g.Cr.btnCredit.isEnabled());

        // again with too little credit left: START stays disabled
        AppletHost.click(app, g.btnStart);
        // Credit is forced to 0 after the second bet, so the payout of 50 / 10 = 5 stays below the
        // bet of 10: GS_GAMEOVER, START disabled, and a START click takes nothing.
        CMedalGame.Credit = 0;
        setGrid(new int[][] {{1, 1, 1}, {1, 1, 1}, {1, 1, 0}}, 1);
        AppletHost.set(g, "Score", 50L);
        play(3, 3);
        assertEquals(g.GS_GAMEOVER, g.GameStage);
        assertEquals(5, CMedalGame.Credit);
        assertFalse(g.btnStart.isEnabled());
        AppletHost.click(app, g.btnStart);
        assertEquals(5, CMedalGame.Credit);
    }

    @Test
    void roundClearPaysEmptyCellsAndNextStageKeepsScore() throws Exception {
        afterLogo();
        AppletHost.click(app, g.btnStart);
        setGrid(new int[][] {{1, 1, 0}, {0, 0, 0}, {0, 0, 0}}, 1);
        // With the card queue position set to 52, the third card placed ends the round.
        AppletHost.set(AppletHost.get(g, "CardSys"), "PosQue", 52);
        AppletHost.set(g, "Score", 7L);
        clickCell(3, 1);
        assertTrue(AppletHost.await(6000, () -> g.btnStart.isVisible()));
        assertEquals(g.GS_NEXT, g.GameStage);
        // The clear pays 10 for each of the 6 empty cells on top of the 7 already scored.
        assertEquals(7 + 6 * 10, score());
        assertEquals("NEXT STAGE !", g.btnStart.getLabel());

        AppletHost.click(app, g.btnStart);
        assertEquals(g.GS_PLAYING, g.GameStage);
        assertEquals(67, score());
        // After NEXT STAGE the score of 67 is kept, the credit is still the 40 left after the
        // first bet, the grid is empty and the queue position is back at 1.
        assertEquals(40, CMedalGame.Credit);
        assertEquals(0, filled());
        assertEquals(1, ((CFBCardSys) AppletHost.get(g, "CardSys")).getPosQue());
    }
}
