/*
 * Plain data holder for a single com string, set through the constructor or the setter and read
 * back through the getter.
 */
package com.zenreria.codecompiler.community_inspection_tool.ModelClass;

public class COMMENT {

    private String com;

    public COMMENT() {
    }

    public COMMENT(String com) {
        this.com = com;
    }

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }
}
