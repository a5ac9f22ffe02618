/*
 * Runs the shared part of the mahjong table inside a medal game. It paints through an off-screen
 * image and shows buttons for player 1. A stage machine moves on each MainTimerStep milliseconds.
 * The start button takes the bet and runs beforeTon1 and nextKyoku, which sets GameStage to the
 * dealer's draw stage and starts the timer. From then on, the timer thread calls the subclass's
 * setNextGameStage. A subclass halts the timer by clearing IfMainTimerEnable while it waits for
 * player 1, and a tile click on the GS_P1SUTE stage restarts it. agari records a win and shows the
 * hand.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/********************************************************************
/*CMahjang:麻雀ゲームの共通の抽象クラス
 *****************************************************************/

abstract class CMahjong extends CMedalGame {

  /**
   * Each stage is its base plus player number minus one: player 3's draw is GS_P3TAKE=3 and its
   * discard is GS_P3SUTE=7.
   */
  public final int GS_P1TAKE=1;
  public final int GS_P2TAKE=2;
  public final int GS_P3TAKE=3;
  public final int GS_P4TAKE=4;
  public final int GS_P1SUTE=5;
  public final int GS_P2SUTE=6;
  public final int GS_P3SUTE=7;
  public final int GS_P4SUTE=8;
  public final int GS_RYUKYOKU=20;
  private Color DefaultBackColor=new Color(0,128,0);

  protected volatile Thread MainTimer=null;
  private int MainTimerStep=150;
  protected volatile boolean IfMainTimerEnable=false;	//メイン処理のタイマーが有効になっているか
  protected boolean IfTimerUse;	//ゲームが時間を使うか
  public int NumPlayer=0;	//何人の麻雀ゲームか
  protected Button btnReach=new Button(),btnRon=new Button(),btnChi=new Button(),
      btnPon=new Button(),btnKan=new Button();
  /**
   * Index 0 is unused; slots 1 to 6 hold the six buttons in the order set below.
   */
  private boolean[] PrevVisible=new boolean[7];

  public final static String[] strPAINum={"〇","一","二","三","四","五","六","七","八","九"};
  public final static String[] strKAZE={"","東","南","西","北"};

  public CMahjong(int NumPlayer0) {
    super();
    BackColor=DefaultBackColor;
    NumPlayer=NumPlayer0;

    CFBLib.setButton(btnReach,"ﾘｰﾁ",140,213,27,17);
    CFBLib.setButton(btnPon,"ﾎﾟﾝ",170,213,27,17);
    CFBLib.setButton(btnChi,"ﾁｰ",200,213,27,17);
    CFBLib.setButton(btnKan,"ｶﾝ",230,213,27,17);
    CFBLib.setButton(btnRon,"ﾂﾓ",260,213,27,17);
    hideNakiButton();
    startFBLogo();
    
    GameStage=GS_READY;
    InitMahjongData();
  }
  
  protected abstract int payWin();
  public abstract void setButtonAfterTumo(CPlayerJAN jan);
  protected abstract void setNextGameStage();
  public abstract void after1Game();

  protected void drawBackground(Graphics g) {
    g.setColor(DefaultBackColor);
    g.fillRect(0,0,320,240);
    if (GameStage==GS_GAMEOVER) {
      g.setColor(new Color(192,255,192));
      g.setFont(new Font("Dialog",Font.BOLD,18));
      g.drawString("遊戯終了",105,85);
    }
    else if (GameStage==GS_RYUKYOKU) {
      g.setColor(Color.yellow);
      g.setFont(new Font("Serif",Font.BOLD,18));
      g.drawString("流　局",115,85);
    }
    else if (GameStage!=GS_READY) {
      g.setColor(new Color(153,255,153));
      g.setFont(new Font("Serif",Font.BOLD,18));
      // strKAZE[0] is empty, so Ba must be 1..4 here. The second wind is player 1's seat relative
      // to the dealer.
      g.drawString(strKAZE[CBa.Ba]+"場　"+strKAZE[CBa.whatKE(CPlayerJAN.PlayerJAN[1])]+"家",100,85);
    }
  }

  protected void setAllComponentVisible(boolean B) {
    // Restoring replays what the last false call saved, so a true call before any false call makes
    // every button hidden.
    if (B) {
      btnStart.setVisible(PrevVisible[1]);
      btnRon.setVisible(PrevVisible[2]);
      btnReach.setVisible(PrevVisible[3]);
      btnPon.setVisible(PrevVisible[4]);
      btnChi.setVisible(PrevVisible[5]);
      btnKan.setVisible(PrevVisible[6]);
    }
    else {
      PrevVisible[1]=btnStart.isVisible();
      PrevVisible[2]=btnRon.isVisible();
      PrevVisible[3]=btnReach.isVisible();
      PrevVisible[4]=btnPon.isVisible();
      PrevVisible[5]=btnChi.isVisible();
      PrevVisible[6]=btnKan.isVisible();
      btnStart.setVisible(B);
      btnRon.setVisible(B);
      btnReach.setVisible(B);
      btnPon.setVisible(B);
      btnChi.setVisible(B);
      btnKan.setVisible(B);
    }
  }

  public void hideNakiButton() {	//ボタンを隠す
    btnRon.setVisible(false);
    btnPon.setVisible(false);
    btnChi.setVisible(false);
    btnKan.setVisible(false);
    btnReach.setVisible(false);
  }

  public void paint(Graphics g) {
    switch (GameStage) {
      case GS_CREDIT:
        Cr.draw(virGraph);
        break;
      default:
        drawBackground(virGraph);
        CPlayerJAN.draw(virGraph);
        CBa.draw(virGraph);
        CScore.draw(virGraph);
        CFBLib.drawCopyright(virGraph,195,238);
        break;
    }
    // Everything is drawn to virGraph first and then copied in one drawImage, so the screen never
    // shows a half-drawn frame.
    g.drawImage(virImg,0,0,CFBLib.apMain);
  }

  public boolean actionPerformed(ActionEvent e) {
    if (super.actionPerformed(e)) return true;
    return false;
  }

  public void mousePressed(MouseEvent e) {
    // Clicks count only while player 1 is due to discard. A miss leaves the stage and timer
    // untouched.
    if (GameStage!=GS_P1SUTE) return;
    if (CPlayerJAN.sutePAI(e.getX(),e.getY())) {
      CFBLib.apMain.repaint();
      setNextGameStage();
      startMainTimer();
    }
  }

  public void run() {
    // The superclass may use this same Runnable for its own threads, so only the MainTimer thread
    // goes on into the loop.
    super.run();

    if (Thread.currentThread()!=MainTimer) return;
    while (IfMainTimerEnable&&Thread.currentThread()==MainTimer) {
      try {
        Thread.sleep(MainTimerStep);
        // A thread that slept through a restart is no longer MainTimer, so it neither advances the
        // stage nor clears the field.
        if (Thread.currentThread()==MainTimer) setNextGameStage();	//眠っている間に新しいタイマーが始まったら何もしない
      }
      catch (InterruptedException e) {}
    }
    if (Thread.currentThread()==MainTimer) MainTimer=null;
  }

  public void startMainTimer() {  //メイン処理のタイマーを開始するが、すでに動いていたらいじらない
    // If the loop is still enabled, a second thread is not started, so only one timer drives the
    // stages at a time.
    if (IfMainTimerEnable) return;
    IfMainTimerEnable=true;
    MainTimer=new Thread(this);
    MainTimer.start();
  }

  protected void onStartButton() {
    if (GameStage==GS_READY||GameStage==GS_RYUKYOKU||GameStage==GS_GAMEOVER) {
      // Without enough credit, the click does nothing and the buttons stay as they are.
      if (Credit<MIN_CREDIT) return;
      btnStart.setVisible(false);
      Cr.btnCredit.setEnabled(false);
      lblWin.setVisible(false);
      Credit=Credit-NumBET;
      drawCredit();
      beforeTon1();
      nextKyoku();
      CFBLib.apMain.repaint();
    }
  }

  public void InitMahjongData() {
    CPAI.init(NumPlayer);
    CPAIQue.init();
    CPlayerJAN.init(this);
    CYaku.initYakuData();
    CBa.init();
    CAgari.init();
  }

  public void setTenbo(long Tenbo) {
    for (int I=1;I<=CPlayerJAN.NumPlayer;I++) {
      CPlayerJAN.PlayerJAN[I].Tenbo=Tenbo;
      CPlayerJAN.PlayerJAN[I].dTen=0;
    }
  }

  public void beforeTon1() {
    CBa.beforeTon1();
    CPlayerJAN.beforeTon1();
  }

  /**
   * CBa.nextKyoku zeroes NumSute before setDora adds its first indicator. setDora copies from
   * CPAIQue.PAI only after giveFirstPAI has run.
   */
  public void nextKyoku() {
    CBa.nextKyoku();
    CPAIQue.giveFirstPAI();
    CBa.setDora();
    CPlayerJAN.nextKyoku();
    CScore.reset();
    // The dealer draws first; with WhoOYA=2, the stage becomes GS_P2TAKE.
    GameStage=GS_P1TAKE+CBa.WhoOYA-1;
    startMainTimer();
  }

  protected boolean checkRyukyoku() {
    return CPAIQue.checkRyukyoku();
  }

  public static String numToKANJI(int I) {
    String S="";

    // Builds digits from the right, so 105 gives 一〇五. Zero or a negative value returns an empty
    // string.
    while(0<I) {
      int Num=I%10;
      S=strPAINum[Num]+S;
      I=I/10;
    }

    return S;
  }

  public static String getPositionName(int Position) {
    String S="";
    switch(Position) {
      case 1:
        S="あなた"; break;
      case 2:
        // With two players, seat 2 faces player 1, so it is named across rather than right.
        if (CPlayerJAN.NumPlayer==2)
          S="対面";
        else
          S="下家";
        break;
      case 3:
        S="対面"; break;
      case 4:
        S="上家"; break;
    }
    return S;
  }

  public static void agari(CPlayerJAN Player) {	//上がり時の処理
    CTePAI tepai=Player.TePAI;

    CWin.WhoWin=Player.Player;
    Player.IfRonAble=true;
    CTePAI.setStand(Player.TePAI,false);
    // When the winner is not WhosePAI, the hand's last slot is the first argument to copyValue;
    // otherwise AgariPAI is. Both branches then rebuild the table without furo.
    if (CWin.WhoWin!=CWin.WhosePAI) {
      CPAI.copyValue(Player.TePAI.PAI[tepai.PosTale],CWin.AgariPAI);
      CTePAI.makePAITableWithNoFuro(tepai,true);
    }
    else {
      CPAI.copyValue(CWin.AgariPAI,Player.TePAI.PAI[tepai.PosTale]);
      CTePAI.makePAITableWithNoFuro(tepai,true);
    }
    // The yaku checks are skipped only when y13FUTO is already marked and the winner has discarded
    // nothing.
    if (!CYaku.mYaku[CYaku.y13FUTO].IfGet||0<Player.SutePAI.PosSute) {
      Player.If13FUTOChecked=false;	//ﾘｰﾁの検査で立ったフラグを戻す
      CAgari.checkComplete(Player,true,false);
      CAgari.n4CountYAKU(Player,true);
    }
    CWin.WhoWin=Player.Player;
    CTePAI.makePAITableWithFuro(tepai,true);
    // The second DoraPAI row is drawn only for a winner who is in reach.
    if (CSutePAI.ifNowReach(Player.SutePAI)) CBa.IfUraDORAOpened=true;
    CFBLib.apMain.repaint();	//一応再表示
    if (Player.TypeOfTenpai==CAgari.tpNagasimangan) CYaku.mYaku[CYaku.yNAGASIMANGAN].IfGet=true;
    CAgari.displayAgari();
    CFBLib.apMain.repaint();	//一応再表示
  }

  public static void ClearDebug() {
    ((Mahjong)CFBLib.apMain).Debug.removeAll();
  }

  public static void Debug(String S) {
    ((Mahjong)CFBLib.apMain).Debug.add(S);
  }
}
