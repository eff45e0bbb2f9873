/*
 * Reads an order's estimated time and a list of recommended estimate values from JSON, keeping the
 * list only when it ends up holding exactly three positive integers.
 */
package app.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

public class OrderEstimate implements Serializable
{
    private static final String TAG = OrderEstimate.class.getSimpleName();

    private Date m_EstimateDate;
    private ArrayList<Integer> m_RecommendedEstimateList;

    private OrderEstimate()
    {
    }

    public Date getEstimateDate()
    {
        return m_EstimateDate;
    }

    public static OrderEstimate parse(JSONObject j)
    {
        OrderEstimate retVal = null;

        if (null != j)
        {
            retVal = new OrderEstimate();

            retVal.m_EstimateDate = DateUtils.parseIsoDateTime(JsonUtils.optString(j, "EstimateDateTime"));
            // Starts empty so the list is never null, even when the array is missing or rejected
            // below.
            retVal.m_RecommendedEstimateList = new ArrayList<>();

            JSONArray ja = j.optJSONArray("RecommendedEstimateList");
            if (null != ja)
            {
                ArrayList<Integer> recommendedEstimateList = new ArrayList<>();

                for (int i = 0; i < ja.length(); i++)
                {
                    int value = ja.optInt(i, -1);
                    // Entries that are zero, negative or not numeric (read as -1) are dropped
                    // before the size check.
                    if (value > 0)
                    {
                        recommendedEstimateList.add(value);
                    }
                }

                // The size is checked after filtering: [10, 0, 20, 30] keeps [10, 20, 30], while
                // [10, 20] leaves the list empty.
                if (recommendedEstimateList.size() == 3)
                {
                    retVal.m_RecommendedEstimateList = recommendedEstimateList;
                }
            }
        }

        return retVal;
    }
}
