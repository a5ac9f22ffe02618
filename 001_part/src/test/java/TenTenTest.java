import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TenTenTest {
    @Test
    void logoThenStartTakesBetAndDeals() throws Exception {
        TenTen app = AppletHost.start(new TenTen());
        CTenTen g = app.tenten;
        assertEquals(g.GS_LOGO, g.GameStage);
        assertTrue(AppletHost.await(6000, () -> g.GameStage == g.GS_READY));
        assertTrue(g.btnStart.isVisible());
        assertEquals(50, CMedalGame.Credit);

        AppletHost.click(app, g.btnStart);
        assertEquals(40, CMedalGame.Credit);
        assertEquals(g.GS_PLAYING, g.GameStage);
        assertTrue(((CCard) AppletHost.get(g, "NextCard")).Mark >= 1);
    }
}
