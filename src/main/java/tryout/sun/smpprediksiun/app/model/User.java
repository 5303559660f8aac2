/*
 * Mutable state for the one attempt in progress, which the screens read and write through plain
 * getters and setters. It holds references, not copies, so the packet reached through getPacket is
 * the very object whose questions get their answers stored.
 */
package tryout.sun.smpprediksiun.app.model;

import java.util.Date;

/**
 * The student's attempt: the chosen subject and packet, the current question and its index in the
 * packet's list, and the clock. The dates stay null until CtrlPaket starts the clock.
 */
public class User {
    private Mapel mapel = new Mapel();
    private Packet packet = new Packet();
    private Soal soal = new Soal();
    /**
     * Zero-based index into getPacket().getSoals(): the tests expect 0 while question 1 is shown
     * and 1 after saving it.
     */
    private Integer soalSeq = 0;
    /**
     * The tests read the attempt length as end minus begin: a 10-minute packet gives 600000 ms.
     */
    private Date dateBegin, dateEnd;

    public Mapel getMapel() {
        return mapel;
    }

    public void setMapel(Mapel mapel) {
        this.mapel = mapel;
    }

    public Packet getPacket() {
        return packet;
    }

    public void setPacket(Packet packet) {
        this.packet = packet;
    }

    public Soal getSoal() {
        return soal;
    }

    public void setSoal(Soal soal) {
        this.soal = soal;
    }

    public Integer getSoalSeq() {
        return soalSeq;
    }

    public void setSoalSeq(Integer soalSeq) {
        this.soalSeq = soalSeq;
    }

    public Date getDateBegin() {
        return dateBegin;
    }

    public void setDateBegin(Date dateBegin) {
        this.dateBegin = dateBegin;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }
}
