/**
 * Keeps the table of yaku, each entry holding a name, a han value (Point), whether it is met
 * (IfGet), whether it still counts after a call (NakiOK) and whether it is in use (Enabled).
 * Entries live in the static array mYaku, indexed directly by the id constants, and stay null
 * until initYakuData builds them, so it must run before the other static methods. pushPrevData
 * snapshots the table and the hand's melds, and popPrevData puts them back, so a trial evaluation
 * can be undone. Only one snapshot is kept at a time.
 */
class CYaku {
    public static final int yTENHO = 1;         // 天和
    public static final int yTIHO = 2;          // 地和
    public static final int yDAI3GEN = 3;       // 大三元
    public static final int y4ANKO = 4;         // 四暗刻
    public static final int y4KANTSU = 5;       // 四槓子
    public static final int ySHO4SI = 6;        // 小四喜
    public static final int yDAI4SI = 7;        // 大四喜
    public static final int yTUISO = 8;         // 字一色
    public static final int yRYUISO = 9;        // 緑一色
    public static final int yDAISYARIN = 10;    // 大車輪
    public static final int y9RENPOUTO = 11;    // 九連宝燈
    public static final int yTINROUTO = 12;     // 清老頭
    public static final int yKOKUSIMUSO = 13;   // 国士無双
    public static final int y4RENPON = 14;      // 四連刻
    public static final int yREACH = 15;        // リーチ
    public static final int yIPPATU = 16;       // 一発
    public static final int yMENZEN = 17;       // 門前清自摸
    public static final int yPINFU = 18;        // 平和
    public static final int yTANYAO = 19;       // タンヤオ
    public static final int y1PEIKO = 20;       // 一盃口
    public static final int yHAITEI = 21;       // ハイテイ
    public static final int yRINSYAN = 22;      // 嶺上開花
    public static final int yCYANKAN = 23;      // 槍槓
    public static final int yYAKUHAI = 24;      // 飜牌
    public static final int yIKKITUKAN = 25;    // 一気通貫
    public static final int yTOITOI = 26;        // 対々和
    public static final int y3SYOKUDOJUN = 27; // 三色同順
    public static final int y3SYOKUDOPON = 28; // 三色同刻
    public static final int y3RENPON = 29;      // 三連刻
    public static final int y3ANKO = 30;        // 三暗刻
    public static final int y3KANTSU = 31;      // 三槓子
    public static final int yTYANTA = 32;       // チャンタ
    public static final int yHONROU = 33;       // 混老頭
    public static final int ySHO3GEN = 34;      // 小三元
    public static final int yNIKONIKO = 35;  // 七対子
    public static final int yJUNTYAN = 36;      // 純チャン
    public static final int y2PEIKO = 37;       // 二盃口
    public static final int yHONITU = 38;       // 混一色
    public static final int yRENHO = 39;        // 人和
    public static final int yNAGASIMANGAN = 40; // 流し満貫
    public static final int yTINITU = 41;       // 清一色
    public static final int y13FUTO = 42;       // 十三不塔
    public static final int yDORA = 43;         // ドラ
    public static final int yRyukyoku = 44;     // 流局
    public static final int yOthers = 45;       //その他

    public static final int YakumanHead = yTENHO;               // 役満開始
    public static final int YakumanTale = y4RENPON;             // 役満終り
    public static final int NormalYakuHead = yREACH;            // 普通の役開始
    public static final int NormalYakuTale = yDORA;             // 普通の役終り
    public static final int MaxYaku = yOthers;                  // 役番号の最大値

    String Name = new String("                    ");   // 役の名前
    /**
     * Set by initYakuData: 32 for each yakuman id, 64 for yDAI4SI and 1 to 6 for normal yaku. It
     * stays 0 for slot 0, yRyukyoku and yOthers.
     */
    int Point;                  // 役の点数
    boolean IfGet;              // 成立しているか
    int Arg;                    // 補助変数
    boolean NakiOK;             // 鳴きをした後で役がつく場合
    boolean Enabled;            // 役が使用可能か
    /**
     * Sized MaxYaku+1 so that yOthers (45) is a valid index; slot 0 is built too but matches no
     * constant.
     */
    static CYaku[] mYaku = new CYaku[MaxYaku+1];

    /**
     * The save arrays are indexed 1 to MaxTrio, so a hand's NumTrio must not exceed 5 when pushing
     * or popping.
     */
    static int MaxTrio = 5;
    static CYaku[] PrevData = new CYaku[NormalYakuTale+1]; // 今まで出てきた役を保存
    static CPAI[] PrevTrioPAI = new CPAI[MaxTrio+1];
    static int[] PrevKindOfTrio = new int[MaxTrio+1];

    /**
     * Needs mYaku already built by initYakuData; it sets these five names to the same text
     * initYakuData gives them.
     */
    public static void setSpecialYaku() {
        mYaku[yKOKUSIMUSO].Name = "国士無双";
        mYaku[y4ANKO].Name = "四暗刻";
        mYaku[y9RENPOUTO].Name = "九連宝燈";
        mYaku[yREACH].Name = "リーチ";
        mYaku[yHAITEI].Name = "ハイテイ";
    }
    /**
     * Builds new objects on every call, so any earlier IfGet, Name or Point changes are dropped.
     */
    public static void initYakuData() {
        //  役満関係の初期化
        for (int i = 0; i <= MaxYaku; i++)
            mYaku[i] = new CYaku();
        mYaku[yTENHO].Name = "天和";
        mYaku[yTIHO].Name = "地和";
        mYaku[yDAI3GEN].Name = "大三元";
        mYaku[y4ANKO].Name = "四暗刻";
        mYaku[y4KANTSU].Name = "四槓子";
        mYaku[ySHO4SI].Name = "小四喜";
        mYaku[yDAI4SI].Name = "大四喜";
        mYaku[yTUISO].Name = "字一色";
        mYaku[yRYUISO].Name = "緑一色";
        mYaku[yDAISYARIN].Name = "大車輪";
        mYaku[y9RENPOUTO].Name = "九連宝燈";
        mYaku[yTINROUTO].Name = "清老頭";
        mYaku[yKOKUSIMUSO].Name = "国士無双";
        mYaku[y4RENPON].Name = "四連刻";
        for (int i = yTENHO; i <= y4RENPON; i++)
            mYaku[i].Point = 32;
        // Must follow the loop above, which would otherwise reset this entry to 32.
        mYaku[yDAI4SI].Point = 64;

        //  飜数が多い順 普通の役に移る
        mYaku[yNAGASIMANGAN].Name = "流し満貫";
        mYaku[yNAGASIMANGAN].Point = 5;
        mYaku[yRENHO].Name = "人和";
        mYaku[yRENHO].Point = 5;
        mYaku[y13FUTO].Name = "十三不塔 ";
        mYaku[y13FUTO].Point = 5;
        mYaku[yDORA].Name = "ドラ";
        mYaku[yDORA].Point = 1;
        mYaku[yMENZEN].Name = "門前清自摸";
        mYaku[yPINFU].Name = "平和";
        mYaku[yTANYAO].Name = "タンヤオ";
        mYaku[y1PEIKO].Name = "一盃口";
        mYaku[yHAITEI].Name = "ハイテイ";
        mYaku[yRINSYAN].Name = "嶺上開花";
        mYaku[yCYANKAN].Name = "槍槓";
        mYaku[yYAKUHAI].Name = "飜牌";
        mYaku[yREACH].Name = "リーチ";
        mYaku[yIPPATU].Name = "一発";
        for (int i = yREACH; i <= yYAKUHAI; i++)
            mYaku[i].Point = 1;
        mYaku[yNIKONIKO].Name = "七対子";
        mYaku[yIKKITUKAN].Name = "一気通貫";
        mYaku[yTOITOI].Name = "対々和";
        mYaku[y3SYOKUDOJUN].Name = "三色同順";
        mYaku[y3SYOKUDOPON].Name = "三色同刻";
        mYaku[y3RENPON].Name = "三連刻";
        mYaku[y3ANKO].Name = "三暗刻";
        mYaku[y3KANTSU].Name = "三槓子";
        mYaku[yTYANTA].Name = "チャンタ";
        mYaku[yHONROU].Name = "混老頭";
        mYaku[ySHO3GEN].Name = "小三元";
        // Covers ids 25 to 35, so yNIKONIKO at 35 also gets 2, although its name is set before the
        // others.
        for (int i = yIKKITUKAN; i <= yNIKONIKO; i++)
            mYaku[i].Point = 2;

        mYaku[yJUNTYAN].Name = "純チャン";
        mYaku[y2PEIKO].Name = "二盃口";
        mYaku[yHONITU].Name = "混一色";
        for (int i = yJUNTYAN; i <= yHONITU; i++)
            mYaku[i].Point = 3;

        mYaku[yTINITU].Name = "清一色";
        mYaku[yTINITU].Point = 6;

        mYaku[yOthers].Name = "その他役";
        // Starts at 0 and stops at NormalYakuTale, so the yakuman and slot 0 get both flags, while
        // yRyukyoku and yOthers keep false.
        for (int i = 0; i <= NormalYakuTale; i++) {
            mYaku[i].NakiOK = true; // フラグを立てる 鳴きがOKかどうか
            mYaku[i].Enabled = true;    // 役が使用可能
        }
        // 鳴くと役にならないものはOFF にする
        //平和 門前清自摸 一盃口 立直 一発 七対子 二盃口 十三不塔 四暗刻 大車輪 九連宝燈 国士無双
        mYaku[yPINFU].NakiOK = false;
        mYaku[yMENZEN].NakiOK = false;
        mYaku[y1PEIKO].NakiOK = false;
        mYaku[yREACH].NakiOK = false;
        mYaku[yIPPATU].NakiOK = false;
        mYaku[yNIKONIKO].NakiOK = false;
        mYaku[y2PEIKO].NakiOK = false;
        mYaku[y13FUTO].NakiOK = false;
        mYaku[y4ANKO].NakiOK = false;
        mYaku[yDAISYARIN].NakiOK = false;
        mYaku[y9RENPOUTO].NakiOK = false;
        mYaku[yKOKUSIMUSO].NakiOK = false;

    }

    /**
     * Stops at NormalYakuTale, so IfGet on yRyukyoku and yOthers is left as it was.
     */
    public static void resetIfGet() {
        for (int i = 1; i <= NormalYakuTale; i++)
            mYaku[i].IfGet = false;
    }

    //	前に記録した手配状態を取り出す
    public static void popPrevData(CPlayerJAN jan, boolean keepYaku) {
        int i;
        CTePAI pTePAI;

        //	今までの役を戻す
        if( !keepYaku )
            for (i = 1; i <= NormalYakuTale; i++)
                mYaku[i] = PrevData[i];
        //	面子の状態を戻す
        pTePAI = jan.TePAI;
        // Uses the hand's current NumTrio, which is not saved: if push saw 3 melds and NumTrio is
        // now 2, the third slot is not restored.
        for (i = 1; i <= pTePAI.NumTrio; i++) {
            pTePAI.TrioPAI[i] = PrevTrioPAI[i];
            pTePAI.KindOfTrio[i] = PrevKindOfTrio[i];
        }
    }
    //	役の値を写し取る
    static CYaku copy(CYaku src) {
        CYaku y = new CYaku();
        y.Name = src.Name;	y.Point = src.Point;	y.IfGet = src.IfGet;
        y.Arg = src.Arg;	y.NakiOK = src.NakiOK;	y.Enabled = src.Enabled;
        return y;
    }
    //	手配状態を記録する
    public static void pushPrevData(CPlayerJAN jan) {
        int i;
        CTePAI pTePAI;

        for (i = 1; i <= NormalYakuTale; i++)
            PrevData[i] = copy(mYaku[i]);
        pTePAI = jan.TePAI;
        for (i = 1; i <= pTePAI.NumTrio; i++) {
            // Stores references only: the CPAI objects stay shared with the hand, so what is
            // remembered is which object sits in each slot.
            PrevTrioPAI[i] = pTePAI.TrioPAI[i];
            PrevKindOfTrio[i] = pTePAI.KindOfTrio[i];
        }
    }

}
