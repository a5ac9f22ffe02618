/**
 * Holds a hole's two positions, PosSmart and PosTable, both allocated by the constructor, plus a
 * BallNum.
 */
class CHole {
    CVector PosSmart;
    CVector PosTable;
    int BallNum;

    CHole() {
        PosSmart = new CVector();
        PosTable = new CVector();
    }
}
