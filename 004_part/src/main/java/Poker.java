/*
 * Applet entry point that sets the static CFBLib.apMain to itself, builds the CPoker game and
 * forwards painting, button actions and mouse presses to it.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class Poker extends	Applet
						implements	ActionListener,
									MouseListener
{
	// アプリケーション
	CPoker theApp;

	// 初期化
    public void init()
    {
    	// Must come before the CPoker constructor, which uses CFBLib.apMain for the card system
    	// and the labels.
    	CFBLib.apMain = this;
		theApp = new CPoker(this);

		addMouseListener(this);
    }

	// 画面を描く
    public void paint(Graphics g)
    {
    	theApp.paint(g);
    }

	/**
	 * Paints straight away without clearing first, since CPoker always draws a whole frame.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void actionPerformed(ActionEvent ev)
	{
		theApp.actionPerformed(ev);
	}

	public void mousePressed(MouseEvent ev) {
		theApp.mousePressed(ev);
	}
	public void mouseClicked(MouseEvent ev) {
	}
	public void mouseReleased(MouseEvent ev) {
	}
	public void mouseEntered(MouseEvent ev) {
	}
	public void mouseExited(MouseEvent ev) {
	}
	
}
