/*
 * A win hole drawn as the Start.gif picture at its top-left corner, with hit tests inherited from
 * CWinHole.
 */
import java.awt.Graphics;
import java.awt.Image;

      class  CStartHole extends CWinHole {
      static Image	ImgPic;

	CStartHole() {
		this( new CVector(), new CVector(), 0 );
	}

      CStartHole(CVector lt,CVector wh, int pay){
		super(lt,wh,pay);

		// ImgPic is static, so every construction reloads the one image that all instances draw.
		ImgPic = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(),"Start.gif");
     }

	public void	draw(Graphics g){
		g.drawImage( ImgPic , (int)LeftTop.x  , (int)LeftTop.y , CFBLib.apMain );
	}
};
