/*
 * Carries annotation data as a JSON string together with a count and either a type code or an
 * extra string, depending on which constructor built it; every accessor reads or writes one field
 * directly.
 */
package com.quavator.rm.Bean;

public class PostilBean {

    /**
     * type : 1 0:无, 1:有
     * number : 10 批注数量
     * data : json数据
     */

    private String data;//json数据
    private int commentsType;//0:无, 1:有
    private int commentsNumber;//批注数量
    private String extra;

    /**
     * Sets commentsType and leaves extra null.
     */
    public PostilBean(String data, int commentsType, int commentsNumber) {
        this.data = data;
        this.commentsType = commentsType;
        this.commentsNumber = commentsNumber;
    }

    /**
     * Sets extra instead of commentsType, which stays 0; the second argument's type (String or
     * int) picks between the two constructors.
     */
    public PostilBean(String data, String extra, int commentsNumber) {
        this.data = data;
        this.extra = extra;
        this.commentsNumber = commentsNumber;
    }

    public int getCommentsType() {
        return commentsType;
    }

    public void setCommentsType(int commentsType) {
        this.commentsType = commentsType;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    /**
     * Reads the same field as getCommentsNumber; the two names differ only in the case of one
     * letter, so both accessor pairs share one count.
     */
    public int getcommentsNumber() {
        return commentsNumber;
    }

    public void setcommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
