/*
 * コンピュータが操作するプレイヤー
 */
class CComJAN extends CPlayerJAN {

  CComJAN(int Player) {
    super(Player);
    IfCom=true;
  }

  /**
   * PosTale is the hand's last slot, so the computer always discards that tile.
   */
  public int ThinkSute() {	//捨て牌を考える
    return TePAI.PosTale;	//今は最後の牌の番号を返すだけ
  }

  public static void sutePAI(CPlayerJAN jan) {
    // jan must really be a CComJAN, or the cast throws.
    CPlayerJAN.afterSute(jan,((CComJAN)jan).ThinkSute());
  }
}
