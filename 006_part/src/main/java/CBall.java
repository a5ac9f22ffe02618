/**
 * Ball with position p and velocity v; r is half of w and h, and reset, called by the constructor,
 * zeroes PosHole.
 */
class CBall {
	public final static double w = 9, h = 9, r = 4.5;
	public CVector p, v;
	public int PosHole;

	CBall() {
		p = new CVector();
		v = new CVector();
		reset();
	}

	public void reset() {
		PosHole=0;
	}

	public void setPos(double x, double y) {
		p.x = x; p.y = y;
	}

	public void setV(double x, double y) {
		v.x = x; v.y = y;
	}

}
