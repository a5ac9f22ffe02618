import java.awt.event.ActionEvent;

/*************************************************************
 *CMahjong01:二人麻雀ゲーム
 *********************************************************/

class CMahjong01 extends CMahjong {

  public CMahjong01() {
    super(2);
    // The button is moved and relabelled after super(2) has placed it.
    btnStart.setBounds(260,120,50,40);		//座標を補正する
    btnStart.setLabel("開始");
    hideNakiButton();
    MIN_CREDIT=10;
    NumBET=10;	//1ゲームで賭けるチップの枚数
    // Fifty credits cover five bets of 10 before Credit drops below MIN_CREDIT.
    Credit=50;
    drawCredit();
    CTePAI tepai=CPlayerJAN.PlayerJAN[1].TePAI;
    CTePAI.setDrawData(tepai,1,true);
    tepai.PosTale=13;
  }

  protected int payWin() {
    return 0;
  }

  public boolean actionPerformed(ActionEvent ae) {
    if (super.actionPerformed(ae)) return true;
    Object obj=ae.getSource();
    // btnRon carries the tsumo label, so pressing it declares player 1's own-draw win and ends the
    // game at once.
    if (obj==btnRon) {
      hideNakiButton();
      sound("TUM.au");
      agari(CPlayerJAN.PlayerJAN[1]);
      after1Game();
      return true;
    }
    else if (obj==btnReach) {
      hideNakiButton();
      sound("REA.au");
      // Reach only marks the discard row; it returns false so the caller may handle the event
      // further.
      CSutePAI.setPosReach(CPlayerJAN.PlayerJAN[1].SutePAI);
    }
    return false;
  }

  public void beforeTon1() {
    // Points are reset before the shared setup, so every game starts both players at 30000.
    setTenbo(30000);
    super.beforeTon1();
  }

  public void nextKyoku() {
    hideNakiButton();
    super.nextKyoku();
  }

  protected void setNextGameStage() {		//ゲームの進行
    if (GS_P1TAKE<=GameStage&&GameStage<=GS_P4TAKE) {
      // Take stage 2 means player 2, who draws and moves to stage GS_P1SUTE+1=6.
      int Player=(GameStage-GS_P1TAKE)+1;
      CPlayerJAN.takePAI(CPlayerJAN.PlayerJAN[Player]);
      GameStage=(GS_P1SUTE+Player-1);
    }
    else if (GS_P1SUTE<=GameStage&&GameStage<=GS_P4SUTE) {
      int Player=(GameStage-GS_P1SUTE)+1;
      CPlayerJAN jan=CPlayerJAN.PlayerJAN[Player];
      if (jan.IfCom) {
        CPlayerJAN.sutePAI(jan);
      }
      else if (CSutePAI.ifNowReach(jan.SutePAI)&&!jan.IfAnKANAble
          &&!jan.IfCyaKANAble&&!jan.IfRonAble) {
        // In reach, with no kan or win on offer, the drawn tile is discarded without waiting.
        CPlayerJAN.afterSute(jan,jan.TePAI.PosTale);		//リーチ中はツモ切り
      }
      else {
        btnPon.setVisible(jan.IfPonAble);
        btnChi.setVisible(CPlayerJAN.ifChiAble(jan));
        btnKan.setVisible(CPlayerJAN.ifKanAble(jan));
        btnRon.setVisible(jan.IfRonAble);
        // Clearing the flag ends the run loop after its sleep. mousePressed restarts the timer
        // once player 1 discards.
        IfMainTimerEnable=false;
      }
    }
  }

  public void setButtonAfterTumo(CPlayerJAN jan) {
    // Only human player 1 gets buttons after a draw.
    if (jan.Player!=1||jan.IfCom) return;
    btnRon.setVisible(jan.IfRonAble);
    btnReach.setVisible(jan.IfReachAble&&!CSutePAI.ifNowReach(jan.SutePAI));
  }

  public void after1Game() {
    IfMainTimerEnable=false;
    CPlayerJAN jan=CPlayerJAN.PlayerJAN[1];
    if (0<jan.dTen) {
      // Points convert to credit by integer division: dTen 8000 gives 80 credits. Any dTen of zero
      // or less shows as a drawn game.
      Credit += jan.dTen / 100;
      drawCredit();
      GameStage=GS_READY;
    }
    else GameStage=GS_RYUKYOKU;
    // This check comes last, so it overrides both outcomes above.
    if (Credit<MIN_CREDIT) GameStage=GS_GAMEOVER;
    CFBLib.apMain.repaint();
    btnStart.setVisible(true);
    Cr.btnCredit.setEnabled(true);
  }
}
