import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionListener;

class CFBLib {
    static Applet apMain = null;


    /**
     * Adds the component to the applet. These bounds hold because CMedalGame gives the applet a
     * null layout.
     */
    public static void setComponent(Component Obj,
                         int ix, int iy, int iWidth, int iHeight,
                         Color iForeColor, Color iBackColor, Font iFont) {
        Obj.setBounds(ix, iy, iWidth, iHeight);
        Obj.setForeground(iForeColor);
        Obj.setBackground(iBackColor);
        Obj.setFont(iFont);
        apMain.add(Obj);
        return;
    }
    
    public static void setLabel(Label Obj, String iString,
                         int ix, int iy, int iWidth, int iHeight,
                         Color iForeColor, Color iBackColor, int iAlign, Font iFont) {
        setComponent(Obj, ix, iy, iWidth, iHeight, iForeColor, iBackColor, iFont);
        Obj.setText(iString);
        Obj.setAlignment(iAlign);
    }

    public static void setTextArea(TextArea Obj, String iString,
                         int ix, int iy, int iWidth, int iHeight,
                         Color iForeColor, Color iBackColor, Font iFont) {
        setComponent(Obj, ix, iy, iWidth, iHeight, iForeColor, iBackColor, iFont);
        Obj.setText(iString);
    }
    
    public static void setChoice(Choice Obj, String iString,
                         int ix, int iy, int iWidth, int iHeight,
                         Color iForeColor, Color iBackColor, Font iFont) {
        setComponent(Obj, ix, iy, iWidth, iHeight, iForeColor, iBackColor, iFont);
        Obj.setName(iString);
        Obj.setFont(iFont);
    }

    /**
     * The applet must implement ActionListener, as the cast requires.
     */
    public static void setButton(Button Obj, String iString,
                         int ix, int iy, int iWidth, int iHeight) {
        Obj.setLabel(iString);
        Obj.setBounds(ix, iy, iWidth, iHeight);
        apMain.add(Obj);
        Obj.addActionListener((ActionListener)apMain);
    }

    public static void sound(String iName) {
        apMain.play(apMain.getCodeBase(), iName);
    }

    /**
     * An interruption ends the wait early without any notice.
     */
    public static void setiWait(int iWait) {
        try {
            Thread.sleep(iWait);
        } catch(InterruptedException e) {
        }
    }

    /**
     * Left-pads with spaces to at least four characters: 5 gives "   5" and 250 gives " 250".
     * Values from 1000 upward are not padded.
     */
    public static String valueOf(long Value) {
        String rtn;

        if        (Value < 10) {
            rtn = "   ";
        }else if( Value < 100) {
            rtn = "  ";
        }else if(Value < 1000) {
            rtn = " ";
        }else{
            rtn = new String();
        }
        rtn += String.valueOf(Value);

        return rtn;
    }

    /**
     * Rounds up to a multiple of 100: 101 gives 200, and 100 stays 100.
     */
    public static long up100(long Value) {
        return ((int)((Value+99)/100))*100l;
    }

    /**
     * Rounds up to a multiple of 10: 21 gives 30, and 20 stays 20.
     */
    public static int up10(int Value) {
        return ((Value+9)/10)*10;
    }

    public static void drawCopyright(Graphics Gr, int iX, int iY) {
        Gr.setColor(Color.white);
        Gr.setFont(new Font("Monospaced",Font.PLAIN, 10));
        Gr.drawString("Copyright 2003 HAPPY TURTLE", iX,iY);
    }
    
    /**
     * Draws the line at a fixed spot in the lower right of the 320 by 240 view.
     */
    public static void drawCopyright(Graphics Gr) {
        drawCopyright(Gr,195,235);
    }
}
