import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

abstract class CMedalGame implements Runnable {
// 基本定数
    protected Graphics virGraph;
    protected Image virImg;
    protected final int ViewWidth = 320;
    protected final int ViewHeight = 240;
    protected Color BackColor = new Color(153, 153, 255);
    protected static long MIN_CREDIT = 50;
    protected static long Credit = MIN_CREDIT;
    protected Label lblCredit = new Label();
    protected Label lblWin = new Label();
    protected Button btnStart = new Button("START !");
     
// ゲーム状態定数
    protected int GameStage;
    protected final int GS_READY=0 ;
    protected final int GS_GAMEOVER=99 ;
    protected final int GS_CREDIT=999 ;
    protected final int GS_LOGO=777 ;
    protected CCredit Cr;
    int NumBET = 3;

    // ゲーム開始
    abstract protected void onStartButton() ;
    // クレジット
    protected int PrevGameStage;    // クレジット機能を割り込ませるゲームのステージ

    // フレームワーク
    CMedalGame(){
        virImg = CFBLib.apMain.createImage(ViewWidth, ViewHeight);
        virGraph = virImg.getGraphics();
        CFBLib.apMain.setLayout(null);

// クレジットWindowの作成
        Cr = new CCredit(CFBLib.apMain);

// ボタンエリア
        btnStart.setBounds(210, 150, 50, 35);
        CFBLib.apMain.add(btnStart);
        btnStart.addActionListener((ActionListener)CFBLib.apMain);

// ラベルエリア
        CFBLib.setLabel(lblCredit, "", 20, 225, 100, 15, Color.yellow,Color.black,1,new Font("Monospaced", Font.PLAIN, 13));
        CFBLib.setLabel(lblWin, "", 90, 5, 70, 20,  Color.yellow,Color.black,1,new Font("Monospaced", Font.BOLD, 16));
        lblWin.setVisible(false);

        if( Credit < NumBET ) Credit = MIN_CREDIT;
        drawCredit();
    }

   // 画面コンポーネント
    abstract protected void setAllComponentVisible(boolean ifVisible);

    // クレジット
    protected void drawCredit() {
        lblCredit.setText("CREDIT " + CFBLib.valueOf(Credit));
    }

    protected void drawWin(int win) {
        lblWin.setText("WIN "+ win);
        lblWin.setVisible(true); 
    }

    protected void onCredit(){
        Cr.btnCredit.setEnabled(false);

        if( GameStage != GS_CREDIT ){
            PrevGameStage = GameStage;
            GameStage = GS_CREDIT;
            setAllComponentVisible(false);

            Cr.start(Credit);
        }
        else {      // GameStage == GS_CREDIT
            long h;
            h = Cr.end();
            if( Cr.IfError == false && Credit < h ){        // 増えたときだけ
                Credit = h;
                drawCredit();
            }
            setAllComponentVisible(true);
            if( PrevGameStage == GS_GAMEOVER && NumBET <= Credit ) {
                PrevGameStage = GS_READY;
                btnStart.setEnabled(true);
            }
            GameStage = PrevGameStage;
            lblWin.setVisible(false);
        }
        Cr.btnCredit.setEnabled(true);
        CFBLib.apMain.repaint();
    }
//--------------------------------------------------------------------------------------------------------
    // メッセージ処理
//--------------------------------------------------------------------------------------------------------
    protected boolean actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();

    // フレーム固有のメッセージ
        if( obj == btnStart ) {
            onStartButton();
            IfAlreadyDone = false;
            return true;
        }
        else if( obj == Cr.btnCredit || obj == Cr.txtInPass) {
            onCredit();
            return true;
        }

        return false;
    }

    // ロゴ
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

    private void moveLogo() {
        double Rcolor, Gcolor, Bcolor;

        double t = SumLogoTime / (double)MAX_LOGO_TIME;
        if( t <= 0.25 ) {
            Rcolor = LogoBackR + ( LogoForeR - LogoBackR ) * 4 * t;
            Gcolor = LogoBackG + ( LogoForeG - LogoBackG ) * 4 * t;
            Bcolor = LogoBackB + ( LogoForeB - LogoBackB ) * 4 * t;
        }
        else if( t <= 0.50  ) {
            Rcolor = LogoForeR;
            Gcolor = LogoForeG;
            Bcolor = LogoForeB;
        }
        else if( t <= 0.80  ){
            Rcolor = LogoBackR + ( LogoForeR - LogoBackR ) * 2.5 * (0.90 - t );
            Gcolor = LogoBackG + ( LogoForeG - LogoBackG ) * 2.5 * (0.90 - t );
            Bcolor = LogoBackB + ( LogoForeB - LogoBackB ) * 2.5 * (0.90 - t );
        }
        else {
            Rcolor = LogoBackR;
            Gcolor = LogoBackG;
            Bcolor = LogoBackB;
        }
        lblLogo.setForeground( new Color((int)Rcolor,(int)Gcolor,(int)Bcolor) );

        int fontSize = (int)(4 * MAX_LOGO_SIZE * t );
         if( fontSize <= MAX_LOGO_SIZE )
            lblLogo.setFont(new Font("Serif",Font.ITALIC, fontSize));
    }

    public void run() {
        // 通知
        if( Thread.currentThread() != LogoTimer )
            return;     // 何もしない

        while( IfLogoTimerEnable == true  && SumLogoTime < MAX_LOGO_TIME) {
            try {
                Thread.sleep(LogoTimerStep);
                SumLogoTime += LogoTimerStep;
                moveLogo();
            }
            catch(InterruptedException ex) {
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

    protected void sound(String FN) {
        CFBLib.sound(FN);
    }

    
    protected void startFBLogo() {
        GameStage = GS_LOGO;
        setAllComponentVisible(false);

        Cr.btnCredit.setVisible(false);
        lblCredit.setVisible(false);

        CFBLib.setLabel(lblLogo, "PIXEL FOUNDRY", 0, 0, ViewWidth, ViewHeight, 
                                new Color(LogoBackR,LogoBackG,LogoBackB),
                                new Color(LogoBackR,LogoBackG,LogoBackB),
                                1,new Font("Serif",Font.ITALIC, 0) );        

        IfLogoTimerEnable = true;
        SumLogoTime = 0;
        while (LogoTimer == null)
            LogoTimer = new Thread(this);
        LogoTimer.start();
    }

    protected boolean IfAlreadyDone;
};
