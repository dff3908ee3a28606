/*
 * Holds store locator settings that Jackson fills from JSON: six snake_case keys map onto private
 * string fields, while fields marked @JsonIgnore are skipped by JSON and set through setters
 * instead. The map pin name becomes an Android drawable id only when getMapPinResourceId is
 * called.
 */
package com.raltarel.mapplugin.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * When the model is written out, fields that are null are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoreLocatorModel {

    @JsonProperty("font")
    private String mFont;

    @JsonProperty("map_pin")
    private String mMapPinName;

    @JsonProperty("reference_number")
    private String mReferenceNumber;

    @JsonProperty("server_api_key")
    private String mServerApiKey;

    @JsonProperty("search_query")
    private String mSearchQuery;

    @JsonProperty("app_client")
    private String mAppClient;

    /**
     * Font size and the place list are ignored by Jackson, so only code sets them.
     */
    @JsonIgnore
    public int mFontSize;

    @JsonIgnore
    public List<PlaceModel> mPlacesListModel;

    @JsonIgnore
    private int mMapPinResourceId;

    public String getFont() {
        return mFont;
    }

    public void setFont(String font) {
        this.mFont = font;
    }

    public String getMapPinName() {
        return mMapPinName;
    }

    public void setMapPinName(String mapPinName) {
        this.mMapPinName = mapPinName;
    }

    public String getReferenceNumber() {
        return mReferenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.mReferenceNumber = referenceNumber;
    }

    public String getServerApiKey() {
        return mServerApiKey;
    }

    public void setServerApiKey(String serverApiKey) {
        this.mServerApiKey = serverApiKey;
    }

    public String getSearchQuery() {
        return mSearchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.mSearchQuery = searchQuery;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public void setFontSize(int fontSize) {
        this.mFontSize = fontSize;
    }

    public List<PlaceModel> getPlacesListModel() {
        return mPlacesListModel;
    }

    public void setPlacesListModel(List<PlaceModel> placesListModel) {
        this.mPlacesListModel = placesListModel;
    }

    public String getAppClient() {
        return mAppClient;
    }

    public void setAppClient(String appClient) {
        this.mAppClient = appClient;
    }

    /**
     * Looks up the drawable named by map_pin in the calling app's package: for map_pin "store_pin"
     * it returns the id of a drawable named store_pin, or 0 if there is none.
     */
    public int getMapPinResourceId(Context context)
    {
        return context.getResources().getIdentifier(getMapPinName(), "drawable", context.getPackageName());
    }

}
