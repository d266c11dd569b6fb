/*
 * Plain data holder that pairs a com string with an Id string, built empty or from both values,
 * each field read and replaced through its own getter and setter.
 */
package com.zenreria.codecompiler.community_inspection_tool.ModelClass;

public class COMID {
    private String com;
    private String Id;

    public COMID() {
    }

    public COMID(String com, String id) {
        this.com = com;
        // The parameter is lowercase id, so the field Id needs no this qualifier.
        Id = id;
    }

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
