package com.zenreria.codecompiler.community_inspection_tool.ModelClass;

/**
 * An admin, stored at ADMIN/<uid>, whose record also holds upazila and permission.
 */
public class ADMIN {
    private String name;
    private String email;

    public ADMIN() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
