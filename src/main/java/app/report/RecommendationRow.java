package app.report;

import java.io.Serializable;

/**
 * One row of the recommendations list: a title and the count shown next to it.
 */
public class RecommendationRow implements Serializable {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
