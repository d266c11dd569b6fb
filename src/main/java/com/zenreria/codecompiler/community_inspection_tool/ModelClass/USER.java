/*
 * Holds one person as Firebase maps it: the no-argument constructor and the getter and setter
 * pairs let DataSnapshot.getValue(USER.class) fill the fields from keys of the same names. Every
 * value, age included, is a String.
 */
package com.zenreria.codecompiler.community_inspection_tool.ModelClass;

/**
 * A listed person, stored at <union node>/USER/<nid>: f is the father or husband, a the age,
 * v the village, w the work and g the gender.
 */
public class USER {
    private String name;
    private String nid;
    private String f;
    private String a;
    private String v;
    private String w;
    private String g;
    /**
     * The union and ward appear in the address line of the person cards, for example "ওয়ার্ড- ৩,
     * ইউনিয়ন- আমঝুপি".
     */
    private String union;
    private String ward;

    /**
     * Required by Firebase for mapping snapshots into this class.
     */
    public USER() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Comments are matched to a person by comparing their id with this value.
     */
    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getUnion() {
        return union;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    public String getWard() {
        return ward;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }
}
