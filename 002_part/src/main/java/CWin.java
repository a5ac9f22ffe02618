/**
 * Holds static winning-hand state: the winner, the source of the winning tile, the tile itself and
 * the payment amounts. resetNakiAble clears only the winner and the source.
 */
class CWin {
//　アガリに関する変数を集める（連荘に関するものもとりあえず）。これもまたpublic
//　アガリに関する計算のときのみに利用可能。

	static int WhoWin;
	static int WhosePAI;
	static CPAI AgariPAI = new CPAI( 0, 0 );

	static long HowPayOYA;
	static long HowPayKO;
	
	
	/////////////////////////////////////////////////////////////////////////////
	//初期化

	public static void resetNakiAble() {
		WhoWin = 0;
		WhosePAI = 0;
	}
}
