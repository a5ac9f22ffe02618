/*
 * A convex circular obstacle drawn as a black disc. It finds where a ball step first comes within
 * r+3 of its center and reports a bounce with restitution 0.5.
 */
import java.awt.Color;
import java.awt.Graphics;

class CMainYaku extends CCircle
{
	CMainYaku()
	{
		super();
		IfConcavity = false;
		e = 0.5;
	}

	CMainYaku(CVector C0, double r0, double e0)
	{
		super(C0, r0, e0, false);
		// The restitution is fixed at 0.5 after the superclass call, whatever e0 was passed.
		e = 0.5;
	}

	public void draw(Graphics g)
	{
		g.setColor(Color.black);
		g.fillOval((int)(C.x-r), (int)(C.y-r), (int)(r*2), (int)(r*2));
	}

	public int checkTouch(CBall ball, CMoveInfo info)
	{
		//すでに接触状態にある場合
		if (CVector.length2(C, ball.p1) < (r+3)*(r+3) + CObject.dFx)
		{
			if (ball.PrevMotion != CMoveInfo.REFRECT)
			{
				return CMoveInfo.NONE;
			}
			//円周上まで移動させる
			ball.p1 = CVector.add(C, CVector.setLength(r+3, CVector.fromTo(C, ball.p1)));
		}

		CVector L01 = CVector.fromTo(ball.p1, ball.p2);
		CVector dir01 = CVector.fromTo(ball.p1, C);
		double a01 = CVector.length2(L01);
		double t02 = -2 * CVector.innerProduct(dir01, L01);
		double c02 = CVector.length2(dir01) - (3+r) * (3+r);
		// Solves |p1 + t·L01 − C|² = (r+3)² and takes the earlier root that lies between −dFx and
		// 1, which is inside this step.
		double t01 = CMath.quadra(a01,t02,c02, -CObject.dFx, 1,ERROR, CObject.dFx);
		if (t01 == ERROR) return CMoveInfo.NONE; //当たらない

		//当たったので当たり情報を作成しinfoに放り込む
		info.PosTouch = CVector.add(ball.p1, CVector.mult(t01, L01));
		info.DirTouch = CVector.vertical(CVector.fromTo(C, info.PosTouch));
		info.e = e;

		return CMoveInfo.REFRECT;
	}
}
