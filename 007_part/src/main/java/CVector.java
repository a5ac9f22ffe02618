/**
 * Mutable 2D vector with static helpers that return new vectors for arithmetic, lengths, angles,
 * rotation and segment intersection; only copy writes into an existing vector.
 */
class  CVector{
	public double x,y;

	/**
	 * Tolerance that lets getPosCross accept parameters slightly outside 0..1.
	 */
	static double dE = 0.001;

	CVector() {
		x=0; y=0;
	}
	CVector(double dx,double dy){ x=dx; y=dy; }

	public static CVector add(CVector v1,CVector v2){
		return new CVector(v1.x+v2.x,v1.y+v2.y);
	}
	public static CVector minus(CVector v1,CVector v2){
		return new CVector(v1.x-v2.x,v1.y-v2.y);
	}
	public static CVector fromTo(CVector v1,CVector v2){
        return new CVector(v2.x-v1.x,v2.y-v1.y);
    }
	public static CVector mult(double d,CVector v1) {
		return new CVector(d*v1.x,d*v1.y);
	}
	/**
		@return if perpendicular then 0 else positive / negative value
	*/
	public static double innerProduct(CVector v1,CVector v2) {
		return v1.x*v2.x+v1.y*v2.y;
	}

	public static CVector equal( CVector v){
		return new CVector( v.x , v.y );
	}

	/**
	 * Copies v1 into v0, so the destination comes first.
	 */
	public static void copy( CVector v0 ,CVector v1){
		v0.x = v1.x;
		v0.y = v1.y;
	}

	public static double length( CVector v1, CVector v2){
		CVector v = minus(v1,v2);
		return Math.sqrt( v.x*v.x + v.y*v.y );
    }
	public static double length( CVector v){
		return Math.sqrt( v.x*v.x + v.y*v.y );
    }
	public static double length2( CVector v1, CVector v2){
		CVector v = minus(v1,v2);
		return v.x*v.x + v.y*v.y;
    }
	public static double length2( CVector v){
		return v.x*v.x + v.y*v.y;
    }

	public static double cos( CVector v1, CVector v2){
		double dl1 = length(v1);
		double dl2 = length(v2);
		// Zero-length input gives 0, so Angle returns -π/2 instead of NaN.
		if( dl1==0 || dl2==0 ) return 0.0;
		return (v1.x*v2.x + v1.y*v2.y )/dl1/dl2;
	}

	public static double Angle( CVector v1, CVector v2){
	    // rad
	    double base = Math.acos( cos(v1,v2) );
	    // The sign follows the cross product, giving radians in [-π, π).
	    return ( 0<v1.x*v2.y - v1.y*v2.x )? base: -base;
	}
	static public CVector turn(double d,CVector v){
		double c=Math.cos(d),s=Math.sin(d);
		// Example: turn(π/2, (1,0)) gives (0,-1), the same as vertical((1,0)).
		return new CVector( c*v.x+s*v.y, -s*v.x+c*v.y );
	};
	static public CVector vertical(CVector v){
		return	new CVector( v.y , -v.x );
	};
	static public CVector unit(CVector v){
		double l = length(v);
		// A zero vector is returned as the same object, so setLength on it yields (0,0).
		if( l==0.0 ) return v;
		return	mult( 1.0/l , v );
	};

	static public CVector setLength(double d,CVector v){
		return mult( d, unit(v) );
	}

	public static CVector average(CVector v1,CVector v2) {
		return new CVector( (v1.x+v2.x)/2.0, (v1.y+v2.y)/2.0 );
	}

/** Intersection point of segment v1-v2 and segment v3-v4, or null if none.
	@param v1 : start of segment 1
	@param v2 : end of segment 1
	@param v3 : start of segment 2
	@param v4 : end of segment 2
*/
static CVector getPosCross(CVector v1,CVector v2, CVector v3,CVector v4) {
		CVector ab=fromTo(v1,v2);
		CVector ac=fromTo(v1,v3);
		CVector cd=fromTo(v3,v4);

		CVector tdc = ab;
		CVector sac = cd;
		double det = tdc.x*sac.y - tdc.y*sac.x;
		
		// det is the cross product of the two directions; zero means parallel or collinear and is
		// reported as no crossing.
		if( det==0 ) return null;
		
		double t = ( tdc.y*ac.x - tdc.x*ac.y )/det;
		// t is the parameter along v3-v4 and s along v1-v2; each must lie in [0,1] widened by dE.
		if( t+dE<0 || 1<t-dE) return null;  // <-0.001||(1+0.001)<
		
		double s = ( sac.y*ac.x - sac.x*ac.y )/det;
		if( s+dE<0 || 1<s-dE ) return null;  // <-0.001||(1+0.001)<
		
		// Example: v1=(0,0), v2=(2,0), v3=(1,-1), v4=(1,1) gives det=4, t=s=0.5 and the result
		// (1,0).
		return add(v3, mult(t, sac));
	}

}
