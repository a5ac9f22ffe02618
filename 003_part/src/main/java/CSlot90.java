/*
 * Runs a nine-reel slot game on a 3x3 grid whose outcome is drawn per reel from weighted random
 * picture choices rather than from reel physics. The start button starts a one-second timer thread
 * that stops every reel. When the last reel stops, after1Game runs once. It adds two kinds of win
 * to the credit: counts of each picture across all nine reels (PayAnyN), and three-in-a-line wins
 * on eight lines (PaySame3), where jokers act as wilds. Each win is recorded in ArgGotYaku, which
 * drawGotYaku reads to list the wins under the reels.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

class CSlot90 extends CSlot {
	final int		MAX_REEL=9;
	final int		MAX_ARRAY=14;
	// 停止位置指定
	// 列
	private final int LEFT=1;
	private final int CENTER=2;
	private final int RIGHT=3;
	// 行
	private final int TOP=1;
	private final int MIDDLE=2;
	private final int BOTTOM=3;

// (クラス定数）絵柄の種類
	final int	BLANK=0;
	/**
	 * These ids double as indexes into PaySame3, the PayAnyN rows, Probabirity and CReel.ImgPic;
	 * JOKER substitutes for any other picture when wins are scored.
	 */
	final int	JOKER=1,RED7=2,BLUE7=3,BAR3=4,BAR2=5,BAR1=6,CHERRY=7;
	final int	ANY37=8,ANY3BAR=9;
	final int	ANY_JOKER=10,ANY_RED7=11,ANY_BLUE7=12;
	final int	ANY_BAR3=13	,ANY_BAR2=14,ANY_BAR1=15,ANY_CHERRY=16;
// (ｸﾗｽ定数)絵柄の数
	final int MAX_PIC=7;
//	定数配列
	CReel9[] reel=new CReel9[10];
	//絵柄の順番
	private int[] ReelPic= {BLANK,RED7,BLANK,BLUE7,BLANK,BAR3,BLANK,BAR2,
							BLANK,BAR1,BLANK,CHERRY,BLANK,JOKER,BLANK};
	private Button[] btnStop=new Button[MAX_REEL+1];

	int[][] dy={	{0,	0,	0,	0},
					{0,	0,	0,	0},
					{0,	-1,	-1,	-1},
					{0,	-2,	-2,	-2},
					{0,	0,	-1,	-2},
					{0,	-2,	-1,	0}
				};

	// 配当
	int[] PaySame3={		0,200,100,50,20,10,5,2,		15,		1};
	/**
	 * Row is the picture and column is how many of the nine reels show it, so the column never
	 * exceeds 9; for example four RED7 pays PayAnyN[2][4]=15.
	 */
	int[][] PayAnyN={		{ 0,0,0,0,0,0,0,0,0,0},
							{ 0,0,0,15,50,150,450,1350,4000,10000},
							{ 0,0,0,5,15,45,135,400,1200,3600},
							{ 0,0,0,2,7,20,60,190,560,1700},
							{ 0,0,0,0,4,12,35,100,320,950},
							{ 0,0,0,0,3,9,25,80,240,750},
							{ 0,0,0,0,2,6,18,55,160,500},
							{ 0,0,0,0,1,3,9,30,80,250}
					};
	int NumYaku=MAX_PIC;

	/**
	 * Weights out of 65536, indexed by picture; the constructor re-randomises JOKER, RED7 and
	 * BLUE7 and recomputes BLANK, so these literals only seed the other pictures.
	 */
	int Probabirity[]={19657,2622,3933,5243,6554,7865,9176,10486 };

	// デフォルトの背景色
	private Color DefaultBackColor=new Color(255,51,51);
//タイマー
	protected Thread WaitTimer=null;
	private boolean IfWaitTimerEnable=false;	// WaitTimer動作中はtrue
	private int WaitTimerStep=1000;


	// (定数)当選可能な役の数
	protected final int NUM_YAKU=34;
	// (配列)役ごとの当選数
	protected int[] ArgGotYaku=new int[NUM_YAKU+1];
	// 当たった役の表示位置
	static int Gx,Gy;
	static String debstr="";

	// スロットの初期化＆実行
	public CSlot90() {
		// Later loops run over reel[1..CReel.NUM_REEL], so it is reset to zero before the reels
		// are built.
		CReel.NUM_REEL=0;
		BackColor=DefaultBackColor;
		//	リールの初期設定
		for(int i=1;i<=MAX_REEL;i++)
			reel[i]=new CReel9(MAX_ARRAY, 8,i,this);
		int gap=4;
		for(int i=1;i<=3;i++)
			for(int j=1;j<=3;j++) {
				// getReel maps column i, row j to reel[(j-1)*3+i], so reels 1-3 form the top row
				// and reel 5 is the centre.
				CReel9 rl=getReel(i,j);
				rl.setArea((rl.PicWidth+gap)*i-5,(rl.PicHeight+gap)*j-10);
				rl.MAX_ARRAY=MAX_ARRAY;
				for(int k=1;k<=MAX_ARRAY;k++)
					rl.setPic(k,ReelPic[k]);
				rl.shufflePic();	// リールのシャッフル
			}
		// リールの表示
		setReel(this.reel);
		CReel.AllowedSlip=MAX_ARRAY;
		CMedalGame.MIN_CREDIT=50;	// 開始時ｸﾚｼﾞｯﾄ
		CMedalGame.Credit=CMedalGame.MIN_CREDIT;
		drawCredit();

		NumBET=8;	// ﾍﾞｯﾄ時の賭け枚数
		// 停止ｽﾄｯﾌﾟのための座標修正値を設定。
		super.dy=dy;
		// A product of two randoms skews the bonus toward zero, giving JOKER a weight between 2322
		// and 2921, mostly near the low end.
		Probabirity[JOKER] =2322+(int)(Math.random()*Math.random()*600);
		Probabirity[RED7]  =3633+(int)(Math.random()*Math.random()*600);
		Probabirity[BLUE7] =4943+(int)(Math.random()*Math.random()*600);
		int Prob=0;
		for(int i=1;i<=NumYaku;i++)
			Prob+=Probabirity[i];
		// BLANK takes whatever weight remains so the total is exactly 65536; with the default
		// weights the others sum to 45879, leaving 19657.
		Probabirity[BLANK]=65536-Prob;
		btnStart.setBounds(240,140,70,45);
		lblWin.setBounds(240,200,75,20);
		lblWin.setFont(new Font("Monospaced", Font.BOLD, 14));
		startFBLogo();
		// The opening screen shows each picture once: reels 1..7 show pictures 1..7, reel 8 a
		// blank and reel 9 a joker.
		for(int i=1;i<=7;i++)
			reel[i].setPicPos(i);
		reel[8].setPicPos(BLANK);
		reel[9].setPicPos(JOKER);
	}


	// 列x,行yのリール
	private CReel9 getReel(int x,int y) {return reel[(y-1)*3+x];}

    protected void onStartButton() {
		super.onStartButton();
		CFBLib.sound("mSlot01.au");
		startWaitTimer();
	}


	//	スタートボタンがクリックされるとWaitTimerがスレッドになり、
	//	WaitTimerStepで指定された時間の後onStop()が呼ばれる
	public void run(){
		super.run();
		// Both the game's own thread and the timer thread enter here; only the timer thread goes
		// on to stop the reels.
		if(Thread.currentThread()!=WaitTimer)  return;
		while(IfWaitTimerEnable) {
			// The flag is cleared only after a full sleep, so an interrupted sleep restarts the
			// wait instead of stopping early.
			try{Thread.sleep(WaitTimerStep);IfWaitTimerEnable=false;}
			catch(InterruptedException e){}
		}
		onStop();
		// Clearing the reference lets startWaitTimer create a fresh thread for the next game.
		WaitTimer=null;
	}
	// ====================================================================
	public boolean actionPerformed(ActionEvent ae) {
		if( super.actionPerformed(ae)) {
			if(!CSlot.IfDisplayBonus) BackColor=DefaultBackColor;
			return true;
		}
		return false;	// 処理済みのObjectはここには来ない
	}

	// スレッド
	protected void startWaitTimer(){
		IfWaitTimerEnable=true;	// スレッドを有効にする
		// The body runs once when no timer exists; if one is still running, only the flag is
		// re-armed and that thread does the stop.
		while(WaitTimer==null){
	  	    WaitTimer=new Thread(this);
	  	    WaitTimer.start();
		}
	}
	// ====================================================================
	//********************************************************************
	protected  void  onStop() {		// ！！Buttonイベントではないことに注意！！
		for(int i=1; i<=CReel.NUM_REEL; i++){
			reel[i].pushed();
		}
	}


    protected void setAllComponentVisible(boolean b) {
		lblWin.setVisible(b);
		btnStart.setVisible(b);
    }
	// 当たった役として登録されている配列内の内容を表示
	protected void NextPos(){	// 次の座標への設定
		// Entries alternate between two columns: from x=20 the next entry goes to x=125 on the
		// same row, and from x=125 it wraps to x=20 one row (26 px) lower.
		if(Gx==20) Gx=125;
		else {Gx=20;Gy+=26;}
	}
	protected void drawGotYaku(Graphics g){
		Gx=20;Gy=145;

		// While any reel still spins, no wins are listed, only the greeting.
		if(0<getNumRoling())
		{
			g.setColor(Color.yellow);
			g.setFont( new Font( "Serif", Font.BOLD, 16 ) );
			Gx=65;
			g.drawString("GOOD LUCK !",Gx,Gy+30);
			return;
		}

		int Py=16,Px=24;
		int sp=15;
		int cnt=0;
		int OthersAmount=0;
		g.setFont(new Font("Monospaced", Font.PLAIN, 11));

		//3同の配当計算
		for(int i=1;i<=(3*(MAX_PIC+2));i++){
			if(0<ArgGotYaku[i]) {
				// Left is the joker count in the slot. For i=11, Left=1 and picture 2 (RED7), so
				// the shown pay is count*100*2.
				int Left=(i-1)/9;
				int Amount=PaySame3[i-Left*9];
				if(Amount<1) continue;
				// Only the first five win kinds get their own entry; the payouts of the rest are
				// summed into one final "others" entry.
				if(6<=++cnt) {// 6種以上はまとめて1レコード
					OthersAmount+=ArgGotYaku[i]*Amount*(1<<Left);
					continue;
				}
				g.setColor(Color.white);
				if(i-Left*9==9){		// AnyBar3
					g.drawString("Any 3 BAR",Gx+sp,Gy+Py-4);
				}else if(i-Left*9==8){	// Any777
					g.drawString("Any 777",Gx+sp,Gy+Py-4);
				}else {
					for(int j=1;j<=3;j++) {
						// The last Left images are drawn as jokers (image 1), so RED7 with one
						// joker shows RED7, RED7, JOKER.
						int k=(j<=3-Left) ? i-Left*9 : 1;
						 g.drawImage(CReel.ImgPic[k],Gx+(j-1)*(Px+1),Gy,Gx+(j-1)*(Px+1)+Px,Gy+Py,
									 0,0, 48,32, CFBLib.apMain);
					}
				}
				g.setColor(Color.yellow);
				g.drawString(CFBLib.valueOf(ArgGotYaku[i]*Amount*(1<<Left)),Gx+3*(Px+1)-5,Gy+Py-4);
				NextPos();
			}
		}
		// any N
		for(int i=(3*(MAX_PIC+2)+1);i<=NUM_YAKU;i++) {
			if(0<ArgGotYaku[i]) {
				int Amount=ArgGotYaku[i];
				// The slot minus 27 gives the picture, and the stored value is how many reels
				// showed it.
				int Pic=i-3*(MAX_PIC+2);
				int k=PayAnyN[Pic][Amount];
				if(6<=++cnt) {// 6種以上はまとめて1レコード
					OthersAmount+=k;
					continue;
				}
				g.setColor(Color.white);
				g.drawString(ArgGotYaku[i]+" Of",Gx+sp,Gy+Py-4);
				g.drawImage(CReel.ImgPic[Pic],Gx+sp+1*(Px+1)+3,Gy,Gx+sp+1*(Px+1)+Px,Gy+Py,
				 0,0, 48,32, CFBLib.apMain  );
				g.setColor(Color.yellow);
				g.drawString(CFBLib.valueOf(PayAnyN[Pic][Amount]),Gx+3*(Px+1)-5,Gy+Py-4);
				NextPos();
			}
		}
		if(6<=cnt) {// 6種以上はまとめて1レコード
			g.setColor(Color.white);
			// cnt counts every win kind, and five were listed individually, so cnt-5 remain.
			g.drawString("And "+(cnt-5) +" others",Gx,Gy+Py-4);
			g.setColor(Color.yellow);
			g.drawString(CFBLib.valueOf(OthersAmount),Gx+3*(Px+1)-5,Gy+Py-4);
		}
		return;
	}

	//********************************************************************
	// 背景描画
	protected void 	drawBackground(){
		virGraph.setColor(BackColor);
		virGraph.fillRect(0,0,320,240);
		// タイトル
		virGraph.setColor(new Color(51,255,255));
		virGraph.setFont( new Font( "Serif", Font.BOLD, 20 ) );
		virGraph.drawString("FORTUNE",210,80);
		CFBLib.drawCopyright(virGraph);
		virGraph.setColor(Color.black);
		virGraph.fillRect(15,140,215,80);
		drawGotYaku(virGraph);
		if(GameStage==GS_GAMEOVER) {
			virGraph.setColor(Color.yellow);
			virGraph.setFont( new Font( "Serif", Font.BOLD, 16 ) );
			virGraph.drawString("GAME OVER",75,210);
		}
		return;
	}

	//********************************************************************
	protected  void setReelFrameBold(int n1,int n2,int n3) {
		reel[n1].IfFrameBold=true;
		reel[n2].IfFrameBold=true;
		reel[n3].IfFrameBold=true;
	}

	//********************************************************************
	// 1ラインの3同役を判定し、配当を返す
	protected int checkYaku(int n1,int n2,int n3)
	{
		int c1=reel[n1].getCurrentPicID(0);
		int c2=reel[n2].getCurrentPicID(0);
		int c3=reel[n3].getCurrentPicID(0);
		// A blank anywhere on the line means no win, before any joker logic runs.
		if(c1==BLANK || c2==BLANK || c3==BLANK ) return 0;
		int MaxSameOf=0;// JOKERの数
		int InPic=0;// 対象となる絵
		// The first non-joker picture becomes the target; three jokers pay the JOKER prize
		// directly.
		if(		c1!=JOKER)	InPic=c1;
		else if(c2!=JOKER)	InPic=c2;
		else if(c3!=JOKER)	InPic=c3;
		else	{
			setReelFrameBold(n1,n2,n3);
			int Amount=PaySame3[JOKER];
			addGotYakuSame3(JOKER,0);
			return Amount;
		}
		if( (c1==InPic || c1==JOKER)
         && (c2==InPic || c2==JOKER)
         && (c3==InPic || c3==JOKER))
        {
		}else{
			// A mixed line still wins if it is all sevens and jokers (ANY37) or all bars and
			// jokers (ANY3BAR); any other mix, including cherries, pays nothing.
			switch(InPic) {
			case RED7:case BLUE7:
			// JOKER,RED7,BLUE7以外が含まれている場合は役なし
			if( c1!=JOKER	&& c1!=RED7	&& c1!=BLUE7)	return 0;
			if( c2!=JOKER	&& c2!=RED7	&& c2!=BLUE7)	return 0;
			if( c3!=JOKER	&& c3!=RED7	&& c3!=BLUE7)	return 0;
			InPic=ANY37;
			break;
			case BAR3:case BAR2:case BAR1:
			// JOKER,BAR以外が含まれている場合は役なし
			if( c1!=JOKER && c1!=BAR3 && c1!=BAR2 && c1!=BAR1)	return 0;
			if( c2!=JOKER && c2!=BAR3 && c2!=BAR2 && c2!=BAR1)	return 0;
			if( c3!=JOKER && c3!=BAR3 && c3!=BAR2 && c3!=BAR1)	return 0;
			InPic=ANY3BAR;
			break;
			default:return 0;
			}
		}
			// 3つの中のJOKERの数を数える
		if(c1==JOKER)	MaxSameOf++;
		if(c2==JOKER)	MaxSameOf++;
		if(c3==JOKER)	MaxSameOf++;
		setReelFrameBold(n1,n2,n3);

		// Each joker doubles the pay: RED7, JOKER, RED7 gives 100*2=200 and is counted at slot
		// 2+1*9=11.
		int Amount=PaySame3[InPic]*(1<<MaxSameOf);
		addGotYakuSame3(InPic,MaxSameOf);

		return Amount;

	}


	//********************************************************************
	protected  void addGotYakuAnyN(int pic,int n){
		// Overwrites rather than adds, because howWin reports each picture once per spin; for
		// example RED7 goes to slot 29.
		ArgGotYaku[(3*(MAX_PIC+2)+1)+(pic-1)]=n;
	}
	protected  void addGotYakuSame3(int pic,int n){
		ArgGotYaku[pic+n*(MAX_PIC+2)]++;
	}

	//********************************************************************
	protected void setYakuReelFrameBold(int Pic) {
		for(int j=1;j<=MAX_REEL;j++) {
			CReel9 p=reel[j];
			int c=p.getCurrentPicID(0);
			if(c==JOKER)
				p.IfFrameBold=true;
			else if(c==Pic)
				p.IfFrameBold=true;
		}
	}
	//********************************************************************
	// CalculTotal
	protected int howWin() {
		int Total=0;
		int[] GotPic=new int[10];
		int[] PicCol=new int[MAX_PIC+1];
		for(int i=0;i<=MAX_PIC;i++)
			PicCol[i]=0;
		// 各絵柄の数を調べる。
		for(int i=1;i<=MAX_REEL;i++){
			GotPic[i]=reel[i].getCurrentPicID(0);
			// Picture ids must stay within 0..MAX_PIC or this index goes out of range.
			PicCol[GotPic[i]]++;
		}
		for(int i=2;i<=MAX_PIC;i++){
			// Jokers count toward every picture already present, though not toward pictures that
			// are absent or toward the joker row itself.
			if(0<PicCol[i])
				PicCol[i]+=PicCol[1];
		}
		for(int i=1;i<=MAX_PIC;i++){
			// Counts below the first nonzero column pay 0; for example two BAR1 pay nothing, but
			// four pay 1.
			int Pay=PayAnyN[i][PicCol[i]];
			Total+=Pay;
			if(0<Pay) {
				setYakuReelFrameBold(i);
				addGotYakuAnyN(i,PicCol[i]);
			}
		}

 ////////////////////////
 // 縦横斜め8ラインのチェック
		Total+=checkYaku(1,2,3);
		Total+=checkYaku(4,5,6);
		Total+=checkYaku(7,8,9);

		Total+=checkYaku(1,4,7);
		Total+=checkYaku(2,5,8);
		Total+=checkYaku(3,6,9);

		Total+=checkYaku(1,5,9);
		Total+=checkYaku(7,5,3);

 ////////////////////////
 // JOKER2枚のANY777＆3BARを通常の記録に2倍でまとめる
 		ArgGotYaku[ANY3BAR]+=2*ArgGotYaku[ANY3BAR+2*(MAX_PIC+2)];
 		ArgGotYaku[ANY3BAR+2*(MAX_PIC+2)]=0;
 		ArgGotYaku[ANY37]+=2*ArgGotYaku[ANY37+2*(MAX_PIC+2)];
 		ArgGotYaku[ANY37+2*(MAX_PIC+2)]=0;
		return Total;
	}

	//********************************************************************
	protected int		payWin() {
		int Total=0;
		Total=howWin();
		// Credit is increased here, so callers only display the returned total.
		CMedalGame.Credit+=Total;
		if(0<Total) {
			//当たりの音を鳴らす
			CFBLib.setiWait(500);
			CFBLib.sound("mSlot05.au");
		}
		return Total;	// すでにCredit+=されている。
	}


	//********************************************************************
	protected int  choose1Pic(){
		int MapCol=0;
		// Rand runs from 1 to 65536 and is matched against the running weight sum; with default
		// weights, any value up to 19657 gives BLANK.
		int Rand=(int)(Math.random()*65536)+1;
		for(int i=0;i<=NumYaku;i++) {
			MapCol+=Probabirity[i];
			if(Rand<=MapCol)
				return i;
		}
		return BLANK;
	}

	protected void	setTargetPos() {
		for(int i=1; i<=CReel.NUM_REEL; i++){
			reel[i].setTargetPos(choose1Pic());
		}
	}

	//********************************************************************
	protected void resetRolingReel() {
		for(int i=1;i<=CReel.NUM_REEL;i++) {
		CReel pn=reel[i];
		if(!pn.IfStopped)
			pn.resetTargetPos();
		}
	}

	//********************************************************************
	protected void	setReelStopPosition() {
		resetRolingReel();	// while Rolling
		setTargetPos();
	}
	//********************************************************************
	// 全リール停止後の処理
	protected synchronized void	after1Game() {
		// Several reels can report stopping; the synchronized guard makes sure winnings are paid
		// once per game.
		if(IfAlreadyDone)	return;
		IfAlreadyDone=true;
		int npayWin=payWin();
		if(0<npayWin){
			drawWin(npayWin);
		}
		drawCredit();
		// The game ends when the credit cannot cover another bet of NumBET.
		if(NumBET<=CMedalGame.Credit){
			btnStart.setEnabled(true);
		}else{
			GameStage=GS_GAMEOVER;
		}
		Cr.btnCredit.setEnabled(true);
		CFBLib.apMain.repaint();
	}
	protected void on1ReelStopped() {
		CFBLib.sound("mSlot02.au");		// リール停止時の音
		// Only the stop of the last reel ends the game.
		if(getNumRoling()==0){// 全リールストップしたの？
			after1Game();
		}
	}

	//********************************************************************
	protected void  resetReelTargetPos() {
		for(int i=1; i<=CReel.NUM_REEL; i++){
			reel[i].resetTargetPos();
			reel[i].IfFrameBold=false;
		}
	}

	//********************************************************************
	protected void resetReelControl() {
		resetReelTargetPos();
	}

	// ====================================================================
	protected void chooseYaku() {
		// Clears the win record at the start of each game, so the list shows only the latest spin.
		for(int i=1;i<=NUM_YAKU;i++)
			ArgGotYaku[i]=0;
		return;
	}
}
