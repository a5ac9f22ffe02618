class CAgari extends CDebug {
    public static final int tpNone = 0;
    public static final int tpNormal = 1;
    public static final int tpNIKONIKO = 2;
    public static final int tpNIKOandNormal = 3;
    public static final int tpKOKUSHI = 4;
    public static final int tp13FUTO = 5;
    public static final int tpNagasimangan = 6;
    public static final int ctNormal = 0;
    public static final int ctKUIPINFU = 1;
    public static final int ctNIKONIKO = 2;
    public static final int ctPINFU = 3;
    public static final int MaxTrio = 5;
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
    private static int NumRealMati;
    private static CPAI[] RealMati;
    static {
        CAgari.RealMati = new CPAI[35];
    }
    private static CPAI PAISute;
    private static int NumMatiPAI;
    private static CPAI[] MatiKOHO;
    private static int NumMatiKOHO;
    private static CPAI[] AtamaKOHO;
    private static int NumAtamaKOHO;
    private static long[] AtamaPoint;
    private static int[] AtamaTP;
    private static int NumOfMati;
    private static CPAI[] JuntsuPAI;
    private static CPAI[] KoutsuPAI;
    private static CPAI AtamaPAI;
    private static CPAI RealATAMA;
    static int NumJuntsu;
    static int NumANKO;
    static int NumMINKO;
    static int NumANKAN;
    static int NumMINKAN;
    static int NumZiPAI;
    static int Num19PAI;
    static CPAI HeadPAI;
    static CPAI HeadPAI2;
    
    public static void init() {
        for (int i = 0; i <= 34; i += 1) {
            CAgari.MatiKOHO[i] = new CPAI();
            CAgari.RealMati[i] = new CPAI();
        }
    }
    
    private static void checkReachAndFurikomi() {
        int lWhoWin = CWin.WhoWin;
        int p;
        if (lWhoWin == (p = CWin.WhosePAI)) {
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
    
    public static void disp2() {
        String txt;
        final CPlayerJAN playerJAN = CPlayerJAN.PlayerJAN[1];
        CScore.add("");
        txt = "\u3000\u7372\u5f97\u30e1\u30c0\u30eb\u3000" + playerJAN.dTen / 100L + " CREDIT";
        CScore.add(txt);
        CBa.NumReachbo = 0;
    }
    
    public static void displayAgari() {
        checkReachAndFurikomi();
        final String pAD = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000";
        int nHan = 0;
        int cYaku = 0;
        final int rhandNumber = CWin.WhoWin;
        final CPlayerJAN rhand = CPlayerJAN.PlayerJAN[rhandNumber];
        rhand.NumGetWin = CFBLib.up100(howWinnerGet(rhand));
        calcTokuten(rhand.NumGetWin, false);
        int nFu;
        if (CYaku.mYaku[35].IfGet) {
            nFu = 25;
        }
        else {
            nFu = CFBLib.up10(allSumFu(rhand));
        }
        int nOtherYaku;
        String txt;
        if (CYaku.mYaku[39].IfGet) {
            nOtherYaku = CYaku.mYaku[39].Name.length();
            txt = "\u3000" + CYaku.mYaku[39].Name + "\uff08\u6e80\u8cab\uff09" + pAD.substring(1, 10 - nOtherYaku) + rhand.NumGetWin;
            CScore.add(txt);
            disp2();
            return;
        }
        if (CYaku.mYaku[40].IfGet) {
            nOtherYaku = CYaku.mYaku[40].Name.length();
            txt = "\u3000" + CYaku.mYaku[40].Name + "\uff08\u6e80\u8cab\uff09" + pAD.substring(1, 10 - nOtherYaku) + rhand.NumGetWin;
            CScore.add(txt);
            disp2();
            return;
        }
        if (CYaku.mYaku[42].IfGet) {
            nOtherYaku = CYaku.mYaku[42].Name.length();
            txt = "\u3000" + CYaku.mYaku[42].Name + "\uff08\u6e80\u8cab\uff09" + pAD.substring(1, 10 - nOtherYaku) + rhand.NumGetWin;
            CScore.add(txt);
            disp2();
            return;
        }
        for (int i = 1; i <= 14; ++i) {
            if (CYaku.mYaku[i].IfGet) {
                nHan += CYaku.mYaku[i].Point;
                ++cYaku;
                int nLen = CYaku.mYaku[i].Name.length();
                txt = "\u3000" + CYaku.mYaku[i].Name;
                CScore.add(txt);
            }
        }
        if (0 < rhand.NumYAKUMAN) {
            CScore.add("");
            if (1 < rhand.NumYAKUMAN) {
                txt = "\u3000" + rhand.NumYAKUMAN + "\u500d\u5f79\u6e80" + pAD.substring(1, 6) + rhand.NumGetWin;
            }
            else {
                txt = "\u3000\u5f79\u6e80" + pAD.substring(1, 7) + rhand.NumGetWin;
            }
            CScore.add(txt);
            if (CPlayerJAN.NumPlayer != 2) {
                final int nPaoPos = checkPAO();
                if (0 < nPaoPos) {
                    CScore.add("(%s\u306e\u8cac\u4efb\u6255\u3044\u6709\uff09" + CMahjong.getPositionName(nPaoPos));
                }
            }
            disp2();
            return;
        }
        int cDora = 0;
        for (int j = 15; j <= 43; ++j) {
            if (CYaku.mYaku[j].IfGet) {
                nHan += CYaku.mYaku[j].Point;
                ++cDora;
                int nLen2 = CYaku.mYaku[j].Name.length();
                txt = "\u3000" + CYaku.mYaku[j].Name + pAD.substring(1, 10 - nLen2) + CMahjong.numToKANJI(CYaku.mYaku[j].Point) + "\u7ffb";
                CScore.add(txt);
            }
        }
        if (cDora == 0) {
            CDebug.Debug("DisplayAgari : \u5f79\u304c\u30ab\u30a6\u30f3\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093");
            return;
        }
        switch (nHan) {
            case 0: {
                CBa.NumReachbo = 0;
                return;
            }
            case 1:
            case 2:
            case 3: {
                txt = CMahjong.numToKANJI(nHan) + "\u7ffb" + "\u3000" + nFu + "\u7b26";
                break;
            }
            case 4: {
                if ((rhandNumber == CBa.WhoOYA && 12000L <= rhand.NumGetWin) || (rhandNumber != CBa.WhoOYA && 8000L <= rhand.NumGetWin)) {
                    txt = "\u6e80\u8cab";
                    break;
                }
                txt = CMahjong.numToKANJI(nHan) + "\u7ffb\u3000" + nFu + "\u7b26";
                break;
            }
            case 5: {
                txt = "\u6e80\u8cab";
                break;
            }
            case 6:
            case 7: {
                txt = "\u30cf\u30cd\u6e80";
                break;
            }
            case 8:
            case 9:
            case 10: {
                txt = "\u500d\u6e80";
                break;
            }
            default: {
                if (11 <= nHan) {
                    txt = "\uff13\u500d\u6e80\u8cab";
                    break;
                }
                CBa.NumReachbo = 0;
                return;
            }
        }
        txt = "\u3000\u3000\u3000" + txt + "\u3000" + calcTokuten(rhand.NumGetWin, false) + " \u70b9";
        CScore.add("");
        CScore.add(txt);
        disp2();
    }
    
    private static boolean checkBasicError(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        if (CWin.AgariPAI.Kind == 0 || CWin.AgariPAI.Num == 0) {
            CDebug.Debug("CheckBasicError : AgariPAI \u304c\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
            return false;
        }
        if (TePAI.NumTrio != 5) {
            CDebug.Debug("CheckBasicError : NumTrio \u304c\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
            return false;
        }
        for (int i = 1; i <= 5; ++i) {
            if (TePAI.TrioPAI[i].Kind == 0 || TePAI.TrioPAI[i].Num == 0) {
                CDebug.Debug("CheckBasicError : TrioPAI \u304c\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                return false;
            }
        }
        return true;
    }
    
    private static boolean iftrKoutsuIsANKO(final CPlayerJAN rhand, final CPAI lcpai) {
        final CTePAI TePAI = rhand.TePAI;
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
                    case 1: {
                        if (CPAI.ifSame(TePAI.disFirstPAI[i], lcpai)) {
                            return false;
                        }
                        continue;
                    }
                    case 2:
                    case 4: {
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
        return CAgari.NumANKAN + CAgari.NumMINKAN;
    }
    
    private static int numKoutsu() {
        return CAgari.NumANKO + CAgari.NumMINKO + CAgari.NumANKAN + CAgari.NumMINKAN;
    }
    
    private static boolean beforeCount(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        CAgari.NumOfMati = 0;
        rhand.NumYAKUMAN = 0;
        CYaku.resetIfGet();
        final int cTrio = rhand.TePAI.PosTale;
        if (rhand.TypeOfTenpai != 1 && rhand.TypeOfTenpai != 3) {
            return true;
        }
        if (!checkBasicError(rhand)) {
            return false;
        }
        final int NumJuntsu = 0;
        CAgari.NumJuntsu = NumJuntsu;
        final int n = NumJuntsu;
        CAgari.NumANKO = n;
        final int n2 = n;
        CAgari.NumMINKO = n2;
        final int n3 = n2;
        CAgari.NumANKAN = n3;
        CAgari.NumMINKAN = n3;
        for (int i = 1; i <= 5; ++i) {
            switch (TePAI.KindOfTrio[i]) {
                case 1: {
                    CAgari.AtamaPAI = TePAI.TrioPAI[i];
                    continue;
                }
                case 2: {
                    ++CAgari.NumJuntsu;
                    CAgari.JuntsuPAI[CAgari.NumJuntsu] = TePAI.TrioPAI[i];
                    continue;
                }
                case 3: {
                    if (iftrKoutsuIsANKO(rhand, TePAI.TrioPAI[i])) {
                        ++CAgari.NumANKO;
                    }
                    else {
                        ++CAgari.NumMINKO;
                    }
                    CAgari.KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                case 4: {
                    ++CAgari.NumMINKO;
                    CAgari.KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                case 5: {
                    ++CAgari.NumANKO;
                    CAgari.KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                case 6: {
                    ++CAgari.NumMINKAN;
                    CAgari.KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                case 7: {
                    ++CAgari.NumANKAN;
                    CAgari.KoutsuPAI[numKoutsu()] = TePAI.TrioPAI[i];
                    continue;
                }
                default: {
                    CDebug.Debug("BeforeCount : KindOfTrio \u306e\u5024\u304c\u4e0d\u6b63\u3067\u3059\u3002");
                    return false;
                }
            }
        }
        final int cKou = numKoutsu();
        for (int j = 1; j <= cKou - 1; ++j) {
            for (int k = j + 1; k <= cKou; ++k) {
                if (CPAI.ifSmall(CAgari.KoutsuPAI[k], CAgari.KoutsuPAI[j])) {
                    CPAI.swap(CAgari.KoutsuPAI[j], CAgari.KoutsuPAI[k]);
                }
            }
        }
        for (int j = 1; j <= CAgari.NumJuntsu - 1; ++j) {
            for (int k = j + 1; k <= CAgari.NumJuntsu; ++k) {
                if (CPAI.ifSmall(CAgari.JuntsuPAI[k], CAgari.JuntsuPAI[j])) {
                    CPAI.swap(CAgari.JuntsuPAI[j], CAgari.JuntsuPAI[k]);
                }
            }
        }
        return true;
    }
    
    private static boolean countStartYAKU(final CPlayerJAN rhand) {
        if (rhand.SutePAI.PosSute != 0 || !CTePAI.ifNoPonKanChi(rhand.TePAI)) {
            return false;
        }
        if (rhand.Player != CBa.WhoOYA) {
            if (CWin.WhosePAI == rhand.Player) {
                CYaku.mYaku[2].IfGet = true;
                ++rhand.NumYAKUMAN;
            }
            else {
                CYaku.mYaku[39].IfGet = true;
            }
            return true;
        }
        CYaku.mYaku[1].IfGet = true;
        ++rhand.NumYAKUMAN;
        return true;
    }
    
    private static boolean check12PEIKO(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        int cSame = 0;
        int cJunpai = 0;
        final CPAI[] RIJunpai = new CPAI[5];
        for (int i = 0; i <= 4; ++i) {
            RIJunpai[i] = new CPAI();
        }
        for (int j = 1; j <= 5; ++j) {
            switch (TePAI.KindOfTrio[j]) {
                case 2:
                case 8:
                case 9:
                case 10: {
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
                CYaku.mYaku[20].IfGet = true;
                bReturn = true;
                break;
            }
            case 2:
            case 3: {
                CYaku.mYaku[37].IfGet = true;
                bReturn = true;
                break;
            }
        }
        return bReturn;
    }
    
    private static boolean countAboutMenzenReach(final CPlayerJAN rhand) {
        CYaku.mYaku[17].IfGet = (rhand.Player == CWin.WhosePAI);
        CYaku.mYaku[15].IfGet = (0 < rhand.SutePAI.PosReach);
        if (CYaku.mYaku[15].IfGet) {
            if (rhand.SutePAI.PosReach == 1 && !rhand.SutePAI.IfNoDoubleReach) {
                CYaku.mYaku[15].Name = "\u30c0\u30d6\u30eb\u7acb\u76f4";
                CYaku.mYaku[15].Arg = 2;
                CYaku.mYaku[15].Point = 2;
            }
            else {
                CYaku.mYaku[15].Name = "\u30ea\u30fc\u30c1";
                CYaku.mYaku[15].Arg = 1;
                CYaku.mYaku[15].Point = 1;
            }
        }
        CYaku.mYaku[16].IfGet = (CYaku.mYaku[15].IfGet && rhand.SutePAI.PosSute == rhand.SutePAI.PosReach && !rhand.SutePAI.IfNoIPPATU);
        return CYaku.mYaku[17].IfGet || CYaku.mYaku[15].IfGet;
    }
    
    private static boolean countMenzenYAKU(final CPlayerJAN rhand) {
        if (!CTePAI.ifNoNaki(rhand.TePAI)) {
            return false;
        }
        boolean b2 = false;
        final boolean bAboutReach = countAboutMenzenReach(rhand);
        if (bAboutReach) {
            b2 = true;
        }
        CYaku.mYaku[18].IfGet = checkPINFU(rhand);
        if (CYaku.mYaku[18].IfGet) {
            b2 = true;
        }
        if (check12PEIKO(rhand)) {
            b2 = true;
        }
        return b2;
    }
    
    private static boolean ifisKAN(final CTePAI TePAI, final CPAI lcpai) {
        for (int i = 1; i <= TePAI.disNumNaki; ++i) {
            switch (TePAI.disNakiStatus[i]) {
                case 2:
                case 3:
                case 4: {
                    if (CPAI.ifSame(TePAI.disFirstPAI[i], lcpai)) {
                        return true;
                    }
                    continue;
                }
            }
        }
        return false;
    }
    
    public static CPAI getTrueDora(final CPAI d0) {
        final CPAI d2 = new CPAI(d0.Kind, d0.Num + 1);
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
    
    private static int countDORA(final CPlayerJAN rhand, final boolean ifNoURADORA) {
        int cDora = 0;
        for (int i = 1; i <= CBa.NumDora; ++i) {
            final CPAI nextDora = getTrueDora(CBa.DoraPAI[1][i]);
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
                final CPAI nextDora = getTrueDora(CBa.DoraPAI[2][i]);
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
        CYaku.mYaku[43].IfGet = (0 < cDora);
        CYaku.mYaku[43].Point = cDora;
        return cDora;
    }
    
    private static boolean count19ZiPAI(final CTePAI TePAI) {
        boolean if19 = true;
        final int n = 0;
        CAgari.NumZiPAI = n;
        CAgari.Num19PAI = n;
        for (int i = 1; i <= 14; ++i) {
            switch (TePAI.PAI[i].Kind) {
                case 1:
                case 2:
                case 3: {
                    if (TePAI.PAI[i].Num == 1 || TePAI.PAI[i].Num == 9) {
                        ++CAgari.Num19PAI;
                        continue;
                    }
                    if19 = false;
                    continue;
                }
                case 4: {
                    ++CAgari.NumZiPAI;
                    continue;
                }
                default: {
                    CDebug.Debug("Count19ZiPAI : TePAI.PAI.Kind \u304c\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                    return false;
                }
            }
        }
        return if19;
    }
    
    private static boolean checkAbout19(final CPlayerJAN rhand) {
        count19ZiPAI(rhand.TePAI);
        if (CAgari.NumZiPAI == 14) {
            CYaku.mYaku[8].IfGet = true;
            ++rhand.NumYAKUMAN;
        }
        if (CAgari.Num19PAI == 14) {
            CYaku.mYaku[12].IfGet = true;
            ++rhand.NumYAKUMAN;
        }
        CYaku.mYaku[19].IfGet = (CAgari.Num19PAI + CAgari.NumZiPAI == 0);
        CYaku.mYaku[33].IfGet = (CAgari.Num19PAI + CAgari.NumZiPAI == 14);
        return CYaku.mYaku[8].IfGet || CYaku.mYaku[12].IfGet || CYaku.mYaku[19].IfGet || CYaku.mYaku[33].IfGet;
    }
    
    private static boolean countAnotherCommon(final CPlayerJAN rhand) {
        if (CPAIQue.numRestPAI() == 0) {
            CYaku.mYaku[21].IfGet = true;
            if (CWin.WhosePAI == CWin.WhoWin) {
                CYaku.mYaku[21].Name = "\u6d77\u5e95\u6478\u6708";
            }
            else {
                CYaku.mYaku[21].Name = "\u6cb3\u5e95\u6488\u9b5a";
            }
        }
        CYaku.mYaku[22].IfGet = rhand.IfKANNow;
        return CYaku.mYaku[21].IfGet || CYaku.mYaku[22].IfGet || CYaku.mYaku[23].IfGet;
    }
    
    private static boolean countCommonYAKU(final CPlayerJAN rhand) {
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
    
    private static boolean checkSameColor(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        int nKind = 0;
        boolean bNoZiPAI = true;
        for (int i = 1; i <= 14; ++i) {
            final int lKind = TePAI.PAI[i].Kind;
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
                    CDebug.Debug("CheckSameColor : TePAI.PAI.Kind \u304c\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                    return false;
                }
            }
        }
        CYaku.mYaku[41].IfGet = bNoZiPAI;
        CYaku.mYaku[38].IfGet = !bNoZiPAI;
        if (CTePAI.ifNoNaki(TePAI)) {
            CYaku.mYaku[41].Point = 6;
            CYaku.mYaku[38].Point = 3;
        }
        else {
            CYaku.mYaku[41].Point = 5;
            CYaku.mYaku[38].Point = 2;
        }
        return true;
    }
    
    private static boolean checkTinHonYakuman(final CPlayerJAN rhand) {
        if (!CYaku.mYaku[41].IfGet && !CYaku.mYaku[38].IfGet) {
            return false;
        }
        final CTePAI TePAI = rhand.TePAI;
        boolean ifTHY = true;
        boolean ifCYY = false;
        final int n = 0;
        int nKind = 0;
        int cChuren = n;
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
            CYaku.mYaku[9].IfGet = true;
            ++rhand.NumYAKUMAN;
            return true;
        }
        final int[] cPai = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        if (CYaku.mYaku[41].IfGet && TePAI.disNumNaki == 0) {
            for (int j = 1; j <= 14; ++j) {
                final int[] array = cPai;
                final int num = TePAI.PAI[j].Num;
                ++array[num];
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
        if (ifCYY) {
            CYaku.mYaku[11].IfGet = true;
            switch (cPai[CWin.AgariPAI.Num]) {
                case 2:
                case 4: {
                    CYaku.mYaku[11].Name = "\u4e5d\u9023\u5b9d\u71c8\u3000\u4e5d\u9762\u5f85\u3061";
                    CYaku.mYaku[11].Arg = 2;
                    rhand.NumYAKUMAN += 2;
                    break;
                }
                default: {
                    CYaku.mYaku[11].Name = "\u4e5d\u9023\u5b9d\u71c8";
                    CYaku.mYaku[11].Arg = 1;
                    ++rhand.NumYAKUMAN;
                    break;
                }
            }
            return true;
        }
        return false;
    }
    
    private static boolean ifTanki(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 5; ++i) {
            if (TePAI.KindOfTrio[i] == 1) {
                return CPAI.ifSame(CWin.AgariPAI, rhand.TePAI.TrioPAI[i]);
            }
        }
        return false;
    }
    
    private static boolean if3KoutsuPAIMakeDouPon(final int n1, final int n2, final int n3) {
        if (CAgari.KoutsuPAI[n1].Kind == 4 || CAgari.KoutsuPAI[n2].Kind == 4 || CAgari.KoutsuPAI[n3].Kind == 4) {
            return false;
        }
        if (CAgari.KoutsuPAI[n1].Kind == 0 || CAgari.KoutsuPAI[n2].Kind == 0 || CAgari.KoutsuPAI[n3].Kind == 0) {
            return false;
        }
        if (CAgari.KoutsuPAI[n1].Num == CAgari.KoutsuPAI[n2].Num && CAgari.KoutsuPAI[n2].Num == CAgari.KoutsuPAI[n3].Num) {
            if (CAgari.KoutsuPAI[n1].Kind == CAgari.KoutsuPAI[n2].Kind) {
                return false;
            }
            if (CAgari.KoutsuPAI[n2].Kind == CAgari.KoutsuPAI[n3].Kind) {
                return false;
            }
            if (CAgari.KoutsuPAI[n3].Kind == CAgari.KoutsuPAI[n1].Kind) {
                return false;
            }
            return true;
        }
        else {
            return false;
        }
    }
    
    private static boolean checkDouPon(final CPlayerJAN rhand) {
        if (numKoutsu() < 3) {
            return false;
        }
        final int n = 0;
        int cKou = n;
        if (if3KoutsuPAIMakeDouPon(1, 2, 3)) {
            CYaku.mYaku[28].IfGet = true;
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
        CYaku.mYaku[28].IfGet = bReturn;
        return bReturn;
    }
    
    private static boolean checkRenPon(final CPlayerJAN rhand) {
        if (numKoutsu() < 3) {
            return false;
        }
        final boolean[] IIfRenpon = new boolean[4];
        for (int i = 1; i <= 3; ++i) {
            if (i < numKoutsu() && CAgari.KoutsuPAI[i].Kind != 4 && CAgari.KoutsuPAI[i + 1].Kind != 4) {
                IIfRenpon[i] = CPAI.ifSame(new CPAI(CAgari.KoutsuPAI[i].Kind, CAgari.KoutsuPAI[i].Num + 1), CAgari.KoutsuPAI[i + 1]);
            }
            else {
                IIfRenpon[i] = false;
            }
        }
        if (IIfRenpon[1]) {
            if (IIfRenpon[2]) {
                if (IIfRenpon[3]) {
                    CYaku.mYaku[14].IfGet = true;
                    ++rhand.NumYAKUMAN;
                }
                else {
                    CYaku.mYaku[29].IfGet = true;
                }
            }
        }
        else {
            CYaku.mYaku[29].IfGet = (IIfRenpon[2] && IIfRenpon[3]);
        }
        return CYaku.mYaku[29].IfGet || CYaku.mYaku[14].IfGet;
    }
    
    private static boolean countAboutANKO(final CPlayerJAN rhand) {
        boolean bReturn2 = false;
        switch (CAgari.NumANKO + CAgari.NumANKAN) {
            case 3: {
                CYaku.mYaku[30].IfGet = true;
                bReturn2 = true;
                break;
            }
            case 4: {
                CYaku.mYaku[4].IfGet = true;
                if (ifTanki(rhand)) {
                    CYaku.mYaku[4].Arg = 2;
                    CYaku.mYaku[4].Name = "\u56db\u6697\u523b\u3000\u5358\u9a0e";
                    rhand.NumYAKUMAN += 2;
                }
                else {
                    CYaku.mYaku[4].Arg = 1;
                    CYaku.mYaku[4].Name = "\u56db\u6697\u523b";
                    ++rhand.NumYAKUMAN;
                }
                bReturn2 = true;
                break;
            }
        }
        switch (numKoutsu()) {
            case 4: {
                CYaku.mYaku[26].IfGet = true;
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
                CYaku.mYaku[5].IfGet = true;
                ++rhand.NumYAKUMAN;
            }
            case 3: {
                CYaku.mYaku[31].IfGet = true;
                bReturn2 = true;
                break;
            }
        }
        return bReturn2;
    }
    
    private static boolean countYakuHAI(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        int cAtama = 0;
        final boolean[] fYakuPAI = { false, false, false, false, false, false, false, false };
        boolean fYakuHex = false;
        boolean bReturn = false;
        CYaku.mYaku[24].Point = 0;
        for (int i = 1; i <= 5; ++i) {
            if (TePAI.TrioPAI[i].Kind == 4) {
                switch (TePAI.KindOfTrio[i]) {
                    case 1: {
                        cAtama = TePAI.TrioPAI[i].Num;
                        fYakuHex = true;
                        continue;
                    }
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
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
            final CYaku cYaku = CYaku.mYaku[24];
            ++cYaku.Point;
        }
        if (fYakuPAI[CBa.whatKE(rhand)]) {
            final CYaku cYaku2 = CYaku.mYaku[24];
            ++cYaku2.Point;
        }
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
                    CYaku.mYaku[6].IfGet = true;
                    ++rhand.NumYAKUMAN;
                    bReturn = true;
                    break;
                }
                break;
            }
            case 4: {
                CYaku.mYaku[7].IfGet = true;
                rhand.NumYAKUMAN += 2;
                bReturn = true;
                break;
            }
        }
        int cDRAGON = 0;
        for (int k = 5; k <= 7; ++k) {
            if (fYakuPAI[k]) {
                ++cDRAGON;
                final CYaku cYaku3 = CYaku.mYaku[24];
                ++cYaku3.Point;
            }
        }
        switch (cDRAGON) {
            case 2: {
                if (5 <= cAtama && cAtama <= 7) {
                    CYaku.mYaku[34].IfGet = true;
                    bReturn = true;
                    break;
                }
                break;
            }
            case 3: {
                CYaku.mYaku[3].IfGet = true;
                ++rhand.NumYAKUMAN;
                bReturn = true;
                break;
            }
        }
        if (0 < CYaku.mYaku[24].Point) {
            CYaku.mYaku[24].IfGet = true;
            bReturn = true;
        }
        return bReturn;
    }
    
    private static boolean checkTyanta(final CPlayerJAN rhand) {
        boolean bReturn = true;
        boolean bNoZiPAI = true;
        final CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 5; ++i) {
            switch (TePAI.KindOfTrio[i]) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    if (TePAI.TrioPAI[i].Kind == 4) {
                        bNoZiPAI = false;
                        continue;
                    }
                    if (TePAI.TrioPAI[i].Num != 1 && TePAI.TrioPAI[i].Num != 9) {
                        return false;
                    }
                    continue;
                }
                case 2: {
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
        CYaku.mYaku[36].IfGet = bNoZiPAI;
        CYaku.mYaku[32].IfGet = !bNoZiPAI;
        if (CTePAI.ifNoNaki(TePAI)) {
            CYaku.mYaku[36].Point = 3;
            CYaku.mYaku[32].Point = 2;
        }
        else {
            CYaku.mYaku[36].Point = 2;
            CYaku.mYaku[32].Point = 1;
        }
        return true;
    }
    
    private static boolean check1TTU(final CPlayerJAN rhand) {
        final boolean[][] JunPai = { { false, false, false, false }, { false, false, false, false }, { false, false, false, false }, { false, false, false, false } };
        final int n = 0;
        int nJun = n;
        for (int i = 1; i <= CAgari.NumJuntsu; ++i) {
            switch (CAgari.JuntsuPAI[i].Num) {
                case 1:
                case 4:
                case 7: {
                    JunPai[CAgari.JuntsuPAI[i].Kind][CAgari.JuntsuPAI[i].Num / 3 + 1] = true;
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
                CYaku.mYaku[25].IfGet = true;
                if (CTePAI.ifNoNaki(rhand.TePAI)) {
                    CYaku.mYaku[25].Point = 2;
                }
                else {
                    CYaku.mYaku[25].Point = 1;
                }
                return true;
            }
        }
        return false;
    }
    
    private static void set3SyokuTrue(final CPlayerJAN rhand) {
        CYaku.mYaku[27].IfGet = true;
        if (CTePAI.ifNoNaki(rhand.TePAI)) {
            CYaku.mYaku[27].Point = 2;
        }
        else {
            CYaku.mYaku[27].Point = 1;
        }
    }
    
    private static boolean if3JunPAIMake3Syoku(final int n1, final int n2, final int n3) {
        if (CAgari.JuntsuPAI[n1].Kind == 4 || CAgari.JuntsuPAI[n2].Kind == 4 || CAgari.JuntsuPAI[n3].Kind == 4) {
            return false;
        }
        if (CAgari.JuntsuPAI[n1].Num == CAgari.JuntsuPAI[n2].Num && CAgari.JuntsuPAI[n2].Num == CAgari.JuntsuPAI[n3].Num) {
            if (CAgari.JuntsuPAI[n1].Kind == CAgari.JuntsuPAI[n2].Kind) {
                return false;
            }
            if (CAgari.JuntsuPAI[n2].Kind == CAgari.JuntsuPAI[n3].Kind) {
                return false;
            }
            if (CAgari.JuntsuPAI[n3].Kind == CAgari.JuntsuPAI[n1].Kind) {
                return false;
            }
            return true;
        }
        else {
            return false;
        }
    }
    
    private static boolean check3Syoku(final CPlayerJAN rhand) {
        if (CAgari.NumJuntsu < 3) {
            return false;
        }
        final int n = 0;
        int n4 = n;
        if (if3JunPAIMake3Syoku(1, 2, 3)) {
            set3SyokuTrue(rhand);
            return true;
        }
        if (CAgari.NumJuntsu < 4) {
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
    
    private static boolean countNakiOK(final CPlayerJAN rhand) {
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
    
    private static void checkNIKOOther(final CPlayerJAN rhand) {
        if (0 < rhand.NumYAKUMAN) {
            return;
        }
        if (CYaku.mYaku[35].IfGet) {
            if (CYaku.mYaku[33].IfGet || (!CYaku.mYaku[36].IfGet && !CYaku.mYaku[37].IfGet)) {
                CYaku.mYaku[18].IfGet = false;
                CYaku.mYaku[20].IfGet = false;
            }
            else {
                CYaku.mYaku[35].IfGet = false;
                checkComplete(rhand, true, true);
            }
        }
    }
    
    private static boolean checkNIKONIKO(final CPlayerJAN rhand, final boolean ifMakeHAND) {
        final CTePAI TePAI = rhand.TePAI;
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
                TePAI.KindOfTrio[k] = 22;
                TePAI.TrioPAI[k] = new CPAI(0, 0);
                if (ifMakeHAND) {
                    CYaku.mYaku[35].IfGet = true;
                }
            }
        }
        return bReturn;
    }
    
    private static boolean checkDaisyarin(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        if (CYaku.mYaku[35].IfGet && CYaku.mYaku[41].IfGet) {
            int lNum = TePAI.PAI[1].Num;
            for (int i = 3; i <= 14; i += 2) {
                ++lNum;
                if (TePAI.PAI[i].Num != lNum) {
                    return false;
                }
            }
            CYaku.mYaku[10].IfGet = true;
            ++rhand.NumYAKUMAN;
            return true;
        }
        else {
            return false;
        }
    }
    
    private static int conv19Zi(final CPAI lcpai) {
        switch (lcpai.Kind) {
            case 4: {
                return 7 + (lcpai.Num - 1);
            }
            default: {
                return lcpai.Num / 9 + 1 + 2 * (lcpai.Kind - 1);
            }
        }
    }
    
    private static boolean checkKOKUSHI(final CPlayerJAN rhand, final boolean ifMakeHAND) {
        final CTePAI TePAI = rhand.TePAI;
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
        final int[] cPAI19 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        for (int i = 1; i <= 14; ++i) {
            final int n = conv19Zi(TePAI.PAI[i]);
            if (0 < n) {
                final int[] array = cPAI19;
                final int n2 = n;
                ++array[n2];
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
        final int cAngari = conv19Zi(CWin.AgariPAI);
        final CYaku cYaku = CYaku.mYaku[13];
        cYaku.IfGet = true;
        if (!ifMakeHAND) {
            return true;
        }
        if (0 < cAngari && cPAI19[cAngari] == 2) {
            cYaku.Name = "\u56fd\u58eb\u7121\u53cc\u3000\u5341\u4e09\u9762\u5f85\u3061";
            cYaku.Arg = 2;
            rhand.NumYAKUMAN += 2;
        }
        else {
            cYaku.Name = "\u56fd\u58eb\u7121\u53cc";
            cYaku.Arg = 1;
            ++rhand.NumYAKUMAN;
        }
        return true;
    }
    
    private static boolean ifNoPonKanChi() {
        for (int p = 1; p <= CPlayerJAN.NumPlayer; ++p) {
            if (0 < CPlayerJAN.PlayerJAN[p].TePAI.disNumNaki) {
                return false;
            }
        }
        return true;
    }
    
    private static boolean check13FUTO(final CPlayerJAN rhand, final boolean ifMakeHAND) {
        if (0 < rhand.SutePAI.PosSute) {
            return false;
        }
        if (rhand.Player != CWin.WhosePAI) {
            return false;
        }
        if (rhand.If13FUTOChecked) {
            return false;
        }
        final CPAI lcpai = new CPAI(0, 0);
        final CTePAI backTePAI = new CTePAI();
        int cDuplicate = 0;
        boolean bReturn = false;
        rhand.If13FUTOChecked = true;
        if (!ifNoPonKanChi()) {
            return false;
        }
        final CTePAI TePAI = rhand.TePAI;
        CTePAI.copyValue(backTePAI, TePAI);
        CTePAI.sort(TePAI, 14);
        final int n = 0;
        int sidePos = n;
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
                CYaku.mYaku[42].IfGet = true;
            }
            bReturn = true;
            rhand.If13FUTOChecked = false;
        }
        CTePAI.copyValue(TePAI, backTePAI);
        return bReturn;
    }
    
    private static void checkCompareOtherYAKU(final CPlayerJAN rhand, final int nType) {
        if (!CYaku.mYaku[nType].IfGet) {
            return;
        }
        final int n = CYaku.mYaku[nType].Point;
        if (n < numGetHAN(rhand) - n || 0 < rhand.NumYAKUMAN) {
            CYaku.mYaku[nType].IfGet = false;
        }
        else {
            CYaku.resetIfGet();
            CYaku.mYaku[nType].IfGet = true;
        }
    }
    
    private static void convertTo2Peiko(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= TePAI.NumTrio; ++i) {
            if (TePAI.KindOfTrio[i] == 3) {
                TePAI.KindOfTrio[i] = 2;
                TePAI.TrioPAI[i] = CAgari.HeadPAI;
            }
        }
    }
    
    private static boolean check3Renpon_2Peiko(final CPlayerJAN rhand) {
        CAgari.HeadPAI = new CPAI(5, 5);
        CPAI.copyValue(CAgari.HeadPAI2, CAgari.HeadPAI);
        final CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= TePAI.NumTrio; ++i) {
            if (CPAI.ifSmall(TePAI.TrioPAI[i], CAgari.HeadPAI)) {
                switch (TePAI.KindOfTrio[i]) {
                    case 1: {
                        continue;
                    }
                    case 2: {
                        CPAI.copyValue(CAgari.HeadPAI2, TePAI.TrioPAI[i]);
                        continue;
                    }
                    case 3: {
                        CPAI.copyValue(CAgari.HeadPAI, TePAI.TrioPAI[i]);
                        continue;
                    }
                    default: {
                        CDebug.Debug("Check3Renpon_2Peiko : KindOfTrio \u304c\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                        return false;
                    }
                }
            }
        }
        if (!CPAI.ifSame(CAgari.HeadPAI, new CPAI(5, 5)) && CPAI.ifSame(CAgari.HeadPAI, CAgari.HeadPAI2)) {
            return true;
        }
        return false;
    }
    
    public static int numGetHAN(final CPlayerJAN rhand) {
        int nGetHAN = 0;
        for (int i = 15; i <= 43; ++i) {
            if (CYaku.mYaku[i].IfGet) {
                nGetHAN += CYaku.mYaku[i].Point;
            }
        }
        return nGetHAN;
    }
    
    public static boolean n4CountYAKU(final CPlayerJAN rhand, final boolean ifTryCommon2Peiko) {
        boolean bReturn = false;
        if (rhand.TypeOfTenpai == 6) {
            return true;
        }
        if (!beforeCount(rhand)) {
            return false;
        }
        switch (rhand.TypeOfTenpai) {
            case 1:
            case 3: {
                if (countStartYAKU(rhand)) {
                    bReturn = true;
                }
                if (countMenzenYAKU(rhand)) {
                    bReturn = true;
                }
                if (countNakiOK(rhand)) {
                    bReturn = true;
                }
                if (rhand.TypeOfTenpai == 3) {
                    if (checkNIKONIKO(rhand, true)) {
                        bReturn = true;
                    }
                    if (checkDaisyarin(rhand)) {
                        bReturn = true;
                    }
                    if (CYaku.mYaku[35].IfGet) {
                        checkNIKOOther(rhand);
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 2: {
                if (countStartYAKU(rhand)) {
                    bReturn = true;
                }
                if (checkNIKONIKO(rhand, true)) {
                    bReturn = true;
                }
                if (CYaku.mYaku[35].IfGet) {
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
            case 4: {
                if (countStartYAKU(rhand)) {
                    bReturn = true;
                }
                if (checkKOKUSHI(rhand, true)) {
                    bReturn = true;
                    break;
                }
                break;
            }
            case 5: {
                if (check13FUTO(rhand, true)) {
                    bReturn = true;
                    break;
                }
                break;
            }
        }
        if (rhand.IfCYANKANAble) {
            CYaku.mYaku[23].IfGet = true;
        }
        if (CYaku.mYaku[39].IfGet) {
            checkCompareOtherYAKU(rhand, 39);
        }
        if (CYaku.mYaku[33].IfGet) {
            CYaku.mYaku[32].IfGet = false;
            CYaku.mYaku[36].IfGet = false;
        }
        if (ifTryCommon2Peiko && CYaku.mYaku[29].IfGet && rhand.TePAI.disNumNaki == 0 && check3Renpon_2Peiko(rhand)) {
            CYaku.pushPrevData(rhand);
            final long l2 = howWinnerGet(rhand);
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
    
    public static boolean ifCommonYakuHAI(final CPAI lcpai) {
        return lcpai.Kind == 4 && (lcpai.Num == CBa.Ba || 4 < lcpai.Num);
    }
    
    public static boolean ifOwnYakuHAI(final CPAI lcpai, final CPlayerJAN rhand) {
        return lcpai.Kind == 4 && lcpai.Num == CBa.whatKE(rhand);
    }
    
    public static boolean ifYakuHAI(final CPAI lcpai, final CPlayerJAN rhand) {
        return ifCommonYakuHAI(lcpai) || ifOwnYakuHAI(lcpai, rhand);
    }
    
    private static boolean ifRyanmenPAI(final CPAI lcpai) {
        final CPAI SeikoPAI = new CPAI(lcpai.Kind, lcpai.Num + 2);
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
    
    private static boolean checkPINFU(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        boolean bRyanmen = false;
        for (int i = 1; i <= 5; ++i) {
            switch (TePAI.KindOfTrio[i]) {
                case 1: {
                    if (ifYakuHAI(TePAI.TrioPAI[i], rhand)) {
                        return false;
                    }
                    continue;
                }
                case 2: {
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
    
    public static int allSumFu(final CPlayerJAN rhand) {
        int nFu = 0;
        switch (rhand.CalcType) {
            case 0: {
                nFu = rhand.BasicFu + rhand.MatiFu + rhand.TumoFu;
                for (int i = 1; i <= 5; ++i) {
                    nFu += rhand.FuTen[i];
                }
                break;
            }
            case 1: {
                nFu = rhand.BasicFu;
                break;
            }
            case 2: {
                nFu = 25;
                break;
            }
            case 3: {
                nFu = rhand.BasicFu;
                break;
            }
        }
        return nFu;
    }
    
    private static int checkAnkoOrMinko(final CTePAI TePAI, final CPAI lcpai) {
        for (int tp = TePAI.PosTale, i = 1; i <= tp; ++i) {
            if (CPAI.ifSame(TePAI.PAI[i], lcpai)) {
                if (TePAI.Status[i] == 1) {
                    return 4;
                }
            }
        }
        return 5;
    }
    
    private static void caseKoutsu(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 5; ++i) {
            if (TePAI.KindOfTrio[i] == 3) {
                if (CPAI.ifSame(CWin.AgariPAI, TePAI.TrioPAI[i])) {
                    TePAI.KindOfTrio[i] = 11;
                }
                else {
                    TePAI.KindOfTrio[i] = checkAnkoOrMinko(rhand.TePAI, TePAI.TrioPAI[i]);
                }
            }
        }
    }
    
    private static void replaceKoutsu(final CPlayerJAN rhand, final int newType, final CPAI lcpai) {
        final CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 5; ++i) {
            if (CPAI.ifSame(TePAI.TrioPAI[i], lcpai) && (TePAI.KindOfTrio[i] == 3 || TePAI.KindOfTrio[i] == 5)) {
                TePAI.KindOfTrio[i] = newType;
                break;
            }
        }
    }
    
    private static void nakiFu(final CPlayerJAN rhand) {
        CPAI lpai = new CPAI(0, 0);
        final CTePAI TePAI = rhand.TePAI;
        for (int i = 1; i <= 14; ++i) {
            final CPAI RIcurrentPai = TePAI.PAI[i];
            if (RIcurrentPai.Kind != lpai.Kind || RIcurrentPai.Num != lpai.Num) {
                switch (TePAI.Status[i]) {
                    case 1: {
                        replaceKoutsu(rhand, 4, TePAI.PAI[i]);
                        break;
                    }
                    case 2:
                    case 4: {
                        replaceKoutsu(rhand, 6, TePAI.PAI[i]);
                        break;
                    }
                    case 3: {
                        replaceKoutsu(rhand, 7, TePAI.PAI[i]);
                        break;
                    }
                }
            }
            lpai = TePAI.PAI[i];
        }
    }
    
    private static int fu_NIKONIKO(final CPlayerJAN rhand) {
        final int n = 0;
        final int n2 = n;
        rhand.MatiFu = n2;
        rhand.TumoFu = n2;
        return 25;
    }
    
    private static int fu_PINFU(final CPlayerJAN rhand) {
        rhand.MatiFu = 0;
        rhand.TumoFu = 0;
        if (rhand.Player == CWin.WhosePAI) {
            return 20;
        }
        return 30;
    }
    
    public static int calcBasicFU(final CPlayerJAN rhand) {
        if (CTePAI.ifNoNaki(rhand.TePAI) && rhand.Player != CWin.WhosePAI) {
            return 30;
        }
        if (checkPINFU(rhand)) {
            final int n = 0;
            rhand.TumoFu = n;
            rhand.MatiFu = n;
            rhand.CalcType = 1;
            return 30;
        }
        return 20;
    }
    
    public static int countFU(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        final int n = 0;
        final int n2 = n;
        rhand.MatiFu = n2;
        rhand.TumoFu = n2;
        for (int i = 1; i <= 5; ++i) {
            rhand.FuTen[i] = 0;
        }
        if (CYaku.mYaku[18].IfGet) {
            rhand.BasicFu = fu_PINFU(rhand);
            rhand.CalcType = 3;
            return rhand.BasicFu;
        }
        if (CYaku.mYaku[35].IfGet) {
            rhand.BasicFu = fu_NIKONIKO(rhand);
            rhand.CalcType = 2;
            return rhand.BasicFu;
        }
        rhand.CalcType = 0;
        rhand.BasicFu = calcBasicFU(rhand);
        final int n3 = rhand.BasicFu;
        int nTumoFU = 0;
        if (CWin.WhosePAI == rhand.Player) {
            nTumoFU = 2;
        }
        final int n4 = nTumoFU;
        rhand.TumoFu = n4;
        caseKoutsu(rhand);
        nakiFu(rhand);
        for (int i = 1; i <= 5; ++i) {
            switch (TePAI.KindOfTrio[i]) {
                case 1: {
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
                case 2: {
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
                case 4: {
                    if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                        rhand.FuTen[i] = 4;
                        continue;
                    }
                    rhand.FuTen[i] = 2;
                    continue;
                }
                case 5: {
                    if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                        rhand.FuTen[i] = 8;
                        continue;
                    }
                    rhand.FuTen[i] = 4;
                    continue;
                }
                case 6: {
                    if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                        rhand.FuTen[i] = 16;
                        continue;
                    }
                    rhand.FuTen[i] = 8;
                    continue;
                }
                case 7: {
                    if (CPAI.if19Zi(TePAI.TrioPAI[i])) {
                        rhand.FuTen[i] = 32;
                        continue;
                    }
                    rhand.FuTen[i] = 16;
                    continue;
                }
                case 11: {
                    final int n5 = 0;
                    rhand.MatiFu = n5;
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
    
    public static long howWinnerGet(final CPlayerJAN rhand) {
        int nHAN = 0;
        final int nFU = 0;
        long nGetWin = 0L;
        if (0 >= rhand.NumYAKUMAN) {
            for (int i = 15; i <= 43; ++i) {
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
    
    public static long calcTokuten(final long getWin, final boolean ifClearReachbo) {
        long nPayOYA = 0L;
        long nPayKO = 0L;
        CWin.HowPayKO = 0L;
        CWin.HowPayOYA = 0L;
        for (int i = 1; i <= CPlayerJAN.NumPlayer; ++i) {
            CPlayerJAN.PlayerJAN[i].dTen = 0L;
        }
        final long nBeforeReach = 300 * CBa.NumTumibo + 1000 * CBa.NumReachbo;
        long nGetWin;
        if (getWin == 0L) {
            nGetWin = howWinnerGet(CPlayerJAN.PlayerJAN[CWin.WhoWin]);
        }
        else {
            nGetWin = getWin;
        }
        final int nPaoPos = checkPAO();
        if (CWin.WhoWin == CWin.WhosePAI) {
            final int nTumiboShare = 300 / (CPlayerJAN.NumPlayer - 1);
            if (CWin.WhoWin == CBa.WhoOYA) {
                CWin.HowPayKO = (int)(nGetWin / (CPlayerJAN.NumPlayer - 1));
                nPayKO = CFBLib.up100(CWin.HowPayKO);
                for (int j = 1; j <= CPlayerJAN.NumPlayer; ++j) {
                    if (j != CWin.WhoWin) {
                        final CPlayerJAN playerJAN = CPlayerJAN.PlayerJAN[j];
                        playerJAN.dTen = -nPayKO - nTumiboShare * CBa.NumTumibo;
                        final CPlayerJAN playerJAN2 = CPlayerJAN.PlayerJAN[CWin.WhoWin];
                        playerJAN2.dTen += nPayKO + nTumiboShare * CBa.NumTumibo;
                    }
                }
            }
            else {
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
                            final CPlayerJAN playerJAN3 = CPlayerJAN.PlayerJAN[j];
                            playerJAN3.dTen = -nPayOYA - nTumiboShare * CBa.NumTumibo;
                            final CPlayerJAN playerJAN4 = CPlayerJAN.PlayerJAN[CWin.WhoWin];
                            playerJAN4.dTen += nPayOYA + nTumiboShare * CBa.NumTumibo;
                        }
                        else {
                            final CPlayerJAN playerJAN5 = CPlayerJAN.PlayerJAN[j];
                            playerJAN5.dTen = -nPayKO - nTumiboShare * CBa.NumTumibo;
                            final CPlayerJAN playerJAN6 = CPlayerJAN.PlayerJAN[CWin.WhoWin];
                            playerJAN6.dTen += nPayKO + nTumiboShare * CBa.NumTumibo;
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
        final CPlayerJAN playerJAN8 = CPlayerJAN.PlayerJAN[CWin.WhoWin];
        playerJAN8.dTen += 1000 * CBa.NumReachbo;
        if (ifClearReachbo) {
            CBa.NumReachbo = 0;
        }
        return CPlayerJAN.PlayerJAN[CWin.WhoWin].dTen - nBeforeReach;
    }
    
    public static boolean checkPONCHI(final CTePAI TePAI, final int nKind, final int nNum, final boolean ifMakeHand) {
        final CPAI pNextPai = nextHead(TePAI, new CPAI(nKind, nNum));
        if (pNextPai.Kind == 0 || pNextPai.Num == 0) {
            return true;
        }
        boolean bTry = false;
        if (3 <= TePAI.PAITable[pNextPai.Kind][pNextPai.Num]) {
            TePAI.PAITable[pNextPai.Kind][pNextPai.Num] -= 3;
            bTry = checkPONCHI(TePAI, pNextPai.Kind, pNextPai.Num, ifMakeHand);
            if (ifMakeHand && bTry) {
                setTrioPAI(TePAI, 3, pNextPai.Kind, pNextPai.Num);
            }
            final int[] array = TePAI.PAITable[pNextPai.Kind];
            final int num = pNextPai.Num;
            array[num] += 3;
        }
        if (bTry) {
            return true;
        }
        if (pNextPai.Kind < 4 && pNextPai.Num < 8 && 0 < TePAI.PAITable[pNextPai.Kind][pNextPai.Num + 1] && 0 < TePAI.PAITable[pNextPai.Kind][pNextPai.Num + 2]) {
            final int[] array2 = TePAI.PAITable[pNextPai.Kind];
            final int num2 = pNextPai.Num;
            --array2[num2];
            final int[] array3 = TePAI.PAITable[pNextPai.Kind];
            final int num3 = pNextPai.Num + 1;
            --array3[num3];
            final int[] array4 = TePAI.PAITable[pNextPai.Kind];
            final int num4 = pNextPai.Num + 2;
            --array4[num4];
            bTry = checkPONCHI(TePAI, pNextPai.Kind, pNextPai.Num, ifMakeHand);
            if (ifMakeHand && bTry) {
                setTrioPAI(TePAI, 2, pNextPai.Kind, pNextPai.Num);
            }
            final int[] array5 = TePAI.PAITable[pNextPai.Kind];
            final int num5 = pNextPai.Num;
            ++array5[num5];
            final int[] array6 = TePAI.PAITable[pNextPai.Kind];
            final int num6 = pNextPai.Num + 1;
            ++array6[num6];
            final int[] array7 = TePAI.PAITable[pNextPai.Kind];
            final int num7 = pNextPai.Num + 2;
            ++array7[num7];
        }
        return bTry;
    }
    
    private static void setTrioPAI(final CTePAI TePAI, final int nType, final int nKind, final int nNum) {
        ++TePAI.NumTrio;
        TePAI.KindOfTrio[TePAI.NumTrio] = nType;
        TePAI.TrioPAI[TePAI.NumTrio].set(nKind, nNum);
    }
    
    private static void setTrioPAI(final CTePAI TePAI, final int nType, final CPAI pai, final int N) {
        ++TePAI.NumTrio;
        TePAI.KindOfTrio[TePAI.NumTrio] = nType;
        TePAI.TrioPAI[TePAI.NumTrio].set(pai.Kind, pai.Num + N);
    }
    
    private static CPAI nextHead(final CTePAI TePAI, final CPAI pCurrent) {
        int n = pCurrent.Kind;
        int nNum = pCurrent.Num;
        while (n < 4) {
            while (nNum < 10) {
                if (0 < TePAI.PAITable[n][nNum]) {
                    return new CPAI(n, nNum);
                }
                ++nNum;
            }
            ++n;
            nNum = 1;
        }
        for (int i = 1; i <= 7; ++i) {
            if (0 < TePAI.PAITable[4][i]) {
                return new CPAI(4, i);
            }
        }
        return new CPAI(0, 0);
    }
    
    private static void selectHightAtama(final CPlayerJAN rhand) {
        int hand = 0;
        CAgari.AtamaPoint[0] = 0L;
        for (int i = 1; i <= CAgari.NumAtamaKOHO; ++i) {
            if (CAgari.AtamaPoint[hand] < CAgari.AtamaPoint[i]) {
                hand = i;
            }
        }
        checkWithAtama(rhand, hand);
        rhand.TypeOfTenpai = CAgari.AtamaTP[hand];
    }
    
    private static boolean checkWithAtama(final CPlayerJAN rhand, final int currentAtama) {
        final CTePAI TePAI = rhand.TePAI;
        final int[] array = TePAI.PAITable[CAgari.AtamaKOHO[currentAtama].Kind];
        final int num = CAgari.AtamaKOHO[currentAtama].Num;
        array[num] -= 2;
        final int whoWin = CWin.WhoWin;
        CWin.WhoWin = rhand.Player;
        TePAI.NumTrio = 0;
        boolean bCanChange = checkPONCHI(TePAI, 1, 1, true);
        CWin.WhoWin = whoWin;
        final int[] array2 = TePAI.PAITable[CAgari.AtamaKOHO[currentAtama].Kind];
        final int num2 = CAgari.AtamaKOHO[currentAtama].Num;
        array2[num2] += 2;
        if (bCanChange) {
            setTrioPAI(TePAI, 1, CAgari.AtamaKOHO[currentAtama], 0);
            for (int i = 1; i <= TePAI.disNumNaki; ++i) {
                switch (TePAI.disNakiStatus[i]) {
                    case 1: {
                        setTrioPAI(TePAI, 4, TePAI.disFirstPAI[i], 0);
                        break;
                    }
                    case 2:
                    case 4: {
                        setTrioPAI(TePAI, 6, TePAI.disFirstPAI[i], 0);
                        break;
                    }
                    case 3: {
                        setTrioPAI(TePAI, 7, TePAI.disFirstPAI[i], 0);
                        break;
                    }
                    case 9: {
                        setTrioPAI(TePAI, 2, TePAI.disFirstPAI[i], 0);
                        break;
                    }
                    case 10: {
                        setTrioPAI(TePAI, 2, TePAI.disFirstPAI[i], -1);
                        break;
                    }
                    case 11: {
                        setTrioPAI(TePAI, 2, TePAI.disFirstPAI[i], -2);
                        break;
                    }
                }
            }
        }
        return bCanChange;
    }
    
    private static void setATAMA(final CTePAI TePAI) {
        CAgari.NumAtamaKOHO = 0;
        CAgari.RealATAMA = new CPAI(0, 0);
        for (int i = 1; i <= 4; ++i) {
            for (int j = 1; j <= 9; ++j) {
                if (2 <= TePAI.PAITable[i][j]) {
                    ++CAgari.NumAtamaKOHO;
                    CAgari.AtamaKOHO[CAgari.NumAtamaKOHO] = new CPAI(i, j);
                }
            }
        }
    }
    
    public static boolean checkComplete(final CPlayerJAN rhand, final boolean ifSetPoint, final boolean withoutHonbatuYAKU) {
        final CTePAI TePAI = rhand.TePAI;
        boolean bComplete = false;
        int n2 = 0;
        rhand.TypeOfTenpai = 0;
        if (!withoutHonbatuYAKU) {
            if (CYaku.mYaku[40].IfGet) {
                rhand.TypeOfTenpai = 6;
                return true;
            }
            if (checkKOKUSHI(rhand, false)) {
                rhand.TypeOfTenpai = 4;
                return true;
            }
            if (checkNIKONIKO(rhand, false)) {
                rhand.TypeOfTenpai = 2;
                bComplete = true;
            }
            if (check13FUTO(rhand, false)) {
                rhand.TypeOfTenpai = 5;
                return true;
            }
        }
        setATAMA(TePAI);
        for (int i = 1; i <= CAgari.NumAtamaKOHO; ++i) {
            final boolean bTry = checkWithAtama(rhand, i);
            CAgari.AtamaPoint[i] = 0L;
            if (bTry) {
                ++n2;
                if (rhand.TypeOfTenpai != 2) {
                    bComplete = true;
                    rhand.TypeOfTenpai = 1;
                }
                else {
                    rhand.TypeOfTenpai = 3;
                }
                CAgari.AtamaTP[i] = rhand.TypeOfTenpai;
                if (!ifSetPoint) {
                    break;
                }
                n4CountYAKU(rhand, true);
                CAgari.AtamaPoint[i] = calcTokuten(0L, false);
            }
        }
        if (0 < n2) {
            if (ifSetPoint) {
                selectHightAtama(rhand);
            }
            bComplete = true;
        }
        else if (rhand.TypeOfTenpai != 2) {
            rhand.TypeOfTenpai = 0;
        }
        return bComplete;
    }
    
    public static boolean checkTumoAgari(final CPlayerJAN rhand, final boolean ifSetPoint) {
        if (rhand.IfFuroNow) {
            return false;
        }
        final CTePAI backTePAI = new CTePAI();
        CTePAI.copyValue(backTePAI, rhand.TePAI);
        if (!ifSetPoint) {
            CPAI.copyValue(CWin.AgariPAI, rhand.TePAI.PAI[rhand.TePAI.PosTale]);
        }
        CTePAI.makePAITableWithNoFuro(rhand.TePAI, true);
        final int nWhosePAI = CWin.WhosePAI;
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
    
    public static int numNOKORI(final CPAI lcpai, final CTePAI TePAI) {
        return 4 - CBa.NumSute[lcpai.Kind][lcpai.Num] - TePAI.PAITable[lcpai.Kind][lcpai.Num];
    }
    
    private static boolean ifExistRestRealMati(final CTePAI TePAI) {
        for (int i = 1; i <= CAgari.NumRealMati; ++i) {
            if (0 < numNOKORI(CAgari.RealMati[i], TePAI)) {
                return true;
            }
        }
        return false;
    }
    
    private static boolean ifYetExist(final CPAI srcPai) {
        for (int i = 1; i <= CAgari.NumRealMati; ++i) {
            if (CPAI.ifSame(CAgari.RealMati[i], srcPai)) {
                return true;
            }
        }
        return false;
    }
    
    private static void addRealMati(final CPAI srcPai) {
        if (ifYetExist(srcPai)) {
            return;
        }
        ++CAgari.NumRealMati;
        CPAI.copyValue(CAgari.RealMati[CAgari.NumRealMati], srcPai);
    }
    
    private static void addMatiKOHO(final CTePAI TePAI, final int nKind, final int nNum) {
        if (TePAI.PAITable[nKind][nNum] == 4) {
            return;
        }
        if (1 <= CAgari.NumMatiKOHO && CAgari.MatiKOHO[CAgari.NumMatiKOHO - 1].Kind == nKind && CAgari.MatiKOHO[CAgari.NumMatiKOHO - 1].Num == nNum) {
            return;
        }
        ++CAgari.NumMatiKOHO;
        CAgari.MatiKOHO[CAgari.NumMatiKOHO].Kind = nKind;
        CAgari.MatiKOHO[CAgari.NumMatiKOHO].Num = nNum;
    }
    
    private static void searchMatiKOHO(final CTePAI TePAI) {
        CAgari.NumMatiKOHO = 0;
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
    
    private static boolean ifAgariWithYAKU(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        final int cTrio = TePAI.PosTale;
        final CTePAI backTePAI = new CTePAI();
        boolean bReturn = false;
        CTePAI.copyValue(backTePAI, TePAI);
        CPAI.copyValue(TePAI.PAI[cTrio], CWin.AgariPAI);
        CTePAI.sort(TePAI, 14);
        if (n4CountYAKU(rhand, true)) {
            final boolean ifSaveDora = CYaku.mYaku[43].IfGet;
            CYaku.mYaku[43].IfGet = false;
            for (int i = 1; i <= 43; ++i) {
                if (CYaku.mYaku[i].IfGet) {
                    bReturn = true;
                    break;
                }
            }
            CYaku.mYaku[43].IfGet = ifSaveDora;
        }
        CTePAI.copyValue(TePAI, backTePAI);
        return bReturn;
    }
    
    private static boolean checkCompleteKOKUSHI(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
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
        CAgari.NumMatiKOHO = 0;
        for (int i = 1; i <= 3; ++i) {
            addMatiKOHO(TePAI, i, 1);
            addMatiKOHO(TePAI, i, 9);
        }
        for (int i = 1; i <= 7; ++i) {
            addMatiKOHO(TePAI, 4, i);
        }
        for (int i = 1; i <= CAgari.NumMatiKOHO; ++i) {
            final int[] array = TePAI.PAITable[CAgari.MatiKOHO[i].Kind];
            final int num = CAgari.MatiKOHO[i].Num;
            ++array[num];
            CPAI.copyValue(CWin.AgariPAI, CAgari.MatiKOHO[i]);
            CPAI.copyValue(TePAI.PAI[14], CAgari.MatiKOHO[i]);
            if (checkComplete(rhand, false, false)) {
                addRealMati(CAgari.MatiKOHO[i]);
                bReturn = true;
            }
            final int[] array2 = TePAI.PAITable[CAgari.MatiKOHO[i].Kind];
            final int num2 = CAgari.MatiKOHO[i].Num;
            --array2[num2];
        }
        CPAI.copyValue(TePAI.PAI[14], new CPAI(-1, -1));
        return bReturn;
    }
    
    public static boolean checkCompleteWithout1PAI(final CPlayerJAN rhand) {
        final CTePAI TePAI = rhand.TePAI;
        final int cTrio = TePAI.PosTale;
        CTePAI.makePAITableWithNoFuro(TePAI, false);
        CAgari.NumRealMati = 0;
        // keep a copy of the winning tile, since the loop overwrites CWin.AgariPAI in place
        final CPAI Agari_Back = new CPAI();
        CPAI.copyValue(Agari_Back, CWin.AgariPAI);
        searchMatiKOHO(TePAI);
        for (int i = 1; i <= CAgari.NumMatiKOHO; ++i) {
            final int[] array = TePAI.PAITable[CAgari.MatiKOHO[i].Kind];
            final int num = CAgari.MatiKOHO[i].Num;
            ++array[num];
            CPAI.copyValue(CWin.AgariPAI, CAgari.MatiKOHO[i]);
            if (checkComplete(rhand, false, false)) {
                if (rhand.TypeOfTenpai == 5) {
                    --array[num];
                    CPAI.copyValue(CWin.AgariPAI, Agari_Back);
                    return false;
                }
                if (CTePAI.ifNoNaki(TePAI) || ifAgariWithYAKU(rhand)) {
                    addRealMati(CAgari.MatiKOHO[i]);
                }
            }
            final int[] array2 = TePAI.PAITable[CAgari.MatiKOHO[i].Kind];
            final int num2 = CAgari.MatiKOHO[i].Num;
            --array2[num2];
        }
        if (CAgari.NumRealMati == 0) {
            checkCompleteKOKUSHI(rhand);
        }
        CPAI.copyValue(CWin.AgariPAI, Agari_Back);
        return 0 < CAgari.NumRealMati;
    }
    
    public static boolean checkSuteReach(final CPlayerJAN rhand, final int cSute, final boolean ifCheckNoLessOne) {
        final CTePAI TePAI = rhand.TePAI;
        final int cPai = TePAI.PosTale;
        final CTePAI backTePAI = new CTePAI();
        boolean bReach = false;
        CTePAI.copyValue(backTePAI, TePAI);
        CAgari.NumMatiPAI = 0;
        CPAI.copyValue(CAgari.PAISute, TePAI.PAI[cSute]);
        CPAI.set(TePAI.PAI[cSute], 5, 5);
        CPAI.swap(TePAI.PAI[cSute], TePAI.PAI[cPai]);
        CTePAI.sort(TePAI, 13);
        CPAI.set(TePAI.PAI[cPai], 0, 0);
        bReach = (checkCompleteWithout1PAI(rhand) && ifExistRestRealMati(TePAI));
        CTePAI.copyValue(TePAI, backTePAI);
        return bReach;
    }
    
    static {
        CAgari.PAISute = new CPAI();
        CAgari.MatiKOHO = new CPAI[35];
        CAgari.AtamaKOHO = new CPAI[35];
        CAgari.AtamaPoint = new long[35];
        CAgari.AtamaTP = new int[35];
        CAgari.JuntsuPAI = new CPAI[6];
        CAgari.KoutsuPAI = new CPAI[6];
        CAgari.AtamaPAI = new CPAI();
        CAgari.RealATAMA = new CPAI();
        CAgari.HeadPAI2 = new CPAI();
    }
}
