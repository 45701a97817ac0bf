/*
 * Holds the job's location as a list of numbers under "coordinates".
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Loc {

    /**
     * GeoJSON order: longitude, latitude.
     */
    @SerializedName("coordinates")
    @Expose
    private List<Double> coordinates = null;

    /**
     * Returns the list as deserialized; it is null if the key is absent, and get(1) throws
     * IndexOutOfBoundsException when fewer than two numbers arrive.
     */
    public List<Double> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

}
