/*
 * 人間が操作するプレイヤー
 */

class CManJAN extends CPlayerJAN {

  CManJAN(int Player) {
    super(Player);
    IfCom=false;
  }

  /**
   * Checks tiles 1..PosTale with inclusive edges, and the first tile that contains the point is
   * discarded.
   */
  public static boolean sutePAI(CPlayerJAN jan,int X,int Y) {
    int Pos=0;

    CTePAI tepai=jan.TePAI;
    for (int I=1;I<=tepai.PosTale;I++) {
      CPAI lcpai=tepai.PAI[I];
      if (lcpai.Left<=X&&X<=lcpai.Left+lcpai.Width&&
          lcpai.Top<=Y&&Y<=lcpai.Top+lcpai.Height) {
        Pos=I; break;
      }
    }
    if (0<Pos&&Pos<=tepai.PosTale) {
      // A reach-capable player with PosReach set may only discard a tile whose IfSuteReach is
      // true.
      if (jan.IfReachAble&&!tepai.IfSuteReach[Pos]
          &&0<jan.SutePAI.PosReach) return false;
      CPlayerJAN.afterSute(jan,Pos);
      return true;
    }
    return false;
  }

  public static void takePAI(CPlayerJAN jan) {
    // Both IfReachAble and IfRonAble must be true. Only then does being in reach set
    // FlagFuriten[2].
    if (!jan.IfReachAble||!jan.IfRonAble) return;
    if (CPlayerJAN.ifNowReach(jan))
      jan.FlagFuriten[2]=true;
  }
}
