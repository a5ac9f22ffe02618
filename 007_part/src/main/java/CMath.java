////////////////////////////////////////////////////////////////////////
// 数学的かつ幾何学的処理
////////////////////////////////////////////////////////////////////////

class CMath
{
	//二次方程式の解。解が見つからなかったらtFinalを返す
	static double quadra(double a01, double b01, double c01, double tFinal, double IfSameSign, boolean IfMax)
	{
		if (a01 == 0)
		{
			if (b01 == 0.0)
			{
				return tFinal;
			}
			else
			{
				return c01 / b01;
			}
		}
		else
		{
			double D = b01 * b01 - 4 * a01 * c01;
			// A discriminant below IfSameSign means no root. A negative IfSameSign lets slightly
			// negative values through, and these are clamped to zero so sqrt gets no negative
			// input.
			if (D < 0 + IfSameSign)
			{
				return tFinal;
			}
			if (D < 0)
			{
				D = 0;
			}
			return IfMax ? (-b01 + Math.sqrt(D)) / 2 / a01 : (-b01 - Math.sqrt(D)) / 2 / a01;
		}
	}

	//b01の符号でどちらの解を採用するかを決める
	static double quadraABS(double a01, double b01, double c01, double tFinal, double IfSameSign, boolean IfMax)
	{
		// With IfMax false this picks the root of smaller magnitude; for a=1, b=2, c=−3 it returns
		// 1 rather than −3.
		return quadra(a01, b01, c01, tFinal, IfSameSign, IfMax ? (b01<=0) : (0<b01));
	}

	//範囲[t1,t2]内の解を返す。解が見つからなかったらtFinalを返す
	static double quadra(double a01, double b01, double c01, double t1, double t2, double tFinal, double IfSameSign)
	{
		if (a01 == 0)
		{
			if (b01 == 0.0)
			{
				return tFinal;
			}
			else
			{
				return c01 / b01;
			}
		}
		else
		{
			double D = b01 * b01 - 4 * a01 * c01;
			if (D < 0 + IfSameSign)
			{
				return tFinal;
			}
			if (D < 0)
			{
				D = 0;
			}
			// The minus root is tried first, then the plus root, and the first one inside the
			// range is returned.
			double v = (-b01 - Math.sqrt(D)) / 2 / a01;
			if (t1 <= v && v <= t2)
			{
				return v;
			}
			else
			{
				v = (-b01 + Math.sqrt(D)) / 2 / a01;
				if (t1 <= v && v <= t2)
				{
					return v;
				}
				else
				{
					return tFinal;
				}
			}
		}
	}

	//正数ベースで余りを求める
	static int mod2(int a, int b)
	{
		if (b==0) return 0;
		int v = (a-(b*(a/b)));
		// Integer division truncates toward zero, so this lifts negative remainders; mod2(−3, 17)
		// gives 14.
		if (v<0) v+=b;
		return v;
	}
}
