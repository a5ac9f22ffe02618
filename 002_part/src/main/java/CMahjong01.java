import java.awt.event.ActionEvent;

/*************************************************************
 *CMahjong01:二人麻雀ゲーム
 *********************************************************/

class CMahjong01 extends CMahjong {

  public CMahjong01() {
    super(2);
    btnStart.setBounds(260,120,50,40);		//座標を補正する
    btnStart.setLabel("開始");
    hideNakiButton();
    MIN_CREDIT=10;
    NumBET=10;	//1ゲームで賭けるチップの枚数
    Credit=50;
    drawCredit();
    CTePAI lcpai=CPlayerJAN.PlayerJAN[1].TePAI;
    CTePAI.setDrawData(lcpai,1,true);
    lcpai.PosTale=13;
  }

  protected int payWin() {
    return 0;
  }

  public boolean actionPerformed(ActionEvent ae) {
    if (super.actionPerformed(ae)) return true;
    Object obj=ae.getSource();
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
      CSutePAI.setPosReach(CPlayerJAN.PlayerJAN[1].SutePAI);
    }
    return false;
  }

  public void beforeTon1() {
    setTenbo(30000);
    super.beforeTon1();
  }

  public void nextKyoku() {
    hideNakiButton();
    super.nextKyoku();
  }

  protected void setNextGameStage() {		//ゲームの進行
    if (1<=GameStage&&GameStage<=4) {
      int Player=(GameStage-1)+1;
      CPlayerJAN.takePAI(CPlayerJAN.PlayerJAN[Player]);
      GameStage=(5+Player-1);
    }
    else if (5<=GameStage&&GameStage<=8) {
      int Player=(GameStage-5)+1;
      CPlayerJAN lcplayerjan=CPlayerJAN.PlayerJAN[Player];
      if (lcplayerjan.IfCom) {
        CPlayerJAN.sutePAI(lcplayerjan);
      }
      else if (CSutePAI.ifNowReach(lcplayerjan.SutePAI)&&!lcplayerjan.IfAnKANAble
          &&!lcplayerjan.IfCyaKANAble&&!lcplayerjan.IfRonAble) {
        CPlayerJAN.afterSute(lcplayerjan,lcplayerjan.TePAI.PosTale);		//リーチ中はツモ切り
      }
      else {
        btnPon.setVisible(lcplayerjan.IfPonAble);
        btnChi.setVisible(CPlayerJAN.ifChiAble(lcplayerjan));
        btnKan.setVisible(CPlayerJAN.ifKanAble(lcplayerjan));
        btnRon.setVisible(lcplayerjan.IfRonAble);
        IfMainTimerEnable=false;
      }
    }
  }

  public void setButtonAfterTumo(CPlayerJAN cplayerjan) {
    if (cplayerjan.Player!=1||cplayerjan.IfCom) return;
    btnRon.setVisible(cplayerjan.IfRonAble);
    btnReach.setVisible(cplayerjan.IfReachAble&&!CSutePAI.ifNowReach(cplayerjan.SutePAI));
  }

  public void after1Game() {
    IfMainTimerEnable=false;
    CPlayerJAN lcplayerjan=CPlayerJAN.PlayerJAN[1];
    if (0<lcplayerjan.dTen) {
      Credit += lcplayerjan.dTen / 100;
      drawCredit();
      GameStage=0;
    }
    else GameStage=20;
    if (Credit<MIN_CREDIT) GameStage=99;
    CFBLib.apMain.repaint();
    btnStart.setVisible(true);
    Cr.btnCredit.setEnabled(true);
  }
}
