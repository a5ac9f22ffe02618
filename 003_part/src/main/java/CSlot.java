/*
 * Runs one round of a slot machine over a 1-based reel array. The start button resets the round,
 * draws a role through the subclass, takes the bet from the credit unless replaying, starts every
 * reel and then sets their stop targets. Reels report each stop back through on1ReelStopped, and
 * the query helpers read IfStopped to tell which reels are still spinning. Drawing goes to an
 * off-screen image that paint copies to the screen.
 */
import java.awt.Graphics;
import java.awt.event.ActionEvent;

abstract class CSlot extends CMedalGame{
	final protected int GS_READY=0, GS_START=1,	GS_BET=2, GS_BEFOREHIT=3,
						GS_ROLING=4, GS_END=5, GS_GAMEOVER=99;
	CReel reel[];
	int NumYakuLine=5;		// 数値はYakuLineの数
	protected final int LINE_TTT=1, LINE_MMM=2, LINE_BBB=3,LINE_TMB=4,LINE_BMT=5;
	int [][] dy;
	boolean FlagReplay=false;		// リプレイ中
	boolean IfChecked=false;
	static final int ANY=-1,NONE=0;
	int SelectedYaku, GotYaku;
	int PrevNumStoppedReel=0;
	/**
	 * Indexed by the LINE_ constants 1..5.
	 */
	boolean[] IfYakuLineEnable = new boolean[10];		// 各YakuLineの有効/無効
	static int NumBIG=0, NumREG=0;
	static boolean IfDisplayBonus=false;
	protected Thread StatTimer=null;
	protected boolean IfStatTimerEnable=false;
	protected final int StatTimerStep=50;
	protected int StatStage;
	protected long NumStat=0L;
	protected long MaxStat=1000L;
	public CSlot(){
	}
	abstract protected int payWin();				// Yaku毎払い出し
	abstract protected void chooseYaku();						// Yaku毎抽選
	abstract protected void on1ReelStopped();			// 勝敗判定
	abstract protected void setReelStopPosition();				// Yaku毎TargetPos設定
	abstract protected void resetReelControl();					// ﾎﾞﾀﾝ処理後の各Control()
	abstract protected void setAllComponentVisible(boolean b);
	protected void drawBackground() {
	} 
	protected void drawReel() {
		for(int i=1;i<=CReel.NUM_REEL;i++){
			reel[i].draw(virGraph);
		}
	}
	public void paint(Graphics g) {
		// Reels and background are redrawn only in the ready and game-over stages; other stages
		// copy the off-screen image as it is.
		switch(GameStage) {
		case GS_READY:
		case GS_GAMEOVER:
			drawBackground();
			drawReel();
			break;
		case GS_CREDIT:
			Cr.draw(virGraph);
			break;
		} 
		g.drawImage(virImg, 0, 0, CFBLib.apMain);
	}
	public boolean actionPerformed(ActionEvent e) { 	//ButtonのAction, Key押下の共通処理
		// Returns true only when the superclass handled the event.
		if ( super.actionPerformed(e) ) return true;
		return false;
	}
	protected void onStartButton() {
		if (GameStage==GS_READY) {	// BET中のSTART処理
			btnStart.setEnabled(false);
			Cr.btnCredit.setEnabled(false);	// insert medal
			// reset model
			GotYaku=0;
			// Reel control is reset and the role drawn before the reels start, so targets set
			// later rely on this round's role.
			resetReelControl();
			chooseYaku();
			PrevNumStoppedReel=0;
			lblWin.setVisible(false);
			if ( ! FlagReplay ) CMedalGame.Credit -= NumBET;	// ﾘﾌﾟﾚｲ時はﾒﾀﾞﾙを減らさない
			drawCredit();
			for ( int i=1 ; i<=CReel.NUM_REEL ; i++) {
				// Each reel's start() clears its slip count and the shared LastStopped.
				reel[i].start();}
			setReelStopPosition();	// Thread start後にTargetPos定義
		}
	}
	protected void drawReplay(){
		lblWin.setText("REPLAY");
		lblWin.setVisible(true);
	}
	public void run() {
		super.run();
	}
	private void redraw() {
		// Paints immediately with the applet's graphics instead of waiting for a repaint.
		paint(CFBLib.apMain.getGraphics());
	}
	protected void setReel(CReel[] slot) {
		this.reel=slot;
	}
	private boolean ifAllReelStopped() {
		for(int i=1;i<=CReel.NUM_REEL;i++)
			if(!reel[i].IfStopped) return false;
		return true;
	}
	protected int getNumRoling() {
		int count=0;
		for(int i=1;i<=CReel.NUM_REEL;i++){
			if(!reel[i].IfStopped) count++;
		}
		return count;
	}
	/**
	 * Returns the lowest-numbered stopped reel, or 0 if all are still spinning.
	 */
	protected int getFirstStoppedReel() {
		for (int i=1 ; i<=CReel.NUM_REEL ; i++)
			if ( reel[i].IfStopped ) return i;
		return 0;
	}
	/**
	 * Returns the lowest-numbered reel still spinning, or 0 once all have stopped.
	 */
	protected int getLastRolingReel() {
		for (int i=1 ; i<=CReel.NUM_REEL ; i++)
			if ( ! reel[i].IfStopped ) return i;
		return 0;
	}

	public void debug(String dum){
		CFBLib.apMain.showStatus(dum);
	}
	public void ClearDebug(){
		 ((Slot)CFBLib.apMain).Debug.removeAll();
	}
	public void Debug(String dum){
		 ((Slot)CFBLib.apMain).Debug.add(dum);
	}
}
