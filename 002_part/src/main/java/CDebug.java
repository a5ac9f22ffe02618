/*
 * デバッグ用の機能
 */
class CDebug {
  /**
   * Passes S on to CMahjong.Debug, the main applet's debug list.
   */
  public static void Debug(String S) {
    CMahjong.Debug(S);
  }
}
