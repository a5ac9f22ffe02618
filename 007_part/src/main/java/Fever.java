/*
 * Applet entry point that forwards painting and action events to a CFever01 instance, then ends
 * balls and the discharge timer on stop.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Fever extends Applet implements ActionListener{

    CFever01	theApp;

    List Debug = new List(10);
    
    public void init() {
        // Set before CFever01 is built, since code such as CStartHole's constructor loads images
        // through it.
        CFBLib.apMain = this ;
        
        theApp = new CFever01();
        
        Debug.setBounds(225,5,90,140);
        add( Debug );
        Debug.setVisible( false );
    }
    
    public void paint(Graphics g) {
        theApp.paint(g);
    }
    
	/**
	 * Paints directly, skipping the default background clear.
	 */
	public void update(Graphics g) {
		paint(g);
	}

    public void actionPerformed(ActionEvent evt) {
        theApp.actionPerformed( evt );
    }

    public void stop() {
		CBall.onAppEnd();
		theApp.stopDischargeTimer();
    }

}
