/**
 * Mutable 2D vector with static helpers; add, minus, mult and turn return new vectors, while copy
 * writes B's components into A in place.
 */
class CVector {
	public double x, y;

	CVector() {
		x = 0; y = 0;
	}

	CVector(double ix, double iy) {
		x = ix; y = iy;
	}

	public static CVector add(CVector A, CVector B) {
		return new CVector(A.x+B.x , A.y+B.y);
	}

	public static CVector minus(CVector A, CVector B) {
		return new CVector(A.x-B.x , A.y-B.y);
	}

	public static CVector mult(double A, CVector B) {
		return new CVector(A*B.x , A*B.y);
	}

	public static void copy(CVector A, CVector B) {
		A.x = B.x; A.y = B.y;
	}

	public static double length(CVector A) {
		return Math.sqrt(A.x * A.x + A.y * A.y);
	}

	public static double length2(CVector A) {
		return A.x * A.x + A.y * A.y;
	}

	/**
	 * Returns 0 when either vector has zero length, so no division by zero occurs; e.g. (1,0) and
	 * (0,2) give 0/1/2 = 0.
	 */
	public static double cos(CVector A, CVector B) {
		double lA= length(A);
		double lB= length(B);
		if(lA==0 || lB==0)
			return 0;
		else
			return ( A.x*B.x + A.y*B.y ) / lA / lB;
	}

	/**
	 * Rotates B by A radians, clockwise in y-up axes; e.g. A = π/2 gives sin 1, cos 0 and maps
	 * (1,0) to (0,-1).
	 */
	public static CVector turn(double A, CVector B) {
		double sin= Math.sin(A);
		double cos= Math.cos(A);
		return new CVector( cos*B.x + sin*B.y,
		  -sin*B.x + cos*B.y );
	}
}
