/*
 * A java.text.Format that maps numeric x positions to labels by index, and maps labels back to
 * indexes.
 */
package app.chart;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.List;

public class XLabelFormat extends Format
{
    private static final String TAG = XLabelFormat.class.getSimpleName();

    private List<String> xValueList;

    public XLabelFormat(List<String> xValueList) {
        this.xValueList = xValueList;
    }

    @Override
    public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field)
    {
        try {
            if ((object != null) && (xValueList != null) && (xValueList.size() > 0)) {
                int xIndex = 0;
                // A value such as "3.0" rounds to index 3. The padded domain ends -1 and size fall
                // outside the range and append nothing.
                xIndex = Math.round(Float.parseFloat(object.toString()));

                if ((xIndex >= 0) && (xIndex < xValueList.size())) {
                    buffer.append(xValueList.get(xIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buffer;
    }

    @Override
    public Object parseObject(String string, ParsePosition position) {
        try {
            if (xValueList != null) {
                // Returns the Integer index of an exact label match, or null when there is none.
                // position is never advanced.
                int i = xValueList.indexOf(string);

                if (i > -1) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
