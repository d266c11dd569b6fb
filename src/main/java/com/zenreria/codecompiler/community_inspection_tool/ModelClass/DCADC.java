/*
 * Plain data holder that pairs an upazila string with a long count, built empty or from both
 * values.
 */
package com.zenreria.codecompiler.community_inspection_tool.ModelClass;

public class DCADC {
    private String upazila;
    /**
     * This field is package-private, so code in this package can use it without the accessors; it
     * stays 0 when the no-argument constructor is used.
     */
    long count;

    public DCADC() {
    }

    public DCADC(String upazila, long count) {

        this.upazila = upazila;
        this.count = count;
    }

    public String getUpazila() {
        return upazila;
    }

    public void setUpazila(String upazila) {
        this.upazila = upazila;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
