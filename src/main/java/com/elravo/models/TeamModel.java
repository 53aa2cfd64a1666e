package com.elravo.models;

import java.io.Serializable;

/**
 * A team with staff, squad and fixtures. Unlike PlayerModel it does not extend AbstractModel, so
 * it cannot be passed where an AbstractModel is expected. With no serialVersionUID, changing
 * fields changes the serialized identity.
 */
public class TeamModel implements Serializable {
    protected String id;
    protected String name;
    /**
     * Ranking is a string; compare after parsing, since "10" sorts before "9" as text.
     */
    protected String ranking;
    protected String head_coach;
    protected String code;
    protected String assistant_coach;
    protected String gk_coach;
    protected String technical_director;
    /**
     * players and matches are stored and returned as the same arrays, without copying; either
     * stays null until set.
     */
    protected PlayerModel[] players;
    protected MatchModel[] matches;
    /**
     * Jersey is stored as given; no format is enforced.
     */
    protected String jersey;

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
     * Gets the value of the ranking property.
     * 
     */
    public String getRanking() {
        return ranking;
    }

    /**
     * Sets the value of the ranking property.
     * 
     */
    public void setRanking(String value) {
        this.ranking = value;
    }

    /**
     * Gets the value of the headCoach property.
     * 
     */
    public String getHeadCoach() {
        return head_coach;
    }

    /**
     * Sets the value of the headCoach property.
     * 
     */
    public void setHeadCoach(String value) {
        this.head_coach = value;
    }

    /**
     * Gets the value of the code property.
     * 
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the assistantCoach property.
     * 
     */
    public String getAssistantCoach() {
        return assistant_coach;
    }

    /**
     * Sets the value of the assistantCoach property.
     * 
     */
    public void setAssistantCoach(String value) {
        this.assistant_coach = value;
    }

    /**
     * Gets the value of the gkCoach property.
     * 
     */
    public String getGkCoach() {
        return gk_coach;
    }

    /**
     * Sets the value of the gkCoach property.
     * 
     */
    public void setGkCoach(String value) {
        this.gk_coach = value;
    }

    /**
     * Gets the value of the technicalDirector property.
     * 
     */
    public String getTechnicalDirector() {
        return technical_director;
    }

    /**
     * Sets the value of the technicalDirector property.
     * 
     */
    public void setTechnicalDirector(String value) {
        this.technical_director = value;
    }

    /**
     * Gets the value of the players property.
     * 
     */
    public PlayerModel[] getPlayers() {
        return players;
    }

    /**
     * Sets the value of the players property.
     * 
     */
    public void setPlayers(PlayerModel[] value) {
        this.players = value;
    }

    /**
     * Gets the value of the matches property.
     * 
     */
    public MatchModel[] getMatches() {
        return matches;
    }

    /**
     * Sets the value of the matches property.
     * 
     */
    public void setMatches(MatchModel[] value) {
        this.matches = value;
    }

    /**
     * Gets the value of the jersey property.
     * 
     */
    public String getJersey() {
        return jersey;
    }

    /**
     * Sets the value of the jersey property.
     * 
     */
    public void setJersey(String value) {
        this.jersey = value;
    }

}
