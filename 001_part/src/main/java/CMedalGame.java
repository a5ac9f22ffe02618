/*
 * Base for the medal games: sets up the shared credit label, win label, start button and password
 * screen on the applet, and switches between stages. Button clicks and Enter reach
 * actionPerformed, which calls the subclass's onStartButton or toggles the password screen through
 * onCredit and CCredit.start/end. startFBLogo runs an intro on a separate thread, whose run method
 * animates a label and then sets GS_READY and shows the components again. CFBLib.apMain must be
 * set before construction, since the constructor draws on it.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

abstract class CMedalGame extends CFBApp {
    protected Graphics virGraph;
    protected Image virImg;

    protected final int ViewWidth = 320;
    protected final int ViewHeight = 240;

    protected      Color BackColor = new Color(153,153,255);

    protected static long MIN_CREDIT = 50;
    /**
     * Static, so credit carries over from one game instance to the next.
     */
    protected static long Credit = MIN_CREDIT;

    protected Label lblCredit = new Label();
    protected Label lblWin = new Label();
    protected Button btnStart = new Button("START !");
    
    /**
     * Current stage. onCredit saves it in PrevGameStage and restores it afterwards.
     */
    protected      int      GameStage;
    protected final int      GS_READY     =  0;
    protected      final int GS_GAMEOVER  = 99;
    protected      final int GS_CREDIT    = 999;
    protected      final int GS_LOGO      = 777;

    protected CCredit Cr;

    /**
     * Credit needed to play, used both to refill credit and to re-enable start.
     */
    int NumBET = 3;
    protected int PrevGameStage;
    
    private Thread LogoTimer = null;
    private int LogoTimerStep = 100;
    private boolean IfLogoTimerEnable = false;

    private int SumLogoTime;
    private int MAX_LOGO_TIME = 4000;
    
    private Label lblLogo = new Label();

    private int LogoForeR = 255;
    private int LogoForeG = 255;
    private int LogoForeB = 51;

    private int LogoBackR = 102;
    private int LogoBackG = 102;
    private int LogoBackB = 255;
    
    private int MAX_LOGO_SIZE = 40;

    protected boolean IfAlreadyDone;

    CMedalGame() {
        virImg = CFBLib.apMain.createImage(ViewWidth, ViewHeight);
        virGraph = virImg.getGraphics();
        // Null layout, so setBounds places each component.
        CFBLib.apMain.setLayout(null);        
        Cr = new CCredit(CFBLib.apMain);

        btnStart.setBounds(210,150,50,35);
        CFBLib.apMain.add(btnStart);
        btnStart.addActionListener((ActionListener)CFBLib.apMain);
        CFBLib.setLabel(lblCredit, "", 20,225,100,15,Color.yellow,Color.black,Label.CENTER,new Font("Monospaced",Font.PLAIN,13));
        CFBLib.setLabel(lblWin, "", 90,5,70,20, Color.yellow,Color.black,Label.CENTER,new Font("Monospaced",Font.BOLD,16));
        lblWin.setVisible(false);

        // Credit too low to place a bet is refilled to MIN_CREDIT.
        if (Credit < NumBET){
            Credit = MIN_CREDIT;
        }

        drawCredit();
        
    }


    protected void drawCredit(){
        lblCredit.setText("CREDIT "+CFBLib.valueOf(Credit));
    }

    protected void drawWin(int call){
        lblWin.setText("WIN "+call);
        lblWin.setVisible(true);
    }

    

    // Toggles between the game and the password screen
    protected void onCredit() {
        long Res; 

        // Disabled for the duration of the switch and re-enabled at the end.
        Cr.btnCredit.setEnabled(false);
        
        if (GameStage != GS_CREDIT) {
            PrevGameStage = GameStage;
            GameStage = GS_CREDIT;
            setAllComponentVisible(false);
            Cr.start(Credit);
        } else {
            Res = Cr.end();
            if (!Cr.IfError) {
                // A decoded value replaces credit only when it is higher, so a password never
                // lowers credit. A failed decode leaves credit unchanged.
                if (Credit < Res) {
                    Credit = Res;
                    drawCredit();
                }
            }

            setAllComponentVisible(true);
            // After game over, enough credit returns the game to the ready stage with start
            // enabled; otherwise the game-over stage is restored.
            if (PrevGameStage == GS_GAMEOVER){
                if (NumBET <= Credit) {
                    PrevGameStage = GS_READY;
                    btnStart.setEnabled(true);
                }
            }
            GameStage = PrevGameStage;
            lblWin.setVisible(false);
       }
        Cr.btnCredit.setEnabled(true);
        CFBLib.apMain.repaint();
    }


    /**
     * Returns true when the event was handled here and false otherwise, so the caller can deal
     * with other sources. Enter in the password field acts like the CR button.
     */
    protected boolean actionPerformed(ActionEvent ev) {
        boolean rtn = false;
        Object eventcheck;
        eventcheck = ev.getSource();

        if (eventcheck == btnStart) {
            onStartButton();
            IfAlreadyDone = false;
            return true;
        } else if (eventcheck == Cr.btnCredit || eventcheck ==Cr.txtInPass) {
            onCredit();
            return true;
        }

        return rtn;
    }



    /**
     * Q is the elapsed fraction of the intro. Colour fades from background to foreground by Q
     * 0.25, holds until 0.5, fades back by 0.9 and then stays at the background colour. Size grows
     * as 160*Q up to 40 at Q 0.25 and is left alone after that. Example: 500 ms gives Q 0.125,
     * size 20 and colour (178,178,153).
     */
    private void moveLogo() {
        double Q;

        Q = (double)SumLogoTime/MAX_LOGO_TIME;
        double dR , dG, dB;
        if (Q <= 0.25) {
            dR = LogoBackR+(LogoForeR-LogoBackR)*4*Q;
            dG = LogoBackG+(LogoForeG-LogoBackG)*4*Q;
            dB = LogoBackB+(LogoForeB-LogoBackB)*4*Q;
        } else if (Q <= 0.5) {
            dR = LogoForeR;
            dG = LogoForeG;
            dB = LogoForeB;
        } else if (Q <= 0.9) {
            dR = LogoBackR+(LogoForeR-LogoBackR)*2.5*(0.9-Q);
            dG = LogoBackG+(LogoForeG-LogoBackG)*2.5*(0.9-Q);
            dB = LogoBackB+(LogoForeB-LogoBackB)*2.5*(0.9-Q);
        } else {
            dR = LogoBackR;
            dG = LogoBackG;
            dB = LogoBackB;
        }
        lblLogo.setForeground(new Color((int)dR, (int)dG, (int)dB));

        double ds;
        ds = 4*MAX_LOGO_SIZE*Q;
        if ((int)ds <= MAX_LOGO_SIZE) {
            lblLogo.setFont(new Font("Serif", Font.BOLD|Font.ITALIC, (int)ds));
        }
        return;
    }
    
    /**
     * Only the logo thread runs the loop, in 100 ms steps until 4000 ms, which is 40 updates. It
     * then clears LogoTimer, removes the label, sets GS_READY and restores the controls.
     */
    public void run() {
        if (Thread.currentThread() == LogoTimer) {
            while((IfLogoTimerEnable)&&
                  (SumLogoTime < MAX_LOGO_TIME)) {
                try {
                    Thread.sleep(LogoTimerStep);
                    SumLogoTime += LogoTimerStep;
                    moveLogo();
                } catch(InterruptedException e) {
                }
            }
            LogoTimer = null;
            GameStage = GS_READY;
            CFBLib.apMain.remove(lblLogo);
            setAllComponentVisible(true);
            Cr.btnCredit.setVisible(true);
            lblCredit.setVisible(true);
            lblWin.setVisible(false);
        }
    }
    
    protected void sound(String SoundName) {
        CFBLib.sound(SoundName);
    }

    /**
     * Hides the game and credit controls for the intro. The label starts at size 0 with text in
     * the background colour, so it stays invisible until moveLogo changes it.
     */
    protected void startFBLogo() {
        GameStage = GS_LOGO;
        setAllComponentVisible(false);
        Cr.btnCredit.setVisible(false);
        lblCredit.setVisible(false);
        CFBLib.setLabel(lblLogo,"HAPPY TURTLE",
                     0, 0, 320,240,
                     new Color(LogoBackR,LogoBackG,LogoBackB),
                     new Color(LogoBackR,LogoBackG,LogoBackB),
                     Label.CENTER, new Font("Serif", Font.BOLD|Font.ITALIC, 0));

        IfLogoTimerEnable = true;
        SumLogoTime = 0;
        while (LogoTimer == null) {
            LogoTimer = new Thread(this);
        }
        LogoTimer.start();
    }
    
    protected abstract void onStartButton();
    /**
     * Shows or hides the subclass's own components. Called when switching to and from the password
     * screen and around the intro.
     */
    protected abstract void setAllComponentVisible(boolean Value);


}
