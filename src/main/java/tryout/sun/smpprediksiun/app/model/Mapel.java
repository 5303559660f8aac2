/*
 * Plain holder for one subject's id, name, description and packet list. Description can be set but
 * not read back here. Every field starts non-null, so a new instance can be read before anything
 * fills it.
 */
package tryout.sun.smpprediksiun.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One subject, with the packets that BoMapel loads for it.
 */
public class Mapel {
    private Integer id = 0;
    private String name = "", description = "";
    /**
     * getPackets returns this same list, so a caller that adds to it changes the subject, and
     * setPackets keeps the caller's list rather than a copy.
     */
    private List<Packet> packets = new ArrayList<Packet>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Packet> getPackets() {
        return packets;
    }

    public void setPackets(List<Packet> packets) {
        this.packets = packets;
    }
}
