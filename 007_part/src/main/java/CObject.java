/**
 * Base for collision shapes: Kind tags CIRCLE or RECTANGLE, e and n hold restitution and friction,
 * and refrect mirrors V0 across the line of Mi.DirTouch (2·projection − V0), then scales by Mi.e.
 */
class CObject {
    int Kind = 0;
    double e = 1;       // 反発係数
    double n = 0;       // 摩擦係数

    static int CIRCLE = 1;
    static int RECTANGLE = 2;
    static double dFx = 1E-5;                    // 計算誤差
    static final double ERROR = 999999.0;       // エラー値

    public static CVector refrect(CVector V0, CMoveInfo Mi){
        double cosTheta = CVector.cos(V0,Mi.DirTouch);
        CVector h = CVector.minus( CVector.mult(2*CVector.length(V0)*cosTheta/CVector.length(Mi.DirTouch),Mi.DirTouch), V0 );
        return CVector.mult(Mi.e,h);
    }

    public static void Debug(String str){
        ((Fever)CFBLib.apMain).Debug.add(str);
    }
}
