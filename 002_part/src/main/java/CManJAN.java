/*
 * 人間が操作するプレイヤー
 */

class CManJAN extends CPlayerJAN {

  CManJAN(int Player) {
    super(Player);
    IfCom=false;
  }

  public static boolean sutePAI(CPlayerJAN cplayerjan,int X,int Y) {
    int Pos=0;

    CTePAI tepai=cplayerjan.TePAI;
    for (int I=1;I<=tepai.PosTale;I++) {
      CPAI lcpai=tepai.PAI[I];
      if (lcpai.Left<=X&&X<=lcpai.Left+lcpai.Width&&
          lcpai.Top<=Y&&Y<=lcpai.Top+lcpai.Height) {
        Pos=I; break;
      }
    }
    if (0<Pos&&Pos<=tepai.PosTale) {
      if (cplayerjan.IfReachAble&&!tepai.IfSuteReach[Pos]
          &&0<cplayerjan.SutePAI.PosReach) return false;
      CPlayerJAN.afterSute(cplayerjan,Pos);
      return true;
    }
    return false;
  }

  public static void takePAI(CPlayerJAN cplayerjan) {
    if (!cplayerjan.IfReachAble||!cplayerjan.IfRonAble) return;
    if (CPlayerJAN.ifNowReach(cplayerjan))
      cplayerjan.FlagFuriten[2]=true;
  }
}
