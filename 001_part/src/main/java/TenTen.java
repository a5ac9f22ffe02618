/*
 * Applet entry point that builds the game and forwards painting, button actions and mouse presses
 * to it; other mouse events are ignored.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public
class TenTen extends Applet
	implements ActionListener,MouseListener{
	
	CTenTen tenten;

	public void init(){
		// Set before construction because the CTenTen constructor uses CFBLib.apMain to add labels
		// and load images.
		CFBLib.apMain = this;
		tenten = new CTenTen();	
		
		addMouseListener(this);
	}
	public void paint(Graphics g){
		tenten.paint(g);
	}
	public void update(Graphics g){paint(g);}
	public void actionPerformed(ActionEvent e){
		tenten.actionPerformed(e);
	}
	public void mousePressed(MouseEvent evt){ tenten.mousePressed(evt);}
	public void mouseClicked(MouseEvent evt){ }
	public void mouseReleased(MouseEvent evt){ }
	public void mouseEntered(MouseEvent evt){ }
	public void mouseExited(MouseEvent evt){ }

}
