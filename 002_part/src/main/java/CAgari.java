/**
 * Scores a finished hand and finds its waits, with all working data held in static fields shared
 * across calls. checkComplete tries each pair candidate, splits the rest of PAITable into triplets
 * and runs with the backtracking checkPONCHI, and leaves that reading in TePAI's trio arrays.
 * n4CountYAKU then tallies those trios through beforeCount and sets flags and points in
 * CYaku.mYaku; countFU and howWinnerGet turn han and fu into a base value, and calcTokuten splits
 * it into each player's dTen. displayAgari writes the result to CScore, while checkSuteReach and
 * checkCompleteWithout1PAI test discards and waits by adding candidate tiles to PAITable and
 * calling checkComplete. Because the counters, arrays and CWin fields are static, init must run
 * before any wait search and one evaluation must finish before the next starts.
 */
class CAgari extends CDebug {
    /**
     * Values that checkComplete stores in TypeOfTenpai: tpNone when no reading completes, and
     * tpNIKOandNormal when both the paired form and a regular reading fit. n4CountYAKU switches on
     * these values to pick which yaku checks to run.
     */
    public static final int tpNone = 0;
    public static final int tpNormal = 1;
    public static final int tpNIKONIKO = 2;
    public static final int tpNIKOandNormal = 3;
    public static final int tpKOKUSHI = 4;
    public static final int tp13FUTO = 5;
    public static final int tpNagasimangan = 6;
    /**
     * Values for CalcType. countFU picks one and allSumFu reads it: ctNormal sums every fu part,
     * ctKUIPINFU and ctPINFU return BasicFu alone, and ctNIKONIKO gives a flat 25.
     */
    public static final int ctNormal = 0;
    public static final int ctKUIPINFU = 1;
    public static final int ctNIKONIKO = 2;
    public static final int ctPINFU = 3;
    public static final int MaxTrio = 5;
    /**
     * Codes for KindOfTrio. trAtama marks the pair slot. trKoutsu is a triplet whose open or
     * concealed state is still undecided; beforeCount resolves it with iftrKoutsuIsANKO, and
     * caseKoutsu resolves it with checkAnkoOrMinko, turning it into trSyanpon when the winning
     * tile completed it. check12PEIKO treats trRyanmen, trPentyan and trKantyan as runs, the same
     * as trJuntsu.
     */
    public static final int trAtama = 1;
    public static final int trJuntsu = 2;
    public static final int trKoutsu = 3;
    public static final int trMINKO = 4;
    public static final int trANKO = 5;
    public static final int trMINKAN = 6;
    public static final int trANKAN = 7;
    public static final int trRyanmen = 8;
    public static final int trPentyan = 9;
    public static final int trKantyan = 10;
    public static final int trSyanpon = 11;
    public static final int trKOKUSHI = 20;
    public static final int trNIKONIKO = 22;
    /**
     * Status codes used in TePAI.Status and in the call records in disNakiStatus. The three ST_CHI
     * values place the called tile within its run: checkWithAtama adds 0, -1 or -2 to disFirstPAI
     * to get the run's lowest tile.
     */
    public static final int ST_NORMAL = 0;
    public static final int ST_PON = 1;
    public static final int ST_MINKAN = 2;
    public static final int ST_ANKAN = 3;
    public static final int ST_CYAKAN = 4;
    public static final int ST_KAN = 5;
    public static final int ST_RON = 6;
    public static final int ST_TUMO = 7;
    public static final int ST_REACH = 8;
    public static final int ST_CHI_L = 9;
    public static final int ST_CHI_C = 10;
    public static final int ST_CHI_R = 11;
    /**
     * Confirmed waits in slots 1..NumRealMati, kept free of duplicates by addRealMati.
     */
    private static int NumRealMati;
    private static CPAI[] RealMati = new CPAI[35];
    /**
     * Holds the tile that checkSuteReach takes out of the hand for its test.
     */
    private static CPAI PAISute = new CPAI();
    private static int NumMatiPAI;
    /**
     * Candidate waiting tiles in slots 1..NumMatiKOHO. addMatiKOHO writes the fields of the
     * existing entries in place, so init must have filled the array first.
     */
    private static CPAI[] MatiKOHO = new CPAI[35];
    private static int NumMatiKOHO;
    /**
     * Parallel arrays indexed 1..NumAtamaKOHO: a pair candidate, the score its reading earned in
     * checkComplete, and the tenpai type that reading produced. Slot 0 of AtamaPoint is the zero
     * baseline that selectHightAtama compares against.
     */
    private static CPAI[] AtamaKOHO = new CPAI[35];
    private static int NumAtamaKOHO;
    private static long[] AtamaPoint = new long[35];
    private static int[] AtamaTP = new int[35];
    private static int NumOfMati;
    /**
     * Filled by beforeCount in slots 1..count and then sorted with CPAI.ifSmall, so checkDouPon,
     * checkRenPon and check3Syoku can compare fixed slot positions.
     */
    private static CPAI[] JuntsuPAI = new CPAI[6];
    private static CPAI[] KoutsuPAI = new CPAI[6];
    private static CPAI AtamaPAI = new CPAI();
    private static CPAI RealATAMA = new CPAI();
    /**
     * beforeCount fills the first five tallies and count19ZiPAI fills the last two. Later checks
     * in the same scoring pass read them, so they stay stale until those methods run again.
     */
    static int NumJuntsu;
    static int NumANKO;
    static int NumMINKO;
    static int NumANKAN;
    static int NumMINKAN;
    static int NumZiPAI;
    static int Num19PAI;
    /**
     * check3Renpon_2Peiko sets HeadPAI to the lowest triplet it finds, and convertTo2Peiko uses it
     * as the start tile of every run it creates. HeadPAI2 holds the run that must match it.
     */
    static CPAI HeadPAI;
    static CPAI HeadPAI2 = new CPAI();
    
    /**
     * Creates the entries at 0..34 of RealMati and MatiKOHO. addRealMati and addMatiKOHO overwrite
     * these objects rather than creating new ones, so they need init to have run first.
     */
    public static void init() {
        for (int i = 0; i <= 34; i += 1) {
            MatiKOHO[i] = new CPAI();
            RealMati[i] = new CPAI();
        }
    }
    
    /**
     * Acts only on a win from a discard; on a self-draw WhoWin equals WhosePAI and the method
     * returns at once. When the discarder's latest discard is the one at its non-zero PosReach and
     * IfNoIPPATU is false, 1000 goes back to its Tenbo and NumReachbo drops by one. calcTokuten
     * then no longer hands that stick to the winner.
     */
    private static void checkReachAndFurikomi() {
        int lWhoWin = CWin.WhoWin;
        int p = CWin.WhosePAI;
        if (lWhoWin == p) {
            return;
        }
        CPlayerJAN lPlayer = CPlayerJAN.PlayerJAN[p];
        CSutePAI lSutePAI = lPlayer.SutePAI;
        if (lSutePAI.PosReach != 0 && lSutePAI.PosSute == lSutePAI.PosReach) {
            if (!lSutePAI.IfNoIPPATU) {
                lPlayer.Tenbo += 1000L;
                --CBa.NumReachbo;
            }
        }
    }
    
    /**
     * Prints player 1's dTen divided by 100, so calcTokuten must have filled dTen before this
     * call; a dTen of 7700 prints as 77. It then clears NumReachbo.
     */
    public static void disp2() {
        String txt;
        CPlayerJAN playerJAN = CPlayerJAN.PlayerJAN[1];
        CScore.add("");
        txt = "　獲得メダル　" + playerJAN.dTen / 100L + " CREDIT";
        CScore.add(txt);
        CBa.NumReachbo = 0;
    }
    
    /**
     * NumGetWin is the winner's base value rounded up to 100. The first calcTokuten call fills
     * every dTen before any early return reaches disp2. RENHO, NAGASIMANGAN and 13FUTO each print
     * a single fixed line and return. A yakuman hand prints the yakuman names and returns. Any
     * other hand prints its normal yaku with their han, followed by a title chosen from the han
     * total.
     */
    public static void displayAgari() {
        checkReachAndFurikomi();
        // pAD is a run of full-width spaces. substring(1, 10 - n) gives 9 - n spaces after a name
        // of n characters so the numbers line up. Names must be shorter than 10 characters, or the
        // end index falls below the start index and substring throws.
        String pAD = "　　　　　　　　　　　　　　　　　　　　";
        int nHan = 0;
        int cYaku = 0;
        int rhandNumber = CWin.WhoWin;
        CPlayerJAN rhand = CPlayerJAN.PlayerJAN[rhandNumber];
        rhand.NumGetWin = CFBLib.up100(howWinnerGet(rhand));
        calcTokuten(rhand.NumGetWin, false);
        int nFu;
        // A NIKONIKO hand is fixed at 25 fu. Any other hand sums its fu parts and rounds up to a
        // multiple of ten, so 32 becomes 40.
        if (CYaku.mYaku[CYaku.yNIKONIKO].IfGet) {
            nFu = 25;
        }
        else {
            nFu = CFBLib.up10(allSumFu(rhand));
        }
        int nOtherYaku;
        String txt;
        if (CYaku.mYaku[CYaku.yRENHO].IfGet) {
            nOtherYaku = CYaku.mYaku[CYaku.yRENHO].Name.length();
            txt = "　" + CYaku.mYaku[CYaku.yRENHO].Name + "（満貫）" + pAD.substring(1, 10 - nOtherYaku) + rhand.NumGetWin;
            CScore.add(txt);
            disp2();
            return;
        }
        if (CYaku.mYaku[CYaku.yNAGASIMANGAN].IfGet) {
            nOtherYaku = CYaku.mYaku[CYaku.yNAGASIMANGAN].Name.length();
            txt = "　" + CYaku.mYaku[CYaku.yNAGASIMANGAN].Name + "（満貫）" + pAD.substring(1, 10 - nOtherYaku) + rhand.NumGetWin;
            CScore.add(txt);
            disp2();
            return;
        }
        if (CYaku.mYaku[CYaku.y13FUTO].IfGet) {
            nOtherYaku = CYaku.mYaku[CYaku.y13FUTO].Name.length();
            txt = "　" + CYaku.mYaku[CYaku.y13FUTO].Name + "（満貫）" + pAD.substring(1, 10 - nOtherYaku) + rhand.NumGetWin;
            CScore.add(txt);
            disp2();
            return;
        }
        // Yakuman lines show only the name. nHan and cYaku collect totals here, but the yakuman
        // branch does not print them.
        for (int i = CYaku.YakumanHead; i <= CYaku.YakumanTale; ++i) {
            if (CYaku.mYaku[i].IfGet) {
                nHan += CYaku.mYaku[i].Point;
                ++cYaku;
                int nLen = CYaku.mYaku[i].Name.length();
                txt = "　" + CYaku.mYaku[i].Name;
                CScore.add(txt);
            }
        }
        // NumYAKUMAN was set while the yaku were counted; a count of 2 or more prints its multiple
        // before the label. The figure shown is NumGetWin, which howWinnerGet sets to 32000 per
        // yakuman, times 1.5 for the player at CBa.WhoOYA.
        if (0 < rhand.NumYAKUMAN) {
            CScore.add("");
            if (1 < rhand.NumYAKUMAN) {
                txt = "　" + rhand.NumYAKUMAN + "倍役満" + pAD.substring(1, 6) + rhand.NumGetWin;
            }
            else {
                txt = "　役満" + pAD.substring(1, 7) + rhand.NumGetWin;
            }
            CScore.add(txt);
            if (CPlayerJAN.NumPlayer != 2) {
                int nPaoPos = checkPAO();
                if (0 < nPaoPos) {
                    CScore.add("(%sの責任払い有）" + CMahjong.getPositionName(nPaoPos));
                }
            }
            disp2();
            return;
        }
        int cDora = 0;
        // cDora counts how many normal yaku were listed, not dora. When none were listed, nothing
        // is printed and the method returns without reaching disp2.
        for (int j = CYaku.NormalYakuHead; j <= CYaku.NormalYakuTale; ++j) {
            if (CYaku.mYaku[j].IfGet) {
                nHan += CYaku.mYaku[j].Point;
                ++cDora;
                int nLen2 = CYaku.mYaku[j].Name.length();
                txt = "　" + CYaku.mYaku[j].Name + pAD.substring(1, 10 - nLen2) + CMahjong.numToKANJI(CYaku.mYaku[j].Point) + "翻";
                CScore.add(txt);
            }
        }
        if (cDora == 0) {
            CDebug.Debug("DisplayAgari : 役がカウントされていません");
            return;
        }
        // The title follows the han total. At 4 han the mangan label is shown only when NumGetWin
        // has reached the cap, 12000 for WhoOYA and 8000 for anyone else. Example for a non-WhoOYA
        // winner: 4 han at 30 fu gives 30*4*16*4 = 7680, rounded to 7700, which is below 8000, so
        // the han and fu line is shown. At 40 fu the value is 10240, capped to 8000, so the mangan
        // label is shown.
        switch (nHan) {
            case 0: {
                CBa.NumReachbo = 0;
                return;
            }
            case 1:
            case 2:
            case 3: {
                txt = CMahjong.numToKANJI(nHan) + "翻" + "　" + nFu + "符";
                break;
            }
            case 4: {
                if ((rhandNumber == CBa.WhoOYA && 12000L <= rhand.NumGetWin) || (rhandNumber != CBa.WhoOYA && 8000L <= rhand.NumGetWin)) {
                    txt = "満貫";
                    break;
                }
                txt = CMahjong.numToKANJI(nHan) + "翻　" + nFu + "符";
                break;
            }
            case 5: {
                txt = "満貫";
                break;
            }
            case 6:
            case 7: {
                txt = "ハネ満";
                break;
            }
            case 8:
            case 9:
            case 10: {
                txt = "倍満";
                break;
            }
            // Reached only with a negative total or 11 and above. A negative total, like 0 in the
            // first case, resets NumReachbo and returns without a score line.
            default: {
                if (11 <= nHan) {
                    txt = "３倍満貫";
                    break;
                }
                CBa.NumReachbo = 0;
                return;
            }
        }
        // Prints calcTokuten's return value, which is the payment for the hand itself with the
        // tumibo and reachbo money removed again.
        txt = "　　　" + txt + "　" + calcTokuten(rhand.NumGetWin, false) + " 点";
        CScore.add("");
        CScore.add(txt);
        disp2();
    }
    
    /**
     * Precondition check for beforeCount. It logs and returns false when the winning tile has a
     * zero Kind or Num, when NumTrio is not 5, or when any of trios 1..5 has a zero Kind or Num.
     */
    private static boolean checkBasicError(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        if (CWin.AgariPAI.Kind == 0 || CWin.AgariPAI.Num == 0) {
            CDebug.Debug("CheckBasicError : AgariPAI が不正な値です。");
            return false;
        }
        if (TePAI.NumTrio != 5) {
            CDebug.Debug("CheckBasicError : NumTrio が不正な値です。");
            return false;
        }
        for (int i = 1; i <= 5; ++i) {
            if (TePAI.TrioPAI[i].Kind == 0 || TePAI.TrioPAI[i].Num == 0) {
                CDebug.Debug("CheckBasicError : TrioPAI が不正な値です。");
                return false;
            }
        }
        return true;
    }
    
    /**
     * If the win came from another player's discard and this triplet is made of the winning tile,
     * it counts as concealed only when the hand holds four copies; with three copies, the discard
     * completed it. In every other case it is open when a PON, MINKAN or CYAKAN call record starts
     * with that tile, and concealed otherwise.
     */
    private static boolean iftrKoutsuIsANKO(CPlayerJAN rhand, CPAI lcpai) {
        CTePAI TePAI = rhand.TePAI;
        if (rhand.Player != CWin.WhosePAI && CPAI.ifSame(lcpai, CWin.AgariPAI)) {
            switch (CTePAI.numSamePAIinTePAI(TePAI, lcpai)) {
                case 3: {
                    return false;
                }
                case 4: {
                    return true;
                }
                default: {
                    return false;
                }
            }
        }
        else {
            for (int i = 1; i <= TePAI.disNumNaki; ++i) {
                switch (TePAI.disNakiStatus[i]) {
                    case ST_PON: {
                        if (CPAI.ifSame(TePAI.disFirstPAI[i], lcpai)) {
                            return false;
                        }
                        continue;
                    }
                    case ST_MINKAN:
                    case ST_CYAKAN: {
                        if (CPAI.ifSame(TePAI.disFirstPAI[i], lcpai)) {
                            return false;
                        }
                        continue;
                    }
                }
            }
            return true;
        }
    }
    
    private static int numKantsu() {
        return NumANKAN + NumMINKAN;
    }
    
    /**
     * Kans are counted here too, so TOITOI, DouPon and RenPon treat a kan like any other triplet.
     */
    private static int numKoutsu() {
        return NumANKO + NumMINKO + NumANKAN + NumMINKAN;
    }
    
    /**
     * Clears NumOfMati, NumYAKUMAN and every yaku flag on each call. For tenpai types other than
     * tpNormal and tpNIKOandNormal it returns right after the reset, because those forms have no
     * trio list to tally. For a regular reading it sorts the five trios into pair, runs and
     * triplets, counting concealed and open triplets and kans. It returns false for any unknown
     * KindOfTrio.
     */
    private static boolean beforeCount(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        NumOfMati = 0;
        rhand.NumYAKUMAN = 0;
        CYaku.resetIfGet();
        int cTrio = rhand.TePAI.PosTale;
        if (rhand.TypeOfTenpai != tpNormal && rhand.TypeOfTenpai != tpNIKOandNormal) {
            return true;
        }
        if (!checkBasicError(rhand)) {
            return false;
        }
        NumJuntsu = 0;
        NumANKO = 0;
        NumMINKO = 0;
        NumANKAN = 0;
        NumMINKAN = 0;
        for (int i = 1; i <= 5; ++i) {
            switch (TePAI.KindOfTrio[i]) {
                case trAtama: {
                    AtamaPAI = TePAI.TrioPAI[i];
                    continue;
                }
                case trJuntsu: {
                    ++NumJuntsu;
                    JuntsuPAI[NumJuntsu] = TePAI.TrioPAI[i];
                    continue;
                }
                case trKoutsu: {
                    if (iftrKoutsuIsANKO(rhand, TePAI.TrioPAI[i])) {
                        ++NumANKO;
                    }
                    else {
                        ++NumMINKO;
                    }
                    // numKoutsu() is read after the counter rises, so triplets fill KoutsuPAI from
                    // slot 1 in the order they arrive.
                    KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                case trMINKO: {
                    ++NumMINKO;
                    KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                case trANKO: {
                    ++NumANKO;
                    KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                case trMINKAN: {
                    ++NumMINKAN;
                    KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                case trANKAN: {
                    ++NumANKAN;
                    KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                default: {
                    CDebug.Debug("BeforeCount : KindOfTrio の値が不正です。");
                    return false;
                }
            }
        }
        // Exchange sort over slots 1..count using ifSmall. checkRenPon compares neighbouring slots
        // and needs them in ascending order.
        int cKou = numKoutsu();
        for (int j = 1; j <= cKou - 1; ++j) {
            for (int k = j + 1; k <= cKou; ++k) {
                if (CPAI.ifSmall(KoutsuPAI[k], KoutsuPAI[j])) {
                    CPAI.swap(KoutsuPAI[j], KoutsuPAI[k]);
                }
            }
        }
        for (int j = 1; j <= NumJuntsu - 1; ++j) {
            for (int k = j + 1; k <= NumJuntsu; ++k) {
                if (CPAI.ifSmall(JuntsuPAI[k], JuntsuPAI[j])) {
                    CPAI.swap(JuntsuPAI[j], JuntsuPAI[k]);
                }
            }
        }
        return true;
    }
    
    /**
     * Applies only while PosSute is 0 and CTePAI.ifNoPonKanChi holds. The player at CBa.WhoOYA
     * gets TENHO; anyone else gets TIHO on a self-draw and RENHO on another player's discard.
     * TENHO and TIHO each add one to NumYAKUMAN, while RENHO does not and is weighed later by
     * checkCompareOtherYAKU.
     */
    private static boolean countStartYAKU(CPlayerJAN rhand) {
        if (rhand.SutePAI.PosSute != 0 || !CTePAI.ifNoPonKanChi(rhand.TePAI)) {
            return false;
        }
        if (rhand.Player != CBa.WhoOYA) {
            if (CWin.WhosePAI == rhand.Player) {
                CYaku.mYaku[CYaku.yTIHO].IfGet = true;
                ++rhand.NumYAKUMAN;
            }
            else {
                CYaku.mYaku[CYaku.yRENHO].IfGet = true;
            }
            return true;
        }
        CYaku.mYaku[CYaku.yTENHO].IfGet = true;
        ++rhand.NumYAKUMAN;
        return true;
    }
    
    /**
     * Compares each run-type trio with the distinct runs seen so far. A match raises cJunpai; a
     * new run is stored instead. One match gives 1PEIKO, and two or three give 2PEIKO. Example:
     * runs from 2, 2, 6 and 6 of one kind give two matches, so 2PEIKO. Three runs from 3 also give
     * two matches and likewise give 2PEIKO.
     */
    private static boolean check12PEIKO(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        int cSame = 0;
        int cJunpai = 0;
        CPAI[] RIJunpai = new CPAI[5];
        for (int i = 0; i <= 4; ++i) {
            RIJunpai[i] = new CPAI();
        }
        for (int j = 1; j <= 5; ++j) {
            switch (TePAI.KindOfTrio[j]) {
                case trJuntsu:
                case trRyanmen:
                case trPentyan:
                case trKantyan: {
                    boolean ifLSameJun = false;
                    for (int k = 1; k <= cSame; ++k) {
                        if (CPAI.ifSame(RIJunpai[k], TePAI.TrioPAI[j])) {
                            ++cJunpai;
                            ifLSameJun = true;
                        }
                    }
                    if (!ifLSameJun) {
                        ++cSame;
                        CPAI.copyValue(RIJunpai[cSame], TePAI.TrioPAI[j]);
                        continue;
                    }
                    continue;
                }
            }
        }
        boolean bReturn = false;
        switch (cJunpai) {
            case 1: {
                CYaku.mYaku[CYaku.y1PEIKO].IfGet = true;
                bReturn = true;
                break;
            }
            case 2:
            case 3: {
                CYaku.mYaku[CYaku.y2PEIKO].IfGet = true;
                bReturn = true;
                break;
            }
        }
        return bReturn;
    }
    
    /**
     * MENZEN is set on a self-draw. REACH takes the two-point form when PosReach is 1 and
     * IfNoDoubleReach is false, and the one-point form otherwise. Name, Arg and Point are written
     * in both branches because the same CYaku entry is reused from hand to hand. IPPATU needs
     * REACH, PosSute equal to PosReach, and IfNoIPPATU false.
     */
    private static boolean countAboutMenzenReach(CPlayerJAN rhand) {
        CYaku.mYaku[CYaku.yMENZEN].IfGet = (rhand.Player == CWin.WhosePAI);
        CYaku.mYaku[CYaku.yREACH].IfGet = (0 < rhand.SutePAI.PosReach);
        if (CYaku.mYaku[CYaku.yREACH].IfGet) {
            if (rhand.SutePAI.PosReach == 1 && !rhand.SutePAI.IfNoDoubleReach) {
                CYaku.mYaku[CYaku.yREACH].Name = "ダブル立直";
                CYaku.mYaku[CYaku.yREACH].Arg = 2;
                CYaku.mYaku[CYaku.yREACH].Point = 2;
            }
            else {
                CYaku.mYaku[CYaku.yREACH].Name = "リーチ";
                CYaku.mYaku[CYaku.yREACH].Arg = 1;
                CYaku.mYaku[CYaku.yREACH].Point = 1;
            }
        }
        CYaku.mYaku[CYaku.yIPPATU].IfGet = (CYaku.mYaku[CYaku.yREACH].IfGet && rhand.SutePAI.PosSute == rhand.SutePAI.PosReach && !rhand.SutePAI.IfNoIPPATU);
        return CYaku.mYaku[CYaku.yMENZEN].IfGet || CYaku.mYaku[CYaku.yREACH].IfGet;
    }
    
    /**
     * Runs only when CTePAI.ifNoNaki holds. Each check runs whatever the earlier ones returned, so
     * every flag gets set, and the result is true if any of them found a yaku.
     */
    private static boolean countMenzenYAKU(CPlayerJAN rhand) {
        if (!CTePAI.ifNoNaki(rhand.TePAI)) {
            return false;
        }
        boolean b2 = false;
        boolean bAboutReach = countAboutMenzenReach(rhand);
        if (bAboutReach) {
            b2 = true;
        }
        CYaku.mYaku[CYaku.yPINFU].IfGet = checkPINFU(rhand);
        if (CYaku.mYaku[CYaku.yPINFU].IfGet) {
            b2 = true;
        }
        if (check12PEIKO(rhand)) {
            b2 = true;
        }
        return b2;
    }
    
    /**
     * Returns true when a MINKAN, ANKAN or CYAKAN call record starts with the tile. countDORA adds
     * one for such a set.
     */
    private static boolean ifisKAN(CTePAI TePAI, CPAI lcpai) {
        for (int i = 1; i <= TePAI.disNumNaki; ++i) {
            switch (TePAI.disNakiStatus[i]) {
                case ST_MINKAN:
                case ST_ANKAN:
                case ST_CYAKAN: {
                    if (CPAI.ifSame(TePAI.disFirstPAI[i], lcpai)) {
                        return true;
                    }
                    continue;
                }
            }
        }
        return false;
    }
    
    /**
     * Returns a new CPAI holding Num + 1. Suited kinds wrap from 9 to 1; Kind 4 wraps within 1..4
     * and within 5..7. Examples: (1,9) gives (1,1), (4,4) gives (4,1), (4,7) gives (4,5), and
     * (4,2) gives (4,3).
     */
    public static CPAI getTrueDora(CPAI d0) {
        CPAI d2 = new CPAI(d0.Kind, d0.Num + 1);
        if (d2.Kind == 4) {
            switch (d2.Num) {
                case 5: {
                    d2.Num = 1;
                    break;
                }
                case 8: {
                    d2.Num = 5;
                    break;
                }
            }
        }
        else if (d2.Num == 10) {
            d2.Num = 1;
        }
        return d2;
    }
    
    /**
     * For each of the CBa.NumDora entries in row 1 of DoraPAI, it takes the next tile from
     * getTrueDora, counts matches in PAI 1..14, and adds one for a kan of that tile. Row 2 is
     * counted the same way only when ifNoURADORA is false and CPlayerJAN.ifNowReach holds.
     * Example: one entry with two matching tiles and no kan gives 2. The total becomes DORA's
     * Point.
     */
    private static int countDORA(CPlayerJAN rhand, boolean ifNoURADORA) {
        int cDora = 0;
        for (int i = 1; i <= CBa.NumDora; ++i) {
            CPAI nextDora = getTrueDora(CBa.DoraPAI[1][i]);
            for (int j = 1; j <= 14; ++j) {
                if (CPAI.ifSame(rhand.TePAI.PAI[j], nextDora)) {
                    ++cDora;
                }
            }
            if (ifisKAN(rhand.TePAI, nextDora)) {
                ++cDora;
            }
        }
        if (!ifNoURADORA && CPlayerJAN.ifNowReach(rhand)) {
            for (int i = 1; i <= CBa.NumDora; ++i) {
                CPAI nextDora = getTrueDora(CBa.DoraPAI[2][i]);
                for (int j = 1; j <= 14; ++j) {
                    if (CPAI.ifSame(rhand.TePAI.PAI[j], nextDora)) {
                        ++cDora;
                    }
                }
                if (ifisKAN(rhand.TePAI, nextDora)) {
                    ++cDora;
                }
            }
        }
        CYaku.mYaku[CYaku.yDORA].IfGet = (0 < cDora);
        CYaku.mYaku[CYaku.yDORA].Point = cDora;
        return cDora;
    }
    
    /**
     * Counts Kind 4 tiles and suited 1s and 9s among the 14 tiles. The return value says whether
     * no suited 2..8 was seen. An unknown Kind stops the scan with partial counts and returns
     * false.
     */
    private static boolean count19ZiPAI(CTePAI TePAI) {
        boolean if19 = true;
        NumZiPAI = 0;
        Num19PAI = 0;
        for (int i = 1; i <= 14; ++i) {
            switch (TePAI.PAI[i].Kind) {
                case 1:
                case 2:
                case 3: {
                    if (TePAI.PAI[i].Num == 1 || TePAI.PAI[i].Num == 9) {
                        ++Num19PAI;
                        continue;
                    }
                    if19 = false;
                    continue;
                }
                case 4: {
                    ++NumZiPAI;
                    continue;
                }
                default: {
                    CDebug.Debug("Count19ZiPAI : TePAI.PAI.Kind が不正な値です。");
                    return false;
                }
            }
        }
        return if19;
    }
    
    /**
     * Uses the counters and ignores count19ZiPAI's return value. Fourteen Kind 4 tiles give TUISO
     * and fourteen suited 1 or 9 tiles give TINROUTO, each adding one yakuman. Neither group at
     * all gives TANYAO, and all 14 tiles from the two groups give HONROU, so TUISO and TINROUTO
     * hands also get HONROU.
     */
    private static boolean checkAbout19(CPlayerJAN rhand) {
        count19ZiPAI(rhand.TePAI);
        if (NumZiPAI == 14) {
            CYaku.mYaku[CYaku.yTUISO].IfGet = true;
            ++rhand.NumYAKUMAN;
        }
        if (Num19PAI == 14) {
            CYaku.mYaku[CYaku.yTINROUTO].IfGet = true;
            ++rhand.NumYAKUMAN;
        }
        CYaku.mYaku[CYaku.yTANYAO].IfGet = (Num19PAI + NumZiPAI == 0);
        CYaku.mYaku[CYaku.yHONROU].IfGet = (Num19PAI + NumZiPAI == 14);
        return CYaku.mYaku[CYaku.yTUISO].IfGet || CYaku.mYaku[CYaku.yTINROUTO].IfGet || CYaku.mYaku[CYaku.yTANYAO].IfGet || CYaku.mYaku[CYaku.yHONROU].IfGet;
    }
    
    /**
     * HAITEI is set when CPAIQue.numRestPAI() is 0, and its Name depends on whether the winner
     * drew the tile. RINSYAN copies IfKANNow. CYANKAN is only read here; n4CountYAKU sets it after
     * the yaku passes.
     */
    private static boolean countAnotherCommon(CPlayerJAN rhand) {
        if (CPAIQue.numRestPAI() == 0) {
            CYaku.mYaku[CYaku.yHAITEI].IfGet = true;
            if (CWin.WhosePAI == CWin.WhoWin) {
                CYaku.mYaku[CYaku.yHAITEI].Name = "海底摸月";
            }
            else {
                CYaku.mYaku[CYaku.yHAITEI].Name = "河底撈魚";
            }
        }
        CYaku.mYaku[CYaku.yRINSYAN].IfGet = rhand.IfKANNow;
        return CYaku.mYaku[CYaku.yHAITEI].IfGet || CYaku.mYaku[CYaku.yRINSYAN].IfGet || CYaku.mYaku[CYaku.yCYANKAN].IfGet;
    }
    
    private static boolean countCommonYAKU(CPlayerJAN rhand) {
        boolean bReturn = false;
        if (0 < countDORA(rhand, false)) {
            bReturn = true;
        }
        if (checkAbout19(rhand)) {
            bReturn = true;
        }
        if (countAnotherCommon(rhand)) {
            bReturn = true;
        }
        return bReturn;
    }
    
    /**
     * Returns false as soon as two different suited kinds (1..3) appear. Otherwise TINITU is set
     * when there are no Kind 4 tiles and HONITU when there are some; a hand of only Kind 4 tiles
     * also ends up as HONITU. Points are 6 and 3 with no calls, and 5 and 2 with calls, as decided
     * by ifNoNaki.
     */
    private static boolean checkSameColor(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        int nKind = 0;
        boolean bNoZiPAI = true;
        for (int i = 1; i <= 14; ++i) {
            int lKind = TePAI.PAI[i].Kind;
            switch (lKind) {
                case 1:
                case 2:
                case 3: {
                    if (nKind == 0) {
                        nKind = lKind;
                        continue;
                    }
                    if (nKind != lKind) {
                        return false;
                    }
                    continue;
                }
                case 4: {
                    bNoZiPAI = false;
                    continue;
                }
                default: {
                    CDebug.Debug("CheckSameColor : TePAI.PAI.Kind が不正な値です。");
                    return false;
                }
            }
        }
        CYaku.mYaku[CYaku.yTINITU].IfGet = bNoZiPAI;
        CYaku.mYaku[CYaku.yHONITU].IfGet = !bNoZiPAI;
        if (CTePAI.ifNoNaki(TePAI)) {
            CYaku.mYaku[CYaku.yTINITU].Point = 6;
            CYaku.mYaku[CYaku.yHONITU].Point = 3;
        }
        else {
            CYaku.mYaku[CYaku.yTINITU].Point = 5;
            CYaku.mYaku[CYaku.yHONITU].Point = 2;
        }
        return true;
    }
    
    /**
     * Runs only after TINITU or HONITU was set. RYUISO, one yakuman, needs every tile to be Kind 2
     * with Num 2, 3, 4, 6 or 8, or Kind 4 with Num 6. Otherwise, for a TINITU hand with no call
     * records, it counts tiles per Num: at least three 1s and three 9s, with one or two of each of
     * 2..8, gives 9RENPOUTO.
     */
    private static boolean checkTinHonYakuman(CPlayerJAN rhand) {
        if (!CYaku.mYaku[CYaku.yTINITU].IfGet && !CYaku.mYaku[CYaku.yHONITU].IfGet) {
            return false;
        }
        CTePAI TePAI = rhand.TePAI;
        boolean ifTHY = true;
        boolean ifCYY = false;
        int nKind = 0;
        int cChuren = 0;
        for (int i = 1; i <= 14 && ifTHY; ++i) {
            switch (TePAI.PAI[i].Kind) {
                case 2: {
                    switch (TePAI.PAI[i].Num) {
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                        case 8: {
                            continue;
                        }
                        default: {
                            ifTHY = false;
                            continue;
                        }
                    }
                }
                case 4: {
                    if (TePAI.PAI[i].Num != 6) {
                        ifTHY = false;
                        continue;
                    }
                    continue;
                }
                default: {
                    ifTHY = false;
                    continue;
                }
            }
        }
        if (ifTHY) {
            CYaku.mYaku[CYaku.yRYUISO].IfGet = true;
            ++rhand.NumYAKUMAN;
            return true;
        }
        int[] cPai = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        if (CYaku.mYaku[CYaku.yTINITU].IfGet && TePAI.disNumNaki == 0) {
            for (int j = 1; j <= 14; ++j) {
                ++cPai[TePAI.PAI[j].Num];
            }
        }
        if (3 <= cPai[1] && 3 <= cPai[9]) {
            ifCYY = true;
            for (int j = 2; j <= 8; ++j) {
                if (cPai[j] != 1 && cPai[j] != 2) {
                    ifCYY = false;
                    break;
                }
            }
        }
        // When the winning Num ends with 2 or 4 copies, the extra tile was the one that completed
        // the hand and the double form applies. Example: counts 1:3 2:1 3:1 4:1 5:2 6:1 7:1 8:1
        // 9:3 won on 5 give 5 a count of 2, so the double form. The same counts won on 4 leave 4
        // at a count of 1, so the single form.
        if (ifCYY) {
            CYaku.mYaku[CYaku.y9RENPOUTO].IfGet = true;
            switch (cPai[CWin.AgariPAI.Num]) {
                case 2:
                case 4: {
                    CYaku.mYaku[CYaku.y9RENPOUTO].Name = "九連宝燈　九面待ち";
                    CYaku.mYaku[CYaku.y9RENPOUTO].Arg = 2;
                    rhand.NumYAKUMAN += 2;
                    break;
                }
                default: {
                    CYaku.mYaku[CYaku.y9RENPOUTO].Name = "九連宝燈";
                    CYaku.mYaku[CYaku.y9RENPOUTO].Arg = 1;
                    ++rhand.NumYAKUMAN;
                    break;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Returns true when the pair's tile equals the winning tile, and false when no trio is marked
     * trAtama.
     */
    private static boolean ifTanki(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 5; ++i) {
            if (TePAI.KindOfTrio[i] == trAtama) {
                return CPAI.ifSame(CWin.AgariPAI, rhand.TePAI.TrioPAI[i]);
            }
        }
        return false;
    }
    
    /**
     * True for three triplet slots with the same Num and three different kinds, none of them Kind
     * 4 or Kind 0. Example: (1,5), (2,5), (3,5) pass; (1,5), (1,5), (3,5) fail.
     */
    private static boolean if3KoutsuPAIMakeDouPon(int n1, int n2, int n3) {
        if (KoutsuPAI[n1].Kind == 4 || KoutsuPAI[n2].Kind == 4 || KoutsuPAI[n3].Kind == 4) {
            return false;
        }
        if (KoutsuPAI[n1].Kind == 0 || KoutsuPAI[n2].Kind == 0 || KoutsuPAI[n3].Kind == 0) {
            return false;
        }
        if (KoutsuPAI[n1].Num == KoutsuPAI[n2].Num && KoutsuPAI[n2].Num == KoutsuPAI[n3].Num) {
            if (KoutsuPAI[n1].Kind == KoutsuPAI[n2].Kind) {
                return false;
            }
            if (KoutsuPAI[n2].Kind == KoutsuPAI[n3].Kind) {
                return false;
            }
            if (KoutsuPAI[n3].Kind == KoutsuPAI[n1].Kind) {
                return false;
            }
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Triplets are already sorted. It tries slots 1-2-3 first, then 1-2-4, 1-3-4 and 2-3-4 when a
     * fourth triplet exists.
     */
    private static boolean checkDouPon(CPlayerJAN rhand) {
        if (numKoutsu() < 3) {
            return false;
        }
        int cKou = 0;
        if (if3KoutsuPAIMakeDouPon(1, 2, 3)) {
            CYaku.mYaku[CYaku.y3SYOKUDOPON].IfGet = true;
            return true;
        }
        if (numKoutsu() < 4) {
            return false;
        }
        boolean bReturn = false;
        if (if3KoutsuPAIMakeDouPon(1, 2, 4)) {
            bReturn = true;
        }
        else if (if3KoutsuPAIMakeDouPon(1, 3, 4)) {
            bReturn = true;
        }
        else if (if3KoutsuPAIMakeDouPon(2, 3, 4)) {
            bReturn = true;
        }
        CYaku.mYaku[CYaku.y3SYOKUDOPON].IfGet = bReturn;
        return bReturn;
    }
    
    /**
     * Marks each neighbouring pair of slots i and i+1, for i up to 3 and within the count, when
     * the next triplet is the same kind with Num + 1; Kind 4 is excluded. Links 1-2, 2-3 and 3-4
     * together give 4RENPON, a yakuman. Links 1-2 and 2-3, or 2-3 and 3-4, give 3RENPON. Example:
     * (2,3), (2,4), (2,5), (4,1) link 1-2 and 2-3, so 3RENPON.
     */
    private static boolean checkRenPon(CPlayerJAN rhand) {
        if (numKoutsu() < 3) {
            return false;
        }
        boolean[] IIfRenpon = new boolean[4];
        for (int i = 1; i <= 3; ++i) {
            if (i < numKoutsu() && KoutsuPAI[i].Kind != 4 && KoutsuPAI[i + 1].Kind != 4) {
                IIfRenpon[i] = CPAI.ifSame(new CPAI(KoutsuPAI[i].Kind, KoutsuPAI[i].Num + 1), KoutsuPAI[i + 1]);
            }
            else {
                IIfRenpon[i] = false;
            }
        }
        if (IIfRenpon[1]) {
            if (IIfRenpon[2]) {
                if (IIfRenpon[3]) {
                    CYaku.mYaku[CYaku.y4RENPON].IfGet = true;
                    ++rhand.NumYAKUMAN;
                }
                else {
                    CYaku.mYaku[CYaku.y3RENPON].IfGet = true;
                }
            }
        }
        else {
            CYaku.mYaku[CYaku.y3RENPON].IfGet = (IIfRenpon[2] && IIfRenpon[3]);
        }
        return CYaku.mYaku[CYaku.y3RENPON].IfGet || CYaku.mYaku[CYaku.y4RENPON].IfGet;
    }
    
    /**
     * Three concealed triplets or kans give 3ANKO. Four give 4ANKO, a double yakuman when the win
     * was on the pair tile. The two later switches fall through on purpose: four triplets set
     * TOITOI and then run the three-triplet checks, and four kans set 4KANTSU and also 3KANTSU.
     */
    private static boolean countAboutANKO(CPlayerJAN rhand) {
        boolean bReturn2 = false;
        switch (NumANKO + NumANKAN) {
            case 3: {
                CYaku.mYaku[CYaku.y3ANKO].IfGet = true;
                bReturn2 = true;
                break;
            }
            case 4: {
                CYaku.mYaku[CYaku.y4ANKO].IfGet = true;
                if (ifTanki(rhand)) {
                    CYaku.mYaku[CYaku.y4ANKO].Arg = 2;
                    CYaku.mYaku[CYaku.y4ANKO].Name = "四暗刻　単騎";
                    rhand.NumYAKUMAN += 2;
                }
                else {
                    CYaku.mYaku[CYaku.y4ANKO].Arg = 1;
                    CYaku.mYaku[CYaku.y4ANKO].Name = "四暗刻";
                    ++rhand.NumYAKUMAN;
                }
                bReturn2 = true;
                break;
            }
        }
        switch (numKoutsu()) {
            case 4: {
                CYaku.mYaku[CYaku.yTOITOI].IfGet = true;
                bReturn2 = true;
            }
            case 3: {
                if (checkDouPon(rhand)) {
                    bReturn2 = true;
                }
                if (checkRenPon(rhand)) {
                    bReturn2 = true;
                    break;
                }
                break;
            }
        }
        switch (numKantsu()) {
            case 4: {
                CYaku.mYaku[CYaku.y4KANTSU].IfGet = true;
                ++rhand.NumYAKUMAN;
            }
            case 3: {
                CYaku.mYaku[CYaku.y3KANTSU].IfGet = true;
                bReturn2 = true;
                break;
            }
        }
        return bReturn2;
    }
    
    /**
     * Looks at Kind 4 trios: the pair's Num goes into cAtama and triplets or kans mark fYakuPAI.
     * YAKUHAI gets one point for a triplet of CBa.Ba, one for a triplet of CBa.whatKE(rhand), and
     * one for each triplet of Num 5..7, so a Num equal to both Ba and whatKE adds two. It returns
     * false early when there is no Kind 4 pair or triplet.
     */
    private static boolean countYakuHAI(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        int cAtama = 0;
        boolean[] fYakuPAI = { false, false, false, false, false, false, false, false };
        boolean fYakuHex = false;
        boolean bReturn = false;
        CYaku.mYaku[CYaku.yYAKUHAI].Point = 0;
        for (int i = 1; i <= 5; ++i) {
            if (TePAI.TrioPAI[i].Kind == 4) {
                switch (TePAI.KindOfTrio[i]) {
                    case trAtama: {
                        cAtama = TePAI.TrioPAI[i].Num;
                        fYakuHex = true;
                        continue;
                    }
                    case trKoutsu:
                    case trMINKO:
                    case trANKO:
                    case trMINKAN:
                    case trANKAN: {
                        fYakuPAI[TePAI.TrioPAI[i].Num] = true;
                        fYakuHex = true;
                        continue;
                    }
                }
            }
        }
        if (!fYakuHex) {
            return false;
        }
        if (fYakuPAI[CBa.Ba]) {
            ++CYaku.mYaku[CYaku.yYAKUHAI].Point;
        }
        if (fYakuPAI[CBa.whatKE(rhand)]) {
            ++CYaku.mYaku[CYaku.yYAKUHAI].Point;
        }
        // Within Num 1..4, three triplets plus a pair from the same group give SHO4SI (one
        // yakuman), and four triplets give DAI4SI (two yakuman).
        int cFENZI = 0;
        int j = 1;
        while (j <= 4) {
            if (fYakuPAI[j]) {
                ++cFENZI;
            }
            ++j;
        }
        switch (cFENZI) {
            case 3: {
                if (1 <= cAtama && cAtama <= 4) {
                    CYaku.mYaku[CYaku.ySHO4SI].IfGet = true;
                    ++rhand.NumYAKUMAN;
                    bReturn = true;
                    break;
                }
                break;
            }
            case 4: {
                CYaku.mYaku[CYaku.yDAI4SI].IfGet = true;
                rhand.NumYAKUMAN += 2;
                bReturn = true;
                break;
            }
        }
        int cDRAGON = 0;
        for (int k = 5; k <= 7; ++k) {
            if (fYakuPAI[k]) {
                ++cDRAGON;
                ++CYaku.mYaku[CYaku.yYAKUHAI].Point;
            }
        }
        // Within Num 5..7, two triplets plus a pair of the third give SHO3GEN, which adds no
        // yakuman count; three triplets give DAI3GEN.
        switch (cDRAGON) {
            case 2: {
                if (5 <= cAtama && cAtama <= 7) {
                    CYaku.mYaku[CYaku.ySHO3GEN].IfGet = true;
                    bReturn = true;
                    break;
                }
                break;
            }
            case 3: {
                CYaku.mYaku[CYaku.yDAI3GEN].IfGet = true;
                ++rhand.NumYAKUMAN;
                bReturn = true;
                break;
            }
        }
        if (0 < CYaku.mYaku[CYaku.yYAKUHAI].Point) {
            CYaku.mYaku[CYaku.yYAKUHAI].IfGet = true;
            bReturn = true;
        }
        return bReturn;
    }
    
    /**
     * Each pair and triplet must be Kind 4 or Num 1 or 9, and each run must start at 1 or 7. Any
     * other trio kind, such as trSyanpon, fails. With no Kind 4 it sets JUNTYAN, otherwise TYANTA;
     * points are 3 and 2 when closed, 2 and 1 when open. An all-triplet hand of 1s and 9s also
     * passes, and n4CountYAKU clears both flags when HONROU is set.
     */
    private static boolean checkTyanta(CPlayerJAN rhand) {
        boolean bReturn = true;
        boolean bNoZiPAI = true;
        CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 5; ++i) {
            switch (TePAI.KindOfTrio[i]) {
                case trAtama:
                case trKoutsu:
                case trMINKO:
                case trANKO:
                case trMINKAN:
                case trANKAN: {
                    if (TePAI.TrioPAI[i].Kind == 4) {
                        bNoZiPAI = false;
                        continue;
                    }
                    if (TePAI.TrioPAI[i].Num != 1 && TePAI.TrioPAI[i].Num != 9) {
                        return false;
                    }
                    continue;
                }
                case trJuntsu: {
                    if (TePAI.TrioPAI[i].Num != 1 && TePAI.TrioPAI[i].Num != 7) {
                        return false;
                    }
                    continue;
                }
                default: {
                    return false;
                }
            }
        }
        CYaku.mYaku[CYaku.yJUNTYAN].IfGet = bNoZiPAI;
        CYaku.mYaku[CYaku.yTYANTA].IfGet = !bNoZiPAI;
        if (CTePAI.ifNoNaki(TePAI)) {
            CYaku.mYaku[CYaku.yJUNTYAN].Point = 3;
            CYaku.mYaku[CYaku.yTYANTA].Point = 2;
        }
        else {
            CYaku.mYaku[CYaku.yJUNTYAN].Point = 2;
            CYaku.mYaku[CYaku.yTYANTA].Point = 1;
        }
        return true;
    }
    
    /**
     * Runs starting at 1, 4 and 7 map to columns Num/3 + 1, which are 1, 2 and 3. A kind with all
     * three columns filled gets IKKITUKAN, worth 2 closed and 1 open. Fewer than three such runs
     * returns false early.
     */
    private static boolean check1TTU(CPlayerJAN rhand) {
        boolean[][] JunPai = { { false, false, false, false }, { false, false, false, false }, { false, false, false, false }, { false, false, false, false } };
        int nJun = 0;
        for (int i = 1; i <= NumJuntsu; ++i) {
            switch (JuntsuPAI[i].Num) {
                case 1:
                case 4:
                case 7: {
                    JunPai[JuntsuPAI[i].Kind][JuntsuPAI[i].Num / 3 + 1] = true;
                    ++nJun;
                    continue;
                }
            }
        }
        if (nJun < 3) {
            return false;
        }
        for (int i = 1; i <= 3; ++i) {
            if (JunPai[i][1] && JunPai[i][2] && JunPai[i][3]) {
                CYaku.mYaku[CYaku.yIKKITUKAN].IfGet = true;
                if (CTePAI.ifNoNaki(rhand.TePAI)) {
                    CYaku.mYaku[CYaku.yIKKITUKAN].Point = 2;
                }
                else {
                    CYaku.mYaku[CYaku.yIKKITUKAN].Point = 1;
                }
                return true;
            }
        }
        return false;
    }
    
    private static void set3SyokuTrue(CPlayerJAN rhand) {
        CYaku.mYaku[CYaku.y3SYOKUDOJUN].IfGet = true;
        if (CTePAI.ifNoNaki(rhand.TePAI)) {
            CYaku.mYaku[CYaku.y3SYOKUDOJUN].Point = 2;
        }
        else {
            CYaku.mYaku[CYaku.y3SYOKUDOJUN].Point = 1;
        }
    }
    
    /**
     * The run version of if3KoutsuPAIMakeDouPon: same start Num across three different non-Kind-4
     * kinds.
     */
    private static boolean if3JunPAIMake3Syoku(int n1, int n2, int n3) {
        if (JuntsuPAI[n1].Kind == 4 || JuntsuPAI[n2].Kind == 4 || JuntsuPAI[n3].Kind == 4) {
            return false;
        }
        if (JuntsuPAI[n1].Num == JuntsuPAI[n2].Num && JuntsuPAI[n2].Num == JuntsuPAI[n3].Num) {
            if (JuntsuPAI[n1].Kind == JuntsuPAI[n2].Kind) {
                return false;
            }
            if (JuntsuPAI[n2].Kind == JuntsuPAI[n3].Kind) {
                return false;
            }
            if (JuntsuPAI[n3].Kind == JuntsuPAI[n1].Kind) {
                return false;
            }
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Uses the same slot order as checkDouPon over the sorted runs: 1-2-3 first, then the three
     * combinations that include slot 4.
     */
    private static boolean check3Syoku(CPlayerJAN rhand) {
        if (NumJuntsu < 3) {
            return false;
        }
        int n4 = 0;
        if (if3JunPAIMake3Syoku(1, 2, 3)) {
            set3SyokuTrue(rhand);
            return true;
        }
        if (NumJuntsu < 4) {
            return false;
        }
        boolean b3 = false;
        if (if3JunPAIMake3Syoku(1, 2, 4)) {
            b3 = true;
        }
        else if (if3JunPAIMake3Syoku(1, 3, 4)) {
            b3 = true;
        }
        else if (if3JunPAIMake3Syoku(2, 3, 4)) {
            b3 = true;
        }
        if (b3) {
            set3SyokuTrue(rhand);
        }
        return b3;
    }
    
    /**
     * Checks for yaku that still count with calls. The order is needed because checkTinHonYakuman
     * reads the TINITU and HONITU flags set by checkSameColor. Every check runs, and the result is
     * true if any of them found a yaku.
     */
    private static boolean countNakiOK(CPlayerJAN rhand) {
        boolean bReturn = false;
        if (countCommonYAKU(rhand)) {
            bReturn = true;
        }
        if (checkSameColor(rhand)) {
            bReturn = true;
            checkTinHonYakuman(rhand);
        }
        if (countAboutANKO(rhand)) {
            bReturn = true;
        }
        if (countYakuHAI(rhand)) {
            bReturn = true;
        }
        if (checkTyanta(rhand)) {
            bReturn = true;
        }
        if (check1TTU(rhand)) {
            bReturn = true;
        }
        if (check3Syoku(rhand)) {
            bReturn = true;
        }
        return bReturn;
    }
    
    /**
     * Does nothing when a yakuman is already counted. When HONROU is set, or neither JUNTYAN nor
     * 2PEIKO is, the paired form stays and PINFU and 1PEIKO from the regular pass are dropped.
     * Otherwise NIKONIKO is dropped and checkComplete re-reads the hand with ifSetPoint true and
     * the special forms skipped, so the best regular reading is the one scored.
     */
    private static void checkNIKOOther(CPlayerJAN rhand) {
        if (0 < rhand.NumYAKUMAN) {
            return;
        }
        if (CYaku.mYaku[CYaku.yNIKONIKO].IfGet) {
            if (CYaku.mYaku[CYaku.yHONROU].IfGet || (!CYaku.mYaku[CYaku.yJUNTYAN].IfGet && !CYaku.mYaku[CYaku.y2PEIKO].IfGet)) {
                CYaku.mYaku[CYaku.yPINFU].IfGet = false;
                CYaku.mYaku[CYaku.y1PEIKO].IfGet = false;
            }
            else {
                CYaku.mYaku[CYaku.yNIKONIKO].IfGet = false;
                checkComplete(rhand, true, true);
            }
        }
    }
    
    /**
     * Requires no call records and every PAITable count to be 0 or 2, with exactly seven 2s; a
     * count of 4 fails, so four copies never make two pairs. On success it overwrites all five
     * trios with trNIKONIKO and tile (0,0) even when ifMakeHAND is false. The yaku flag is set
     * only when ifMakeHAND is true.
     */
    private static boolean checkNIKONIKO(CPlayerJAN rhand, boolean ifMakeHAND) {
        CTePAI TePAI = rhand.TePAI;
        boolean bReturn = false;
        int cPai = 0;
        if (0 < TePAI.disNumNaki) {
            return false;
        }
        for (int i = 1; i <= 4; ++i) {
            for (int j = 1; j <= 9; ++j) {
                switch (TePAI.PAITable[i][j]) {
                    case 0: {
                        continue;
                    }
                    case 2: {
                        ++cPai;
                        continue;
                    }
                    default: {
                        return false;
                    }
                }
            }
        }
        bReturn = (cPai == 7);
        if (bReturn) {
            for (int k = 1; k <= 5; ++k) {
                TePAI.KindOfTrio[k] = trNIKONIKO;
                TePAI.TrioPAI[k] = new CPAI(0, 0);
                if (ifMakeHAND) {
                    CYaku.mYaku[CYaku.yNIKONIKO].IfGet = true;
                }
            }
        }
        return bReturn;
    }
    
    /**
     * For a NIKONIKO hand that is also TINITU, it reads Num at PAI 1, 3, 5 … 13 and requires each
     * to be one more than the previous. This works only when PAI is sorted with each pair side by
     * side. Example: 2,2,3,3 … 8,8 passes and adds one yakuman.
     */
    private static boolean checkDaisyarin(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        if (CYaku.mYaku[CYaku.yNIKONIKO].IfGet && CYaku.mYaku[CYaku.yTINITU].IfGet) {
            int lNum = TePAI.PAI[1].Num;
            for (int i = 3; i <= 14; i += 2) {
                ++lNum;
                if (TePAI.PAI[i].Num != lNum) {
                    return false;
                }
            }
            CYaku.mYaku[CYaku.yDAISYARIN].IfGet = true;
            ++rhand.NumYAKUMAN;
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Maps a tile to a slot in 1..13. Suited 1 goes to 2*Kind - 1, suited 9 to 2*Kind, and Kind 4
     * Num n to 6 + n. Examples: (2,9) gives 0+... no; (2,9) gives 1 + 1 + 2 = 4, and (4,3) gives
     * 9. Suited 2..8 map the same as 1, and Kind 0 maps to -1, so callers must reject those first
     * or skip results below 1.
     */
    private static int conv19Zi(CPAI lcpai) {
        switch (lcpai.Kind) {
            case 4: {
                return 7 + (lcpai.Num - 1);
            }
            default: {
                return lcpai.Num / 9 + 1 + 2 * (lcpai.Kind - 1);
            }
        }
    }
    
    /**
     * A zero Kind is allowed only at slot 14, which is then filled with the winning tile. Every
     * tile must be a suited 1 or 9 or Kind 4 up to 7, all 13 slots from conv19Zi must be present,
     * and PAITable rows 1..3 must be empty for Num 2..8. With ifMakeHAND, the double form applies
     * when the winning tile's slot holds 2, meaning it made the pair. Example: thirteen singles
     * with a second (1,1) won on (1,1) give the double form.
     */
    private static boolean checkKOKUSHI(CPlayerJAN rhand, boolean ifMakeHAND) {
        CTePAI TePAI = rhand.TePAI;
        if (0 < TePAI.disNumNaki) {
            return false;
        }
        for (int i = 1; i <= 14; ++i) {
            switch (TePAI.PAI[i].Kind) {
                case 0: {
                    if (i != 14) {
                        return false;
                    }
                    CPAI.copyValue(TePAI.PAI[14], CWin.AgariPAI);
                    continue;
                }
                case 4: {
                    if (7 < TePAI.PAI[i].Num) {
                        return false;
                    }
                    continue;
                }
                default: {
                    if (TePAI.PAI[i].Num != 1 && TePAI.PAI[i].Num != 9) {
                        return false;
                    }
                    continue;
                }
            }
        }
        int[] cPAI19 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        for (int i = 1; i <= 14; ++i) {
            int n = conv19Zi(TePAI.PAI[i]);
            if (0 < n) {
                ++cPAI19[n];
            }
        }
        for (int i = 1; i <= 13; ++i) {
            if (cPAI19[i] == 0) {
                return false;
            }
        }
        for (int i = 1; i <= 3; ++i) {
            for (int j = 2; j <= 8; ++j) {
                if (0 < TePAI.PAITable[i][j]) {
                    return false;
                }
            }
        }
        int cAngari = conv19Zi(CWin.AgariPAI);
        CYaku cYaku = CYaku.mYaku[CYaku.yKOKUSIMUSO];
        cYaku.IfGet = true;
        if (!ifMakeHAND) {
            return true;
        }
        if (0 < cAngari && cPAI19[cAngari] == 2) {
            cYaku.Name = "国士無双　十三面待ち";
            cYaku.Arg = 2;
            rhand.NumYAKUMAN += 2;
        }
        else {
            cYaku.Name = "国士無双";
            cYaku.Arg = 1;
            ++rhand.NumYAKUMAN;
        }
        return true;
    }
    
    /**
     * Returns true only when no player has a call record.
     */
    private static boolean ifNoPonKanChi() {
        for (int p = 1; p <= CPlayerJAN.NumPlayer; ++p) {
            if (0 < CPlayerJAN.PlayerJAN[p].TePAI.disNumNaki) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Applies only to a self-draw with PosSute 0, and only while If13FUTOChecked is false. The
     * flag is set before the call test and cleared again on success, so a failed check is not
     * retried until something else clears it. The method sorts TePAI, then restores it from
     * backTePAI on every return after the sort.
     */
    private static boolean check13FUTO(CPlayerJAN rhand, boolean ifMakeHAND) {
        if (0 < rhand.SutePAI.PosSute) {
            return false;
        }
        if (rhand.Player != CWin.WhosePAI) {
            return false;
        }
        if (rhand.If13FUTOChecked) {
            return false;
        }
        CPAI lcpai = new CPAI(0, 0);
        CTePAI backTePAI = new CTePAI();
        int cDuplicate = 0;
        boolean bReturn = false;
        rhand.If13FUTOChecked = true;
        if (!ifNoPonKanChi()) {
            return false;
        }
        CTePAI TePAI = rhand.TePAI;
        CTePAI.copyValue(backTePAI, TePAI);
        CTePAI.sort(TePAI, 14);
        // The scan fails on a second repeated tile and on suited tiles of the same kind that are 1
        // or 2 apart; Kind 4 neighbours pass. lcpai starts at (0,0), so the first tile only sets
        // the reference. The hand succeeds with exactly one repeated tile.
        int sidePos = 0;
        for (int i = 1; i <= 14; ++i) {
            if (lcpai.Kind == TePAI.PAI[i].Kind) {
                switch (TePAI.PAI[i].Num - lcpai.Num) {
                    case 0: {
                        if (cDuplicate != 0) {
                            CTePAI.copyValue(TePAI, backTePAI);
                            return bReturn;
                        }
                        cDuplicate = 1;
                        continue;
                    }
                    case 1:
                    case 2: {
                        if (TePAI.PAI[i].Kind != 4) {
                            CTePAI.copyValue(TePAI, backTePAI);
                            return bReturn;
                        }
                        continue;
                    }
                }
            }
            CPAI.copyValue(lcpai, TePAI.PAI[i]);
        }
        if (cDuplicate != 0) {
            if (ifMakeHAND) {
                CYaku.mYaku[CYaku.y13FUTO].IfGet = true;
            }
            bReturn = true;
            rhand.If13FUTOChecked = false;
        }
        CTePAI.copyValue(TePAI, backTePAI);
        return bReturn;
    }
    
    /**
     * Weighs one yaku's Point against the han of the others, which is numGetHAN minus its own
     * Point. If the others are worth more, or any yakuman exists, the yaku is dropped; otherwise
     * every other flag is cleared and only this one is kept. Example: with Point 5, others worth 6
     * drop it, while others worth 3 leave it alone.
     */
    private static void checkCompareOtherYAKU(CPlayerJAN rhand, int nType) {
        if (!CYaku.mYaku[nType].IfGet) {
            return;
        }
        int nPoint = CYaku.mYaku[nType].Point;
        if (nPoint < numGetHAN(rhand) - nPoint || 0 < rhand.NumYAKUMAN) {
            CYaku.mYaku[nType].IfGet = false;
        }
        else {
            CYaku.resetIfGet();
            CYaku.mYaku[nType].IfGet = true;
        }
    }
    
    /**
     * Relabels each trKoutsu as a run starting at HeadPAI, and every converted slot shares that
     * one HeadPAI object. Triplets from 3, 4 and 5 of one kind become three runs from 3.
     */
    private static void convertTo2Peiko(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= TePAI.NumTrio; ++i) {
            if (TePAI.KindOfTrio[i] == trKoutsu) {
                TePAI.KindOfTrio[i] = trJuntsu;
                TePAI.TrioPAI[i] = HeadPAI;
            }
        }
    }
    
    /**
     * HeadPAI starts at (5,5). Scanning the trios that ifSmall puts below it, runs update HeadPAI2
     * and triplets lower HeadPAI. The result is true when a triplet was found and HeadPAI equals
     * HeadPAI2, meaning a run starts at the lowest triplet. Example: triplets (1,3), (1,4), (1,5)
     * with a run (1,3) give true, and the hand can be read as four runs from (1,3). Any other trio
     * kind logs a message and fails.
     */
    private static boolean check3Renpon_2Peiko(CPlayerJAN rhand) {
        HeadPAI = new CPAI(5, 5);
        CPAI.copyValue(HeadPAI2, HeadPAI);
        CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= TePAI.NumTrio; ++i) {
            if (CPAI.ifSmall(TePAI.TrioPAI[i], HeadPAI)) {
                switch (TePAI.KindOfTrio[i]) {
                    case trAtama: {
                        continue;
                    }
                    case trJuntsu: {
                        CPAI.copyValue(HeadPAI2, TePAI.TrioPAI[i]);
                        continue;
                    }
                    case trKoutsu: {
                        CPAI.copyValue(HeadPAI, TePAI.TrioPAI[i]);
                        continue;
                    }
                    default: {
                        CDebug.Debug("Check3Renpon_2Peiko : KindOfTrio が不正な値です。");
                        return false;
                    }
                }
            }
        }
        if (!CPAI.ifSame(HeadPAI, new CPAI(5, 5)) && CPAI.ifSame(HeadPAI, HeadPAI2)) {
            return true;
        }
        return false;
    }
    
    /**
     * Sums the Point of every normal yaku that is set; yakuman entries lie outside this range.
     */
    public static int numGetHAN(CPlayerJAN rhand) {
        int nGetHAN = 0;
        for (int i = CYaku.NormalYakuHead; i <= CYaku.NormalYakuTale; ++i) {
            if (CYaku.mYaku[i].IfGet) {
                nGetHAN += CYaku.mYaku[i].Point;
            }
        }
        return nGetHAN;
    }
    
    /**
     * Counts yaku on the reading that checkComplete left in TePAI. Nagashi returns true with no
     * counting, and a failed beforeCount returns false. After the type-specific checks, CYANKAN
     * follows IfCYANKANAble, RENHO is weighed against the rest, and HONROU clears TYANTA and
     * JUNTYAN. The result is true if any check found a yaku.
     */
    public static boolean n4CountYAKU(CPlayerJAN rhand, boolean ifTryCommon2Peiko) {
        boolean bReturn = false;
        if (rhand.TypeOfTenpai == tpNagasimangan) {
            return true;
        }
        if (!beforeCount(rhand)) {
            return false;
        }
        switch (rhand.TypeOfTenpai) {
            case tpNormal:
            case tpNIKOandNormal: {
                if (countStartYAKU(rhand)) {
                    bReturn = true;
                }
                if (countMenzenYAKU(rhand)) {
                    bReturn = true;
                }
                if (countNakiOK(rhand)) {
                    bReturn = true;
                }
                // The paired-form check runs after the regular yaku, so checkNIKOOther can decide
                // between the two readings using the flags already set.
                if (rhand.TypeOfTenpai == tpNIKOandNormal) {
                    if (checkNIKONIKO(rhand, true)) {
                        bReturn = true;
                    }
                    if (checkDaisyarin(rhand)) {
                        bReturn = true;
                    }
                    if (CYaku.mYaku[CYaku.yNIKONIKO].IfGet) {
                        checkNIKOOther(rhand);
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            // A tpNIKONIKO hand has no trios, so only the start yaku, the common yaku, MENZEN and
            // REACH, and colour checks apply here.
            case tpNIKONIKO: {
                if (countStartYAKU(rhand)) {
                    bReturn = true;
                }
                if (checkNIKONIKO(rhand, true)) {
                    bReturn = true;
                }
                if (CYaku.mYaku[CYaku.yNIKONIKO].IfGet) {
                    checkNIKOOther(rhand);
                }
                if (countCommonYAKU(rhand)) {
                    bReturn = true;
                }
                if (countAboutMenzenReach(rhand)) {
                    bReturn = true;
                }
                if (checkSameColor(rhand)) {
                    bReturn = true;
                    break;
                }
                break;
            }
            case tpKOKUSHI: {
                if (countStartYAKU(rhand)) {
                    bReturn = true;
                }
                if (checkKOKUSHI(rhand, true)) {
                    bReturn = true;
                    break;
                }
                break;
            }
            case tp13FUTO: {
                if (check13FUTO(rhand, true)) {
                    bReturn = true;
                    break;
                }
                break;
            }
        }
        if (rhand.IfCYANKANAble) {
            CYaku.mYaku[CYaku.yCYANKAN].IfGet = true;
        }
        if (CYaku.mYaku[CYaku.yRENHO].IfGet) {
            checkCompareOtherYAKU(rhand, CYaku.yRENHO);
        }
        if (CYaku.mYaku[CYaku.yHONROU].IfGet) {
            CYaku.mYaku[CYaku.yTYANTA].IfGet = false;
            CYaku.mYaku[CYaku.yJUNTYAN].IfGet = false;
        }
        // For a 3RENPON hand with no call records whose triplets can be read as runs, it prices
        // the current reading with howWinnerGet, converts, and recounts with ifTryCommon2Peiko
        // false so the retry cannot recurse. It keeps the run reading unless that reading is worth
        // less, in which case it calls CYaku.popPrevData(rhand, false).
        if (ifTryCommon2Peiko && CYaku.mYaku[CYaku.y3RENPON].IfGet && rhand.TePAI.disNumNaki == 0 && check3Renpon_2Peiko(rhand)) {
            CYaku.pushPrevData(rhand);
            long l2 = howWinnerGet(rhand);
            CYaku.popPrevData(rhand, true);
            convertTo2Peiko(rhand);
            CYaku.resetIfGet();
            bReturn = n4CountYAKU(rhand, false);
            if (howWinnerGet(rhand) < l2) {
                CYaku.popPrevData(rhand, false);
            }
            else {
                convertTo2Peiko(rhand);
            }
        }
        return bReturn;
    }
    
    /**
     * True for Kind 4 with Num equal to CBa.Ba or above 4.
     */
    public static boolean ifCommonYakuHAI(CPAI lcpai) {
        return lcpai.Kind == 4 && (lcpai.Num == CBa.Ba || 4 < lcpai.Num);
    }
    
    /**
     * True for Kind 4 with Num equal to CBa.whatKE(rhand), which is specific to the player.
     */
    public static boolean ifOwnYakuHAI(CPAI lcpai, CPlayerJAN rhand) {
        return lcpai.Kind == 4 && lcpai.Num == CBa.whatKE(rhand);
    }
    
    public static boolean ifYakuHAI(CPAI lcpai, CPlayerJAN rhand) {
        return ifCommonYakuHAI(lcpai) || ifOwnYakuHAI(lcpai, rhand);
    }
    
    /**
     * lcpai is the run's start tile, and the winning tile must be its first or third tile. The
     * code rejects 1-2-3 won on 3 and 7-8-9 won on 7. Example: the run from 2 won on 4 gives true;
     * the run from 1 won on 3 gives false.
     */
    private static boolean ifRyanmenPAI(CPAI lcpai) {
        CPAI SeikoPAI = new CPAI(lcpai.Kind, lcpai.Num + 2);
        if (!CPAI.ifSame(lcpai, CWin.AgariPAI) && !CPAI.ifSame(SeikoPAI, CWin.AgariPAI)) {
            return false;
        }
        if (lcpai.Num == 1 && CWin.AgariPAI.Num == 3) {
            return false;
        }
        if (lcpai.Num == 7 && CWin.AgariPAI.Num == 7) {
            return false;
        }
        return true;
    }
    
    /**
     * The pair must not be a yakuhai tile, every other trio must be trJuntsu (any other kind
     * returns false), and at least one run must have been won on with ifRyanmenPAI.
     */
    private static boolean checkPINFU(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        boolean bRyanmen = false;
        for (int i = 1; i <= 5; ++i) {
            switch (TePAI.KindOfTrio[i]) {
                case trAtama: {
                    if (ifYakuHAI(TePAI.TrioPAI[i], rhand)) {
                        return false;
                    }
                    continue;
                }
                case trJuntsu: {
                    if (bRyanmen) {
                        continue;
                    }
                    if (ifRyanmenPAI(TePAI.TrioPAI[i])) {
                        bRyanmen = true;
                        continue;
                    }
                    continue;
                }
                default: {
                    return false;
                }
            }
        }
        return bRyanmen;
    }
    
    /**
     * Unknown CalcType values fall through and return 0. The caller rounds the result up to a
     * multiple of ten.
     */
    public static int allSumFu(CPlayerJAN rhand) {
        int nFu = 0;
        switch (rhand.CalcType) {
            case ctNormal: {
                nFu = rhand.BasicFu + rhand.MatiFu + rhand.TumoFu;
                for (int i = 1; i <= 5; ++i) {
                    nFu += rhand.FuTen[i];
                }
                break;
            }
            case ctKUIPINFU: {
                nFu = rhand.BasicFu;
                break;
            }
            case ctNIKONIKO: {
                nFu = 25;
                break;
            }
            case ctPINFU: {
                nFu = rhand.BasicFu;
                break;
            }
        }
        return nFu;
    }
    
    /**
     * Returns trMINKO if any matching tile in PAI 1..PosTale has ST_PON status, and trANKO
     * otherwise.
     */
    private static int checkAnkoOrMinko(CTePAI TePAI, CPAI lcpai) {
        for (int tp = TePAI.PosTale, i = 1; i <= tp; ++i) {
            if (CPAI.ifSame(TePAI.PAI[i], lcpai)) {
                if (TePAI.Status[i] == ST_PON) {
                    return trMINKO;
                }
            }
        }
        return trANKO;
    }
    
    /**
     * Settles each trKoutsu for fu counting: the one made of the winning tile becomes trSyanpon,
     * and the rest become trMINKO or trANKO according to tile status. It must run before nakiFu,
     * which retypes only trKoutsu or trANKO slots.
     */
    private static void caseKoutsu(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 5; ++i) {
            if (TePAI.KindOfTrio[i] == trKoutsu) {
                if (CPAI.ifSame(CWin.AgariPAI, TePAI.TrioPAI[i])) {
                    TePAI.KindOfTrio[i] = trSyanpon;
                }
                else {
                    TePAI.KindOfTrio[i] = checkAnkoOrMinko(rhand.TePAI, TePAI.TrioPAI[i]);
                }
            }
        }
    }
    
    /**
     * Changes only the first matching trKoutsu or trANKO trio.
     */
    private static void replaceKoutsu(CPlayerJAN rhand, int newType, CPAI lcpai) {
        CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 5; ++i) {
            if (CPAI.ifSame(TePAI.TrioPAI[i], lcpai) && (TePAI.KindOfTrio[i] == trKoutsu || TePAI.KindOfTrio[i] == trANKO)) {
                TePAI.KindOfTrio[i] = newType;
                break;
            }
        }
    }
    
    /**
     * Walks PAI 1..14 and checks only the first tile of each new value, since lpai holds the
     * previous tile. From that tile's status it retypes its triplet: PON to trMINKO, MINKAN or
     * CYAKAN to trMINKAN, and ANKAN to trANKAN.
     */
    private static void nakiFu(CPlayerJAN rhand) {
        CPAI lpai = new CPAI(0, 0);
        CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 14; ++i) {
            CPAI RIcurrentPai = TePAI.PAI[i];
            if (RIcurrentPai.Kind != lpai.Kind || RIcurrentPai.Num != lpai.Num) {
                switch (TePAI.Status[i]) {
                    case ST_PON: {
                        replaceKoutsu(rhand, trMINKO, TePAI.PAI[i]);
                        break;
                    }
                    case ST_MINKAN:
                    case ST_CYAKAN: {
                        replaceKoutsu(rhand, trMINKAN, TePAI.PAI[i]);
                        break;
                    }
                    case ST_ANKAN: {
                        replaceKoutsu(rhand, trANKAN, TePAI.PAI[i]);
                        break;
                    }
                }
            }
            lpai = TePAI.PAI[i];
        }
    }
    
    private static int fu_NIKONIKO(CPlayerJAN rhand) {
        rhand.MatiFu = 0;
        rhand.TumoFu = 0;
        return 25;
    }
    
    /**
     * Returns 20 on a self-draw and 30 on a discard, and clears the wait and draw fu.
     */
    private static int fu_PINFU(CPlayerJAN rhand) {
        rhand.MatiFu = 0;
        rhand.TumoFu = 0;
        if (rhand.Player == CWin.WhosePAI) {
            return 20;
        }
        return 30;
    }
    
    /**
     * Returns 30 for a closed hand won on a discard. Otherwise a hand that passes checkPINFU gets
     * a flat 30 and CalcType ctKUIPINFU, replacing the ctNormal that countFU set just before, so
     * allSumFu returns 30 alone. All other hands start at 20.
     */
    public static int calcBasicFU(CPlayerJAN rhand) {
        if (CTePAI.ifNoNaki(rhand.TePAI) && rhand.Player != CWin.WhosePAI) {
            return 30;
        }
        if (checkPINFU(rhand)) {
            rhand.TumoFu = 0;
            rhand.MatiFu = 0;
            rhand.CalcType = ctKUIPINFU;
            return 30;
        }
        return 20;
    }
    
    /**
     * PINFU and NIKONIKO return their fixed values right away. Otherwise it adds the base, 2 for a
     * self-draw, and the pair, triplet and wait fu, then returns the total rounded up to ten.
     * Example: closed ron 30 plus a concealed triplet of 9s at 8 gives 38, which becomes 40. It
     * also rewrites KindOfTrio through caseKoutsu and nakiFu.
     */
    public static int countFU(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        rhand.MatiFu = 0;
        rhand.TumoFu = 0;
        for (int i = 1; i <= 5; ++i) {
            rhand.FuTen[i] = 0;
        }
        if (CYaku.mYaku[CYaku.yPINFU].IfGet) {
            rhand.BasicFu = fu_PINFU(rhand);
            rhand.CalcType = ctPINFU;
            return rhand.BasicFu;
        }
        if (CYaku.mYaku[CYaku.yNIKONIKO].IfGet) {
            rhand.BasicFu = fu_NIKONIKO(rhand);
            rhand.CalcType = ctNIKONIKO;
            return rhand.BasicFu;
        }
        rhand.CalcType = ctNormal;
        rhand.BasicFu = calcBasicFU(rhand);
        int nTumoFU = 0;
        if (CWin.WhosePAI == rhand.Player) {
            nTumoFU = 2;
        }
        rhand.TumoFu = nTumoFU;
        caseKoutsu(rhand);
        nakiFu(rhand);
        for (int i = 1; i <= 5; ++i) {
            switch (TePAI.KindOfTrio[i]) {
                // A yakuhai pair is worth 2, or 4 when it satisfies both ifCommonYakuHAI and
                // ifOwnYakuHAI. Winning on the pair tile adds 2 wait fu.
                case trAtama: {
                    if (ifYakuHAI(TePAI.TrioPAI[i], rhand)) {
                        if (ifCommonYakuHAI(TePAI.TrioPAI[i]) && ifOwnYakuHAI(TePAI.TrioPAI[i], rhand)) {
                            rhand.FuTen[i] = 4;
                        }
                        else {
                            rhand.FuTen[i] = 2;
                        }
                    }
                    else {
                        rhand.FuTen[i] = 0;
                    }
                    if (CPAI.ifSame(TePAI.TrioPAI[i], CWin.AgariPAI)) {
                        rhand.MatiFu = 2;
                        continue;
                    }
                    continue;
                }
                // Wait fu depends on where the winning tile sits in a run of its kind. Equal to
                // the start with start 7 (7-8-9 won on 7) gives 2; start + 1 gives 2; start + 2
                // when that is 3 (1-2-3 won on 3) gives 2; equal to any other start gives 0.
                case trJuntsu: {
                    rhand.FuTen[i] = 0;
                    if (TePAI.TrioPAI[i].Kind == CWin.AgariPAI.Kind) {
                        if (CWin.AgariPAI.Num == TePAI.TrioPAI[i].Num) {
                            if (CWin.AgariPAI.Num == 7) {
                                rhand.MatiFu = 2;
                            }
                            else {
                                rhand.MatiFu = 0;
                            }
                        }
                        if (CWin.AgariPAI.Num == TePAI.TrioPAI[i].Num + 1) {
                            rhand.MatiFu = 2;
                        }
                        if (CWin.AgariPAI.Num == TePAI.TrioPAI[i].Num + 2 && CWin.AgariPAI.Num == 3) {
                            rhand.MatiFu = 2;
                        }
                    }
                    continue;
                }
                // Fu per set, doubled when if19Zi holds: open triplet 2 or 4, concealed triplet 4
                // or 8, open kan 8 or 16, concealed kan 16 or 32.
                case trMINKO: {
                    if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                        rhand.FuTen[i] = 4;
                        continue;
                    }
                    rhand.FuTen[i] = 2;
                    continue;
                }
                case trANKO: {
                    if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                        rhand.FuTen[i] = 8;
                        continue;
                    }
                    rhand.FuTen[i] = 4;
                    continue;
                }
                case trMINKAN: {
                    if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                        rhand.FuTen[i] = 16;
                        continue;
                    }
                    rhand.FuTen[i] = 8;
                    continue;
                }
                case trANKAN: {
                    if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                        rhand.FuTen[i] = 32;
                        continue;
                    }
                    rhand.FuTen[i] = 16;
                    continue;
                }
                // A triplet finished on the winning tile counts as concealed on a self-draw (4 or
                // 8) and as open on a discard (2 or 4), and it resets MatiFu to 0.
                case trSyanpon: {
                    rhand.MatiFu = 0;
                    if (rhand.Player == CWin.WhosePAI) {
                        if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                            rhand.FuTen[i] = 8;
                            continue;
                        }
                        rhand.FuTen[i] = 4;
                        continue;
                    }
                    else {
                        if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                            rhand.FuTen[i] = 4;
                            continue;
                        }
                        rhand.FuTen[i] = 2;
                        continue;
                    }
                }
            }
        }
        return CFBLib.up10(allSumFu(rhand));
    }
    
    public static int checkPAO() {
        return 0;
    }
    
    /**
     * For 1..4 han the value is fu * 4 * 2^han * 4, capped at 8000; 5 han gives 8000, 6-7 give
     * 12000, 8-10 give 16000, and 11 or more give 24000. 0 han gives 0, and each yakuman is 32000.
     * The player at CBa.WhoOYA gets three halves in integer maths. Example: 30 fu 3 han gives
     * 3840, or 5760 for WhoOYA. countFU runs here and rewrites the fu fields and KindOfTrio.
     */
    public static long howWinnerGet(CPlayerJAN rhand) {
        int nHAN = 0;
        int nFU = 0;
        long nGetWin = 0L;
        if (0 >= rhand.NumYAKUMAN) {
            for (int i = CYaku.NormalYakuHead; i <= CYaku.NormalYakuTale; ++i) {
                if (CYaku.mYaku[i].IfGet) {
                    nHAN += CYaku.mYaku[i].Point;
                }
            }
            switch (nHAN) {
                case 1:
                case 2:
                case 3:
                case 4: {
                    nGetWin = countFU(rhand) * 4 * (1 << nHAN) * 4;
                    if (8000L < nGetWin) {
                        nGetWin = 8000L;
                        break;
                    }
                    break;
                }
                case 5: {
                    nGetWin = 8000L;
                    break;
                }
                case 6:
                case 7: {
                    nGetWin = 12000L;
                    break;
                }
                case 8:
                case 9:
                case 10: {
                    nGetWin = 16000L;
                    break;
                }
                default: {
                    if (11 <= nHAN) {
                        nGetWin = 24000L;
                        break;
                    }
                    break;
                }
            }
        }
        else {
            nGetWin = 32000L * rhand.NumYAKUMAN;
        }
        if (rhand.Player == CBa.WhoOYA) {
            nGetWin = nGetWin * 3L / 2L;
        }
        return nGetWin;
    }
    
    /**
     * Resets every dTen and both HowPay fields, then fills dTen for all players. A getWin of 0
     * means the value is computed with howWinnerGet. The winner also collects 1000 per NumReachbo.
     * The return is the winner's dTen minus 300*NumTumibo + 1000*NumReachbo. Example on a discard:
     * a value of 7700 with one stick of each means the discarder pays 8000, the winner gets 9000,
     * and the method returns 7700.
     */
    public static long calcTokuten(long getWin, boolean ifClearReachbo) {
        long nPayOYA = 0L;
        long nPayKO = 0L;
        CWin.HowPayKO = 0L;
        CWin.HowPayOYA = 0L;
        for (int i = 1; i <= CPlayerJAN.NumPlayer; ++i) {
            CPlayerJAN.PlayerJAN[i].dTen = 0L;
        }
        long nBeforeReach = 300 * CBa.NumTumibo + 1000 * CBa.NumReachbo;
        long nGetWin;
        if (getWin == 0L) {
            nGetWin = howWinnerGet(CPlayerJAN.PlayerJAN[CWin.WhoWin]);
        }
        else {
            nGetWin = getWin;
        }
        int nPaoPos = checkPAO();
        if (CWin.WhoWin == CWin.WhosePAI) {
            // Each payer's tumibo share is 300/(NumPlayer-1): 100 with four players, 300 with two.
            // Example: WhoOYA self-draws 12000 with four players and one tumibo, so each of the
            // three others pays 4100 and the winner gains 12300.
            int nTumiboShare = 300 / (CPlayerJAN.NumPlayer - 1);
            if (CWin.WhoWin == CBa.WhoOYA) {
                CWin.HowPayKO = (int)(nGetWin / (CPlayerJAN.NumPlayer - 1));
                nPayKO = CFBLib.up100(CWin.HowPayKO);
                for (int j = 1; j <= CPlayerJAN.NumPlayer; ++j) {
                    if (j != CWin.WhoWin) {
                        CPlayerJAN.PlayerJAN[j].dTen = -nPayKO - nTumiboShare * CBa.NumTumibo;
                        CPlayerJAN.PlayerJAN[CWin.WhoWin].dTen += nPayKO + nTumiboShare * CBa.NumTumibo;
                    }
                }
            }
            else {
                // Four players: WhoOYA pays half and the others pay a quarter each, so 8000
                // becomes 4000 and 2000. Two players: WhoOYA pays the whole value. Other player
                // counts leave both shares at 0.
                switch (CPlayerJAN.NumPlayer) {
                    case 2: {
                        CWin.HowPayOYA = nGetWin;
                        CWin.HowPayKO = 0L;
                        break;
                    }
                    case 4: {
                        CWin.HowPayOYA = nGetWin / 2L;
                        CWin.HowPayKO = nGetWin / 4L;
                        break;
                    }
                }
                nPayOYA = CFBLib.up100(CWin.HowPayOYA);
                nPayKO = CFBLib.up100(CWin.HowPayKO);
                for (int j = 1; j <= CPlayerJAN.NumPlayer; ++j) {
                    if (j != CWin.WhoWin) {
                        if (j == CBa.WhoOYA) {
                            CPlayerJAN.PlayerJAN[j].dTen = -nPayOYA - nTumiboShare * CBa.NumTumibo;
                            CPlayerJAN.PlayerJAN[CWin.WhoWin].dTen += nPayOYA + nTumiboShare * CBa.NumTumibo;
                        }
                        else {
                            CPlayerJAN.PlayerJAN[j].dTen = -nPayKO - nTumiboShare * CBa.NumTumibo;
                            CPlayerJAN.PlayerJAN[CWin.WhoWin].dTen += nPayKO + nTumiboShare * CBa.NumTumibo;
                        }
                    }
                }
            }
            if (0 < nPaoPos) {
                for (int j = 1; j <= CPlayerJAN.NumPlayer; ++j) {
                    if (j == nPaoPos) {
                        CPlayerJAN.PlayerJAN[j].dTen = -CPlayerJAN.PlayerJAN[CWin.WhoWin].dTen;
                    }
                    else if (j != CWin.WhoWin) {
                        CPlayerJAN.PlayerJAN[j].dTen = 0L;
                    }
                }
            }
        }
        else {
            // On a discard, the discarder pays the value rounded up to 100 plus 300 per tumibo.
            // HowPayOYA or HowPayKO records the unrounded value according to the payer's role.
            nPayOYA = CFBLib.up100(nGetWin);
            if (CBa.WhoOYA == CWin.WhosePAI) {
                CWin.HowPayOYA = nGetWin;
                CWin.HowPayKO = 0L;
            }
            else {
                CWin.HowPayKO = nGetWin;
                CWin.HowPayOYA = 0L;
            }
            if (0 < nPaoPos && nPaoPos != CWin.WhosePAI) {
                CPlayerJAN.PlayerJAN[CWin.WhosePAI].dTen = -CFBLib.up100(nPayOYA / 2L + 300 * CBa.NumTumibo);
                CPlayerJAN.PlayerJAN[nPaoPos].dTen = -CFBLib.up100(nPayOYA / 2L);
                CPlayerJAN.PlayerJAN[CWin.WhoWin].dTen = -(CPlayerJAN.PlayerJAN[CWin.WhosePAI].dTen + CPlayerJAN.PlayerJAN[nPaoPos].dTen);
            }
            else {
                CPlayerJAN.PlayerJAN[CWin.WhosePAI].dTen = -(nPayOYA + 300 * CBa.NumTumibo);
                CPlayerJAN.PlayerJAN[CWin.WhoWin].dTen = -CPlayerJAN.PlayerJAN[CWin.WhosePAI].dTen;
            }
        }
        CPlayerJAN.PlayerJAN[CWin.WhoWin].dTen += 1000 * CBa.NumReachbo;
        if (ifClearReachbo) {
            CBa.NumReachbo = 0;
        }
        return CPlayerJAN.PlayerJAN[CWin.WhoWin].dTen - nBeforeReach;
    }
    
    /**
     * Backtracking split of PAITable into triplets and runs, starting from the first remaining
     * tile at or after (nKind, nNum). An empty table counts as success. It tries a triplet first,
     * then a suited run starting below 8, and puts the counts back after each try, so PAITable is
     * unchanged on return. With ifMakeHand, trios are appended only along a fully successful path,
     * deepest first. Example for one kind: 1,1,1,2,3,4 succeeds as a triplet from 1 plus a run
     * from 2; 1,1,1,2,3 fails both ways.
     */
    public static boolean checkPONCHI(CTePAI TePAI, int nKind, int nNum, boolean ifMakeHand) {
        CPAI pNextPai = nextHead(TePAI, new CPAI(nKind, nNum));
        if (pNextPai.Kind == 0 || pNextPai.Num == 0) {
            return true;
        }
        boolean bTry = false;
        if (3 <= TePAI.PAITable[pNextPai.Kind][pNextPai.Num]) {
            TePAI.PAITable[pNextPai.Kind][pNextPai.Num] -= 3;
            bTry = checkPONCHI(TePAI, pNextPai.Kind, pNextPai.Num, ifMakeHand);
            if (ifMakeHand && bTry) {
                setTrioPAI(TePAI, trKoutsu, pNextPai.Kind, pNextPai.Num);
            }
            TePAI.PAITable[pNextPai.Kind][pNextPai.Num] += 3;
        }
        if (bTry) {
            return true;
        }
        if (pNextPai.Kind < 4 && pNextPai.Num < 8 && 0 < TePAI.PAITable[pNextPai.Kind][pNextPai.Num + 1] && 0 < TePAI.PAITable[pNextPai.Kind][pNextPai.Num + 2]) {
            --TePAI.PAITable[pNextPai.Kind][pNextPai.Num];
            --TePAI.PAITable[pNextPai.Kind][pNextPai.Num + 1];
            --TePAI.PAITable[pNextPai.Kind][pNextPai.Num + 2];
            bTry = checkPONCHI(TePAI, pNextPai.Kind, pNextPai.Num, ifMakeHand);
            if (ifMakeHand && bTry) {
                setTrioPAI(TePAI, trJuntsu, pNextPai.Kind, pNextPai.Num);
            }
            ++TePAI.PAITable[pNextPai.Kind][pNextPai.Num];
            ++TePAI.PAITable[pNextPai.Kind][pNextPai.Num + 1];
            ++TePAI.PAITable[pNextPai.Kind][pNextPai.Num + 2];
        }
        return bTry;
    }
    
    /**
     * Appends at slot NumTrio + 1 by calling set on the existing TrioPAI object, so the slots must
     * already hold objects.
     */
    private static void setTrioPAI(CTePAI TePAI, int nType, int nKind, int nNum) {
        ++TePAI.NumTrio;
        TePAI.KindOfTrio[TePAI.NumTrio] = nType;
        TePAI.TrioPAI[TePAI.NumTrio].set(nKind, nNum);
    }
    
    /**
     * N shifts the Num. Example: ST_CHI_R uses -2, so a record starting at (1,6) gives the run
     * (1,4).
     */
    private static void setTrioPAI(CTePAI TePAI, int nType, CPAI pai, int N) {
        ++TePAI.NumTrio;
        TePAI.KindOfTrio[TePAI.NumTrio] = nType;
        TePAI.TrioPAI[TePAI.NumTrio].set(pai.Kind, pai.Num + N);
    }
    
    /**
     * Scans suited kinds 1..3 from the given position up to Num 9, then Kind 4 Num 1..7 from 1,
     * and returns (0,0) when nothing is left.
     */
    private static CPAI nextHead(CTePAI TePAI, CPAI pCurrent) {
        int nKind = pCurrent.Kind;
        int nNum = pCurrent.Num;
        while (nKind < 4) {
            while (nNum < 10) {
                if (0 < TePAI.PAITable[nKind][nNum]) {
                    return new CPAI(nKind, nNum);
                }
                ++nNum;
            }
            ++nKind;
            nNum = 1;
        }
        for (int i = 1; i <= 7; ++i) {
            if (0 < TePAI.PAITable[4][i]) {
                return new CPAI(4, i);
            }
        }
        return new CPAI(0, 0);
    }
    
    /**
     * Picks the first candidate with the highest AtamaPoint, then re-runs checkWithAtama because
     * later candidates overwrote the trio arrays, and restores that reading's tenpai type.
     */
    private static void selectHightAtama(CPlayerJAN rhand) {
        int hand = 0;
        AtamaPoint[0] = 0L;
        for (int i = 1; i <= NumAtamaKOHO; ++i) {
            if (AtamaPoint[hand] < AtamaPoint[i]) {
                hand = i;
            }
        }
        checkWithAtama(rhand, hand);
        rhand.TypeOfTenpai = AtamaTP[hand];
    }
    
    /**
     * Takes the candidate pair out of PAITable, rebuilds the trios from NumTrio 0 with
     * checkPONCHI, and puts both the pair and CWin.WhoWin back. On success it appends the pair and
     * a trio for each call record, turning ST_CHI_C and ST_CHI_R into run starts one or two below
     * disFirstPAI.
     */
    private static boolean checkWithAtama(CPlayerJAN rhand, int currentAtama) {
        CTePAI TePAI = rhand.TePAI;
        TePAI.PAITable[AtamaKOHO[currentAtama].Kind][AtamaKOHO[currentAtama].Num] -= 2;
        int whoWin = CWin.WhoWin;
        CWin.WhoWin = rhand.Player;
        TePAI.NumTrio = 0;
        boolean bCanChange = checkPONCHI(TePAI, 1, 1, true);
        CWin.WhoWin = whoWin;
        TePAI.PAITable[AtamaKOHO[currentAtama].Kind][AtamaKOHO[currentAtama].Num] += 2;
        if (bCanChange) {
            setTrioPAI(TePAI, trAtama, AtamaKOHO[currentAtama], 0);
            for (int i = 1; i <= TePAI.disNumNaki; ++i) {
                switch (TePAI.disNakiStatus[i]) {
                    case ST_PON: {
                        setTrioPAI(TePAI, trMINKO, TePAI.disFirstPAI[i], 0);
                        break;
                    }
                    case ST_MINKAN:
                    case ST_CYAKAN: {
                        setTrioPAI(TePAI, trMINKAN, TePAI.disFirstPAI[i], 0);
                        break;
                    }
                    case ST_ANKAN: {
                        setTrioPAI(TePAI, trANKAN, TePAI.disFirstPAI[i], 0);
                        break;
                    }
                    case ST_CHI_L: {
                        setTrioPAI(TePAI, trJuntsu, TePAI.disFirstPAI[i], 0);
                        break;
                    }
                    case ST_CHI_C: {
                        setTrioPAI(TePAI, trJuntsu, TePAI.disFirstPAI[i], -1);
                        break;
                    }
                    case ST_CHI_R: {
                        setTrioPAI(TePAI, trJuntsu, TePAI.disFirstPAI[i], -2);
                        break;
                    }
                }
            }
        }
        return bCanChange;
    }
    
    /**
     * Every kind and Num with at least two copies becomes a pair candidate. Kind 4 is scanned up
     * to 9 along with the other kinds.
     */
    private static void setATAMA(CTePAI TePAI) {
        NumAtamaKOHO = 0;
        RealATAMA = new CPAI(0, 0);
        for (int i = 1; i <= 4; ++i) {
            for (int j = 1; j <= 9; ++j) {
                if (2 <= TePAI.PAITable[i][j]) {
                    ++NumAtamaKOHO;
                    AtamaKOHO[NumAtamaKOHO] = new CPAI(i, j);
                }
            }
        }
    }
    
    /**
     * Unless withoutHonbatuYAKU is set, it checks NAGASIMANGAN, KOKUSHI and 13FUTO, each of which
     * ends the search; NIKONIKO goes on so a hand can also be read the regular way. It then tries
     * each pair candidate. With ifSetPoint false it stops at the first success; with it true it
     * scores each reading with n4CountYAKU and calcTokuten, then selectHightAtama rebuilds the
     * best one.
     */
    public static boolean checkComplete(CPlayerJAN rhand, boolean ifSetPoint, boolean withoutHonbatuYAKU) {
        CTePAI TePAI = rhand.TePAI;
        boolean bComplete = false;
        int cComplete = 0;
        rhand.TypeOfTenpai = tpNone;
        if (!withoutHonbatuYAKU) {
            if (CYaku.mYaku[CYaku.yNAGASIMANGAN].IfGet) {
                rhand.TypeOfTenpai = tpNagasimangan;
                return true;
            }
            if (checkKOKUSHI(rhand, false)) {
                rhand.TypeOfTenpai = tpKOKUSHI;
                return true;
            }
            if (checkNIKONIKO(rhand, false)) {
                rhand.TypeOfTenpai = tpNIKONIKO;
                bComplete = true;
            }
            if (check13FUTO(rhand, false)) {
                rhand.TypeOfTenpai = tp13FUTO;
                return true;
            }
        }
        setATAMA(TePAI);
        for (int i = 1; i <= NumAtamaKOHO; ++i) {
            boolean bTry = checkWithAtama(rhand, i);
            AtamaPoint[i] = 0L;
            if (bTry) {
                ++cComplete;
                if (rhand.TypeOfTenpai != tpNIKONIKO) {
                    bComplete = true;
                    rhand.TypeOfTenpai = tpNormal;
                }
                else {
                    rhand.TypeOfTenpai = tpNIKOandNormal;
                }
                AtamaTP[i] = rhand.TypeOfTenpai;
                if (!ifSetPoint) {
                    break;
                }
                n4CountYAKU(rhand, true);
                AtamaPoint[i] = calcTokuten(0L, false);
            }
        }
        if (0 < cComplete) {
            if (ifSetPoint) {
                selectHightAtama(rhand);
            }
            bComplete = true;
        }
        else if (rhand.TypeOfTenpai != tpNIKONIKO) {
            rhand.TypeOfTenpai = tpNone;
        }
        return bComplete;
    }
    
    /**
     * Returns false while IfFuroNow is set. With ifSetPoint false, the last tile becomes the
     * winning tile and WhosePAI becomes the player, which marks a self-draw. WhosePAI is put back
     * only when the hand is incomplete, so on success it stays set for scoring. TePAI is always
     * restored from the copy.
     */
    public static boolean checkTumoAgari(CPlayerJAN rhand, boolean ifSetPoint) {
        if (rhand.IfFuroNow) {
            return false;
        }
        CTePAI backTePAI = new CTePAI();
        CTePAI.copyValue(backTePAI, rhand.TePAI);
        if (!ifSetPoint) {
            CPAI.copyValue(CWin.AgariPAI, rhand.TePAI.PAI[rhand.TePAI.PosTale]);
        }
        CTePAI.makePAITableWithNoFuro(rhand.TePAI, true);
        int nWhosePAI = CWin.WhosePAI;
        if (!ifSetPoint) {
            CWin.WhosePAI = rhand.Player;
        }
        rhand.IfRonAble = checkComplete(rhand, false, false);
        if (!rhand.IfRonAble) {
            CWin.WhosePAI = nWhosePAI;
        }
        CTePAI.copyValue(rhand.TePAI, backTePAI);
        return rhand.IfRonAble;
    }
    
    /**
     * Four copies minus those listed in CBa.NumSute and those in the hand's table. Example: one
     * listed and two held leave 1.
     */
    public static int numNOKORI(CPAI lcpai, CTePAI TePAI) {
        return 4 - CBa.NumSute[lcpai.Kind][lcpai.Num] - TePAI.PAITable[lcpai.Kind][lcpai.Num];
    }
    
    private static boolean ifExistRestRealMati(CTePAI TePAI) {
        for (int i = 1; i <= NumRealMati; ++i) {
            if (0 < numNOKORI(RealMati[i], TePAI)) {
                return true;
            }
        }
        return false;
    }
    
    private static boolean ifYetExist(CPAI srcPai) {
        for (int i = 1; i <= NumRealMati; ++i) {
            if (CPAI.ifSame(RealMati[i], srcPai)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A tile already listed is skipped, so the same wait found twice is kept once.
     */
    private static void addRealMati(CPAI srcPai) {
        if (ifYetExist(srcPai)) {
            return;
        }
        ++NumRealMati;
        CPAI.copyValue(RealMati[NumRealMati], srcPai);
    }
    
    /**
     * Skips a tile the hand already holds four of, since no fifth copy can complete the hand.
     */
    private static void addMatiKOHO(CTePAI TePAI, int nKind, int nNum) {
        if (TePAI.PAITable[nKind][nNum] == 4) {
            return;
        }
        if (1 <= NumMatiKOHO && MatiKOHO[NumMatiKOHO - 1].Kind == nKind && MatiKOHO[NumMatiKOHO - 1].Num == nNum) {
            return;
        }
        ++NumMatiKOHO;
        MatiKOHO[NumMatiKOHO].Kind = nKind;
        MatiKOHO[NumMatiKOHO].Num = nNum;
    }
    
    /**
     * For suited kinds, each held tile and its empty neighbours are candidates, which covers waits
     * such as 3 and 5 waiting on 4. Kind 4 tiles held once or twice are candidates too.
     */
    private static void searchMatiKOHO(CTePAI TePAI) {
        NumMatiKOHO = 0;
        for (int i = 1; i <= 3; ++i) {
            for (int j = 1; j <= 9; ++j) {
                if (0 < TePAI.PAITable[i][j]) {
                    addMatiKOHO(TePAI, i, j);
                    if (2 <= j && TePAI.PAITable[i][j - 1] == 0) {
                        addMatiKOHO(TePAI, i, j - 1);
                    }
                    if (j <= 8 && TePAI.PAITable[i][j + 1] == 0) {
                        addMatiKOHO(TePAI, i, j + 1);
                    }
                }
            }
        }
        for (int i = 1; i <= 7; ++i) {
            if (TePAI.PAITable[4][i] == 1 || TePAI.PAITable[4][i] == 2) {
                addMatiKOHO(TePAI, 4, i);
            }
        }
    }
    
    /**
     * Puts the winning tile into the PosTale slot, sorts 14 tiles, and counts yaku. DORA is hidden
     * during the scan and restored after, so only a yaku other than dora makes the result true.
     * TePAI is restored afterwards.
     */
    private static boolean ifAgariWithYAKU(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        int cTrio = TePAI.PosTale;
        CTePAI backTePAI = new CTePAI();
        boolean bReturn = false;
        CTePAI.copyValue(backTePAI, TePAI);
        CPAI.copyValue(TePAI.PAI[cTrio], CWin.AgariPAI);
        CTePAI.sort(TePAI, 14);
        if (n4CountYAKU(rhand, true)) {
            boolean ifSaveDora = CYaku.mYaku[CYaku.yDORA].IfGet;
            CYaku.mYaku[CYaku.yDORA].IfGet = false;
            for (int i = 1; i <= CYaku.NormalYakuTale; ++i) {
                if (CYaku.mYaku[i].IfGet) {
                    bReturn = true;
                    break;
                }
            }
            CYaku.mYaku[CYaku.yDORA].IfGet = ifSaveDora;
        }
        CTePAI.copyValue(TePAI, backTePAI);
        return bReturn;
    }
    
    /**
     * Requires the first 13 tiles to be suited 1 or 9 or Kind 4. It tries every KOKUSHI tile as
     * the winning tile in both PAITable and slot 14, records the ones that complete, and leaves
     * slot 14 set to (-1,-1).
     */
    private static boolean checkCompleteKOKUSHI(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        boolean bReturn = false;
        if (0 < TePAI.disNumNaki) {
            return false;
        }
        for (int i = 1; i <= 13; ++i) {
            switch (TePAI.PAI[i].Kind) {
                case 4: {
                    continue;
                }
                default: {
                    if (TePAI.PAI[i].Num != 1 && TePAI.PAI[i].Num != 9) {
                        return false;
                    }
                    continue;
                }
            }
        }
        NumMatiKOHO = 0;
        for (int i = 1; i <= 3; ++i) {
            addMatiKOHO(TePAI, i, 1);
            addMatiKOHO(TePAI, i, 9);
        }
        for (int i = 1; i <= 7; ++i) {
            addMatiKOHO(TePAI, 4, i);
        }
        for (int i = 1; i <= NumMatiKOHO; ++i) {
            ++TePAI.PAITable[MatiKOHO[i].Kind][MatiKOHO[i].Num];
            CPAI.copyValue(CWin.AgariPAI, MatiKOHO[i]);
            CPAI.copyValue(TePAI.PAI[14], MatiKOHO[i]);
            if (checkComplete(rhand, false, false)) {
                addRealMati(MatiKOHO[i]);
                bReturn = true;
            }
            --TePAI.PAITable[MatiKOHO[i].Kind][MatiKOHO[i].Num];
        }
        CPAI.copyValue(TePAI.PAI[14], new CPAI(-1, -1));
        return bReturn;
    }
    
    /**
     * Builds PAITable from the 13 tiles, then adds each candidate tile in turn and runs
     * checkComplete. A 13FUTO result stops with false. A hand with no call records, or one where
     * the win still has a yaku, records the wait. If no wait is found, checkCompleteKOKUSHI gets a
     * turn. The winning tile is restored on both return paths.
     */
    public static boolean checkCompleteWithout1PAI(CPlayerJAN rhand) {
        CTePAI TePAI = rhand.TePAI;
        int cTrio = TePAI.PosTale;
        CTePAI.makePAITableWithNoFuro(TePAI, false);
        NumRealMati = 0;
        // keep a copy of the winning tile, since the loop overwrites CWin.AgariPAI in place
        CPAI Agari_Back = new CPAI();
        CPAI.copyValue(Agari_Back, CWin.AgariPAI);
        searchMatiKOHO(TePAI);
        for (int i = 1; i <= NumMatiKOHO; ++i) {
            ++TePAI.PAITable[MatiKOHO[i].Kind][MatiKOHO[i].Num];
            CPAI.copyValue(CWin.AgariPAI, MatiKOHO[i]);
            if (checkComplete(rhand, false, false)) {
                if (rhand.TypeOfTenpai == tp13FUTO) {
                    --TePAI.PAITable[MatiKOHO[i].Kind][MatiKOHO[i].Num];
                    CPAI.copyValue(CWin.AgariPAI, Agari_Back);
                    return false;
                }
                if (CTePAI.ifNoNaki(TePAI) || ifAgariWithYAKU(rhand)) {
                    addRealMati(MatiKOHO[i]);
                }
            }
            --TePAI.PAITable[MatiKOHO[i].Kind][MatiKOHO[i].Num];
        }
        if (NumRealMati == 0) {
            checkCompleteKOKUSHI(rhand);
        }
        CPAI.copyValue(CWin.AgariPAI, Agari_Back);
        return 0 < NumRealMati;
    }
    
    /**
     * Simulates discarding PAI[cSute]. The last tile moves into its slot, the first 13 are sorted,
     * and the last slot becomes (0,0). The result is true only when checkCompleteWithout1PAI finds
     * a wait and at least one wait tile still has copies left by numNOKORI. TePAI is restored
     * afterwards.
     */
    public static boolean checkSuteReach(CPlayerJAN rhand, int cSute, boolean ifCheckNoLessOne) {
        CTePAI TePAI = rhand.TePAI;
        int cPai = TePAI.PosTale;
        CTePAI backTePAI = new CTePAI();
        boolean bReach = false;
        CTePAI.copyValue(backTePAI, TePAI);
        NumMatiPAI = 0;
        CPAI.copyValue(PAISute, TePAI.PAI[cSute]);
        CPAI.set(TePAI.PAI[cSute], 5, 5);
        CPAI.swap(TePAI.PAI[cSute], TePAI.PAI[cPai]);
        CTePAI.sort(TePAI, 13);
        CPAI.set(TePAI.PAI[cPai], 0, 0);
        bReach = (checkCompleteWithout1PAI(rhand) && ifExistRestRealMati(TePAI));
        CTePAI.copyValue(TePAI, backTePAI);
        return bReach;
    }
}
