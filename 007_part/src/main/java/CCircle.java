/**
 * Circular obstacle with center C, radius r, the inherited n and a concavity flag, tagged as
 * CIRCLE.
 */
class CCircle extends CObject{

	CVector C = new CVector();
	double r;
	boolean IfConcavity = true;

	CCircle(){
		this(new CVector(),0,0,true);
	}

	CCircle(CVector pC,double r,double n,boolean IfConcavity){
		this.C = CVector.equal(pC);
		this.r = r;
		this.n = n;
		this.IfConcavity = IfConcavity;
		Kind = CIRCLE;
	}

}
