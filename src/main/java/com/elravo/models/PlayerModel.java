package com.elravo.models;

/**
 * Serializable through AbstractModel. Only getName is overridden here, so getLatitude, getAddress
 * and getLongtude still return null.
 */
public class PlayerModel extends AbstractModel{
    protected String id;
    protected String name;
    /**
     * Held as a string, so leading zeros or non-digits pass through unchanged.
     */
    protected String number;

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
     * Gets the value of the number property.
     * 
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     * 
     */
    public void setNumber(String value) {
        this.number = value;
    }

}
