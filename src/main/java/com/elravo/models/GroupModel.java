package com.elravo.models;

import java.io.Serializable;

/**
 * A named group and its standings rows.
 */
public class GroupModel implements Serializable{
    protected String name;
    protected StandingModel[] teams;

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
     * Gets the value of the teams property.
     * 
     */
    public StandingModel[] getTeams() {
        // Returns the stored array itself; edits by the caller change this model.
        return teams;
    }

    /**
     * Sets the value of the teams property.
     * 
     */
    public void setTeams(StandingModel[] value) {
        this.teams = value;
    }

}
