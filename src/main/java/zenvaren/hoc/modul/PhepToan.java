/*
 * Holds two strings (congthuc, tamcongthuc), a double ketqua and an int level behind plain getters
 * and setters. Nothing is initialised, so the strings start as null and the numbers as zero until
 * set.
 */
package zenvaren.hoc.modul;

public class PhepToan {
    String congthuc;
    double ketqua;
    int level;
    String tamcongthuc;

    public String getTamcongthuc() {
        return tamcongthuc;
    }

    public void setTamcongthuc(String value) {
        this.tamcongthuc = value;
    }

    public String getCongthuc() {
        return congthuc;
    }

    public void setCongthuc(String value) {
        this.congthuc = value;
    }

    public double getKetqua() {
        return ketqua;
    }

    public void setKetqua(double value) {
        this.ketqua = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        this.level = value;
    }
}
