package app.report;

/**
 * The total row at the top of the recommendations list.
 */
public class RecommendationSummary extends RecommendationRow {
}
