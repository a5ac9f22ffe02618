/*
 * Plays the Fever applet, where launched balls land in pockets that pay, a start hole saves spins
 * for three reels, and three matching pictures open a V-gate for a timed fever. Each test starts
 * its own applet with 50 credit and stops it afterwards, but CFever.NumStart, CBall.pNextBall and
 * CMedalGame.Credit are static and shared. ballAt drops one ball at a chosen point and waits until
 * it leaves play, and spinTo releases one saved start and aims the reels. stopOrder then records
 * the order in which the reels stop.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FeverTest {
    Fever app;
    CFever01 g;

    @BeforeEach
    void startApplet() throws Exception {
        // Credit is set before the applet starts, so each test begins with 50.
        CMedalGame.Credit = 50;
        app = AppletHost.start(new Fever());
        g = app.theApp;
        assertTrue(AppletHost.await(6000, () -> g.GameStage == 0));
    }

    @AfterEach
    void stopApplet() {
        app.stop();
    }

    /** Puts a ball at rest at (x, y), as discharge does from the launcher, and waits until it has left play. */
    void ballAt(double x, double y) throws Exception {
        // Discharging at zero speed lets the ball fall under gravity from (x, y); pNextBall back
        // to 1 is taken to mean no ball is left in play.
        assertTrue(CBall.discharge(new CVector(x, y), new CVector(0, 0), CMoveInfo.Gravitation));
        assertTrue(AppletHost.await(5000, () -> CBall.pNextBall == 1));
    }

    int[] order = new int[4];

    /** Waits until all reels stop and returns the order in which they stopped. */
    int[] stopOrder() throws Exception {
        int n = 0;
        long end = System.currentTimeMillis() + 12000;
        boolean[] seen = new boolean[4];
        // Polls every 10 ms for up to 12 s; reels seen stopped in the same poll are recorded in
        // index order, and order[0] stays 0.
        while (n < 3 && System.currentTimeMillis() < end) {
            for (int i = 1; i <= 3; i++)
                if (!seen[i] && g.reel[i].IfStopped) {
                    seen[i] = true;
                    order[++n] = i;
                }
            Thread.sleep(10);
        }
        assertEquals(3, n);
        return order;
    }

    /** Lets the saved start spin now, with the reels aimed at the given pictures. */
    void spinTo(int left, int center, int right) throws Exception {
        // Saves one start and enables the reels, then waits until all three roll and the start has
        // been used, and only then aims them.
        CFever.NumStart = 1;
        g.IfReelEnable = true;
        assertTrue(AppletHost.await(2000, () -> g.getNumRoling() == 3));
        assertEquals(0, CFever.NumStart);
        g.reel[1].setTargetPos(left);
        g.reel[2].setTargetPos(center);
        g.reel[3].setTargetPos(right);
        g.setReelPattern(0);
    }

    @Test
    void startShootsOneCreditABallAndStopStops() throws Exception {
        int[] won = g.NWin.clone();
        AppletHost.click(app, g.btnStart);
        assertEquals("STOP", g.btnStart.getLabel());
        Thread.sleep(1500);
        AppletHost.click(app, g.btnStart);
        assertEquals("START !", g.btnStart.getLabel());
        int shots = g.NDischarge;
        // About 1.5 s of shooting gives 2 or 3 discharges, and each discharge costs one credit.
        assertTrue(shots == 3 || shots == 2);
        Thread.sleep(1300);
        // No ball is discharged in the 1.3 s after STOP.
        assertEquals(shots, g.NDischarge);
        assertTrue(AppletHost.await(15000, () -> CBall.pNextBall == 1));
        // Pockets 1 and 4 pay 3 each and pockets 2 and 3 pay 1 each; for example 3 shots and one
        // win in pocket 1 leave 50 - 3 + 3 = 50.
        int pays = 3 * (g.NWin[1] - won[1]) + g.NWin[2] - won[2] + g.NWin[3] - won[3] + 3 * (g.NWin[4] - won[4]);
        assertEquals(50 - shots + pays, CMedalGame.Credit);

        // START again at once after STOP, while the stopped thread still sleeps: shooting goes on
        AppletHost.click(app, g.btnStart);
        // START, STOP and START in quick succession must leave shooting on, with at least two more
        // discharges within 2 s.
        AppletHost.click(app, g.btnStart);
        AppletHost.click(app, g.btnStart);
        assertEquals("STOP", g.btnStart.getLabel());
        int before = g.NDischarge;
        assertTrue(AppletHost.await(2000, () -> g.NDischarge >= before + 2));
    }

    @Test
    void strongAndWeakStepTheLaunchSpeedWithinLimits() throws Exception {
        double v = g.V0Discharge.x;
        AppletHost.click(app, g.btnStrong);
        // STRONG lowers the x speed by 0.1 and WEAK raises it by 0.1. At -40 STRONG does nothing,
        // and at 0 WEAK does nothing.
        assertEquals(v - 0.1, g.V0Discharge.x, 1e-9);
        AppletHost.click(app, g.btnWeak);
        AppletHost.click(app, g.btnWeak);
        assertEquals(v + 0.1, g.V0Discharge.x, 1e-9);
        g.V0Discharge.x = -40.0;
        AppletHost.click(app, g.btnStrong);
        assertEquals(-40.0, g.V0Discharge.x, 1e-9);
        g.V0Discharge.x = 0.0;
        AppletHost.click(app, g.btnWeak);
        assertEquals(0.0, g.V0Discharge.x, 1e-9);
    }

    @Test
    void pocketsPayAndTheStartHoleSavesStarts() throws Exception {
        // The reels are off, so starts saved here stay in the count.
        g.IfReelEnable = false;
        ballAt(112, 58);
        // The ball at (112, 58) pays 3, and the two balls at y = 164 pay 1 each, for 55 with no
        // start saved.
        assertEquals(53, CMedalGame.Credit);
        ballAt(45, 164);
        ballAt(179, 164);
        assertEquals(55, CMedalGame.Credit);
        assertEquals(0, CFever.NumStart);
        for (int i = 1; i <= 5; i++) {
            ballAt(112, 188);
            assertEquals(55 + 3 * i, CMedalGame.Credit);
            // Each ball at (112, 188) pays 3 and saves a start, but the count stops at 4, so the
            // fifth ball pays and saves nothing.
            assertEquals(Math.min(i, 4), CFever.NumStart);
        }
        // the V-gate is shut outside fever
        ballAt(112, 201);
        // Outside fever the ball at (112, 201) pays nothing: 55 + 5 * 3 = 70 is unchanged.
        assertEquals(70, CMedalGame.Credit);
    }

    @Test
    void savedStartsSpinLeftRightCentreAndAMissGoesOnToTheNext() throws Exception {
        spinTo(1, 2, 3);
        // A second start is saved right away, so after this spin misses the game takes it and
        // spins again.
        CFever.NumStart = 1;
        int[] o = stopOrder();
        // The reels stop left, right, then centre, each on its target picture.
        assertArrayEquals(new int[] {0, 1, 3, 2}, o);
        assertEquals(1, g.reel[1].PosPic);
        assertEquals(2, g.reel[2].PosPic);
        assertEquals(3, g.reel[3].PosPic);
        assertFalse(g.IfNowFever);
        assertEquals(1, CFever.NumStart);
        assertTrue(AppletHost.await(3000, () -> CFever.NumStart == 0 && g.getNumRoling() == 3));
    }

    @Test
    void threeOfAKindOpensTheVGateForTheFeverTime() throws Exception {
        // Shortens the fever to 1500 so the test can wait for it to end.
        g.MaxFeverTime = 1500;
        spinTo(1, 1, 1);
        stopOrder();
        assertTrue(AppletHost.await(3000, () -> g.VGate.IfOpen));
        assertTrue(g.IfNowFever);
        assertEquals(3, g.RestBonus);
        long credit = CMedalGame.Credit;
        ballAt(112, 201);
        // In fever a ball through the open V-gate pays 10.
        assertEquals(credit + 10, CMedalGame.Credit);
        assertTrue(AppletHost.await(4000, () -> !g.IfNowFever));
        assertFalse(g.VGate.IfOpen);
        // A fever that ends with 1, 1, 1 leaves RestBonus one lower, at 2.
        assertEquals(2, g.RestBonus);

        // during 確変 a picture that adds nothing keeps the count, and the fever uses one
        assertTrue(AppletHost.await(3000, () -> g.IfReelEnable));
        spinTo(3, 3, 3);
        stopOrder();
        assertTrue(AppletHost.await(3000, () -> g.IfNowFever));
        // With 3, 3, 3 the count stays at 2 when the fever starts and drops to 1 when it ends.
        assertEquals(2, g.RestBonus);
        assertTrue(AppletHost.await(5000, () -> !g.IfNowFever));
        assertEquals(1, g.RestBonus);
    }

    @Test
    void noCreditNoBallNoStartIsGameOverThenCrRestore() throws Exception {
        CMedalGame.Credit = 0;
        AppletHost.click(app, g.btnStart);
        // With no credit, no ball and no saved start, the game goes to stage 99 and the discharge
        // timer is cleared.
        assertTrue(AppletHost.await(3000, () -> g.GameStage == 99));
        assertTrue(AppletHost.await(1000, () -> g.DischargeTimer == null));

        AppletHost.restoreCredit(app, g.Cr, 20);
        assertEquals(20, CMedalGame.Credit);
        assertEquals(0, g.GameStage);
        assertTrue(g.btnStart.isEnabled());
        // After restoring credit the label still reads STOP, so the first click only toggles it to
        // START, and the second click starts shooting again.
        assertEquals("STOP", g.btnStart.getLabel());
        AppletHost.click(app, g.btnStart);
        assertEquals("START !", g.btnStart.getLabel());
        AppletHost.click(app, g.btnStart);
        assertTrue(AppletHost.await(2000, () -> CMedalGame.Credit < 20));
    }
}
