/*
 * Holds a job's and a user's x/y coordinates and a distance value, all as text, with no
 * calculation: distanceToJob is whatever a caller sets and is not computed from the four
 * coordinates.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class XYCoordinateBean implements Serializable {

    /**
     * Every value starts as null and is stored as given; parsing to numbers is up to the caller.
     */
    private String jobXCoordinate;
    private String jobYCoordinate;
    private String userXCoordinate;//user
    private String userYCoordinate;
    private String distanceToJob;

    public String getJobXCoordinate() {
        return jobXCoordinate;
    }

    public void setJobXCoordinate(String jobXCoordinate) {
        this.jobXCoordinate = jobXCoordinate;
    }

    public String getJobYCoordinate() {
        return jobYCoordinate;
    }

    public void setJobYCoordinate(String jobYCoordinate) {
        this.jobYCoordinate = jobYCoordinate;
    }

    public String getUserXCoordinate() {
        return userXCoordinate;
    }

    public void setUserXCoordinate(String userXCoordinate) {
        this.userXCoordinate = userXCoordinate;
    }

    public String getUserYCoordinate() {
        return userYCoordinate;
    }

    public void setUserYCoordinate(String userYCoordinate) {
        this.userYCoordinate = userYCoordinate;
    }

    public String getDistanceToJob() {
        return distanceToJob;
    }

    public void setDistanceToJob(String distanceToJob) {
        this.distanceToJob = distanceToJob;
    }
}
