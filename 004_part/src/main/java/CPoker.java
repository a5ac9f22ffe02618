/*
 * Runs a five-card draw poker game with a joker on top of the CMedalGame base, which supplies
 * Credit, NumBET, GameStage, btnStart and the off-screen image virImg with its graphics virGraph.
 * The Start button drives play through onStartButton. From the ready stage it takes the bet, deals
 * five cards and evaluates them. Mouse presses toggle holds. The second press replaces unheld
 * cards, evaluates the final hand, pays the bet times the odds and returns to ready or game over.
 * A second thread running run blinks the winning row of the payout table. Cards, holds and
 * positions use indices 1 to 5, and slot 0 is never used.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

//
//  ポーカーゲーム アプリクラス

class CPoker extends CMedalGame
{
	// カード
	private CFBCardSys CardSys;
    /**
     * Pixel gap between neighbouring cards and the top-left corner of the first card.
     */
    private final int BetweenCards = 8;
    private final int CardX0 = 20;
    private final int CardY0 = 95;
    
    /**
     * Sized 6 so that card numbers 1 to 5 index the arrays directly; slot 0 stays empty.
     */
    private int[] CardLeft = new int[6];		// 各カードのx位置(最左上)
    private int[] CardTop = new int[6];			// 各カードのy位置(最左上)
    private CCard[] MainCard = new CCard[6];	// 各カード
    private boolean[] IfHold = new boolean[6];	// 各カードがホールドされたかどうか
    
    // ゲーム ステージ
    final int GS_READY		= 0;
    /**
     * GS_CREDIT and GS_GAMEOVER are not declared here; they come from the base class.
     */
    final int GS_START		= 1;
    final int GS_CHANGE		= 2;
    final int GS_DOUBLEUP	= 3;
    final int GS_END 		= 4;

    private int iWait = 200;

	/**
	 * Thread that blinks the winning label; run sets it back to null when its loop ends, so a
	 * non-null value means a blinker is alive.
	 */
	private Thread FlashTimer = null;
	/**
	 * Loop condition of the blink thread; stopTimer only clears it and does not wait for the
	 * thread.
	 */
	private boolean IfTimerEnable = false;

	private final int TimerStep = 200;
	
    private Font FontHold = new Font("Dialog",Font.BOLD,14);

    // 役の種類
    final int YAKU_NONE = 0;
    /**
     * Hand ids run from strongest (1) to weakest (10). Each id indexes YakuName, Odds, lblYaku and
     * lblOdds, and 0 means no hand.
     */
    final int YAKU_RSF = 1;
    final int YAKU_RSFJ = 2;
    final int YAKU_5CARDS = 3;
    final int YAKU_SF = 4;
    final int YAKU_4CARDS = 5;
    final int YAKU_FULLHOUSE = 6;
    final int YAKU_FLASH = 7;
    final int YAKU_STRAIGHT = 8;
    final int YAKU_3CARDS = 9;
    final int YAKU_2PAIR = 10;
    final int MAX_YAKU = 10;
    
    private int YakuID = YAKU_NONE;
    private Label lblYaku[] = new Label[MAX_YAKU+1];
    private Label lblOdds[] = new Label[MAX_YAKU+1];
    
    final String[] YakuName = new String[MAX_YAKU+1];
    /**
     * Payout multipliers by hand id; the credits won are Odds times NumBET, e.g. full house 10*5 =
     * 50, two pair 1*5 = 5.
     */
    private int Odds[] = {0,500,250,100,50,20,10,8,5,3,1};
    private Label lblInfo = new Label();

    // INFO ラベル
    final int MSG_START = 1;
    final int MSG_FIRSTCARD = 2;
    final int MSG_HOLD = 3;
    final int MSG_GOODLUCK = 4;
    final int MSG_YAKU = 5;


	// コンストラクタ
	public CPoker(Applet ap)
	{
		super();
        
        CardSys = new CFBCardSys(CFBLib.apMain, virGraph, virImg);
		CardSys.setJoker(true);					// ジョーカーを使う
        
		// カードの座標をセット
        for(int i=1; i<=5; i++) {
			// Card i sits (CardWidth+8)*(i-1) pixels right of x=20, e.g. card 3 is at
			// 20+2*(CardWidth+8).
			CardLeft[i] = CardX0+(CardSys.CardWidth+BetweenCards)*(i-1);
			CardTop[i]  = CardY0;
			// Math.random()*13+1 truncates to a number from 1 to 13, so something is shown before
			// the first deal.
			MainCard[i] = new CCard(i,(int)(Math.random()*13+1));	// とりま、適当に
		}

		btnStart.setBounds(215,185,85,35);
        
        BackColor = new Color(0,128,0);
        
		// 役ラベルの初期化
		Font FontInfo = new Font("Dialog", Font.BOLD, 13);			// for INFO
		Font FontCredit = new Font("Dialog", Font.PLAIN, 10);
		Font FontYaku = new Font("Monospaced", Font.PLAIN, 13);
		Font FontBet = new Font("Monospaced", Font.BOLD, 16);
		int YakuLabelWidth = 120, YakuLabelHeight = 15, OddsLabelWidth = 40;
		
		// Must be set before the odds labels are built, because their text is Odds times NumBET.
		NumBET = 5;
        
        YakuName[0] = new String("LOSE");
        YakuName[1] = new String("ﾛｲﾔﾙｽﾄﾚｰﾄﾌﾗｯｼｭ");
        YakuName[2] = new String("ﾛｲﾔﾙｽﾄﾚｰﾄﾌﾗｯｼｭ(J)");
        YakuName[3] = new String("５カード");
        YakuName[4] = new String("ｽﾄﾚｰﾄﾌﾗｯｼｭ");
        YakuName[5] = new String("４カード");
        YakuName[6] = new String("フルハウス");
        YakuName[7] = new String("フラッシュ");
        YakuName[8] = new String("ストレート");
        YakuName[9] = new String("３カード");
        YakuName[10]= new String("２ペア");
        
		// 左列
		for (int i = 1; i <= 5; i++) {
			lblYaku[i] = new Label();
			CFBLib.setLabel(lblYaku[i], YakuName[i],
					0, YakuLabelHeight*(i-1),
					YakuLabelWidth, YakuLabelHeight,
					Color.white, Color.blue, Label.LEFT, FontYaku);
			CFBLib.apMain.add(lblYaku[i]);
			
			lblOdds[i] = new Label();
			CFBLib.setLabel(lblOdds[i], String.valueOf(Odds[i]*NumBET),
					YakuLabelWidth, YakuLabelHeight*(i-1),
					OddsLabelWidth, YakuLabelHeight,
					Color.white, Color.blue, Label.RIGHT, FontYaku);
			CFBLib.apMain.add(lblOdds[i]);
		}
		
		// 右列
		for (int i = 6; i <= 10; i++) {
			lblYaku[i] = new Label();
			CFBLib.setLabel(lblYaku[i], YakuName[i],
					YakuLabelWidth+OddsLabelWidth+1, YakuLabelHeight*(i-6),
					YakuLabelWidth, YakuLabelHeight,
					Color.white, Color.blue, Label.LEFT, FontYaku);
			CFBLib.apMain.add(lblYaku[i]);
			
			lblOdds[i] = new Label();
			// The right odds column starts at x=120+40+120=280.
			CFBLib.setLabel(lblOdds[i], String.valueOf(Odds[i]*NumBET),
					YakuLabelWidth+OddsLabelWidth+YakuLabelWidth, YakuLabelHeight*(i-6),
					OddsLabelWidth, YakuLabelHeight,
					Color.white, Color.blue, Label.RIGHT, FontYaku);
			CFBLib.apMain.add(lblOdds[i]);
		}

		CFBLib.setLabel(lblInfo, "", 30, 185,
				170, 30, Color.yellow, BackColor, Label.CENTER, FontInfo);
		CFBLib.apMain.add(lblInfo);
		setInfo(MSG_START);
        
        startFBLogo();
        
	}

	// 画面を描く
    public void paint(Graphics g)
    {
    	// Both branches draw into virImg, and one drawImage then copies the finished frame to the
    	// screen.
    	switch(GameStage){
    	case GS_CREDIT:
			Cr.draw(virGraph);
			break;
		default:
	        // 背景
	        virGraph.setColor(BackColor);
	        virGraph.fillRect(0,0,320,240);
	        
	        // メイン カード
	        for(int i=1; i<=5; i++) drawMainCard(i);
	        
	        // クレジット表示領域
	        drawCredit();
			break;
        }     
	        
        g.drawImage(virImg,0,0,CFBLib.apMain);
    }

    // カードのホールドを切り替える
    private void whenSelected(int ID) {
    	// Toggles; a second click on the same card releases the hold.
    	IfHold[ID] = ! IfHold[ID];
        
        CFBLib.sound("S01.au");
        CFBLib.apMain.repaint();
    }
    
    public void mousePressed(MouseEvent ev) {
    	// Clicks are ignored only in the ready stage.
    	if(GameStage == GS_READY) return;
    	
    	int ID = whichCard(ev.getX(), ev.getY());
		if(ID == -1) return;

        whenSelected(ID);
    }

    // マルチ スレッド処理
    public void run()
    {
        // All threads on this Runnable first run the base class's work, and only the blink thread
        // goes on to the loop below.
        super.run();

		if(Thread.currentThread() != FlashTimer) return;
		
    	boolean blIf = false;
    	// blIf starts false, so the label shows blue first and then swaps colour every 200 ms.
    	while(IfTimerEnable){
			flashLabel(blIf);
			blIf = ! blIf;
       		try {
           		Thread.sleep(TimerStep);
       		}
       		catch (InterruptedException e) {}
		}
		// Leaves the label lit red, then frees the slot so startTimer can launch a new thread.
		flashLabel(true);	// 最後は点灯状態で止める
		FlashTimer = null;
    }

    private void startTimer() {
		IfTimerEnable = true;
		// Starts a thread only when none is alive. If an old blinker is still sleeping, setting
		// the flag again above keeps it looping instead.
		while(FlashTimer == null){
			FlashTimer = new Thread(this);
			FlashTimer.start();
		}
	}
    
    private void stopTimer() {
		IfTimerEnable = false;
    }

    private void redraw() {
        // Paints synchronously instead of through repaint, because changeCards sleeps on the
        // calling thread between deals and each step must show at once.
        paint(CFBLib.apMain.getGraphics());
    }
    
    private void setiWait(int i) {
        try {
            Thread.sleep(i);
        }
        catch (InterruptedException e) {}
    }
    
    private void resetIfHold() {
    		for(int i=1; i<=5; i++) IfHold[i] = false;
    }

	// Cardes[i]のうち、マウスで指定されたx,yのカードを返す
	private int whichCard(int x, int y)
	{
		// Integer division picks the column, e.g. x=CardLeft[3]+3 gives ID 3. The range checks
		// then reject the 8-pixel gaps and accept y down to 25 px below the card so the HOLD text
		// counts.
		int ID = (x-CardLeft[1])/(CardSys.CardWidth+BetweenCards) + 1;
	    if(0 <= ID && 5 >= ID){
			if(x >= CardLeft[ID] && CardLeft[ID]+CardSys.CardWidth >= x){
				if(y >= CardTop[ID] && CardTop[ID]+CardSys.CardHeight+25 >= y)
					return ID;
				else
					return -1;	
			}
			else
				return -1;
			}
		else
			return -1;
	}

    // カードひとつ
    private void drawMainCard(int ID) {
    	CardSys.draw(CardLeft[ID], CardTop[ID], MainCard[ID]);
    
    	if(IfHold[ID]) {
    		virGraph.setFont(FontHold);
    		virGraph.setColor(Color.white);
			// Drawn 20 px below the card bottom, inside the area whichCard accepts.
			virGraph.drawString("HOLD",CardLeft[ID]+5,
					CardTop[ID]+CardSys.CardHeight+20);
		}
    }
    
    private void resetCard() {
    	// 全カードを回収してシャッフル
    	CardSys.shuffle();
    	
    	// 配る
    	for(int i=1; i<=5; i++) CardSys.take1Card(MainCard[i]);
    }

    protected void onStartButton() {
    	switch(GameStage){
		case GS_READY:
			startGame();
			break;

		// The second press clears the blinking first-hand result, swaps the unheld cards, then
		// scores and pays the final hand.
		case GS_CHANGE:		// 交換終了 ⇒ 結果
			YakuID = YAKU_NONE;
			stopTimer();
			resetLabel();
			setInfo(MSG_GOODLUCK);

			// ホールドされていないカードを交換
			changeCards();
	
			// 2 手目の結果ラベルセット
			countYaku();
			
			gameOver();
			break;
		}
	}
// --- イベント処理 ---
	public boolean actionPerformed(ActionEvent ev)
	{
		// The base class gets the event first, and if it handles it the Start logic is skipped.
		if(super.actionPerformed(ev)) return true;

		if(ev.getSource() == btnStart) onStartButton();
		
		return true;
	}

	protected void setAllComponentVisible(boolean IsVisible)
	{
		btnStart.setVisible(IsVisible);
		
		// Index 0 (LOSE) has no label, so the loop starts at 1.
		for(int i=1; i<=MAX_YAKU; i++){
			lblYaku[i].setVisible(IsVisible);
			lblOdds[i].setVisible(IsVisible);
		}
		lblInfo.setVisible(IsVisible);
	}

	// 成立した役のラベルを点滅させる (true で赤)
	private void flashLabel(boolean IsLit) {
		// A losing hand has no row to blink.
		if(YakuID == YAKU_NONE) return;
		
		Color NowColor;
		
		if(IsLit)
			NowColor = Color.red;
		else
			NowColor = Color.blue;
			
		lblYaku[YakuID].setBackground(NowColor);
		lblOdds[YakuID].setBackground(NowColor);
	}

	// 最終結果処理
	private void countYaku() {
		YakuID = whatYaku();
		setInfo(MSG_YAKU);
		if(YakuID != YAKU_NONE) {
			// Ids 5 to 10 (four of a kind and weaker) play one sound, and the stronger hands play
			// the other.
			if(YAKU_4CARDS <= YakuID)
				CFBLib.sound("S03.au");
			else
				CFBLib.sound("S04.au");
			startTimer();
	        // Only the final hand pays; the first-hand result in startGame just blinks.
	        Credit += NumBET * Odds[YakuID];
	        CFBLib.apMain.repaint();
		}	
	}

	private boolean ifExistJoker() {
		for(int i=1; i<=5; i++){
			if(MainCard[i].Mark==CardSys.MARK_JOKER) return true;
		}
		return false;
	}

	private boolean ifSame2(int i, int num) {
		return (MainCard[i].Num == num);
	}
	
	private boolean ifSame(int i, int j) {
		return (MainCard[i].Num == MainCard[j].Num);
	}
	
	// numで指定された数値以外で、同じ数値のカードがn枚以上あればその数値を返す
	private int ifExistNCards(int n, int num) {
		int count;
		for(int i=1; i<=5; i++){
			if(num!=0 && ifSame2(i, num)) continue;
			
			count = 0;
			for(int j=i+1; j<=5; j++){
				if(ifSame(i,j)) count++;
			}		
			if(n-1 <= count) return MainCard[i].Num;
		}
		return 0;
	}

	// numで指定された数以外の残りのカードが同じ数値ならtrue
	private boolean ifExistFullHouse(int num) {
		// Uses the first card whose number is not num as the reference and reports whether the
		// next such card matches it. Example: 8,8,8,K,K with num 8 gives K then K, so true.
		int Ares = 0;
		for(int i=1; i<=5; i++){
			if(ifSame2(i, num)) continue;
			if(Ares == 0) {
				Ares = MainCard[i].Num;
			} else {
				return ifSame2(i,Ares);
			}
		}
		return false;
	}

	// フラッシュ判定
	private boolean ifExistFlash() {
		// Counts cards per mark; the array has room for mark values 0 to 5.
		int[] MarkNum = {0,0,0,0,0,0};
		int Maxsame = 1;
		
		// どのマークのカードが何枚出ているか調べる
		for(int i=1; i<=5; i++) {
			MarkNum[MainCard[i].Mark]++;
		}
		
		for(int i=1; i<=4; i++) if(Maxsame < MarkNum[i]) Maxsame = MarkNum[i];
		// The largest count among marks 1 to 4 plus the joker count reaches 5 only when every
		// non-joker card shares one mark.
		if(Maxsame + MarkNum[CardSys.MARK_JOKER] == 5)
			return true;
		else
			return false;
	}
	
	// ストレート判定
	private boolean ifExistStraight(boolean ifUseJ) {
		// Index is the card number, with 1 the ace; a number present more than once still counts
		// as 1.
		int[] NowCard = {0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		int iJok;
		
		if(ifUseJ) iJok = 1; else iJok = 0;
		
		// どんな数字のカードが出ているか調べる
		for(int i=1; i<=5; i++) {
			NowCard[MainCard[i].Num] = 1;
		}
    
		// Tests windows i..i+4 for i from 1 to 9, with the joker filling one gap; e.g. 5,6,8,9
		// plus the joker gives 4+1=5 on the window 5..9.
		for(int i=1; i<10; i++)
			if(NowCard[i] + NowCard[i+1] + NowCard[i+2] + NowCard[i+3] + NowCard[i+4] + iJok==5) return true;
		
		// 10-J-Q-K-A
		if(NowCard[1] + NowCard[10] + NowCard[11] + NowCard[12] + NowCard[13] + iJok == 5)
			return true;
		else
			return false;
	}

	// ロイヤルかどうか
	private boolean ifOnlyRoyal() {
		// Fails as soon as a non-joker card is 2 to 9, so only aces and 10 to 13 pass; combined
		// with the flush and straight tests this marks a royal.
		int num, mark;
		
		for(int i=1; i<=5; i++){
			num = MainCard[i].Num; mark = MainCard[i].Mark;
			if(2 <= num && num <= 9) if(mark!=CardSys.MARK_JOKER) return false;
		}
		return true;
	}
	
	/**
	 * Checks patterns from strongest to weakest, and a joker lifts each same-number pattern one
	 * step: four alike become five cards, three become four, two pairs become a full house, one
	 * pair becomes three. Any hand with a pair returns before the flush and straight tests.
	 */
	private int whatYaku() {
		int A = 0, B = 0, C = 0, D = 0;
		boolean ifUseJ = ifExistJoker();
		
		// 5->4カード
		if(0 < ifExistNCards(4,A))
			if(ifUseJ)
				return YAKU_5CARDS;
			else
				return YAKU_4CARDS;
		
		// スリーカード
		C = ifExistNCards(3,0);
		if(0 < C) {
			if(ifUseJ)
				return YAKU_4CARDS;
			else if(ifExistFullHouse(C))
				return YAKU_FULLHOUSE;
			else
				return YAKU_3CARDS;
		}
				
		// ツーペア
		D = ifExistNCards(2,0);
		if(0 < D){
			A = ifExistNCards(2,D);
		
			if(0 < A)
				if(ifUseJ)
					return YAKU_FULLHOUSE;
				else
					return YAKU_2PAIR;
			else if(ifUseJ)
				return YAKU_3CARDS;
		}
		
		// フラッシュ
		if(ifExistFlash())
			if(ifExistStraight(ifUseJ))
				if(ifOnlyRoyal())
					if(ifUseJ)
						return YAKU_RSFJ;
					else
						return YAKU_RSF;
				else
					return YAKU_SF;
			else
				return YAKU_FLASH;
		else if(ifExistStraight(ifUseJ))
			return YAKU_STRAIGHT;

		return YAKU_NONE;		
	}
	
	private void changeCards() {
		// Disabled while the deal animation runs and enabled again at the end.
		btnStart.setEnabled(false);
        
		for(int i=1; i<=5; i++){
			if( ! IfHold[i] ){
				// Unheld cards are turned face down with number 0 and shown, then each gets a new
				// card with a 400 ms pause. On the first deal resetIfHold has cleared every hold,
				// so all five are dealt.
				MainCard[i].Mark = CardSys.MARK_URA; MainCard[i].Num = 0;
			}
		}

		redraw();
		setiWait(400);

		for(int i=1; i<=5; i++){
			if( ! IfHold[i] ){
				CardSys.take1Card(MainCard[i]);
				redraw();
				setiWait(400);
			}
		}

		btnStart.setEnabled(true);
	}

	// INFO ラベルの文字をセット
	private void setInfo(int iType) {
		String s = new String("");
		
		switch(iType) {
		case MSG_START:
			s = "STARTボタンで開始";
			break;
		case MSG_FIRSTCARD:
			s = "初めの５枚";
			break;
		case MSG_HOLD:
			s = "残すカードをクリック";
			break;
		case MSG_GOODLUCK:
			s = "GOOD LUCK !";
			break;
		case MSG_YAKU:
			if(YakuID == YAKU_NONE){
				// Shows the keep-trying text while Credit still covers another bet, otherwise the
				// game-over text.
				if(NumBET <= Credit)
					s = "次に期待...";
				else
					s = "ゲーム オーバー";
			}
			else
				s = String.valueOf(NumBET*Odds[YakuID]) + "クレジット獲得 !";
			break;
		}
		
		lblInfo.setText(s);
	}
	
	private void resetLabel() {
		for(int i=1; i<=MAX_YAKU; i++) {
			lblYaku[i].setBackground(Color.blue);
			lblOdds[i].setBackground(Color.blue);
		}
	}
	
	// ゲーム開始
    private void startGame() {
        // Does nothing when Credit cannot cover the bet.
        if(Credit < NumBET) return;
        GameStage = GS_CHANGE;
        stopTimer();
        resetLabel();
        YakuID = YAKU_NONE;
        setInfo(MSG_FIRSTCARD);
        btnStart.setLabel("ｶｰﾄﾞ交換");
        resetIfHold();
        Credit -= NumBET;
        // Shows the reduced credit before the cards are dealt.
        redraw();
        
		// 全カードを回収してシャッフル
		CardSys.shuffle();
		// 配る
		changeCards();
		setInfo(MSG_HOLD);
		
		// 1 手目の結果ラベルセット
		YakuID = whatYaku();
		// タイマーON
		if(YakuID != YAKU_NONE) startTimer();
    }

    private void gameOver() {
        // Game over when the remaining credit cannot cover the next bet, and the Start button is
        // then left disabled.
        if(Credit < NumBET) 
        		GameStage = GS_GAMEOVER;
        else
        		GameStage = GS_READY;
        btnStart.setLabel("START !");
        btnStart.setEnabled(GameStage!=GS_GAMEOVER);
    }
}
