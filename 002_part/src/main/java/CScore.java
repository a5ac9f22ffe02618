/*
 * Collects up to 15 text lines and draws them as yellow text in a blue rounded box; reset empties
 * the list, and add appends lines until the list is full and drops any after that.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

class CScore extends CDebug {
	//スコア表示

	private static final int MAX_MSG = 15;
	public static String[] Msg = new String[MAX_MSG+1];
	public static int NumMsg = 0;
	
	private static final int X0 = 80;
	private static final int Y0 = 60;
	private static final int W0 = 155;
	private static final int H0 = 12;
	private static final int d = 5;

	
	public static void reset() {
		NumMsg = 0;
	}
	
	public static void add( String msg ) {
		if( MAX_MSG <= NumMsg ) return;
		
		Msg[++NumMsg] = msg;
	}
	
	public static void draw( Graphics g ) {
		if( NumMsg<1 ) return;		// 表示するものが何もない
		
		int Pos = 0;
		String	ss1 = new String();
		String	ss2 = new String();
		
		g.setColor( Color.blue );
		// Box height grows with the line count: 3 lines give 3*12+10 = 46 pixels.
		g.fillRoundRect( X0-d, Y0-d, W0, NumMsg*H0+2*d, 10, 10 );

		g.setColor( Color.yellow );
		g.setFont( new Font( "Serif", Font.PLAIN, 10 ) );
		
		for( int m=1; m<=NumMsg; m++ ) {
			int len = Msg[m].length();
			
			// Lines other than the last four are split into a label and a right column: "ABCDEFG"
			// gives "BCD" and "FG", dropping the first character and the third from last. The last
			// four lines, and lines of three characters or fewer, are drawn whole.
			if( m<=NumMsg-4 && 3<len ) {		//スコア表示はすべて右によせる
				ss1 = Msg[m].substring(1, len-3);
				ss2 = Msg[m].substring( len - 2 );
			}
			else {
				ss1 = Msg[m];
				ss2 = "";
			}
			
			g.drawString( ss1, X0+10, Y0+m*H0-d );
			g.drawString( ss2, W0+35, Y0+m*H0-d );
		}
	}
};
