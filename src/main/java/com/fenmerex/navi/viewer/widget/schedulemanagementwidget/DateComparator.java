/*
 * Sorts MultiStTripDest items in descending order of the string DateFormatUtils.stampToDate makes
 * from each update time, with the results "@" and "#" handled first.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import com.fenmerex.navi.model.MultiStTripDest;
import com.fenmerex.navi.utils.DateFormatUtils;

import java.util.Comparator;

public class DateComparator implements Comparator<MultiStTripDest> {

    @Override
    public int compare(MultiStTripDest first, MultiStTripDest second) {
        // An "@" on the first item or a "#" on the second puts the first item ahead. This test
        // runs before the reverse one, so it wins when both match.
        if (DateFormatUtils.stampToDate(first.getSttripDest().getUpdatetime()).equals("@") || DateFormatUtils.stampToDate(second.getSttripDest().getUpdatetime()).equals("#")) {
            return -1;
        } else if (DateFormatUtils.stampToDate(first.getSttripDest().getUpdatetime()).equals("#") || DateFormatUtils.stampToDate(second.getSttripDest().getUpdatetime()).equals("@")) {
            return 1;
        }
        return DateFormatUtils.stampToDate(second.getSttripDest().getUpdatetime()).compareTo(DateFormatUtils.stampToDate(first.getSttripDest().getUpdatetime()));
    }
}
