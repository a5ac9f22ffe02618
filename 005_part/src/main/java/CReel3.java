/*
 * Drives one of the three slot reels. It draws the strip in whole or half-symbol steps, spins on
 * its own timer thread, and after a push keeps rolling until it reaches the stop planned for that
 * push point or runs out of slip. setTargetPos fills TargetPos for every push position, honouring
 * IfAvoidPos and IfAllowedCell, which the slot sets beforehand. setSameTarget overrides entries
 * for cherry outcomes that are signalled through two static flags. Each stop is reported to the
 * shared slot through on1ReelStopped.
 */
import java.awt.Graphics;

class CReel3 extends CReel {

    // 絵柄
    final int REDBIG = 1;
    final int BLUEBIG = 2;
    final int REG = 3;
    final int SUIKA = 4;
    final int ORANGE = 5;
    final int CHERRY = 6;
    final int REPLAY = 7;

    /**
     * A BIG request accepts either seven, because ifTargetPic lets a REDBIG target match BLUEBIG.
     */
    final int BIG = REDBIG;

    private final int LEFT = 1, CENTER = 2, RIGHT = 3;
    private final int TOP = 1, MIDDLE = 2, BOTTOM = 3;

    /**
     * True between the two half-steps of one symbol advance; the reel is then drawn shifted down
     * by 16 pixels and cannot stop.
     */
    boolean IfHalfPic = false;

    /**
     * Shared by all reels and set by the slot before targets are computed; only the left reel
     * reacts to them in setTargetPos.
     */
    static boolean IfCenterCherry, IfCornerCherry;


    protected static CSlot SlotMain;        // 停止通知先のスロット本体

    /**
     * Both are 1-based: IfAvoidPos marks strip positions that must never be a stop, and
     * IfAllowedCell marks which of the top, middle and bottom rows may show the requested symbol.
     */
    boolean IfAvoidPos[], IfAllowedCell[];

    // コンストラクタ
    CReel3(int keta, int NumPictures, int reelpos, CSlot SlotParent) {
        super(keta, NumPictures, reelpos);

        // 画像ローディング
        if (!CReel.IfLoadedImage) {
            CReel.IfLoadedImage = true;

            loadImage(REDBIG, "RED7.gif");
            loadImage(BLUEBIG, "BLUE7.gif");
            loadImage(REG, "REG.gif");
            loadImage(SUIKA, "SUIKA.gif");
            loadImage(ORANGE, "ORANGE.gif");
            loadImage(CHERRY, "CHERRY.gif");
            loadImage(REPLAY, "REPLAY.gif");
        }

        IfAvoidPos = new boolean[MAX_ARRAY + 1];
        IfAllowedCell = new boolean[4];     // rftop=1から3。

        SlotMain = SlotParent;

        // AllowedSlip is static on CReel, so this sets a limit of 6 symbol steps after a push for
        // every reel.
        CReel.AllowedSlip = 6;

        TimerStep = 20;

    }

    // Panelを使う時に必要な表示メソッド
    public void draw(Graphics g) {

        // In the half step, the lower half of the PosPic symbol fills the top 16-pixel strip and
        // the symbols below shift down, the bottom one cut to its upper half, so the window stays
        // 96 pixels high.
        if (IfHalfPic) {
            int n = PosPic;
            g.drawImage(CReel.ImgPic[PicID[n]], PosX, PosY, PosX + 48, PosY + 16, 0, 16, 48, 32, CFBLib.apMain);
        }

        for (int r = TOP; r <= BOTTOM; r++) {

            if (!IfHalfPic) {
                // The top row shows PosPic, the middle PosPic-1 and the bottom PosPic-2, wrapped
                // by getTruePos; setTargetPos uses the same mapping.
                int n = getTruePos(PosPic - r + 1);
                g.drawImage(CReel.ImgPic[PicID[n]], PosX, PosY + (r - 1) * 32, CFBLib.apMain);
            } else {
                int n = getTruePos(PosPic - r);
                int h = 32;
                if (r == BOTTOM) {
                    h = 16;
                }
                g.drawImage(CReel.ImgPic[PicID[n]], PosX, PosY + 16 + (r - 1) * 32, PosX + 48, PosY + 16 + (r - 1) * 32 + h, 0, 0, 48, h, CFBLib.apMain);
            }

        }

        return;
    }

    // Runable実行時の必須メソッド
    public void run() {
        if (Thread.currentThread() != Timer) {
            return;
        }

        // Spins while the timer runs. Once pushed (timer disabled) it goes on until ifCanStop
        // holds, counting one slip per full symbol step, and breaks out once the count exceeds
        // AllowedSlip.
        while (IfTimerEnable || !ifCanStop()) {
            try {
                // Timerストップ中は進めない
                if (!IfTimerEnable) {
                    if (!IfHalfPic) {
                        NumSlip++;      // 半回転はnSlip数をカウントしない
                    }
                }

                if (CReel.AllowedSlip >= NumSlip) {
                    Thread.sleep(TimerStep);

                    if (!ifCanStop()) {
                        role();
                    }

                    CFBLib.apMain.repaint();
                    continue;
                }
            } catch (InterruptedException e) {
                // An interrupted sleep retries the loop instead of stopping the reel.
                continue;
            }

            break;
        }

        // stop runs on this timer thread, so the slot's on1ReelStopped callback also executes
        // here.
        stop();
        Timer = null;
    }

    // リールを回す
    protected void role() {
        // A full step takes two calls: the first advances PosPic (wrapping MAX_ARRAY back to 1)
        // and enters the half state, the second only leaves it.
        if (!IfHalfPic) {
            if (PosPic < MAX_ARRAY) {
                PosPic++;
            } else {
                PosPic = 1;
            }
        }

        IfHalfPic = !IfHalfPic;

        return;
    }

    // リールを止める
    public void stop() {
        super.stop();

        SlotMain.on1ReelStopped();      // スロット本体へ停止を通知する

    }

    public void resetIfAvoidPos() {
        for (int i = 1; i <= MAX_ARRAY; i++) {
            IfAvoidPos[i] = false;
        }
    }

    public void setAllCell(boolean tf) {
        for (int j = TOP; j <= BOTTOM; j++) {
            IfAllowedCell[j] = tf;
        }
    }

    public boolean ifCanStop() {
        // 半回転中でなく、押した位置のターゲットに到達していれば停止可能
        return (!IfHalfPic)
                && PosPic == TargetPos[PosPushed];
    }

    //　押し位置からのターゲットを同じ位置にそろえるメソッド
    protected static void setSameTarget(CReel3 crTarget, int ptnID, int pushPos) {
        // 押し位置からスリップ分を戻して、ターゲットを上書きセット
        int yakuPos = crTarget.getTruePos(ptnID);
        // この位置が回避対象ならセットしない
        if (crTarget.IfAvoidPos[yakuPos]) {
            // For an avoided position, the existing targets stay as setTargetPos left them.
            return;
        }

        // Overwrites the targets for the push point and the AllowedSlip-1 positions before it, so
        // every push that can reach yakuPos within the slip stops there; e.g. pushPos 10 with slip
        // 6 sets positions 10 down to 5 (wrapped).
        for (int i = 0; i <= CReel.AllowedSlip - 1; i++) {
            int p = crTarget.getTruePos(pushPos - i);
            crTarget.TargetPos[p] = yakuPos;
        }
    }

    public boolean ifTargetPic(int targetPic, int curPic){
        // ターゲットピックに対し、currentピックが該当するか

        // 同じピックだったらＯＫ
        if (targetPic == curPic) {
            return (true);
        }

        // 赤ＢＩＧは青ＢＩＧと類似
        if (targetPic == REDBIG) {
            return (curPic == REDBIG || curPic == BLUEBIG);
        }

        return (false);
    }

    // オーバーライド
    // 入賞許可ポジション決定メソッド（入賞コンビネーションを作るメソッド）。
    // 引数は停止時絵柄。０の場合はどんな絵柄でも可。
    public void setTargetPos(int ptnID) {

        // Targets of a stopped reel are left unchanged.
        if (IfStopped) {
            return;
        }

        // 1-based lists sized for at most AllowedSlip candidates per push position.
        int[] okPos = new int[CReel.AllowedSlip+ 1];     //　入賞可能位置List
        int[] allPos = new int[CReel.AllowedSlip+ 1];    //　停止可能位置List

        int kokaData = 1;

        int num;
        int npos;


        // 可能性のある停止位置を集める
        for (int d = kokaData; d <= MAX_ARRAY; d++) {
            // For push position d the candidates are d..d+AllowedSlip-1, the stops reachable
            // without exceeding the slip.
            int okCount = 0;

            num = 0;

            // スリップの範囲内ループ
            for (int i = 0; i <= CReel.AllowedSlip- 1; i++) {
                npos = getTruePos(d + i);
                if (!IfAvoidPos[npos]) {    // 回避対象の位置は除外

                    num++;
                    allPos[num] = npos;

                    // 許可された上・中・下段のいずれかに指定絵柄が来るか
                    for (int rftop = TOP; rftop <= BOTTOM; rftop++) {
                        if (IfAllowedCell[rftop]) {

                            // Row rftop shows position npos-rftop+1, matching draw, so a candidate
                            // counts when the requested symbol lands on any allowed row; the break
                            // keeps each candidate listed once.
                            int maxpos = getTruePos(npos-rftop+1);

                            // 指定ピック or 絵柄指定なし
                            if (ifTargetPic(ptnID, PicID[maxpos]) || ptnID == 0) {

                                okCount++;
                                okPos[okCount] = npos;
                                break;
                            }
                        }
                    }
                }
            }

            if (0 < okCount) {
                // ランダムに入賞可能位置リストから実際に入賞させる位置を選ぶ
                TargetPos[d] = okPos[(int)(Math.random() * okCount + 1)];
            } else {
                // 停止可能位置リストからランダムに停止位置を選ぶ
                if (0 < num) {
                    // With no winning stop the reel misses: it picks a random non-avoided stop, or
                    // stops where pushed if every candidate is avoided, and IfMissed records the
                    // miss.
                    TargetPos[d] = allPos[(int)(Math.random() * num + 1)];
                } else {
                    TargetPos[d] = d;
                }

                IfMissed = true;
            }
        }

        // チェリーの特別処理（左リールのみ）

        if (IfCornerCherry) {
            // For a corner cherry, every push within the slip before a cherry stops with that
            // cherry on the top row, overriding the random targets. This is checked before the
            // centre case, so it wins if both flags are set.
            if (ReelPos == LEFT) {
                for (int d = 1; d <= MAX_ARRAY; d++) {
                    if (getPicID(d) == CHERRY) {
                        setSameTarget(this, d, d);
                    }
                }

                return;
            }
        }

        if (IfCenterCherry) {
            // The centre cherry targets position d+1, so the cherry at d lands on the middle row.
            if (ReelPos == LEFT) {
                for (int d = 1; d <= MAX_ARRAY; d++) {
                    if (getPicID(d) == CHERRY) {
                        setSameTarget(this, d + 1, d + 1);
                    }
                }

                return;
            }
        }
    }
}
