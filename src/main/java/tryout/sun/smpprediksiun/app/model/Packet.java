/*
 * Plain holder for a packet's id, name, description, attempt length, question list and owning
 * subject. Only id, time and the question list can be read back. Every field starts non-null, so
 * getters never return null until a setter passes one.
 */
package tryout.sun.smpprediksiun.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One question set of a subject. time is the length of an attempt in minutes.
 */
public class Packet {
    private Integer id = 0, time = 0;
    private String name = "", description = "";
    private List<Soal> soals = new ArrayList<Soal>();
    /**
     * Each new Packet builds its own empty Mapel, which has its own empty packet list, so there is
     * no link back to a real subject until setMapel is called.
     */
    private Mapel mapel = new Mapel();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public List<Soal> getSoals() {
        return soals;
    }

    public void setSoals(List<Soal> soals) {
        this.soals = soals;
    }

    public void setMapel(Mapel mapel) {
        this.mapel = mapel;
    }
}
