/*
 * Defines the shared behaviour of one spinning reel, with positions numbered 1..MAX_ARRAY and a
 * symbol id stored per position in PicID. start() launches a thread whose run() advances PosPic
 * every TimerStep milliseconds and repaints the applet. pushed() ends free spinning and records
 * the position at that moment; the thread then keeps turning until the subclass's ifCanStop()
 * agrees or the slip count exceeds AllowedSlip, and finally calls stop(). The image table, picture
 * count, reel count, slip limit and last-stopped reel are static, so every reel shares them.
 */
import java.awt.Graphics;
import java.awt.Image;

abstract class CReel implements Runnable{
	/**
	 * Incremented by each constructor call, so it equals the number of reels created; callers loop
	 * over reels 1..NUM_REEL.
	 */
	static public int NUM_REEL=0;
	int PosPic,MAX_ARRAY, Array[];
	static int NumPic=0;
	int NumArray=0;
	int ReelPos=0;		// リール位置(POS_LEFT..POS_RIGHT)
	boolean IfStopped=true;
	static final int POS_LEFT=1;
	static final int POS_CENTER=2;
	static final int POS_RIGHT=3;

	protected Thread Timer=null;	// 回転用
	protected boolean IfTimerEnable=false;		// 各リールの回転可否
	protected int TimerStep=35;
	int PosX, PosY;						// リール座標
	int PicID[];
	static boolean IfLoadedImage=false;
	static public Image ImgPic[];

	static int  AllowedSlip=0;		
	boolean IfMissed;
	static int LastStopped=0;
	int	NumSlip=0;
	int TargetPos[];						// リールの停止位置
	protected int PosPushed;				// 停止ボタン押下時の位置
	public abstract void setTargetPos(int pic);
	public abstract void draw(Graphics g);
	public abstract boolean ifCanStop();

	public static void loadPic(Graphics g) {
		// Draws images 1..NumPic once off to the side so the toolkit starts loading them before
		// real drawing.
		for ( int i=1 ; i<=NumPic ; i++)	// ダミー描画で画像を読み込ませる
			g.drawImage(ImgPic[i],0,0,CFBLib.apMain);
	}
	CReel(int Max_Array, int NumPictures, int pos) {
		super();
		MAX_ARRAY=Max_Array;
		PicID = new int[MAX_ARRAY+1];
		ReelPos=pos;
		NumPic=NumPictures;
		if ( ! IfLoadedImage ) 
			ImgPic = new Image[NumPictures+1];
		TargetPos= new int[MAX_ARRAY+1];
		// Static, so the slip limit is the array size of the most recently constructed reel.
		AllowedSlip=Max_Array;
		NUM_REEL++;
	}
	void addArray(int Pic) {
		if ( MAX_ARRAY<=NumArray ) return;
		Array[++NumArray] = Pic;
	}
	protected void role( ) {
		if ( PosPic < MAX_ARRAY ) 
			PosPic++;
		else 
			PosPic=1;
	}
	public void run() {
		// Only the thread created in start() may run the loop; any other caller returns at once.
		if ( Thread.currentThread() != Timer) return;
			while ( IfTimerEnable || ! ifCanStop() ) {
				try {
					if ( ! IfTimerEnable )
						NumSlip++;
					// After the push, every tick counts as one slip; once it passes AllowedSlip
					// the reel stops wherever it is.
					if ( AllowedSlip < NumSlip) break;
					Thread.sleep(TimerStep);
					if ( ! ifCanStop() )
						role();
					CFBLib.apMain.repaint();
				} catch (InterruptedException e) {}
			}
		stop();
		Timer=null;
	}
	public void start(){
		IfTimerEnable=true;
		IfStopped=false;
		NumSlip=0;
		LastStopped=0;
		// Runs at most once, because Timer is non-null after the first pass.
		while ( Timer==null ) {
			Timer= new Thread(this);
			Timer.start();
		}
	}
	public void pushed() {
		IfTimerEnable=false;
		PosPushed=PosPic;
	}
	public void stop() {
		IfStopped=true;
		// Records which reel (POS_LEFT..POS_RIGHT) stopped most recently; start() clears it to 0.
		LastStopped=ReelPos;
	}
	public boolean getIfPushed() {
		return ! IfTimerEnable;
	}
	/**
	 * Wraps only one cycle: with MAX_ARRAY 21, 0 becomes 21 and 22 becomes 1, but -30 is left out
	 * of range.
	 */
	public int getTruePos(int pos) {
		int tmpPos;
		tmpPos=pos;
		if ( tmpPos < 1 )			// 左から +
			tmpPos += MAX_ARRAY;
		if ( MAX_ARRAY < tmpPos )	// 右から -
			tmpPos -= MAX_ARRAY;
		return tmpPos;
	}
	public int getPicID(int pos) {	// 絶対番地の柄
		return PicID[getTruePos(pos)];
	}
	public int getCurrentPicID(int pos) {	// 現在位置からの相対
		int tmpPos;
		tmpPos=getTruePos(PosPic+pos);
		return PicID[tmpPos];
	}
	public void resetTargetPos() {
		int i;		// 1..MAX_ARRAYをTargetPos[1..MAX_ARRAY]に設定
		for (i=1;i<=MAX_ARRAY;i++)
			TargetPos[i]=i;
		PosPushed=0;
		IfMissed=false;
	}
	public void debug(String dum){
		CFBLib.apMain.showStatus(dum);
	}
	public void setArea(int x, int y) {
		PosX=x;
		PosY=y;
	}
	public void setPic(int n, int Pic) {
		PicID[n] = Pic;
	}
	public void loadImage(int n, String Picname) {
		ImgPic[n] = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(), Picname);
	}
}
