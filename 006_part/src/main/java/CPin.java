/**
 * Pin at p with radius r; a new pin starts enabled with e at 0.35.
 */
class CPin {
	CVector p;
	double r;
	double e; // 反動係数
	boolean enabled;

    CPin() {
        p = new CVector();
        e = 0.35;
        enabled = true;
    }
}
