/*
 * Applet shell that sets itself as CFBLib.apMain before creating a CSlot02_2, then forwards
 * painting and button events to it.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Slot extends Applet implements ActionListener
{
	CSlot02_2 theApp;
	
	List Debug = new List(10);
	Button btnStatics= new Button("統計");

	
	public void init()
	{
		CFBLib.apMain = this;
		theApp = new CSlot02_2();
 
		// The statistics button is added hidden but still routes clicks to actionPerformed.
		btnStatics.setVisible(false);
		btnStatics.setBounds(210, 200, 100, 20);
		add(btnStatics);
		btnStatics.addActionListener(this);

}
	
	public void paint(Graphics g)
	{
		theApp.paint(g);
	}
	
	/**
	 * Skips the default background clear and just repaints.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}
	
	public void actionPerformed(ActionEvent ev)
	{//------------------------------------ボタンイベント受け取り	
		theApp.actionPerformed(ev);
	}

}
