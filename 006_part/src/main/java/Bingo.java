/*
 * Applet shell that hands all drawing and input to one CBingo: init stores the applet in
 * CFBLib.apMain before building CBingo, then paint, actionPerformed and mousePressed forward to
 * it, while the other mouse callbacks do nothing.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class Bingo extends Applet implements ActionListener, MouseListener {
    CBingo theApp;

    public void init() {
        CFBLib.apMain = this;
        theApp = new CBingo();
        addMouseListener(this) ;
    }

    public void paint(Graphics g) {
        theApp.paint(g);
    }

    /**
     * Calls paint directly, skipping the background clear that the default AWT update does first.
     */
    public void update(Graphics g) {
        paint(g);
    }
    

    public void actionPerformed(ActionEvent e) {
        theApp.actionPerformed(e);
	}

    public void mousePressed(MouseEvent e) {
        theApp.mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
	}

    public void mouseClicked(MouseEvent e) {
	}

    public void mouseEntered(MouseEvent e) {
	}
    
    public void mouseExited(MouseEvent e) {
	}
}
