/*
 * Pattern anchored at BaseX, BaseY with eleven offset slots; setData sets the base, zeroes offset
 * 0 and stores IfNeedConti.
 */
import java.awt.Color;

class CYaku {
	int BaseX, BaseY;
	int dx[] = new int[11];
	int dy[] = new int[11];
	boolean IfEnable, IfNeedConti;
	int NumArea;
	Color color;
	int[] Pay = new int [6];

	public void setData(int x, int y, boolean bK) {
		BaseX = x; BaseY = y;
		dx[0] = 0; dy[0] = 0;
		IfNeedConti = bK;
	}
}
