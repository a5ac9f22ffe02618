/*
 * Runs a three-reel slot game on top of CSlot3. It builds and places the reels and stop buttons,
 * draws a weighted outcome each game, and shapes reel stops through CReel3's avoid and allowed-row
 * settings. It then scores every line and pays credits. A stacking bonus level, raised by each BIG
 * collected and counted down per game, adds extra outcome draws while no BIG is pending. Reels
 * call back through on1ReelStopped, and after1Game settles the game once the last reel stops.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CSlot02_2 extends CSlot3 {

    /**
     * Strip symbols by ID, with index 0 unused; the constructor loads them reversed, so reel
     * position 1 gets entry 21.
     */
    int LeftPic[] =
            {0, 7, 2, 2, 2, 5, 4, 7, 6, 3, 4, 5, 1, 7, 6, 3, 5, 1, 4, 7, 6, 5};

    int CenterPic[] =
            {0, 5, 7, 1, 3, 4, 5, 6, 7, 2, 4, 5, 7, 3, 1, 5, 4, 7, 2, 5, 7, 4};

    int RightPic[] =
            {0, 4, 6, 1, 5, 7, 3, 4, 3, 5, 7, 2, 7, 4, 5, 1, 5, 7, 4, 2, 7, 5};

    /**
     * Indexed by symbol ID as read from the reels, so checkQue can pay Pay[Yaku] directly.
     */
    int[] Pay = {0, 50, 50, 40, 15, 10, 2, 0};       // 赤７、青７、ＲＥＧ、スイカ、オレンジ、チェリー、リプレイの配当
    int NumYaku = 7;
    /**
     * Weights out of 65536 per outcome class 1..8, in the order of the chooseYaku switch: BIG,
     * REG, SUIKA, ORANGE, centre cherry, corner cherry, REPLAY, miss; the BIG weight and the miss
     * slot are filled in the constructor.
     */
    int[] Probabirity = {0, 1024, 256, 4096, 8192, 1024, 2048, 4096, 0};

    /**
     * Static, so the bonus level is shared across instances of this class.
     */
    static int BonusLV = 0;
    private final int MAX_BONUS_LV = 30;  //　ボーナスレベルの上限
    private final int MAX_BONUS_GAME = 30;
    /**
     * Remaining games per bonus level, with entries 1..BonusLV in use.
     */
    private int RestBonusGame[] = new int[MAX_BONUS_LV + 1];       //　添字１から使用

    private Color DefaultBackColor = new Color(128, 128, 0);

    public CSlot02_2() {
        int pos;

        CReel.NUM_REEL = 0;
        BackColor = DefaultBackColor;

        // リール作成
        for (int r = 1; r <= 3; r++) {
            reel[r] = new CReel3(21, 7, r, this);
        }

        // リール位置
        pos = 35;
        reel[1].setArea(50, pos);
        reel[2].setArea(100, pos);
        reel[3].setArea(150, pos);

        // 停止ボタン
        for (int i = 1; i <= 3; i++) {
            btnStop[i] = new Button("STOP");
            Button b = btnStop[i];
            b.setBounds(reel[i].PosX + 4, 150, 40, 35);
            CFBLib.apMain.add(b);
            b.addActionListener((ActionListener) CFBLib.apMain);
            b.setEnabled(false);
        }

        // リール絵柄の設定
        for (int i = 1; i <= 21; i++) {
            // 22 - i reverses the arrays: position 1 takes index 21 and position 21 takes index 1.
            reel[1].setPic(i, LeftPic[22 - i]);
            reel[2].setPic(i, CenterPic[22 - i]);
            reel[3].setPic(i, RightPic[22 - i]);
        }

        reel[1].PosPic = 6;
        reel[2].PosPic = 20;
        reel[3].PosPic = 20;

        setReel(reel);

        // The BIG weight is 800..1999 per game object; e.g. 1000 gives about a 1 in 66 chance per
        // draw.
        Probabirity[1] = 800 + (int) (Math.random() * 1200);      //　BIGの確率

        int KyouYaku = 0;
        for (int i = 1; i <= NumYaku; i++) {
            KyouYaku += Probabirity[i];
        }

        // The other six weights add to 19712, so with BIG 1000 the miss weight is 65536-20712 =
        // 44824, and the eight weights sum to exactly 65536.
        Probabirity[NumYaku + 1] = 65536 - KyouYaku;    // ハズレの確率

        // ロゴ表示開始
        startFBLogo();
    }

    public boolean actionPerformed(ActionEvent e) {
        // Controls handled by the base class come first; the background only returns to normal if
        // no bonus notice is showing.
        if (super.actionPerformed(e)) {
            if (!IfDisplayBonus) {
                BackColor = DefaultBackColor;
            }
            return true;
        }

        Object obj = e.getSource();

        // 停止ボタンクリック
        for (int i = 1; i <= 3; i++) {
            if (obj == btnStop[i]) {
                onStopButton(i);
                return true;
            }
        }

        return false;
    }

    protected void setAllComponentVisible(boolean bl) {
        lblWin.setVisible(bl);
        btnStart.setVisible(bl);
        for (int i = 1; i <= CReel.NUM_REEL; i++) {
            btnStop[i].setVisible(bl);
        }
    }

    protected void onStopButton(int pos) {
        // 停止ボタンを押した時の処理
        stopReelInput();

        // stopReelInput here and restartReelInput in on1ReelStopped bracket the push and stop of a
        // reel.
        reel[pos].pushed();
    }

    //オーバーライド
    protected void drawBonus() {
        // Bonus表示

        Color bakupcolor = virGraph.getColor();
        // Colour and font are restored at the end, so the shared off-screen graphics is unchanged
        // for later drawing.
        Font bakupfont = virGraph.getFont();
        if (0 < BonusLV) {
            virGraph.setFont(new Font("Serif", Font.BOLD, 14));
            virGraph.setColor(new Color(0, 255, 255));

            virGraph.drawString("CHANCE LV " + BonusLV, 210, 90);
        }

        if (IfDisplayBonus && (0 < NumBIG || 0 < NumREG)) {
            virGraph.setFont(new Font("Serif", Font.BOLD, 12));
            virGraph.setColor(new Color(255, 255, 0));
            virGraph.drawString("BONUS CHANCE", 210, 125);
        }

        virGraph.setColor(bakupcolor);
        virGraph.setFont(bakupfont);

    }

    //オーバーライド
    protected void drawBackground() {
        // 背景の表示

        virGraph.setColor(BackColor);
        virGraph.fillRect(0, 0, 320, 240);

        virGraph.setColor(new Color(255, 215, 0));
        virGraph.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 20));
        virGraph.drawString("SEVEN UP", 210, 40);

        drawBonus();
        CFBLib.drawCopyright(virGraph);

        if (GameStage == GS_GAMEOVER) {
            virGraph.setColor(Color.yellow);
            virGraph.setFont(new Font("Serif", Font.BOLD, 16));
            virGraph.drawString("GAME OVER", 75, 210);
        }
    }

    // デバッグ用
    static String debstr = "";

    private int checkQue(int[] cc) {
        // 入賞の有無点検
        int Yaku = 0;
        int rpay = 0;

        // Three equal symbols win that symbol; otherwise a cherry on the left reel alone wins the
        // cherry pay of 2. REPLAY pays 0 and is recorded through FlagReplay.
        int ppp = cc[1];
        int qqq = cc[2];
        int rrr = cc[3];
        if (ppp == qqq && qqq == rrr) {
            Yaku = ppp;
            if (Yaku == REPLAY) {
                FlagReplay = true;
            }

            rpay = Pay[Yaku];
        } else if (ppp == CHERRY) {
            Yaku = CHERRY;
            rpay = Pay[Yaku];
        }

        // GotYaku keeps only the best-paying symbol seen on any line.
        if (Pay[GotYaku] < Pay[Yaku]) {
            GotYaku = Yaku;
        }

        return rpay;
    }

    private int checkLine(int line) {
        // 入賞の有無点検
        int rpay = 0;

        // 例　dy[2][2]は２番目の入賞ラインの２番目のリール位置
        int[] nnn = new int[4];     // 絵柄のID

        for (int i = 1; i <= 3; i++) {
            // dy gives, per line and reel, the row offset passed to getCurrentPicID.
            int cpos = dy[line][i];     // 上・中・下段の位置
            nnn[i] = reel[i].getCurrentPicID(cpos);
        }

        rpay = checkQue(nnn);

        return rpay;
    }

    private int howWin() {
        // 何の絵柄に入賞しているかの判断
        FlagReplay = false;

        // The return values of checkLine are dropped; the payout is Pay[GotYaku], the single best
        // line, not a sum over lines.
        for (int line = 1; line <= NumYakuLine; line++) {
            checkLine(line);
        }

        int rpay = Pay[GotYaku];

        return (rpay);
    }

    // オーバーライド
    protected int payWin() {
        // 賞金決定
        int payKeisan = howWin();

        // A collected BIG or REG lowers the pending count set in chooseYaku and clears the notice;
        // BIG also adds a bonus level.
        if (ifBigPic(GotYaku)) {
            NumBIG--;
            setBonusGame();
            IfDisplayBonus = false;
        }
        if (ifRegPic(GotYaku)) {
            NumREG--;
            IfDisplayBonus = false;
        }

        CMedalGame.Credit += payKeisan;

        // The 500 wait and the sound only happen for a nonzero payout.
        if (0 < payKeisan) {
            CFBLib.setiWait(500);
            if (ifBigPic(GotYaku)) {
                sound("mSlot04.au");
            } else {
                sound("mSlot05.au");
            }
        }

        return (payKeisan);
    }


    protected void setBonusGame() {
        // ボーナスゲーム設定

        if (BonusLV < MAX_BONUS_LV) {
            BonusLV++;
            // Math.random()*30/2+1 truncates to 1..15, so a new level lasts 16..30 games; at the
            // cap, the top level is only refilled to 30.
            RestBonusGame[BonusLV] = 15+(int)(Math.random() * MAX_BONUS_GAME / 2 + 1);
        } else {
            RestBonusGame[BonusLV] = MAX_BONUS_GAME;
        }

        drawBonus();
        CFBLib.apMain.repaint();
    }

    protected void use1BonusGame() {
        // ゲーム消化
        for (int i = 1; i <= BonusLV; i++) {
            RestBonusGame[i]--;
            // When a level runs out, later levels shift down one slot and BonusLV drops. The entry
            // moved into slot i has not been counted this game, so it is decremented here, and the
            // while repeats if it too reaches zero; e.g. levels {1,5} become {4} with BonusLV 1.
            while (i <= BonusLV && RestBonusGame[i] <= 0) {

                // 配列前に引き上げ
                for (int k = i; k <= BonusLV - 1; k++) {
                    RestBonusGame[k] = RestBonusGame[k + 1];
                }
                // 末尾セルをクリア
                RestBonusGame[BonusLV] = 0;
                BonusLV--;

                // 詰めた要素も今回分を消化
                if (0 < RestBonusGame[i]) {
                    RestBonusGame[i]--;
                }
            }
        }
    }

    protected void after1Game() {

        // Guards against settling the same game twice.
        if (IfAlreadyDone) {
            return;
        }

        IfAlreadyDone = true;

        if (0 < BonusLV) {
            // One bonus game is used up before the payout is computed.
            use1BonusGame();
        }

        int payKeisan = payWin();
        if (FlagReplay) {
            drawReplay();
        }

        if (0 < payKeisan) {
            drawWin(payKeisan);
        }

        drawCredit();

        // ボーナス告知のチェック
        if ((0 < NumBIG || 0 < NumREG)
                && Math.random() < 0.25) {
            // While a BIG or REG is still owed, each finished game has a 25% chance to show the
            // notice with a red background.
            IfDisplayBonus = true;
            BackColor = Color.red;
        }

        // コインが足りずリプレイでもなければゲーム終了、それ以外はスタート可能
        if (NumBET > CMedalGame.Credit && !FlagReplay) {
            // The game ends when credit cannot cover the bet, unless a replay was hit.
            GameStage = GS_GAMEOVER;
        } else {
            btnStart.setEnabled(true);
        }

        // 投入可能
        Cr.btnCredit.setEnabled(true);

        CFBLib.apMain.repaint();
    }

    // CReel3からのコールバック用
    protected void on1ReelStopped() {
        sound("mSlot02.au");
        setReelStopPosition();

        // Scoring runs only after the last spinning reel reports its stop.
        if (getNumRoling() == 0) {
            after1Game();
        }

        restartReelInput();
    }

    protected void setReach04(boolean bl) {
        int rfp;
        int[] cc = new int[4];

        if (!bl) {
            // This applies only when no bonus is owed and a single reel is still spinning. For
            // each stop d of that reel, every line is checked via get3Pic, and d is avoided if
            // some line would show three bonus symbols while no line shows three of the selected
            // symbol.
            if (getNumRoling() != 1) {
                return;
            }

            // 回転中リール取得
            rfp = getLastRolingReel();

            CReel3 crr = reel[rfp];

            for (int d = 1; d <= crr.MAX_ARRAY; d++) {
                boolean flgok = false;
                boolean bflgok = false;
                for (int k = 1; k <= NumYakuLine; k++) {
                    get3Pic(cc, k, rfp, d);
                    if (cc[1] == SelectedYaku
                            && cc[2] == SelectedYaku
                            && cc[3] == SelectedYaku) {
                        flgok = true;
                    }

                    if (ifBonusPic(cc[1])
                            && ifBonusPic(cc[2])
                            && ifBonusPic(cc[3])) {
                        bflgok = true;
                    }
                }

                // ボーナス絵柄だけが揃う位置は回避
                if (bflgok && !flgok) {
                    crr.IfAvoidPos[d] = true;
                }

            }
        }
    }

    protected void setReach03(boolean bl) {
        // While a bonus is owed, right position 21 is allowed again; otherwise it is excluded.
        reel[3].IfAvoidPos[21] = !bl;
    }


    protected void setReach02(boolean bl) {
        // While a bonus is owed, left position 20 is allowed again; otherwise it is excluded.
        reel[1].IfAvoidPos[20] = !bl;
    }


    protected void setReachPatternBefore() {

        // bl is true while a BIG or REG is owed.
        boolean bl = 0 < NumBIG || 0 < NumREG;

        setReach02(bl);
        setReach03(bl);
        setReach04(bl);

    }

    //　選ばれた役ごとに停止位置の例外を設定する

    protected void avoidException() {
        CReel3 nr;

        if (!reel[1].IfStopped && !reel[2].IfStopped && !reel[3].IfStopped) {

            // Before any reel stops, ORANGE may not use the right reel's middle row, and REPLAY
            // additionally avoids left position 1.
            if (SelectedYaku == ORANGE) {
                reel[3].IfAllowedCell[MIDDLE] = false;
            }

            if (SelectedYaku == REPLAY) {
                reel[1].IfAvoidPos[1] = true;
                reel[3].IfAllowedCell[MIDDLE] = false;
            }

        }


        // 左のみ停止中でスイカ指定なら、中リールの上段には止めない

        if (reel[1].IfStopped && !reel[2].IfStopped && !reel[3].IfStopped) {
            if (SelectedYaku == SUIKA) {
                reel[2].IfAllowedCell[TOP] = false;
            }
        }

        // 左リール回転中のオレンジ指定

        if (!reel[1].IfStopped && SelectedYaku == ORANGE) {
            // With the left reel still turning and ORANGE selected, the allowed rows of one reel
            // are narrowed based on the orange the other reel already shows.
            if (!reel[2].IfStopped) {
                reel[2].IfAllowedCell[BOTTOM] = false;
            }

            nr = reel[2];
            if (nr.IfStopped && nr.ifTargetPic(SelectedYaku, nr.getCurrentPicID(-1))) {
                reel[3].IfAllowedCell[TOP] = false;
            }

            nr = reel[3];
            if (nr.IfStopped && nr.ifTargetPic(SelectedYaku, nr.getCurrentPicID(0))) {
                reel[2].IfAllowedCell[MIDDLE] = false;
            }
        }
    }

    protected void chooseYaku() {
        // 入賞絵柄選択
        int n = 1;
        // Each bonus level adds one extra draw while no BIG is pending; e.g. BonusLV 2 gives 3
        // draws.
        if (0 < BonusLV && NumBIG < 1) {
            n += BonusLV;
        }

        int themax = NumYaku + 1;

        for (int j = 1; j <= n; j++) {
            int tot = 0;
            int karchoose = NumYaku + 1;
            // rrr is 1..65536 and maps to the first class whose cumulative weight reaches it; with
            // BIG 1000, rrr 1..1000 is BIG and 1001..1256 is REG.
            int rrr = (int)(Math.random() * 65536) + 1;

            for (int i = 1; i <= NumYaku + 1; i++) {
                tot += Probabirity[i];
                if (rrr <= tot) {
                    karchoose = i;
                    break;
                }
            }

            // The lowest class index over all draws wins, so extra draws favour the classes listed
            // first.
            if (karchoose < themax) {
                themax = karchoose;
            }
        }

        // Cleared every game, so at most one cherry flag is set for CReel3.
        CReel3.IfCenterCherry = false;
        CReel3.IfCornerCherry = false;

        switch (themax) {
            case 1:     // ＢＩＧ
                NumBIG++;
                SelectedYaku = BIG;

                break;

            case 2:     // ＲＥＧ
                NumREG++;
                SelectedYaku = REG;

                break;

            case 3:
                SelectedYaku = SUIKA;
                break;

            case 4:
                SelectedYaku = ORANGE;
                break;

            case 5:     // センターのチェリー

                CReel3.IfCenterCherry = true;
                // The cherry and miss classes do not set SelectedYaku here; they call thinkBonus
                // instead.
                thinkBonus();

                break;

            case 6:     // 角のチェリー

                CReel3.IfCornerCherry = true;
                thinkBonus();

                break;

            case 7:
                SelectedYaku = REPLAY;
                break;

            default:
                thinkBonus();
                break;
        }

        // ここではＢＩＧ・ＲＥＧの告知だけ
        if ((SelectedYaku == BIG || SelectedYaku == REG) && Math.random() < 0.15) {
            // 15% chance to announce a BIG or REG right when it is chosen.
            IfDisplayBonus = true;
            BackColor = Color.red;
        }
    }

}
