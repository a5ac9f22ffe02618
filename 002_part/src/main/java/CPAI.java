/*
 * Models one tile as a kind/number pair, where (0,0) means an empty slot. It also holds the screen
 * rectangle, facing and standing flag used to draw the tile. init loads the images indexed by
 * Direction, and each draw call cuts the tile's face out of that sheet using the tile's own Width
 * and Height as the cell size. The static helpers compare, copy, swap and clear only Kind and Num,
 * so drawing data stays with the slot while tile values move between slots.
 */
import java.awt.Graphics;
import java.awt.Image;

class CPAI extends CDebug {

	//１つ１つのパイの構造体
	public int Kind;		//   萬子 ,   索子 ,   筒子 ,   字牌 ,「0」
	public int Num;			//   1〜9,    1〜9,    1〜9,    1〜7,「0」
	
	//描画用
	public int Left;
	public int Top;
	public int Width;
	public int Height;
	public int Direction;
	public boolean IfStand;


	/////////////////////////////////////////////////////////////////////////////
	//静的ﾒﾝﾊﾞ

	public static Image[] ImgPic;
	
	
	/////////////////////////////////////////////////////////////////////////////
	//構成・破壊
	
	CPAI( int kind, int num ) {
		//各種代入
		Kind = kind;		Num = num;
		Direction = 0;		IfStand = true;
	}
	
	CPAI() { this( 0, 0 ); }
	
	CPAI( CPAI lcpai ) { this( lcpai.Kind, lcpai.Num ); } 

	
	public void set( int kind, int num ) {
		Kind = kind;	Num = num;
	}
	
	public static void set( CPAI lcpai, int kind, int num ) {
		lcpai.Kind = kind;	lcpai.Num = num;
	}
	
	
	/////////////////////////////////////////////////////////////////////////////
	//描画

	//Image配列の初期化・読み込み
	public static void init( int MAX_PAI ) {
		
		// Index 0 is left unfilled and sheets are loaded only for indexes 1 through MAX_PAI, so
		// Direction must stay in that range when drawing.
		ImgPic = new Image[MAX_PAI+1];
		for( int n=1; n<=MAX_PAI; n++ )
			ImgPic[n] = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(), "PAI" + n + ".gif");
	}
	
	//立っている牌を描画
	static void drawStandPAI( Graphics g, CPAI lcpai ) {
		// The sheet is a grid with one row per kind and one column per number; for Kind 2, Num 5
		// and a 21x28 cell, the source corner is (84, 28).
		int sx = (lcpai.Num-1) * lcpai.Width;
		int sy = (lcpai.Kind-1) * lcpai.Height;
		int sw = lcpai.Width;				//ブロックの幅
		int sh = lcpai.Height;				//ブロックの高さ
		
		g.drawImage( ImgPic[lcpai.Direction], lcpai.Left, lcpai.Top,
					 lcpai.Left + lcpai.Width, lcpai.Top + lcpai.Height,
					 sx, sy, sx + sw, sy + sh, CFBLib.apMain );
	}
	
	//倒れた牌を描画
	static void drawNotStandPAI( Graphics g, CPAI lcpai ) {
		//白いﾊﾟｲを描く
		final int LeftSample = 8;
		final int TopSample = 3;
		
		
		// Cell column 8, row 3 holds the blank lying tile; with a 21x28 cell it starts at (168,
		// 84).
		int sx = LeftSample * lcpai.Width;
		int sy = TopSample * lcpai.Height;
		int sw = lcpai.Width;				//ブロックの幅
		int sh = lcpai.Height;				//ブロックの高さ
		
		g.drawImage( ImgPic[lcpai.Direction], lcpai.Left, lcpai.Top,
					 lcpai.Left + lcpai.Width, lcpai.Top + lcpai.Height,
					 sx, sy, sx + sw, sy + sh, CFBLib.apMain );
		
		
		//文字を描く
		final int LEFT_OFFSET = 2;
		final int TOP_OFFSET = 7;
		final int TOP_OFFSET2 = 1;
		final int HEIGHT_OFFSET2 = 1;
		
		// The face is cut from the same cell as a standing tile but trimmed: with 21x28 it is
		// 19x20 pixels taken 2 right and 7 down. It is placed only 1 down, so the face sits 6
		// pixels higher than in the standing image.
		int sx2 = (lcpai.Num-1) * lcpai.Width + LEFT_OFFSET;
		int sy2 = (lcpai.Kind-1) * lcpai.Height + TOP_OFFSET;
		int sw2 = lcpai.Width - LEFT_OFFSET;				//ブロックの幅
		int sh2 = lcpai.Height - TOP_OFFSET - HEIGHT_OFFSET2;	//ブロックの高さ
		int x1 = lcpai.Left + LEFT_OFFSET;
		int y1 = lcpai.Top + TOP_OFFSET2;
		int	x2 = x1 + sw2;
		int	y2 = y1 + sh2;
		
		g.drawImage( ImgPic[lcpai.Direction], x1, y1, x2, y2, sx2, sy2, sx2+sw2, sy2+sh2, CFBLib.apMain );
	}
	
	static void draw( Graphics g, CPAI lcpai ) {
		// Empty slots draw nothing, which lets callers loop over whole arrays.
		if( lcpai.Kind==0 && lcpai.Num==0 ) return;
		
		if( lcpai.IfStand )	drawStandPAI( g, lcpai );
		else				drawNotStandPAI( g, lcpai );
		
	}

	static void setDrawData( CPAI lcpai, int direction, boolean ifStand,
							int left, int top, int width, int height ) {
		lcpai.Direction = direction;	lcpai.IfStand = ifStand;
		lcpai.Left = left;				lcpai.Top = top;
		lcpai.Width = width;			lcpai.Height = height;
	}
	
	
	/////////////////////////////////////////////////////////////////////////////
	//計算用
	
	//代入・交換 : s
	public static CPAI equal( CPAI lcpai ) { return new CPAI( lcpai ); }
	
	/**
	 * Only the tile value is copied; the target keeps its own position, size, direction and
	 * standing flag.
	 */
	public static void copyValue( CPAI lcpai, CPAI lcpai1 ) {
		lcpai.Kind = lcpai1.Kind;	lcpai.Num = lcpai1.Num;
	}
	
	public static void swap( CPAI lcpai, CPAI lcpai1 ) {
		int kind = lcpai.Kind;		int num = lcpai.Num;
		
		lcpai.Kind = lcpai1.Kind;	lcpai.Num = lcpai1.Num;
		lcpai1.Kind = kind;			lcpai1.Num = num;
	}

	
	//判定 : s
	public static boolean ifSmall( CPAI lcpai, CPAI lcpai1 ) {
		// Orders by kind first, then by number, which is the order CTePAI.sort uses; equal tiles
		// are not small.
		if( lcpai.Kind<lcpai1.Kind ) 					return true;
		else if( lcpai.Kind==lcpai1.Kind )	return( lcpai.Num<lcpai1.Num );
		else											return false;
	}
	
	//リセット・初期化 : s
	public static void reset( CPAI lcpai ) { 
		lcpai.Kind = 0;		lcpai.Num = 0;
	}

	public static boolean if19Zi( CPAI lcpai ) {
		// Any kind 4 tile, and any tile numbered 1 or 9, gives true; an empty tile (0,0) gives
		// false.
		return( lcpai.Kind==4 || lcpai.Num==1 ||lcpai.Num==9 );
	}
	
	public static boolean ifSame( CPAI lcpai, CPAI lcpai1 ) {
		return( lcpai.Kind==lcpai1.Kind && lcpai.Num==lcpai1.Num );
	}
	
}
