/*
 * Common fever-machine logic on top of CPachi; one Runnable serves the discharge, fever and wait
 * timers, and run picks the task by which thread is calling. Balls in the start hole bank up to
 * MAX_SAVE reel starts. Each time drawFever runs, it spends one start if the reels are enabled and
 * idle and no fever is on; chooseYaku then sets the result before every reel starts. After the
 * last reel stops, the 1.5 s wait timer re-enables the reels unless ifV reports a full match.
 * startFever opens the V gate and runs a one-minute timer that ends in endFever.
 */
import java.awt.Color;
import java.awt.Font;

//フィーバー機の共通処理

abstract class CFever extends CPachi{

	protected final int MAX_REEL = 3;
	
	protected final int GS_GAMEOVER = 99;
	
	protected final int LEFT = 1;
	protected final int CENTER = 2;
	protected final int RIGHT = 3;
	
	protected final int TOP = 1;
	protected final int MIDDLE = 2;
	protected final int BOTTOM = 3;
	
	/**
	 * Indexed by LEFT, CENTER and RIGHT (1..3); element 0 is unused.
	 */
	protected CReelFever[] reel = new CReelFever[MAX_REEL + 1];

	protected boolean IfReelEnable;
	
	protected Thread WaitTimer = null;
	protected boolean IfWaitTimerEnable = false;
	protected int WaitTimerStep = 1500;
	
	protected Thread FeverTimer = null;
	protected boolean IfFeverTimerEnable = false;
	/**
	 * 60000 ms; with 500 ms steps, run_Fever ends after 120 ticks.
	 */
	protected int MaxFeverTime = 1000 * 60 * 1;							//フィーバー時間　ミリ秒
	protected int SumFeverTime;
	protected int FeverTimerStep = 500;

	protected static int NumStart;

	/**
	 * Cap on banked reel starts.
	 */
	protected static int MAX_SAVE = 4;
	
	protected boolean IfNowFever = false;
	protected int RestBonus = 0;
	
	//リールパターン

	protected static final int RL_NORMAL = 0;
	protected static final int RL_ALL = 1;
	protected static final int RL_STEP = 2;
	protected static final int RL_SLOW = 3;
	protected static final int RL_DIRECT = 4;
	
	protected int HI = 30;
	protected int MID = 150;
	protected int LO = 300;
	protected int STOP = 0;
	
	protected boolean IfAlreadyCheckedFever;

	protected long FeverStartCredit;
	protected long FeverEndCredit;

	/**
	 * NumStart is static, so building a machine resets it; with NUM_REEL at zero, drawReel and
	 * getNumRoling loop over nothing until it is raised.
	 */
	CFever(){
		NumStart = 0;
		IfReelEnable = true;
		CReel.NUM_REEL = 0;
	}
	
	public abstract int getMoveInfo(CBall b,CMoveInfo info);

	protected abstract void chooseYaku();
	protected abstract void onAllReelStopped();
	
	public void run(){
	
		Thread t = Thread.currentThread();
		
		// Every timer thread is created with this object, so the calling thread decides the task;
		// any other thread goes to CPachi's run.
		if(t == DischargeTimer){
			run_Discharge();
		}else
		if(t == FeverTimer){
			run_Fever();
		}else
		if(t == WaitTimer){
			run_Wait();
		}else{
			super.run();
		}
	
	}

	protected void drawReel(){
		for(int cnt = 1; cnt <= CReel.NUM_REEL; cnt ++){
			reel[cnt].draw(virGraph);
		}
	}

	protected void drawFever(){
		final int Fever_abspos = 100;
		
		// Reel starts are checked each time the screen is drawn.
		checkIfReelStart();
		virGraph.setColor(FlashColor);
		virGraph.fillRect(5,5,214,214);
		virGraph.setColor(new Color(255,153,204));
		virGraph.fillOval(5,5,214,214);
		CNail.draw(virGraph);
		MainYaku.draw(virGraph);
		drawReel();
		StartHole.draw(virGraph);
		for(int cnt = 1; cnt <= NUM_WIN_HOLE; cnt ++){
			WinHole[cnt].draw(virGraph);
		}
		VGate.draw(virGraph);
		CBall.drawAll(virGraph);
		if(IfNowFever){
			if(IfFeverTimerEnable){
				virGraph.setColor(Color.yellow);
				virGraph.setFont(new Font("Serif",Font.BOLD, 14));
				// Remaining seconds, e.g. (60000 - 12500) / 1000 = 47.
				virGraph.drawString("Time" +
					CFBLib.valueOf((MaxFeverTime - SumFeverTime) / 1000),88,Fever_abspos + 45);
			}
		}else{
			if(0 < RestBonus){
				virGraph.setColor(Color.white);
				virGraph.setFont(new Font("Dialog",Font.PLAIN, 10));
				virGraph.drawString("確変アト"+RestBonus+"回",86,Fever_abspos + 45);
			}
		}
	}
	
	protected boolean checkIfReelStart(){						//リールを回すか判定
		
		// During a fever it returns without spending a start, so banked starts wait until the
		// fever ends.
		if(0 < NumStart && IfReelEnable && !(0 < getNumRoling())){
			if(IfNowFever){
				return false;
			}
			NumStart--;
			chooseYaku();
			startReel();
			return true;
		}
		return false;
		
	}

	protected void startReel(){
		
		// Reels stay disabled until run_Wait sets IfReelEnable again.
		IfReelEnable = false;
		
		for(int cnt = 1; cnt <= CReel.NUM_REEL; cnt ++){
			reel[cnt].start();
		}
		
		NStart++;
		IfAlreadyCheckedFever = false;
		
	}

	protected int getNumRoling(){
		int rolnum = 0;
		for(int cnt = 1; cnt <= CReel.NUM_REEL; cnt ++){
			// Counts reels whose IfStopped is false.
			if(!reel[cnt].IfStopped){
				rolnum ++;
			}
		}
		return rolnum;
	}

	protected void run_Fever(){										//フィーバー時間の計測
		
		SumFeverTime = 0;

		// Clearing the flag elsewhere also leaves the loop, and endFever still runs.
		while(IfFeverTimerEnable){
			try{
				Thread.sleep(FeverTimerStep);
				SumFeverTime += FeverTimerStep;
				if(MaxFeverTime <= SumFeverTime){
					IfFeverTimerEnable = false;
				}
			}catch(InterruptedException e){
			}
		}
		FeverTimer = null;
		endFever();
		
	}

	protected void run_Wait(){										//リール再始動までの待機
		
		// After one 1500 ms sleep the flag is cleared, so the body runs once; an interrupt skips
		// the body and sleeps again.
		while(IfWaitTimerEnable){
			try{
				Thread.sleep(WaitTimerStep);
				FlashMode = FL_NONE;
				setFlash(false);
				IfReelEnable = true;
				IfWaitTimerEnable = false;
			}catch(InterruptedException e){
			}
		}
		WaitTimer = null;
				
	}
	
	protected void startWaitTimer(){
		
		IfWaitTimerEnable = true;
		while(WaitTimer == null){
			WaitTimer = new Thread(this);
		}
		WaitTimer.start();
		
	}
	
	protected void startFeverTimer(){
		
		IfFeverTimerEnable = true;
		while(FeverTimer == null){
			FeverTimer = new Thread(this);
		}
		FeverTimer.start();
		
	}
	
	protected void inStartHole(CWinHole hole){
		
		inWinHole(hole);
		// Pays like a win hole, then banks a start only while fewer than MAX_SAVE are held: with
		// NumStart at 4, nothing is added.
		if(MAX_SAVE <= NumStart){
			return;
		}else{
			NumStart ++;
		}
		
	}
	
	protected void inWinHole(CWinHole hole){
		
		// Credit is a static total shared through CMedalGame.
		CMedalGame.Credit += hole.Pay;
		drawCredit();
		
	}

	protected void on1ReelStopped(){
	
		// Switches on how many reels are still rolling after this stop.
		switch(getNumRoling()){
		case 0:
			onAllReelStopped();
			// On a full match the reels stay disabled here; endFever later starts the wait timer.
			if(!ifV()){
				startWaitTimer();
			}
			break;
		case 1:
			// With one reel left, matching left and right pictures raise flash level 1.
			if(reel[LEFT].PosPic == reel[RIGHT].PosPic){
				FlashMode = FL_LV1;
			}
			break;
		default:
			break;
		}
	
	}
	
	protected void startFever(){
		
		IfNowFever = true;
		FlashMode = FL_NONE;
		setFlash(false);
		try{
			// Blocks the calling thread for 1.25 s before the fever starts.
			Thread.sleep(1250);
		}catch(InterruptedException e){
		}
		FeverStartCredit = CMedalGame.Credit;
		FlashMode = FL_LV2;
		VGate.IfOpen = true;
		startFeverTimer();
		
	}

	protected void endFever(){
	
		FeverEndCredit = CMedalGame.Credit;
		VGate.IfOpen = false;
		IfNowFever = false;
		// drawFever shows this count only while it is positive.
		RestBonus --;
		endFlash();
		startWaitTimer();
		
	}

	/**
	 * Unknown kinds fall back to the normal pattern.
	 */
	protected void setReelPattern(int kind){
		
		switch(kind){
		case RL_NORMAL:
			setReelPatternNormal();
			break;
		case RL_ALL:
			setReelPatternAllRoling();
			break;
		case RL_STEP:
			setReelPatternStep();
			break;
		case RL_SLOW:
			setReelPatternSlow();
			break;
		case RL_DIRECT:
			setReelPatternDirect();
			break;
		default:
			setReelPatternNormal();
			break;
		}

	}
	
	protected void setReelPatternNormal(){									//通常パターン
		
		CReelFever work;
		int target;
		final int IPos = -3;
		final int IVel = 3;
		int delay;
		
		//左リール
		work = reel[LEFT];
		// In the normal pattern the third argument is 1500 for left, 3000 for right, and 4500 for
		// center, or 6000 when left and right targets already match.
		target = work.getTargetPos(IPos);
		work.setPattern(1,HI,1500,target,0);
		work.setPattern(2,MID,0,0,IVel);
		work.setPattern(3,STOP,0,0,0);
		
		//中リール
		work = reel[CENTER];
		target = work.getTargetPos(IPos);
		if(reel[LEFT].getTargetPos(0) == reel[RIGHT].getTargetPos(0)){
			delay = 6000;
		}else{
			delay = 4500;
		}
		work.setPattern(1,HI,delay,target,0);
		work.setPattern(2,MID,0,0,IVel);
		work.setPattern(3,STOP,0,0,0);

		//右リール
		work = reel[RIGHT];
		target = work.getTargetPos(IPos);
		work.setPattern(1,HI,3000,target,0);
		work.setPattern(2,MID,0,0,IVel);
		work.setPattern(3,STOP,0,0,0);
		
	}

	protected void setReelPatternAllRoling(){							//全リール同じ位置で回転
		
		CReelFever work;
		int target;
		int main;
		int lim;

		//左リール
		work = reel[LEFT];
		// main is 10..MAX_ARRAY+9; lim is 4..5 on a full match and 3..5 otherwise. Example: main
		// 12 and lim 4 give offset -16.
		main = 10 + (int)(Math.random() * work.MAX_ARRAY);
		if(ifV()){
			lim =  4 + (int)(Math.random() * 2);
		}else{
			lim =  3 + (int)(Math.random() * 3);
		}
		
		target = work.getTargetPos(-main - lim);
		
		work.setPattern(1,HI,1500,target,0);
		work.setPattern(2,MID,0,0,main);
		work.setPattern(3,LO,0,0,lim);
		work.setPattern(4,STOP,0,0,0);

		//中リール
		work = reel[CENTER];
		// Center and right reuse left's target and counts, so all three reels run the same course.
		work.setPattern(1,HI,1500,target,0);
		work.setPattern(2,MID,0,0,main);
		work.setPattern(3,LO,0,0,lim);
		work.setPattern(4,STOP,0,0,0);

		//右リール
		work = reel[RIGHT];
		work.setPattern(1,HI,1500,target,0);
		work.setPattern(2,MID,0,0,main);
		work.setPattern(3,LO,0,0,lim);
		work.setPattern(4,STOP,0,0,0);
		
	}
	
	protected void setReelPatternStep(){									//中リールをステップ停止
		
		CReelFever work;
		int target;
		final int IPos = -3;
		
		//左リール
		work = reel[LEFT];
		target = work.getTargetPos(IPos);
		work.setPattern(1,HI,1500,target,0);
		work.setPattern(2,MID,0,0,3);
		work.setPattern(3,STOP,0,0,0);
		
		//中リール
		work = reel[CENTER];
		// Like the normal pattern, but center's count is random and its last two phases carry the
		// true flag.
		int step = 10 + (int)(Math.random() * work.MAX_ARRAY);
		target = work.getTargetPos(-step);
		work.setPattern(1,HI,6000,target,0);
		work.setPattern(2,MID,0,0,step,true);	//flag=true
		work.setPattern(3,STOP,0,0,0,true);			//flag=true

		//右リール
		work = reel[RIGHT];
		target = work.getTargetPos(IPos);
		work.setPattern(1,HI,3000,target,0);
		work.setPattern(2,MID,0,0,3);
		work.setPattern(3,STOP,0,0,0);
		
	}

	protected void setReelPatternSlow(){								//中リールをスロー停止
		
		CReelFever work;
		int target;
		int main;
		int lim;

		//左リール
		work = reel[LEFT];
		target = work.getTargetPos(-3);
		work.setPattern(1,HI,1500,target,0);
		work.setPattern(2,MID,0,0,3);
		work.setPattern(3,STOP,0,0,0);


		//中リール
		work = reel[CENTER];
		// The same random counts as the all-reels pattern, applied to center only; left and right
		// keep normal values.
		main = 10 + (int)(Math.random() * work.MAX_ARRAY);
		if(ifV()){
			lim =  4 + (int)(Math.random() * 2);
		}else{
			lim =  3 + (int)(Math.random() * 3);
		}
		target = work.getTargetPos(-main - lim);
		work.setPattern(1,HI,6000,target,0);
		work.setPattern(2,MID,0,0,main);
		work.setPattern(3,LO,0,0,lim);
		work.setPattern(4,STOP,0,0,0);

		//右リール
		work = reel[RIGHT];
		target = work.getTargetPos(-3);
		work.setPattern(1,HI,3000,target,0);
		work.setPattern(2,MID,0,0,3);
		work.setPattern(3,STOP,0,0,0);
		
	}
	
	protected void setReelPatternDirect(){								//中リールを直接停止

		CReelFever work;
		int target;
		
		//左リール
		work = reel[LEFT];
		target = work.getTargetPos(-3);
		work.setPattern(1,HI,1500,target,0);
		work.setPattern(2,MID,0,0,3);
		work.setPattern(3,STOP,0,0,0);
		

		//中リール
		work = reel[CENTER];
		// Center goes from its first phase straight to STOP with offset 0.
		target = work.getTargetPos(0);
		work.setPattern(1,HI,6000,target,0);
		work.setPattern(2,STOP,0,0,0);

		//右リール
		work = reel[RIGHT];
		target = work.getTargetPos(-3);
		work.setPattern(1,HI,3000,target,0);
		work.setPattern(2,MID,0,0,3);
		work.setPattern(3,STOP,0,0,0);
		
	}

	protected boolean ifV(){
		// True only when all three reels' getTargetPos(0) are equal.
		return reel[LEFT].getTargetPos(0) == reel[CENTER].getTargetPos(0) && reel[LEFT].getTargetPos(0) == reel[RIGHT].getTargetPos(0);
	}
	
}
