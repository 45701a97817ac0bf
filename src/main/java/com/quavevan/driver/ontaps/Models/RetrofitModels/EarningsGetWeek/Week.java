/*
 * One selectable earnings week: its _id, a display title, and the week number and year as boxed
 * Integers.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Week {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Both numbers are null when missing. == on Integer objects compares references, so compare
     * these values with equals.
     */
    @SerializedName("weekNumber")
    @Expose
    private Integer weekNumber;
    @SerializedName("weekYear")
    @Expose
    private Integer weekYear;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(Integer weekNumber) {
        this.weekNumber = weekNumber;
    }

    public Integer getWeekYear() {
        return weekYear;
    }

    public void setWeekYear(Integer weekYear) {
        this.weekYear = weekYear;
    }

}
