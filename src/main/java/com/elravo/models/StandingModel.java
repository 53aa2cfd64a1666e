package com.elravo.models;

import java.io.Serializable;

/**
 * One team's row in a group table. Every count is a string, so ranking rows needs numeric parsing:
 * as text, "10" sorts before "9" and "3" after "12". Changing fields changes the default
 * serialized identity.
 */
public class StandingModel implements Serializable {
    protected String id;
    protected String name;
    protected String played;
    protected String win;
    /**
     * equalize sits beside win and lost; nothing here requires played to equal their sum.
     */
    protected String equalize;
    protected String lost;
    protected String scored;
    protected String received;
    /**
     * No value is derived here; points, played and goal figures are only stored, never checked
     * against each other.
     */
    protected String points;

    /**
     * Gets the value of the id property.
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the played property.
     * 
     */
    public String getPlayed() {
        return played;
    }

    /**
     * Sets the value of the played property.
     * 
     */
    public void setPlayed(String value) {
        this.played = value;
    }

    /**
     * Gets the value of the win property.
     * 
     */
    public String getWin() {
        return win;
    }

    /**
     * Sets the value of the win property.
     * 
     */
    public void setWin(String value) {
        this.win = value;
    }

    /**
     * Gets the value of the equalize property.
     * 
     */
    public String getEqualize() {
        return equalize;
    }

    /**
     * Sets the value of the equalize property.
     * 
     */
    public void setEqualize(String value) {
        this.equalize = value;
    }

    /**
     * Gets the value of the lost property.
     * 
     */
    public String getLost() {
        return lost;
    }

    /**
     * Sets the value of the lost property.
     * 
     */
    public void setLost(String value) {
        this.lost = value;
    }

    /**
     * Gets the value of the scored property.
     * 
     */
    public String getScored() {
        return scored;
    }

    /**
     * Sets the value of the scored property.
     * 
     */
    public void setScored(String value) {
        this.scored = value;
    }

    /**
     * Gets the value of the received property.
     * 
     */
    public String getReceived() {
        return received;
    }

    /**
     * Sets the value of the received property.
     * 
     */
    public void setReceived(String value) {
        this.received = value;
    }

    /**
     * Gets the value of the points property.
     * 
     */
    public String getPoints() {
        return points;
    }

    /**
     * Sets the value of the points property.
     * 
     */
    public void setPoints(String value) {
        this.points = value;
    }

}
