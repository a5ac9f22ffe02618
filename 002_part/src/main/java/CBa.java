/*
 * Holds the table state as statics: the current and first dealer, round wind Ba, counter Kyoku,
 * stick counts, the NumSute tally and two rows of indicator tiles in DoraPAI. init lays out tile
 * positions once and beforeTon1 runs at game start. Each hand then calls nextKyoku, which zeroes
 * NumSute, before setDora, which counts its first tile there. draw paints seven two-high stacks
 * and the indicator tiles over them.
 */
import java.awt.Graphics;

/*
 * 麻雀の場に関するクラス
 */

class CBa extends CDebug {
  public final static int baTON=1;
  public final static int baNAN=2;
  public final static int baSYA=3;
  public final static int baPEI=4;

  static int FirstOYA,WhoOYA;		// 最初の親、現在の親
  static boolean IfRentyan;	//連荘？
  static int NumTumibo,NumReachbo;
  static int Ba;	//場風（東、南など）
  static int Kyoku;	//場の順番
  static CPAI[][] DoraPAI=new CPAI[3][6];
  static int NumDora,NumKAN;
  static boolean IfUraDORAOpened;
  static int[][] NumSute=new int[5][10];

  private static final int X0=70,Y0=30;
  private static final int W0=21,H0=28;

  public static void init() {
    int I,J;

    for (I=0;I<=2;I++) {
      for (J=0;J<=5;J++) {
        DoraPAI[I][J]=new CPAI();
        CPAI lcpai=DoraPAI[I][J];
        // J runs right to left: J=1 sits at 70+4*21=154 and J=5 at 70. Row I=1 gets Top 23, row
        // I=2 Top 2 and row I=0 Top 44.
        lcpai.Left=X0+(5-J)*W0;
        lcpai.Top=Y0-7*(2-I)-H0*(I-1);
        lcpai.Width=W0; lcpai.Height=H0;
        lcpai.IfStand=false;
        lcpai.Direction=1;
      }
    }
  }

  public static void beforeTon1() {	//ゲーム開始後の東一局前に一回だけ呼ばれる
    // Math.random() stays below 1, so FirstOYA lies in 1..NumPlayer. WhoOYA starts one seat
    // earlier (FirstOYA=1 gives NumPlayer) because nextKyoku advances it before the first hand.
    FirstOYA=(int)(Math.random()*CPlayerJAN.NumPlayer)+1;
    WhoOYA=truePlayer(FirstOYA-1);
    IfRentyan=false;
    for (int I=1;I<=CPlayerJAN.NumPlayer;I++) CPlayerJAN.PlayerJAN[I].Direction=I;
    NumTumibo=0; NumReachbo=0;
    // With Kyoku=4, the first nextKyoku raises Kyoku to 5, which is above any player count up to
    // four, so Ba becomes 1 (baTON).
    Ba=0; Kyoku=4;
  }

  public static void nextKyoku() {
    if (!IfRentyan) {
      WhoOYA=truePlayer(WhoOYA+1);
      if (CPlayerJAN.NumPlayer<++Kyoku) {
        Ba++;
      }
    }
    IfUraDORAOpened=false;
    NumDora=1;
    NumKAN=0;
    for (int Kind=1;Kind<=4;Kind++) {
      for (int Num=1;Num<=9;Num++) {
        NumSute[Kind][Num]=0;
      }
    }
  }

  public static int truePlayer(int Player) {	//プレイヤー番号を1～人数の範囲に補正
    int N=CPlayerJAN.NumPlayer;
    // Wraps to 1..N, with 0 meaning N; for N=2, 3 gives 1 and 0 gives 2. A negative value is first
    // lifted by N after %. NumPlayer must be nonzero.
    if (0<=Player) return (Player+N-1)%N+1;
    else return truePlayer(Player%N+N);
  }

  public static int whatKE(CPlayerJAN jan) {	//プレイヤーの家をチェックする
    // The dealer maps to 1 (east). With two players and WhoOYA=2, player 1 gets truePlayer(0)=2.
    return truePlayer(jan.Player-WhoOYA+1);
  }

  public static void setDora() {
    for (int I=1;I<=5;I++) {
      // I=1 copies queue slots 131 and 132; I=5 copies slots 123 and 124.
      CPAI.copyValue(DoraPAI[1][I],CPAIQue.PAI[133-2*I]);
      CPAI.copyValue(DoraPAI[2][I],CPAIQue.PAI[134-2*I]);
    }
    NumDora=1;
    NumSute[DoraPAI[1][1].Kind][DoraPAI[1][1].Num]++;
  }

  public static void displayUraDORA() {
  }

  public static void draw(Graphics g) {
    int I;

    CPAI lcpai=new CPAI(4,8);
    for (I=1;I<=7;I++) {
      lcpai.Left=X0+(I-1)*W0;
      lcpai.Top=Y0;
      lcpai.Width=W0; lcpai.Height=H0;
      lcpai.IfStand=true;
      lcpai.Direction=1;
      CPAI.draw(g,lcpai);
      lcpai.Top-=7;
      CPAI.draw(g,lcpai);
    }
    if (IfUraDORAOpened) {
      for (I=1;I<=NumDora;I++) CPAI.draw(g,DoraPAI[2][I]);
    }
    for (I=1;I<=NumDora;I++) CPAI.draw(g,DoraPAI[1][I]);
  }
}
