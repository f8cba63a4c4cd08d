/*
 * Holds the parameters for one request as four strings (an id, a library id, a story id and a
 * draft flag), with plain getters and setters that do no checks.
 */
package com.quavator.rm.Bean;

public class H5ParamBean {

    private String id;
    private String libId;
    private String storyId;
    private String isDraft;

    /**
     * Leaves id null; use the four-argument constructor or setId when an id is known.
     */
    public H5ParamBean(String libId, String storyId, String isDraft) {
        this.libId = libId;
        this.storyId = storyId;
        this.isDraft = isDraft;
    }

    /**
     * The id comes first here, so the other three arguments keep the same order as in the shorter
     * constructor.
     */
    public H5ParamBean(String id,String libId, String storyId, String isDraft) {
        this.id = id;
        this.libId = libId;
        this.storyId = storyId;
        this.isDraft = isDraft;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLibId() {
        return libId;
    }

    public void setLibId(String libId) {
        this.libId = libId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }
}
