/*
 * Hosts the game as an applet. init stores the applet in CFBLib.apMain, creates a CMahjong01 and
 * adds a hidden list. After that, painting, action events and mouse presses are passed straight to
 * that object.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//	受け付けた情報を全て Mahjong01 に流す

//	Debug 用のリストボックスを配置しただけで、後は何もせず
//	すべてのイベント処理は CMahjong01 で行う

public class Mahjong extends Applet implements ActionListener, MouseListener
{
    CMahjong01 theApp;
    //  Debug 用のリストボックス
    List Debug = new List(10);

    public void init() {
        CFBLib.apMain = this;
        theApp = new CMahjong01();
        Debug.setBounds(125, 5, 90, 230);
        add(Debug);
        Debug.setVisible(false);
        addMouseListener(this);	//	MOUSE ON
    }
    public void paint(Graphics g) {
        theApp.paint(g);
    }
    /**
     * Calls paint directly instead of the default update, which would clear the background first
     * and can cause flicker.
     */
    public void update(Graphics g) {
        paint(g);
    }
    public void actionPerformed(ActionEvent e) {
        theApp.actionPerformed(e);
    }
    public void mousePressed(MouseEvent event) {
        theApp.mousePressed(event);
    }
    /**
     * Only presses are forwarded; clicks, releases, entries and exits are ignored.
     */
    public void mouseClicked(MouseEvent event) {
    }
    public void mouseReleased(MouseEvent event) {
    }
    public void mouseEntered(MouseEvent event) {
    }
    public void mouseExited(MouseEvent event) {
    }

}
