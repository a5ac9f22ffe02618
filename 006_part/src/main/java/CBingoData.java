/**
 * Holds one number with its IfExist flag and Status; copy overwrites all three fields of A with
 * those of B.
 */
class CBingoData {
    int Num;
    boolean IfExist=false;
    int Status=0;

    CBingoData() {
    }

    CBingoData(int n) {
        Num = n;
    }

    static void copy(CBingoData A, CBingoData B) {
        A.Num=B.Num;
        A.IfExist = B.IfExist;
        A.Status = B.Status;
    }
}
