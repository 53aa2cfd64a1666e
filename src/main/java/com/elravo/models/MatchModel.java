package com.elravo.models;

import java.io.Serializable;

/**
 * One fixture with both teams, scores and events; every value is a string. Adding fields changes
 * the default serialized identity.
 */
public class MatchModel implements Serializable{
    protected String id;
    /**
     * Match.getAllData parses this as "yyyy-MM-dd HH:mm:ss" and sorts on it as text, so it must
     * keep that zero-padded form.
     */
    protected String time;
    protected String team;
    protected String team_code;
    /**
     * getSecondTeam and getSecTeamCode read these; the first side uses team and team_code.
     */
    protected String sec_team;
    protected String sec_team_code;
    protected String stadium;
    protected String status;
    /**
     * Scores are strings: compared as text, "10" sorts before "9", so parse before comparing.
     */
    protected String first_score;
    protected String sec_score;
    protected String first_pen_score;
    protected String sec_pen_score;
    /**
     * Null until set; the array is stored and returned without copying.
     */
    protected EventsModel[] events;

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
     * Gets the value of the time property.
     * 
     */
    public String getTime() {
        return time;
    }

    /**
     * Sets the value of the time property.
     * 
     */
    public void setTime(String value) {
        this.time = value;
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

    /**
     * Gets the value of the teamCode property.
     * 
     */
    public String getTeamCode() {
        return team_code;
    }

    /**
     * Sets the value of the teamCode property.
     * 
     */
    public void setTeamCode(String value) {
        this.team_code = value;
    }

    /**
     * Gets the value of the secondTeam property.
     * 
     */
    public String getSecondTeam() {
        return sec_team;
    }

    /**
     * Sets the value of the secondTeam property.
     * 
     */
    public void setSecondTeam(String value) {
        this.sec_team = value;
    }

    /**
     * Gets the value of the secTeamCode property.
     * 
     */
    public String getSecTeamCode() {
        return sec_team_code;
    }

    /**
     * Sets the value of the secTeamCode property.
     * 
     */
    public void setSecTeamCode(String value) {
        this.sec_team_code = value;
    }

    /**
     * Gets the value of the stadium property.
     * 
     */
    public String getStadium() {
        return stadium;
    }

    /**
     * Sets the value of the stadium property.
     * 
     */
    public void setStadium(String value) {
        this.stadium = value;
    }

    /**
     * Gets the value of the status property.
     * 
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the firstScore property.
     * 
     */
    public String getFirstScore() {
        return first_score;
    }

    /**
     * Sets the value of the firstScore property.
     * 
     */
    public void setFirstScore(String value) {
        this.first_score = value;
    }

    /**
     * Gets the value of the secScore property.
     * 
     */
    public String getSecScore() {
        return sec_score;
    }

    /**
     * Sets the value of the secScore property.
     * 
     */
    public void setSecScore(String value) {
        this.sec_score = value;
    }

    /**
     * Gets the value of the events property.
     * 
     */
    public EventsModel[] getEvents() {
        return events;
    }

    /**
     * Sets the value of the events property.
     * 
     */
    public void setEvents(EventsModel[] value) {
        this.events = value;
    }

	/**
	 * Kept separate from first_score; nothing here combines the two.
	 */
	public String getFirstPenScore() {

		return this.first_pen_score;
	}

	public void setFirstPenScore(String value) {
		this.first_pen_score = value;

	}

	public String getSecPenScore() {
		return this.sec_pen_score;
	}

	public void setSecPenScore(String value) {
		this.sec_pen_score = value;

	}

}
