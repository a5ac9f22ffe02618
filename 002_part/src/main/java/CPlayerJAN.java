/*
 * Keeps one record per seat, each with a hand (CTePAI), a discard pond (CSutePAI) and per-turn
 * permission flags for calls, reach and winning. init builds the seats with seat 1 as the human,
 * nextKyoku clears hands, ponds and flags for a new hand, and setDrawData lays out tile positions.
 * During play, takePAI draws a tile and recomputes what the player may do. afterSute then moves
 * the discard to the pond and either ends the hand or passes the turn through pMAJ.GameStage.
 */
import java.awt.Graphics;

abstract class CPlayerJAN extends CDebug {
	//CMahjongにおいて、プレイヤーの構造体。
	
	/////////////////////////////////////////////////////////////////////////////
	//静的メンバ

	public static int NumPlayer;
	public static CPlayerJAN[] PlayerJAN;
	public static CComJAN[] ComJAN;
	public static CManJAN ManJAN;

	public static CMahjong pMAJ;
	
	
	/////////////////////////////////////////////////////////////////////////////
	//各メンバ
	
	//初期状態
	int Player;
	boolean IfCom;

	int Direction;		//描画用

	//各変数	
	//描画・アニメーション用
	CTePAI TePAI = new CTePAI();
	CSutePAI SutePAI = new CSutePAI();

	//フラグ
	boolean IfRonAble;
	boolean IfReachAble;
	boolean IfPonAble;
	boolean IfCHILAble;
	boolean IfCHICAble;
	boolean IfCHIRAble;
	boolean IfAnKANAble;
	boolean IfCyaKANAble;
	boolean IfMinKANAble;
	boolean If99PAIAble;
	boolean IfCYANKANAble;
	boolean IfFuroNow;
	boolean[] FlagFuriten = new boolean[4];
			
	//各変数	
	int TypeOfTenpai;
	long Tenbo;
	long dTen;

	//リザルト
	int NumYAKUMAN;
	int[] FuTen = new int[6];
	int MatiFu, BasicFu, TumoFu;
	long NumGetWin;
	
	//CALLBACK
	int CalcType;
	boolean IfKANNow, If13FUTOChecked;	

	CPlayerJAN( int player ) {
		Player = player;
		Direction = player;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//関数



	//初期化 : s
	public static void init( CMahjong pmaj ) {
		NumPlayer = pmaj.NumPlayer;
		
		// Seats are 1-based; ComJAN uses indexes 1..NumPlayer-1 and ComJAN[i] is seat i+1, so with
		// four players ComJAN[1..3] are seats 2..4.
		PlayerJAN = new CPlayerJAN[NumPlayer+1];
		ManJAN = new CManJAN( 1 );
		PlayerJAN[1] = ManJAN;
		ComJAN = new CComJAN[NumPlayer];
		for( int i=1; i<=NumPlayer-1; i++ ) {
			ComJAN[i] = new CComJAN( i+1 );
			PlayerJAN[i+1] = ComJAN[i];
		}
		pMAJ = pmaj;
	}

	//描画 : s
	public static void draw( Graphics g, CPlayerJAN lcpp ) {
		CTePAI.draw( g, lcpp.TePAI );
		CSutePAI.draw( g, lcpp.SutePAI );
	}
	
	public static void draw( Graphics g ) {
		// Only seat 1, the human, is drawn.
		for( int i=1; i<=1; i++ )
			draw( g, PlayerJAN[i] );
	}
	
	
	//リセット・初期化 : s
	public static void beforeTon1() {
		setDrawData();	//東１局になるときの処理のみ
	}
	
	public static void nextKyoku() {
		for( int i=1; i<=NumPlayer; i++ ) {
			CPlayerJAN lcpp = PlayerJAN[i];
			
			CTePAI.nextKyoku( lcpp.TePAI );
			CSutePAI.nextKyoku( lcpp.SutePAI );
			resetNakiAble1( lcpp );
			resetNakiAble2( lcpp );
			lcpp.IfFuroNow = false;
			lcpp.SutePAI.IfNoIPPATU = false;
			// Index 0 of FlagFuriten is not cleared here.
			for( int n=1; n<=3; n++ ) lcpp.FlagFuriten[n] = false;
			
			lcpp.NumYAKUMAN = 0;
			lcpp.IfKANNow = false;
			lcpp.If13FUTOChecked = false;
			
			lcpp.IfRonAble = false;
			lcpp.IfReachAble = false;
			lcpp.IfPonAble = false;
			lcpp.IfCHILAble = false;
			lcpp.IfCHICAble = false;
			lcpp.IfCHIRAble = false;
			lcpp.IfAnKANAble = false;
			lcpp.IfCyaKANAble = false;
			lcpp.IfMinKANAble = false;
			lcpp.If99PAIAble = false;
			lcpp.IfCYANKANAble = false;
		}
	}
	
	public static void resetNakiAble1( CPlayerJAN lcpp ) {
		lcpp.IfCHILAble = false;
		lcpp.IfCHICAble = false;
		lcpp.IfCHIRAble = false;
		lcpp.IfPonAble = false;
		lcpp.IfAnKANAble = false;
		lcpp.IfCyaKANAble = false;
		lcpp.IfMinKANAble = false;
	}
	
	public static void resetNakiAble2( CPlayerJAN lcpp ) {
		lcpp.IfRonAble = false;
		lcpp.IfReachAble = false;
		lcpp.IfCYANKANAble = false;
		lcpp.If99PAIAble = false;
		
		CWin.resetNakiAble();
	}

	public static void setDrawData() {
		
		for( int i=1; i<=NumPlayer; i++ ){
			CPlayerJAN lcpp = PlayerJAN[i];
			CTePAI.setDrawData( lcpp.TePAI, lcpp.Direction, true );
			CSutePAI.setDrawData( lcpp.SutePAI, lcpp.Direction );
		}
	}
	
	// ﾘｰﾁ関係 : ss
	
	public static boolean ifNowReach( CPlayerJAN lcpp ) {
		return CSutePAI.ifNowReach( lcpp.SutePAI );
	}
	
	public static boolean checkReachAble( CPlayerJAN lcpp ) {
		//ﾘｰﾁできる場合のみ本当にﾁｪｯｸ
		if( CPAIQue.numRestPAI() <= NumPlayer-1 )
			return false;			// 流局直前
		
		// Reach was already refused when no more than NumPlayer-1 draws remain, for example three
		// or fewer with four players.
		boolean IfReachAble = false;
		// Each hand slot is tried as the discard; IfSuteReach records which discards keep reach
		// possible, and the result is true if any does.
		for( int n1=1; n1<=lcpp.TePAI.PosTale; n1++ ){	//Tsumo
			lcpp.TePAI.IfSuteReach[n1] = false;
			if( CAgari.checkSuteReach( lcpp, n1, true ) ) {
				lcpp.TePAI.IfSuteReach[n1] = true;
				IfReachAble = true;
			}
		}
			
		return IfReachAble;
	}
	
	
	//ツモ・捨牌 : s
	public static void takePAI( CPlayerJAN lcpp ) {
		final int CallLevel = 3;
		
		// The drawn tile lands in slot PosTale, which must be the empty slot left by the deal or
		// by the last discard.
		CPAIQue.take1PAI( lcpp );
		CFBLib.apMain.repaint();
		
		lcpp.IfFuroNow = false;
		lcpp.FlagFuriten[CallLevel] = false;
		// Drawing clears the furiten flag at index 3 (CallLevel) and the call flags. After this,
		// IfRonAble is set when checkTumoAgari finds a self-drawn win; only when it finds none
		// does a reached player get IfNoIPPATU set.
		resetNakiAble1( lcpp );
		
		//パイを取ったあとの処理
		if( CAgari.checkTumoAgari( lcpp, false ) )
			lcpp.IfRonAble = true;
		else if( ifNowReach( lcpp ) )
			lcpp.SutePAI.IfNoIPPATU = true;
			
		// Reach is checked only for hands without open calls.
		if( CTePAI.ifNoNaki( lcpp.TePAI ) )
			lcpp.IfReachAble = checkReachAble( lcpp );
			
		CPAI.reset( CWin.AgariPAI );
		CFBLib.apMain.repaint();
		
		// Buttons are set last, after every flag above is final.
		pMAJ.setButtonAfterTumo( lcpp );
	}
	
	public static void sutePAI( CPlayerJAN lcpp ) {
		// Only seats flagged as computer discard here; the human discards through the coordinate
		// overload below.
		if( lcpp.IfCom ) CComJAN.sutePAI( lcpp );	//プレイヤーは自分で捨てる
	}
	
	//人間の手牌を捨てる : s
	public static boolean sutePAI( int X, int Y ) {
		CPlayerJAN lcpp = PlayerJAN[1];
		if( lcpp.IfCom )
			return false;		//理論上は起こらない。
		
		return CManJAN.sutePAI( lcpp, X, Y );
	}
	
	public static void afterSute( CPlayerJAN lcpp, int posTile ) {
		// Positions above 23 are ignored.
		if( 23<posTile )	return;		// エラーチェック
		
		// The pond copy must run before CTePAI.afterSute, which swaps the chosen slot's value with
		// the last slot and clears it.
		CSutePAI.afterSute( lcpp, posTile );
		CTePAI.afterSute( lcpp, posTile );
		
		// Otherwise the game moves to the draw stage of the following seat; for seat 2 that is
		// GS_P1TAKE + truePlayer(3) - 1.
		if( pMAJ.checkRyukyoku() ) {
			pMAJ.after1Game();
			pMAJ.hideNakiButton();
		}
		else
			pMAJ.GameStage = pMAJ.GS_P1TAKE + CBa.truePlayer( lcpp.Player+1 ) - 1;
	}
	
	
	//ﾁｰ可能？
	public static boolean ifChiAble( CPlayerJAN lcpp ) {
		return( lcpp.IfCHILAble || lcpp.IfCHICAble || lcpp.IfCHIRAble );
	}
	
	//ｶﾝ可能？
	public static boolean ifKanAble( CPlayerJAN lcpp ) {
		return (lcpp.IfAnKANAble || lcpp.IfMinKANAble || lcpp.IfCyaKANAble);
	}
}
