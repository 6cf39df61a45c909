/*
 * Holds one item with an int id, a question text, four strings amswera to amswerd and an int
 * trueamswer. Every field is public and also has a getter and setter that read or write it
 * directly, so both routes see the same value. Strings start empty rather than null, id starts at
 * 0 and trueamswer at 1.
 */
package zenvaren.hoc.modul;

public class Question {
    public int id=0;
    public String question = "";
    public String amswera = "";
    public String amswerb = "";
    public String amswerc = "";
    public String amswerd = "";
    public int trueamswer = 1;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String value) {
        this.question = value;
    }

    public String getAmswera() {
        return amswera;
    }

    public void setAmswera(String value) {
        this.amswera = value;
    }

    public String getAmswerb() {
        return amswerb;
    }

    public void setAmswerb(String value) {
        this.amswerb = value;
    }

    public String getAmswerc() {
        return amswerc;
    }

    public void setAmswerc(String value) {
        this.amswerc = value;
    }

    public String getAmswerd() {
        return amswerd;
    }

    public void setAmswerd(String value) {
        this.amswerd = value;
    }

    public int getTrueamswer() {
        return trueamswer;
    }

    public void setTrueamswer(int value) {
        this.trueamswer = value;
    }
}
