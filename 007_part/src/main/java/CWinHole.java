/*
 * Rectangular hole that can catch a moving ball. checkIn tests either a point or a ball's step
 * from p1 to p2, checking the rectangle and then four edges pushed out by a margin. When the ball
 * glances a side, it fills the move info. Pay is stored per hole, and IfOpen starts closed.
 */
import java.awt.Color;
import java.awt.Graphics;

/*
	╔═════════════╗
	│　　　　　　　　　　│
	│　  穴　　　　　　　│
	│　　　　　　　　　　│
	│　　　　　　　　　　│
	╚═════════════╝
*/

class CWinHole extends CRectangle {
	protected	boolean	IfOpen = false;
	int	Pay;

	CWinHole(){
		this(new CVector(),new CVector(),0);
	}
	
	CWinHole(CVector lt,CVector wh, int pay){
		super(lt,wh);
		e = 0.5 ;
		Pay = pay;
	}

	public	int		checkIn( CVector p ){
		if( ifInRect(p) ) return  1;
		return 0;
	}
	
	public	int		checkIn( CBall ball, CMoveInfo mi ){
		if( checkIn(ball.p1) == 1 ) return CPachi.IN_WIN_HOLE;   // inside of hole
      
		// Example: LeftTop (100,200) and size 20x30 give a top edge from (103,197) to (117,197)
		// and side edges at x=97 and x=123.
		final double margin = 3.0;
		CVector p0, p1, p;
        // 上の縁
		p0 = CVector.add( LeftTop, new CVector( margin, -margin) );
		p1 = CVector.add( LeftTop, new CVector( WidthHeight.x-margin, -margin) );
		// The top is tested first, so a step that crosses both the top and a side counts as
		// entering the hole.
		if( CVector.getPosCross( ball.p1, ball.p2, p0,p1 ) != null ){
			return CPachi.IN_WIN_HOLE; // 上の縁がぶつかる＝完全にぶつかる
		}
		// 左の縁
		p0 = CVector.add( LeftTop, new CVector( -margin, -margin) );
		p1 = CVector.add( LeftTop, new CVector( -margin, WidthHeight.y+margin) );
		p = CVector.getPosCross( ball.p1, ball.p2, p0,p1 );
		if( p!=null ){
			mi.PosTouch = CVector.equal(p);
			// Side hits report a vertical touch direction and bottom hits a horizontal one; a
			// return of 1 means a touch, not a capture.
			mi.DirTouch = new CVector( 0, 1 );
			return 1;
		}
		// 右の縁
		p0 = CVector.add( LeftTop, new CVector( WidthHeight.x+margin, -margin) );
		p1 = CVector.add( LeftTop, new CVector( WidthHeight.x+margin, WidthHeight.y+margin) );
		p = CVector.getPosCross( ball.p1, ball.p2, p0,p1 );
		if( p!=null ){
			mi.PosTouch = CVector.equal(p);
			mi.DirTouch = new CVector( 0, 1 );
			return 1;
		}
		// 下の縁
		p0 = CVector.add( LeftTop, new CVector( -margin, WidthHeight.y+margin) );
		p1 = CVector.add( LeftTop, new CVector( WidthHeight.x+margin, WidthHeight.y+margin) );
		p = CVector.getPosCross( ball.p1, ball.p2, p0,p1 );
		if( p!=null ){
			mi.PosTouch = CVector.equal(p);
			mi.DirTouch = new CVector( 1, 0 );
			return 1;
		}

		return 0;
	}

	public void	draw(Graphics g){
		g.setColor( Color.yellow );
		g.fillRect( (int)LeftTop.x , (int)LeftTop.y , (int)WidthHeight.x ,(int)WidthHeight.y );
	}

};
