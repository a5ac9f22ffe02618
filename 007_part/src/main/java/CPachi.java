/*
 * Abstract pachinko board on top of CMedalGame: the constructor sets up the ball pool, the win
 * holes and the strong/weak buttons, and subclasses supply getMoveInfo, displayStatics and
 * checkGameOver. One Runnable serves two threads: run sends the discharge thread to run_Discharge,
 * which launches a ball every DischargeTimerStep ms while Credit lasts, and any other thread to
 * CMedalGame's run. setNail fills CNail's shared pool, mirroring nails about the board's centre
 * line, and flash toggles FlashColor on a counter advanced by each call.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionListener;

abstract class CPachi extends CMedalGame {
//========================================================================================================
// ゲーム状態定数
//========================================================================================================
    protected int MAX_BALL = 25;
    /**
     * Flash levels: with FL_LV1 the colour toggles once SumFlash reaches 120, with FL_LV2 once it
     * reaches 60.
     */
    protected final int FL_NONE = 0;    // 点灯しない
    protected final int FL_LV1 = 1;     // 遅い
    protected final int FL_LV2 = 2;     // 速い
    protected int FlashMode = FL_NONE;
    protected int SumFlash = 0;
    protected int LightLevel = 0;
    protected Color FlashColor1 = new Color(0xFF, 0x66, 0x00);
    protected Color FlashColor2 = new Color(0xFF, 0x99, 0x21);
    protected Color FlashColor = FlashColor1;

//========================================================================================================
// 各種オブジェクトの定義
//========================================================================================================
    protected static final int IN_START_HOLE = 100;
    protected static final int IN_WIN_HOLE = 101;

    /**
     * Board frame; getSymmetryX mirrors about (x0·2 + w0)/2 = 112, the same x as OutFrame's
     * centre.
     */
    final int x0 = 5;
    final int y0 = 5;
    final int r0 = 107;
    final int w0 = 214;
    final int h0 = 214;

    CCircle OutFrame = new CCircle(new CVector(112, 109), 107, 0.1, true);


    CVector PosDischarge = new CVector(112, 219);               // 放出口
    CMainYaku MainYaku = new CMainYaku(new CVector((112+0), 112), 50, 0.1);
    CStartHole StartHole = new CStartHole(new CVector(106, 185), new CVector(12, 12), 3);

    int   NUM_WIN_HOLE = 3;
    /**
     * 1-based; slot 0 stays null and slots 1..3 are filled in the constructor.
     */
    CWinHole[] WinHole = new CWinHole[NUM_WIN_HOLE+1];
    CVGate  VGate = new CVGate(new CVector(92,202),new CVector(40,5),10);
 
//========================================================================================================
// 放出タイマー処理
//========================================================================================================
    protected volatile Thread DischargeTimer = null;
    /**
     * volatile because the UI thread writes it and the discharge thread polls it.
     */
    private volatile boolean IfDischargeTimerEnable = false;
    /**
     * Pause in ms between launch attempts.
     */
    private int DischargeTimerStep = 600;
    /**
     * Launch velocity; each strong or weak press moves x by V0Step, strong does nothing once x ≤
     * −40 and weak does nothing once x ≥ 0, so the starting −57.5 can only be raised, e.g. one
     * weak press gives −57.4.
     */
    CVector V0Discharge = new CVector(-57.5,0);
    protected final double V0Step = 0.1;

//========================================================================================================
// 画面部品
//========================================================================================================
    protected Button btnStrong = new Button("強");
    protected Button btnWeak = new Button("弱");

//========================================================================================================
// 釘・統計
//========================================================================================================
    int NumNail;
    int xNail;
    int yNail;
    int MAX_NAIL = 0;
    double dFx = 1e-05;
    final double ERROR = 999999.0;
    int NStart;
    int NDischarge;
    /**
     * Sized from NUM_WIN_HOLE at field initialisation: 3 + 2 = 5 entries.
     */
    int[] NWin = new int[NUM_WIN_HOLE + 1 + 1];

//========================================================================================================
// 通知
//========================================================================================================
    public abstract int getMoveInfo(CBall Target,CMoveInfo Mi);

    protected abstract void displayStatics();
    protected abstract void checkGameOver();

    /**
     * DischargeTimer is built over this same object, so identity of the current thread is the only
     * way to tell the two loops apart.
     */
    public void run() {
    // 通知
        if( Thread.currentThread() == DischargeTimer )
            run_Discharge();
        else
            super.run();
    }

//========================================================================================================
// コントロール
//========================================================================================================
    protected void setAllComponentVisible( boolean ifVisible ){
        lblWin.setVisible(ifVisible);
        btnStart.setVisible(ifVisible);
    }

    protected void onStartButton() {
        // The label shows what the next press will do: STOP while launching, START ! while idle.
        if( IfDischargeTimerEnable == true ){
            stopDischargeTimer();
            btnStart.setLabel("START !");
        }
        else {
            startDischargeTimer() ;
            btnStart.setLabel("STOP");
        }
    }

    protected void onButtonStrong()  {
        if( V0Discharge.x <= -40.0 ) return;
        V0Discharge.x -= V0Step;
    }

    protected void onButtonWeak()  {
        if( 0 <= V0Discharge.x ) return;
        V0Discharge.x += V0Step;
    }

    /**
     * Leaves SumFlash and LightLevel as they are, so the next flashing phase continues from that
     * point.
     */
    protected void endFlash(){
        FlashMode = FL_NONE;
        FlashColor = FlashColor1;
    }
    protected void setFlash(boolean ifOn){
        if(ifOn ) FlashColor = FlashColor2;
        else FlashColor = FlashColor1;
    }
    /**
     * Each call adds 20 to SumFlash, so at FL_LV1 the colour toggles every 6th call and at FL_LV2
     * every 3rd; LightLevel alternates 0/1, and 0 switches to FlashColor2.
     */
    protected void flash(){
        int timer = 0;

        switch(FlashMode){
        case FL_NONE:
            return;

        case FL_LV1:
            timer = 120;
            break;
        case FL_LV2:
            timer = 60;
            break;
        }

        SumFlash += 20;
        if( timer <= SumFlash ) {
            SumFlash = 0;
            if( LightLevel == 0 )
                setFlash(true);
            else
                setFlash(false);
            LightLevel = 1 - LightLevel;
        }
    }

//========================================================================================================
// 一行定義
//========================================================================================================
    protected double getSymmetryX( double _x) {
        // E.g. x = 39 gives 10 + 214 − 39 = 185, the same distance from 112 on the other side.
        return  x0*2 + w0 - _x ;
    }

//========================================================================================================
// 放出処理
//========================================================================================================
    protected void run_Discharge() {
        // Each launch scales V0Discharge by a random factor in [0.95, 1.05).
        double dN = 0.05;
        CVector V;

        // Also ends when a newer thread has replaced DischargeTimer, so only the latest discharge
        // thread keeps launching.
        while (IfDischargeTimerEnable == true && Thread.currentThread() == DischargeTimer) {
            try {
                checkGameOver();
                if( GameStage == GS_GAMEOVER )  break;

                if( 0 < Credit ) {
                    V = CVector.mult( (1-dN) + (Math.random()*(dN*2)), V0Discharge);
                    // Credit is spent and NDischarge counted only when CBall.discharge reports the
                    // ball was launched.
                    if( CBall.discharge(PosDischarge, V, CMoveInfo.Gravitation ) ){
                        Credit--;
                        drawCredit();

                        NDischarge++;
                    }
                }
                // An interrupt only cuts the sleep short; the loop then re-checks its conditions.
                Thread.sleep(DischargeTimerStep);
            }
            catch(InterruptedException ex) {
            }
        }
        // Clears the field only if no newer thread took it over in the meantime.
        if( Thread.currentThread() == DischargeTimer ) DischargeTimer = null;
    }

    protected void startDischargeTimer() {
        IfDischargeTimerEnable = true;
        DischargeTimer = new Thread(this);    // 前のスレッドが眠っていれば、起きたときに終わる
        DischargeTimer.start();
    }

    public void stopDischargeTimer() {
        // Only clears the flag; the thread leaves its loop after the current sleep, up to
        // DischargeTimerStep ms later.
        IfDischargeTimerEnable = false;
    }

//========================================================================================================
// 釘の設定
//========================================================================================================
    void setNail(int x, int y, boolean Symm) {
        // Fills CNail.nail slots 1..MAX_NAIL in order and returns silently when full; with Symm a
        // second nail goes at the mirrored x, dropped if only one slot was left. CNail.init must
        // have made at least MAX_NAIL slots.
        if( MAX_NAIL < NumNail + 1 ) return;
        NumNail++;
        CNail.nail[NumNail].C.x  = x;
        CNail.nail[NumNail].C.y  = y;

        if( Symm == false ) return;
        if( MAX_NAIL < NumNail + 1 ) return;
        NumNail++;
        CNail.nail[NumNail].C.x = getSymmetryX(x);
        CNail.nail[NumNail].C.y = y;
    }

    void setNail( boolean Symm ) {
        // Uses this board's xNail and yNail fields, not CNail's static ones.
        setNail(xNail,yNail,Symm);
    }

    void setNail( int x,int y ) {
        setNail(x,y,true);
    }
    void setNail() {
        setNail(xNail,yNail,true);
    }
//========================================================================================================
// 初期化・その他
//========================================================================================================
    CPachi() {
    // ボール（クラスの初期化）
        CBall.init(MAX_BALL);

    // 一括定義
        WinHole[1] = new CWinHole(new CVector(108, 112 - MainYaku.r - 3), new CVector(8,5),3);
        // WinHole[1] sits just above MainYaku at y = 112 − 50 − 3 = 59; WinHole[3] mirrors
        // WinHole[2], left x = 185 − 12 = 173, so it spans 173–185 as [2] spans 39–51.
        WinHole[2] = new CWinHole(new CVector(39, 163), new CVector(12, 8),1);
        WinHole[3] = new CWinHole(new CVector(
                                                            getSymmetryX(WinHole[2].LeftTop.x) - WinHole[2].WidthHeight.x,
                                                            WinHole[2].LeftTop.y ),
                                                            WinHole[2].WidthHeight, 1);

    // スタートボタン
        btnStart.setBounds(240, 185, 65, 35);

    // 機能ボタン(補助)
        btnStrong.setBounds(240, 150, 25, 25);
        CFBLib.apMain.add(btnStrong);
        // CFBLib.apMain has to implement ActionListener, or this cast fails at runtime.
        btnStrong.addActionListener((ActionListener)CFBLib.apMain);

        btnWeak.setBounds(280, 150, 25, 25);
        CFBLib.apMain.add(btnWeak);
        btnWeak.addActionListener((ActionListener)CFBLib.apMain);

        IfDischargeTimerEnable = false;    // 一応
    }

//========================================================================================================
// ラッパー
//========================================================================================================
    public void ClearDebug(){
        ((Fever)CFBLib.apMain).Debug.removeAll();
    }

    public void Debug(String str){
        ((Fever)CFBLib.apMain).Debug.add(str);
    }
}
