/*
 * Keeps a deck of cards and draws cards onto an off-screen image. The constructor loads suit
 * images, creates the card objects and calls setNewCard, which lays out the deck in a fixed order
 * and then shuffles it. take1Card deals from the front, and PosQue counts the cards dealt.
 * setJoker changes how many slots shuffle and take1Card use. draw renders a CCard as a face, back,
 * joker or blank card according to its Mark.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

class CFBCardSys {
    private Applet  apMain;
    private Graphics virGraph;
    private Image    virImg;
    /**
     * Indexed by the MARK_ constants. Slot 0 stays empty because card backs are painted rather
     * than loaded.
     */
    private Image[]  markImg = new Image[5];
    private Image    ImgJoker;

    public final int CardWidth  = 48;
    public final int CardHeight = 64;

    public final int MARK_NONE  = -1;
    public final int MARK_URA   =  0;
    public final int MARK_HERT  =  1;
    public final int MARK_DIA   =  2;
    public final int MARK_CLUB  =  3;
    public final int MARK_SPADE =  4;
    public final int MARK_JOKER =  5;

    /**
     * Cards in play: 53 with the joker, 52 without. The Card array is sized from the starting
     * value and is never resized.
     */
    public int MAX_CARD = 53;

    /**
     * Horizontal offset added to the rank text position, indexed by Num.
     */
    final int[] dX = {0, -1, 1, 1, 0, 1, 1, 0, 1, 1, -8, 0, -2, 0};
    /**
     * 1-based: slot 0 is unused and slot 53 holds the joker.
     */
    private CCard[] Card = new CCard[MAX_CARD+1];
    /**
     * Cards dealt since the last shuffle; the next card dealt is Card[PosQue+1].
     */
    private int PosQue;
    private String[] StrNum  = new String[14];
    private Font FontNum     = new Font("Dialog",Font.BOLD, 32);
    private Font FontFB = new Font("Serif", Font.ITALIC, 7);
    private Font FontJoker   = new Font("Serif", Font.BOLD, 12);
    
    public CFBCardSys(Applet apMainSet, Graphics virGraphSet, Image virImgSet) {
        int n;

        apMain = apMainSet;

        virGraph = virGraphSet;
        virImg = virImgSet;
        // Images load relative to the page's document base.
        markImg[MARK_HERT] = apMain.getImage(apMain.getDocumentBase(), "SmallMark1.gif");
        markImg[MARK_DIA]  = apMain.getImage(apMain.getDocumentBase(), "SmallMark2.gif");
        markImg[MARK_CLUB] = apMain.getImage(apMain.getDocumentBase(), "SmallMark3.gif");
        markImg[MARK_SPADE]= apMain.getImage(apMain.getDocumentBase(), "SmallMark4.gif");
        ImgJoker           = apMain.getImage(apMain.getDocumentBase(), "Becky.gif");
        
        StrNum[1] = "A";
        StrNum[2] = "2";
        StrNum[3] = "3";
        StrNum[4] = "4";
        StrNum[5] = "5";
        StrNum[6] = "6";
        StrNum[7] = "7";
        StrNum[8] = "8";
        StrNum[9] = "9";
        StrNum[10] = "10";
        StrNum[11] = "J";
        StrNum[12] = "Q";
        StrNum[13] = "K";
        for (n=1;n<=53;n++){
            Card[n] = new CCard();
        }
        setNewCard();        
    }



    /**
     * Every card first gets the white rounded frame. Back, joker and MARK_NONE then return early,
     * so MARK_NONE shows as a blank card. Hearts and diamonds draw their rank in red, the other
     * suits in black.
     */
    public void draw(int x, int y, CCard Cd) {
        int xGra;
        int yGra;

        virGraph.setColor(Color.white);
        virGraph.fillRoundRect(x, y, CardWidth, CardHeight, 5, 5);
        virGraph.setColor(Color.black);
        virGraph.drawRoundRect(x, y, CardWidth, CardHeight, 5, 5);
        if (Cd.Mark == MARK_URA) {
            drawURA(x, y);
            return;
        }

        if (Cd.Mark == MARK_JOKER) {
            drawJoker(x, y);
            return;
        }

        if (Cd.Mark == MARK_NONE) {
            return;
        }

        xGra = x+8;
        yGra = y+CardHeight-32;
        virGraph.drawImage(markImg[Cd.Mark], xGra, yGra, apMain);

        if (Cd.Mark == MARK_HERT || Cd.Mark == MARK_DIA) {
            virGraph.setColor(Color.red);
        } else {
            virGraph.setColor(Color.black);
        }
        yGra = yGra - 3;
        xGra = xGra+7+dX[Cd.Num];
        virGraph.setFont(FontNum);
        virGraph.drawString(StrNum[Cd.Num], xGra, yGra);
    }
    
    public void drawJoker(int x, int y) {
        virGraph.setFont(FontJoker);
        virGraph.setColor(Color.blue);
        virGraph.drawString("JOKER", x+5, y+CardHeight-9);
        virGraph.drawImage(ImgJoker, x+9, y+8, apMain);
    }
    
    public void drawURA(int x, int y) {
        int x2 = 5;
        int y2 = 5;
        virGraph.setColor(Color.green);
        virGraph.fillRoundRect(x+x2,y+y2,CardWidth-2*x2,CardHeight-2*y2,5,5);

        x2 = 5+1;
        virGraph.setFont(FontFB);

        virGraph.setColor(Color.blue);
        virGraph.drawString("HAPPY TURTLE", x+x2,y+CardHeight/2-1);
    }




    
    public void setNewCard() {
        int Mark;
        int Num;

        // Each suit fills a block of 13; for example, club 3 goes to (3-1)*13+3 = 29. The joker
        // always starts in slot 53.
        for (Mark=MARK_HERT;Mark<=MARK_SPADE;Mark++){
            for (Num=1;Num<=13;Num++){
                Card[(Mark-1)*13+Num].Mark = Mark;
                Card[(Mark-1)*13+Num].Num  = Num ;
            }
        }
        Card[53].Mark = MARK_JOKER;
        Card[53].Num  = 0; 
        shuffle();
        return;
    }

    /**
     * With the joker off, MAX_CARD 52 keeps slot 53 out of both shuffling and dealing.
     */
    public void setJoker(boolean Value) {
        if (Value) {
            MAX_CARD = 53;
        } else {
            MAX_CARD = 52;
        }
        setNewCard();
    }
    
    /**
     * Swaps each slot in 1..MAX_CARD with a random slot in the same range, copying fields rather
     * than objects. It then resets PosQue, so dealing starts again from slot 1.
     */
    public void shuffle() {
        int Times = 1;
        int k, i, ranum;
        CCard Changer = new CCard();

        for ( k=1;k<=Times;k++){
            for (i=1;i<=MAX_CARD;i++){
                ranum = (int)(Math.random()*MAX_CARD) + 1   ;
                Changer.Mark = Card[ranum].Mark;
                Changer.Num  = Card[ranum].Num ;
                Card[ranum].Mark = Card[i].Mark;
                Card[ranum].Num  = Card[i].Num ;
                Card[i].Mark  = Changer.Mark;
                Card[i].Num  = Changer.Num ;
            }
        }
        PosQue = 0;
        return;
    }

    /**
     * Copies the next card into OutCard. Once MAX_CARD cards are dealt, it writes MARK_NONE with
     * Num 0 and returns false.
     */
    public boolean take1Card(CCard OutCard) {

        if (MAX_CARD <= PosQue) {
            OutCard.Mark = MARK_NONE;
            OutCard.Num  = 0; 
            return false;
        }

        PosQue++;
        OutCard.Mark = Card[PosQue].Mark;
        OutCard.Num  = Card[PosQue].Num ;
        return true;
    }

    public int getPosQue() {
        return PosQue;
    }

}
