/*
 * Holds one player's discards in slots 1..23, with PosSute as the count, plus the reach marker.
 * afterSute appends a discarded tile and counts it in CBa.NumSute. draw shows the discards lying
 * down in two rows, plus a reach stick once the player has reached. nextKyoku clears the pond for
 * a new hand.
 */
import java.awt.Color;
import java.awt.Graphics;

class CSutePAI {
	// 牌のﾌｨｰﾙﾄﾞを表現するｸﾗｽ
	public static final int	MAX_SUTEPAI = 23;	//捨て牌の上限

	private static final int X0 = 30;		//定数
	private static final int Y0 = 100;
	private static final int W = 21;
	private static final int H = 28;
	
	
	/////////////////////////////////////////////////////////////////////////////
	//インスタンスメンバ
	
	//クラス構造体
	CPAI[] PAI = new CPAI[ MAX_SUTEPAI + 1 ];
	int	PosSute;
	int	PosReach;					//ﾘｰﾁ宣言牌の位置。0 ならﾘｰﾁしていない。

	boolean	IfNoIPPATU;			//鳴き、１順・加槓のときに true。	
	boolean	IfNoDoubleReach;
	boolean	ReachFlag;
	
	
	/////////////////////////////////////////////////////////////////////////////
	//構成・破壊
	
	CSutePAI() {
		for( int i=0; i<=MAX_SUTEPAI; i++ )
			PAI[i] = new CPAI();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//描画

	public static void draw( Graphics g, CSutePAI pai ) {
		int	i;

		for( i=1; i<=pai.PosSute; i++ )
			CPAI.draw( g, pai.PAI[i] );

		//ﾘｰﾁ棒を表示する処理
		if( 0 < pai.PosReach ) {
			// The stick is drawn at a fixed spot, (120, 163), whatever the player's Direction.
			int x1 = 120;		int y1 = Y0 + 63;
			
			g.setColor( Color.white );
			g.fillRoundRect( x1, y1, 1*50, 1*5, 3, 3 );

			g.setColor( Color.red );
			int x2 = 4;		int y2 =4;
			// With a 50x5 stick and a 4x4 dot, the dot goes at x1+23, y1+0, since (5-4)/2 rounds
			// down to 0.
			g.fillOval( x1 + (50-x2)/2, y1 + (5-y2)/2,
						x2, y2 );			//位置にずれあり
		}
	}
	
	public static void setDrawData( CSutePAI pai, int	Direction ) {
		int	i;

		// Slots 1..10 form the first row at y 100; slots 11..23 form a second row 28 lower,
		// restarting at x 30, so slot 23 sits at x 282. All are drawn lying, since IfStand is
		// false.
		for( i=1; i<=10; i++ )
			CPAI.setDrawData( pai.PAI[i], Direction, false, X0 + (i-1)*W, Y0, W, H );
		for( i=11; i<=23; i++ )
			CPAI.setDrawData( pai.PAI[i], Direction, false, X0 + (i-10-1)*W, Y0+H, W, H );
	}
	


	/////////////////////////////////////////////////////////////////////////////
	//計算用
	
	//リセット・初期化 : s
	static void nextKyoku( CSutePAI pai ) {
		pai.PosSute = 0;
		pai.PosReach = 0;
		pai.IfNoIPPATU = false;
		pai.ReachFlag = false;
		return;
	}
	
	static void afterSute( CPlayerJAN lcpp, int posTile ) {
		CSutePAI pai = lcpp.SutePAI;
		// Below, the pre-increment makes the first discard land in slot 1.
		CPAI lcpai = lcpp.TePAI.PAI[ posTile ];
		
		// 捨て牌のﾌｨｰﾙﾄﾞに移す
		CPAI.copyValue( pai.PAI[++pai.PosSute], lcpai );
		// これで捨て牌の枚数を数える
		CBa.NumSute[lcpai.Kind][lcpai.Num]++;
	}


	//ﾘｰﾁ関係
	
	public static void setPosReach( CSutePAI pai ) {
		// Marks the slot the next discard will take, so it must be called before that discard's
		// afterSute; after 5 discards PosReach is 6.
		pai.PosReach = pai.PosSute + 1;
	}
	
	public static boolean ifNowReach( CSutePAI pai ) {
		return( 0 < pai.PosReach );
	}
}
