/*
 * Holds one player's hand in slots 1..14, with PosTale as the last occupied slot. It also keeps a
 * per-slot status (normal or called), a kind/number count table and display data for calls. The
 * hand is dealt into slots 1..13 and a draw fills slot PosTale. afterSute then moves the discarded
 * value to that slot, sorts the rest and empties it again, so slot 14 is the free spot between
 * turns. The table builders count tiles into PAITable for winning checks done elsewhere.
 */
import java.awt.Graphics;

class CTePAI extends CDebug {
	
	//想定内のﾌｨｰﾙﾄﾞ変数
	public static final int MAX_TEPAI = 14;				//手牌の上限枚数
		
	private static final int X0 = 5;				//定数
	private static final int Y0 = 175;
	private static final int W = 21;
	private static final int H = 28;
	
	private static final int ST_NORMAL = 0;
	
	private static final int MaxFuro = 4;			//副露は4つまで
	private static final int MaxTrio = 5;			//フーロ＋メンツ
	
	
	/////////////////////////////////////////////////////////////////////////////
	//インスタンスメンバ
	
	public CPAI[] PAI = new CPAI[MAX_TEPAI+1];
	public int[] Status = new int[MAX_TEPAI+1];		// 		通常or鳴き

	public int PosTale=0;						// 捨てずに出ている配列の右端
	public int[][] PAITable = new int[5][10];	//種類・数ごとの枚数テーブル
		
	//鳴きの表示用
	public int disNumNaki;
	public int[] disNakiStatus = new int[MaxFuro+1];
	public int[] disWhosePAI = new int[MaxFuro+1];
	public CPAI[] disFirstPAI = new CPAI[MaxFuro+1];
	
	//処理上のフラグ
	public boolean IfDisplayTePAI;
		
	public CPAI iTargetPAI=new CPAI();
	
	public int NumTrio;
	public int[] KindOfTrio = new int[MaxTrio+1];
	public CPAI[] TrioPAI = new CPAI[MaxTrio+1];
	
	
	//捨ててﾘｰﾁできる牌
	public boolean[] IfSuteReach = new boolean[MAX_TEPAI+1];



	/////////////////////////////////////////////////////////////////////////////
	//構成・破壊

	CTePAI() {
		// Slot 14 starts empty; the other slots hold Kind 4, Num 8, which ifSmall places after
		// every real tile.
		for( int i=0; i<=MAX_TEPAI; i++ )
			PAI[i] = new CPAI( 4, 8 );
		PAI[MAX_TEPAI].Kind = 0;
		PAI[MAX_TEPAI].Num = 0;
		for( int i=0; i<=MaxTrio; i++ )
			TrioPAI[i] = new CPAI();
		for( int i=0; i<=MaxFuro; i++ )
			disFirstPAI[i] = new CPAI();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//描画
	
	//手牌を描画
	public static void draw( Graphics g, CTePAI pai ) {	
		
		for( int i=1; i<=pai.PosTale; i++ )
			CPAI.draw( g, pai.PAI[i] );
	}
	
	public static void setDrawData( CTePAI pai, int Direction, boolean IfStand ) {
		
		// All 14 slots are laid out in one row at y 175, running from x 5 to x 278 for slot 14.
		for( int i=1; i<=MAX_TEPAI; i++ )
			CPAI.setDrawData( pai.PAI[i], Direction, IfStand, X0 + (i-1)*W, Y0, W, H );
	}
	
	

	/////////////////////////////////////////////////////////////////////////////
	//計算用関数
	
	//リセット・初期化 : s
	public static void nextKyoku( CTePAI pai ) {

			// PosTale is set to 14 and only slots 1..13 are sorted, leaving slot 14 for the first
			// draw.
			pai.PosTale = MAX_TEPAI;
			for( int i=1; i<=MAX_TEPAI; i++ ) {
				pai.PAI[i].IfStand = true;
				pai.Status[i] = ST_NORMAL;
			}
			sort( pai, 13 );

			pai.disNumNaki = 0;
			
			pai.NumTrio = 0;
		return;
	}
	
	//ソート
	public static void sort( CTePAI pai, int sPos ) {	// ソート ( sPos 枚目までのソート )
	
		// Exchange sort on slots 1..sPos: each slot i ends with the smallest of the remaining
		// values, and only Kind and Num move.
		for( int i=1; i<=sPos-1; i++ )
			for( int j=i+1; j<=sPos; j++ )
				if( CPAI.ifSmall( pai.PAI[j], pai.PAI[i] ))
					CPAI.swap( pai.PAI[i], pai.PAI[j] );
	}
	
	/**
	 * With PosTale 14 and a discard from slot 3, slot 3 takes the drawn tile, slots 1..13 are
	 * re-sorted and slot 14 is cleared; PosTale itself is unchanged.
	 */
	static void afterSute( CPlayerJAN lcpp, int posTile ) {
//	捨てる時実行
		CTePAI pai = lcpp.TePAI;
		
		// 捨てる牌を後ろに持ってくる（ソートのときのため）
		CPAI.swap( pai.PAI[pai.PosTale], pai.PAI[posTile] );
		// ソート
		sort( pai, pai.PosTale-1 );
		pai.PAI[pai.PosTale].Kind = 0;	pai.PAI[pai.PosTale].Num = 0;
	}

	static void copyValue( CTePAI pai, CTePAI pai1 ) {
		pai.PosTale = pai1.PosTale;
		// Copies tile values, status and PosTale only; the count table, call display data and
		// reach flags are not copied.
		for( int i=1; i<=MAX_TEPAI; i++ ) {
			CPAI.copyValue( pai.PAI[i], pai1.PAI[i] );
			pai.Status[i] = pai1.Status[i];
		}
	}
	
	/**
	 * Only rows 1..4 and columns 1..9 are cleared.
	 */
	public static void resetPAITable( CTePAI pai ) {
		//CTePAI.PAITableをﾘｾｯﾄ
		for( int kind=1; kind<=4; kind++ )
			for( int num=1; num<=9; num++ )
				pai.PAITable[kind][num] = 0;
	}

	public static void makePAITableWithNoFuro( CTePAI pai, boolean ifKansou ) {
		//手牌(副露以外)でﾃｰﾌﾞﾙ作成。
		resetPAITable( pai );
		// Slots 1..13 are counted, or 1..14 when ifKansou is true; here only normal-status slots
		// count, while makePAITableWithFuro counts every slot.
		int lastTilePos = (ifKansou ? MAX_TEPAI:MAX_TEPAI-1);	//true なら14枚目まで見る
		for( int i=1; i<=lastTilePos; i++ )
			if( pai.Status[i]==CTePAI.ST_NORMAL )
				++( pai.PAITable[ pai.PAI[i].Kind ][ pai.PAI[i].Num] );
	}
	
	public static void makePAITableWithFuro( CTePAI pai, boolean ifKansou ) {
		// 手牌(副露を含む)でﾃｰﾌﾞﾙ作成。
		resetPAITable( pai );
		int lastTilePos = (ifKansou ? MAX_TEPAI:MAX_TEPAI-1);	// true なら14枚目まで見る
		for( int i=1; i<=lastTilePos; i++ )
			++( pai.PAITable[ pai.PAI[i].Kind ][ pai.PAI[i].Num ] );
	}
	
	public static int numSamePAIinTePAI( CTePAI pai, CPAI lcpai ) {
		int count = 0;
		for( int i=1; i<=MAX_TEPAI; i++ )
			if( CPAI.ifSame( pai.PAI[i], lcpai ) )
				++count;

		return count;
	}
	
	
	public static boolean ifNoPonKanChi( CTePAI pai ) {	
		// The loop variable is unused, so the result is false exactly when disNumNaki is positive.
		for( int i=1; i<=CPlayerJAN.NumPlayer; i++ )
			if( 0 < pai.disNumNaki )
				return false;
		return true;
	}
	
	public static boolean ifNoNaki( CTePAI pai ) {
		//通常または状態 3 以外の牌があれば鳴きあり
		if( pai.disNumNaki == 0 )
			return true;
		
		// A hand with calls still counts as closed when every slot is either normal or a closed
		// kan (CAgari.ST_ANKAN).
		for( int i=1; i<=MAX_TEPAI; i++ )
			if( pai.Status[i] != CTePAI.ST_NORMAL && pai.Status[i] != CAgari.ST_ANKAN )
				return false;
		return true;
	}
	
	public static void setStand( CTePAI pai, boolean ifStand ) {
		for( int i=1; i<=pai.PosTale; i++ )
			pai.PAI[i].IfStand = ifStand;
	}
	
}
