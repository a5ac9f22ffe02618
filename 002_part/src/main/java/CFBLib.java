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
  static Applet apMain=null;

  public static void setComponent(Component c,int X1,int Y1,int W,int H,
      Color ColorF,Color ColorB,Font Font0) {
    c.setBounds(X1,Y1,W,H);
    c.setForeground(ColorF);
    c.setBackground(ColorB);
    c.setFont(Font0);
    apMain.add(c);
  }

  public static void setLabel(Label lbl,String Kind,int X1,int Y1,int W,int H,
      Color ColorF,Color ColorB,int Alignment,Font Font0) {
    setComponent(lbl,X1,Y1,W,H,ColorF,ColorB,Font0);
    lbl.setText(Kind);
    lbl.setAlignment(Alignment);
  }

  public static void setTextArea(TextArea txt,String Hint,int X1,int Y1,
      int W,int H,Color ColorF,Color ColorB,Font Font0) {
    setComponent(txt,X1,Y1,W,H,ColorF,ColorB,Font0);
    txt.setText(Hint);
  }

  public static void setChoice(Choice chc,String Kind,int X1,int Y1,int W,
      int H,Color ColorF,Color ColorB,Font Font0) {
    setComponent(chc,X1,Y1,W,H,ColorF,ColorB,Font0);
    chc.setName(Kind);
    chc.setFont(Font0);
  }

  public static void setButton(Button btn,String S,int X,int Y,int W,int H) {
    btn.setLabel(S);
    btn.setBounds(X,Y,W,H);
    apMain.add(btn);
    btn.addActionListener((ActionListener)apMain);
  }

  //効果音を流す
  public static void sound(String Filename) {
    apMain.play(apMain.getCodeBase(),Filename);
  }

  //一時停止。Tは停止するミリ秒
  public static void setiWait(int T) {
    try {Thread.sleep(T);} catch(InterruptedException e){};
  }

  public static String valueOf(long l) {
    String s=new String();

    if (l<10)
      s="   ";
    else if (l<100)
      s="  ";
    else if (l<1000)
      s=" ";

    return s+String.valueOf(l);
  }

  public static long up100(long L) {
    return ((int)((L+99)/100))*100l;
  }

  public static int up10(int I) {
    return ((I+9)/10)*10;
  }

  //クレジットの英語を表示
  public static void drawCopyright(Graphics g,int X1,int Y1) {
    g.setColor(Color.white);
    g.setFont(new Font("Monospaced",Font.PLAIN,10));
    g.drawString("Copyright 2003 SAMPLE SOFT",X1,Y1);
  }

  public static void drawCopyright(Graphics g) {
    drawCopyright(g,195,235);
  }
}
