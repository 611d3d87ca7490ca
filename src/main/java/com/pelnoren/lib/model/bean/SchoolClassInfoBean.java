package com.pelnoren.lib.model.bean;

/** A class (course) a school offers. */
public class SchoolClassInfoBean {
    /**
     * Filled only by parsing a reply; there are no setters.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
