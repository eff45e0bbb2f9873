/*
 * Drives a RecyclerView form for choosing a POS report and its dates. The adapter keeps the report
 * config, the selected option and three dates, and rebuildItems turns them into a list of one
 * header, one radio item per report option, and then a single date picker or range picker, chosen
 * by the selected option's type. Every setter stores its value and calls rebuildItems, which
 * replaces the list and redraws all of it, so the user's choices are fed back through the setters
 * and read out through the getters. The view-type constants tie each item to its cell holder in
 * onCreateViewHolder and onBindViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.posreports.GeneratePosReportDatePickerCell;
import com.galtadex.owner.view.posreports.GeneratePosReportHeaderCell;
import com.galtadex.owner.view.posreports.GeneratePosReportRadioButtonCell;
import com.galtadex.owner.view.posreports.GeneratePosReportRangePickerCell;

import app.report.HeaderItem;
import app.report.PosReportItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GeneratePosReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Supplies the header content and the list of options; when null, the item list is empty and
     * the count is zero.
     */
    private HeaderItem reportConfig;
    private ArrayList<BaseItem> items;
    private GeneratePosReportRadioButtonCell.OnRadioButtonClickListener radioListener;
    private GeneratePosReportDatePickerCell.OnPickerClickListener dateListener;
    private GeneratePosReportRangePickerCell.OnRangePickerClickListener rangeListener;

    /**
     * Single date bound to the date picker item; defaults to now.
     */
    private Date date;
    /**
     * Bounds bound to the range picker item; by default they cover the seven days ending today.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Decides which radio is checked and which picker follows the options; defaults to the first
     * option, or stays null when there are none.
     */
    private PosReportItem selectedOption;

    public GeneratePosReportAdapter(Context context, HeaderItem reportConfig, GeneratePosReportRadioButtonCell.OnRadioButtonClickListener radioListener, GeneratePosReportDatePickerCell.OnPickerClickListener dateListener, GeneratePosReportRangePickerCell.OnRangePickerClickListener rangeListener) {
        this.context = context;
        this.reportConfig = reportConfig;
        this.radioListener = radioListener;
        this.dateListener = dateListener;
        this.rangeListener = rangeListener;
        this.date = new Date();

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Going back six days gives a seven-day range that counts both ends, so day 10 gives a
        // start on day 4; the calendar rolls back into the previous month when needed.
        cal.add(Calendar.DAY_OF_MONTH, -6);
        startDate = cal.getTime();
        // endDate and date start as the same Date instance; the setters replace references rather
        // than changing that instance.
        endDate = date;

        if (reportConfig != null && reportConfig.getReportOptions() != null && reportConfig.getReportOptions().size() > 0) {
            selectedOption = reportConfig.getReportOptions().get(0);
        }

        // Built here so the adapter already has content before the first layout.
        rebuildItems();
    }

    /**
     * Rebuilds from scratch on every change: the header, all options in config order, then at most
     * one picker. For example, three options with the second selected and of type 3 give the
     * header, three option rows and a range row, five items in all.
     */
    private void rebuildItems() {
        ArrayList<BaseItem> items = new ArrayList<>();
        if (reportConfig != null) {
            items.add(new BaseItem(HEADER));

            if (reportConfig.getReportOptions() != null) {
                for (PosReportItem option : reportConfig.getReportOptions()) {
                    items.add(new OptionItem(option));
                }
            }

            // An option type other than 2 or 3 adds no picker, so only the header and the options
            // show.
            if (selectedOption != null) {
                if (selectedOption.getType() == OPTION_TYPE_DATE) {
                    items.add(new BaseItem(DATE));
                } else if (selectedOption.getType() == OPTION_TYPE_RANGE) {
                    items.add(new BaseItem(RANGE));
                }
            }
        }

        this.items = items;
        // A whole-list refresh, so one selection change updates both the radio states and the
        // picker row.
        this.notifyDataSetChanged();
    }

    public Date getDate() {
        return date;
    }

    public Date getStartDate() {
        return startDate;
    }

    public PosReportItem getSelectedOption() {
        return selectedOption;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Each setter triggers a full rebuild even when only a date changed, which also rebinds the
     * picker with the new value.
     */
    public void setDate(Date date) {
        this.date = date;
        rebuildItems();
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
        rebuildItems();
    }

    public void setSelectedOption(PosReportItem selectedOption) {
        this.selectedOption = selectedOption;
        rebuildItems();
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
        rebuildItems();
    }

    @Override
    public int getItemCount() {

        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        try {
            // The item's own type decides its cell; an invalid position yields -1 after logging,
            // and onCreateViewHolder turns that into an empty view.
            return items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            BaseItem item = items.get(position);
            // The casts rely on onCreateViewHolder having built the holder for this same view
            // type; a mismatch is caught and logged.
            if (item.viewType == HEADER) {
                ((GeneratePosReportHeaderCell.HeaderViewHolder)holder).bind(reportConfig);
            } else if (item.viewType == OPTION) {
                GeneratePosReportRadioButtonCell.RadioButtonViewHolder rbHolder = (GeneratePosReportRadioButtonCell.RadioButtonViewHolder) holder;
                OptionItem oItem = (OptionItem) item;
                // An option counts as selected only when both id and type match the selected
                // option, so options that share an id but differ in type are told apart.
                boolean selected = (selectedOption != null && selectedOption.getId() == oItem.option.getId() && selectedOption.getType() == oItem.option.getType());

                rbHolder.bind(oItem.option, selected);
            } else if (item.viewType == DATE) {
                ((GeneratePosReportDatePickerCell.DatePickerViewHolder)holder).bind(date);
            } else if (item.viewType == RANGE) {
                ((GeneratePosReportRangePickerCell.RangePickerViewHolder)holder).bind(startDate, endDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return GeneratePosReportHeaderCell.HeaderViewHolder.create(context);
        } else if (viewType == OPTION) {
            return GeneratePosReportRadioButtonCell.RadioButtonViewHolder.create(context, radioListener);
        } else if (viewType == DATE) {
            return GeneratePosReportDatePickerCell.DatePickerViewHolder.create(context, dateListener);
        } else if (viewType == RANGE) {
            return GeneratePosReportRangePickerCell.RangePickerViewHolder.create(context, rangeListener);
        } else {
            // An unknown type, including -1, gets a blank placeholder view so the RecyclerView
            // never receives null.
            return new RecyclerView.ViewHolder(new View(context)) {};
        }
    }

    /**
     * View types for list items; they are separate from the option-type values below even where
     * the numbers overlap.
     */
    private static final int HEADER = 1;
    private static final int OPTION = 2;
    private static final int DATE = 3;
    private static final int RANGE = 4;

    // report option types
    private static final int OPTION_TYPE_DATE = 2;
    /**
     * Compared with PosReportItem.getType() to choose which picker follows the options.
     */
    private static final int OPTION_TYPE_RANGE = 3;

    /**
     * Plain item carrying only its view type; used for the header and picker rows, whose data come
     * from the adapter's fields.
     */
    private static class BaseItem {
        private int viewType;

        public BaseItem(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Radio item that also holds the option it shows.
     */
    private static class OptionItem extends BaseItem {
        private PosReportItem option;

        public OptionItem(PosReportItem option) {
            super(OPTION);
            this.option = option;
        }
    }
}
