package com.elravo.models;

import java.io.Serializable;

/**
 * One match event; every value, including minute, is held as a string. With no serialVersionUID,
 * adding or removing fields changes the serialized identity, so older serialized copies will not
 * read back.
 */
public class EventsModel implements Serializable{
    protected String id;
    protected String minute;
    /**
     * Explicit null matches the default; either player may stay null.
     */
    protected String first_player=null;
    protected String sec_player=null;
    protected String player_id;
    protected String event_name;
    protected String team;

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
     * Gets the value of the minute property.
     * 
     */
    public String getMinute() {
        return minute;
    }

    /**
     * Sets the value of the minute property.
     * 
     */
    public void setMinute(String value) {
        this.minute = value;
    }

    /**
     * Gets the value of the firstPlayer property.
     * 
     */
    public String getFirstPlayer() {
        return first_player;
    }

    /**
     * Sets the value of the firstPlayer property.
     * 
     */
    public void setFirstPlayer(String value) {
        this.first_player = value;
    }

    /**
     * Gets the value of the secPlayer property.
     * 
     */
    public String getSecPlayer() {
        return sec_player;
    }

    /**
     * Sets the value of the secPlayer property.
     * 
     */
    public void setSecPlayer(String value) {
        this.sec_player = value;
    }

    /**
     * Gets the value of the playerId property.
     * 
     */
    public String getPlayerId() {
        return player_id;
    }

    /**
     * Sets the value of the playerId property.
     * 
     */
    public void setPlayerId(String value) {
        this.player_id = value;
    }

    /**
     * Gets the value of the event property.
     * 
     */
    public String getEvent() {
        // Backed by event_name; the accessor name differs from the field.
        return event_name;
    }

    /**
     * Sets the value of the event property.
     * 
     */
    public void setEvent(String value) {
        this.event_name = value;
    }

    /**
     * Gets the value of the team property.
     * 
     */
    public String getTeam() {
        return team;
    }

    /**
     * Sets the value of the team property.
     * 
     */
    public void setTeam(String value) {
        this.team = value;
    }

}
