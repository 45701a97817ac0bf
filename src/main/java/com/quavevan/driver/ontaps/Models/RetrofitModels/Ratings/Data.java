/*
 * Holds the rating summary: an Overall object and a list of Individual entries, each carrying a
 * percentage string.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.Ratings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("overall")
    @Expose
    private Overall overall;
    /**
     * One entry per star count, 5 stars first.
     */
    @SerializedName("individual")
    @Expose
    private List<Individual> individual = null;

    public Overall getOverall() {
        return overall;
    }

    public void setOverall(Overall overall) {
        this.overall = overall;
    }

    /**
     * Given that order, the entry for n stars sits at index 5 - n, so 3 stars is get(2); the list
     * is null if the key is absent.
     */
    public List<Individual> getIndividual() {
        return individual;
    }

    public void setIndividual(List<Individual> individual) {
        this.individual = individual;
    }

}
