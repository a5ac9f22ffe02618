/*
 * Keeps every nail as a CCircle in one static, 1-based pool: init sizes it and loads the shared
 * picture, CPachi.setNail moves each slot's centre, draw paints the picture per slot, and
 * checkTouch finds the nail a ball's step reaches first and writes that touch into a CMoveInfo.
 * init has to run before draw or checkTouch, because nail is null until then.
 */
import java.awt.Graphics;
import java.awt.Image;

class CNail extends CCircle {
//========================================================================================================
// クラス変数
//========================================================================================================
    static int MAX_NAIL = 0;
    /**
     * Index 0 is never filled; nails live in 1..MAX_NAIL.
     */
    static CNail[] nail;

    static int xNail, yNail;        // 最後にセットしたもの（座標計算に使う）
    static Image ImgPic;
//========================================================================================================
// コンストラクタ
//========================================================================================================
    CNail(){
        this( new CVector(0,0), 0,0);
    }

    CNail(CVector _C, double _r, double _e)
    {
        super(_C,_r,_e,false);
        this.IfConcavity = false;       //くぼみ
        // Restitution is set to 0.3 whatever _e was passed, so every nail damps a bounce the same
        // way.
        this.e = 0.3;
    }

//========================================================================================================
// クラスメソッド
//========================================================================================================
    static void init(int MAX){
        MAX_NAIL = MAX;
        // Each slot starts centred at the origin with radius 0; setNail later moves only the
        // centre.
        nail = new CNail[MAX_NAIL+1];
        for (int i=1; i<=MAX_NAIL; i++)
            nail[i] = new CNail();

        xNail = 0;
        yNail = 0;
        ImgPic = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(), "Nail.gif" );
    }
//========================================================================================================
// 描画
//========================================================================================================
    public static void draw(Graphics g, CNail nail) {
        g.drawImage(ImgPic, (int)(nail.C.x - nail.r), (int)(nail.C.y - nail.r), CFBLib.apMain);
    }

    public static void draw(Graphics g) {
        for(int i= 1;i<=MAX_NAIL;i++) draw(g,nail[i]);
    }
    
//========================================================================================================
// 衝突判定
//========================================================================================================

    public static double checkTouch(int idx, CBall ball, CMoveInfo Mi){
        // Solves |PosRel − t·PosMove|² = (r+3)² for the step fraction t at which the ball comes
        // within r+3 of the centre; e.g. p1 (0,0), p2 (10,0), nail at (8,0) with r 0 gives a=100,
        // b=−160, c=55, roots 0.5 and 1.1, and t=0.5 is x=5, three pixels short of the centre.
        CCircle C = nail[idx];

        CVector PosMove = CVector.fromTo(ball.p1,ball.p2);
        CVector PosRel = CVector.fromTo(ball.p1,C.C);

        double a = CVector.length2(PosMove);
        double b = -2 * CVector.innerProduct(PosRel,PosMove);
        double c = CVector.length2(PosRel) - (C.r + 3) *(C.r + 3);
        double t = CMath.quadraABS(a, b, c, ERROR, CObject.dFx, false);

        return t;
    }

    public static int checkTouch(CBall Target, CMoveInfo Mi){
        int MAX_TOUCH = 5;
        int nTouch = 0;
        int[] No = new int[MAX_TOUCH+1];
        double[] t = new double[MAX_TOUCH+1];

    // 全ての釘との衝突の計算
        for(int i=1;i<=MAX_NAIL;i++){
            double h = checkTouch(i, Target, Mi);
            // Only hits inside this step count, with t = 0 left out; once five hits are stored the
            // scan stops, so nails with higher indices are not compared.
            if( 0 < h && h <= 1.0  ){
                if(nTouch >= MAX_TOUCH) break;
                nTouch++;
                No[nTouch] = i;
                t[nTouch] = h;
            }
        }

    // 衝突条件なし
        if(nTouch==0) return 0;
    
    // t[i]で比べ一番小さいものを選択する
        int idx = 1;
        for (int i=1;i<=nTouch;i++)
            if( t[i] < t[idx] ) idx = i;
        
        CNail C = nail[No[idx]];
        double d = t[idx];

        // The touch point is p1 plus d of the step; DirTouch is built from the centre-to-touch
        // vector and e is taken from the nail, which is what refrect then uses.
        Mi.PosTouch = CVector.add(Target.p1,CVector.mult(d,CVector.fromTo(Target.p1,Target.p2)));
        Mi.DirTouch = CVector.vertical( CVector.fromTo(C.C,Mi.PosTouch) );
        Mi.e = C.e;

        // Returns 1 on a hit; on 0 Mi is left unchanged.
        return 1;
    }
    
}
