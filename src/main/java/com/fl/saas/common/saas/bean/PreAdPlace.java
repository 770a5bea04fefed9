/*
 * Pairs an integer position with an AdPlace in a small mutable holder; create just calls the
 * constructor, and both fields are public as well as reachable through the getters and setters.
 */
package com.fl.saas.common.saas.bean;

public class PreAdPlace {

    public int position;

    public AdPlace mAdPlace;

    public PreAdPlace(int position, AdPlace adPlace) {
        this.position = position;
        this.mAdPlace = adPlace;
    }

    public static PreAdPlace create(int position,AdPlace adPlace){
        return new PreAdPlace(position,adPlace);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AdPlace getAdPlace() {
        return mAdPlace;
    }

    public void setAdPlace(AdPlace adPlace) {
        mAdPlace = adPlace;
    }
}
