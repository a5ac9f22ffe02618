/**
 * Holds the wall as 136 tiles at indexes 1..136, four copies each of 9+9+9+7 faces, with Pos as
 * the index of the last tile handed out. init must run first to create the tiles. suffle then
 * randomizes them in place and rewinds Pos to 0, giveFirstPAI deals from there, and take1PAI
 * advances Pos by one per draw. numRestPAI turns Pos and the kan count into the number of draws
 * left, which checkRyukyoku tests.
 */
class CPAIQue extends CDebug {
	//山牌を表現するクラス。１つ１つのパイは構造体であるが（CPAI）、
	//これはあくまでも配列である。ツモ切りのときに利用するのみであり、
	//あとは変数 Posを使っていき、余計な操作・アロケートはしない。
	//４人打ちと三麻は同一のクラスで表現できる。
	
	private static final int MAX_PAI = 136;
	private static final int[] MaxNum = { 0, 9, 9, 9, 7 };
	private static final int MaxKind = 4;	//萬、索、筒、字
	
	
	/////////////////////////////////////////////////////////////////////////////
	//静的メンバ
	
	public static int Pos=0;
	static CPAI[] PAI = new CPAI[MAX_PAI+1];
	
	
	/////////////////////////////////////////////////////////////////////////////
	//関数
	
	//山を初期化する
	public static void init() {
		//山を初期化・浮かす
		Pos = 0;
		for( int kind=1; kind<=MaxKind; kind++ )
			for( int num=1; num<=MaxNum[kind]; num++ )
				for( int copy=1; copy<= 4; copy++ ) {
					Pos++;	PAI[Pos] = new CPAI( kind, num );
				}
		
		PAI[0] = new CPAI();		//初期化は今のところここのみ
	}
	
	public static void suffle( int LoopLen ) {	// シャッフル

		for( int i1=1; i1<=LoopLen; i1++ )
			for( int i=1; i<=MAX_PAI; i++ ) {
				// Math.random is below 1, so j falls in 1..MAX_PAI; each slot is swapped with a
				// random partner once per pass.
				int j = (int)(Math.random() * MAX_PAI) + 1;
				CPAI.swap( PAI[i], PAI[j] );
			}
		 
		Pos = 0;	//このサブルーチンでの初期化はここのみ
	}
	
	public static void suffle() { suffle( 1 ); }
	
	public static void giveFirstPAI() {
		suffle();
		
		for( int i=1; i<=CPlayerJAN.NumPlayer; i++ ) {
			// Deals starting from the dealer, 13 tiles per player in turn, so after dealing to
			// four players Pos is 52.
			CPlayerJAN lcpp = CPlayerJAN.PlayerJAN[ CBa.truePlayer( CBa.WhoOYA+i-1 ) ];
			for( int n=1; n<=13; n++ ) {
				CPAI.copyValue( lcpp.TePAI.PAI[n], PAI[++Pos] );
			}
			// Slot 14 is left empty for the first draw.
			CPAI.set( lcpp.TePAI.PAI[14], 0, 0 );
		}
	}
	
	public static void take1PAI( CPlayerJAN lcpp ) {	//1枚のツモ、補充
		CPAI.copyValue( lcpp.TePAI.PAI[lcpp.TePAI.PosTale], PAI[++Pos] );
	}
	
	public static int numRestPAI() {	//残りのツモ数をチェックする
		// With four players and no kans, right after dealing (Pos 52) this gives 136-13-52 = 71
		// draws left.
		if( CPlayerJAN.NumPlayer==4 ) return( 136-13-Pos-CBa.NumKAN );
		else							return( 76-10-Pos-CBa.NumKAN );
	}
	
	public static boolean checkRyukyoku() {
		return (numRestPAI()<1);
	}
	
	public static void setPAIQue() {
	}
};
