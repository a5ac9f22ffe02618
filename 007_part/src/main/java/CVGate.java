/*
 * A win hole drawn as its yellow base rectangle with a black overlay for its state: a filled inset
 * when IfOpen is set, an outline when it is closed.
 */
import java.awt.Color;
import java.awt.Graphics;

      class  CVGate extends CWinHole {
 
	CVGate(){
		this( new CVector(), new CVector(), 0 );
	}

      CVGate(CVector lt,CVector wh,int pay){
		super(lt,wh,pay);
      }

	public void	draw(Graphics g){
		super.draw(g);
	
		g.setColor( Color.black );
		if( IfOpen ){
			// open state
			g.fillRect( (int)LeftTop.x+2 , (int)LeftTop.y , (int)WidthHeight.x-4 ,(int)WidthHeight.y-1 );
		}else{
			// close state
			g.drawRect( (int)LeftTop.x , (int)LeftTop.y , (int)WidthHeight.x ,(int)WidthHeight.y );
		}
	}

};
