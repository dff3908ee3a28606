package com.raltarel.mapplugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One store as stored under the store locator's Firebase location. Keys the model does not declare
 * are skipped, so extra data on a store does not stop it from being read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaceModel {

    @JsonProperty("name")
    private String mName;

    @JsonProperty("address")
    private String mAddress;

    @JsonProperty("latitude")
    private double mLatitude;

    @JsonProperty("longitude")
    private double mLongitude;

    @JsonProperty("phone")
    private String mPhone;

    public PlaceModel() {
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getPhone() {
        return mPhone;
    }
}
