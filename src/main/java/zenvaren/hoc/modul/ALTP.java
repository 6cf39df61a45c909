/*
 * Holds one quiz question with four option strings, a sound code, a level and an author tag, as
 * plain mutable fields with getters and setters. The String constructor fills in one of four
 * built-in questions chosen by the author string. The no-arg constructor keeps the field
 * initializers, so every String field stays empty and LEVEL and T stay 1 until setters are called.
 */
package zenvaren.hoc.modul;

public class ALTP {
    String ID=""; // ID mỗi câu hỏi
    String SOUNDQUESTION="";// Mã âm thanh
    String QUESTION="";// Câu hỏi
    int LEVEL=1;//Mức câu hỏi
    String A="";// Đáp án
    String B="";
    String C="";
    String D="";
    /**
     * Set per built-in question: 1 for the default, "bm" and "gsx" cases and 3 for "lvs"; the
     * getter returns it unchanged.
     */
    int T=1;
    String AUTHOR="";
    /**
     * The author string picks the content by exact, case-sensitive match, so "BM" or an empty
     * string gets the default question. A null Author throws NullPointerException at the switch,
     * after AUTHOR has already been assigned.
     */
    public ALTP(String Author)
    {
        ID="0";
        LEVEL=1;
        AUTHOR=Author;
        switch (Author)
        {
            // Placed first but still only taken when no case label matches, since Java checks
            // every label before falling back to default.
            default:
                SOUNDQUESTION="2411";
                QUESTION="Đâu là tên của một loại hoa?";
                A="Loa kèn";
                B="Loa phường";
                C="Loa đài";
                D="Loa bluetooth";
                T=1;
                break;
            case "bm":
                SOUNDQUESTION="4082";
                QUESTION="Quần đảo Hoàng Sa và quần đảo Trường Sa thuộc chủ quyền của quốc gia nào?";
                A="Việt Nam";
                B="Campuchia";
                C="Phillippines";
                D="Indonesia";
                T=1;
                break;
            case "gsx":
                SOUNDQUESTION="6023";
                QUESTION="Đâu không phải là loài động vật có sừng?";
                A="Sư tử";
                B="Tê giác";
                C="Linh dương";
                D="Tuần lộc";
                T=1;
                break;
            case "lvs":
                SOUNDQUESTION="q43_2";
                QUESTION="Điền vào câu tục ngữ sau: Cây ngay không sợ ...?";
                A="Ngồi";
                B="Rét";
                C="Đứng";
                D="Nằm";
                T=3;
                break;
        }

    }

    public ALTP() {

    }

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getSOUNDQUESTION() {
        return SOUNDQUESTION;
    }

    public void setSOUNDQUESTION(String value) {
        this.SOUNDQUESTION = value;
    }

    public String getQUESTION() {
        return QUESTION;
    }

    public void setQUESTION(String value) {
        this.QUESTION = value;
    }


    public int getLEVEL() {
        return LEVEL;
    }

    public void setLEVEL(int value) {
        this.LEVEL = value;
    }

    public String getA() {
        return A;
    }

    public void setA(String value) {
        this.A = value;
    }

    public String getB() {
        return B;
    }

    public void setB(String value) {
        this.B = value;
    }

    public String getC() {
        return C;
    }

    public void setC(String value) {
        this.C = value;
    }

    public String getD() {
        return D;
    }

    public void setD(String value) {
        this.D = value;
    }

    public int getT() {
        return T;
    }

    public void setT(int value) {
        this.T = value;
    }

    public String getAUTHOR() {
        return AUTHOR;
    }

    public void setAUTHOR(String value) {
        this.AUTHOR = value;
    }
}
